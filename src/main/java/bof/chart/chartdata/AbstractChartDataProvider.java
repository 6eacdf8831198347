package bof.chart.chartdata;

import java.util.List;

/**
 * 数据源: gives a chart its data set. The application hands providers in through
 * IChartService.setProvider.
 */
public abstract class AbstractChartDataProvider {

	/**
	 * @return the data set; the builders sort it in place
	 */
	public abstract BaseChartData getDataSet();

	/**
	 * @return the columns of the data set
	 */
	public List<ChartDataField> getDataSetField() {
		return getDataSet().getFields();
	}
}
