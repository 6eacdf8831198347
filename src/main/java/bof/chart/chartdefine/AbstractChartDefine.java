package bof.chart.chartdefine;

import org.w3c.dom.Element;

/**
 * Base of every chart definition: size, title, type and extend info, and the XML form.
 */
public abstract class AbstractChartDefine implements IAbstractChartDefine {

	protected int width;

	protected int height;

	/**
	 * Never null: the builders write it as the caption. Definitions read from XML get "" for an
	 * absent title too.
	 */
	protected String title = "";

	private ChartType chartType;

	/**
	 * Extra content stored beside the definition (Chart.externaContent).
	 */
	private String extendInfo;

	public AbstractChartDefine() {
	}

	/**
	 * Subclasses load the element themselves after this constructor.
	 */
	public AbstractChartDefine(Element ele) {
	}

	/**
	 * Reads the definition from its XML element.
	 */
	public abstract void loadFromXML(Element ele);

	/**
	 * @return the definition as an XML document string
	 */
	public abstract String toXmlStr();

	/**
	 * Reads the chartType, width, height and title attributes; absent ones are left as they are.
	 */
	protected void loadBaseAttributes(Element ele) {
		if (ele.hasAttribute("chartType")) {
			chartType = ChartType.valueOf(ele.getAttribute("chartType"));
		}
		if (ele.hasAttribute("width")) {
			width = Integer.parseInt(ele.getAttribute("width"));
		}
		if (ele.hasAttribute("height")) {
			height = Integer.parseInt(ele.getAttribute("height"));
		}
		if (ele.hasAttribute("title")) {
			title = ele.getAttribute("title");
		}
	}

	/**
	 * Writes the chartType, width, height and title attributes; a null type or title is left out.
	 */
	protected void saveBaseAttributes(Element ele) {
		if (null != chartType) {
			ele.setAttribute("chartType", chartType.toString());
		}
		ele.setAttribute("width", String.valueOf(width));
		ele.setAttribute("height", String.valueOf(height));
		if (null != title) {
			ele.setAttribute("title", title);
		}
	}

	public ChartType getChartType() {
		return chartType;
	}

	public void setChartType(ChartType chartType) {
		this.chartType = chartType;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getExtendInfo() {
		return extendInfo;
	}

	public void setExtendInfo(String extendInfo) {
		this.extendInfo = extendInfo;
	}
}
