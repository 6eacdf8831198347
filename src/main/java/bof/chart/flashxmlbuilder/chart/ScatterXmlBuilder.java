/*
 * Writes a scatter chart's points as one dataSet element, with one set element for each data row,
 * through the SAX handler held by the parent builder. The columns for the name, categories and
 * yAxis fields are looked up once as indexes in the data set, and then every row is read through
 * those indexes. Optional anchor radius and colors go onto dataSet. Each set carries the x and y
 * values and a three-line tool text. Nothing is written if the data provider, chart definition,
 * data set, name fields or either axis field is missing.
 */
package bof.chart.flashxmlbuilder.chart;

import bof.chart.ChartBO;
import bof.chart.chartdata.BaseChartData;
import bof.chart.chartdata.ChartCellData;
import bof.chart.chartdefine.AxisType;
import bof.chart.chartdefine.ChartField;
import bof.chart.chartdefine.chart.attribute.XYPlotAttribute;
import bof.chart.flashxmlbuilder.ExternalInfo;
import bof.chart.util.ChartUtil;

import java.io.IOException;
import java.util.List;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * 散点图的FlashXML构造器
 */

public class ScatterXmlBuilder extends XYPlotXmlBuilder {

	public ScatterXmlBuilder(ChartBO chartBO, ExternalInfo externalInfo) {
		super(chartBO, externalInfo);
	}

	public void initExcludingChartAttrs() {
	}

	/**
	 * 将数据写入FlashXML
	 * @throws IOException
	 * @throws SAXException
	 */
	public void writeDataSetXml() throws SAXException, IOException {

		if (this.dataProvider == null || this.chartDefine == null) return;
		BaseChartData chartData = this.dataProvider.getDataSet();
		if (chartData == null)
			return;

		XYPlotAttribute attr = this.chartDefine.getAttribute();

		List<ChartField> nameFields = this.findFieldsBy(AxisType.name);
		ChartField xAxisField = this.findFirstFieldBy(AxisType.categories);	//找到要构造的X轴字段
		ChartField yAxisField = this.findFirstFieldBy(AxisType.yAxis);		//找到要构造的Y轴字段
		// All four checks happen before dataSet is started, so a missing field leaves no empty
		// dataSet element in the output.
		if (nameFields == null || nameFields.size() == 0 || xAxisField == null || yAxisField == null) return;

		// One index for each name field, in the order findFieldsBy returned them; this order
		// decides how the name parts are joined in each tool text.
		int[] nameIndex = new int[nameFields.size()];
		for (int i = 0; i < nameFields.size(); i ++) {
			nameIndex[i] = chartData.getCellIndex(nameFields.get(i).getId());
		}

		int xIndex = chartData.getCellIndex(xAxisField.getId());
		int yIndex = chartData.getCellIndex(yAxisField.getId());

		AttributesImpl dsAttrs = new AttributesImpl();
		// Each anchor attribute is written only when the definition sets it.
		if (attr.getAnchorRadius() != null) {
			//	锚的半径
			dsAttrs.addAttribute("","","anchorRadius","", attr.getAnchorRadius());
		}
		if (attr.getAnchorBgColor() != null) {
			//	锚的背景色
			dsAttrs.addAttribute("","","anchorBgColor","", attr.getAnchorBgColor());
		}
		if (attr.getAnchorBorderColor() != null) {
			//	锚的边框色
			dsAttrs.addAttribute("","","anchorBorderColor","", attr.getAnchorBorderColor());
		}
		// The dataSet attributes must all be added before this call, because they are passed when
		// the element starts.
		handler.startElement("","", "dataSet", dsAttrs);

		//	构造数据点
		for (List<ChartCellData> row : chartData.getData()) {
			AttributesImpl setAttrs = new AttributesImpl();
			//	X坐标
			setAttrs.addAttribute("","","x","", row.get(xIndex).getValue());
			//	Y坐标
			setAttrs.addAttribute("","","y","", row.get(yIndex).getValue());
			//	工具提示
			StringBuffer sbToolText = new StringBuffer();
			StringBuffer sbName = new StringBuffer();
			// Name values are joined with an underscore only between parts; for example, "East"
			// and "Shop1" become "East_Shop1".
			for (int i = 0; i < nameIndex.length; i ++) {
				sbName.append(row.get(nameIndex[i]).getValue());
				if (i < nameIndex.length -1) sbName.append("_");
			}
			// The tool text has three lines: the joined name, then the x display value, then the y
			// display value, for example "East_Shop1\n3.5\n12". The raw values, not the display
			// values, go into the x and y attributes.
			sbToolText.append(sbName.toString());
			sbToolText.append("\n");
			sbToolText.append(row.get(xIndex).getDisplayValue());
			sbToolText.append("\n");
			sbToolText.append(row.get(yIndex).getDisplayValue());
			setAttrs.addAttribute("","","toolText","", ChartUtil.replaceSpecialChar(sbToolText.toString()));
			//	写set元素，然后关闭元素
			handler.startElement("","", "set", setAttrs);
			handler.endElement("","", "set");
		}
		//	关闭dataset元素
		handler.endElement("","", "dataSet");
	}

}
