package bof.chart.chartdefine.chart.attribute;

import org.w3c.dom.Element;

/**
 * 指标颜色: colour and alpha of one data series, stored as a mtricColor element.
 */
public class DataSeries
{
	private String color;

	private String alpha;

	public void loadFromXML(Element xmlElement)
	{
		color = xmlElement.getAttribute("color");
		alpha = xmlElement.getAttribute("alpha");
	}

	/**
	 * Null values are left out.
	 */
	public void appendToXmlElement(Element xmlElement)
	{
		if(null != color)
		{
			xmlElement.setAttribute("color", color);
		}
		if(null != alpha)
		{
			xmlElement.setAttribute("alpha", alpha);
		}
	}

	public String getColor()
	{
		return color;
	}

	public void setColor(String color)
	{
		this.color = color;
	}

	public String getAlpha()
	{
		return alpha;
	}

	public void setAlpha(String alpha)
	{
		this.alpha = alpha;
	}
}
