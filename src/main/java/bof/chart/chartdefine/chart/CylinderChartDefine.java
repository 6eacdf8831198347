/*
 * Chart definition used for cylinder and thermometer types, holding the common size, caption and
 * fields plus a CylinderAttribute. It reads and writes only those parts, with no trend lines or
 * color ranges, and answers true3D from its attribute.
 */
package bof.chart.chartdefine.chart;

import bof.chart.chartdefine.chart.attribute.CylinderAttribute;
import bof.chart.util.ChartUtil;
import bof.util.XmlUtility;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 圆柱体图对应的图形定义类
 * 
 *
 */
public class CylinderChartDefine extends BaseChartDefine {

	/**
	 * 图形的视觉定义属性
	 */
	private CylinderAttribute attribute;
	
	public CylinderChartDefine(){
		
	}
	
	/**
	 * Parsing happens inside the superclass constructor; attribute has no initializer, so the
	 * object that loadFromXML assigns is kept.
	 */
	public CylinderChartDefine(Element ele){
		super(ele);
	}

	@Override
	public void loadFromXML(Element ele) {
		//设置公共属性
		setBaseChartDefine(ele);
		
		//设置视觉定义属性
		Element attr = (Element)ele.getElementsByTagName(NODECONST.ATTRIBUTES).item(0);
		// Creates the attribute only when none exists yet; an existing one is filled in place.
		if(null==attribute){
			attribute = new CylinderAttribute();
		}	
		ChartUtil.fillObjectFromXML(attribute, attr);
		
		//设置图形坐标字段
		NodeList fds = ele.getElementsByTagName(NODECONST.FIELD);
		setChartFields(fds);
	}

	@Override
	public String toXmlStr() {
		Document doc = XmlUtility.newDocument();
		Element chart = doc.createElement("chart");
		doc.appendChild(chart);
		//设置公共属性
		appendBaseDefineToElement(chart,doc);
		//设置视觉定义属性
		Element attributesNode = doc.createElement(NODECONST.ATTRIBUTES);
		ChartUtil.fillElementFromObject(attributesNode, attribute);
		chart.appendChild(attributesNode);
		
		//设置图形坐标字段
		appendFieldsToElement(chart,doc);
		return docToString(doc);
	}
	
	@Override
	public boolean true3D(){
		// A definition without an attribute, e.g. one built with no element and no setAttribute
		// call, is reported as not 3D.
		if(null==attribute){
			return false;
		}
		return attribute.true3D();
	}

	public CylinderAttribute getAttribute() {
		return attribute;
	}

	public void setAttribute(CylinderAttribute attribute) {
		this.attribute = attribute;
	}
	
	
}
