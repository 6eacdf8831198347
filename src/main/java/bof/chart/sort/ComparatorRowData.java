/*
 * Raw Comparator that orders table rows (Lists of ChartCellData) by the cell at cellIndex. The
 * default is ascending on column 0, and DESC negates the result. Anything that is not a list, an
 * index out of range, or a cell that is not ChartCellData yields 0, so such rows count as equal.
 * compareCellData compares values as int, then as double, then as string, and breaks ties on the
 * display value.
 */
package bof.chart.sort;

import bof.chart.chartdata.ChartCellData;

import java.util.Comparator;
import java.util.List;

/**
 * 行数据对象比较器。
 * 
 */
public class ComparatorRowData  implements Comparator{
    private int cellIndex = 0;
    private OrderType orderType = OrderType.ASC;

    /**
     * 创建行数据对象比较器。
     */
    public ComparatorRowData() {
    }

    /**
     * 创建行数据对象比较器。
     */
    public ComparatorRowData(int cellIndex, OrderType orderType) {
        this.cellIndex=cellIndex;
        this.orderType=orderType;
    }

    public int compare(Object first, Object second) {
        int ret = 0;
        int failRet=0;
        if(!(first instanceof List)){
            return failRet;
        } 
        if(!(second instanceof List)){
            return failRet;
        } 
        List row0 = (List) first;
        List row1 = (List) second;
        // A negative index, or one past the end of either row, makes the pair equal instead of
        // throwing.
        if(cellIndex<0||cellIndex>=row0.size()||cellIndex>=row1.size()){
            return failRet;
        }
        if(!(row0.get(cellIndex) instanceof ChartCellData)){
            return failRet;
        }
        if(!(row1.get(cellIndex) instanceof ChartCellData)){
            return failRet;
        }
        ChartCellData cell0 = (ChartCellData) row0.get(cellIndex);
        ChartCellData cell1 = (ChartCellData) row1.get(cellIndex);
        if (orderType == OrderType.DESC) {
            ret = -1 * compareCellData(cell0, cell1);
        } else {
            ret = compareCellData(cell0, cell1);
        }
        return ret;
    }


    public int compareCellData(ChartCellData cell0, ChartCellData cell1) {
        String value0 = cell0.getValue();
        String value1 = cell1.getValue();
        int flag = 0;
        // Numeric parsing comes first so that "10" sorts after "9". Plain string order would place
        // "10" first.
        try {// 按整形
            flag = Integer.compare(Integer.parseInt(value0), Integer.parseInt(value1));
        } catch (NumberFormatException e) {
            // Reached when either value is not an int. For example, "1.5" against "1.25" gives dv
            // = 0.25, so the flag is 1.
            try {// 按浮点型
                double dv = Double.parseDouble(value0)
                        - Double.parseDouble(value1);
                flag = dv >= 0.0 ? (dv > 0.0 ? 1 : 0) : -1;
            } catch (NumberFormatException ne) {// 按字符串
                flag = value0.compareTo(value1);
            }
        }
        // Values that compare as equal, such as "5" and "05" by int, are then ordered by their
        // display text.
        if (flag == 0) {
            flag = cell0.getDisplayValue().compareTo(cell1.getDisplayValue());
        }
        return flag;
    }
}
