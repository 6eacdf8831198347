/*
 * Keeps a fixed list of colour ranges that does not depend on the field's values. The list is
 * loaded from, and written to, the color children of the coloration element.
 */
package bof.chart.chartdefine.map.coloration;

import bof.chart.chartdefine.ColorRange;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 颜色范围着色: fixed ranges, stored as color children of the coloration element.
 */
public class ColorRangeColoration extends AbstractColoration {

    private List<ColorRange> colorRanges = new ArrayList<ColorRange>();

    /**
     * @return the fixed ranges, whatever the values
     */
    @Override
    public List<ColorRange> getColorRanges(List<Double> values) {
        // Returns the held list itself, so a caller's changes to it show up here too.
        return colorRanges;
    }

    public void setColorRanges(List<ColorRange> colorRanges) {
        this.colorRanges = colorRanges;
    }

    @Override
    public void loadFrom(Element coloration) {
        // Each load starts a fresh list, so loading twice does not add the ranges twice.
        colorRanges = new ArrayList<ColorRange>();
        NodeList colors = coloration.getElementsByTagName("color");
        for (int i = 0; i < colors.getLength(); i++) {
            ColorRange range = new ColorRange();
            range.loadFromXML((Element) colors.item(i));
            colorRanges.add(range);
        }
    }

    @Override
    public void appendTo(Element coloration) {
        // The color children are appended after any already in the element; nothing is removed
        // first.
        for (ColorRange range : colorRanges) {
            Element color = coloration.getOwnerDocument().createElement("color");
            range.appendToXmlElement(color);
            coloration.appendChild(color);
        }
    }
}
