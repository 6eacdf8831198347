/*
 * For each define family (multi-series, single-series, dual-Y, angular and cylinder gauges, XY
 * plots), a define is built in code, written out, read back and compared. readBack makes the
 * common checks, and each test then checks the parts of its own family: render-as, axis types,
 * attributes, trend lines, data series, data processing and colour ranges. Several assertions also
 * pin values that show up after loading although the test never set them.
 */
package bof.chart.chartdefine;

import static bof.chart.ChartTestSupport.fields;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import bof.chart.chartdefine.chart.AngularChartDefine;
import bof.chart.chartdefine.chart.BaseChartDefine;
import bof.chart.chartdefine.chart.CylinderChartDefine;
import bof.chart.chartdefine.chart.DualYChartDefine;
import bof.chart.chartdefine.chart.MultiSeriesChartDefine;
import bof.chart.chartdefine.chart.SingleSeriesChartDefine;
import bof.chart.chartdefine.chart.XyPlotChartDefine;
import bof.chart.chartdefine.chart.attribute.DataProcessing;
import bof.chart.chartdefine.chart.attribute.DataSeries;
import bof.chart.chartdefine.chart.attribute.TrendLine;
import bof.util.XmlUtility;

import java.util.List;

import org.junit.Test;

/**
 * Each family's toXmlStr, read back by ChartDefineFactory.creatChartDefine, gives the same
 * definition.
 */
public class ChartDefineXmlTest {

    /**
     * Writes the define, parses the text and builds a new define of the same chart type from the
     * root element. Equal XML text from the copy shows that nothing was lost or added on the way.
     */
    private static BaseChartDefine readBack(BaseChartDefine define) {
        String xml = define.toXmlStr();
        BaseChartDefine loaded = (BaseChartDefine) ChartDefineFactory.creatChartDefine(define.getChartType(),
                XmlUtility.parse(xml).getDocumentElement());
        assertEquals(xml, loaded.toXmlStr());
        assertEquals(define.getTitle(), loaded.getTitle());
        assertEquals(define.getWidth(), loaded.getWidth());
        assertEquals(define.getChartFields().size(), loaded.getChartFields().size());
        return loaded;
    }

    /**
     * Starts from the factory's default define for the type, then sets width 640 and the fields
     * given as "name:axis" specs. The title includes the type so that failures tell the families
     * apart.
     */
    private static BaseChartDefine define(ChartType type, String... fieldSpec) {
        BaseChartDefine define = (BaseChartDefine) ChartDefineFactory.creatDefaultChartDefine(type);
        define.setTitle("标题 " + type);
        define.setWidth(640);
        define.setChartFields(fields(fieldSpec));
        return define;
    }

    /**
     * One trend line with a fixed colour and display text. Value and end value vary per test, and
     * "" is passed where only a start value is wanted.
     */
    private static List<TrendLine> trendLines(String value, String endValue) {
        TrendLine line = new TrendLine();
        line.setValue(value);
        line.setEndValue(endValue);
        line.setColor("FF0000");
        line.setDisplayValue("目标");
        return asList(line);
    }

    @Test
    public void multiSeriesWithTrendLinesSeriesColoursAndDataProcessing() {
        MultiSeriesChartDefine define = (MultiSeriesChartDefine) define(ChartType.Combination,
                "region:categories", "sales:yAxis");
        // The second field is drawn as a line inside the combination; its render-as and its yAxis
        // type must both survive the reload.
        define.getChartFields().get(1).setRenderAs(ChartType.Line);
        define.getAttribute().setYaxisName("金额");
        define.setTrendLines(trendLines("100", ""));
        DataSeries series = new DataSeries();
        series.setColor("00FF00");
        series.setAlpha("80");
        define.setDataSeries(asList(series));
        DataProcessing processing = new DataProcessing();
        processing.setIsSortValue(true);
        processing.setSortingType("DESC");
        processing.setSortingField("sales");
        // An empty top-N must read back as the empty string rather than disappear.
        processing.setTopN("");
        processing.setIsShowPercent(false);
        define.setDataProcessing(processing);

        MultiSeriesChartDefine loaded = (MultiSeriesChartDefine) readBack(define);
        assertEquals(ChartType.Line, loaded.getChartFields().get(1).getRenderAs());
        assertEquals(AxisType.yAxis, loaded.getChartFields().get(1).getType());
        assertEquals("金额", loaded.getAttribute().getYaxisName());
        assertEquals("100", loaded.getTrendLines().get(0).getValue());
        assertEquals("80", loaded.getDataSeries().get(0).getAlpha());
        // The sort flag and the sort field come back as set, while the show-percent flag that was
        // set to false reads back as null.
        assertTrue(loaded.getDataProcessing().getIsSortValue());
        assertEquals("sales", loaded.getDataProcessing().getSortingField());
        assertEquals("", loaded.getDataProcessing().getTopN());
        assertNull(loaded.getDataProcessing().getIsShowPercent());
    }

    @Test
    public void singleSeriesAndDualY() {
        SingleSeriesChartDefine pie = (SingleSeriesChartDefine) readBack(
                define(ChartType.Doughnut, "product:categories", "amount:yAxis"));
        // This doughnut define never set showValues, yet it reports "0" after loading.
        assertEquals("0", pie.getAttribute().getShowValues());

        DualYChartDefine dualY = (DualYChartDefine) define(ChartType.DualYCombination, "region:categories",
                "sales:yAxis", "rate:syAxis");
        dualY.getAttribute().setSyAxisName("比率");
        // Both a start of 0.5 and an end of 0.8 are given, so the reload must keep the end value
        // too.
        dualY.setTrendLines(trendLines("0.5", "0.8"));
        dualY.setDataProcessing(new DataProcessing()); // loading always sets one
        dualY = (DualYChartDefine) readBack(dualY);
        assertEquals("比率", dualY.getAttribute().getSyAxisName());
        // The third field sits on the secondary axis (syAxis); it must keep that type alongside
        // the secondary axis name.
        assertEquals(AxisType.syAxis, dualY.getChartFields().get(2).getType());
        assertEquals("0.8", dualY.getTrendLines().get(0).getEndValue());
    }

    @Test
    public void gaugesWithColourRangesAndLimits() {
        AngularChartDefine angular = (AngularChartDefine) define(ChartType.Angular, "sales:yAxis");
        // One range from 0 to 60 with a colour and a display text; the display text must come back
        // after the reload.
        ColorRange range = new ColorRange();
        range.setMinValue("0");
        range.setMaxValue("60");
        range.setColor("FF0000");
        range.setDisplayValue("低");
        angular.setColorRanges(asList(range));
        angular.setTrendLines(trendLines("50", ""));
        angular = (AngularChartDefine) readBack(angular);
        assertEquals("低", angular.getColorRanges().get(0).getDisplayValue());
        // The test never sets a gauge style, so "2" is what the reloaded angular define reports
        // without one.
        assertEquals("2", angular.getAttribute().getGaugeStyle());

        CylinderChartDefine cylinder = (CylinderChartDefine) define(ChartType.Cylinder, "level:yAxis");
        // Auto-limit and background colour are cylinder attributes that the test sets and expects
        // back.
        cylinder.getAttribute().setAutoLimit("1");
        cylinder.getAttribute().setBgColor("FFFFFF");
        cylinder = (CylinderChartDefine) readBack(cylinder);
        assertEquals("1", cylinder.getAttribute().getAutoLimit());
        assertEquals("FFFFFF", cylinder.getAttribute().getBgColor());
    }

    @Test
    public void xyPlotWithHorizontalAndVerticalTrendLines() {
        XyPlotChartDefine scatter = (XyPlotChartDefine) define(ChartType.Scatter, "name:name", "x:categories",
                "y:yAxis");
        scatter.setTrendLines(trendLines("10", ""));
        // Vertical trend lines form a list separate from the horizontal ones, and each list is
        // checked on its own.
        scatter.setVtrendLines(trendLines("20", "30"));
        scatter = (XyPlotChartDefine) readBack(scatter);
        assertEquals("10", scatter.getTrendLines().get(0).getValue());
        assertEquals("30", scatter.getVtrendLines().get(0).getEndValue());
        // showVerticalLine is not set here; "1" is what the reloaded define reports.
        assertEquals("1", scatter.getAttribute().getShowVerticalLine());
        assertEquals(AxisType.name, scatter.getChartFields().get(0).getType());
    }
}
