/*
 * Base class for builders that turn a ChartBO plus ExternalInfo into flash chart XML. Subclasses
 * supply checkChart, getFlashXml and writeFlashXml. Per its comment, checkChart is run before the
 * XML is generated.
 */
package bof.chart.flashxmlbuilder;

import bof.chart.ChartBO;

import java.io.OutputStream;

/**
 * 所有模块的抽象基类
 */
public abstract class AbstractChartBuilder {
    /**
     * 对应的ChartBO 对象
     */
    protected ChartBO chartBO;

 
    /**
     * 额外信息
     */
    protected ExternalInfo externalInfo;

    /**
     * 客户端 Id
     */
    protected String clientId;

    public AbstractChartBuilder(ChartBO chartBO, ExternalInfo externalInfo) {
        this.chartBO = chartBO;
        this.externalInfo = externalInfo;
    }

    public abstract String getFlashXml();

    public abstract void writeFlashXml(OutputStream os);

    /**
     * 在生成 xml 之前做相应的检查
     * 如果无法生成图表 则返回 false
     */
    public abstract boolean checkChart();

    /**
     * Returns null unless a subclass overrides it.
     */
    public String getCommonXml() {
        return null;
    }

    public ChartBO getChartBO() {
        return chartBO;
    }

    public void setChartBO(ChartBO chartBO) {
        this.chartBO = chartBO;
    }

    public ExternalInfo getExternalInfo() {
        return externalInfo;
    }

    public void setExternalInfo(ExternalInfo externalInfo) {
        this.externalInfo = externalInfo;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
