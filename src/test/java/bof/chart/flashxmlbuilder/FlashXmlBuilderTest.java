package bof.chart.flashxmlbuilder;

import static bof.chart.ChartTestSupport.data;
import static bof.chart.ChartTestSupport.fields;
import static bof.chart.ChartTestSupport.parse;
import static bof.chart.ChartTestSupport.service;
import static bof.chart.ChartTestSupport.values;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import bof.chart.ChartBO;
import bof.chart.ChartTestSupport;
import bof.chart.chartdata.AbstractChartDataProvider;
import bof.chart.chartdefine.ChartField;
import bof.chart.chartdefine.ChartType;
import bof.chart.chartdefine.chart.AngularChartDefine;
import bof.chart.chartdefine.chart.BaseChartDefine;
import bof.chart.chartdefine.chart.MultiSeriesChartDefine;
import bof.chart.chartdefine.chart.attribute.DataProcessing;
import bof.chart.chartdefine.map.MapDefine;
import bof.chart.chartdefine.map.coloration.PlaceColoration;
import bof.chart.flashxmlbuilder.chart.CombinationXmlBuilder;
import bof.chart.flashxmlbuilder.chart.MultiSeriesXmlBuilder;
import bof.chart.testutil.MapDefineFactory;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;

public class FlashXmlBuilderTest {

    private static final String SALES = "region,sales,cost";

    @Before
    public void start() {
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
        return parse(service.getFalshXml(clientId));
    }

    @Test
    public void columnChartWithTwoMeasuresKeepsChineseCaption() {
        String clientId = chart(ChartType.Column, fields("region:categories", "sales:yAxis", "cost:yAxis"),
                data(SALES, "North,120|120元,100", "South,80,60"));
        service.getChartDefine(clientId).setTitle("销售分析");
        Document doc = xml(clientId);
        assertEquals("销售分析", doc.getDocumentElement().getAttribute("caption"));
        assertEquals(asList("North", "South"), values(doc, "category", "label"));
        assertEquals(asList("120", "80", "100", "60"), values(doc, "set", "value"));
        assertEquals("120元", values(doc, "set", "displayvalue").get(0));
    }

    @Test
    public void columnChartWithSeriesFieldMakesOneDatasetPerRow() {
        String clientId = chart(ChartType.Column, fields("region:categories", "year:series", "sales:yAxis"),
                data("region,year,sales", "North,2023,120", "South,2024,80"));
        ((MultiSeriesChartDefine) service.getChartDefine(clientId)).getAttribute().setLegendPosition("1");
        Document doc = xml(clientId);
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
        processing.setTopN("2");
        ((MultiSeriesChartDefine) service.getChartDefine(clientId)).setDataProcessing(processing);
        assertEquals(asList("North", "East"), values(xml(clientId), "category", "label"));

        service.setProvider(clientId, data(rows));
        processing.setSortingType("ASC");
        processing.setTopN("20");
        assertEquals(asList("South", "East", "North"), values(xml(clientId), "category", "label"));
    }

    @Test
    public void pieChartWritesOneSetPerRow() {
        Document doc = xml(chart(ChartType.Pie, fields("product:categories", "amount:yAxis"),
                data("product,amount", "A,30", "B,70")));
        assertEquals(asList("A", "B"), values(doc, "set", "label"));
        assertEquals(asList("30", "70"), values(doc, "set", "value"));
        assertEquals("A\n30", values(doc, "set", "toolText").get(0));
    }

    @Test
    public void radarChartWritesCategoriesAndDatasets() {
        Document doc = xml(chart(ChartType.Radar, fields("region:categories", "sales:yAxis", "cost:yAxis"),
                data(SALES, "North,120,100", "South,80,60")));
        assertEquals(asList("North", "South"), values(doc, "category", "label"));
        assertEquals(2, doc.getElementsByTagName("dataset").getLength());
        assertEquals(asList("120", "80", "100", "60"), values(doc, "set", "value"));
    }

    @Test
    public void scatterAndBubbleChartsWritePoints() {
        Document doc = xml(chart(ChartType.Scatter, fields("name:name", "x:categories", "y:yAxis"),
                data("name,x,y", "p1,10,20", "p2,30,40")));
        assertEquals("40.0", doc.getDocumentElement().getAttribute("xAxisMaxValue"));
        assertEquals(asList("8", "16", "24", "32"), values(doc, "category", "label"));
        assertEquals(asList("10", "30"), values(doc, "set", "x"));
        assertEquals(asList("20", "40"), values(doc, "set", "y"));
        assertEquals("p1\n10\n20", values(doc, "set", "toolText").get(0));

        doc = xml(chart(ChartType.Bubble, fields("name:name", "x:categories", "y:yAxis", "z:zAxis"),
                data("name,x,y,z", "p1,10,20,5", "p2,30,40,7")));
        assertEquals(asList("5", "7"), values(doc, "set", "z"));
        assertEquals(asList("20", "40"), values(doc, "set", "y"));
    }

    @Test
    public void dualYChartPutsSecondMeasureOnSecondaryAxis() {
        Document doc = xml(chart(ChartType.DualYCombination,
                fields("region:categories", "sales:yAxis", "rate:syAxis"),
                data("region,sales,rate", "North,120,0.5", "South,80,0.3")));
        assertEquals(asList("North", "South"), values(doc, "category", "label"));
        assertEquals(asList("", "S"), values(doc, "dataset", "parentYAxis"));
        assertEquals(asList("120", "80", "0.5", "0.3"), values(doc, "set", "value"));
    }

    @Test
    public void angularChartShowsFirstRowWithoutMetricIndex() {
        String clientId = chart(ChartType.Angular, fields("sales:yAxis"), data("sales", "40", "70"));
        ((AngularChartDefine) service.getChartDefine(clientId)).getAttribute().setShowValues("1");
        Document doc = xml(clientId);
        assertEquals(asList("40"), values(doc, "dial", "value"));
        assertEquals("0.0", doc.getDocumentElement().getAttribute("lowerLimit"));
        assertEquals("100.0", doc.getDocumentElement().getAttribute("upperLimit"));
    }

    @Test
    public void cylinderAndThermometerWriteTheValue() {
        Document doc = xml(chart(ChartType.Cylinder, fields("level:yAxis"), data("level", "35", "50")));
        assertEquals("35", doc.getElementsByTagName("value").item(0).getTextContent());
        assertEquals("CC0000", doc.getDocumentElement().getAttribute("cylFillColor"));

        doc = xml(chart(ChartType.Thermometer, fields("level:yAxis"), data("level", "-5")));
        assertEquals("-5", doc.getElementsByTagName("value").item(0).getTextContent());
        assertEquals("100", doc.getDocumentElement().getAttribute("chartLeftMargin"));
    }

    @Test
    public void mapChartColoursAreasAndFlags() {
        String clientId = service.createChart(ChartType.Map);
        MapDefine define = MapDefineFactory.getInstance().getMapDefine(1);
        ((PlaceColoration) define.getFields().get(2).getColoration()).setTopPlace(1);
        ((PlaceColoration) define.getFields().get(2).getColoration()).setLowerPlace(1);
        service.setChartDefine(clientId, define);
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
        assertEquals(asList("60", "80", "100", "10.0", "30.0", "30.0", "140.0", "260.0", "300.0"),
                values(doc, "color", "maxValue"));
        assertEquals(asList("运费", "销售额", "运费", "销售额", "运费", "销售额", "运费", "销售额"),
                values(doc, "msr", "id"));
        assertEquals(asList("None", "Triangle"), values(doc, "msr", "flagId").subList(0, 2));
        assertEquals(asList("BJ", "GD", "TW"), values(doc, "entity", "id"));
        assertEquals(asList("50", "90", "70"), values(doc, "entity", "value"));
        assertEquals("销量:90\n运费:20元\n销售额:200\n", values(doc, "entity", "toolText").get(1));
        assertEquals(asList("", "", "10", "100", "20", "200", "30", "300"), values(doc, "msr", "value"));
    }

    @Test
    public void combinationBuilderWritesRenderAsOnEverySet() {
        ChartBO bo = new ChartBO();
        bo.setChartType(ChartType.Combination);
        MultiSeriesChartDefine define = (MultiSeriesChartDefine) bo.getChartDefine();
        define.setChartType(ChartType.Combination);
        define.getAttribute().setYaxisName("金额");
        List<ChartField> chartFields = fields("region:categories", "sales:yAxis", "cost:yAxis");
        chartFields.get(1).setRenderAs(ChartType.Column);
        chartFields.get(2).setRenderAs(ChartType.Line);
        define.setChartFields(chartFields);
        bo.setChartDataProvider(data(SALES, "North,120,100", "South,80,60"));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new CombinationXmlBuilder(bo, new ExternalInfo(null)).writeFlashXml(out);
        Document doc = parse(out.toString(Charset.forName("gb2312")));
        assertEquals("金\n额", doc.getDocumentElement().getAttribute("yAxisName"));
        assertEquals(asList("North", "South"), values(doc, "category", "label"));
        assertEquals(asList("SALES", "COST"), values(doc, "dataset", "seriesName"));
        assertEquals(asList("Column", "Column", "Line", "Line"), values(doc, "set", "renderAs"));
        assertEquals(asList("120", "80", "100", "60"), values(doc, "set", "value"));
    }

    @Test
    public void yAxisLimitsRoundToTheScale() {
        MultiSeriesXmlBuilder builder = new MultiSeriesXmlBuilder(null, null);
        double[][] max = { { 6, 7 }, { 95, 100 }, { 100, 110 }, { 1234, 1240 }, { 0, 0 } };
        for (double[] c : max) {
            assertEquals(c[1], builder.processYAxisMaxValue(c[0]), 1e-9);
        }
        double[][] min = { { -37, -40 }, { 37, 20 }, { 5, 4 }, { 0.5, 0.4 }, { 0, 0 } };
        for (double[] c : min) {
            assertEquals(c[1], builder.processYAxisMinValue(c[0]), 1e-9);
        }
    }
}
