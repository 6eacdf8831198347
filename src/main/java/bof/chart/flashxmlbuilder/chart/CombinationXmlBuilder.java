/*
 * Streams the Flash chart XML for a combination chart (one Y axis, or a primary and secondary Y
 * axis) to an output stream through a SAX TransformerHandler in gb2312. writeFlashXml first fills
 * the root chart element's attributes through writeChartNode, which calls writeAxisName and
 * writeDivLine. It then opens the chart element and writes the trend lines, then the data: one
 * categories block built from the categories fields and one dataset per yAxis or syAxis field. The
 * chartDefine field and the inherited handler are assigned only in writeFlashXml, so every other
 * method depends on running after that assignment.
 */
package bof.chart.flashxmlbuilder.chart;

import bof.chart.ChartBO;
import bof.chart.chartdata.AbstractChartDataProvider;
import bof.chart.chartdata.BaseChartData;
import bof.chart.chartdata.ChartCellData;
import bof.chart.chartdefine.AxisType;
import bof.chart.chartdefine.ChartField;
import bof.chart.chartdefine.ChartType;
import bof.chart.chartdefine.chart.DualYChartDefine;
import bof.chart.chartdefine.chart.MultiSeriesChartDefine;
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
 * 自定义组合图表
 * 双Y轴支持，多序列支持
 */
public class CombinationXmlBuilder extends BaseChartXmlBuilder {

	/**
	 * SAX errors inside the categories and dataset writers are logged here and not rethrown, so
	 * the rest of the document is still written.
	 */
	private final Logger log = Logger.getLogger(getClass());
	// 图表定义对象
	MultiSeriesChartDefine chartDefine;

	/**
	 * chartDefine stays null after construction; it is filled only when writeFlashXml runs.
	 */
	public CombinationXmlBuilder(ChartBO chartBO, ExternalInfo externalInfo) {
		super(chartBO, externalInfo);
	}

	/**
	 * 获取图表Flash Xml String
	 */
	@Override
	public String getFlashXml() {
		// Returns null; XML is produced only through writeFlashXml.
		return null;
	}

	/**
	 * 输出图表Flash Xml OutputStream
	 */
	@Override
	public void writeFlashXml(OutputStream out) {
		// When checkChart fails nothing is written to out, not even the XML declaration.
		if (!checkChart())
			return;
		// The define must be a MultiSeriesChartDefine, or the cast throws ClassCastException
		// before any output.
		chartDefine = (MultiSeriesChartDefine) chartBO.getChartDefine();
		handler = XmlUtility.newTransformerHandler(out, "gb2312");
		try {
			handler.startDocument();

			AttributesImpl attrs = new AttributesImpl();
			// The attributes must be complete before startElement, because SAX emits them with the
			// opening tag.
			writeChartNode(attrs);
			handler.startElement("", "", "chart", attrs);
			// 趋势线
			writeTrendlinesNodebyColumn(this.chartDefine.getTrendLines(), null);
			writeDataXml();
			// Called after the data, so its output lands at the end of the chart element, just
			// before it closes.
			writeCaptionStyle(attrs, chartDefine.getAttribute(), chartDefine
					.getTitle());
			handler.endElement("", "", "chart");
			handler.endDocument();
			// Flushes buffered output to out; the stream itself is left open for the caller.
			out.flush();
		} catch (SAXException e) {
			// Failures in the outer document structure are rethrown unchecked, unlike the data
			// writers, which only log them.
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * 输出data节点XML
	 */
	private void writeDataXml() {
		// The data set is sorted by the define's data processing before it is validated, and later
		// steps read it in this sorted order.
		AbstractChartDataProvider dataProvider = chartBO.getChartDataProvider();
		BaseChartData chartData = dataProvider.getDataSet();
		// 根据数据处理类重新排列数据
		this.sortChartData(chartDefine.getDataProcessing(), chartData);
		// On invalid data, writeDataXml writes neither categories nor datasets, but writeFlashXml
		// still closes the chart element.
		if (!checkData(chartData))
			return;

		// 区分X轴数据和Y轴数据
		List<Integer> xAixsIdList = new ArrayList<Integer>();
		List<ChartField> chartFields = this.chartDefine.getChartFields();
		// Collects column indexes in field order. With region and quarter as categories fields in
		// columns 0 and 1, and sales as yAxis, the list is [0, 1].
		for (ChartField field : chartFields) {
			AxisType axisType = field.getType();
			// A categories field without a column is left out of the label.
			if (axisType == AxisType.categories && -1 != chartData.getCellIndex(field.getId())) {
				xAixsIdList.add(chartData.getCellIndex(field.getId()));
			}
		}
		// The categories are written before the datasets so that each set lines up with the
		// category at the same row position.
		writeXAixsDataNode(xAixsIdList, chartData);// x轴
		writeYAixsDataNode(chartFields, chartData, xAixsIdList);// 两个y轴
	}

	/**
	 * 输出Xaxis xml
	 */
	private void writeXAixsDataNode(List<Integer> xAixsIdList,
			BaseChartData chartData) {
		// Without any resolved categories field, the categories block is omitted entirely.
		if (xAixsIdList.size() < 1)
			return;
		try {
			handler.startElement("", "", "categories ", new AttributesImpl());
			String xAixsLabel;
			for (List<ChartCellData> rowData : chartData.getData()) {
				AttributesImpl attrs = new AttributesImpl();
				// Each row's label joins the display values of the category columns with "_".
				// Example: "East" and "Q1" give "East_Q1".
				xAixsLabel = "";
				int n = 0;
				for (Integer cellIndex : xAixsIdList) {
					if (n > 0)
						xAixsLabel += "_";
					// Every row must have a cell at each collected index.
					xAixsLabel += rowData.get(cellIndex).getDisplayValue();
					n++;
				}
				addAttribute(attrs, "label", xAixsLabel);
				handler.startElement("", "", "category ", attrs);
				handler.endElement("", "", "category");
			}
			handler.endElement("", "", "categories");
		} catch (SAXException e) {
			log.error(e.getMessage());
		}
	}

	/**
	 * 输出 Yaxis xml
	 */
	private void writeYAixsDataNode(List<ChartField> chartFields,
			BaseChartData chartData, List<Integer> xAixsIdList) {
		// Fields of other axis types are skipped below, so a list with no yAxis or syAxis field
		// writes no dataset.
		if (chartFields.size() < 1)
			return;
		try {
			// i points into the configured data series and advances only when a series is applied.
			// With two series and three value fields, the first two fields get series 0 and 1 and
			// the third gets no color or alpha.
			int i = 0;
			for (ChartField field : chartFields) {
				AxisType axisType = field.getType();
				if (axisType != AxisType.yAxis && axisType != AxisType.syAxis)
					continue;

				AttributesImpl attrs = new AttributesImpl();
				addAttribute(attrs, "seriesName", field.getAlias());
				if (this.chartDefine.getDataSeries() != null
						&& this.chartDefine.getDataSeries().size() > 0
						&& i < this.chartDefine.getDataSeries().size()) {
					addAttribute(attrs, "color", this.chartDefine.getDataSeries().get(i).getColor());
					addAttribute(attrs, "alpha", this.chartDefine.getDataSeries().get(i).getAlpha());
					i++;
				}
				handler.startElement("", "", "dataset ", attrs);
				// The index is looked up once per field and reused for every row of that field's
				// dataset.
				int cellIndex = chartData.getCellIndex(field.getId());
				for (List<ChartCellData> rowData : chartData.getData()) {
					AttributesImpl attribute = new AttributesImpl();
					addAttribute(attribute, "value", rowData.get(cellIndex)
							.getValue());
					addAttribute(attribute, "displayvalue", rowData.get(
							cellIndex).getDisplayValue());

					// renderAs is repeated on each set element of the dataset, not placed on the
					// dataset itself.
					if (null != field.getRenderAs()) {
						addAttribute(attribute, "renderAs", field
								.getRenderAs().name());
					}
					// 如果是第二Y轴，设置parentYaxis属性为s
					if (axisType == AxisType.syAxis) {
						// Sets of a secondary-axis field are bound to the secondary Y axis.
						addAttribute(attribute, "parentYAxis", "S");
					}
					// 设置链接
					if("1".equals(this.chartDefine.getAttribute()
							.getClickEvent()))
						addAttribute(attribute, "link", getLinkString(field
								.getId(), xAixsIdList, rowData));
					// A link is added only when the click event setting is exactly "1". It is
					// built by getLinkString from the field id, the category columns and the
					// current row.
					handler.startElement("", "", "set ", attribute);
					handler.endElement("", "", "set");
				}
				handler.endElement("", "", "dataset");
			}
		} catch (SAXException e) {
			log.error(e.getMessage());
		}
	}

	/**
	 * 输出 chart XML
	 */
	private void writeChartNode(AttributesImpl attrs) {
		// 图表类型
		ChartType chartType = chartBO.getChartType();
		// 图表属性写入
		ChartUtil.addAttributes(attrs, chartDefine.getAttribute());
		// 图表背景色
		addBgColorAttributes(attrs, chartDefine.getAttribute().getBgColor(),
				chartDefine.getAttribute().getBgColor2(), chartDefine
						.getAttribute().getBgAlpha(), false);
		// 画布背景色
		addBgColorAttributes(attrs, chartDefine.getAttribute()
				.getCanvasBgColor(), chartDefine.getAttribute()
				.getCanvasBgColor2(), chartDefine.getAttribute()
				.getCanvasBgAlpha(), true);
		// 坐标轴名称
		writeAxisName(attrs);
		// 分隔线
		writeDivLine(attrs);
		// 取消图表边框
		addAttribute(attrs, "showBorder", "0");
		addAttribute(attrs, "chartLeftMargin", "2");
		// The chart type comes from chartBO rather than from chartDefine; the right margin is set
		// only for DualYCombination.
		if (chartType == ChartType.DualYCombination)
			addAttribute(attrs, "chartRightMargin", "2");
		addAttribute(attrs, "chartTopMargin", "10");
		addAttribute(attrs, "chartBottomMargin", "5");
		addAttribute(attrs, "captionPadding", "10");
		// 坐标轴
		addAttribute(attrs, "xAxisNamePadding", "2");
		addAttribute(attrs, "yAxisNamePadding", "2");
		// 标题
		addAttribute(attrs, "caption", chartDefine.getTitle());
	}
	
	/**
	 * 坐标名称显示或隐藏
	 * @param attrs
	 */
	private void writeAxisName(AttributesImpl attrs)
	{
		// Combination gets a single yAxisName. Every other type takes the dual-axis branch and
		// casts the define to DualYChartDefine.
		if (this.chartDefine.getChartType() == ChartType.Combination) {
			// 纵坐标名称
			addAttribute(attrs, "yAxisName", ChartUtil
					.yAxisNameHander(this.chartDefine.getAttribute()
							.getYaxisName().trim()));
		} else {// 双Y轴
			// This cast requires that any non-Combination define reaching this method is a
			// DualYChartDefine.
			DualYChartDefine dualDefine = (DualYChartDefine) chartBO
					.getChartDefine();
			// 主Y坐标名称
			if(this.chartDefine.getAttribute().getYaxisName() != null)
				addAttribute(attrs, "PYAxisName", ChartUtil.yAxisNameHander(
							this.chartDefine.getAttribute().getYaxisName().trim()));
			// 次y坐标名称
			if (dualDefine.getAttribute().getSyAxisName() != null) {
				addAttribute(attrs, "SYAxisName", ChartUtil.yAxisNameHander(
						dualDefine.getAttribute().getSyAxisName().trim()));
			}
			// X轴名称不旋转
			addAttribute(attrs, "rotateXAxisName", "0");
		}
	}
	
	/**
	 * 写分割线（风格）
	 * @param attrs
	 */
	private void writeDivLine( AttributesImpl attrs)
	{		
		// A divLineType of "0" selects dashed horizontal div lines with dash length and gap both
		// 2.
		String divLineType = this.chartDefine.getAttribute().getDivLineType();
		//点线
		if(divLineType != null && divLineType.equals("0"))
		{
			//虚线
			addAttribute(attrs, "divLineIsDashed", "1");
			addAttribute(attrs, "divLineDashLen","2");
			addAttribute(attrs, "divLineDashGap", "2");					
		}	
		
		// A null, empty, non-numeric, zero or negative numVDivLines leaves vDivLineCount at 0 or
		// below, and then no vertical div line attributes are written.
		int vDivLineCount = 0;	
		// Example: "4" gives vDivLineCount 4, so the vertical div line attributes below are added.
		String numVDivLines = this.chartDefine.getAttribute().getNumVDivLines();	
		if(numVDivLines != null && !numVDivLines.equals(""))
		{			
			try
			{
				vDivLineCount = Integer.parseInt(numVDivLines);				
			}
			catch(Exception e){}
		}
		
		if(vDivLineCount > 0)
		{
			//点线
			if(divLineType != null && divLineType.equals("0"))
			{
				//虚线
				addAttribute(attrs, "vDivLineIsDashed", "1");
				addAttribute(attrs, "vDivLineDashLen","2");
				addAttribute(attrs, "vDivLineDashGap", "2");					
			}
			
			// The vertical grid reuses the horizontal alternate-color flag, the div line color and
			// the alternate horizontal grid color.
			String showAlternateHGridColor = this.chartDefine.getAttribute().getShowAlternateHGridColor();
			//交替网格颜色
			if( showAlternateHGridColor!= null)
			{
				addAttribute(attrs, "showAlternateVGridColor", showAlternateHGridColor);								
			}
			
			//线条颜色
			if(this.chartDefine.getAttribute().getDivLineColor() != null)
				addAttribute(attrs, "vDivLineColor", this.chartDefine.getAttribute().getDivLineColor());
			//网格背景色
			if(this.chartDefine.getAttribute().getAlternateHGridColor() != null)
				addAttribute(attrs, "alternateVGridColor", this.chartDefine.getAttribute().getAlternateHGridColor());
		}
	
	}
}
