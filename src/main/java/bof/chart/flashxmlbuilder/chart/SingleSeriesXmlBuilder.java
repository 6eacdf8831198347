/*
 * Writes a single-series chart document to an output stream in gb2312 encoding. It holds a chart
 * element with attributes, one set element for each data row, and then the caption style.
 * writeFlashXml stores the chart definition in the chartDefine field and creates the handler. The
 * private writers read both, so they only work after that setup. writeDataXml picks the label and
 * value columns, and writeRowDataNode turns each row into a set. SAX and IO failures from the
 * document calls are rethrown as unchecked exceptions.
 */
package bof.chart.flashxmlbuilder.chart;

import bof.chart.ChartBO;
import bof.chart.chartdata.AbstractChartDataProvider;
import bof.chart.chartdata.BaseChartData;
import bof.chart.chartdata.ChartCellData;
import bof.chart.chartdefine.AxisType;
import bof.chart.chartdefine.ChartField;
import bof.chart.chartdefine.ChartType;
import bof.chart.chartdefine.chart.SingleSeriesChartDefine;
import bof.chart.flashxmlbuilder.ExternalInfo;
import bof.chart.util.ChartUtil;
import bof.util.XmlUtility;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * 漏斗图、金字塔图的FlashXML构造器
 */
public class SingleSeriesXmlBuilder extends BaseChartXmlBuilder {
	private final Logger log = Logger.getLogger(this.getClass());
	/**
	 * Set again on every writeFlashXml call; writeChartNode, writeDataXml and writeRowDataNode all
	 * read it.
	 */
	SingleSeriesChartDefine chartDefine;
	public SingleSeriesXmlBuilder(ChartBO chartBO, ExternalInfo externalInfo) {
		super(chartBO, externalInfo);
	}

	/**
	 * 获取Flash所需要的xml到instring
	 * @return string
	 */
	public String getFlashXml() {
		return null;
	}
	/**
	 * 获取Flash所需要的xml到指定的输出流
	 * @param out
	 */
	public void writeFlashXml(OutputStream out) {

		// When the chart check fails, nothing is written to the stream.
		if (!checkChart()) return;
		chartDefine = (SingleSeriesChartDefine) chartBO.getChartDefine();

		handler = XmlUtility.newTransformerHandler(out, "gb2312");
		try {
			handler.startDocument();
			//构造写入chart元素
			AttributesImpl attrs = new AttributesImpl();
			// The chart attributes are collected first, because SAX takes them when the element
			// starts. The same attrs object is later passed to writeCaptionStyle.
			writeChartNode(attrs);
			handler.startElement("","", "chart", attrs);
			//构造写入set元素
			writeDataXml();
			//	写入标题样式
			writeCaptionStyle(attrs, chartDefine.getAttribute(), chartDefine.getTitle());
			//结束chart元素
			handler.endElement("","", "chart");
			handler.endDocument();
			// Flushing after endDocument pushes the whole document out to the caller's stream.
			out.flush();
		} catch (SAXException e) {
			throw new RuntimeException(e);
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}
	/**
	 * 将数据加入FlashXML
	 */
	private void writeDataXml() {
		AbstractChartDataProvider dataProvider = chartBO.getChartDataProvider();
		BaseChartData chartData = dataProvider.getDataSet();
		if(!checkData(chartData))
			return;

		String externalYAixsId = externalInfo.getYAixsId();	// 外部指定的Y坐标轴字段
		List<Integer> xAixsIdIndexList = new ArrayList<Integer>();	// X坐标轴上的点；X上同一个属性内，可能对应多个字段，共同确定X轴
		// Stays -1 when no yAxis field is found. writeRowDataNode then writes no set elements.
		int yAixsIdIndex = -1;	// Y坐标的点；只取第一个Y坐标轴字段
		List<ChartField> chartFields = chartDefine.getChartFields();

        // Fields are scanned in definition order up to the first yAxis field. Categories fields
        // after it are ignored. For example, [cat A, cat B, yAxis V, cat C] gives label columns A
        // and B and value column V.
        for (ChartField field : chartFields){
        	AxisType axisType = field.getType();
        	// A categories field without a column is left out of the label.
        	if (axisType == AxisType.categories && -1 != chartData.getCellIndex(field.getId()))
        		xAixsIdIndexList.add(chartData.getCellIndex(field.getId()));
        	if (axisType == AxisType.yAxis){
        		yAixsIdIndex = chartData.getCellIndex(field.getId());
        		break;
        	}
        }

        // An external Y field id replaces the one found in the definition. If that id has no
        // column, the index becomes -1 and no sets are written.
        if(null != externalYAixsId)
        	// 外部指定了Y坐标轴字段时以其为准
	        yAixsIdIndex = chartData.getCellIndex(externalYAixsId);
	    // 开始构造Set标签中的各个属性
		writeRowDataNode(yAixsIdIndex, xAixsIdIndexList, chartData);
	}

	/**
	 * 生成set标签，并设置属性
	 * @param yAixsIdIndex : Y轴坐标字段在处理后数据集中的索引号
	 * @param xAixsIdIndexList：处理后的数据集中，所有X轴坐标轴所对应字段列表；
	 */
	private void writeRowDataNode(int yAixsIdIndex, List<Integer> xAixsIdIndexList, BaseChartData chartData ){
		// Both a value column and at least one label column are needed to write any set.
		if(-1 == yAixsIdIndex || xAixsIdIndexList.size() < 1)
			return;

		for(List<ChartCellData> rowData : chartData.getData()){
			AttributesImpl attrs = new AttributesImpl();
			// 横坐标标签属性设置
			String xAixsLabel = "";
			// Label parts are joined by an underscore only between them; display values "North"
			// and "Q1" give the label "North_Q1".
			int n = 0;
			for(Integer cellIndex : xAixsIdIndexList){
				if(n > 0)
					xAixsLabel += "_";
				xAixsLabel += rowData.get(cellIndex).getDisplayValue();
				n ++;
			}
			addAttribute(attrs,"label",xAixsLabel);

			// Y坐标轴下对应的值
			addAttribute(attrs,"value",rowData.get(yAixsIdIndex).getValue());

			// 控制鼠标移到数据点上时，是否只显示Y轴的值
			String onlyDataValue = this.chartDefine.getAttribute().getOnlyDataValueInToolTip();
			// Only the exact string "1" limits the tool text to the Y display value. Otherwise the
			// text is the label, a newline, and the Y display value, for example "North_Q1\n250".
			if(null != onlyDataValue && onlyDataValue.equals("1"))
				addAttribute(attrs,"toolText", rowData.get(yAixsIdIndex).getDisplayValue());
			else
				addAttribute(attrs,"toolText", xAixsLabel + "\n" + rowData.get(yAixsIdIndex).getDisplayValue());

			// The link is added only when the click event is "1". The Y field's id is taken from
			// the data set's field list at the same index as the value column.
			if ("1".equals(this.chartDefine.getAttribute().getClickEvent())) {
				String yCellId = chartData.getFields().get(yAixsIdIndex).getId();
				addAttribute(attrs, "link", getLinkString(yCellId, xAixsIdIndexList, rowData));
			}

		    try {
		    	handler.startElement("", "", "set ", attrs);
		    	handler.endElement("", "", "set");
			} catch (SAXException e) {
				log.error(e.getMessage());
			}
		}
	}
	/**
	 * 将chart节点的信息写入FlashXML
	 */
	private void writeChartNode(AttributesImpl attrs){
		ChartUtil.addAttributes(attrs, chartDefine.getAttribute());
		addBgColorAttributes(attrs,
							  chartDefine.getAttribute().getBgColor(),
							  chartDefine.getAttribute().getBgColor2(),
							  chartDefine.getAttribute().getBgAlpha(),
							  false);

		// 漏斗图和金字塔图均按照2D显示，除非图形用途中有3D字样
		if (this.chartDefine.getChartType() == ChartType.Funnel || this.chartDefine.getChartType() == ChartType.Pyramid ) {
			String chartPurpose = this.chartDefine.getAttribute().getChartPurpose();
			if (null == chartPurpose || chartPurpose.indexOf("3D") == -1)
				addAttribute(attrs, "is2D", "1");
		}

		// These fixed layout values are added after the attributes that ChartUtil copies from the
		// definition.
		addAttribute(attrs,"chartLeftMargin","2");
		addAttribute(attrs,"chartTopMargin","10");
		addAttribute(attrs,"chartBottomMargin","5");
		addAttribute(attrs,"captionPadding","10");
		addAttribute(attrs,"xAxisNamePadding","2");
		addAttribute(attrs,"yAxisNamePadding","2");
		addAttribute(attrs,"caption", chartDefine.getTitle());
		// Percentage values are shown on the chart itself but turned off in the tool text.
		addAttribute(attrs,"showPercentageValues", "1");
		addAttribute(attrs,"showPercentInToolTip", "0");

		// 处理数值的显示样式
		writeNumberFormat(attrs);
	}
}
