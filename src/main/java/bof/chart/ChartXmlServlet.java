/*
 * Answers each request with the Flash data XML of one session chart. service first binds the
 * request's session and the request itself into ChartModule's shared state module, then
 * writeFlashXml reads the ChartBO stored under the clientId parameter and streams the builder's
 * output to the response. RuntimeExceptions are logged and rethrown wrapped in ServletException.
 */
package bof.chart;

import bof.chart.chartdefine.ChartType;
import bof.chart.flashxmlbuilder.AbstractChartBuilder;
import bof.chart.flashxmlbuilder.ExternalInfo;
import bof.chart.flashxmlbuilder.FlashXmlBuilderFactory;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class ChartXmlServlet extends HttpServlet {
    private static final long serialVersionUID = 1L;

    private final Logger log = Logger
            .getLogger(ChartXmlServlet.class);

    protected void service(HttpServletRequest request,
            HttpServletResponse response) throws ServletException, IOException {
        try {
            // Must come before writeFlashXml, which reads the chart through the state module's
            // session.
            ChartModule.getInstance().getStateModule().setSession(
                    request.getSession());
            ChartModule.getInstance().getStateModule().setRequest(request);

            writeFlashXml(request, response);
        } catch (RuntimeException e) {
            log.error("Error",e);
            throw new ServletException(e);
        }
    }

    private void writeFlashXml(HttpServletRequest request,
            HttpServletResponse response) throws IOException {
        String clientId = request.getParameter("clientId");
        ChartBO chartBO = (ChartBO) ChartModule.getInstance().getStateModule()
                .getSessionAttribute(clientId);
        String chartFlashId = request.getParameter("chartFlashId");
        // The chartFlashId parameter may be absent; whatever it holds, null included, is handed to
        // the builder unchanged.
        ExternalInfo externalInfo = new ExternalInfo(chartFlashId);
        
        // gauge-like charts take a metric index
        ChartType chartType = chartBO.getChartDefine().getChartType();
        
        if(chartType == ChartType.Angular || chartType == ChartType.Cylinder ||
                chartType == ChartType.Thermometer) {
            
            String metricIndex = request.getParameter("metricIndex");
            if(null == metricIndex) {
                // A missing metricIndex means the first metric; a non-numeric value makes parseInt
                // throw NumberFormatException, which service logs and wraps.
                metricIndex = "0";
            }
            externalInfo.setMetricIndex(Integer.parseInt(metricIndex));
        }
        
        AbstractChartBuilder builder = FlashXmlBuilderFactory.create(chartBO, externalInfo);

        builder.setClientId(clientId);
        builder.writeFlashXml(response.getOutputStream());
    }
}
