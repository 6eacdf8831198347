/*
 * Sort direction used by ComparatorRowData: ascending or descending.
 */
package bof.chart.sort;

/**
 * 排序类型,升序或降序
 *
 */
public enum OrderType {
    
    ASC,DESC
}
