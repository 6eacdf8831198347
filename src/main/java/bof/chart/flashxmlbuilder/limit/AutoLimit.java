/*
 * Computes axis bounds for charts from numeric cell data. getDataLimit scans every field that has
 * a type and is not a category field, and finds the raw minimum and maximum. getLimit then widens
 * that range by configurable percentages. When the process flag is on, it also rounds the range to
 * tidy power-of-ten steps through getProperLimit. The flags and percentages come from the
 * attribute object, where the string "1" means enabled.
 */
package bof.chart.flashxmlbuilder.limit;

import bof.chart.chartdata.BaseChartData;
import bof.chart.chartdata.ChartCellData;
import bof.chart.chartdefine.AxisType;
import bof.chart.chartdefine.ChartField;
import bof.chart.chartdefine.chart.attribute.ILimitAttritute;

import java.util.List;

/**
 * 自动计算图表上下限
 */
public class AutoLimit {
	private ILimitAttritute attribute = null;
	/**
	 * These are percentages, not fractions: 50 moves the bound by half its absolute value.
	 */
	private double defaultLowerSmallerPercent = 50; //下限按其绝对值的50%缩小
	private double defaultUppderLargerPercent = 50; //上限按其绝对值的50%扩大

	public AutoLimit() {		
	}
	
	public AutoLimit(ILimitAttritute attribute) {
		this.attribute = attribute;		
	}
	
	/**
	 * Only the exact string "1" enables auto limits; a null attribute or any other value disables
	 * them.
	 */
	public boolean isAutoLimit() {
		if (attribute != null) {
			if ( null!=attribute.getAutoLimit() && 
					attribute.getAutoLimit().equals("1") ) {
				return true;
			} else
				return false;			
		} else
			return false;
	}
	
	public boolean isProcessLimit(){
		if (attribute != null) {
			if ( null!=attribute.getProcessLimit() && 
					attribute.getProcessLimit().equals("1") ) {
				return true;
			} else
				return false;
		} else
			return false;
	}
	
	/**
	 * A percent that does not parse as a number falls back to the default instead of throwing.
	 */
	public double getUpperLargerPercent(){
		if (attribute != null) {
			if ( null!=attribute.getLargerPercent()){
				double largerPercent = defaultUppderLargerPercent;
				try{
					largerPercent = Double.parseDouble(attribute.getLargerPercent());
				}catch(NumberFormatException e){
					largerPercent = defaultUppderLargerPercent;
				}
				return largerPercent;
			}
			return defaultUppderLargerPercent;
		} else
			return defaultUppderLargerPercent;
	}
	
	public double getLowerSmallerPercent(){
		if (attribute != null) {
			if (null != attribute.getSmallerPercent()){
				double smallerPercent = defaultLowerSmallerPercent;
				try{
					smallerPercent = Double.parseDouble(attribute.getSmallerPercent());
				}catch(NumberFormatException e){
					smallerPercent = defaultLowerSmallerPercent;
				}
				return smallerPercent;
			}
			return defaultLowerSmallerPercent;
		} else
			return defaultLowerSmallerPercent;
	}
	
	/**
	 * 获取图表上下限
	 */
	public Limit getLimit(Limit dataLimit){
		// Returns null when auto limits are off or there is no data range, so callers must handle
		// null.
		if(!isAutoLimit())
			return null;
		if(dataLimit==null)
			return null;
		dataLimit = enlargeLimit(dataLimit);
		if(isProcessLimit())
			return getProperLimit(dataLimit);
		else
			return dataLimit;
	}
	
	/**
	 * 按设定的百分比将图表上下限放大
	 */
	public Limit enlargeLimit(Limit limit){
		double min = limit.getLower();
		double max = limit.getUpper();
		// Using the absolute value moves each bound outward whatever its sign. With 50 percent, a
		// min of -10 becomes -15, a min of 10 becomes 5, and a max of 10 becomes 15.
		min = min - Math.abs(min)*(this.getLowerSmallerPercent()/100);
		max = max + Math.abs(max)*(this.getUpperLargerPercent()/100);
		return new Limit(min,max);
	}
	
	/**
	 * 取得合适的上下限,使坐标轴显示合理.尽量保持原始数据的大小关系.
	 * @return 下限和上限
	 */
	public static Limit getProperLimit(Limit limit){
		double minValue = limit.getLower();
		double maxValue = limit.getUpper();
		// The working scale is the larger power of ten of the two bounds' magnitudes.
		double maxPowerOfTen = Math.floor(Math.log(Math.abs(maxValue))/Math.log(10));
		double minPowerOfTen = Math.floor(Math.log(Math.abs(minValue))/Math.log(10));
		double powerOfTen = Math.max(minPowerOfTen,maxPowerOfTen);
		double interval = Math.pow(10,powerOfTen);
		//最大最小值,都小于其尺度的两倍,则再缩小一个尺度
		if(Math.abs(maxValue)/interval<2 && Math.abs(minValue)/interval<2){
			powerOfTen = powerOfTen - 1;
			interval = Math.pow(10,powerOfTen);
		}
		double rangePowerOfTen = Math.floor(Math.log(maxValue-minValue)/Math.log(10));
		double rangeInterval  = Math.pow(10,rangePowerOfTen);
		//最大最小值差的尺度与最大或最小值相差10倍以上,则使用差的尺度
		if((maxValue-minValue)>0&&interval/rangeInterval>=10){
			powerOfTen = rangePowerOfTen;
			interval = rangeInterval;
		} 
		// Example for the range 3 to 87: the scale is 10 and the range 84 also has scale 10, so it
		// is kept. The top is (8+1)*10 = 90. The lower bound is (0-1)*10 = -10, which is clamped
		// to 0, giving 0 to 90.
		double topBound = (Math.floor(maxValue/interval)+1)*interval;
		double lowerBound = minValue;
		if(minValue<0){
			// A negative minimum is pushed one step further from zero, so -23 with step 10 gives
			// -30.
			lowerBound = -1*((Math.floor(Math.abs(minValue/interval))+1)*interval);
		} else{
			lowerBound = (Math.floor(Math.abs(minValue/interval))-1)*interval;
			lowerBound = lowerBound<0?0:lowerBound;
		}
		//如有特殊情况,还是取原始的数据
		lowerBound = lowerBound<minValue?lowerBound:minValue;
		topBound = topBound>maxValue?topBound:maxValue;
		return new Limit(lowerBound,topBound);
	}
	
	/**
	 * 获取数据的上下线
	 * @return 数据的最小值和最大值
	 */
	public static Limit getDataLimit(List<ChartField> fieldlist,BaseChartData chartData){
		// If no cell parses, both values stay 0 and the result is the range 0 to 0.
		double minValue = 0,maxValue = 0;
		boolean valueInited = false;
		for(ChartField field :fieldlist){
			// The column index is looked up once per field and then read from every row.
			final int index = chartData.getCellIndex(field.getId());
			if (null != field.getType()) {
				if (AxisType.categories != field.getType()) {// x轴字段不取上下限
					for (List<ChartCellData> rowData : chartData.getData()) {
						String dataValue = rowData.get(index).getValue();
						double value;
						try {
							value = Double.parseDouble(dataValue);
						} catch (Exception e) {
							// A cell whose value does not parse as a double is skipped, so one bad
							// cell does not stop the scan.
							continue;
						}
						if(!valueInited){
							minValue = value;
							maxValue = value;
							valueInited = true;
						}
						minValue = value<minValue?value:minValue;
						maxValue = value>maxValue?value:maxValue;
					}
				}
			}
		}
		return new Limit(minValue,maxValue);
	}

	public ILimitAttritute getAttribute() {
		return attribute;
	}

	public void setAttribute(ILimitAttritute attribute) {
		this.attribute = attribute;
	}

	public double getDefaultLowerSmallerPercent() {
		return defaultLowerSmallerPercent;
	}

	public void setDefaultLowerSmallerPercent(double defaultLowerSmallerPercent) {
		this.defaultLowerSmallerPercent = defaultLowerSmallerPercent;
	}

	public double getDefaultUppderLargerPercent() {
		return defaultUppderLargerPercent;
	}

	public void setDefaultUppderLargerPercent(double defaultUppderLargerPercent) {
		this.defaultUppderLargerPercent = defaultUppderLargerPercent;
	}
	
}
