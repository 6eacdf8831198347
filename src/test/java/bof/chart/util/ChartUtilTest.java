/*
 * Checks ChartUtil's XML escaping, where null gives an empty string, and the splitting of a y-axis
 * title into lines.
 */
package bof.chart.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ChartUtilTest {

    @Test
    public void replaceSpecialCharEscapesXml() {
        assertEquals("a&amp;b&lt;c&gt;&apos;&quot;", ChartUtil.replaceSpecialChar("a&b<c>'\""));
        assertEquals("", ChartUtil.replaceSpecialChar(null));
    }

    @Test
    public void yAxisNameBreaksAfterWideCharsAndSpaces() {
        assertEquals("金\n额\nUSD", ChartUtil.yAxisNameHander("金额USD"));
        // A break follows each wide character and precedes one that comes after narrow text, and a
        // space becomes a break.
        assertEquals("ab\n额", ChartUtil.yAxisNameHander("ab额"));
        assertEquals("Sales\nsum", ChartUtil.yAxisNameHander("Sales sum"));
    }
}
