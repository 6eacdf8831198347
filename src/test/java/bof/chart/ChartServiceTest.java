/*
 * Tests ChartService against the started platform and its database. It covers the default
 * definition of each chart family, the Flash file and its XML, saving, opening, copying and
 * deleting stored charts, the type that gets saved, and the raw Chart entity calls. Each test
 * first binds a new mock request and session through ChartTestSupport.start. Charts are addressed
 * in two ways: createChart and openChart give a client id for a live definition, and saveChart
 * gives the id of the stored row.
 */
package bof.chart;

import static bof.chart.ChartTestSupport.service;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import bof.chart.chartdefine.ChartType;
import bof.chart.chartdefine.FlashInfo;
import bof.chart.chartdefine.IAbstractChartDefine;
import bof.chart.chartdefine.chart.AngularChartDefine;
import bof.chart.chartdefine.chart.BaseChartDefine;
import bof.chart.chartdefine.chart.CylinderChartDefine;
import bof.chart.chartdefine.chart.DualYChartDefine;
import bof.chart.chartdefine.chart.MultiSeriesChartDefine;
import bof.chart.chartdefine.chart.SingleSeriesChartDefine;
import bof.chart.chartdefine.chart.XyPlotChartDefine;
import bof.chart.chartdefine.chart.attribute.BaseAttribute;
import bof.chart.chartdefine.map.MapDefine;
import bof.chart.repository.Chart;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;

public class ChartServiceTest {

    /**
     * The platform starts only on the first call in the JVM, but every test gets a fresh mock
     * request and session on this thread's state module.
     */
    @Before
    public void start() {
        ChartTestSupport.start();
    }

    @Test
    public void createChartGivesDefaultDefinitionOfEachFamily() {
        // Each row pairs a chart type with the definition class createChart must give it. The loop
        // also checks that the type is recorded and that the default size is 400 by 300.
        Object[][] cases = { { ChartType.Column, MultiSeriesChartDefine.class },
                { ChartType.Waterfall, MultiSeriesChartDefine.class },
                { ChartType.Pie, SingleSeriesChartDefine.class },
                { ChartType.DualYCombination, DualYChartDefine.class },
                { ChartType.Angular, AngularChartDefine.class },
                { ChartType.Thermometer, CylinderChartDefine.class },
                { ChartType.Bubble, XyPlotChartDefine.class } };
        for (Object[] c : cases) {
            // createChart returns a client id, and getChartDefine looks up the live definition
            // held for that client.
            IAbstractChartDefine define = service.getChartDefine(service.createChart((ChartType) c[0]));
            assertSame(c[1], define.getClass());
            assertEquals(c[0], define.getChartType());
            assertEquals(400, define.getWidth());
            assertEquals(300, define.getHeight());
        }
        // the first root area with a map file: AS has none
        MapDefine map = (MapDefine) service.getChartDefine(service.createChart(ChartType.Map));
        assertEquals("CN", map.getArea().getCode());
        assertEquals("中国", map.getArea().getTitle());
    }

    @Test
    public void waterfallChartHasFlashAndXml() {
        // The fields mark step as the category column and amount as the value. The provider's two
        // rows must come out as two set elements in row order, with the negative amount kept as
        // -40.
        String clientId = service.createChart(ChartType.Waterfall);
        ((BaseChartDefine) service.getChartDefine(clientId)).setChartFields(
                ChartTestSupport.fields("step:categories", "amount:yAxis"));
        service.setProvider(clientId, ChartTestSupport.data("step,amount", "start,100", "cost,-40"));
        assertEquals("Waterfall2D.swf", service.getFlashInfo(clientId).getSwfFileName());
        Document doc = ChartTestSupport.parse(service.getFalshXml(clientId));
        assertEquals(asList("start", "cost"), ChartTestSupport.values(doc, "set", "label"));
        assertEquals(asList("100", "-40"), ChartTestSupport.values(doc, "set", "value"));
    }

    @Test
    public void flashFileFollowsTypeAndFlags() {
        // Each row gives a chart type, a purpose string of flags and the swf file expected for
        // them. For Column, "ScrollStackedColumn3D" must give ScrollStackedColumn2D, so the scroll
        // variant wins over 3D. For Line, "Stacked3D" must give plain MSLine, and for Bar,
        // "Scroll" alone must give MSBar2D.
        Object[][] cases = { { ChartType.Column, "ScrollStackedColumn3D", "ScrollStackedColumn2D.swf" },
                { ChartType.Column, "StackedColumn3D", "StackedColumn3D.swf" },
                { ChartType.Column, "ScrollColumn", "ScrollColumn2D.swf" },
                { ChartType.Column, "Stacked", "StackedColumn2D.swf" },
                { ChartType.Column, "3D", "MSColumn3D.swf" },
                { ChartType.Column, "", "MSColumn2D.swf" },
                { ChartType.Line, "Scroll3D", "ScrollLine2D.swf" },
                { ChartType.Line, "Stacked3D", "MSLine.swf" },
                { ChartType.Area, "ScrollStacked", "ScrollArea2D.swf" },
                { ChartType.Area, "Stacked", "StackedArea2D.swf" },
                { ChartType.Area, "", "MSArea.swf" },
                { ChartType.Bar, "Stacked3D", "StackedBar3D.swf" },
                { ChartType.Bar, "ScrollStacked", "StackedBar2D.swf" },
                { ChartType.Bar, "3D", "MSBar3D.swf" },
                { ChartType.Bar, "Scroll", "MSBar2D.swf" },
                { ChartType.Combination, "Scroll3D", "ScrollCombi2D.swf" },
                { ChartType.Combination, "3D", "MSColumnLine3D.swf" },
                { ChartType.Combination, "", "MSCombi2D.swf" },
                { ChartType.Pie, "3D", "Pie3D.swf" },
                { ChartType.Pie, "", "Pie2D.swf" },
                { ChartType.Doughnut, "3D", "Doughnut3D.swf" },
                { ChartType.Doughnut, "", "Doughnut2D.swf" },
                { ChartType.DualYCombination, "Scroll3D", "ScrollCombiDY2D.swf" },
                { ChartType.DualYCombination, "3D", "MSColumn3DLineDY.swf" },
                { ChartType.DualYCombination, "", "MSCombiDY2D.swf" },
                { ChartType.Funnel, "", "Funnel.swf" }, { ChartType.Pyramid, "", "Pyramid.swf" },
                { ChartType.Radar, "", "Radar.swf" }, { ChartType.Angular, "", "AngularGauge.swf" },
                { ChartType.Cylinder, "", "Cylinder.swf" },
                { ChartType.Thermometer, "", "Thermometer.swf" },
                { ChartType.Scatter, "", "Scatter.swf" }, { ChartType.Bubble, "", "Bubble.swf" } };
        for (Object[] c : cases) {
            String clientId = service.createChart((ChartType) c[0]);
            IAbstractChartDefine define = service.getChartDefine(clientId);
            try {
                // getAttribute is reached by reflection so that one loop serves every definition
                // class. Each result must be a BaseAttribute for the purpose to be set.
                BaseAttribute attribute = (BaseAttribute) define.getClass().getMethod("getAttribute").invoke(define);
                attribute.setChartPurpose((String) c[1]);
            } catch (ReflectiveOperationException e) {
                // A reflection failure becomes an AssertionError, so the test fails without a
                // throws clause.
                throw new AssertionError(e);
            }
            FlashInfo info = service.getFlashInfo(clientId);
            // The message names both the type and the purpose, so the failing row can be told
            // apart among the cases.
            assertEquals(c[0] + " " + c[1], c[2], info.getSwfFileName());
            // The FlashInfo must carry the client id it was asked for.
            assertEquals(clientId, info.getClientId());
        }
        assertEquals("maps/china/FCMap_China.swf",
                service.getFlashInfo(service.createChart(ChartType.Map)).getSwfFileName());

        // An unknown client id must not throw. It must give an empty FlashInfo: an empty file
        // name, zero width and no type.
        FlashInfo unknown = service.getFlashInfo("no-such-client");
        assertEquals("", unknown.getSwfFileName());
        assertEquals(0, unknown.getWidth());
        assertNull(unknown.getChartType());
    }

    @Test
    public void saveSaveAsOpenDeleteAndClose() {
        // The title and fields set on the live definition must survive a save and a later
        // openChart, which gives a new client over the stored row.
        String clientId = service.createChart(ChartType.Pie);
        service.getChartDefine(clientId).setTitle("销售额");
        ((BaseChartDefine) service.getChartDefine(clientId)).setChartFields(
                ChartTestSupport.fields("product:categories", "amount:yAxis"));
        String chartId = service.saveChart(clientId);

        IAbstractChartDefine opened = service.getChartDefine(service.openChart(chartId));
        assertEquals(ChartType.Pie, opened.getChartType());
        assertEquals("销售额", opened.getTitle());
        // Index 1 is amount, the second spec passed to fields, so field order must be kept through
        // storage.
        assertEquals("amount", ((SingleSeriesChartDefine) opened).getChartFields().get(1).getId());

        // a second save of the same client updates the same row
        service.getChartDefine(clientId).setTitle("利润");
        assertEquals(chartId, service.saveChart(clientId));
        assertEquals("利润", service.getChartDefine(service.openChart(chartId)).getTitle());

        // saveAsChart stores the same client's definition under a new id, so the copy carries the
        // latest title.
        String copyId = service.saveAsChart(clientId);
        assertNotEquals(chartId, copyId);
        assertEquals("利润", service.getChartDefine(service.openChart(copyId)).getTitle());

        // Deleting the first row must leave the copy alone: getChart gives null for the deleted
        // id, while the copy keeps type name Pie.
        service.deleteChart(chartId);
        assertNull(service.getChart(chartId));
        assertEquals("Pie", service.getChart(copyId).getType());

        // After close, the client's business object is gone, and getChartBO gives null.
        service.close(clientId);
        assertNull(service.getChartBO(clientId));
    }

    @Test
    public void typeSetOnAChartIsTheTypeSaved() {
        // The type set after creation, not the one the chart was created with, must go into c_type
        // and come back on open.
        String clientId = service.createChart(ChartType.Column);
        service.setChartType(clientId, ChartType.Line);
        String chartId = service.saveChart(clientId);
        assertEquals("Line", service.getChart(chartId).getType());
        assertEquals(ChartType.Line, service.getChartDefine(service.openChart(chartId)).getChartType());
    }

    @Test
    public void getChartSaveChartAndUpdateChart() {
        // Works on the entity directly, with an id chosen by the caller. updateChart must write
        // the extra content set on the loaded copy while keeping its type.
        Chart chart = new Chart();
        chart.setId("service-chart");
        chart.setType("Line");
        chart.setContent("<chart/>");
        service.saveChart(chart);
        chart = service.getChart("service-chart");
        chart.setExternaContent("extra");
        service.updateChart(chart);
        assertEquals("extra", service.getChart("service-chart").getExternaContent());
        assertEquals("Line", service.getChart("service-chart").getType());
    }
}
