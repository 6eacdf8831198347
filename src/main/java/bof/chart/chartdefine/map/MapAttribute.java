/*
 * Keeps the map element's display properties as name-to-string pairs and moves them between a DOM
 * element, a plain map and SAX attributes. Only the names in PROPERTIES are read from outside. The
 * setters and initEmptyProperties write into the same map. Both appendTo forms skip null or empty
 * values, so an unset property is absent from the output.
 */
package bof.chart.chartdefine.map;

import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.xml.sax.helpers.AttributesImpl;

/**
 * 地图属性: the String properties of the map element, by name.
 */
public class MapAttribute {

    /**
     * These are the only names either loadFrom accepts. useHoverColor, showLegend, showTooltip and
     * clickEvent have no setter here and enter only through loadFrom or initEmptyProperties.
     */
    private static final String[] PROPERTIES = { "showLabels", "showBevel", "showCanvasBorder",
            "fillColor", "borderColor", "useHoverColor", "hoverColor", "baseFontSize",
            "baseFontColor", "showLegend", "showTooltip", "clickEvent" };

    /**
     * Insertion-ordered, so appendTo writes properties in the order they were first put:
     * PROPERTIES order after initEmptyProperties, otherwise load or setter order.
     */
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    /**
     * Reads the properties present as attributes of the element.
     */
    public void loadFrom(Element element) {
        for (String name : PROPERTIES) {
            // An absent attribute leaves any earlier value in place, so a load merges over what is
            // already held. A present but empty attribute is stored as "".
            if (element.hasAttribute(name)) {
                values.put(name, element.getAttribute(name));
            }
        }
    }

    /**
     * Takes the properties present in the map.
     */
    public void loadFrom(Map<String, String> attributes) {
        for (String name : PROPERTIES) {
            // containsKey lets a key mapped to null through, so null is stored, and appendTo then
            // skips it.
            if (attributes.containsKey(name)) {
                values.put(name, attributes.get(name));
            }
        }
    }

    /**
     * Writes the non-empty properties as attributes of the element.
     */
    public void appendTo(Element element) {
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (isNotEmpty(entry.getValue())) {
                element.setAttribute(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Adds the non-empty properties to the SAX attributes.
     */
    public void appendTo(AttributesImpl attrs) {
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (isNotEmpty(entry.getValue())) {
                // Namespace URI, local name and type are all empty; only the qualified name
                // carries the property name.
                attrs.addAttribute("", "", entry.getKey(), "", entry.getValue());
            }
        }
    }

    /**
     * Sets every property to "".
     */
    public void initEmptyProperties() {
        // Every property then has a key, yet appendTo still writes none of them until real values
        // replace the "".
        for (String name : PROPERTIES) {
            values.put(name, "");
        }
    }

    private boolean isNotEmpty(String value) {
        return null != value && !value.equals("");
    }

    /**
     * @return "1" when the areas link to a click event; never null
     */
    public String getClickEvent() {
        String clickEvent = values.get("clickEvent");
        // The "" fallback lets callers use equals on the result without a null check.
        return null == clickEvent ? "" : clickEvent;
    }

    public void setShowLabels(String showLabels) {
        values.put("showLabels", showLabels);
    }

    public void setShowBevel(String showBevel) {
        values.put("showBevel", showBevel);
    }

    public void setShowCanvasBorder(String showCanvasBorder) {
        values.put("showCanvasBorder", showCanvasBorder);
    }

    public void setFillColor(String fillColor) {
        values.put("fillColor", fillColor);
    }

    public void setBorderColor(String borderColor) {
        values.put("borderColor", borderColor);
    }

    public void setHoverColor(String hoverColor) {
        values.put("hoverColor", hoverColor);
    }

    public void setBaseFontSize(String baseFontSize) {
        values.put("baseFontSize", baseFontSize);
    }

    public void setBaseFontColor(String baseFontColor) {
        values.put("baseFontColor", baseFontColor);
    }
}
