package bof.chart.chartdefine;

/**
 * 图形类型. The name is what t_chart.c_type stores.
 */
public enum ChartType {
	Column, Bar, Line, Area, Combination, DualYCombination, Waterfall, Pie, Doughnut, Pyramid, Funnel,
	Radar, Angular, Cylinder, Thermometer, Scatter, Bubble, Map
}
