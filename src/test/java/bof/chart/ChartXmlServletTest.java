/*
 * Drives ChartXmlServlet with mock requests that share the session set up by
 * ChartTestSupport.start. It checks the chart XML the servlet writes for a client's chart. The
 * response bytes are decoded as gb2312, so non-ASCII labels must come through the servlet's
 * encoding unchanged.
 */
package bof.chart;

import static bof.chart.ChartTestSupport.data;
import static bof.chart.ChartTestSupport.fields;
import static bof.chart.ChartTestSupport.service;
import static bof.chart.ChartTestSupport.values;
import static org.junit.Assert.assertEquals;

import bof.chart.chartdefine.ChartType;
import bof.chart.chartdefine.chart.AngularChartDefine;
import bof.chart.chartdefine.chart.BaseChartDefine;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.w3c.dom.Document;

public class ChartXmlServletTest {

    /**
     * Builds a fresh GET on the servlet path that reuses the started request's session, so the
     * servlet can find the client chart created under it. metricIndex is added only when given,
     * which lets a test check the default.
     */
    private Document get(MockHttpServletRequest request, String clientId, String metricIndex) throws Exception {
        MockHttpServletRequest get = new MockHttpServletRequest("GET", "/chart/ChartXmlServlet");
        get.setSession(request.getSession());
        get.addParameter("clientId", clientId);
        get.addParameter("chartFlashId", "c1");
        if (metricIndex != null) {
            get.addParameter("metricIndex", metricIndex);
        }
        MockHttpServletResponse response = new MockHttpServletResponse();
        new ChartXmlServlet().service(get, response);
        // Decoding must match the charset the servlet writes. Any other charset would garble the
        // labels compared below.
        return ChartTestSupport.parse(new String(response.getContentAsByteArray(), "gb2312"));
    }

    @Test
    public void servesTheXmlOfTheSessionsChart() throws Exception {
        MockHttpServletRequest request = ChartTestSupport.start();
        String clientId = service.createChart(ChartType.Pie);
        ((BaseChartDefine) service.getChartDefine(clientId)).setChartFields(
                fields("product:categories", "amount:yAxis"));
        service.setProvider(clientId, data("product,amount", "茶,30", "水,70"));

        Document doc = get(request, clientId, null);
        // set elements follow the provider's rows, so the first label and the second value come
        // from different rows.
        assertEquals("茶", values(doc, "set", "label").get(0));
        assertEquals("70", values(doc, "set", "value").get(1));
    }

    @Test
    public void gaugeShowsTheMetricIndexRow() throws Exception {
        MockHttpServletRequest request = ChartTestSupport.start();
        String clientId = service.createChart(ChartType.Angular);
        AngularChartDefine define = (AngularChartDefine) service.getChartDefine(clientId);
        define.setChartFields(fields("sales:yAxis"));
        define.getAttribute().setShowValues("1");
        service.setProvider(clientId, data("sales", "40", "70"));

        // With metricIndex 1 the dial must show the second row, 70. Without it, it must show the
        // first row, 40.
        assertEquals("70", values(get(request, clientId, "1"), "dial", "value").get(0));
        assertEquals("40", values(get(request, clientId, null), "dial", "value").get(0));
    }
}
