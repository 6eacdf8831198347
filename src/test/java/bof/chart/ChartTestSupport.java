package bof.chart;

import bof.chart.chartdata.AbstractChartDataProvider;
import bof.chart.chartdata.BaseChartData;
import bof.chart.chartdata.ChartCellData;
import bof.chart.chartdata.ChartDataField;
import bof.chart.chartdefine.AxisType;
import bof.chart.chartdefine.ChartField;
import bof.framework.StartListener;
import bof.util.XmlUtility;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContextEvent;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletContext;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Starts the platform through the web app's start listener (once per JVM) and builds test data.
 */
public class ChartTestSupport {

    private static boolean started;

    public static final ChartService service = ChartService.getInstance();

    /**
     * Starts the platform once and puts a new request and session on the state module.
     */
    public static synchronized MockHttpServletRequest start() {
        if (!started) {
            new StartListener().contextInitialized(new ServletContextEvent(new MockServletContext()));
            started = true;
        }
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/chart/example.jsp");
        request.setContextPath("/chart");
        request.setSession(new MockHttpSession());
        ChartModule.getInstance().getStateModule().setSession(request.getSession());
        ChartModule.getInstance().getStateModule().setRequest(request);
        return request;
    }

    /**
     * @param spec
     *            "id:axisType" per field, e.g. "region:categories", "sales:yAxis"
     */
    public static List<ChartField> fields(String... spec) {
        List<ChartField> fields = new ArrayList<ChartField>();
        for (String s : spec) {
            ChartField field = new ChartField();
            field.setId(s.split(":")[0]);
            field.setAlias(s.split(":")[0].toUpperCase());
            field.setType(AxisType.valueOf(s.split(":")[1]));
            fields.add(field);
        }
        return fields;
    }

    /**
     * A provider over CSV lines: the first holds the column ids; a cell "v|d" has value v and
     * display value d, a plain cell both.
     */
    public static AbstractChartDataProvider data(String... lines) {
        List<ChartDataField> columns = new ArrayList<ChartDataField>();
        for (String id : lines[0].split(",")) {
            columns.add(new ChartDataField(id));
        }
        List<List<ChartCellData>> rows = new ArrayList<List<ChartCellData>>();
        for (int i = 1; i < lines.length; i++) {
            List<ChartCellData> row = new ArrayList<ChartCellData>();
            for (String cell : lines[i].split(",", -1)) {
                String[] parts = cell.split("\\|");
                row.add(new ChartCellData(parts[0], parts[parts.length - 1]));
            }
            rows.add(row);
        }
        final BaseChartData dataSet = new BaseChartData(columns, rows);
        return new AbstractChartDataProvider() {
            public BaseChartData getDataSet() {
                return dataSet;
            }
        };
    }

    public static Document parse(String xml) {
        return XmlUtility.parse(xml);
    }

    /** The values of an attribute over the elements with that tag, in document order. */
    public static List<String> values(Document doc, String tag, String attribute) {
        List<String> values = new ArrayList<String>();
        NodeList nodes = doc.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) {
            values.add(((Element) nodes.item(i)).getAttribute(attribute));
        }
        return values;
    }
}
