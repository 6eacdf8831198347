/*
 * Common base for chart definitions that converts between definition objects and DOM elements.
 * Subclasses override loadFromXML and toXmlStr and build them from the protected helpers here.
 * Reader methods take size, caption, fields, trend lines, metric colors and data processing from
 * elements. Append methods write the same parts back, and docToString turns the finished document
 * into text. The NODECONST names keep the reading and writing sides in step. The element
 * constructor runs the subclass's loadFromXML before the subclass constructor body finishes.
 */
package bof.chart.chartdefine.chart;

import bof.chart.chartdefine.AbstractChartDefine;
import bof.chart.chartdefine.ChartField;
import bof.chart.chartdefine.IBaseChartDefine;
import bof.chart.chartdefine.chart.attribute.DataProcessing;
import bof.chart.chartdefine.chart.attribute.DataSeries;
import bof.chart.chartdefine.chart.attribute.TrendLine;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 所有图形定义类的基类
 * 该类中的属性处理方法为所有图形的公共处理方法
 */

public abstract class BaseChartDefine extends AbstractChartDefine implements
		IBaseChartDefine {
	
	/**
	 * 该类中图形的字段集合
	 */
	private List<ChartField> chartFields;
	
	/**
	 * Leaves chartFields null, so appendFieldsToElement writes no fields element.
	 */
	public BaseChartDefine(){
		
	}
	
	/**
	 * Calls the subclass's loadFromXML during construction, so subclass field declarations have
	 * not yet been applied at that point; a null element skips parsing entirely.
	 */
	public BaseChartDefine(Element ele){
		super(ele);
		if(null!=ele){
			loadFromXML(ele);
		}
	}
	
	/**
	 * 设置具有共同图形定义类的公共属性
	 * @param ele
	 */
	protected void setBaseChartDefine(Element ele){
		// An absent or non-numeric width or height makes Integer.parseInt throw
		// NumberFormatException and stops the load; width="400" sets the field to 400.
		width = Integer.parseInt(ele.getAttribute(NODECONST.WIDTH));
		height = Integer.parseInt(ele.getAttribute(NODECONST.HEIGHT));
		title = ele.getAttribute(NODECONST.TITLE);
	}
	
	/**
	 * 设置具有共同图形定义类的公共属性-图形坐标字段
	 * @param fds
	 */
	protected void setChartFields(NodeList fds){
		// The list is created once and then appended to, so repeated loads add fields to those
		// already held instead of replacing them.
		if(null==chartFields){
			chartFields = new ArrayList<ChartField>();
		}
		// Each item is cast to Element, which holds for the element-only lists that
		// getElementsByTagName returns.
		for(int i=0;i<fds.getLength();i++){
			ChartField fd = new ChartField();
			Element temp = (Element)fds.item(i);
			fd.loadFromXML(temp);
			chartFields.add(fd);
		}
	}
	
	/**
	 * 设置具有共同图形定义类的公共属性-指标颜色
	 * @param metricColors
	 * @return
	 */
	protected List<DataSeries> getMetricColorsFromNodes(NodeList metricColors){
		// A new list is built on each call, so results share no state with earlier loads; an empty
		// NodeList gives an empty list.
		List<DataSeries> metricColorlist = new ArrayList<DataSeries>();
		for(int i=0;i<metricColors.getLength();i++){
			DataSeries cl = new DataSeries();
			Element temp = (Element)metricColors.item(i);
			cl.loadFromXML(temp);
			metricColorlist.add(cl);
		}
		return metricColorlist;
	}
	
	/**
	 * 设置具有共同图形定义类的公共属性-趋势线
	 * @param trendLines
	 * @return
	 */
	protected List<TrendLine> getTrendLinesFromNodes(NodeList trendLines){
		// Like the metric color reader, this returns a fresh list, and zero matching nodes give an
		// empty, non-null list.
		List<TrendLine> tllist = new ArrayList<TrendLine>();
		for(int i=0;i<trendLines.getLength();i++){
			TrendLine tl = new TrendLine();
			Element temp = (Element)trendLines.item(i);
			tl.loadFromXML(temp);
			tllist.add(tl);
		}
		return tllist;
	}
	
	/**
	 * 设置具有共同图形定义类的公共属性
	 * @param chart
	 * @param doc
	 */
	protected void appendBaseDefineToElement(Element chart,Document doc){
		// Width and height are written as decimal strings, e.g. 400 becomes "400", which is the
		// form setBaseChartDefine parses back; the title goes under the caption name.
		chart.setAttribute(NODECONST.WIDTH, String.valueOf(this.width));
		chart.setAttribute(NODECONST.HEIGHT, String.valueOf(this.height));
		chart.setAttribute(NODECONST.TITLE, this.title);
	}
	
	/**
	 * 设置具有共同图形定义类的公共属性-图形坐标字段
	 * @param chart
	 * @param doc
	 */
	protected void appendFieldsToElement(Element chart,Document doc){
		// The fields element is always created but is attached only when at least one field
		// exists, so an empty list adds nothing to the chart.
		Element fieldsNode = doc.createElement(NODECONST.FIELDS);
		if(null!=chartFields&&chartFields.size()!=0){
			for(ChartField temp : chartFields){
				Element fieldNode = doc.createElement(NODECONST.FIELD);
				temp.appendToXmlElement(fieldNode);
				fieldsNode.appendChild(fieldNode);
			}
			chart.appendChild(fieldsNode);
		}
	}
	
	/**
	 * 设置具有共同图形定义类的公共属性-趋势线
	 * @param chart
	 * @param doc
	 * @param trendLines
	 */
	protected void appendTrendLinesToElement(Element chart, Document doc,List<TrendLine> trendLines){
		//设置趋势线
		if(null!=trendLines&&trendLines.size()>0){
			Element trendLineNode = doc.createElement(NODECONST.TREND_LINES);
			for(TrendLine tl : trendLines){
				Element trendLine = doc.createElement(NODECONST.TREND_LINE);
				tl.appendToXmlElement(trendLine);
				trendLineNode.appendChild(trendLine);
			}
			chart.appendChild(trendLineNode);
		}
	}
	
	/**
	 * 设置具有共同图形定义类的公共属性-指标颜色
	 * @param chart
	 * @param doc
	 * @param metricColorsValue
	 */
	protected void appendMetricColorsToElement(Element chart, Document doc,List<DataSeries> metricColorsValue) {
		// Same rule as for trend lines: no mtricColors wrapper is added unless there is at least
		// one series.
		if(null!=metricColorsValue&&metricColorsValue.size()!=0){
			Element metricColors = doc.createElement(NODECONST.MTRIC_COLORS);
			for(DataSeries tl :metricColorsValue){
				Element metricColor = doc.createElement(NODECONST.MTRIC_COLOR);
				tl.appendToXmlElement(metricColor);
				metricColors.appendChild(metricColor);
			}
			chart.appendChild(metricColors);
		}
	}
	
	/**
	 * 将xml文档对象转换为字符串
	 * @param doc
	 * @return
	 */
	protected String docToString(Document doc){
		// A null document gives an empty string instead of an exception.
		if(null == doc){
			return "";
		}
		StringWriter sw = new StringWriter();
		try {
			// newTransformer with no stylesheet is the identity transform, which copies the DOM
			// unchanged into the writer.
			TransformerFactory.newInstance().newTransformer()
					.transform(new DOMSource(doc), new StreamResult(sw));
		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		} catch (TransformerFactoryConfigurationError e) {
			e.printStackTrace();
		}
		// Returned on both paths; after a caught error it holds whatever text the writer had
		// received before the error.
		return sw.toString();
	}
	

	public List<ChartField> getChartFields() {
		return chartFields;
	}

	public void setChartFields(List<ChartField> chartFields) {
		this.chartFields = chartFields;
	}

	/**
	 * 所有图形定义的xml中节点名及属性名公共常规变量
	 */
	protected interface NODECONST{
		//节点名常量定义
		public static final String FIELDS = "fields";
		public static final String FIELD = "field";
		public static final String WIDTH = "width";
		public static final String HEIGHT = "height";
		/**
		 * The title is stored under the attribute name caption, not title.
		 */
		public static final String TITLE = "caption";
		public static final String CHART_TYPE = "chartType";
		/**
		 * Readers look up the singular names at any depth; the plural names are the wrapper
		 * elements written around them.
		 */
		public static final String TREND_LINE = "trendLine";
		public static final String TREND_LINES = "trendLines";
		public static final String COLOR_RANGE = "colorRange";
		public static final String COLOR_RANGES = "colorRanges";
		public static final String ATTRIBUTES = "attributes";
		public static final String VTREND_LINE = "vtrendLine";
		public static final String VTREND_LINES = "vtrendLines";
		public static final String MTRIC_COLOR = "mtricColor";
		public static final String MTRIC_COLORS = "mtricColors";
		public static final String DATA_PROCESSING = "DataProcessing";
	}
	
	/**
	 * Does nothing for null, so a definition without data processing writes no DataProcessing
	 * element.
	 */
	protected void appendDataProcessingToElement(Element chart, Document doc, DataProcessing dataProcessing) {

		if(null == dataProcessing){
			return;
		}
		
		Element dataProcessingEle = doc.createElement(NODECONST.DATA_PROCESSING);
		dataProcessing.appendToXmlElement(dataProcessingEle);
		chart.appendChild(dataProcessingEle);
	}
	
	protected DataProcessing getDataProcessingFromNodes(Element dataProcessing){
		// Returns a new DataProcessing object on every call, whatever the element holds.
		DataProcessing tl = new DataProcessing();
		tl.loadFromXML(dataProcessing);
		return tl;
	}
	/**
	 * Default for definitions that do not override it; CylinderChartDefine overrides it to ask its
	 * attribute.
	 */
	public boolean true3D(){
		return false;
	}
	public boolean scroll(){
		return false;
	}
	public boolean stacked(){
		return false;
	}
}
