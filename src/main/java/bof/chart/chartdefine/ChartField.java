package bof.chart.chartdefine;

import org.w3c.dom.Element;

/**
 * 图形坐标字段: a data column and the part it plays on the chart.
 */
public class ChartField {

	/**
	 * id of the data column
	 */
	private String id;

	private String alias;

	private AxisType type;

	/**
	 * series kind in a combination chart, null elsewhere
	 */
	private ChartType renderAs;

	/**
	 * Reads the id, alias, type and renderAs attributes; an empty type or renderAs stays null.
	 */
	public void loadFromXML(Element xmlElement) {
		id = xmlElement.getAttribute("id");
		alias = xmlElement.getAttribute("alias");
		String value = xmlElement.getAttribute("type");
		type = value.equals("") ? null : AxisType.valueOf(value);
		value = xmlElement.getAttribute("renderAs");
		renderAs = value.equals("") ? null : ChartType.valueOf(value);
	}

	/**
	 * Writes the attributes that loadFromXML reads; renderAs only when set.
	 */
	public void appendToXmlElement(Element xmlElement) {
		xmlElement.setAttribute("id", id);
		xmlElement.setAttribute("alias", alias);
		if (null != type) {
			xmlElement.setAttribute("type", type.name());
		}
		if (null != renderAs) {
			xmlElement.setAttribute("renderAs", renderAs.name());
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public AxisType getType() {
		return type;
	}

	public void setType(AxisType type) {
		this.type = type;
	}

	public ChartType getRenderAs() {
		return renderAs;
	}

	public void setRenderAs(ChartType renderAs) {
		this.renderAs = renderAs;
	}
}
