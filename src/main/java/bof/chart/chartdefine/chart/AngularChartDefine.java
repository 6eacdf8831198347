/*
 * Chart definition for angular gauges that reads and writes its own XML form on top of the common
 * handling in BaseChartDefine. loadFromXML fills the shared size and caption, a visual attribute
 * object, fields, trend lines and color ranges from an element. toXmlStr writes the same parts
 * back under a new chart root. Both sides must therefore use matching node names for a definition
 * to survive a round trip.
 */
package bof.chart.chartdefine.chart;

import bof.chart.chartdefine.ColorRange;
import bof.chart.chartdefine.chart.attribute.AngularAttribute;
import bof.chart.chartdefine.chart.attribute.TrendLine;
import bof.chart.util.ChartUtil;
import bof.util.XmlUtility;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 角度图对应的图形定义类
 * 
 *
 */
public class AngularChartDefine extends BaseChartDefine {
	
	/**
	 * 阈值的色度区间范围
	 */
	private List<ColorRange> colorRanges;
	
	/**
	 * 角度线集合
	 */
	private List<TrendLine> trendLines;
	
	/**
	 * 图形的视觉定义属性
	 */
	private AngularAttribute attribute;
	
	/**
	 * Leaves the attribute and the lists null; toXmlStr then skips the trend line and color range
	 * sections.
	 */
	public AngularChartDefine(){
		
	}
	
	/**
	 * Parsing runs inside the superclass constructor, before this class's field initializers would
	 * run; the fields here have none, so the values loadFromXML sets are kept.
	 */
	public AngularChartDefine(Element ele){
		super(ele);
	}

	@Override
	public void loadFromXML(Element ele) {
		//设置公共属性
		setBaseChartDefine(ele);
		
		//设置视觉定义属性
		Element attr = (Element)ele.getElementsByTagName(NODECONST.ATTRIBUTES).item(0);
		// A new attribute object is made only when none is held yet; an existing one is filled in
		// place.
		if(null==attribute){
			attribute = new AngularAttribute();
		}	
		ChartUtil.fillObjectFromXML(attribute, attr);
		
		//设置图形坐标字段
		NodeList fds = ele.getElementsByTagName(NODECONST.FIELD);
		setChartFields(fds);
		
		//设置趋势线
		NodeList trendLinesNode = ele.getElementsByTagName(NODECONST.TREND_LINE);
		// Trend lines replace any previous list, unlike fields and color ranges, which are
		// appended.
		trendLines = getTrendLinesFromNodes(trendLinesNode);
		
		//设置阈值的色度区间范围
		NodeList colorRangesNode = ele.getElementsByTagName(NODECONST.COLOR_RANGE);
		if(null==colorRanges){
			colorRanges = new ArrayList<ColorRange>();
		}
		// colorRange elements are found at any depth, so the ranges toXmlStr writes inside the
		// colorRanges wrapper are read directly; loading twice into one object adds them twice.
		for(int i=0;i<colorRangesNode.getLength();i++){
			ColorRange cl = new ColorRange();
			Element temp = (Element)colorRangesNode.item(i);
			cl.loadFromXML(temp);
			colorRanges.add(cl);
		}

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
		
		//设置角度线
		appendTrendLinesToElement(chart,doc,trendLines);
		
		//设置阈值的色度区间范围
		if(null!=colorRanges&&colorRanges.size()>0){
			Element colorRangesNode = doc.createElement(NODECONST.COLOR_RANGES);
			for(ColorRange cl:getColorRanges()){
				Element rangeNode = doc.createElement(NODECONST.COLOR_RANGE);
				cl.appendToXmlElement(rangeNode);
				colorRangesNode.appendChild(rangeNode);
			}
			chart.appendChild(colorRangesNode);
		}
		// Transformer errors are printed inside docToString, which then returns whatever text had
		// been written.
		return docToString(doc);
	}

	public List<ColorRange> getColorRanges() {
		return colorRanges;
	}

	public void setColorRanges(List<ColorRange> colorRanges) {
		this.colorRanges = colorRanges;
	}

	public List<TrendLine> getTrendLines() {
		return trendLines;
	}

	public void setTrendLines(List<TrendLine> trendLines) {
		this.trendLines = trendLines;
	}

	public AngularAttribute getAttribute() {
		return attribute;
	}

	public void setAttribute(AngularAttribute attribute) {
		this.attribute = attribute;
	}

}
