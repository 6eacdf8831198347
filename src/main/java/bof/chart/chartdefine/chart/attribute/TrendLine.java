/*
 * Describes one trend line as string attributes and copies it to and from a DOM element.
 * loadFromXML reads all six attributes. appendToXmlElement always writes value and color, and
 * writes the other four only when they are non-null and non-empty. Because DOM getAttribute
 * returns an empty string for a missing attribute, a line loaded from XML and written back keeps
 * its absent optional attributes absent.
 */
package bof.chart.chartdefine.chart.attribute;

import org.w3c.dom.Element;

/**
 *  这是一个趋势线对象使用的定义
 */
public class TrendLine
{
	private String color;
	
	private String value;
	
	private String displayValue;
	
	private String endValue;
	
	private String alpha;
	
	private String parentYAxis;
	
	/**
	 * Example: with value "50" and a colour set, alpha "" and the rest null, the element gets only
	 * value and color.
	 */
	public void appendToXmlElement(Element xmlElement)
	{
		xmlElement.setAttribute("value", value);
		xmlElement.setAttribute("color", color);
		// Each optional attribute is skipped when it is null or "", so an empty string cannot
		// clear an attribute that the element already has.
		if(null!=displayValue && !displayValue.equals(""))
		{
			xmlElement.setAttribute("displayValue", displayValue);
		}
		if(null!=endValue && !endValue.equals(""))
		{
			xmlElement.setAttribute("endValue", endValue);
		}
		if(null!=parentYAxis && !parentYAxis.equals(""))
		{
			xmlElement.setAttribute("parentYAxis", parentYAxis);
		}
		if(null!=alpha && !alpha.equals(""))
		{
			xmlElement.setAttribute("alpha", alpha);
		}
	}

	/**
	 * Overwrites all six fields, including any set earlier through setters. An attribute missing
	 * from the element becomes "" rather than null.
	 */
	public void loadFromXML(Element xmlElement)
	{
		value = xmlElement.getAttribute("value");
		color = xmlElement.getAttribute("color");
		endValue = xmlElement.getAttribute("endValue");
		parentYAxis = xmlElement.getAttribute("parentYAxis");
		alpha = xmlElement.getAttribute("alpha");
		displayValue = xmlElement.getAttribute("displayValue");
	}
	
	public String getAlpha()
	{
		return alpha;
	}

	public void setAlpha(String alpha)
	{
		this.alpha = alpha;
	}

	public String getColor()
	{
		return color;
	}

	public void setColor(String color)
	{
		this.color = color;
	}

	public String getDisplayValue()
	{
		return displayValue;
	}

	public void setDisplayValue(String displayValue)
	{
		this.displayValue = displayValue;
	}

	public String getEndValue()
	{
		return endValue;
	}

	public void setEndValue(String endValue)
	{
		this.endValue = endValue;
	}

	public String getParentYAxis()
	{
		return parentYAxis;
	}

	public void setParentYAxis(String parentYAxis)
	{
		this.parentYAxis = parentYAxis;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}
	
	
}
