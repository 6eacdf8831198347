/*
 * Builds charts through the shared chart service, renders each one's Flash XML, parses it and
 * checks elements and attributes with ChartTestSupport.values. chart() creates a chart and gives
 * it fields and a data provider, and xml() renders and parses it. Tests change the define (title,
 * trend lines, click events, data processing, axis limits) before rendering. Coverage runs across
 * column, combination, dual-Y, pie, waterfall, radar, scatter, bubble, angular, cylinder,
 * thermometer and map charts. The last two tests call builders directly: a combination builder
 * writing to a stream, and the Y-axis rounding of the multi-series builder.
 */
package bof.chart.flashxmlbuilder;

import static bof.chart.ChartTestSupport.data;
import static bof.chart.ChartTestSupport.fields;
import static bof.chart.ChartTestSupport.parse;
import static bof.chart.ChartTestSupport.service;
import static bof.chart.ChartTestSupport.values;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import bof.chart.ChartBO;
import bof.chart.ChartTestSupport;
import bof.chart.chartdata.AbstractChartDataProvider;
import bof.chart.chartdefine.ChartField;
import bof.chart.chartdefine.ChartType;
import bof.chart.chartdefine.chart.AngularChartDefine;
import bof.chart.chartdefine.chart.BaseChartDefine;
import bof.chart.chartdefine.chart.MultiSeriesChartDefine;
import bof.chart.chartdefine.chart.SingleSeriesChartDefine;
import bof.chart.chartdefine.chart.XyPlotChartDefine;
import bof.chart.chartdefine.chart.attribute.DataProcessing;
import bof.chart.chartdefine.chart.attribute.TrendLine;
import bof.chart.chartdefine.chart.attribute.XYPlotAttribute;
import bof.chart.chartdefine.map.MapDefine;
import bof.chart.chartdefine.map.coloration.PlaceColoration;
import bof.chart.flashxmlbuilder.chart.CombinationXmlBuilder;
import bof.chart.flashxmlbuilder.chart.MultiSeriesXmlBuilder;
import bof.chart.testutil.MapDefineFactory;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Base64;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;

public class FlashXmlBuilderTest {

    /**
     * Header of the three-column sales data that several tests use.
     */
    private static final String SALES = "region,sales,cost";

    @Before
    public void start() {
        // Prepares the shared service fixture before every test.
        ChartTestSupport.start();
    }

    /** Creates a chart of the type with these fields and data; returns its clientId. */
    private String chart(ChartType type, List<ChartField> chartFields, AbstractChartDataProvider provider) {
        String clientId = service.createChart(type);
        ((BaseChartDefine) service.getChartDefine(clientId)).setChartFields(chartFields);
        service.setProvider(clientId, provider);
        return clientId;
    }

    private Document xml(String clientId) {
        // getFalshXml returns the chart's XML as a string, and parse turns it into a DOM for the
        // checks.
        return parse(service.getFalshXml(clientId));
    }

    /** A trend line with only its start value, or with all of value, end, display value and colour. */
    private static TrendLine trendLine(String... values) {
        TrendLine line = new TrendLine();
        line.setValue(values[0]);
        // When more than one value is given, all four are required: end value, display value and
        // colour are read from indexes 1 to 3.
        if (values.length > 1) {
            line.setEndValue(values[1]);
            line.setDisplayValue(values[2]);
            line.setColor(values[3]);
        }
        return line;
    }

    /** The text as the click links carry it: "Unicode" bytes in Base64. */
    private static String encoded(String text) throws Exception {
        // Java's "Unicode" charset is UTF-16 with a byte-order mark. Encoding the same way lets
        // the result be searched for inside a link.
        return Base64.getEncoder().encodeToString(text.getBytes("Unicode"));
    }

    @Test
    public void columnChartWithTwoMeasuresKeepsChineseCaption() {
        String clientId = chart(ChartType.Column, fields("region:categories", "sales:yAxis", "cost:yAxis"),
                data(SALES, "North,120|120元,100", "South,80,60"));
        service.getChartDefine(clientId).setTitle("销售分析");
        Document doc = xml(clientId);
        assertEquals("销售分析", doc.getDocumentElement().getAttribute("caption"));
        assertEquals(asList("North", "South"), values(doc, "category", "label"));
        // Sets are grouped by measure: both sales values first, then both cost values.
        assertEquals(asList("120", "80", "100", "60"), values(doc, "set", "value"));
        assertEquals("120元", values(doc, "set", "displayvalue").get(0));
        // no Y bounds configured and no trend lines: the chart scales itself
        assertEquals("", doc.getDocumentElement().getAttribute("yAxisMaxValue"));
    }

    @Test
    public void trendLineBelowTheDataKeepsTheDataMaximum() {
        String clientId = chart(ChartType.Column, fields("region:categories", "sales:yAxis"),
                data("region,sales", "North,120", "South,80"));
        ((MultiSeriesChartDefine) service.getChartDefine(clientId)).setTrendLines(
                asList(trendLine("50", "50", "目标", "FF0000")));
        Document doc = xml(clientId);
        // The trend line at 50 lies below the data, so the maximum stays at the data's 120 and the
        // minimum at 0. Both bounds are written as doubles.
        assertEquals("120.0", doc.getDocumentElement().getAttribute("yAxisMaxValue"));
        assertEquals("0.0", doc.getDocumentElement().getAttribute("yAxisMinValue"));
        assertEquals(asList("50"), values(doc, "line", "startValue"));
    }

    @Test
    public void categoryFieldWithoutAColumnIsLeftOutOfTheLabels() {
        // Each pair is a chart type and the element that carries its labels: category for column,
        // radar and dual-Y, set for pie and waterfall.
        Object[][] cases = { { ChartType.Column, "category" }, { ChartType.Radar, "category" },
                { ChartType.DualYCombination, "category" }, { ChartType.Pie, "set" }, { ChartType.Waterfall, "set" } };
        for (Object[] c : cases) {
            // quarter is a second category field with no column in the data, so only the region
            // values should appear.
            Document doc = xml(chart((ChartType) c[0], fields("region:categories", "quarter:categories", "sales:yAxis"),
                    data("region,sales", "North,120", "South,80")));
            // The chart type is the failure message, so a failure shows which case broke.
            assertEquals(c[0].toString(), asList("North", "South"), values(doc, (String) c[1], "label"));
        }
    }

    @Test
    public void clickLinksNameTheYFieldWhenColumnsComeInAnotherOrder() throws Exception {
        // The data puts sales before region, the reverse of the field order. The link must
        // therefore name the Y field itself, not whatever sits at its position.
        String sales = "\"TCol\":\"" + encoded("sales") + "\"";
        for (ChartType type : new ChartType[] { ChartType.Column, ChartType.Waterfall, ChartType.Pie, ChartType.Radar }) {
            String clientId = chart(type, fields("region:categories", "sales:yAxis"),
                    data("sales,region", "120,North", "80,South"));
            BaseChartDefine define = (BaseChartDefine) service.getChartDefine(clientId);
            // Multi-series defines take the click event on their attribute; the other types in
            // this loop are handled as single-series.
            if (define instanceof MultiSeriesChartDefine) {
                ((MultiSeriesChartDefine) define).getAttribute().setClickEvent("1");
            } else {
                ((SingleSeriesChartDefine) define).getAttribute().setClickEvent("1");
            }
            String link = values(xml(clientId), "set", "link").get(0);
            // The first link must carry TCol with the encoded field name sales, and the encoded
            // label North.
            assertTrue(type + " " + link, link.contains(sales) && link.contains(encoded("North")));
        }
        // with a series field each row is a dataset of its own
        String clientId = chart(ChartType.Column, fields("region:categories", "year:series", "sales:yAxis"),
                data("sales,year,region", "120,2023,North"));
        ((MultiSeriesChartDefine) service.getChartDefine(clientId)).getAttribute().setClickEvent("1");
        assertTrue(values(xml(clientId), "set", "link").get(0).contains(sales));
    }

    @Test
    public void columnChartWithSeriesFieldMakesOneDatasetPerRow() {
        String clientId = chart(ChartType.Column, fields("region:categories", "year:series", "sales:yAxis"),
                data("region,year,sales", "North,2023,120", "South,2024,80"));
        ((MultiSeriesChartDefine) service.getChartDefine(clientId)).getAttribute().setLegendPosition("1");
        Document doc = xml(clientId);
        // There is one dataset per data row, named by its year. Each dataset holds a set per
        // category, so North's 2023 row fills the first slot and South's 2024 row the last, with
        // empty values between: 120, "", "", 80.
        assertEquals(asList("2023", "2024"), values(doc, "dataset", "seriesName"));
        assertEquals(asList("120", "", "", "80"), values(doc, "set", "value"));
    }

    @Test
    public void sortingAndTopN() {
        String[] rows = { SALES, "North,120,100", "South,80,60", "East,95,70" };
        String clientId = chart(ChartType.Column, fields("region:categories", "sales:yAxis"), data(rows));
        DataProcessing processing = new DataProcessing();
        processing.setIsSortValue(true);
        processing.setSortingField("sales");
        processing.setSortingType("DESC");
        // Sorting by sales descending gives North 120, East 95, South 80, and keeping the first
        // two leaves North and East.
        processing.setTopN("2");
        ((MultiSeriesChartDefine) service.getChartDefine(clientId)).setDataProcessing(processing);
        assertEquals(asList("North", "East"), values(xml(clientId), "category", "label"));

        // The second build gets a new provider over the same three rows.
        service.setProvider(clientId, data(rows));
        processing.setSortingType("ASC");
        // A top-N of 20 exceeds the three rows, so all rows are kept, in ascending order: South
        // 80, East 95, North 120.
        processing.setTopN("20");
        assertEquals(asList("South", "East", "North"), values(xml(clientId), "category", "label"));
    }

    @Test
    public void pieChartWritesOneSetPerRow() {
        Document doc = xml(chart(ChartType.Pie, fields("product:categories", "amount:yAxis"),
                data("product,amount", "A,30", "B,70")));
        assertEquals(asList("A", "B"), values(doc, "set", "label"));
        assertEquals(asList("30", "70"), values(doc, "set", "value"));
        // The tool text is the label, a line break, then the value.
        assertEquals("A\n30", values(doc, "set", "toolText").get(0));
    }

    @Test
    public void radarChartWritesCategoriesAndDatasets() {
        Document doc = xml(chart(ChartType.Radar, fields("region:categories", "sales:yAxis", "cost:yAxis"),
                data(SALES, "North,120,100", "South,80,60")));
        assertEquals(asList("North", "South"), values(doc, "category", "label"));
        // One dataset per measure: sales and cost.
        assertEquals(2, doc.getElementsByTagName("dataset").getLength());
        assertEquals(asList("120", "80", "100", "60"), values(doc, "set", "value"));
    }

    @Test
    public void scatterAndBubbleChartsWritePoints() {
        Document doc = xml(chart(ChartType.Scatter, fields("name:name", "x:categories", "y:yAxis"),
                data("name,x,y", "p1,10,20", "p2,30,40")));
        // The largest x is 30, yet the axis maximum is written as 40.0. The category labels step
        // by 8, one fifth of that maximum.
        assertEquals("40.0", doc.getDocumentElement().getAttribute("xAxisMaxValue"));
        assertEquals(asList("8", "16", "24", "32"), values(doc, "category", "label"));
        assertEquals(asList("10", "30"), values(doc, "set", "x"));
        assertEquals(asList("20", "40"), values(doc, "set", "y"));
        // The tool text lists name, x and y on separate lines.
        assertEquals("p1\n10\n20", values(doc, "set", "toolText").get(0));

        // a custom maximum without a custom minimum, and a trend line with only its value
        String clientId = chart(ChartType.Scatter, fields("name:name", "x:categories", "y:yAxis"),
                data("name,x,y", "p1,10,20", "p2,30,40"));
        XyPlotChartDefine define = (XyPlotChartDefine) service.getChartDefine(clientId);
        XYPlotAttribute attribute = define.getAttribute();
        // With adjusted divisions on, the custom maximum of 200 is used even though no custom
        // minimum is given.
        attribute.setXadjustDiv("1");
        attribute.setXaxisMaxValue("200");
        // A trend line with only its start value must still be written.
        define.setTrendLines(asList(trendLine("25")));
        doc = xml(clientId);
        assertEquals("200.0", doc.getDocumentElement().getAttribute("xAxisMaxValue"));
        assertEquals(asList("25"), values(doc, "line", "startValue"));

        doc = xml(chart(ChartType.Bubble, fields("name:name", "x:categories", "y:yAxis", "z:zAxis"),
                data("name,x,y,z", "p1,10,20,5", "p2,30,40,7")));
        // Bubble charts add z from the zAxis field next to x and y.
        assertEquals(asList("5", "7"), values(doc, "set", "z"));
        assertEquals(asList("20", "40"), values(doc, "set", "y"));
    }

    @Test
    public void dualYChartPutsSecondMeasureOnSecondaryAxis() {
        Document doc = xml(chart(ChartType.DualYCombination,
                fields("region:categories", "sales:yAxis", "rate:syAxis"),
                data("region,sales,rate", "North,120,0.5", "South,80,0.3")));
        assertEquals(asList("North", "South"), values(doc, "category", "label"));
        // The sales dataset has no parentYAxis, while the rate dataset on syAxis gets S.
        assertEquals(asList("", "S"), values(doc, "dataset", "parentYAxis"));
        assertEquals(asList("120", "80", "0.5", "0.3"), values(doc, "set", "value"));
    }

    @Test
    public void angularChartShowsFirstRowWithoutMetricIndex() {
        String clientId = chart(ChartType.Angular, fields("sales:yAxis"), data("sales", "40", "70"));
        ((AngularChartDefine) service.getChartDefine(clientId)).getAttribute().setShowValues("1");
        Document doc = xml(clientId);
        // Only the first row's 40 reaches the dial; the 70 in the second row is not shown.
        assertEquals(asList("40"), values(doc, "dial", "value"));
        // With no limits set, the gauge spans 0.0 to 100.0.
        assertEquals("0.0", doc.getDocumentElement().getAttribute("lowerLimit"));
        assertEquals("100.0", doc.getDocumentElement().getAttribute("upperLimit"));

        // gauge style 1 draws trend points with valueInside 0; this one has only its value
        AngularChartDefine define = (AngularChartDefine) service.getChartDefine(clientId);
        define.getAttribute().setGaugeStyle("1");
        define.setTrendLines(asList(trendLine("60")));
        doc = xml(clientId);
        assertEquals(asList("0"), values(doc, "point", "valueInside"));
        assertEquals(asList("60"), values(doc, "point", "startValue"));
    }

    @Test
    public void cylinderAndThermometerWriteTheValue() {
        Document doc = xml(chart(ChartType.Cylinder, fields("level:yAxis"), data("level", "35", "50")));
        // The value element holds the first row's 35, and the 50 does not appear.
        assertEquals("35", doc.getElementsByTagName("value").item(0).getTextContent());
        // Neither the fill colour here nor the thermometer's left margin below is set by the test;
        // the assertions pin what is written without settings.
        assertEquals("CC0000", doc.getDocumentElement().getAttribute("cylFillColor"));

        doc = xml(chart(ChartType.Thermometer, fields("level:yAxis"), data("level", "-5")));
        assertEquals("-5", doc.getElementsByTagName("value").item(0).getTextContent());
        assertEquals("100", doc.getDocumentElement().getAttribute("chartLeftMargin"));
    }

    @Test
    public void mapChartColoursAreasAndFlags() {
        String clientId = service.createChart(ChartType.Map);
        // Sample definition 1. Its third field uses place coloration, set here to one top place
        // and one lower place.
        MapDefine define = MapDefineFactory.getInstance().getMapDefine(1);
        ((PlaceColoration) define.getFields().get(2).getColoration()).setTopPlace(1);
        ((PlaceColoration) define.getFields().get(2).getColoration()).setLowerPlace(1);
        service.setChartDefine(clientId, define);
        // Prefix of the data column names; the four columns are named with it plus 1 to 4.
        String p = "DataFieldId.I2c94efb020a9093f0120a9093f0e000";
        service.setProvider(clientId, data(p + "1," + p + "2," + p + "3," + p + "4",
                "BJ,50,10,100", "GD,90,20|20元,200", "TW,70,30,300"));
        Document doc = xml(clientId);
        assertEquals("1", doc.getDocumentElement().getAttribute("showLabels"));
        assertEquals(asList("FF0000", "00FF00", "0000FF", // fixed ranges of the area field
                "FF0000", "00FF00", "0000FF", "FF0000", "00FF00", "0000FF"), values(doc, "color", "color"));
        // place: the lowest value, the rest, the highest; percent: 20% of 100..300 at each end
        assertEquals(asList("0", "60", "80", "10.0", "10.0", "30.0", "100.0", "140.0", "260.0"),
                values(doc, "color", "minValue"));
        // Worked numbers for the ranges above: the place values 10, 20, 30 give 10..10, 10..30 and
        // 30..30. The percent values 100, 200, 300 span 200, and 20% of that is 40, which gives
        // 100..140, 140..260 and 260..300.
        assertEquals(asList("60", "80", "100", "10.0", "30.0", "30.0", "140.0", "260.0", "300.0"),
                values(doc, "color", "maxValue"));
        // The first two msr elements carry the flag ids None and Triangle with empty values. After
        // them comes one pair per area in row order, as the msr values below show: 10/100, 20/200,
        // 30/300.
        assertEquals(asList("运费", "销售额", "运费", "销售额", "运费", "销售额", "运费", "销售额"),
                values(doc, "msr", "id"));
        assertEquals(asList("None", "Triangle"), values(doc, "msr", "flagId").subList(0, 2));
        // Entity ids come from the first column and entity values from the second.
        assertEquals(asList("BJ", "GD", "TW"), values(doc, "entity", "id"));
        assertEquals(asList("50", "90", "70"), values(doc, "entity", "value"));
        // GD's tool text lists each measure as "name:value" on its own line, using the display
        // value 20元 from the cell "20|20元".
        assertEquals("销量:90\n运费:20元\n销售额:200\n", values(doc, "entity", "toolText").get(1));
        assertEquals(asList("", "", "10", "100", "20", "200", "30", "300"), values(doc, "msr", "value"));

        // With the attributes removed, the entities are still written.
        define.setAttributes(null);
        assertEquals(asList("BJ", "GD", "TW"), values(xml(clientId), "entity", "id"));
    }

    @Test
    public void combinationBuilderWritesRenderAsOnEverySet() {
        // The builder is driven directly from a ChartBO, without the service, and is given an
        // ExternalInfo built from null.
        ChartBO bo = new ChartBO();
        bo.setChartType(ChartType.Combination);
        MultiSeriesChartDefine define = (MultiSeriesChartDefine) bo.getChartDefine();
        define.setChartType(ChartType.Combination);
        define.getAttribute().setYaxisName("金额");
        // quarter has no column: it is left out of the labels
        List<ChartField> chartFields = fields("region:categories", "sales:yAxis", "cost:yAxis", "quarter:categories");
        chartFields.get(1).setRenderAs(ChartType.Column);
        chartFields.get(2).setRenderAs(ChartType.Line);
        define.setChartFields(chartFields);
        bo.setChartDataProvider(data(SALES, "North,120,100", "South,80,60"));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new CombinationXmlBuilder(bo, new ExternalInfo(null)).writeFlashXml(out);
        // The output bytes are decoded as GB2312, so the Chinese axis name must be written in that
        // charset for the check to pass.
        Document doc = parse(out.toString(Charset.forName("gb2312")));
        // The Y axis name is written with a line break between its characters.
        assertEquals("金\n额", doc.getDocumentElement().getAttribute("yAxisName"));
        assertEquals(asList("North", "South"), values(doc, "category", "label"));
        // Series names are the measure field names in upper case.
        assertEquals(asList("SALES", "COST"), values(doc, "dataset", "seriesName"));
        // Each set carries its measure's renderAs: Column for both sales sets, Line for both cost
        // sets.
        assertEquals(asList("Column", "Column", "Line", "Line"), values(doc, "set", "renderAs"));
        assertEquals(asList("120", "80", "100", "60"), values(doc, "set", "value"));
    }

    @Test
    public void yAxisLimitsRoundToTheScale() {
        // No chart and no external info are needed, because only the two rounding methods are
        // called.
        MultiSeriesXmlBuilder builder = new MultiSeriesXmlBuilder(null, null);
        // Pairs of input and expected maximum. A positive maximum is raised: 6 to 7, 95 to 100, an
        // exact 100 to 110, 1234 to 1240. 0 stays 0.
        double[][] max = { { 6, 7 }, { 95, 100 }, { 100, 110 }, { 1234, 1240 }, { 0, 0 } };
        for (double[] c : max) {
            assertEquals(c[1], builder.processYAxisMaxValue(c[0]), 1e-9);
        }
        // Pairs of input and expected minimum. Minimums move down: -37 to -40, 37 to 20, 5 to 4,
        // 0.5 to 0.4. 0 stays 0.
        double[][] min = { { -37, -40 }, { 37, 20 }, { 5, 4 }, { 0.5, 0.4 }, { 0, 0 } };
        for (double[] c : min) {
            assertEquals(c[1], builder.processYAxisMinValue(c[0]), 1e-9);
        }
    }
}
