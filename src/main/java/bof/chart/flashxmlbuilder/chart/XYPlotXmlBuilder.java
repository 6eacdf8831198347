/*
 * Streams the chart XML for XY-plot charts as SAX events. writeFlashXml loads the definition and
 * data provider and computes the x-axis limits from the data. It then builds the root chart
 * attributes through a chain of overridable hooks and writes the categories, the subclass data
 * set, the horizontal and vertical trend lines and the caption style inside the chart element. The
 * chartDefine, dataProvider and handler fields are assigned in writeFlashXml, so the public
 * helpers expect that call to have happened first. The limits are kept in fields between
 * calaculateXAxisLimits and the two methods that read them.
 */
package bof.chart.flashxmlbuilder.chart;

import bof.chart.ChartBO;
import bof.chart.chartdata.AbstractChartDataProvider;
import bof.chart.chartdata.BaseChartData;
import bof.chart.chartdata.ChartCellData;
import bof.chart.chartdefine.AxisType;
import bof.chart.chartdefine.ChartField;
import bof.chart.chartdefine.ChartType;
import bof.chart.chartdefine.chart.XyPlotChartDefine;
import bof.chart.chartdefine.chart.attribute.TrendLine;
import bof.chart.chartdefine.chart.attribute.XYPlotAttribute;
import bof.chart.flashxmlbuilder.ExternalInfo;
import bof.chart.util.ChartUtil;
import bof.util.XmlUtility;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * 作为所有XYPlot类型图表XmlBuilder的基类
 */
public abstract class XYPlotXmlBuilder extends BaseChartXmlBuilder {
	
	protected XyPlotChartDefine chartDefine = null;
	protected AbstractChartDataProvider dataProvider = null;
	/**
	 * Both limits stay 0 when no categories field or no data set exists; writeCategoriesXml then
	 * gets a zero step and writes an empty categories element.
	 */
	private double xAxisMinValue = 0;// xAxis的最小值
	private double xAxisMaxValue = 0;// xAxis的最大值

	/**
	 * Null means no attribute is removed from the root chart element.
	 */
	protected Set<String> excludingChartAttrs = null;

	public XYPlotXmlBuilder(ChartBO chartBO, ExternalInfo externalInfo) {
		super(chartBO, externalInfo);
	}

	public abstract void writeDataSetXml() throws SAXException, IOException;

	@Override
	public String getFlashXml() {
		// Returns null; output is produced only through the streaming writeFlashXml.
		return null;
	}

	@Override
	public void writeFlashXml(OutputStream out) {
		// When checkChart fails, nothing is written and the stream is not flushed.
		if (!checkChart())
			return;
		chartDefine = (XyPlotChartDefine) chartBO.getChartDefine();
		handler = XmlUtility.newTransformerHandler(out, "gb2312");

		dataProvider = chartBO.getChartDataProvider();
		initExcludingChartAttrs();
		// Must run before the attribute hooks so that addXAxisLimitsAttrsTo and writeCategoriesXml
		// see the computed limits rather than the initial zeros.
		calaculateXAxisLimits();

		try {
			handler.startDocument();

			AttributesImpl attrs = new AttributesImpl();

			addGeneralAttrsTo(attrs);
			writeYAxisName(attrs, chartDefine.getAttribute().getYaxisName());
			addXAxisLimitsAttrsTo(attrs);
			addYAxisLimitsAttrsTo(attrs);
			addNumberFormatAttrsTo(attrs);
			// Removal comes after every hook so a subclass can drop attributes added by any of
			// them, including the general ones.
			removeExcludingAttrsFrom(attrs);

			handler.startElement("", "", "chart", attrs);

			writeCategoriesXml();

			writeDataSetXml();

			writeTrendlinesXml();

			writeVTrendlinesXml();

			writeCaptionStyle(attrs, chartDefine.getAttribute(), chartDefine
					.getTitle());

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
	 * 供子类子抽象类在需要时覆盖 默认无元素被排除在外
	 */
	public void initExcludingChartAttrs() {
		excludingChartAttrs = null;
	}

	/**
	 * 返回指定类型的字段集合
	 */
	public List<ChartField> findFieldsBy(AxisType axisType) {
		// Gives null rather than an empty list when nothing matches, so callers must check for
		// null.
		List<ChartField> chartFields = (chartDefine != null) ? chartDefine
				.getChartFields() : null;
		if (chartFields == null)
			return null;

		List<ChartField> ret = null;
		for (ChartField field : chartFields) {
			if (field.getType() == axisType) {
				if (ret == null)
					ret = new ArrayList<ChartField>();
				ret.add(field);
			}
		}

		return ret;
	}

	/**
	 * 返回指定类型的第一个字段
	 */
	public ChartField findFirstFieldBy(AxisType axisType) {
		List<ChartField> chartFields = (chartDefine != null) ? chartDefine
				.getChartFields() : null;
		if (chartFields == null)
			return null;

		// The first match in definition order wins; later fields of the same type are ignored.
		ChartField ret = null;
		for (ChartField field : chartFields) {
			if (field.getType() == axisType) {
				ret = field;
				break;
			}
		}

		return ret;
	}

	/**
	 * 添加所有需要生成的属性
	 */
	public void addGeneralAttrsTo(AttributesImpl attrs) {
		ChartType chartType = chartDefine.getChartType();
		ChartUtil.addAttributes(attrs, chartDefine.getAttribute());

		addBgColorAttributes(attrs, chartDefine.getAttribute().getBgColor(),
				chartDefine.getAttribute().getBgColor2(), chartDefine
						.getAttribute().getBgAlpha(), false);
		addBgColorAttributes(attrs, chartDefine.getAttribute()
				.getCanvasBgColor(), chartDefine.getAttribute()
				.getCanvasBgColor2(), chartDefine.getAttribute()
				.getCanvasBgAlpha(), true);
		addAttribute(attrs, "showBorder", "0");
		addAttribute(attrs, "chartLeftMargin", "2");
		// Only the dual-Y combination reserves a right margin.
		if (chartType == ChartType.DualYCombination)
			addAttribute(attrs, "chartRightMargin", "2");
		addAttribute(attrs, "chartTopMargin", "10");
		addAttribute(attrs, "chartBottomMargin", "5");
		addAttribute(attrs, "captionPadding", "10");
		addAttribute(attrs, "xAxisNamePadding", "2");
		addAttribute(attrs, "yAxisNamePadding", "2");

		addAttribute(attrs, "caption", chartDefine.getTitle());
	}

	/**
	 * 添加yAxis的最大最小值属性，子类可以根据需要覆盖
	 */
	public void addYAxisLimitsAttrsTo(AttributesImpl attrs) {
	}

	/**
	 * 添加已计算出的xAxis的最大最小值属性
	 */
	public void addXAxisLimitsAttrsTo(AttributesImpl attrs) {
		attrs.addAttribute("", "", "xAxisMinValue", "", String
				.valueOf(xAxisMinValue));
		attrs.addAttribute("", "", "xAxisMaxValue", "", String
				.valueOf(xAxisMaxValue));
	}

	/**
	 * 添加数字格式属性 子类可以覆盖
	 */
	public void addNumberFormatAttrsTo(AttributesImpl attrs) {
	}

	/**
	 * 从属性列表中剔除子类指定的属性 该属性不用被写到输出的xml中
	 */
	public void removeExcludingAttrsFrom(AttributesImpl attrs) {
		// Re-initialises the set so the subclass override applies even when this method is called
		// on its own.
		initExcludingChartAttrs();
		if (excludingChartAttrs != null) {
			for (String attrName : excludingChartAttrs) {
				// Looks the name up as a qualified name; if it occurs twice, only the first
				// occurrence is removed.
				int index = attrs.getIndex(attrName);
				if (index >= 0)
					attrs.removeAttribute(index);
			}
		}
	}

	/**
	 * 计算xAxis的上下限，此方法可以根据需要被子类重载
	 */
	public void calaculateXAxisLimits() {
		ChartField field = this.findFirstFieldBy(AxisType.categories);
		if (field == null)
			return;

		XYPlotAttribute attr = chartDefine.getAttribute();
		double[] minAndMaxDataValue = this.getMinAndMaxFromCellData(field); // 取得字段最小最大值
		if (minAndMaxDataValue == null)
			return;
		double[] axisLimits = this.getAxisLimits(minAndMaxDataValue[0],
				minAndMaxDataValue[1]); // 计算坐标最大值、最小值

		double lowerBound = axisLimits[0];
		double topBound = axisLimits[1];

		double minDefineValue = 0;
		double maxDefineValue = 0;

		// 设置了xAdjustDiv时，读取自定义的X坐标最小值、最大值
		String xAdjustDiv = attr.getXadjustDiv();
		// Custom limits are read only when xAdjustDiv is set. An unset bound stays 0, and a value
		// that fails to parse leaves its bound at 0.
		if (xAdjustDiv != null && !xAdjustDiv.equals("")) {
			try {
				minDefineValue = null != attr.getXaxisMinValue() ? Double.parseDouble(attr.getXaxisMinValue()) : 0;
				maxDefineValue = null != attr.getXaxisMaxValue() ? Double.parseDouble(attr.getXaxisMaxValue()) : 0;
			} catch (NumberFormatException e) {
			}
		}

		// A data bound that lies outside the custom bound uses the rounded axis bound; otherwise
		// the custom value wins. Example: data 0..87 without xAdjustDiv gives custom 0 and 0, so
		// min = 0 (0 < 0 is false) and max = topBound = 90. With a custom min of 20 and a data min
		// of 35, min becomes 20.
		xAxisMinValue = minAndMaxDataValue[0] < minDefineValue ? lowerBound
				: minDefineValue;
		xAxisMaxValue = minAndMaxDataValue[1] > maxDefineValue ? topBound
				: maxDefineValue;
	}

	/**
	 * 写出categories元素的xml定义
	 */
	public void writeCategoriesXml() throws SAXException, IOException {
		XYPlotAttribute attr = chartDefine.getAttribute();

		String showVerticalLine = (attr.getShowVerticalLine() != null) ? attr
				.getShowVerticalLine() : "1";

		final int DEFAULT_DIVIDING_NUM = 5;
		final int MAX_DIV = 50;

		int dividingNum = DEFAULT_DIVIDING_NUM;
		try {
			// A null or non-numeric unit throws NumberFormatException and keeps the default of 5
			// divisions.
			dividingNum = Integer.parseInt(attr.getXaxisUnit());
		} catch (NumberFormatException e) {
		}
		// Values outside 1..50 also fall back to 5.
		dividingNum = (dividingNum > 0 && dividingNum <= MAX_DIV) ? dividingNum
				: DEFAULT_DIVIDING_NUM; // 最多划分成50份

		// Example: with limits 0..90 and 5 divisions, the step is 18 and categories are written at
		// 18, 36, 54 and 72. Neither end is written, because the loop starts one step in and stops
		// before the max.
		double step = Math.abs(xAxisMaxValue - xAxisMinValue) / dividingNum;
		handler.startElement("", "", "categories", null);
		for (double tmp = xAxisMinValue + step; tmp < xAxisMaxValue; tmp += step) {
			// Labels and x positions are truncated toward zero by the int cast, so fractional
			// steps lose their decimals.
			String label = String.valueOf((int) tmp);
			String xValue = String.valueOf((int) tmp);

			AttributesImpl catAttr = new AttributesImpl();
			catAttr.addAttribute("", "", "label", "", label);
			catAttr.addAttribute("", "", "x", "", xValue);
			catAttr.addAttribute("", "", "showVerticalLine", "",
					showVerticalLine);
			handler.startElement("", "", "category", catAttr);
			handler.endElement("", "", "category");
		}
		handler.endElement("", "", "categories");
	}

	/**
	 * 写出hTrendlines元素的xml定义
	 */
	public void writeTrendlinesXml() throws SAXException, IOException {
		List<TrendLine> tlines = chartDefine.getTrendLines();
		if (tlines == null || tlines.size() == 0)
			return;

		AttributesImpl attrs = new AttributesImpl();
		handler.startElement("", "", "hTrendlines", attrs);
		for (TrendLine tline : tlines) {
			AttributesImpl lineAttrs = new AttributesImpl();

			// startValue is written unconditionally, whatever getValue returns.
			lineAttrs.addAttribute("", "", "startValue", "", tline.getValue());
			if (tline.getEndValue() != null
					&& !tline.getEndValue().trim().equals("")) {
				lineAttrs.addAttribute("", "", "endValue", "", tline
						.getEndValue());

				// 起止值不同时作为趋势区域显示
				if (!tline.getEndValue().equals(tline.getValue())) {
					lineAttrs.addAttribute("", "", "isTrendZone", "", "1");
				}
			}
			// A line without a colour gets no color attribute.
			addAttribute(lineAttrs, "color", tline.getColor());
			lineAttrs.addAttribute("", "", "displayvalue", "", ChartUtil
					.replaceSpecialChar(tline.getDisplayValue()));

			handler.startElement("", "", "line", lineAttrs);
			handler.endElement("", "", "line");
		}
		handler.endElement("", "", "hTrendlines");
	}

	/**
	 * 写出VTrendlines元素的xml定义
	 */
	public void writeVTrendlinesXml() throws SAXException, IOException {
		List<TrendLine> tlines = chartDefine.getVtrendLines();
		if (tlines == null || tlines.size() == 0)
			return;

		AttributesImpl attrs = new AttributesImpl();
		handler.startElement("", "", "vTrendlines", attrs);
		for (TrendLine tline : tlines) {
			AttributesImpl lineAttrs = new AttributesImpl();

			lineAttrs.addAttribute("", "", "startValue", "", tline.getValue());
			// Unlike the horizontal lines, an end equal to the start is dropped. Such a line, like
			// one with a blank end, becomes a 2-thick line marked as not a zone.
			if (tline.getEndValue() != null
					&& !tline.getEndValue().trim().equals("")
					&& !tline.getEndValue().equals(tline.getValue())) {
				lineAttrs.addAttribute("", "", "endValue", "", tline
						.getEndValue());
			} else {
				lineAttrs.addAttribute("", "", "thickness", "", "2");
				lineAttrs.addAttribute("", "", "isTrendZone", "", "0");
			}
			addAttribute(lineAttrs, "color", tline.getColor());
			addAttribute(lineAttrs, "alpha", tline.getAlpha());
			lineAttrs.addAttribute("", "", "displayvalue", "", ChartUtil
					.replaceSpecialChar(tline.getDisplayValue()));

			handler.startElement("", "", "line", lineAttrs);
			handler.endElement("", "", "line");
		}
		handler.endElement("", "", "vTrendlines");
	}

	/**
	 * 返回数据集中特定字段的最小最大值
	 * 
	 * @param chartField 字段
	 * @return double[0]:最小值 double[1]:最大值
	 */
	public double[] getMinAndMaxFromCellData(ChartField chartField) {
		// Both extremes start at 0, so the result always spans 0. Data 35..87 yields {0, 87}, and
		// a column with no numeric cells yields {0, 0}.
		double maxValue = 0;
		double minValue = 0;

		BaseChartData chartData = dataProvider.getDataSet();
		if (chartData == null)
			return null;
		int index = chartData.getCellIndex(chartField.getId());
		if (index < 0)
			return null;

		for (List<ChartCellData> row : chartData.getData()) {
			// Every row is expected to hold a cell at the field's index.
			ChartCellData cell = row.get(index);
			String dataValue = cell.getValue();
			double value = 0;
			try {
				value = Double.parseDouble(dataValue);
			} catch (Exception e) {
				// Cells that do not parse as numbers are skipped instead of aborting the scan.
				continue;
			}
			if (value > maxValue)
				maxValue = value;
			if (value < minValue)
				minValue = value;
		}
		return new double[] { minValue, maxValue };
	}

	/**
	 * Rounds the data range outward to a multiple of a power-of-ten interval taken from the larger
	 * magnitude. Example: (-3, 15) gives an interval of 10, reduced to 1 because both values are
	 * under 20; the top is (15 + 1) * 1 = 16 and the lower bound is -(3 + 1) * 1 = -4, giving {-4,
	 * 16}.
	 */
	public double[] getAxisLimits(double minValue, double maxValue) {
		double maxPowerOfTen = Math.floor(Math.log(Math.abs(maxValue))
				/ Math.log(10));
		double minPowerOfTen = Math.floor(Math.log(Math.abs(minValue))
				/ Math.log(10));

		double powerOfTen = Math.max(minPowerOfTen, maxPowerOfTen);
		double interval = Math.pow(10, powerOfTen);

		// When both magnitudes are under twice the interval, one power of ten finer gives ticks
		// that are not too coarse.
		if (Math.abs(maxValue) / interval < 2
				&& Math.abs(minValue) / interval < 2) {
			powerOfTen = powerOfTen - 1;
			interval = Math.pow(10, powerOfTen);
		}

		// A zero range gives log of 0, which is negative infinity; the guard below keeps that
		// interval from being used.
		double rangePowerOfTen = Math.floor(Math.log(maxValue - minValue)
				/ Math.log(10));
		double rangeInterval = Math.pow(10, rangePowerOfTen);

		// A narrow range far from zero switches to the range's own power. Example: (1000, 1050)
		// first gives an interval of 100, but the range of 50 gives 10, and 100 / 10 >= 10. So the
		// interval becomes 10, with a top of (105 + 1) * 10 = 1060 and a lower bound of (100 - 1)
		// * 10 = 990.
		if (maxValue - minValue > 0 && interval / rangeInterval >= 10) {
			powerOfTen = rangePowerOfTen;
			interval = rangeInterval;
		}

		double topBound = (Math.floor(maxValue / interval) + 1) * interval;
		double lowerBound = minValue;

		// 计算坐标下界
		if (minValue < 0) {
			lowerBound = -1
					* ((Math.floor(Math.abs(minValue / interval)) + 1) * interval);
		} else {
			lowerBound = (Math.floor(Math.abs(minValue / interval)) - 1)
					* interval;
			// A non-negative minimum never produces a negative lower bound; one interval below it
			// is clamped to 0.
			lowerBound = (lowerBound < 0) ? 0 : lowerBound;
		}

		// The result is never tighter than the data itself.
		return new double[] { (lowerBound < minValue) ? lowerBound : minValue,
				(topBound > maxValue) ? topBound : maxValue };
	}

}
