<%--
  Example page: plays the part of the application pages that call IChartService. Plain text out.
  Parameter action: create, set, info, xml, save, saveAs, open, delete, close, image, roots,
  children, toMap, toParent, mapCode (see README.md).
--%><%@ page contentType="text/plain; charset=UTF-8" trimDirectiveWhitespaces="true"
    import="bof.chart.*, bof.chart.chartdata.*, bof.chart.chartdefine.*, bof.util.XmlUtility, java.io.ByteArrayOutputStream, java.util.*"
%><%!
    /** The caller's data provider: CSV whose first line holds the column ids. */
    static class CsvDataProvider extends AbstractChartDataProvider {
        private final BaseChartData dataSet;

        CsvDataProvider(String csv) {
            String[] lines = csv.trim().split("\r?\n");
            List<ChartDataField> fields = new ArrayList<ChartDataField>();
            for (String id : lines[0].split(",")) {
                fields.add(new ChartDataField(id.trim()));
            }
            List<List<ChartCellData>> rows = new ArrayList<List<ChartCellData>>();
            for (int i = 1; i < lines.length; i++) {
                List<ChartCellData> row = new ArrayList<ChartCellData>();
                for (String cell : lines[i].split(",")) {
                    row.add(new ChartCellData(cell.trim(), cell.trim()));
                }
                rows.add(row);
            }
            dataSet = new BaseChartData(fields, rows);
        }

        public BaseChartData getDataSet() {
            return dataSet;
        }
    }
%><%
    request.setCharacterEncoding("UTF-8");
    ChartModule.getInstance().getStateModule().setSession(request.getSession());
    ChartModule.getInstance().getStateModule().setRequest(request);

    IChartService service = ChartService.getInstance();
    String action = request.getParameter("action");
    String clientId = request.getParameter("clientId");

    if ("create".equals(action)) {
        String type = request.getParameter("type");
        out.println(type == null ? service.creatChart() : service.createChart(ChartType.valueOf(type)));
    } else if ("set".equals(action)) {
        ChartType type = ChartType.valueOf(request.getParameter("type"));
        String define = request.getParameter("define");
        if (define != null) {
            AbstractChartDefine chartDefine = ChartDefineFactory.creatChartDefine(type,
                    XmlUtility.parse(define).getDocumentElement());
            chartDefine.setChartType(type);
            service.setChartDefine(clientId, chartDefine);
        }
        service.setChartType(clientId, type);
        String data = request.getParameter("data");
        if (data != null) {
            service.setProvider(clientId, new CsvDataProvider(data));
        }
        out.println("ok");
    } else if ("info".equals(action)) {
        FlashInfo info = service.getFlashInfo(clientId);
        out.println("swfFileName=" + info.getSwfFileName());
        out.println("width=" + info.getWidth());
        out.println("height=" + info.getHeight());
        out.println("chartType=" + info.getChartType());
    } else if ("xml".equals(action)) {
        out.println(service.getFalshXml(clientId));
    } else if ("save".equals(action)) {
        out.println(service.saveChart(clientId));
    } else if ("saveAs".equals(action)) {
        out.println(service.saveAsChart(clientId));
    } else if ("open".equals(action)) {
        out.println(service.openChart(request.getParameter("chartId")));
    } else if ("delete".equals(action)) {
        service.deleteChart(request.getParameter("chartId"));
        out.println("deleted");
    } else if ("close".equals(action)) {
        service.close(clientId);
        out.println("closed");
    } else if ("image".equals(action)) {
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        if (service.saveAsImage(image, clientId)) {
            response.setContentType("image/png");
            response.getOutputStream().write(image.toByteArray());
            return;
        }
        out.println("false");
    } else if ("roots".equals(action) || "children".equals(action)) {
        List<List<String>> areas = "roots".equals(action) ? ChartService.getInstance().getMapAreaRootValue()
                : ChartService.getInstance().getMapAreaChildValue(request.getParameter("parent"));
        for (List<String> area : areas) {
            out.println(area.get(0) + "," + area.get(1) + "," + area.get(2));
        }
    } else if ("toMap".equals(action)) {
        service.changeToMap(clientId, request.getParameter("code"));
        out.println(service.getCurrentMapCode(clientId));
    } else if ("toParent".equals(action)) {
        service.changeToParentMap(clientId);
        out.println(service.getCurrentMapCode(clientId));
    } else if ("mapCode".equals(action)) {
        out.println(service.getCurrentMapCode(clientId));
    } else {
        response.sendError(400, "unknown action: " + action);
    }
%>