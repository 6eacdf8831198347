/*
 * Holds the extra string settings an XY-plot chart adds on top of the multi-series attributes:
 * x-axis minimum, maximum and unit, anchor radius and colors, the showVerticalLine flag and the
 * xadjustDiv value. Every value is stored exactly as set, with no parsing, range check or default,
 * so an unset property reads back as null.
 */
package bof.chart.chartdefine.chart.attribute;

public class XYPlotAttribute extends MultiSeriesAttribute {
  /**
   * The x-axis bounds are plain strings, so nothing here checks that they are numeric or that the
   * minimum lies below the maximum.
   */
  private String xaxisMinValue;
  private String xaxisMaxValue;
  private String xaxisUnit;
  private String anchorRadius;
  private String anchorBorderColor;
  private String anchorBgColor;
  private String showVerticalLine;
  private String xadjustDiv;
  
  public String getShowVerticalLine() {
    return this.showVerticalLine;
  }
  
  public void setShowVerticalLine(String showVerticalLine) {
    this.showVerticalLine = showVerticalLine;
  }
  
  public String getAnchorBgColor() {
    return anchorBgColor;
  }
  
  public void setAnchorBgColor(String anchorBgColor) {
    this.anchorBgColor = anchorBgColor;
  }
  
  public String getAnchorBorderColor() {
    return anchorBorderColor;
  }
  
  public void setAnchorBorderColor(String anchorBorderColor) {
    this.anchorBorderColor = anchorBorderColor;
  }
  
  /**
   * Overrides the base-class accessor pair, so reads and writes of anchorRadius, even through a
   * MultiSeriesAttribute reference, use this subclass's own field.
   */
  @Override
  public String getAnchorRadius() {
    return anchorRadius;
  }
  
  @Override
  public void setAnchorRadius(String anchorRadius) {
    this.anchorRadius = anchorRadius;
  }
  
  public String getXaxisMaxValue() {
    return xaxisMaxValue;
  }
  
  public void setXaxisMaxValue(String axisMaxValue) {
    this.xaxisMaxValue = axisMaxValue;
  }
  
  public String getXaxisMinValue() {
    return xaxisMinValue;
  }
  
  public void setXaxisMinValue(String axisMinValue) {
    this.xaxisMinValue = axisMinValue;
  }
  
  public String getXaxisUnit() {
    return xaxisUnit;
  }
  
  public void setXaxisUnit(String axisUnit) {
    this.xaxisUnit = axisUnit;
  }
  
  public String getXadjustDiv() {
    return xadjustDiv;
  }
  
  public void setXadjustDiv(String xadjustDiv) {
    this.xadjustDiv = xadjustDiv;
  }
}
