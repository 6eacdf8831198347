/*
 * JPA entity for one map area in table t_maparea, cached read-write in the "POJO" region. Areas
 * form a tree through parentCode, and top-level areas carry the parent code '_root'. Besides that
 * tree, areas are linked many-to-many to extra child areas through t_map_exchildarea. AreaDAO runs
 * the named queries declared here with positional parameters. JSONFields names the six scalar
 * columns and leaves out both relation lists.
 */
package bof.chart.repository;

import bof.util.JSONFields;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * 地图区域
 */
@Entity
@Table(name = "t_maparea")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "POJO")

@NamedQueries({
    // getChildMapAreas skips rows whose code equals their own parentCode, so a self-parented row
    // is not listed as its own child. The two swf queries drop only null swfFile, so an empty
    // string still comes back from them.
    @NamedQuery(name = "Area.getRoots", query = "from Area m where m.parentCode='_root'"),
    @NamedQuery(name = "Area.getHasMapMapAreas", query = "from Area m where m.swfFile is not null order by parentCode desc,title"),
    @NamedQuery(name = "Area.getChildMapAreas", query = "from Area m where m.code<>m.parentCode and m.parentCode = ?"),
    @NamedQuery(name = "Area.getMapAreaByID", query = "from Area m where m.code = ?"),
    @NamedQuery(name = "Area.getValidChildMapAreas", query = "from Area m where m.swfFile is not null and m.parentCode = ? order by parentCode desc,title")})
    
@JSONFields(fields={"code","title","swfFile","parentCode","width","height"})
public class Area{

    // Primary key, kept in column c_id and matched against parentCode and the join-table columns.
    private String code;
    private String swfFile;
    // Code of the parent area, or the literal '_root' for a top-level area.
    private String parentCode;
    private String title;
    private double width;// 宽度
    private double height;// 高度
    // Owning side of the self-referencing many-to-many, so only this list writes rows to
    // t_map_exchildarea.
    private List<Area> exChildAreas;
    // Inverse side mapped by exChildAreas; edits made only here are not persisted to the join
    // table.
    private List<Area> exParentAreas;
    
    // Mapping annotations sit on the getters, so Hibernate reads and writes the entity through
    // these properties.
    @Id
    @Column(name = "c_id")
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    @Column(name = "c_title")
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Column(name = "c_swf")
    public String getSwfFile() {
        return swfFile;
    }

    public void setSwfFile(String swfFile) {
        this.swfFile = swfFile;
    }

    @Column(name = "c_parentid")
    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    @Column(name = "c_width")
    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    @Column(name = "c_height")
    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    // Lazy, so the list loads on first access within a session. CascadeType.ALL carries persist,
    // merge and delete on to the linked areas.
    @ManyToMany(fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    @JoinTable(name="t_map_exchildarea", joinColumns={@JoinColumn(name="c_area_id", referencedColumnName="c_id")}, inverseJoinColumns={@JoinColumn(name="c_exchildarea_id", referencedColumnName="c_id")})
    public List<Area> getExChildAreas() {
        return exChildAreas;
    }

    public void setExChildAreas(List<Area> exChildAreas) {
        this.exChildAreas = exChildAreas;
    }

    @ManyToMany(mappedBy = "exChildAreas")
    public List<Area> getExParentAreas() {
        return exParentAreas;
    }

    public void setExParentAreas(List<Area> exParentAreas) {
        this.exParentAreas = exParentAreas;
    }

    
    
}
