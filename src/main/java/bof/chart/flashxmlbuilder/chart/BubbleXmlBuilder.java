/*
 * Writes a bubble chart's single dataSet, one set per data row, with x, y and z taken from the
 * first fields mapped to the categories, yAxis and zAxis roles. Values from all name fields are
 * joined into a label, which leads the toolText with the x and y display values. Nothing is
 * written when the data provider, chart definition, data, any name field or any of the three axis
 * fields is missing.
 */
package bof.chart.flashxmlbuilder.chart;

import bof.chart.ChartBO;
import bof.chart.chartdata.BaseChartData;
import bof.chart.chartdata.ChartCellData;
import bof.chart.chartdefine.AxisType;
import bof.chart.chartdefine.ChartField;
import bof.chart.flashxmlbuilder.ExternalInfo;
import bof.chart.util.ChartUtil;

import java.io.IOException;
import java.util.List;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class BubbleXmlBuilder extends XYPlotXmlBuilder {

	public BubbleXmlBuilder(ChartBO chartBO, ExternalInfo externalInfo) {
		super(chartBO, externalInfo);
	}

	/**
	 * Left empty, so this builder excludes no chart attributes.
	 */
	@Override
	public void initExcludingChartAttrs() {
	}

	/**
	 * Writes one dataSet with a set (x, y, z, toolText) per data row.
	 */
	@Override
	public void writeDataSetXml() throws SAXException, IOException {
		if (dataProvider == null || this.chartDefine == null)
			return;

		BaseChartData chartData = dataProvider.getDataSet();

		if(chartData == null)
			return;

		List<ChartField> nameFields =  this.findFieldsBy(AxisType.name);
		ChartField xAxisField =  this.findFirstFieldBy(AxisType.categories);
		ChartField yAxisField =  this.findFirstFieldBy(AxisType.yAxis);
		ChartField zAxisField =  this.findFirstFieldBy(AxisType.zAxis);
		
		if(nameFields == null || nameFields.size() == 0 || xAxisField == null
				|| yAxisField == null || zAxisField == null)
			return;
		
		// Cell positions are resolved once, before the row loop, and reused for every row.
		int [] nameIndex = new int[nameFields.size()];
		for(int i = 0; i < nameFields.size(); i++)
			nameIndex[i] = chartData.getCellIndex(nameFields.get(i).getId());
		
		int xIndex = chartData.getCellIndex(xAxisField.getId());
		int yIndex = chartData.getCellIndex(yAxisField.getId());
		int zIndex = chartData.getCellIndex(zAxisField.getId());

		AttributesImpl dsAttrs = new AttributesImpl();
		handler.startElement("", "", "dataSet", dsAttrs);
		
		for(List<ChartCellData> row : chartData.getData()){
			AttributesImpl setAttrs = new AttributesImpl();
			// Values go straight into the attributes, skipping the "<br>" stripping done by
			// addAttribute.
			setAttrs.addAttribute("", "", "x", "", row.get(xIndex).getValue());
			setAttrs.addAttribute("", "", "y", "", row.get(yIndex).getValue());
			setAttrs.addAttribute("", "", "z", "", row.get(zIndex).getValue());
			
			StringBuffer sbToolText = new StringBuffer();
			StringBuffer sbName = new StringBuffer();
			
			// Name cell values are joined with '_' in field order: names "A" and "B" give "A_B".
			for(int i = 0; i < nameIndex.length; i++){
				sbName.append(row.get(nameIndex[i]).getValue());
				if(i < nameIndex.length - 1)
					sbName.append( '_');
			}
			// The tooltip has three lines: name, x display value, y display value. z is not shown.
			sbToolText.append(sbName.toString());
			sbToolText.append("\n");
			sbToolText.append(row.get(xIndex).getDisplayValue());
			sbToolText.append("\n");
			sbToolText.append(row.get(yIndex).getDisplayValue());
			
			setAttrs.addAttribute("", "", "toolText", "", ChartUtil.replaceSpecialChar(sbToolText.toString()));
			handler.startElement("", "", "set", setAttrs);
			handler.endElement("", "", "set");
		}
		
		handler.endElement("", "", "dataSet");
	}
}
