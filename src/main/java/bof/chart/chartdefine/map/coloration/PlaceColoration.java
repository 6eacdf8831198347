/*
 * Colours a map field by rank. The bounds are taken from the sorted values at positions set by
 * topPlace and lowerPlace, and LevelColoration turns them into three ranges.
 */
package bof.chart.chartdefine.map.coloration;

import bof.chart.chartdefine.ColorRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Element;

/**
 * 按名次着色: the topPlace largest values take the top colour, the lowerPlace smallest the lower
 * colour, and the values between them the middle colour.
 */
public class PlaceColoration extends LevelColoration {

    private int topPlace;
    private int lowerPlace;

    /**
     * @return lower, middle and top ranges; none without values
     */
    @Override
    public List<ColorRange> getColorRanges(List<Double> values) {
        if (null == values || values.isEmpty()) {
            return new ArrayList<ColorRange>();
        }
        // Sorting a copy leaves the caller's list in its own order.
        List<Double> sorted = new ArrayList<Double>(values);
        Collections.sort(sorted);
        int last = sorted.size() - 1;
        // Example: values 5, 1, 9, 3, 7 sort to 1, 3, 5, 7, 9, with last at 4. topPlace 2 picks
        // index 3, so topMin is 7. lowerPlace 2 picks index 1, so lowerMax is 3. This gives ranges
        // 1 to 3, 3 to 7 and 7 to 9. Indices outside the list are clamped to 0 or last: topPlace 0
        // gives index 5, clamped to 4.
        double topMin = sorted.get(Math.max(0, Math.min(last, last + 1 - topPlace)));
        double lowerMax = sorted.get(Math.max(0, Math.min(last, lowerPlace - 1)));
        return getLevelRanges(sorted.get(0), lowerMax, topMin, sorted.get(last));
    }

    @Override
    public void loadFrom(Element coloration) {
        super.loadFrom(coloration);
        // parseInt("") throws NumberFormatException, so both place attributes must be present.
        topPlace = Integer.parseInt(coloration.getAttribute("topPlace"));
        lowerPlace = Integer.parseInt(coloration.getAttribute("lowerPlace"));
    }

    @Override
    public void appendTo(Element coloration) {
        super.appendTo(coloration);
        coloration.setAttribute("topPlace", String.valueOf(topPlace));
        coloration.setAttribute("lowerPlace", String.valueOf(lowerPlace));
    }

    public void setTopPlace(int topPlace) {
        this.topPlace = topPlace;
    }

    public void setLowerPlace(int lowerPlace) {
        this.lowerPlace = lowerPlace;
    }
}
