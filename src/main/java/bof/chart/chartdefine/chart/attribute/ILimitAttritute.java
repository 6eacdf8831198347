package bof.chart.chartdefine.chart.attribute;

/**
 * The settings of the automatic axis limits (see AutoLimit). Values are strings as stored.
 */
public interface ILimitAttritute {

	/**
	 * @return "1" when the limits are computed from the data
	 */
	public String getAutoLimit();

	/**
	 * @return "1" when the computed limits are rounded
	 */
	public String getProcessLimit();

	/**
	 * @return percent by which the upper limit is widened
	 */
	public String getLargerPercent();

	/**
	 * @return percent by which the lower limit is widened
	 */
	public String getSmallerPercent();
}
