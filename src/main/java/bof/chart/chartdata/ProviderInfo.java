/*
 * Plain bean that pairs an identifier with a data set type string, read and written only through
 * its getters and setters, with no validation and no defaults.
 */
package bof.chart.chartdata;

/**
 * 
 * 提供数据源类型IProvider 管理的key</p>
 * 
 * 
 */
public class ProviderInfo implements IProviderInfo {

	/**
	 * 数据处理类ID
	 * */
	private String id;
	
	/**
	 * 数据处理类型
	 * */
	private String dataSetType;

	/**
	 * 取得处理类型
	 * */
	public String getDataSetType() {
		return dataSetType;
	}

	/**
	 * 设置数据处理类型
	 * */
	public void setDataSetType(String dataSetType) {
		this.dataSetType = dataSetType;
	}

	/**
	 * 取得数据处理对象ID
	 * */
	public String getId() {
		return id;
	}

	/**
	 * 设置数据处理对象ID
	 * */
	public void setId(String id) {
		this.id = id;
	}

}
