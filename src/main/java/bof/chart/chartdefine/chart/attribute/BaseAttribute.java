/*
 * Holds display settings shared by chart attribute classes as plain strings. The chartPurpose text
 * alone drives the true3D, scroll and stacked flags through substring checks. Two setters turn
 * null or empty input into defaults.
 */
package bof.chart.chartdefine.chart.attribute;

public class BaseAttribute {
	private String chartPurpose;
	private String showValues;
	private String clickEvent;
	private String captionFontsize;
	private String captionFontcolor;
	private String decimals;
	private String forceDecimals;


	/**
	 * indexOf is case-sensitive and matches anywhere in the text: "StackedColumn3D" makes both
	 * true3D and stacked return true, while "column3d" gives false.
	 */
	public boolean true3D(){
		if(null == chartPurpose){
			return false;
		}
		if(chartPurpose.indexOf("3D")!=-1){
			return true;
		}
		return false;
	}
	
	public boolean scroll(){
		if(null == chartPurpose){
			return false;
		}
		// A purpose with "Scroll" anywhere, such as "ScrollArea", counts; null always gives false.
		if(chartPurpose.indexOf("Scroll")!=-1){
			return true;
		}
		return false;
	}
	
	public boolean stacked(){
		if(null == chartPurpose){
			return false;
		}
		if(chartPurpose.indexOf("Stacked")!=-1){
			return true;
		}
		return false;
	}

	public String getCaptionFontcolor() {
		return captionFontcolor;
	}
	public void setCaptionFontcolor(String captionFontcolor) {
		this.captionFontcolor = captionFontcolor;
	}
	public String getCaptionFontsize() {
		return captionFontsize;
	}
	public void setCaptionFontsize(String captionFontsize) {
		this.captionFontsize = captionFontsize;
	}
	public String getChartPurpose() {
		return chartPurpose;
	}
	public void setChartPurpose(String chartPurpose) {
		this.chartPurpose = chartPurpose;
	}
	public String getClickEvent() {
		return clickEvent;
	}
	public void setClickEvent(String clickEvent) {
		this.clickEvent = clickEvent;
	}
	public String getShowValues() {
		return showValues;
	}
	public void setShowValues(String showValues) {
		// The default is applied only when this setter runs; a field never set stays null, and
		// getShowValues then returns null.
		if(null == showValues || showValues.equals("")){
			showValues = "1";
		}
		this.showValues = showValues;
	}
	public String getDecimals() {
		return decimals;
	}
	public void setDecimals(String decimals) {
		// Null or empty input becomes "2"; any other text, numeric or not, is kept as given.
		if(null == decimals || decimals.equals("")){
			decimals = "2";
		}
		this.decimals = decimals;
	}

	public String getForceDecimals() {
		return forceDecimals;
	}

	public void setForceDecimals(String forceDecimals) {
		this.forceDecimals = forceDecimals;
	}

}
