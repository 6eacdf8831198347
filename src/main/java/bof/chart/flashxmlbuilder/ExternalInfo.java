/*
 * Carries optional context for one chart build beyond the ChartBO: the flash chart id, a metric
 * field index, which Y axis is meant, and a row id and value pair from a parent chart. Every field
 * may be null. The no-argument constructor leaves all fields null, and the other one sets only
 * chartFlashId.
 */
package bof.chart.flashxmlbuilder;

public class ExternalInfo {

    /**
     * 图表 id
     */
    private String chartFlashId;

    /*
     * 度量字段索引
     */
    private Integer metricIndex;

    /**
     * Y1 或 Y2。如果为 null，则为都不是，即单 Y 轴
     */
    private String yAixsId;

    /**
     * 关联左侧指标的分组属性
     * 其中rowId 为父图表模板中的字段id。rowValue为对应的数值。
     */
    private String rowId;
    /**
     * The field value that goes with rowId; either may be null independently of the other.
     */
    private String rowValue;

    public ExternalInfo() {
    }

    public ExternalInfo(String chartFlashId) {
        this.chartFlashId = chartFlashId;
    }

    public String getChartFlashId() {
        return chartFlashId;
    }

    public void setChartFlashId(String chartFlashId) {
        this.chartFlashId = chartFlashId;
    }

    public Integer getMetricIndex() {
        return metricIndex;
    }

    public void setMetricIndex(Integer metricIndex) {
        this.metricIndex = metricIndex;
    }

    public String getYAixsId() {
        return yAixsId;
    }

    /**
     * 设置 axis id
     */
    public void setYAixsId(String aixsId) {
        this.yAixsId = aixsId;
    }

    /**
     * Get id（父表字段id）
     */
    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getRowValue() {
        return rowValue;
    }

    public void setRowValue(String rowValue) {
        this.rowValue = rowValue;
    }
}
