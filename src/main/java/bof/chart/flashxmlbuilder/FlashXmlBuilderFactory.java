/*
 * Maps a chart's ChartType to the builder that produces its flash XML. create reads the type from
 * the ChartBO and checks the branches in order. Several types share one builder: Combination,
 * Column, Bar, Line and Area all use MultiSeriesXmlBuilder, and Pie, Pyramid, Doughnut and Funnel
 * use SingleSeriesXmlBuilder. Both arguments are passed unchanged to the chosen builder's
 * constructor.
 */
package bof.chart.flashxmlbuilder;

import bof.chart.ChartBO;
import bof.chart.chartdefine.ChartType;
import bof.chart.flashxmlbuilder.chart.AngularXmlBuilder;
import bof.chart.flashxmlbuilder.chart.BubbleXmlBuilder;
import bof.chart.flashxmlbuilder.chart.CylinderXmlBuilder;
import bof.chart.flashxmlbuilder.chart.DualYCombinationXmlBuilder;
import bof.chart.flashxmlbuilder.chart.MultiSeriesXmlBuilder;
import bof.chart.flashxmlbuilder.chart.RadarXmlBuilder;
import bof.chart.flashxmlbuilder.chart.ScatterXmlBuilder;
import bof.chart.flashxmlbuilder.chart.SingleSeriesXmlBuilder;
import bof.chart.flashxmlbuilder.chart.WaterfallXmlBuilder;

/**
 * 按图表类型创建 flash xml builder 的工厂
 */
public class FlashXmlBuilderFactory {

    /**
     * The private constructor prevents instances; the class is used only through the static
     * create.
     */
    private FlashXmlBuilderFactory() {
    }

    /**
     * 创建 builder
     */
    public static AbstractChartBuilder create(ChartBO chartBO,
            ExternalInfo externalInfo) {
        AbstractChartBuilder ret = null;
        // chartBO must not be null, since it is dereferenced here.
        ChartType chartType = chartBO.getChartType();

        if (chartType == ChartType.Angular) {
            ret = new AngularXmlBuilder(chartBO, externalInfo);

        } else if (chartType == ChartType.Map) {
            ret = new MapXmlBuilder(chartBO, externalInfo);

        } else if (chartType == ChartType.Cylinder
                || chartType == ChartType.Thermometer) {
            ret = new CylinderXmlBuilder(chartBO, externalInfo);

        } else if (chartType == ChartType.Combination
                || chartType == ChartType.Column || chartType == ChartType.Bar
                || chartType == ChartType.Line || chartType == ChartType.Area) {
            // 普通二维 column, bar 这样的图表
            ret = new MultiSeriesXmlBuilder(chartBO, externalInfo);

        } else if (chartType == ChartType.Pie || chartType == ChartType.Pyramid
                || chartType == ChartType.Doughnut
                || chartType == ChartType.Funnel) {
            // 单系列图表
            ret = new SingleSeriesXmlBuilder(chartBO, externalInfo);

        } else if (chartType == ChartType.Radar) {
            ret = new RadarXmlBuilder(chartBO, externalInfo);

        } else if (chartType == ChartType.Scatter) {
            ret = new ScatterXmlBuilder(chartBO, externalInfo);

        } else if (chartType == ChartType.Bubble) {
            ret = new BubbleXmlBuilder(chartBO, externalInfo);

        } else if (chartType == ChartType.DualYCombination) {
            ret = new DualYCombinationXmlBuilder(chartBO, externalInfo);

        } else if(chartType == ChartType.Waterfall) {
            ret = new WaterfallXmlBuilder(chartBO, externalInfo);

        } else {
            // Any type not matched above, including a null type, gets NullXmlBuilder. For example,
            // Radar maps to RadarXmlBuilder, while an unlisted type ends here. As a result, create
            // never returns null.
            ret = new NullXmlBuilder(chartBO, externalInfo);
        }

        return ret;
    }

}
