/*
 * Holds up to seven chart definitions, one slot per definition class, filled through setters, and
 * hands back one definition through getChartDefine. No setter clears the other slots, so several
 * can be filled at once. In that case getChartDefine picks one by a fixed priority, not by which
 * slot was set last.
 */
package bof.chart.chartdefine;

import bof.chart.chartdefine.chart.AngularChartDefine;
import bof.chart.chartdefine.chart.CylinderChartDefine;
import bof.chart.chartdefine.chart.DualYChartDefine;
import bof.chart.chartdefine.chart.MultiSeriesChartDefine;
import bof.chart.chartdefine.chart.SingleSeriesChartDefine;
import bof.chart.chartdefine.chart.XyPlotChartDefine;
import bof.chart.chartdefine.map.MapDefine;

public class ChartDefineProxy {
	
	private AngularChartDefine angular;
	
	private DualYChartDefine dualY;
	
	private CylinderChartDefine cylinder;
	
	private MultiSeriesChartDefine multiSeries;
	
	private SingleSeriesChartDefine singleSeries;
	
	private XyPlotChartDefine xyPlot;
	
	private MapDefine mapDefine;

	/**
	 * Checks the slots in the order angular, cylinder, dualY, multiSeries, singleSeries, xyPlot,
	 * mapDefine, which differs from the field order. For example, with both multiSeries and
	 * cylinder set, cylinder is returned. Returns null when every slot is empty.
	 */
	public AbstractChartDefine getChartDefine() {
		if(null!=angular){
			return angular;
		}else if(null!=cylinder){
			return cylinder;
		}else if(null!=dualY){
			return dualY;
		}else if(null!=multiSeries){
			return multiSeries;
		}else if(null!=singleSeries){
			return singleSeries;
		}else if(null!=xyPlot){
			return xyPlot;
		}else if(null!=mapDefine){
			return mapDefine;
		}
		return null;
		
	}


	public AngularChartDefine getAngular() {
		return angular;
	}

	public void setAngular(AngularChartDefine angular) {
		this.angular = angular;
	}

	public CylinderChartDefine getCylinder() {
		return cylinder;
	}

	public void setCylinder(CylinderChartDefine cylinder) {
		this.cylinder = cylinder;
	}

	public DualYChartDefine getDualY() {
		return dualY;
	}

	public void setDualY(DualYChartDefine dualY) {
		this.dualY = dualY;
	}


	public MapDefine getMapDefine() {
		return mapDefine;
	}


	public void setMapDefine(MapDefine mapDefine) {
		this.mapDefine = mapDefine;
	}


	public MultiSeriesChartDefine getMultiSeries() {
		return multiSeries;
	}


	public void setMultiSeries(MultiSeriesChartDefine multiSeries) {
		this.multiSeries = multiSeries;
	}


	public SingleSeriesChartDefine getSingleSeries() {
		return singleSeries;
	}


	public void setSingleSeries(SingleSeriesChartDefine singleSeries) {
		this.singleSeries = singleSeries;
	}


	public XyPlotChartDefine getXyPlot() {
		return xyPlot;
	}


	public void setXyPlot(XyPlotChartDefine xyPlot) {
		this.xyPlot = xyPlot;
	}

}
