/*
 * Describes one data column of a map: its alias, how it is rendered, an optional flag shape, and a
 * coloration strategy with its settings. The Element constructor reads a field element and builds
 * the coloration from the colorationType name. appendTo writes the same attributes back with a
 * coloration child, so the two must stay in step.
 */
package bof.chart.chartdefine.map;

import bof.chart.chartdefine.map.coloration.AbstractColoration;
import bof.chart.chartdefine.map.coloration.ColorationCreator;

import org.w3c.dom.Element;

/**
 * 地图字段: a data column of the map and how it is shown and coloured.
 */
public class MapField {

    private String alias;

    private String dataFieldId;

    private RenderType renderType;

    private FlagType flagType;

    private ColorationType colorationType;

    private AbstractColoration coloration;

    public MapField() {
    }

    /**
     * Reads a field element and its coloration child.
     */
    public MapField(Element field) {
        alias = field.getAttribute("alias");
        dataFieldId = field.getAttribute("dataFieldId");
        // getAttribute returns "" for a missing attribute, and valueOf("") throws
        // IllegalArgumentException. So renderType and colorationType must be present and spelled
        // as the enum names.
        renderType = RenderType.valueOf(field.getAttribute("renderType"));
        // The flag is matched by its stored id, not by the enum name, so "Triangle" selects f01.
        // When no id matches, flagType stays null.
        for (FlagType type : FlagType.values()) {
            if (type.getId().equals(field.getAttribute("flagType"))) {
                flagType = type;
            }
        }
        colorationType = ColorationType.valueOf(field.getAttribute("colorationType"));
        coloration = ColorationCreator.create(colorationType.name());
        // getElementsByTagName searches all descendants, and the first coloration element found is
        // the one used.
        coloration.loadFrom((Element) field.getElementsByTagName("coloration").item(0));
    }

    /**
     * Adds this field as a field element, with its coloration child, to the fields element.
     */
    public void appendTo(Element fields) {
        Element field = fields.getOwnerDocument().createElement("field");
        fields.appendChild(field);
        field.setAttribute("alias", alias);
        field.setAttribute("dataFieldId", dataFieldId);
        field.setAttribute("renderType", renderType.name());
        field.setAttribute("flagType", flagType.getId());
        field.setAttribute("colorationType", colorationType.name());
        // The coloration child is written even when coloration is null, so every written field
        // element carries one for the reader.
        Element colorationElement = fields.getOwnerDocument().createElement("coloration");
        field.appendChild(colorationElement);
        if (null != coloration) {
            coloration.appendTo(colorationElement);
        }
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getDataFieldId() {
        return dataFieldId;
    }

    public void setDataFieldId(String dataFieldId) {
        this.dataFieldId = dataFieldId;
    }

    public RenderType getRenderType() {
        return renderType;
    }

    public void setRenderType(RenderType renderType) {
        this.renderType = renderType;
    }

    public FlagType getFlagType() {
        return flagType;
    }

    public void setFlagType(FlagType flagType) {
        this.flagType = flagType;
    }

    public ColorationType getColorationType() {
        return colorationType;
    }

    public void setColorationType(ColorationType colorationType) {
        this.colorationType = colorationType;
    }

    public AbstractColoration getColoration() {
        return coloration;
    }

    public void setColoration(AbstractColoration coloration) {
        this.coloration = coloration;
    }
}
