package bof.chart.chartdata;

/**
 * 数据源类型信息: the key under which a provider is managed.
 */
public interface IProviderInfo {

	public String getId();

	public String getDataSetType();
}
