/*
 * Streams the XML for a radar chart through a SAX transformer handler, in GB2312, into the
 * caller's output stream. writeFlashXml stores chartDefine and handler, which the private writers
 * read, and opens the chart element with the attributes collected by writeChartNode. writeDataXml
 * then writes a categories block labelled from the categories columns, followed by one dataset per
 * yAxis field holding one set for each data row. There are no trend lines and no Y-axis range,
 * unlike the multi-series builder.
 */
package bof.chart.flashxmlbuilder.chart;

import bof.chart.ChartBO;
import bof.chart.chartdata.AbstractChartDataProvider;
import bof.chart.chartdata.BaseChartData;
import bof.chart.chartdata.ChartCellData;
import bof.chart.chartdefine.AxisType;
import bof.chart.chartdefine.ChartField;
import bof.chart.chartdefine.chart.SingleSeriesChartDefine;
import bof.chart.flashxmlbuilder.ExternalInfo;
import bof.chart.util.ChartUtil;
import bof.util.XmlUtility;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * 雷达图xml数据生成
 * 
 */
public class RadarXmlBuilder extends BaseChartXmlBuilder {
	private final Logger log = Logger.getLogger(getClass());

	/**
	 * Cast from the chart BO in writeFlashXml; the private writers read it and must only run after
	 * that point.
	 */
	SingleSeriesChartDefine chartDefine;

	public RadarXmlBuilder(ChartBO chartBO, ExternalInfo externalInfo) {
		super(chartBO, externalInfo);
	}

	/**
	 * 生成图形xml数据信息
	 * 
	 * @return
	 */
	@Override
	public String getFlashXml() {
		// Output goes only through writeFlashXml; this always returns null.
		return null;
	}

	/**
	 * 生成图形xml数据信息
	 */
	@Override
	public void writeFlashXml(OutputStream out) {

		if (!checkChart()) {
			return;
		}

		chartDefine = (SingleSeriesChartDefine) chartBO.getChartDefine();
		handler = XmlUtility.newTransformerHandler(out, "gb2312");
		try {
			handler.startDocument();
			AttributesImpl attrs = new AttributesImpl();
			// 写入graph节点属性
			writeChartNode(attrs);
			// Attributes must be complete before this call, as SAX takes them when the element
			// starts.
			handler.startElement("", "", "chart", attrs);

			// 写入chart的数据与样式节点
			writeDataXml();
			writeCaptionStyle(attrs, chartDefine.getAttribute(), chartDefine.getTitle());

			handler.endElement("", "", "chart");
			handler.endDocument();
			out.flush();
		} catch (SAXException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * 写入chart数据xml
	 */
	private void writeDataXml() {

		AbstractChartDataProvider dataProvider = chartBO.getChartDataProvider();
		BaseChartData chartData = dataProvider.getDataSet();

		// Data is checked as delivered, with no sortChartData step before it.
		if (!checkData(chartData)) {
			return;
		}

		// X轴分类对应字段的列数
		List<Integer> xAixsIdList = new ArrayList<Integer>();

		// Y轴分类对应字段的名称与列数
		Map<String, Integer> yAixsINfoMap = new LinkedHashMap<String, Integer>();

		List<ChartField> chartFields = chartDefine.getChartFields();

		for (ChartField field : chartFields) {
			AxisType axisType = field.getType();
			// A categories field without a column is left out of the label.
			if (axisType == AxisType.categories && -1 != chartData.getCellIndex(field.getId())) {
				xAixsIdList.add(chartData.getCellIndex(field.getId()));
			}
			if (axisType == AxisType.yAxis) {
				// Keyed by alias: duplicate aliases keep one entry carrying the later field's
				// column index, which may be -1.
				yAixsINfoMap.put(field.getAlias(), chartData.getCellIndex(field.getId()));
			}
		}

		// 生成类别定义节点
		writeXAixsDataNode(xAixsIdList, chartData);

		// 生成数据定义节点
		writeYAixsDataNode(yAixsINfoMap, chartData, xAixsIdList);
	}

	/**
	 * 生成X轴分类节点(多系列图形分类维度数据)
	 * 
	 * @param xAixsIdList
	 * @param chartData
	 */
	private void writeXAixsDataNode(List<Integer> xAixsIdList, BaseChartData chartData) {
		if (xAixsIdList.size() < 1) {
			return;
		}
		try {
			AttributesImpl attrs = new AttributesImpl();
			handler.startElement("", "", "categories ", attrs);
			for (List<ChartCellData> rowData : chartData.getData()) {
				attrs = new AttributesImpl();
				String xAixsLabel = "";
				int n = 0;
				// 拼接X轴分类字段的显示内容
				for (Integer cellIndex : xAixsIdList) {
					if (n > 0) {
						xAixsLabel += "_";
					}
					// Labels join the category columns' display values with "_", one category per
					// row.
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
	 * 生成数据定义节点
	 * 
	 * @param yAixsINfoMap
	 *            Y轴数据集信息(多系列图形分组字段的名称与列数)
	 * @param chartData
	 * @param xAixsIdList
	 */
	private void writeYAixsDataNode(Map<String, Integer> yAixsINfoMap, BaseChartData chartData, List<Integer> xAixsIdList) {
		if (yAixsINfoMap.size() < 1) {
			return;
		}
		try {
			for (Map.Entry<String, Integer> yAixsInfo : yAixsINfoMap.entrySet()) {
				// yAxis fields without a column in the data produce no dataset.
				if (null != yAixsInfo.getValue() && !(-1 == yAixsInfo.getValue()))
				{
					AttributesImpl attrs = new AttributesImpl();
					String legendPosition = chartDefine.getAttribute().getLegendPosition();
					// The series name is written only when a legend position is set and is not the
					// literal "NULL".
					if (null != legendPosition && !(legendPosition.equals("NULL")))
					{
						addAttribute(attrs, "seriesName", yAixsInfo.getKey());
					}
					
					handler.startElement("", "", "dataset ", attrs);
					int cellIndex = yAixsInfo.getValue();

					for (List<ChartCellData> rowData : chartData.getData()) {
						AttributesImpl attribute = new AttributesImpl();

						addAttribute(attribute, "value", rowData.get(cellIndex).getValue());
						addAttribute(attribute, "displayvalue", rowData.get(cellIndex).getDisplayValue());
						// When this flag is "1", the tooltip shows only the display value.
						String onlyDataValue = chartDefine.getAttribute().getOnlyDataValueInToolTip();
						if (null != onlyDataValue && onlyDataValue.equals("1")) {
							addAttribute(attribute, "toolText", rowData.get(cellIndex).getDisplayValue());

						}

						if ("1".equals(chartDefine.getAttribute().getClickEvent())) {
							// 处理Y轴指标字段的点击事件
							String yCellId = chartData.getFields().get(cellIndex).getId();
							// The link combines the value column's field id with this row's
							// category columns.
							addAttribute(attribute, "link", getLinkString(yCellId, xAixsIdList, rowData));
						}
						handler.startElement("", "", "set ", attribute);
						handler.endElement("", "", "set");
					}
					handler.endElement("", "", "dataset");
				}

			}
		} catch (SAXException e) {
			// Only logged, so a failure can leave a dataset unclosed while writeFlashXml goes on.
			log.error(e.getMessage());
		}
	}

	/**
	 * Sets a smaller attribute set than the multi-series builder: a single background, margins,
	 * paddings, caption and number format, with no canvas colors, axis names or Y-axis range.
	 */
	private void writeChartNode(AttributesImpl attrs) {
		ChartUtil.addAttributes(attrs, chartDefine.getAttribute());

		// 背景渐变色
		addBgColorAttributes(attrs, chartDefine.getAttribute().getBgColor(),
				chartDefine.getAttribute().getBgColor2(), chartDefine.getAttribute().getBgAlpha(), false);

		addAttribute(attrs, "chartLeftMargin", "2");
		addAttribute(attrs, "chartTopMargin", "10");
		addAttribute(attrs, "chartBottomMargin", "5");
		addAttribute(attrs, "captionPadding", "10");
		addAttribute(attrs, "xAxisNamePadding", "2");
		addAttribute(attrs, "yAxisNamePadding", "2");
		// 添加图形标题
		addAttribute(attrs, "caption", chartDefine.getTitle());
		writeNumberFormat(attrs);

	}

}
