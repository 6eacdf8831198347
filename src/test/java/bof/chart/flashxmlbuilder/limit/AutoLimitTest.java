/*
 * Checks AutoLimit's axis ranges: enlargeLimit widens a range, getProperLimit rounds it to a
 * scale, getLimit widens and then rounds according to the attribute's autoLimit and processLimit
 * flags, and getDataLimit takes the range from a data set.
 */
package bof.chart.flashxmlbuilder.limit;

import static bof.chart.ChartTestSupport.data;
import static bof.chart.ChartTestSupport.fields;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import bof.chart.chartdefine.chart.attribute.MultiSeriesAttribute;

import org.junit.Test;

public class AutoLimitTest {

    /**
     * Bounds come from floating-point scaling such as 87 * 1.5, so they are compared within 1e-9.
     */
    private static void assertLimit(double lower, double upper, Limit limit) {
        assertEquals(lower, limit.getLower(), 1e-9);
        assertEquals(upper, limit.getUpper(), 1e-9);
    }

    @Test
    public void enlargeMovesBothBoundsOutward() {
        AutoLimit autoLimit = new AutoLimit();
        // By default each bound moves outward by half itself: 20 * 0.5 = 10 and 80 * 1.5 = 120,
        // while for -20 the factors swap to give -30 and -10.
        assertLimit(10, 120, autoLimit.enlargeLimit(new Limit(20, 80)));
        assertLimit(-30, -10, autoLimit.enlargeLimit(new Limit(-20, -20)));

        MultiSeriesAttribute attribute = new MultiSeriesAttribute();
        attribute.setLargerPercent("10");
        // A largerPercent of 10 keeps the lower bound and raises only the upper one: 80 * 1.1 =
        // 88.
        assertLimit(20, 88, new MultiSeriesAutoLimit(attribute).enlargeLimit(new Limit(20, 80)));
        attribute.setLargerPercent("x");
        // A non-numeric largerPercent falls back to the default widening.
        assertLimit(10, 120, new AutoLimit(attribute).enlargeLimit(new Limit(20, 80)));
    }

    @Test
    public void properLimitRoundsToTheScale() {
        assertLimit(0, 90, AutoLimit.getProperLimit(new Limit(12, 87)));
        assertLimit(-40, 90, AutoLimit.getProperLimit(new Limit(-37, 80)));
        assertLimit(999, 1006, AutoLimit.getProperLimit(new Limit(1000, 1005)));
    }

    @Test
    public void limitOnlyWhenAutoAndRoundedOnlyWhenProcessed() {
        MultiSeriesAttribute attribute = new MultiSeriesAttribute();
        AutoLimit autoLimit = new AutoLimit(attribute);
        assertNull(autoLimit.getLimit(new Limit(12, 87)));
        attribute.setAutoLimit("1");
        assertLimit(6, 130.5, autoLimit.getLimit(new Limit(12, 87)));
        attribute.setProcessLimit("1");
        // With processLimit set, the widened range (6, 130.5) is rounded to (0, 140).
        assertLimit(0, 140, autoLimit.getLimit(new Limit(12, 87)));
    }

    @Test
    public void dataLimitSkipsCategoriesAndNonNumbers() {
        // The category column is skipped even where it holds 900, and so is n/a, which leaves -5
        // and 120 as the extremes.
        assertLimit(-5, 120, AutoLimit.getDataLimit(fields("region:categories", "sales:yAxis", "cost:yAxis"),
                data("region,sales,cost", "900,120,-5", "South,n/a,60").getDataSet()));
        assertLimit(0, 0, AutoLimit.getDataLimit(fields("region:categories", "sales:yAxis"),
                data("region,sales", "North,n/a").getDataSet()));
    }
}
