/*
 * Reads a chart definition from an XML element and writes it back as an XML string. loadFromXML
 * fills the inherited base settings first, then the attribute object, the chart fields, the trend
 * lines, the data series taken from "mtricColor" elements and a DataProcessing block. toXmlStr
 * writes the same parts under a fresh "chart" root. The true3D, scroll and stacked checks pass
 * through to the attribute object.
 */
package bof.chart.chartdefine.chart;

import bof.chart.chartdefine.chart.attribute.DataProcessing;
import bof.chart.chartdefine.chart.attribute.DataSeries;
import bof.chart.chartdefine.chart.attribute.DualYAttribute;
import bof.chart.chartdefine.chart.attribute.TrendLine;
import bof.chart.util.ChartUtil;
import bof.util.XmlUtility;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DualYChartDefine  extends BaseChartDefine{
	/**
	 * Created on the first load if absent and reused on later loads; while it is still null,
	 * true3D, scroll and stacked all return false.
	 */
	private DualYAttribute attribute;
	private List<TrendLine> trendLines;
	/**
	 * Filled from "mtricColor" elements on load and written back through
	 * appendMetricColorsToElement.
	 */
	private List<DataSeries> dataSeries;
	private DataProcessing dataProcessing;
	

	
	public List<DataSeries> getDataSeries() {
		return dataSeries;
	}


	public void setDataSeries(List<DataSeries> dataSeries) {
		this.dataSeries = dataSeries;
	}

	public List<TrendLine> getTrendLines() {
		return trendLines;
	}


	public void setTrendLines(List<TrendLine> trendLines) {
		this.trendLines = trendLines;
	}
	
	public DualYChartDefine() {
	}
	
	public DualYChartDefine(Element node) {
		super(node);
	}

	@Override
	public void loadFromXML(Element node) {
		setBaseChartDefine(node);
		if(null == attribute){
			attribute = new DualYAttribute();
		}
		// getElementsByTagName searches all descendants in document order, so this takes the first
		// "attributes" element at any depth, not only a direct child.
		Element attr = (Element)node.getElementsByTagName("attributes").item(0);
		ChartUtil.fillObjectFromXML(attribute, attr);
		
		NodeList fds = node.getElementsByTagName("field");
		setChartFields(fds);
		
		NodeList trendLines = node.getElementsByTagName("trendLine");
		List<TrendLine> tllist = getTrendLinesFromNodes(trendLines);
		setTrendLines(tllist);
		
		NodeList metricColors = node.getElementsByTagName("mtricColor");
		List<DataSeries> rangelist = getMetricColorsFromNodes(metricColors);
		setDataSeries(rangelist);
		
		// With no "DataProcessing" element, item(0) is null and DataProcessing.loadFromXML returns
		// at once, so an empty DataProcessing object is still stored rather than null.
		Element dataProcessingEle = (Element)node.getElementsByTagName("DataProcessing").item(0);
		DataProcessing dp = new DataProcessing();
		dp.loadFromXML(dataProcessingEle);
		setDataProcessing(dp);
	}

	@Override
	public String toXmlStr() {
		Document doc = XmlUtility.newDocument();
		Element chart = doc.createElement("chart");
		doc.appendChild(chart);
		// Children are appended in load order: base settings, attributes, fields, trend lines,
		// series, then data processing.
		appendBaseDefineToElement(chart,doc);
		
		Element attributesNode = doc.createElement("attributes");
		ChartUtil.fillElementFromObject(attributesNode,attribute);
		chart.appendChild(attributesNode);
		
		appendFieldsToElement(chart,doc);
		
		appendTrendLinesToElement(chart,doc,getTrendLines());
		appendMetricColorsToElement(chart,doc,getDataSeries());
		appendDataProcessingToElement(chart,doc,dataProcessing);

		return docToString(doc);
	}

	@Override
	public boolean true3D() {
		if(null == attribute){
			return false;
		}
		return attribute.true3D();
	}


	@Override
	public boolean scroll() {
		if(null == attribute){
			return false;
		}
		return attribute.scroll();
	}


	@Override
	public boolean stacked() {
		if(null == attribute){
			return false;
		}
		return attribute.stacked();
	}

	public DualYAttribute getAttribute() {
		return attribute;
	}

	public void setAttribute(DualYAttribute attribute) {
		this.attribute = attribute;
	}


	public DataProcessing getDataProcessing() {
		return dataProcessing;
	}


	public void setDataProcessing(DataProcessing dataProcessing) {
		this.dataProcessing = dataProcessing;
	}
}
