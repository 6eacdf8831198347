/*
 * Keeps one eagerly created factory instance whose stored data provider is written and read
 * through plain accessors; the lookup by data set type returns null.
 */
package bof.chart.chartdata;

/**
 * 
 * 数据源工厂
 * 
 * 
 */
public class ChartDataProviderFactroy {
	/**
	 * Set and read through the shared static instance, so one provider value is visible to every
	 * caller of getInstance.
	 */
	AbstractChartDataProvider dataProvider = null;

	 protected ChartDataProviderFactroy() {
	 }

	/**
	 * 
	 * 获取唯一实例的方法。使用单例，来保证运行时所有图形共享数据源
	 */

	private static ChartDataProviderFactroy instance = new ChartDataProviderFactroy();

	public static ChartDataProviderFactroy getInstance() {
		return instance;
	}

	/**
	 * 
	 * 根据数据集类型获取数据源，目前未实现，始终返回null
	 * 
	 * @param dataSetType
	 * @return
	 */
	public AbstractChartDataProvider getDataProvider(String dataSetType) {

		return null;
	}

	public AbstractChartDataProvider getDataProvider() {
		return dataProvider;
	}

	public void setDataProvider(AbstractChartDataProvider dataProvider) {
		this.dataProvider = dataProvider;
	}

}
