package bof.chart.chartdefine.map;

import bof.chart.chartdefine.IAbstractChartDefine;

/**
 * 地图定义接口
 */
public interface IMapDefine extends IAbstractChartDefine {
}
