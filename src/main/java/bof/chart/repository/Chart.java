/*
 * Maps one row of table t_chart to a bean holding the id, the chart type name, the definition XML
 * and extra content, each in its own column. Hibernate reads and writes it.
 */
package bof.chart.repository;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 图形: a stored chart definition (table t_chart, created by upgrade/UpgradeTask_New).
 */
@Entity
@Table(name = "t_chart")
public class Chart {

    /**
     * Primary key c_id. No generator is declared, so the caller sets the id before saving.
     */
    private String id;
    // ChartType name
    private String type;
    // definition XML
    private String content;
    // extend info of the definition
    private String externaContent;

    /**
     * The mapping annotations sit on the getters, so Hibernate uses property access and goes
     * through these getters and setters rather than the fields.
     */
    @Id
    @Column(name = "c_id")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Column(name = "c_type")
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Column(name = "c_content")
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Column(name = "c_externacontent")
    public String getExternaContent() {
        return externaContent;
    }

    public void setExternaContent(String externaContent) {
        this.externaContent = externaContent;
    }
}
