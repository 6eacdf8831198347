package bof.chart.chartdata;

/**
 * 单元格数据: the raw value of a cell and the text shown for it.
 */
public class ChartCellData {

	private final String value;

	private final String displayValue;

	public ChartCellData(String value, String displayValue) {
		this.value = value;
		this.displayValue = displayValue;
	}

	public String getValue() {
		return value;
	}

	public String getDisplayValue() {
		return displayValue;
	}
}
