/*
 * Holds the settings of a chart that has a second Y axis, all stored as strings. It adds to the
 * multi-series settings an sy axis and a py axis, each with a name and min and max values, along
 * with Y max/min ratio values and their switches and an is3D flag. Most accessors override the
 * ones in MultiSeriesAttribute and read or write a field declared again in this class. A value set
 * through this class therefore lives in its own field, and the parent's private field of the same
 * name is not written through these methods. Nothing is parsed or checked; only the outer-canvas
 * font colour setter supplies a default.
 */
package bof.chart.chartdefine.chart.attribute;

public class DualYAttribute extends MultiSeriesAttribute
{	
	/**
	 * Names and bounds for the sy axis. These and the py fields below have no counterpart in
	 * MultiSeriesAttribute and are reached only through the plain accessors near the end of the
	 * class.
	 */
	private String syAxisName;
	private String syAxisMinValue;
	private String syAxisMaxValue;
	
	private String pyAxisName;
	private String pyAxisMinValue;
	private String pyAxisMaxValue;
	
	private String xaxisName;
	private String yaxisName;
	
	/**
	 * Switch and value pairs for the Y max and min ratios. Each is stored on its own, so setting a
	 * ratio does not change its use flag and the reverse.
	 */
	private String useYMaxRatio;
	private String ymaxRatio;
	private String useYMinRatio;
	
	private String yminRatio;
	private String yaxisMinValue;
	private String yaxisMaxValue;
	private String showYAxisValues;
	private String legendPosition;
	private String lineThickness;	
	
	/**
	 * Starts as null. After any call to the setter below it is never null or empty, because that
	 * setter substitutes "#000000".
	 */
	private String outCnvBaseFontSize;
	private String outCnvBaseFontColor;	
	
	private String bgColor;
	private String bgColor2;
	private String bgAlpha;
	private String baseAngle;
	private String bgAngle;
	
	private String baseFontSize;
	private String baseFontColor;

	private String canvasBgColor;
	private String canvasBgColor2;
	private String canvasBgAlpha;
	private String acnvAngel;
	private String canvasBgAngle;
	
	private String divLineColor;
	private String divLineType;
	private String alternateHGridColor;
	private String numVDivLines;
	
	private String showAlternateHGridColor;
	private String adjustDiv;
	
	private String showBorder;
	
	private String showPercentageValue;	
	
	private String is3D;
	
	@Override
	public String getAcnvAngel()
	{
		return acnvAngel;
	}
	@Override
	public void setAcnvAngel(String acnvAngel)
	{
		this.acnvAngel = acnvAngel;
	}
	@Override
	public String getAdjustDiv()
	{
		return adjustDiv;
	}
	@Override
	public void setAdjustDiv(String adjustDiv)
	{
		this.adjustDiv = adjustDiv;
	}
	@Override
	public String getAlternateHGridColor()
	{
		return alternateHGridColor;
	}
	@Override
	public void setAlternateHGridColor(String alternateHGridColor)
	{
		this.alternateHGridColor = alternateHGridColor;
	}
	@Override
	public String getBaseAngle()
	{
		return baseAngle;
	}
	@Override
	public void setBaseAngle(String baseAngle)
	{
		this.baseAngle = baseAngle;
	}
	@Override
	public String getBaseFontColor()
	{
		return baseFontColor;
	}
	@Override
	public void setBaseFontColor(String baseFontColor)
	{
		this.baseFontColor = baseFontColor;
	}
	@Override
	public String getBaseFontSize()
	{
		return baseFontSize;
	}
	@Override
	public void setBaseFontSize(String baseFontSize)
	{
		this.baseFontSize = baseFontSize;
	}
	@Override
	public String getBgAlpha()
	{
		return bgAlpha;
	}
	@Override
	public void setBgAlpha(String bgAlpha)
	{
		this.bgAlpha = bgAlpha;
	}
	@Override
	public String getBgAngle()
	{
		return bgAngle;
	}
	@Override
	public void setBgAngle(String bgAngle)
	{
		this.bgAngle = bgAngle;
	}
	@Override
	public String getBgColor()
	{
		return bgColor;
	}
	@Override
	public void setBgColor(String bgColor)
	{
		this.bgColor = bgColor;
	}
	@Override
	public String getBgColor2()
	{
		return bgColor2;
	}
	@Override
	public void setBgColor2(String bgColor2)
	{
		this.bgColor2 = bgColor2;
	}
	@Override
	public String getCanvasBgAlpha()
	{
		return canvasBgAlpha;
	}
	@Override
	public void setCanvasBgAlpha(String canvasBgAlpha)
	{
		this.canvasBgAlpha = canvasBgAlpha;
	}
	@Override
	public String getCanvasBgAngle()
	{
		return canvasBgAngle;
	}
	@Override
	public void setCanvasBgAngle(String canvasBgAngle)
	{
		this.canvasBgAngle = canvasBgAngle;
	}
	@Override
	public String getCanvasBgColor()
	{
		return canvasBgColor;
	}
	@Override
	public void setCanvasBgColor(String canvasBgColor)
	{
		this.canvasBgColor = canvasBgColor;
	}
	@Override
	public String getCanvasBgColor2()
	{
		return canvasBgColor2;
	}
	@Override
	public void setCanvasBgColor2(String canvasBgColor2)
	{
		this.canvasBgColor2 = canvasBgColor2;
	}
	@Override
	public String getDivLineColor()
	{
		return divLineColor;
	}
	@Override
	public void setDivLineColor(String divLineColor)
	{
		this.divLineColor = divLineColor;
	}
	@Override
	public String getDivLineType()
	{
		return divLineType;
	}
	@Override
	public void setDivLineType(String divLineType)
	{
		this.divLineType = divLineType;
	}
	/**
	 * Accessors for is3D and the ratio fields are new to this class and copy the argument straight
	 * into the field, with no range or format check.
	 */
	public String getIs3D()
	{
		return is3D;
	}
	public void setIs3D(String is3D)
	{
		this.is3D = is3D;
	}
	@Override
	public String getLegendPosition()
	{
		return legendPosition;
	}
	@Override
	public void setLegendPosition(String legendPosition)
	{
		this.legendPosition = legendPosition;
	}
	@Override
	public String getLineThickness()
	{
		return lineThickness;
	}
	@Override
	public void setLineThickness(String lineThickness)
	{
		this.lineThickness = lineThickness;
	}
	@Override
	public String getNumVDivLines()
	{
		return numVDivLines;
	}
	@Override
	public void setNumVDivLines(String numVDivLines)
	{
		this.numVDivLines = numVDivLines;
	}
	@Override
	public String getOutCnvBaseFontColor()
	{
		return outCnvBaseFontColor;
	}
	/**
	 * Null and "" are both replaced before storing: setOutCnvBaseFontColor("") stores "#000000",
	 * while setOutCnvBaseFontColor("#FF0000") stores "#FF0000" unchanged. Any other string, such
	 * as one holding only spaces, is kept as given.
	 */
	@Override
	public void setOutCnvBaseFontColor(String outCnvBaseFontColor)
	{
		if(null==outCnvBaseFontColor || outCnvBaseFontColor.equals(""))
		{
			outCnvBaseFontColor = "#000000";
		}
		this.outCnvBaseFontColor = outCnvBaseFontColor;
	}
	@Override
	public String getOutCnvBaseFontSize()
	{
		return outCnvBaseFontSize;
	}
	@Override
	public void setOutCnvBaseFontSize(String outCnvBaseFontSize)
	{
		this.outCnvBaseFontSize = outCnvBaseFontSize;
	}
	@Override
	public String getShowAlternateHGridColor()
	{
		return showAlternateHGridColor;
	}
	@Override
	public void setShowAlternateHGridColor(String showAlternateHGridColor)
	{
		this.showAlternateHGridColor = showAlternateHGridColor;
	}
	@Override
	public String getShowBorder()
	{
		return showBorder;
	}
	@Override
	public void setShowBorder(String showBorder)
	{
		this.showBorder = showBorder;
	}
	@Override
	public String getShowPercentageValue()
	{
		return showPercentageValue;
	}
	@Override
	public void setShowPercentageValue(String showPercentageValue)
	{
		this.showPercentageValue = showPercentageValue;
	}
	@Override
	public String getShowYAxisValues()
	{
		return showYAxisValues;
	}
	@Override
	public void setShowYAxisValues(String showYAxisValues)
	{
		this.showYAxisValues = showYAxisValues;
	}
	public String getUseYMaxRatio()
	{
		return useYMaxRatio;
	}
	public void setUseYMaxRatio(String useYMaxRatio)
	{
		this.useYMaxRatio = useYMaxRatio;
	}
	public String getUseYMinRatio()
	{
		return useYMinRatio;
	}
	public void setUseYMinRatio(String useYMinRatio)
	{
		this.useYMinRatio = useYMinRatio;
	}
	/**
	 * The X and Y axis overrides that follow store their arguments unchanged, like the simpler
	 * accessors above.
	 */
	@Override
	public String getXaxisName()
	{
		return xaxisName;
	}
	@Override
	public void setXaxisName(String xaxisName)
	{
		this.xaxisName = xaxisName;
	}
	@Override
	public String getYaxisMaxValue()
	{
		return yaxisMaxValue;
	}
	@Override
	public void setYaxisMaxValue(String yaxisMaxValue)
	{
		this.yaxisMaxValue = yaxisMaxValue;
	}
	@Override
	public String getYaxisMinValue()
	{
		return yaxisMinValue;
	}
	@Override
	public void setYaxisMinValue(String yaxisMinValue)
	{
		this.yaxisMinValue = yaxisMinValue;
	}
	@Override
	public String getYaxisName()
	{
		return yaxisName;
	}
	@Override
	public void setYaxisName(String yaxisName)
	{
		this.yaxisName = yaxisName;
	}
	public String getYmaxRatio()
	{
		return ymaxRatio;
	}
	public void setYmaxRatio(String ymaxRatio)
	{
		this.ymaxRatio = ymaxRatio;
	}
	public String getYminRatio()
	{
		return yminRatio;
	}
	public void setYminRatio(String yminRatio)
	{
		this.yminRatio = yminRatio;
	}
	/**
	 * The sy setters take an argument named axisMaxValue, axisMinValue or axisName and assign it
	 * without this, which works because no local shares the field name.
	 */
	public String getSyAxisMaxValue()
	{
		return syAxisMaxValue;
	}
	public void setSyAxisMaxValue(String axisMaxValue)
	{
		syAxisMaxValue = axisMaxValue;
	}
	public String getSyAxisMinValue()
	{
		return syAxisMinValue;
	}
	public void setSyAxisMinValue(String axisMinValue)
	{
		syAxisMinValue = axisMinValue;
	}
	public String getSyAxisName()
	{
		return syAxisName;
	}
	public void setSyAxisName(String axisName)
	{
		syAxisName = axisName;
	}
	/**
	 * The py accessors are new here; the py max setter comes last in the class but behaves like
	 * the other setters.
	 */
	public String getPyAxisMaxValue()
	{
		return pyAxisMaxValue;
	}
	public String getPyAxisMinValue()
	{
		return pyAxisMinValue;
	}
	public void setPyAxisMinValue(String pyAxisMinValue)
	{
		this.pyAxisMinValue = pyAxisMinValue;
	}
	public String getPyAxisName()
	{
		return pyAxisName;
	}
	public void setPyAxisName(String pyAxisName)
	{
		this.pyAxisName = pyAxisName;
	}
	public void setPyAxisMaxValue(String pyAxisMaxValue)
	{
		this.pyAxisMaxValue = pyAxisMaxValue;
	}
	
}
