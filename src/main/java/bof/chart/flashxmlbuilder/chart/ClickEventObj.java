/*
 * Holds the payload of a chart click: the encoded target column and the encoded x-column values,
 * with @JSONFields listing TCol and XCols.
 */
package bof.chart.flashxmlbuilder.chart;

import bof.util.JSONFields;

import java.util.ArrayList;
import java.util.List;

@JSONFields(fields={"TCol","XCols"})
public class ClickEventObj {
	String tCol;
	// Starts as an empty list so getLinkString can add values straight through getXCols.
	List<String> xCols = new ArrayList<String>();
	public String getTCol() {
		return tCol;
	}
	public void setTCol(String col) {
		tCol = col;
	}
	public List<String> getXCols() {
		return xCols;
	}
	public void setXCols(List<String> cols) {
		this.xCols = cols;
	}
	
}
