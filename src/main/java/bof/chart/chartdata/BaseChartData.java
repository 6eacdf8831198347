package bof.chart.chartdata;

import java.util.List;

/**
 * 数据集: columns in order and rows of cells, one cell per column. The rows may be sorted and
 * replaced. The builders find a field's column by its id, so the columns may come in any order.
 */
public class BaseChartData {

	private final List<ChartDataField> fields;

	private List<List<ChartCellData>> data;

	public BaseChartData(List<ChartDataField> fields, List<List<ChartCellData>> data) {
		this.fields = fields;
		this.data = data;
	}

	/**
	 * @return the columns
	 */
	public List<ChartDataField> getFields() {
		return fields;
	}

	public List<List<ChartCellData>> getData() {
		return data;
	}

	public void setData(List<List<ChartCellData>> data) {
		this.data = data;
	}

	/**
	 * @return position of the column with this id, -1 when absent
	 */
	public int getCellIndex(String id) {
		for (int i = 0; i < fields.size(); i++) {
			if (fields.get(i).getId().equals(id)) {
				return i;
			}
		}
		return -1;
	}

	public int getRowsCount() {
		return data.size();
	}

	/**
	 * @param row
	 *            row index; null means the first row
	 */
	public List<ChartCellData> getOneRowData(Integer row) {
		return data.get(null == row ? 0 : row);
	}

	/**
	 * @param row
	 *            row index; null means the first row
	 * @param id
	 *            column id
	 */
	public ChartCellData getOneRowCellData(Integer row, String id) {
		return getOneRowData(row).get(getCellIndex(id));
	}
}
