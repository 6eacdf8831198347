/*
 * Builds chart definition objects from a chart type, either by parsing an XML element or by
 * filling in default visual attributes. Both methods sort the chart types into the same seven
 * definition classes with the same grouping, so a type added to one chain must also be added to
 * the other for the two paths to agree. A type outside every branch yields null from either
 * method. The defaults path sets size and type only on a definition it actually created. The
 * private constructor leaves the static methods as the only way to use this class.
 */
package bof.chart.chartdefine;

import bof.chart.chartdefine.chart.AngularChartDefine;
import bof.chart.chartdefine.chart.CylinderChartDefine;
import bof.chart.chartdefine.chart.DualYChartDefine;
import bof.chart.chartdefine.chart.MultiSeriesChartDefine;
import bof.chart.chartdefine.chart.SingleSeriesChartDefine;
import bof.chart.chartdefine.chart.XyPlotChartDefine;
import bof.chart.chartdefine.chart.attribute.AngularAttribute;
import bof.chart.chartdefine.chart.attribute.CylinderAttribute;
import bof.chart.chartdefine.chart.attribute.DualYAttribute;
import bof.chart.chartdefine.chart.attribute.MultiSeriesAttribute;
import bof.chart.chartdefine.chart.attribute.SingleSeriesAttribute;
import bof.chart.chartdefine.chart.attribute.XYPlotAttribute;
import bof.chart.chartdefine.map.MapDefine;

import org.w3c.dom.Element;

/**
 * 图形定义类工厂
 * 
 *
 */
public class ChartDefineFactory {
	
	private ChartDefineFactory(){}
	
	/**
	 * 根据xml定义及指定的图形类型生成相应的图形定义类
	 * @param chartType
	 * @param ele
	 * @return
	 */
	public static AbstractChartDefine creatChartDefine(ChartType chartType, Element ele){
		// A null chartType matches no branch here and falls through to the null return.
		if(chartType==ChartType.Angular){
			// The element constructor parses during construction, because BaseChartDefine calls
			// loadFromXML whenever the element is not null.
			return new AngularChartDefine(ele);
		}else if(chartType==ChartType.Map){
			return new MapDefine(ele);
		}else if(chartType==ChartType.DualYCombination){
			return new DualYChartDefine(ele);
		}else if(chartType==ChartType.Combination||
				 chartType==ChartType.Column||
				 chartType==ChartType.Bar||
				 chartType==ChartType.Line||
				 chartType==ChartType.Area||
				 chartType==ChartType.Waterfall){
			// Waterfall is read from XML as multi-series here, as creatDefaultChartDefine makes it.
			return new MultiSeriesChartDefine(ele);
		}else if(chartType==ChartType.Pie||
				 chartType==ChartType.Pyramid||
				 chartType==ChartType.Doughnut||
				 chartType==ChartType.Funnel||
				 chartType==ChartType.Radar){
			return new SingleSeriesChartDefine(ele);
		}else if(chartType==ChartType.Thermometer||
				 chartType==ChartType.Cylinder){
			return new CylinderChartDefine(ele);
		}else if(chartType==ChartType.Scatter||
				 chartType==ChartType.Bubble){
			return new XyPlotChartDefine(ele);
			
		}
		// Reached for any type not listed in the chains above, so callers get null rather than an
		// exception.
		return null;
		
	}
	
	/**
	 * 根据指定的图形类型返回相应的图形默认定义体
	 * @param chartType
	 * @return
	 */
	public static AbstractChartDefine creatDefaultChartDefine(ChartType chartType){
		// Stays null when no branch matches, which the size block below checks before using it.
		AbstractChartDefine acd = null;
		if(chartType==ChartType.Angular){
			acd = new AngularChartDefine();
			AngularAttribute attribute = new AngularAttribute();
			// Each branch that builds an attribute starts with base and caption font sizes of
			// "12", given as strings like every attribute value set here.
			attribute.setBaseFontSize("12");
			attribute.setCaptionFontsize("12");
			attribute.setGaugeScaleAngle("360");
			attribute.setGaugeStyle("2");
			((AngularChartDefine)acd).setAttribute(attribute);
		}else if(chartType==ChartType.Map){
			// The map definition gets no attribute object here, only the common size and type set
			// below.
			acd = new MapDefine();
		}else if(chartType==ChartType.DualYCombination){
			acd = new DualYChartDefine();
			DualYAttribute attribute = new DualYAttribute();
			attribute.setBaseFontSize("12");
			attribute.setCaptionFontsize("12");
			attribute.setNumVDivLines("2");
			attribute.setChartPurpose("is3D");
			((DualYChartDefine)acd).setAttribute(attribute);
		}else if(chartType==ChartType.Combination||
				 chartType==ChartType.Column||
				 chartType==ChartType.Bar||
				 chartType==ChartType.Line||
				 chartType==ChartType.Area||
				 chartType==ChartType.Waterfall){
			acd = new MultiSeriesChartDefine();
			MultiSeriesAttribute attribute = new MultiSeriesAttribute();
			attribute.setBaseFontSize("12");
			attribute.setCaptionFontsize("12");
			// Bar is the only multi-series type left without the "is3D" chart purpose; Column,
			// Line, Area, Combination and Waterfall all receive it.
			if(chartType!=ChartType.Bar){
				attribute.setChartPurpose("is3D");
			}
			((MultiSeriesChartDefine)acd).setAttribute(attribute);
		}else if(chartType==ChartType.Pie||
				 chartType==ChartType.Pyramid||
				 chartType==ChartType.Doughnut||
				 chartType==ChartType.Funnel||
				 chartType==ChartType.Radar){
			acd = new SingleSeriesChartDefine();
			SingleSeriesAttribute attribute = new SingleSeriesAttribute();
			attribute.setBaseFontSize("12");
			attribute.setCaptionFontsize("12");
			attribute.setChartPurpose("chartPurpose");
			attribute.setClickEvent("clickEvent");
			attribute.setShowValues("0");
			attribute.setShowBorder("1");
			attribute.setShowPercentageValue("0");
			attribute.setLegendPosition("1");
			attribute.setChartPurpose("3D");
			((SingleSeriesChartDefine)acd).setAttribute(attribute);
		}else if(chartType==ChartType.Thermometer||
				 chartType==ChartType.Cylinder){
			acd = new CylinderChartDefine();
			CylinderAttribute attribute = new CylinderAttribute();
			attribute.setBaseFontSize("12");
			attribute.setCaptionFontsize("12");
			((CylinderChartDefine)acd).setAttribute(attribute);
		}else if(chartType==ChartType.Scatter||
				 chartType==ChartType.Bubble){
			acd = new XyPlotChartDefine();
			XYPlotAttribute attribute = new XYPlotAttribute();
			attribute.setBaseFontSize("12");
			attribute.setCaptionFontsize("12");
			// Only Scatter gets the vertical line flag; Bubble keeps whatever its attribute holds
			// by default.
			if(chartType==ChartType.Scatter){
				attribute.setShowVerticalLine("1");
			}
			((XyPlotChartDefine)acd).setAttribute(attribute);
		}
		
		// Each created definition gets width 400 and height 300, and the requested chart type is
		// recorded on it.
		if(null!=acd){
			acd.setHeight(300);
			acd.setWidth(400);
			acd.setChartType(chartType);
		}
		
		return acd;
	}

}
