/*
 * Streams the XML for a multi-series chart through a SAX transformer handler, in GB2312, into the
 * caller's output stream. writeFlashXml first stores chartDefine and handler, which every private
 * writer reads, so those writers are only valid after that point. It builds the root chart
 * element's attributes, including a Y-axis range worked out from the data, the configured bounds
 * and the trend lines. Then it writes trend lines, a categories block and the datasets. Datasets
 * are built per data row when a series field exists, or per yAxis field otherwise; getFlashXml
 * returns no string, so output only goes through the stream.
 */
package bof.chart.flashxmlbuilder.chart;

import bof.chart.ChartBO;
import bof.chart.chartdata.AbstractChartDataProvider;
import bof.chart.chartdata.BaseChartData;
import bof.chart.chartdata.ChartCellData;
import bof.chart.chartdefine.AxisType;
import bof.chart.chartdefine.ChartField;
import bof.chart.chartdefine.ChartType;
import bof.chart.chartdefine.chart.MultiSeriesChartDefine;
import bof.chart.chartdefine.chart.attribute.DataSeries;
import bof.chart.chartdefine.chart.attribute.MultiSeriesAttribute;
import bof.chart.chartdefine.chart.attribute.TrendLine;
import bof.chart.flashxmlbuilder.ExternalInfo;
import bof.chart.flashxmlbuilder.limit.Limit;
import bof.chart.flashxmlbuilder.limit.MultiSeriesAutoLimit;
import bof.chart.util.ChartUtil;
import bof.util.XmlUtility;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * 多系列数据Xml构造器
 * 
 */
public class MultiSeriesXmlBuilder extends BaseChartXmlBuilder {
	private final Logger log = Logger.getLogger(getClass());

	/**
	 * Assigned by the cast in writeFlashXml before any other method here reads it; calling a
	 * private writer earlier would meet a null definition.
	 */
	MultiSeriesChartDefine chartDefine;

	public MultiSeriesXmlBuilder(ChartBO chartBO, ExternalInfo externalInfo) {
		super(chartBO, externalInfo);
	}

	/**
	 * 生成图形xml数据信息
	 * 
	 * @return
	 */
	@Override
	public String getFlashXml() {
		// The XML is produced only by writeFlashXml; callers of this method always get null.
		return null;
	}

	/**
	 * 生成图形xml数据信息
	 */
	@Override
	public void writeFlashXml(OutputStream out) {
		// When checkChart fails, nothing at all is written to the stream, not even the document
		// start.
		if (!checkChart()) {
			return;
		}

		chartDefine = (MultiSeriesChartDefine) chartBO.getChartDefine();
		handler = XmlUtility.newTransformerHandler(out, "gb2312");
		try {
			handler.startDocument();
			// SAX takes an element's attributes at startElement, so every chart attribute must be
			// collected by writeChartNode before the chart element is opened; the same attrs
			// object, still holding them, is later passed to writeCaptionStyle.
			AttributesImpl attrs = new AttributesImpl();
			// 写入graph节点属性
			writeChartNode(attrs);
			handler.startElement("", "", "chart", attrs);

			// Column, Line, Area, Bar and Combination charts use the column-style trend line
			// writer; every other type uses the generic one. In both cases trend lines come before
			// categories and datasets inside the chart element.
			if (chartDefine.getChartType() == ChartType.Column || chartDefine.getChartType() == ChartType.Line
					|| chartDefine.getChartType() == ChartType.Area || chartDefine.getChartType() == ChartType.Bar
					|| chartDefine.getChartType() == ChartType.Combination) {
				// 添加趋势线借点
				writeTrendlinesNodebyColumn(chartDefine.getTrendLines(), null);
			} else {
				// 添加趋势线借点
				writeTrendlinesNode(chartDefine.getTrendLines(), null);
			}

			// 写入chart的数据与样式节点
			writeDataXml();
			writeCaptionStyle(attrs, chartDefine.getAttribute(), chartDefine.getTitle());

			handler.endElement("", "", "chart");
			handler.endDocument();
			out.flush();
		} catch (SAXException e) {
			// Errors in this top-level sequence are rethrown unchecked, whereas the private node
			// writers only log SAX errors and let the document carry on.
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

		// 数据中去掉同一X轴分类下，数据包含汇总数据的情况
		sortChartData(chartDefine.getDataProcessing(), chartData);
		if (!checkData(chartData)) {
			return;
		}

		// An externally supplied Y column id takes priority over the chart definition when picking
		// the single value column for series charts.
		String externalYAixsId = externalInfo.getYAixsId();
		// 图形X轴分类对应字段的列数
		List<Integer> xAixsIdList = new ArrayList<Integer>();

		// 图形的Y轴分类对应字段的名称与列数
		Map<String, Integer> yAixsINfoMap = new LinkedHashMap<String, Integer>();

		// 多系列图形分组字段的列数
		List<Integer> seriesList = new ArrayList<Integer>();

		List<ChartField> chartFields = chartDefine.getChartFields();

		// A field lands in at most one list by its axis type. getCellIndex gives the column
		// position in each data row, and -1 when the id has no column; such a categories field
		// is left out of the labels.
		for (ChartField field : chartFields) {
			AxisType axisType = field.getType();
			if (axisType == AxisType.categories && -1 != chartData.getCellIndex(field.getId())) {
				xAixsIdList.add(chartData.getCellIndex(field.getId()));
			}
			if (axisType == AxisType.yAxis) {
				// Keyed by alias in a LinkedHashMap: two yAxis fields with the same alias keep one
				// entry, in the first one's position, holding the later field's column index. The
				// index may be -1 and is filtered when the datasets are written.
				yAixsINfoMap.put(field.getAlias(), chartData.getCellIndex(field.getId()));
			}
			if (axisType == AxisType.series) {
				// Unlike categories, a series field is added even when getCellIndex returns -1.
				seriesList.add(chartData.getCellIndex(field.getId()));
			}
		}

		// 生成类别定义节点
		writeXAixsDataNode(xAixsIdList, chartData);

		// 单系列仅展示一个指标数据
		if (seriesList.size() > 0) {
			// With series fields, only one value column is charted: the external id's column if an
			// id is given, else the first yAxis field in definition order. If neither resolves,
			// yCellIndex stays -1 and writeSeriesDataNode writes nothing. Without series fields,
			// every yAxis column gets its own dataset.
			int yCellIndex = -1;
			if (null != externalYAixsId && !externalYAixsId.equals("")) {
				yCellIndex = chartData.getCellIndex(externalYAixsId);
			} else {
				Iterator<Map.Entry<String, Integer>> iterator = yAixsINfoMap.entrySet().iterator();
				if (iterator.hasNext()) {
					Map.Entry<String, Integer> yAixsInfo = iterator.next();
					yCellIndex = yAixsInfo.getValue();
				}
			}
			// 生成多系列图形的数据节点
			writeSeriesDataNode(seriesList, chartData, yCellIndex);
		}

		// 多系列展示多个指标数据，指标为系列分组名称
		else {
			// 生成多个Y轴指标的数据节点
			writeOnlyYAixsDataNode(xAixsIdList, yAixsINfoMap, chartData);
		}
	}

	/**
	 * 生成X轴类别数据结构点(多系列图形分类维度数据)
	 * 
	 * @param xAixsIdList
	 * @param chartData
	 */
	private void writeXAixsDataNode(List<Integer> xAixsIdList, BaseChartData chartData) {
		// No categories field means no categories element at all.
		if (xAixsIdList.size() < 1) {
			return;
		}
		try {
			AttributesImpl attrs = new AttributesImpl();
			handler.startElement("", "", "categories", attrs);
			// One category per data row, in row order. The label joins the display values of the
			// category columns with "_", e.g. "East" and "Q1" give "East_Q1".
			for (List<ChartCellData> rowData : chartData.getData()) {
				attrs = new AttributesImpl();
				String xAixsLabel = "";
				int n = 0;
				// 拼接X轴分类字段的显示内容
				for (Integer cellIndex : xAixsIdList) {
					if (n > 0) {
						xAixsLabel += "_";
					}
					xAixsLabel += rowData.get(cellIndex).getDisplayValue();
					n++;
				}
				addAttribute(attrs, "label", xAixsLabel);
				handler.startElement("", "", "category", attrs);
				handler.endElement("", "", "category");
			}
			handler.endElement("", "", "categories");
		} catch (SAXException e) {
			// The error is only logged, so the categories element may be left unclosed while the
			// rest of the document is still written.
			log.error(e.getMessage());
		}
	}

	/**
	 * 生成多个Y轴指标的数据节点
	 * 
	 * @param xAixsIdList
	 * @param yAixsINfoMap
	 * @param chartData
	 */
	private void writeOnlyYAixsDataNode(List<Integer> xAixsIdList, Map<String, Integer> yAixsINfoMap,
			BaseChartData chartData) {
		// No yAxis field means no dataset is written.
		if (yAixsINfoMap.size() < 1) {
			return;
		}
		try {
			// Counts only datasets that received a DataSeries style, so the k-th styled dataset
			// uses DataSeries entry k. Once the entries run out, the remaining datasets get no
			// color, except Area charts, which get alpha 50.
			int i = 0;
			for (Map.Entry<String, Integer> yAixsInfo : yAixsINfoMap.entrySet()) {

				// Skips yAxis fields whose id has no column in the data.
				if (null != yAixsInfo.getValue() && !(-1 == yAixsInfo.getValue())) {

					AttributesImpl attrs = new AttributesImpl();
					String legendPosition = chartDefine.getAttribute().getLegendPosition();
					// A series name is written only when a legend position is set and is not the
					// literal "NULL".
					if (null != legendPosition && !(legendPosition.equals("NULL"))) {
						addAttribute(attrs, "seriesName", yAixsInfo.getKey());
					}

					int cellIndex = yAixsInfo.getValue();
					// The yAxis field whose id names this column; columns need not follow the fields.
					String columnId = chartData.getFields().get(cellIndex).getId();
					// Finds the yAxis field whose id matches this column's field id, keeping the
					// last match, to read its renderAs and to build the link.
					ChartField field = null;
					for (ChartField f : chartDefine.getChartFields()) {
						if (f.getType() == AxisType.yAxis && columnId.equals(f.getId())) {
							field = f;
						}
					}
					if (null != field.getRenderAs()) {
						addAttribute(attrs, "renderAs", field.getRenderAs().name());
					}
					if (chartDefine.getDataSeries() != null && chartDefine.getDataSeries().size() > 0
							&& i < chartDefine.getDataSeries().size()) {
						addAttribute(attrs, "color", chartDefine.getDataSeries().get(i).getColor());
						addAttribute(attrs, "alpha", chartDefine.getDataSeries().get(i).getAlpha());
						i++;
					}
					// 默认面积图背景透明度为50%
					else if (chartDefine.getChartType() == ChartType.Area) {
						addAttribute(attrs, "alpha", "50");
					}
					handler.startElement("", "", "dataset ", attrs);
					for (List<ChartCellData> rowData : chartData.getData()) {
						AttributesImpl attribute = new AttributesImpl();
						addAttribute(attribute, "value", rowData.get(cellIndex).getValue());

						// The display value is left out only when isShowPercent is exactly true; a
						// missing dataProcessing or a null flag keeps it.
						if (null == chartDefine.getDataProcessing()
								|| null == chartDefine.getDataProcessing().getIsShowPercent()
								|| chartDefine.getDataProcessing().getIsShowPercent() != true) {
							addAttribute(attribute, "displayvalue", rowData.get(cellIndex).getDisplayValue());
						}

						// The link is built from the yAxis field id plus this row's category
						// columns.
						if ("1".equals(chartDefine.getAttribute().getClickEvent())) {
							// 处理Y轴指标字段的点击事件
							addAttribute(attribute, "link", getLinkString(field.getId(), xAixsIdList, rowData));
						}
						handler.startElement("", "", "set ", attribute);
						handler.endElement("", "", "set");
					}
					handler.endElement("", "", "dataset");
				}
			}
		} catch (SAXException e) {
			log.error(e.getMessage());
		}
	}

	/**
	 * 生成多系列图形的数据节点
	 * 
	 * @param seriesList
	 * @param chartData
	 * @param yCellIndex
	 */
	private void writeSeriesDataNode(List<Integer> seriesList, BaseChartData chartData, int yCellIndex) {
		// Both a series column and a value column are required; otherwise no dataset is written.
		if (seriesList.size() < 1) {
			return;
		}
		if (-1 == yCellIndex) {
			return;
		}
		try {

			AttributesImpl attrsValue = new AttributesImpl();
			// Index of the current data row, matched against the set position inside its dataset.
			int rowNum = 0;
			// Each data row becomes its own dataset, named by joining its series columns' display
			// values with "_".
			for (List<ChartCellData> rowData : chartData.getData()) {
				AttributesImpl attrs = new AttributesImpl();
				String legendPosition = chartDefine.getAttribute().getLegendPosition();
				if (null != legendPosition && !(legendPosition.equals("NULL"))) {
					String seriesName = "";
					int n = 0;
					for (Integer cellIndex : seriesList) {
						if (n > 0) {
							seriesName += "_";
						}
						seriesName += rowData.get(cellIndex).getDisplayValue();
						n++;
					}

					addAttribute(attrs, "seriesName", seriesName);
				}

				// 多系列图形分组字段的节点数据
				handler.startElement("", "", "dataset ", attrs);
				// Each dataset holds getRowsCount() sets, and only the one at the row's own
				// position carries a value. With 3 rows, row 1's dataset is empty, value, empty,
				// so each series shows up only at its own category.
				for (int i = 0; i < chartData.getRowsCount(); i++) {
					attrsValue = new AttributesImpl();
					if (i == rowNum) {
						addAttribute(attrsValue, "value", rowData.get(yCellIndex).getValue());
						addAttribute(attrsValue, "displayvalue", rowData.get(yCellIndex).getDisplayValue());
						if ("1".equals(chartDefine.getAttribute().getClickEvent())) {
							// 处理Y轴指标字段的点击事件
							String yCellId = chartData.getFields().get(yCellIndex).getId();
							// The link uses the value column's field id plus this row's series
							// columns, not its category columns.
							addAttribute(attrsValue, "link", getLinkString(yCellId, seriesList, rowData));
						}
					} else {
						addAttribute(attrsValue, "value", "");
					}
					handler.startElement("", "", "set ", attrsValue);
					handler.endElement("", "", "set");
				}
				rowNum++;
				handler.endElement("", "", "dataset");
			}
		} catch (SAXException e) {
			log.error(e.getMessage());
		}
	}

	/**
	 * 获取Y轴最大、最小比例设定值
	 * 
	 * @return 最小值与最大值，无设定时为null
	 */
	private double[] getYMaxandMinRatio() {
		// Returns {min, max} for the Y axis, or null when neither trend lines nor configured
		// bounds exist, in which case writeChartNode writes no range attributes.
		double maxValue = 0;
		double minValue = 0;
		double dataMinValue = 0;// 数据的最小值
		double dataMaxValue = 0;// 数据的最大值
		/**
		 * 设置默认范围
		 */
		Limit dataBound = MultiSeriesAutoLimit.getDataLimit(chartDefine.getChartFields(), chartBO.getChartDataProvider()
				.getDataSet());
		if (null != dataBound) {
			dataMinValue = dataBound.getLower();
			dataMaxValue = dataBound.getUpper();
		}
		MultiSeriesAutoLimit autoLimit = new MultiSeriesAutoLimit(chartDefine.getAttribute());
		boolean isAutoLimit = autoLimit.isAutoLimit();

		Limit defineBound = getLimitFromDefine(autoLimit, dataBound);
		// 图形定义中设定的范围上下限
		double defineYMinValue = 0;
		double defineYMaxValue = 0;
		if (null != defineBound) {
			defineYMinValue = defineBound.getLower();
			defineYMaxValue = defineBound.getUpper();
		}

		// 趋势线上下限
		List<TrendLine> tlines = chartDefine.getTrendLines();
		// Without trend lines, the configured bound is used as is, or rounded outward when auto
		// limit is on, and the data bound is ignored.
		boolean hasTrendLines = (tlines != null && tlines.size() > 0);

		/**
		 * 如果没有趋势线
		 */
		if (!hasTrendLines) {
			// 如果坐标轴有设定定的最大和最小值，则使用定义里的值
			if (null != defineBound) {
				if (isAutoLimit) {
					maxValue = processYAxisMaxValue(defineYMaxValue);
					minValue = processYAxisMinValue(defineYMinValue);
					return new double[] { minValue, maxValue };
				} else {
					return new double[] { defineYMinValue, defineYMaxValue };
				}
			} else {
				return null;
			}
		}

		/**
		 * 有趋势线的情况下
		 */

		// 用于计算趋势线的最大和最小值
		double tlMinValue = 0;
		double tlMaxValue = 0;
		double[] trendlineBound = getMinAndMaxFromTrendLine(tlines);
		if (null != trendlineBound) {
			tlMinValue = trendlineBound[0];
			tlMaxValue = trendlineBound[1];
		}

		/**
		 * 如果没有定义上下限
		 */
		if (null == defineBound) {
			// 如果上限要大于数据上限,而且大于0，则取趋势线
			if (tlMaxValue > dataMaxValue && tlMaxValue > 0) {
				maxValue = tlMaxValue;
			} else if (dataMaxValue > 0) {
				// Otherwise the data maximum, so the axis still covers the data.
				maxValue = dataMaxValue;
			}

			// 如果小于数据下限，而且小于0，则取趋势线
			if (tlMinValue < dataMinValue && tlMinValue < 0) {
				minValue = tlMinValue;
			} else if (dataMinValue < 0) {
				minValue = dataMinValue;
			}
			return new double[] { minValue, maxValue };
		}

		else {
			// With a configured bound, the widest of the configured, trend line and data values is
			// taken. Only an extreme that comes from the configured value is rounded, and only
			// under auto limit.
			maxValue = Math.max(Math.max(defineYMaxValue, tlMaxValue), dataMaxValue);
			if (defineYMaxValue == maxValue && isAutoLimit) {
				maxValue = processYAxisMaxValue(maxValue);
			}

			minValue = Math.min(Math.min(defineYMinValue, tlMinValue), dataMinValue);

			if (defineYMinValue == minValue && isAutoLimit) {
				minValue = processYAxisMinValue(defineYMinValue);
			}

			return new double[] { minValue, maxValue };
		}
	}

	/**
	 * 适当调整坐标轴最大值，使坐标标尺的间距处于合适范围内。
	 * <p>
	 * 例如：如果设置最大刻度为6，则第一次排除量级的调整后间距为1，其次最大值应改为第一次调整后大于6的并且是间距1的最小倍数。
	 * <p>
	 * 刻度间距按量级取值，但不超过10。
	 * 
	 * @param maxValue
	 *            坐标轴最大值
	 */

	public double processYAxisMaxValue(double maxValue) {
		// The step is 10 to the power of the value's order of magnitude, capped at 10, and the
		// value is raised to the next multiple of the step above it. For 6: step 1, result 7. For
		// 345: step 100, capped to 10, so floor(34.5)+1 = 35, giving 350. For -6 the result is -5.
		// For 0 the step is 0, the arithmetic gives NaN, and 0 is returned unchanged.
		double powerOfTen = Math.floor((Math.log(Math.abs(maxValue)) / Math.log(10)));
		double interval = Math.pow(10, powerOfTen);
		interval = interval > 10 ? 10 : interval;
		double topBound = (Math.floor(maxValue / interval) + 1) * interval;

		return topBound > maxValue ? topBound : maxValue;
	}

	/**
	 * 适当调整坐标轴最小值，使坐标标尺的间距处于合适范围内。
	 * <p>
	 * 与processYAxisMaxValue方法相对应
	 * <p>
	 * 当最小值<0时，向下取到刻度间距的下一个整数倍。
	 * <p>
	 * 当最小值>0时，考虑到结果图形应该是包含X轴的，所有不能调整得过大。所以除了间距符合方法的限制之外，只做基本的取整处理。
	 * 
	 * @param minValue
	 *            坐标轴最小值
	 */
	public double processYAxisMinValue(double minValue) {
		// Negative values go to the next step multiple below: -6 with step 1 gives -7. Positive
		// values drop one step below their floor multiple, but not under 0: 345 with step 10 gives
		// 330, and 5 gives 4. A minimum of 0 yields NaN, which fails the final comparison, so 0 is
		// returned.
		double powerOfTen = Math.floor((Math.log(Math.abs(minValue)) / Math.log(10)));
		double interval = Math.pow(10, powerOfTen);
		interval = interval > 10 ? 10 : interval;
		double lowerBound = minValue;
		if (minValue < 0) {
			lowerBound = -1 * ((Math.floor(Math.abs(minValue / interval)) + 1) * interval);
		} else {
			lowerBound = (Math.floor(Math.abs(minValue / interval)) - 1) * interval;
			lowerBound = lowerBound < 0 ? 0 : lowerBound;
		}
		return lowerBound < minValue ? lowerBound : minValue;
	}

	/**
	 * 生成图形的样式定义
	 */
	private void writeChartNode(AttributesImpl attrs) {

		// Generic attributes from the definition are added first, then the background, range,
		// axis, grid, margin and number-format attributes.
		ChartType chartType = chartDefine.getChartType();
		ChartUtil.addAttributes(attrs, chartDefine.getAttribute());

		// 背景渐变色
		addBgColorAttributes(attrs, chartDefine.getAttribute().getBgColor(),
				chartDefine.getAttribute().getBgColor2(), chartDefine.getAttribute().getBgAlpha(), false);
		// canvas背景渐变色
		addBgColorAttributes(attrs, chartDefine.getAttribute().getCanvasBgColor(), chartDefine.getAttribute()
				.getCanvasBgColor2(), chartDefine.getAttribute().getCanvasBgAlpha(), true);

		// 写入Y轴最小值与最大值
		double[] maxAndMinValue = getYMaxandMinRatio();
		// The range is written as Java double text, e.g. "0.0", and adjustDiv is set only together
		// with an explicit range.
		if (null != maxAndMinValue) {
			addAttribute(attrs, "yAxisMinValue", "" + maxAndMinValue[0]);
			addAttribute(attrs, "yAxisMaxValue", "" + maxAndMinValue[1]);
			addAttribute(attrs, "adjustDiv", "1");
		}

		// 根据图形类型写入坐标轴名称写入
		writeAxisName(attrs);

		// 写入网格间隔线的属性
		writeDivLine(attrs, chartDefine.getAttribute());

		// 条形图的表格自隔线的间隔色与表格属性
		if (chartType == ChartType.Bar && null != chartDefine.getAttribute().getAlternateHGridColor()) {
			addAttribute(attrs, "alternateVGridColor", chartDefine.getAttribute().getAlternateHGridColor());
		}

		addAttribute(attrs, "chartLeftMargin", "2");

		// Only dual-Y combination charts get a right margin.
		if (chartType == ChartType.DualYCombination) {
			addAttribute(attrs, "chartRightMargin", "2");
		}
		addAttribute(attrs, "chartTopMargin", "10");
		addAttribute(attrs, "chartBottomMargin", "5");

		addAttribute(attrs, "captionPadding", "10");
		addAttribute(attrs, "xAxisNamePadding", "2");
		addAttribute(attrs, "yAxisNamePadding", "2");

		// 添加图形标题
		addAttribute(attrs, "caption", chartDefine.getTitle());

		writeNumberFormat(attrs);
		// 添加百分比显示设置
		writeShowPercent(attrs, chartDefine.getDataProcessing());
		// 设置标签方向
		writeXLabelStyle(attrs, chartDefine.getAttribute().getLabelDirection());
		// 区域图不需要绘制锚点
		if (chartType == ChartType.Area) {
			// Runs last, so Area charts drop drawAnchors whichever earlier step added it.
			removeAttribute(attrs, "drawAnchors");
		}
	}

	/**
	 * 写入坐标轴标题
	 * 
	 * @param attrs
	 */
	private void writeAxisName(AttributesImpl attrs) {
		// Bar charts write only the X-axis name; every other type writes only the Y-axis name.
		ChartType chartType = chartDefine.getChartType();
		// 条形图：写入XAxisName
		if (chartType == ChartType.Bar) {
			if (chartDefine.getAttribute().getXaxisName() != null) {
				// x轴名称回车显示花括号问题处理
				String xaxisName = ChartUtil.yAxisNameHander(chartDefine.getAttribute().getXaxisName().trim());
				addAttribute(attrs, "xaxisName", xaxisName);

				// 证明有多行，不旋转
				if (xaxisName.indexOf("\n") != -1) {
					// A newline left after processing the trimmed name means a multi-line name,
					// which is written unrotated.
					addAttribute(attrs, "rotateXAxisName", "0");
				}
			}
		} else {
			// 其他图形都不使用XAxisName
			writeYAxisName(attrs, chartDefine.getAttribute().getYaxisName());
		}
	}

	/**
	 * 获取定义的Y轴范围;包事实自动调整可能对定义造成的影响
	 * 
	 * @param autoLimit
	 * @return
	 */
	private Limit getLimitFromDefine(MultiSeriesAutoLimit autoLimit, Limit dataBound) {
		// Auto limit derives the bound from the data limit through MultiSeriesAutoLimit. Otherwise
		// the configured strings are parsed, and a missing side becomes 0: min unset and max "500"
		// give 0..500. Unparseable text gives null, treated the same as no bound.
		MultiSeriesAttribute attribute = chartDefine.getAttribute();
		Limit limit = null;
		if (autoLimit.isAutoLimit()) {
			Limit dataLimit = MultiSeriesAutoLimit.getDataLimit(chartDefine.getChartFields(), chartBO
					.getChartDataProvider().getDataSet());
			limit = autoLimit.getLimit(dataLimit);
		}

		// Neither bound configured: there is no defined bound.
		else if (null == attribute.getYaxisMinValue() && null == attribute.getYaxisMaxValue()) {
			limit = null;
		}

		else {
			try {
				double defineYMinValue = null != attribute.getYaxisMinValue() ? Double.parseDouble(attribute
						.getYaxisMinValue()) : 0;
				double defineYMaxValue = null != attribute.getYaxisMaxValue() ? Double.parseDouble(attribute
						.getYaxisMaxValue()) : 0;

				limit = new Limit(defineYMinValue, defineYMaxValue);
			} catch (NumberFormatException e) {
				limit = null;
			}
		}
		return limit;
	}

}
