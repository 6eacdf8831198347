/*
 * Holds the display value and colour of three levels and turns four bounds into three adjacent
 * colour ranges. PercentColoration and PlaceColoration compute the bounds from the values and call
 * getLevelRanges. Their loadFrom and appendTo call these first and then handle their own
 * attributes. Being package-private, the class is reached only through subclasses in this package.
 */
package bof.chart.chartdefine.map.coloration;

import bof.chart.chartdefine.ColorRange;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Three levels, top, middle and lower, each with its display value and colour: the common part
 * of the place and percent colorations.
 */
abstract class LevelColoration extends AbstractColoration {

    private String topDisplayValue;
    private String middleDisplayValue;
    private String lowerDisplayValue;
    private String topColor;
    private String middleColor;
    private String lowerColor;

    /**
     * The lower, middle and top ranges: min to lowerMax, lowerMax to topMin, topMin to max.
     */
    protected List<ColorRange> getLevelRanges(double min, double lowerMax, double topMin, double max) {
        // Ranges come out in the order lower, middle, top, and each shares its ends with its
        // neighbour. For bounds 0, 2, 8 and 10 they are "0.0" to "2.0", "2.0" to "8.0" and "8.0"
        // to "10.0".
        List<ColorRange> ranges = new ArrayList<ColorRange>();
        ranges.add(newRange(min, lowerMax, lowerDisplayValue, lowerColor));
        ranges.add(newRange(lowerMax, topMin, middleDisplayValue, middleColor));
        ranges.add(newRange(topMin, max, topDisplayValue, topColor));
        return ranges;
    }

    private ColorRange newRange(double min, double max, String displayValue, String color) {
        ColorRange range = new ColorRange();
        // String.valueOf(double) always writes a decimal point, so 3 becomes "3.0".
        range.setMinValue(String.valueOf(min));
        range.setMaxValue(String.valueOf(max));
        range.setDisplayValue(displayValue);
        range.setColor(color);
        return range;
    }

    @Override
    public void loadFrom(Element coloration) {
        // getAttribute gives "" for a missing attribute, so after a load none of the six fields is
        // null and appendTo writes all of them. They stay null only when they were never loaded or
        // set.
        topDisplayValue = coloration.getAttribute("topDisplayValue");
        middleDisplayValue = coloration.getAttribute("middleDisplayValue");
        lowerDisplayValue = coloration.getAttribute("lowerDisplayValue");
        topColor = coloration.getAttribute("topColor");
        middleColor = coloration.getAttribute("middleColor");
        lowerColor = coloration.getAttribute("lowerColor");
    }

    /**
     * Writes the display values and colours; null ones are left out.
     */
    @Override
    public void appendTo(Element coloration) {
        setAttribute(coloration, "topDisplayValue", topDisplayValue);
        setAttribute(coloration, "middleDisplayValue", middleDisplayValue);
        setAttribute(coloration, "lowerDisplayValue", lowerDisplayValue);
        setAttribute(coloration, "topColor", topColor);
        setAttribute(coloration, "middleColor", middleColor);
        setAttribute(coloration, "lowerColor", lowerColor);
    }

    private void setAttribute(Element coloration, String name, String value) {
        // Skipping null leaves levels that were never set out of the XML.
        if (null != value) {
            coloration.setAttribute(name, value);
        }
    }

    public void setTopDisplayValue(String topDisplayValue) {
        this.topDisplayValue = topDisplayValue;
    }

    public void setMiddleDisplayValue(String middleDisplayValue) {
        this.middleDisplayValue = middleDisplayValue;
    }

    public void setLowerDisplayValue(String lowerDisplayValue) {
        this.lowerDisplayValue = lowerDisplayValue;
    }

    public void setTopColor(String topColor) {
        this.topColor = topColor;
    }

    public void setMiddleColor(String middleColor) {
        this.middleColor = middleColor;
    }

    public void setLowerColor(String lowerColor) {
        this.lowerColor = lowerColor;
    }
}
