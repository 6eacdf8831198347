/*
 * Holds string settings for a gauge-style chart on top of the common ones inherited from
 * BaseAttribute. All values are kept as text with no parsing or range checks. The base font color
 * and font size getters supply a default when the value is unset.
 */
package bof.chart.chartdefine.chart.attribute;

public class AngularAttribute extends BaseAttribute implements ILimitAttritute{
	/**
	 * This and the fields below are stored exactly as given, including null or empty strings,
	 * unless a getter below substitutes a default.
	 */
	private String gaugeScaleAngle;
	private String majorTMNumber;
	private String gaugeStyle;
	private String valueBelowPivot;
	private String legendPosition;
	private String baseFontSize;
	private String baseFontColor;
	private String autoLimit;
	private String processLimit;
	private String largerPercent;
	private String smallerPercent;
	private String gaugeColor;
	
	public String getBaseFontColor() {
		// A null or empty value is replaced with "333333" and saved back into the field, so after
		// this call the field is never empty until a setter clears it again.
		if(null == baseFontColor || baseFontColor.equals("")){
			baseFontColor = "333333";
		}
		return baseFontColor;
	}
	public void setBaseFontColor(String baseFontColor) {
		this.baseFontColor = baseFontColor;
	}
	public String getBaseFontSize() {
		// Same pattern as the color: a null or empty size becomes "12" and is stored, so getter
		// calls change the object's state.
		if(null == baseFontSize || baseFontSize.equals("")){
			baseFontSize = "12";
		}
		return baseFontSize;
	}
	/**
	 * Accepts an empty string; the default is applied only at the next read.
	 */
	public void setBaseFontSize(String baseFontSize) {
		this.baseFontSize = baseFontSize;
	}
	public String getGaugeScaleAngle() {
		return gaugeScaleAngle;
	}
	public void setGaugeScaleAngle(String gaugeScaleAngle) {
		this.gaugeScaleAngle = gaugeScaleAngle;
	}
	public String getGaugeStyle() {
		return gaugeStyle;
	}
	public void setGaugeStyle(String gaugeStyle) {
		this.gaugeStyle = gaugeStyle;
	}
	public String getLegendPosition() {
		return legendPosition;
	}
	public void setLegendPosition(String legendPosition) {
		this.legendPosition = legendPosition;
	}
	public String getMajorTMNumber() {
		return majorTMNumber;
	}
	public void setMajorTMNumber(String majorTMNumber) {
		this.majorTMNumber = majorTMNumber;
	}
	public String getValueBelowPivot() {
		return valueBelowPivot;
	}
	public void setValueBelowPivot(String valueBelowPivot) {
		this.valueBelowPivot = valueBelowPivot;
	}
	public String getAutoLimit() {
		return autoLimit;
	}
	public void setAutoLimit(String autoLimit) {
		this.autoLimit = autoLimit;
	}
	public String getLargerPercent() {
		// Kept as text; nothing here checks that it is numeric or lies between 0 and 100.
		return largerPercent;
	}
	public void setLargerPercent(String largerPercent) {
		this.largerPercent = largerPercent;
	}
	public String getProcessLimit() {
		return processLimit;
	}
	public void setProcessLimit(String processLimit) {
		this.processLimit = processLimit;
	}
	public String getSmallerPercent() {
		return smallerPercent;
	}
	public void setSmallerPercent(String smallerPercent) {
		this.smallerPercent = smallerPercent;
	}

	public String getGaugeColor() {
		return gaugeColor;
	}
	public void setGaugeColor(String gaugeColor) {
		this.gaugeColor = gaugeColor;
	}

}
