/*
 * Checks that ComparatorRowData orders rows by one cell, read as an int, else as a double, else as
 * a string, and that DESC reverses the result.
 */
package bof.chart.sort;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import bof.chart.chartdata.ChartCellData;

import java.util.List;

import org.junit.Test;

public class ComparatorRowDataTest {

    /**
     * Builds a two-cell row so that the compared cell sits at index 1.
     */
    private static List<ChartCellData> row(String value, String displayValue) {
        return asList(new ChartCellData("x", "x"), new ChartCellData(value, displayValue));
    }

    private static int compare(OrderType order, String a, String b) {
        return new ComparatorRowData(1, order).compare(row(a, a), row(b, b));
    }

    @Test
    public void comparesAsIntThenDoubleThenString() {
        assertTrue(compare(OrderType.ASC, "9", "10") < 0);
        assertTrue(compare(OrderType.ASC, "1.5", "2.25") < 0);
        assertTrue(compare(OrderType.ASC, "2.5", "10") < 0);
        // Neither value parses as a number, so they compare as strings and "9a" sorts after "10a".
        assertTrue(compare(OrderType.ASC, "9a", "10a") > 0);
        assertTrue(compare(OrderType.DESC, "9", "10") > 0);
    }

    @Test
    public void tieIsBrokenByDisplayValueAndOddRowsAreEqual() {
        ComparatorRowData comparator = new ComparatorRowData(1, OrderType.ASC);
        // 5 and 5.0 are equal as doubles, so the display values "b" and "a" decide the order.
        assertTrue(comparator.compare(row("5", "b"), row("5.0", "a")) > 0);
        assertEquals(0, comparator.compare("not a row", row("1", "1")));
        // Index 5 is past the end of the two-cell row, so the rows compare as equal.
        assertEquals(0, new ComparatorRowData(5, OrderType.ASC).compare(row("1", "1"), row("2", "2")));
    }
}
