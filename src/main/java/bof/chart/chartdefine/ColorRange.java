package bof.chart.chartdefine;

import org.w3c.dom.Element;

/**
 * 色度区间: the values from minValue to maxValue take this colour and display value.
 */
public class ColorRange {

	private String minValue;

	private String maxValue;

	private String color;

	private String displayValue;

	/**
	 * Reads the minValue, maxValue, color and dispalyValue attributes.
	 */
	public void loadFromXML(Element xmlElement) {
		minValue = xmlElement.getAttribute("minValue");
		maxValue = xmlElement.getAttribute("maxValue");
		color = xmlElement.getAttribute("color");
		displayValue = xmlElement.getAttribute("dispalyValue");
	}

	/**
	 * Writes the attributes that loadFromXML reads; null values are left out.
	 */
	public void appendToXmlElement(Element xmlElement) {
		setAttribute(xmlElement, "minValue", minValue);
		setAttribute(xmlElement, "maxValue", maxValue);
		setAttribute(xmlElement, "color", color);
		setAttribute(xmlElement, "dispalyValue", displayValue);
	}

	private void setAttribute(Element xmlElement, String name, String value) {
		if (null != value) {
			xmlElement.setAttribute(name, value);
		}
	}

	public String getMinValue() {
		return minValue;
	}

	public void setMinValue(String minValue) {
		this.minValue = minValue;
	}

	public String getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(String maxValue) {
		this.maxValue = maxValue;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getDisplayValue() {
		return displayValue;
	}

	public void setDisplayValue(String displayValue) {
		this.displayValue = displayValue;
	}
}
