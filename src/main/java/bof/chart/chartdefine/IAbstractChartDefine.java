/*
 * Declares the common chart definition properties as paired getters and setters: chart type,
 * integer width and height, and title.
 */
package bof.chart.chartdefine;

/**
 *
 * 公共定义接口
 *
 * 
 */

public interface IAbstractChartDefine {


	public void setChartType(ChartType chartType);
	public void setHeight(int height);
	public void setWidth(int width);
	public void setTitle(String title);
	
	public ChartType getChartType();
	public int getHeight();
	public String getTitle();
	public int getWidth();

	
}
