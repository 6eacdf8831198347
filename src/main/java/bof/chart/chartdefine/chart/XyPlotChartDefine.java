/*
 * Loads and writes a chart definition with base settings, an attribute object, chart fields and
 * two separate trend-line lists. Entries from "trendLine" elements go to trendLines, and entries
 * from "vtrendLine" elements go to vtrendLines. toXmlStr writes the first list through the shared
 * helper. It builds the "vtrendLines" container for the second list by hand.
 */
package bof.chart.chartdefine.chart;

import bof.chart.chartdefine.chart.attribute.TrendLine;
import bof.chart.chartdefine.chart.attribute.XYPlotAttribute;
import bof.chart.util.ChartUtil;
import bof.util.XmlUtility;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XyPlotChartDefine extends BaseChartDefine {
	private XYPlotAttribute attribute;
	private List<TrendLine> trendLines;
	/**
	 * Holds the entries read from "vtrendLine" elements, kept apart from trendLines.
	 */
	private List<TrendLine> vtrendLines;

	public XyPlotChartDefine() {
	}

	public XyPlotChartDefine(Element node) {
		super(node);
	}

	@Override
	public void loadFromXML(Element node) {
		setBaseChartDefine(node);
		Element attr = (Element) node.getElementsByTagName("attributes").item(0);
		if (null == attribute) {
			attribute = new XYPlotAttribute();
		}
		ChartUtil.fillObjectFromXML(attribute, attr);

		NodeList fds = node.getElementsByTagName("field");
		setChartFields(fds);

		NodeList trendLinesNode = node.getElementsByTagName("trendLine");
		// Tag matching is exact, so "vtrendLine" elements are not picked up here; the field is
		// assigned directly rather than through the setter.
		trendLines = getTrendLinesFromNodes(trendLinesNode);

		NodeList vtrendLinesNode = node.getElementsByTagName("vtrendLine");
		vtrendLines = getTrendLinesFromNodes(vtrendLinesNode);

	}

	@Override
	public String toXmlStr() {
		Document doc = XmlUtility.newDocument();
		Element chart = doc.createElement("chart");
		doc.appendChild(chart);
		appendBaseDefineToElement(chart, doc);

		Element attributesNode = doc.createElement("attributes");
		ChartUtil.fillElementFromObject(attributesNode, attribute);
		chart.appendChild(attributesNode);

		appendFieldsToElement(chart, doc);

		appendTrendLinesToElement(chart, doc, trendLines);

		// When the list is null or empty, no "vtrendLines" element is written at all.
		if (vtrendLines != null && vtrendLines.size() > 0) {
			Element trendLinesNode = doc.createElement("vtrendLines");
			for (TrendLine tl : vtrendLines) {
				Element trendLineNode = doc.createElement("vtrendLine");
				// Each entry writes its own attributes onto a new "vtrendLine" element, which is
				// then added to the container.
				tl.appendToXmlElement(trendLineNode);
				trendLinesNode.appendChild(trendLineNode);
			}
			chart.appendChild(trendLinesNode);
		}
		return docToString(doc);
	}

	public XYPlotAttribute getAttribute() {
		return attribute;
	}

	public void setAttribute(XYPlotAttribute attribute) {
		this.attribute = attribute;
	}

	public List<TrendLine> getTrendLines() {
		return trendLines;
	}

	public void setTrendLines(List<TrendLine> trendLines) {
		this.trendLines = trendLines;
	}

	public List<TrendLine> getVtrendLines() {
		return vtrendLines;
	}

	public void setVtrendLines(List<TrendLine> vtrendLines) {
		this.vtrendLines = vtrendLines;
	}

}
