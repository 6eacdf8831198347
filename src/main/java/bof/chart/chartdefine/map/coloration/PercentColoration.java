package bof.chart.chartdefine.map.coloration;

import bof.chart.chartdefine.ColorRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Element;

/**
 * 按百分比着色: of the span from the smallest to the largest value, the top topPercent share (0.2
 * for 20%) takes the top colour, the bottom lowerPercent share the lower colour, the rest the
 * middle colour.
 */
public class PercentColoration extends LevelColoration {

    private double topPercent;
    private double lowerPercent;

    /**
     * @return lower, middle and top ranges; none without values
     */
    @Override
    public List<ColorRange> getColorRanges(List<Double> values) {
        if (null == values || values.isEmpty()) {
            return new ArrayList<ColorRange>();
        }
        double min = Collections.min(values);
        double max = Collections.max(values);
        double span = max - min;
        return getLevelRanges(min, min + span * lowerPercent, max - span * topPercent, max);
    }

    @Override
    public void loadFrom(Element coloration) {
        super.loadFrom(coloration);
        topPercent = Double.parseDouble(coloration.getAttribute("topPercent"));
        lowerPercent = Double.parseDouble(coloration.getAttribute("lowerPercent"));
    }

    @Override
    public void appendTo(Element coloration) {
        super.appendTo(coloration);
        coloration.setAttribute("topPercent", String.valueOf(topPercent));
        coloration.setAttribute("lowerPercent", String.valueOf(lowerPercent));
    }

    public void setTopPercent(double topPercent) {
        this.topPercent = topPercent;
    }

    public void setLowerPercent(double lowerPercent) {
        this.lowerPercent = lowerPercent;
    }
}
