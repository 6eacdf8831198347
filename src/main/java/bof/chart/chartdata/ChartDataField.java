package bof.chart.chartdata;

/**
 * 数据列: a column of a data set, named by the id that chart fields refer to.
 */
public class ChartDataField {

	private final String id;

	public ChartDataField(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
