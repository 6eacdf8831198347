/*
 * Streams the Flash chart XML for a dual-Y combination chart. Each value field is drawn against
 * the primary or secondary axis. writeFlashXml builds the chart element's attributes (backgrounds,
 * axis names, div lines, margins, caption, number format), then writes trend lines, a categories
 * block and one dataset per yAxis or syAxis field. The chartDefine field and the inherited handler
 * are set in writeFlashXml, and every other method reads them afterwards. SAX errors while writing
 * data are logged, while errors in the outer structure are rethrown unchecked.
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
public class DualYCombinationXmlBuilder extends BaseChartXmlBuilder {

	private final Logger log = Logger.getLogger(getClass());
	// 图表定义对象
	DualYChartDefine chartDefine;

	public DualYCombinationXmlBuilder(ChartBO chartBO, ExternalInfo externalInfo) {
		super(chartBO, externalInfo);
	}

	/**
	 * 获取图表Flash Xml String
	 */
	@Override
	public String getFlashXml() {
		return null;
	}

	/**
	 * 输出图表Flash Xml OutputStream
	 */
	@Override
	public void writeFlashXml(OutputStream out) {
		if (!checkChart())
			return;
		// The define must be a DualYChartDefine, or the cast throws before any output.
		chartDefine = (DualYChartDefine) chartBO.getChartDefine();
		handler = XmlUtility.newTransformerHandler(out, "gb2312");
		try {
			handler.startDocument();
			AttributesImpl attrs = new AttributesImpl();
			// Chart属性
			writeChartNode(attrs);
			handler.startElement("", "", "chart", attrs);
			// 趋势线
			writeTrendlinesNodebyColumn(this.chartDefine.getTrendLines(), null);
			writeDataXml();
			writeCaptionStyle(attrs,
					chartDefine.getAttribute(), chartDefine.getTitle());
			handler.endElement("", "", "chart");
			handler.endDocument();
			// Flushes buffered output; closing out is left to the caller.
			out.flush();
		} catch (SAXException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * 输出data节点XML
	 */
	private void writeDataXml() {
		AbstractChartDataProvider dataProvider = chartBO.getChartDataProvider();
		BaseChartData chartData = dataProvider.getDataSet();
		// 根据数据处理类重新排列数据
		this.sortChartData(chartDefine.getDataProcessing(), chartData);
		// 检验图表数据
		if (!checkData(chartData))
			return;

		// 区分X轴数据和Y轴数据
		List<Integer> xAixsIdList = new ArrayList<Integer>();
		List<ChartField> chartFields = this.chartDefine.getChartFields();
		// Keeps the column index of each categories field that resolves to a column, in field
		// order.
		for (ChartField field : chartFields) {
			AxisType axisType = field.getType();
			// A categories field without a column is left out of the label.
			if (axisType == AxisType.categories && -1 != chartData.getCellIndex(field.getId())) {
				xAixsIdList.add(chartData.getCellIndex(field.getId()));
			}
		}
		writeXAixsDataNode(xAixsIdList, chartData);// x轴
		writeYAixsDataNode(chartFields, chartData, xAixsIdList);// 两个y轴
	}

	/**
	 * 输出Xaxis xml
	 * @param xAixsIdList
	 * @param chartData
	 */
	private void writeXAixsDataNode(List<Integer> xAixsIdList,
			BaseChartData chartData) {
		// With no resolved categories field, the categories block is skipped.
		if (xAixsIdList.size() < 1)
			return;
		try {
			handler.startElement("", "", "categories ", new AttributesImpl());
			String xAixsLabel;
			for (List<ChartCellData> rowData : chartData.getData()) {
				AttributesImpl attrs = new AttributesImpl();
				xAixsLabel = "";
				// 循环分类数据组成
				int n = 0;
				for (Integer cellIndex : xAixsIdList) {
					if (n > 0)
						xAixsLabel += "_";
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
	 * @param chartFields
	 * @param chartData
	 * @param xAixsIdList
	 */
	private void writeYAixsDataNode(List<ChartField> chartFields,
			BaseChartData chartData, List<Integer> xAixsIdList) {
		if (chartFields.size() < 1)
			return;
		try {
			// i indexes the data series and moves on only after a series is applied, so value
			// fields beyond the series count get no color or alpha.
			int i = 0;
			for (ChartField field : chartFields) {
				AxisType axisType = field.getType();
				if (axisType != AxisType.yAxis && axisType != AxisType.syAxis)
					continue;
				AttributesImpl attrs = new AttributesImpl();
				// 图例隐藏时去掉名称
				String legendPosition = this.chartDefine.getAttribute()
						.getLegendPosition();
				// A null legend position or the literal "NULL" leaves the dataset without
				// seriesName.
				if (null != legendPosition && !legendPosition.equals("NULL"))
					addAttribute(attrs, "seriesName", field.getAlias());
				
				// renderAs and parentYAxis are set once on the dataset here, not on each set.
				if (null != field.getRenderAs()) {
					addAttribute(attrs, "renderAs", field
							.getRenderAs().name());
				}
				
				// 如果是第二Y轴，设置parentYaxis属性为s
				if (axisType == AxisType.syAxis) {
					addAttribute(attrs, "parentYAxis", "S");
				}	
				
				if (this.chartDefine.getDataSeries() != null
						&& this.chartDefine.getDataSeries().size() > 0
						&& i < this.chartDefine.getDataSeries().size()) {
					addAttribute(attrs, "color", this.chartDefine.getDataSeries().get(i).getColor());
					addAttribute(attrs, "alpha", this.chartDefine.getDataSeries().get(i).getAlpha());
					i++;
				}
				handler.startElement("", "", "dataset ", attrs);
				// The column index is looked up once and reused for every row of this dataset.
				int cellIndex = chartData.getCellIndex(field.getId());

				for (List<ChartCellData> rowData : chartData.getData()) {
					AttributesImpl attribute = new AttributesImpl();
					addAttribute(attribute, "value", rowData.get(cellIndex)
							.getValue());
					addAttribute(attribute, "displayvalue", rowData.get(
							cellIndex).getDisplayValue());
					// 只用数据值作工具条
					String onlyDataValue = this.chartDefine.getAttribute()
							.getOnlyDataValueInToolTip();
					// When the setting is "1", the tooltip shows only the cell's display value.
					if (null != onlyDataValue && onlyDataValue.equals("1")) {
						addAttribute(attribute, "toolText", rowData.get(
								cellIndex).getDisplayValue());
					}
					
					// 设置链接(钻取)
					if("1".equals(this.chartDefine.getAttribute()
							.getClickEvent()))
						addAttribute(attribute, "link", getLinkString(field
								.getId(), xAixsIdList, rowData));
					// A link is attached only when the click event setting is exactly "1", built
					// from the field id, the category columns and the row.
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
	 * 输出 chart xml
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
		writeDivLine(attrs, chartDefine.getAttribute());
		// 取消图表边框
		addAttribute(attrs, "showBorder", "0");
		addAttribute(attrs, "chartLeftMargin", "2");
		// chartRightMargin depends on the chart type read from chartBO.
		if (chartType == ChartType.DualYCombination)
			addAttribute(attrs, "chartRightMargin", "2");
		addAttribute(attrs, "chartTopMargin", "10");
		addAttribute(attrs, "chartBottomMargin", "5");
		addAttribute(attrs, "captionPadding", "10");
		// 坐标轴
		addAttribute(attrs, "xAxisNamePadding", "2");
		// The caption and number formatting are added last, after the fixed margins and paddings.
		addAttribute(attrs, "yAxisNamePadding", "2");
		// 标题栏
		// (Xml文档属性)
		addAttribute(attrs, "caption", chartDefine.getTitle());
		// 数值显示设置
		writeNumberFormat(attrs);
	}

	/**
	 * 坐标名称显示或隐藏
	 * @param attrs
	 */
	private void writeAxisName(AttributesImpl attrs) {
		//次级Y坐标名称---SYAxisName
		if (chartDefine.getAttribute().getSyAxisName() != null) {
			// The name is trimmed and passed through yAxisNameHander. If the result contains a
			// newline or is one character (for example "A"), rotateYAxisName is set to "0".
			String newSYaxisName = ChartUtil.yAxisNameHander(chartDefine
					.getAttribute().getSyAxisName().trim());
			addAttribute(attrs, "SYAxisName", newSYaxisName);	
			//次级的Y轴名称不旋转
			if ((newSYaxisName.indexOf("\n") != -1) || newSYaxisName.length() == 1)
				addAttribute(attrs, "rotateYAxisName", "0");
		}
		//主级Y坐标名称---PYAxisName
		if (chartDefine.getAttribute().getPyAxisName() != null) {
			// Uses the same rule as the secondary name, so either name alone can add
			// rotateYAxisName "0".
			String newPYaxisName = ChartUtil.yAxisNameHander(chartDefine.getAttribute()
					.getPyAxisName().trim());			
			addAttribute(attrs, "PYAxisName", newPYaxisName);
			//主级的Y轴名称不旋转
			if ((newPYaxisName.indexOf("\n") != -1) || newPYaxisName.length() == 1)
				addAttribute(attrs, "rotateYAxisName", "0");
		}
	}
}
