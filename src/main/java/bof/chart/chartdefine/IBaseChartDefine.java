package bof.chart.chartdefine;

/**
 * 图形定义接口: the definitions of the non-map chart types.
 */
public interface IBaseChartDefine extends IAbstractChartDefine {
}
