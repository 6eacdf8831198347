/*
 * Turns a chart definition held in an XML element into fields, and those fields back into an XML
 * string. Loading runs in a fixed sequence: inherited base settings, the attribute object, fields,
 * trend lines, data series read from "mtricColor" elements, and a DataProcessing block.
 * Serialising builds a new document with a "chart" root and appends the same parts in that
 * sequence. The true3D, scroll and stacked queries come from the attribute object and are false
 * until one is set or loaded.
 */
package bof.chart.chartdefine.chart;

import bof.chart.chartdefine.chart.attribute.DataProcessing;
import bof.chart.chartdefine.chart.attribute.DataSeries;
import bof.chart.chartdefine.chart.attribute.MultiSeriesAttribute;
import bof.chart.chartdefine.chart.attribute.TrendLine;
import bof.chart.util.ChartUtil;
import bof.util.XmlUtility;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MultiSeriesChartDefine extends BaseChartDefine{

	private MultiSeriesAttribute attribute;
	private List<TrendLine> trendLines;
	private List<DataSeries> dataSeries;
	private DataProcessing dataProcessing;
	
	public MultiSeriesChartDefine() {
	}
	
	public MultiSeriesChartDefine(Element node) {
		super(node);
	}

	@Override
	public void loadFromXML(Element node) {
		setBaseChartDefine(node);
		// Only the first "attributes" element found anywhere below node is used; any further ones
		// are ignored.
		Element attr = (Element)node.getElementsByTagName("attributes").item(0);
		// An attribute object that already exists is refilled in place instead of being replaced.
		if(null == attribute){
			attribute = new MultiSeriesAttribute();
		}
		ChartUtil.fillObjectFromXML(attribute, attr);
		
		NodeList fds = node.getElementsByTagName("field");
		setChartFields(fds);
		
		// Matches only elements named exactly "trendLine", wherever they are nested under node.
		NodeList trendLines = node.getElementsByTagName("trendLine");
		List<TrendLine> tllist = getTrendLinesFromNodes(trendLines);
		setTrendLines(tllist);
		
		NodeList metricColors = node.getElementsByTagName("mtricColor");
		List<DataSeries> rangelist = getMetricColorsFromNodes(metricColors);
		setDataSeries(rangelist);
		
		// A missing "DataProcessing" element gives null here; DataProcessing.loadFromXML then
		// leaves every field null, yet the object is still stored.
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
		appendBaseDefineToElement(chart,doc);
		
		Element attributesNode = doc.createElement("attributes");
		// The attribute object may be null at this point if neither a load nor setAttribute has
		// run.
		ChartUtil.fillElementFromObject(attributesNode,attribute);
		chart.appendChild(attributesNode);
		
		appendFieldsToElement(chart,doc);
		
		appendTrendLinesToElement(chart,doc,getTrendLines());
		appendMetricColorsToElement(chart,doc,getDataSeries());
		// dataProcessing is written last, after trend lines and series.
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


	public MultiSeriesAttribute getAttribute() {
		return attribute;
	}

	public void setAttribute(MultiSeriesAttribute attribute) {
		this.attribute = attribute;
	}

	public List<TrendLine> getTrendLines() {
		return trendLines;
	}

	public void setTrendLines(List<TrendLine> trendLines) {
		this.trendLines = trendLines;
	}

	public List<DataSeries> getDataSeries() {
		return dataSeries;
	}

	public void setDataSeries(List<DataSeries> dataSeries) {
		this.dataSeries = dataSeries;
	}

	public DataProcessing getDataProcessing() {
		return dataProcessing;
	}

	public void setDataProcessing(DataProcessing dataProcessing) {
		this.dataProcessing = dataProcessing;
	}

}
