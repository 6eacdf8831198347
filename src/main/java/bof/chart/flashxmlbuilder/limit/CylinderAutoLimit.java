/*
 * Auto-limit for cylinder charts that keeps all inherited rules and defaults unchanged.
 */
package bof.chart.flashxmlbuilder.limit;

import bof.chart.chartdefine.chart.attribute.ILimitAttritute;

/**
 * 自动计算图表上下限
 */
public class CylinderAutoLimit extends AutoLimit {		
	
	public CylinderAutoLimit(ILimitAttritute attribute) {
		super(attribute);
	}
	
}
