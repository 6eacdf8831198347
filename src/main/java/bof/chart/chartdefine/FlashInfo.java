/*
 * Carries what a page needs to embed one chart's flash movie: plain getters and setters over size,
 * chart type, client id and swf file name, with no checks on the values set.
 */
package bof.chart.chartdefine;

/**
 * What a page needs to embed a chart's flash: its file, size, type and client id.
 */
public class FlashInfo {

	private int width;

	private int height;

	private ChartType chartType;

	private String clientId;

	/**
	 * Starts as "" rather than null, so reading it before setSwfFileName gives an empty name.
	 */
	private String swfFileName = "";

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public ChartType getChartType() {
		return chartType;
	}

	public void setChartType(ChartType chartType) {
		this.chartType = chartType;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getSwfFileName() {
		return swfFileName;
	}

	public void setSwfFileName(String swfFileName) {
		this.swfFileName = swfFileName;
	}
}
