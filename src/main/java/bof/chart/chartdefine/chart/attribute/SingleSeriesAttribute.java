/*
 * Holds the settings of a single-series chart as strings: background colour, alpha and angles,
 * base font, border and percentage switches, legend position, outer-canvas font and a data-only
 * tooltip switch. It extends BaseAttribute directly, so none of the MultiSeriesAttribute axis,
 * grid, tooltip or limit fields are inherited. Each accessor copies its value unchanged, except
 * the outer-canvas font colour setter, which replaces null or empty input with "#000000".
 */
package bof.chart.chartdefine.chart.attribute;

/**
 *  单序列图的属性
 */
public class SingleSeriesAttribute extends BaseAttribute
{	
	private String bgColor;
	private String bgColor2;
	private String bgAlpha;
	private String baseAngle;
	private String bgAngle;
	
	private String baseFontSize;
	private String baseFontColor;

	private String showBorder;   //是否显示边框
	
	
	private String showPercentageValue;
	private String legendPosition; 

	/**
	 * The colour field is null until its setter runs; after that the setter's default keeps it
	 * from being null or empty.
	 */
	private String outCnvBaseFontColor;
	private String outCnvBaseFontSize;
	private String onlyDataValueInToolTip;

	public String getShowBorder()
	{
		return showBorder;
	}

	public void setShowBorder(String showBorder)
	{
		this.showBorder = showBorder;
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

	public String getShowPercentageValue()
	{
		return showPercentageValue;
	}

	public void setShowPercentageValue(String showPercentageValue)
	{
		this.showPercentageValue = showPercentageValue;
	}

	public String getOnlyDataValueInToolTip()
	{
		return onlyDataValueInToolTip;
	}

	/**
	 * Only stores the flag. Unlike the multi-series version, this class has no category or
	 * series-name tooltip fields to set as a side effect.
	 */
	public void setOnlyDataValueInToolTip(String onlyDataValueInToolTip)
	{
		this.onlyDataValueInToolTip = onlyDataValueInToolTip;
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
	 * Null or "" is stored as "#000000"; any other value, for example "#FFFFFF", is stored as
	 * given.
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
	
}
