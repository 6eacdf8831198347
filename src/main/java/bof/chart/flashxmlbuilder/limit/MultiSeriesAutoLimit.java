/*
 * Auto-limit variant whose widening percentages default to zero. Without configured percents, the
 * data range passes unwidened to any rounding step.
 */
package bof.chart.flashxmlbuilder.limit;

import bof.chart.chartdefine.chart.attribute.ILimitAttritute;

/**
 * 自动计算图表上下限
 */
public class MultiSeriesAutoLimit extends AutoLimit {
	
	public MultiSeriesAutoLimit(ILimitAttritute attribute) {
		super(attribute);
	}
	
	@Override
	public double getUpperLargerPercent(){
		// Unlike the base class, a missing or unparsable percent yields 0 rather than the 50
		// percent default.
		if (null != getAttribute() && null != getAttribute().getLargerPercent()) {
			double largerPercent = 0;
			try{
				largerPercent = Double.parseDouble(getAttribute().getLargerPercent());
			}catch(NumberFormatException e){
				largerPercent = 0;
			}
			return largerPercent;
		} else
			return 0;
	}
	
	@Override
	public double getLowerSmallerPercent(){
		if (null != getAttribute() && null != getAttribute().getSmallerPercent()) {
			double smallerPercent = 0;
			try{
				smallerPercent = Double.parseDouble(getAttribute().getSmallerPercent());
			}catch(NumberFormatException e){
				smallerPercent = 0;
			}
			return smallerPercent;
		} else
			return 0;
	}
	
}
