package bof.chart.chartdefine;

/**
 * The part a chart field plays on the chart.
 */
public enum AxisType {
	/** x axis categories */
	categories,
	/** primary y axis value */
	yAxis,
	/** secondary y axis value */
	syAxis,
	/** series grouping */
	series,
	/** point name of xy plots */
	name,
	/** bubble size */
	zAxis
}
