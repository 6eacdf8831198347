/*
 * Plain holder for click settings: the column that changes on a click, the column names used as
 * x-axis categories for it, and a row number.
 */
package bof.chart.chartdefine;

import java.util.ArrayList;

public class ClickEvent {
	
	/**
	 * 作为触发对象的字段（作为点击动态图形时的那个变化字段）
	 */
	private String triggerCol; 
	
	/**
	 * 作为动态x轴字段的字段集合（作为点击一个变化字段时对应的x轴分类）
	 */
	private ArrayList<String> xaxisCols;
	
	 /** 
	  * 行号
	  */
	private int rowNum;
	
	
	public int getRowNum() {
		return rowNum;
	}

	public void setRowNum(int rowNum) {
		this.rowNum = rowNum;
	}



	public String getTriggerCol() {
		return triggerCol;
	}
	
	public void setTriggerCol(String triggerCol) {
		this.triggerCol = triggerCol;
	}
	
	/**
	 * Returns the stored list itself, so the caller's changes show up in this object; the value is
	 * null until setXaxisCols is called.
	 */
	public ArrayList<String> getXaxisCols() {
		return xaxisCols;
	}
	
	public void setXaxisCols(ArrayList<String> xaxisCols) {
		this.xaxisCols = xaxisCols;
	}

}
