/*
 * Reads and writes a chart definition made of base settings, one attribute object and chart
 * fields, with no trend lines, series or data processing. toXmlStr writes the parts in the order
 * loadFromXML reads them, under a new "chart" root.
 */
package bof.chart.chartdefine.chart;

import bof.chart.chartdefine.chart.attribute.SingleSeriesAttribute;
import bof.chart.util.ChartUtil;
import bof.util.XmlUtility;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SingleSeriesChartDefine extends BaseChartDefine{

	private SingleSeriesAttribute attribute;
	
	public SingleSeriesChartDefine() {
	}
	
	public SingleSeriesChartDefine(Element node) {
		super(node);
	}

	@Override
	public void  loadFromXML(Element node) {
		setBaseChartDefine(node);
		// Takes the first "attributes" element at any depth below node.
		Element attr = (Element)node.getElementsByTagName("attributes").item(0);
		// An attribute object that already exists is reused and refilled rather than recreated.
		if(null == attribute){
			attribute = new SingleSeriesAttribute();
		}
		ChartUtil.fillObjectFromXML(attribute, attr);
		
		NodeList fds = node.getElementsByTagName("field");
		setChartFields(fds);
	}
		
	@Override
	public String toXmlStr() {
		Document doc = XmlUtility.newDocument();
		
		Element chart = doc.createElement("chart");
		doc.appendChild(chart);
		appendBaseDefineToElement(chart,doc);
		
		Element attributesNode = doc.createElement("attributes");
		ChartUtil.fillElementFromObject(attributesNode,attribute);
		chart.appendChild(attributesNode);
		
		appendFieldsToElement(chart,doc);

		return docToString(doc);
	}

	/**
	 * Only true3D is overridden here; it returns false until an attribute object exists.
	 */
	@Override
	public boolean true3D() {
		if(null == attribute){
			return false;
		}
		return attribute.true3D();
	}


	public SingleSeriesAttribute getAttribute() {
		return attribute;
	}

	public void setAttribute(SingleSeriesAttribute attribute) {
		this.attribute = attribute;
	}

}
