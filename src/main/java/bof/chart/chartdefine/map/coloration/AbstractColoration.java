package bof.chart.chartdefine.map.coloration;

import bof.chart.chartdefine.ColorRange;

import java.util.List;

import org.w3c.dom.Element;

/**
 * 着色方式: gives the colour ranges of a map field from its values.
 */
public abstract class AbstractColoration {

    /**
     * @param values
     *            the field's numeric values; fixed ranges take null
     * @return the colour ranges
     */
    public abstract List<ColorRange> getColorRanges(List<Double> values);

    /**
     * Reads the settings from the field's coloration element.
     */
    public abstract void loadFrom(Element coloration);

    /**
     * Writes the settings into the field's coloration element.
     */
    public abstract void appendTo(Element coloration);
}
