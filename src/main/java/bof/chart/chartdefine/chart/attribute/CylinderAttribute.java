/*
 * Holds the cylinder and thermometer display settings as strings, beside the members inherited
 * from BaseAttribute. The four limit fields are what the automatic axis-limit code reads through
 * ILimitAttritute. The rest are background, angle and font settings, passed along as stored.
 */
package bof.chart.chartdefine.chart.attribute;

/**
 * Attributes of cylinder and thermometer charts. Every field is a String, since ChartUtil copies
 * each declared field to and from the XML by reflection.
 */
public class CylinderAttribute extends BaseAttribute implements ILimitAttritute
{
	/**
	 * These back the ILimitAttritute getters below. Nothing is parsed here, so a percent is handed
	 * on exactly as stored, text included.
	 */
	private String autoLimit;
	private String processLimit;
	private String largerPercent;
	private String smallerPercent;

	/**
	 * The background settings have no defaults, so each stays null until it is set or read from
	 * the definition.
	 */
	private String bgColor;
	private String bgColor2;
	private String bgAlpha;
	private String baseAngle;
	private String bgAngle;

	/**
	 * Kept as text like every other field here, not as a number.
	 */
	private String baseFontSize;

	public String getAutoLimit()
	{
		return autoLimit;
	}

	public void setAutoLimit(String autoLimit)
	{
		this.autoLimit = autoLimit;
	}

	public String getProcessLimit()
	{
		return processLimit;
	}

	public void setProcessLimit(String processLimit)
	{
		this.processLimit = processLimit;
	}

	public String getLargerPercent()
	{
		return largerPercent;
	}

	public void setLargerPercent(String largerPercent)
	{
		this.largerPercent = largerPercent;
	}

	public String getSmallerPercent()
	{
		return smallerPercent;
	}

	public void setSmallerPercent(String smallerPercent)
	{
		this.smallerPercent = smallerPercent;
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

	public String getBgAlpha()
	{
		return bgAlpha;
	}

	public void setBgAlpha(String bgAlpha)
	{
		this.bgAlpha = bgAlpha;
	}

	public String getBaseAngle()
	{
		return baseAngle;
	}

	public void setBaseAngle(String baseAngle)
	{
		this.baseAngle = baseAngle;
	}

	public String getBgAngle()
	{
		return bgAngle;
	}

	public void setBgAngle(String bgAngle)
	{
		this.bgAngle = bgAngle;
	}

	public String getBaseFontSize()
	{
		return baseFontSize;
	}

	public void setBaseFontSize(String baseFontSize)
	{
		this.baseFontSize = baseFontSize;
	}
}
