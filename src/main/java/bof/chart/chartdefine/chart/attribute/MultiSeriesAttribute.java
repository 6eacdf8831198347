/*
 * Holds the display settings of a multi-series chart as strings: axis names and bounds, background
 * and canvas colours and angles, grid and division lines, labels, tooltip switches, line and
 * anchor drawing, sum options, and the limit values that ILimitAttritute asks for. Nearly every
 * accessor just stores or returns its field without parsing. Two setters do more. The outer-canvas
 * font colour setter fills in "#000000" for null or empty input. Setting onlyDataValueInToolTip to
 * "1" also sets the category and series-name tooltip fields to "0". DualYAttribute overrides many
 * of these accessors with its own fields.
 */
package bof.chart.chartdefine.chart.attribute;

public class MultiSeriesAttribute extends BaseAttribute implements ILimitAttritute
{	
	private String xaxisName;
	private String yaxisName;
	
	/**
	 * Values behind the ILimitAttritute accessors near the end of the class; they are kept as
	 * strings and never read elsewhere in this class.
	 */
	private String autoLimit;
	private String processLimit;
	private String largerPercent;	
	private String smallerPercent;
	
	/**
	 * Y axis bounds as given by the caller; no check keeps min below max.
	 */
	private String yaxisMinValue;
	private String yaxisMaxValue;
	private String showYAxisValues;
	private String legendPosition;
	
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
	/**
	 * Stored apart from numVDivLines, with its own accessor pair at the end of the class.
	 */
	private String numDivLines;
	private String adjustDiv;

	private String showBorder;
	
	private String showPercentageValue;
	private String labelStep;
	private String labelDirection;
	private String showLabels;
	
	private String chartRightMargin;
	
	/**
	 * Setting this to "1" through its setter also writes "0" into both fields below.
	 */
	private String onlyDataValueInToolTip;
	
	/**
	 * Both start as null; the only code here that assigns them is setOnlyDataValueInToolTip.
	 */
	private String seriesNameInToolTip;
	private String categoriesInToolTip;
	// for line
	private String lineThickness;
	private String drawAnchors;
	private String anchorRadius;

	private String connectorDashed;   //连接虚线 
	private String showShadow;	
	
	/**
	 * The sum flag and its label are independent strings; neither setter checks or changes the
	 * other.
	 */
	private String showSumAtEnd;	
	private String sumLabel;
	
	public String getShowBorder()
	{
		return showBorder;
	}

	public void setShowBorder(String showBorder)
	{
		this.showBorder = showBorder;
	}

	public String getShowPercentageValue()
	{
		return showPercentageValue;
	}

	public void setShowPercentageValue(String showPercentageValue)
	{
		this.showPercentageValue = showPercentageValue;
	}

	public String getShowAlternateHGridColor()
	{
		return showAlternateHGridColor;
	}

	public void setShowAlternateHGridColor(String showAlternateHGridColor)
	{
		this.showAlternateHGridColor = showAlternateHGridColor;
	}

	public String getAcnvAngel()
	{
		return acnvAngel;
	}

	public void setAcnvAngel(String acnvAngel)
	{
		this.acnvAngel = acnvAngel;
	}

	public String getBaseAngle()
	{
		return baseAngle;
	}

	public void setBaseAngle(String baseAngle)
	{
		this.baseAngle = baseAngle;
	}

	public String getBaseFontColor()
	{
		return baseFontColor;
	}

	public void setBaseFontColor(String baseFontColor)
	{
		this.baseFontColor = baseFontColor;
	}

	public String getBaseFontSize()
	{
		return baseFontSize;
	}

	public void setBaseFontSize(String baseFontSize)
	{
		this.baseFontSize = baseFontSize;
	}

	public String getBgAlpha()
	{
		return bgAlpha;
	}

	public void setBgAlpha(String bgAlpha)
	{
		this.bgAlpha = bgAlpha;
	}

	public String getBgAngle()
	{
		return bgAngle;
	}

	public void setBgAngle(String bgAngle)
	{
		this.bgAngle = bgAngle;
	}

	public String getBgColor()
	{
		return bgColor;
	}

	public void setBgColor(String bgColor)
	{
		this.bgColor = bgColor;
	}

	public String getBgColor2()
	{
		return bgColor2;
	}

	public void setBgColor2(String bgColor2)
	{
		this.bgColor2 = bgColor2;
	}

	public String getCanvasBgAlpha()
	{
		return canvasBgAlpha;
	}

	public void setCanvasBgAlpha(String canvasBgAlpha)
	{
		this.canvasBgAlpha = canvasBgAlpha;
	}

	public String getCanvasBgAngle()
	{
		return canvasBgAngle;
	}

	public void setCanvasBgAngle(String canvasBgAngle)
	{
		this.canvasBgAngle = canvasBgAngle;
	}

	public String getCanvasBgColor()
	{
		return canvasBgColor;
	}

	public void setCanvasBgColor(String canvasBgColor)
	{
		this.canvasBgColor = canvasBgColor;
	}

	public String getCanvasBgColor2()
	{
		return canvasBgColor2;
	}

	public void setCanvasBgColor2(String canvasBgColor2)
	{
		this.canvasBgColor2 = canvasBgColor2;
	}	
	
	public String getLegendPosition()
	{
		return legendPosition;
	}

	public void setLegendPosition(String legendPosition)
	{
		this.legendPosition = legendPosition;
	}
	
	public String getOutCnvBaseFontColor()
	{
		return outCnvBaseFontColor;
	}

	/**
	 * Null or "" becomes "#000000" before storing; for example, null gives "#000000" and "#336699"
	 * is kept as is. Checking null first keeps equals from being called on null.
	 */
	public void setOutCnvBaseFontColor(String outCnvBaseFontColor)
	{
		if(null==outCnvBaseFontColor || outCnvBaseFontColor.equals(""))
		{
			outCnvBaseFontColor = "#000000";
		}
		this.outCnvBaseFontColor = outCnvBaseFontColor;
	}

	public String getOutCnvBaseFontSize()
	{
		return outCnvBaseFontSize;
	}

	public void setOutCnvBaseFontSize(String outCnvBaseFontSize)
	{
		this.outCnvBaseFontSize = outCnvBaseFontSize;
	}
	
	public String getShowYAxisValues()
	{
		return showYAxisValues;
	}

	public void setShowYAxisValues(String showYAxisValues)
	{
		this.showYAxisValues = showYAxisValues;
	}
	
	public String getYaxisMaxValue()
	{
		return yaxisMaxValue;
	}

	/**
	 * Assigns its argument, named axisMaxValue, to the field without this; the Y min, Y name and X
	 * name setters below follow the same pattern.
	 */
	public void setYaxisMaxValue(String axisMaxValue)
	{
		yaxisMaxValue = axisMaxValue;
	}
	
	public String getYaxisMinValue()
	{
		return yaxisMinValue;
	}

	public void setYaxisMinValue(String axisMinValue)
	{
		yaxisMinValue = axisMinValue;
	}
	
	public String getYaxisName()
	{
		return yaxisName;
	}

	public void setYaxisName(String axisName)
	{
		yaxisName = axisName;
	}	


	public String getLineThickness()
	{
		return lineThickness;
	}

	public void setLineThickness(String lineThickness)
	{
		this.lineThickness = lineThickness;
	}

	public String getAlternateHGridColor()
	{
		return alternateHGridColor;
	}

	public void setAlternateHGridColor(String alternateHGridColor)
	{
		this.alternateHGridColor = alternateHGridColor;
	}

	public String getDivLineColor()
	{
		return divLineColor;
	}

	public void setDivLineColor(String divLineColor)
	{
		this.divLineColor = divLineColor;
	}

	public String getDivLineType()
	{
		return divLineType;
	}

	public void setDivLineType(String divLineType)
	{
		this.divLineType = divLineType;
	}

	public String getNumVDivLines()
	{
		return numVDivLines;
	}

	public void setNumVDivLines(String numVDivLines)
	{
		this.numVDivLines = numVDivLines;
	}
	
	 public String getAdjustDiv()
	    {
	        return adjustDiv;
	    }

	    public void setAdjustDiv(String adjustDiv)
	    {
	        this.adjustDiv = adjustDiv;
	    }

	public String getXaxisName()
	{
		return xaxisName;
	}

	public void setXaxisName(String axisName)
	{
		xaxisName = axisName;
	}

	public String getAnchorRadius()
	{
		return anchorRadius;
	}

	public void setAnchorRadius(String anchorRadius)
	{
		this.anchorRadius = anchorRadius;
	}

	public String getChartRightMargin()
	{
		return chartRightMargin;
	}

	public void setChartRightMargin(String chartRightMargin)
	{
		this.chartRightMargin = chartRightMargin;
	}

	public String getDrawAnchors()
	{
		return drawAnchors;
	}

	public void setDrawAnchors(String drawAnchors)
	{
		this.drawAnchors = drawAnchors;
	}
	
	public String getLabelDirection()
	{
		return labelDirection;
	}

	public void setLabelDirection(String labelDirection)
	{
		this.labelDirection = labelDirection;
	}

	public String getOnlyDataValueInToolTip()
	{
		return onlyDataValueInToolTip;
	}

	/**
	 * Handles one case specially. Passing "1" writes "0" into categoriesInToolTip and
	 * seriesNameInToolTip, then stores "1". Passing "0", null or anything else stores only this
	 * flag and leaves those two as they were.
	 */
	public void setOnlyDataValueInToolTip(String onlyDataValueInToolTip)
	{
		if(null != onlyDataValueInToolTip && onlyDataValueInToolTip.equals("1"))
		{
			// Passing something other than "1" later does not restore the values these two fields
			// had before.
			this.categoriesInToolTip = "0";
			this.seriesNameInToolTip = "0";
		}
		this.onlyDataValueInToolTip = onlyDataValueInToolTip;
	}

	/**
	 *  告诉ToolTip是否显示类别。
	 */
	public String getCategoriesInToolTip()
	{
		// Null until setOnlyDataValueInToolTip("1") has run; after that it is "0".
		return categoriesInToolTip;
	}

	public String getSeriesNameInToolTip()
	{
		// Follows the same rule: null at first, "0" once the data-only tooltip flag has been set
		// to "1".
		return seriesNameInToolTip;
	}
	
	public void setCategoriesInToolTip(String categoriesInToolTip)
	{
		// Omission
	}

	public void setSeriesNameInToolTip(String seriesNameInToolTip)
	{
		// Omission				
	}
	/************************************************************************/
	/* ILimitAttritute  实现	                                                     */
	/***********************************************************************/	
	public String getAutoLimit()
	{
		return autoLimit;
	}

	public void setAutoLimit(String autoLimit)
	{
		this.autoLimit = autoLimit;
	}

	public String getLargerPercent()
	{
		return largerPercent;
	}

	/**
	 * The argument is named percent but is stored unchanged in largerPercent.
	 */
	public void setLargerPercent(String percent)
	{
		largerPercent = percent;
	}

	public String getProcessLimit()
	{
		return processLimit;
	}

	public void setProcessLimit(String processLimit)
	{
		this.processLimit = processLimit;
	}

	public String getSmallerPercent()
	{
		return smallerPercent;
	}

	public void setSmallerPercent(String smallerPercent)
	{
		this.smallerPercent = smallerPercent;
	}

	public String getLabelStep()
	{
		return labelStep;
	}

	public void setLabelStep(String labelStep)
	{
		this.labelStep = labelStep;
	}

	public String getConnectorDashed()
	{
		return connectorDashed;
	}

	public void setConnectorDashed(String connectorDashed)
	{
		this.connectorDashed = connectorDashed;
	}

	public String getShowShadow()
	{
		return showShadow;
	}

	public void setShowShadow(String showShadow)
	{
		this.showShadow = showShadow;
	}

	public String getShowSumAtEnd()
	{
		return showSumAtEnd;
	}

	public void setShowSumAtEnd(String showSumAtEnd)
	{
		this.showSumAtEnd = showSumAtEnd;
	}

	public String getSumLabel()
	{
		return sumLabel;
	}

	public void setSumLabel(String sumLabel)
	{
		this.sumLabel = sumLabel;
	}

	public String getNumDivLines()
	{
		return numDivLines;
	}

	public void setNumDivLines(String numDivLines)
	{
		this.numDivLines = numDivLines;
	}

	public String getShowLabels()
	{
		return showLabels;
	}

	public void setShowLabels(String showLabels)
	{
		this.showLabels = showLabels;
	}	
	
	
}
