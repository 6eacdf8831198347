/*
 * Streams the XML for a cylinder or thermometer gauge, which shows one value. The root chart
 * element carries the define's attributes minus a fixed set of names, optional automatically
 * computed lower and upper limits, a background, a left margin derived from the chart width,
 * type-specific fill settings and number formatting. Inside it, a single value element holds one
 * cell as text. writeFlashXml sets chartDefine and width before anything else reads them.
 */
package bof.chart.flashxmlbuilder.chart;

import bof.chart.ChartBO;
import bof.chart.chartdata.AbstractChartDataProvider;
import bof.chart.chartdata.BaseChartData;
import bof.chart.chartdata.ChartCellData;
import bof.chart.chartdefine.AxisType;
import bof.chart.chartdefine.ChartField;
import bof.chart.chartdefine.ChartType;
import bof.chart.chartdefine.chart.CylinderChartDefine;
import bof.chart.flashxmlbuilder.ExternalInfo;
import bof.chart.flashxmlbuilder.limit.CylinderAutoLimit;
import bof.chart.flashxmlbuilder.limit.Limit;
import bof.chart.util.ChartUtil;
import bof.util.XmlUtility;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.List;

import org.apache.log4j.Logger;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * 圆柱图与温度计图表
 */
public class CylinderXmlBuilder extends BaseChartXmlBuilder {

	private final Logger log = Logger.getLogger(getClass());
	// 图表定义对象
	private CylinderChartDefine chartDefine;
	// 图表宽度
	private int width;

	public CylinderXmlBuilder(ChartBO chartBO, ExternalInfo externalInfo) {
		super(chartBO, externalInfo);
	}

	@Override
	public String getFlashXml() {
		return null;
	}

	@Override
	public void writeFlashXml(OutputStream out) {
		if (!checkChart())
			return;
		// The define must be a CylinderChartDefine, or the cast fails before any output.
		chartDefine = (CylinderChartDefine) chartBO.getChartDefine();
		this.width = chartDefine.getWidth();
		handler = XmlUtility.newTransformerHandler(out, "gb2312");
		try {
			handler.startDocument();

			AttributesImpl attrs = new AttributesImpl();
			this.writeChartNode(attrs);
			handler.startElement("", "", "chart", attrs);
			writeDataXml();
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
	 * 生成chart xml
	 * 
	 * @param attrs
	 */
	private void writeChartNode(AttributesImpl attrs) {		
		// 图表属性写入
		ChartUtil.addAttributes(attrs, chartDefine.getAttribute());

		// 去掉页面不用的属性
		String attrBody[] = { "autoLimit", "processLimit", "largerPercent",
				"smallerPercent", "bgColor", "bgColor2", "bgAlpha",
				"baseAngle", "bgAngle" };
		// These names are stripped after ChartUtil.addAttributes adds them. The background is then
		// passed separately through addBgColorAttributes.
		for (String name : attrBody)
			removeAttribute(attrs, name);

		// 自动计算的上下限
		double[] maxAndMinValue = this.getMaxAndMinValue();

		// 最大值和最小值
		if (null != maxAndMinValue) {
			// Index 0 holds the lower limit and index 1 the upper limit; both are omitted when
			// getMaxAndMinValue returns null.
			addAttribute(attrs, "lowerLimit", String.valueOf(maxAndMinValue[0]));
			addAttribute(attrs, "upperLimit", String.valueOf(maxAndMinValue[1]));
		}

		// 图表背景色
		addBgColorAttributes(attrs, chartDefine.getAttribute().getBgColor(),
				chartDefine.getAttribute().getBgColor2(), chartDefine
						.getAttribute().getBgAlpha(), false);

		// 左边距
		int leftMargin = chartDefine.getChartType() == ChartType.Thermometer ? (this.width / 4)
				: (this.width / 3);
		// Integer division of the width. A width of 300 gives 75 for a thermometer and 100 for a
		// cylinder.
		addAttribute(attrs, "chartLeftMargin", String.valueOf(leftMargin));

		// 标题栏
		addAttribute(attrs, "caption", chartDefine.getTitle());
		
		// 取消图表边框
		addAttribute(attrs, "showBorder", "0");
		// 显示刻度值标签
		addAttribute(attrs, "showTickValues", "1");
		// 填充色
		if(chartDefine.getChartType() == ChartType.Thermometer){
			// The thermometer gets a fixed fill, a bulb radius of 20, and auto scaling against an
			// original size of 300 by 300.
			addAttribute(attrs, "gaugeFillColor", "FF5904");//温度柱的内容颜色
			addAttribute(attrs, "gaugeFillAlpha", "100");//温度柱的内容透明度
			addAttribute(attrs, "thmbulbRadius", "20");//温度柱的温度球体半径
			
			addAttribute(attrs, "autoScale", "1");
			addAttribute(attrs, "origW", "300");
			addAttribute(attrs, "origH", "300");					
		}else{
			// Only the cylinder fill color is set for non-thermometer types.
			addAttribute(attrs, "cylFillColor", "CC0000");
		}
		
		// 数值显示设置
		writeNumberFormat(attrs);
	}

	/**
	 * 生成data xml
	 */
	private void writeDataXml() {
		try {
			AbstractChartDataProvider dataProvider = chartBO.getChartDataProvider();
			BaseChartData chartData = dataProvider.getDataSet();
			// On invalid data, the value element is not written, but the chart element is still
			// closed.
			if (!checkData(chartData))
				return;
			
			// The metric index chooses which row's cell becomes the displayed value.
			Integer rowIndex = externalInfo.getMetricIndex();

			List<ChartField> chartFields = this.chartDefine.getChartFields();
			AttributesImpl attr = new AttributesImpl();
			handler.startElement("", "", "value", attr);
			String yAixsId = null;
			// Only the first yAxis field is used; the break stops after its value is written, and
			// other fields are ignored.
			for (ChartField field : chartFields) {
				AxisType axisType = field.getType();
				if (axisType == AxisType.yAxis) {
					yAixsId = field.getId();
					//只能显示一条数据
					ChartCellData cellData = chartData.getOneRowCellData(rowIndex, yAixsId);
					// The value string is written as the text content of the value element.
					handler.characters(cellData.getValue().toCharArray(), 0, cellData.getValue().length());
					break;
				}
			}
			handler.endElement("", "", "value");
		} catch (SAXException e) {
			log.error(e.getMessage());
		}
	}

	/**
	 * 获取最大值和最小值。
	 * 
	 * @return double[]
	 */
	private double[] getMaxAndMinValue() {
		// Stays null, and so no limits are written, unless auto limit is enabled and getLimit
		// returns a limit.
		double[] gaugeLimits = null;
		CylinderAutoLimit autoLimit = new CylinderAutoLimit(chartDefine
				.getAttribute());
		if (autoLimit.isAutoLimit()) {
			// Reads the data set through the provider again, separately from writeDataXml. The
			// data range over the chart fields is then turned into the gauge limits.
			Limit dataLimit = CylinderAutoLimit.getDataLimit(chartDefine
					.getChartFields(), chartBO.getChartDataProvider()
					.getDataSet());
			Limit limit = autoLimit.getLimit(dataLimit);
			if (limit != null) {
				gaugeLimits = new double[] { limit.getLower(),
						limit.getUpper() };
			}
		}
		return gaugeLimits;
	}
}
