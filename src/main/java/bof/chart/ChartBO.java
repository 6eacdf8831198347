package bof.chart;

import bof.chart.chartdata.AbstractChartDataProvider;
import bof.chart.chartdefine.AbstractChartDefine;
import bof.chart.chartdefine.ChartDefineFactory;
import bof.chart.chartdefine.ChartType;
import bof.chart.chartdefine.IAbstractChartDefine;
import bof.chart.repository.Chart;
import bof.chart.repository.ChartDAO;
import bof.util.UUIDGenerator;
import bof.util.XmlUtility;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;

public class ChartBO implements IChartBO {
    
    /**
     * Shared by all instances; it is used only to report failures in deleteChart.
     */
    private static final Logger log = Logger.getLogger(ChartBO.class);

    // chart ID
    private String chartId;
    
    // chart type
    private ChartType chartType;

    // its definition
    private AbstractChartDefine chartDefine;

    // its data provider
    private AbstractChartDataProvider chartDataProvider;

    /**
     * Default constructor
     */
    public ChartBO() {
        // A new BO starts as a Column chart with that type's default definition and no chartId, so
        // its first saveChart creates a new stored chart.
        chartType = ChartType.Column;
        chartDefine = ChartDefineFactory.creatDefaultChartDefine(chartType);

    }

    /**
     * Rebuilds a BO from its stored row: the type string must name a ChartType constant, because
     * valueOf throws otherwise.
     */
    public ChartBO(String chartId) {
        ChartDAO dao = ChartDAO.getInstance();
        Chart chart = dao.load(chartId);
        chartType = ChartType.valueOf(chart.getType());
        String chartDefineXmlStr = chart.getContent();
        Document doc = XmlUtility.parse(chartDefineXmlStr);
        chartDefine = ChartDefineFactory.creatChartDefine(chartType, doc
                .getDocumentElement());
        // saveChart reads the type from chartDefine rather than from the chartType field, so the
        // definition must carry it.
        chartDefine.setChartType(chartType);
        // Carried over so that saving this BO again writes back the same extend info.
        chartDefine.setExtendInfo(chart.getExternaContent());
        this.chartId = chartId;
    }

    final String emptyChartXml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><chart/>";


    /**
     * save chartBO
     * 
     * @return id of saved bo
     */
    public String saveChart() {
        ChartDAO dao = ChartDAO.getInstance();
        Chart chart = null;
        // A null chartId means a new chart. The generated id is kept on this BO, so later saves
        // update the same row.
        if (chartId == null) {
            this.chartId = UUIDGenerator.generate();
            chart = new Chart();
            chart.setId(this.chartId);
        } else {
            // An existing row is reloaded, and its type, content and extend info are then
            // overwritten from chartDefine.
            chart = dao.load(this.chartId);
        }
        // The stored type comes from chartDefine, which setChartType keeps in step.
        chart.setType(this.chartDefine.getChartType().toString());
        chart.setContent(this.chartDefine.toXmlStr());

        chart.setExternaContent(this.chartDefine.getExtendInfo());

        dao.save(chart);
        return this.chartId;
    }

    /**
     * delete chartBO
     * 
     */
    public void deleteChart(String chartId) {
        // Failures are logged with their cause and passed on to the caller.
        try {
            ChartDAO dao = ChartDAO.getInstance();
            dao.deleteById(chartId);
        } catch (Exception e) {
            log.error("\u5220\u9664\u56fe\u5f62\u9519\u8bef", e);
            throw e;
        }
    }

    /**
     * set chartType
     * 
     * @param chartType
     */
    public void setChartType(ChartType chartType) {
        // The definition gets the same type, so saveChart stores the type set here.
        this.chartType = chartType;
        this.chartDefine.setChartType(chartType);
    }

    /**
     * Getter of ChartDataProvider
     * 
     * @return ChartDataProvider
     */
    public AbstractChartDataProvider getChartDataProvider() {
        return chartDataProvider;
    }

    /**
     * Setter of ChartDataProvider
     * 
     * @param chartDataProvider
     */
    public void setChartDataProvider(
            AbstractChartDataProvider chartDataProvider) {
        this.chartDataProvider = chartDataProvider;
    }

    /**
     * Getter of AbstractChartDefine
     * 
     * @return AbstractChartDefine
     */
    public AbstractChartDefine getChartDefine() {
        return chartDefine;
    }

    /**
     * Setter of AbstractChartDefine
     * 
     * @param chartDefine
     *            AbstractChartDefine
     */
    public void setChartDefine(IAbstractChartDefine chartDefine) {
        // The argument must be an AbstractChartDefine, or the cast throws ClassCastException. The
        // overload used is chosen by the argument's declared type.
        this.chartDefine = (AbstractChartDefine) chartDefine;
    }

    /**
     * Getter of ChartId
     * 
     * @return ChartId
     */
    public String getChartId() {
        return chartId;
    }

    /**
     * Setter of ChartId
     * 
     * @param chartId
     */
    public void setChartId(String chartId) {
        this.chartId = chartId;
    }
    
    /**
     * Setter of chartDefine
     * 
     * @param chartDefine
     */
    public void setChartDefine(AbstractChartDefine chartDefine) {
        this.chartDefine = chartDefine;
    }

    /**
     * get chart type
     * 
     * @return chart type
     */
    public ChartType getChartType() {
        return chartType;
    }
}
