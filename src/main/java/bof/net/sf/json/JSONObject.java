package bof.net.sf.json;

import bof.util.JSONFields;

import java.util.Arrays;

import net.sf.json.JsonConfig;
import net.sf.json.util.PropertyFilter;

/**
 * The platform's JSON object: json-lib's JSONObject, limited to the properties that a class names
 * in its {@link JSONFields} annotation.
 */
public class JSONObject {

    private final net.sf.json.JSONObject json;

    private JSONObject(net.sf.json.JSONObject json) {
        this.json = json;
    }

    /**
     * Builds the JSON object of a bean. For a class carrying {@link JSONFields} only the named
     * properties are written; other classes give all their properties.
     * 
     * @param bean
     *            the bean
     * @return its JSON object
     */
    public static JSONObject fromObject(Object bean) {
        JsonConfig config = new JsonConfig();
        config.setJsonPropertyFilter(new PropertyFilter() {
            public boolean apply(Object source, String name, Object value) {
                JSONFields fields = source.getClass().getAnnotation(JSONFields.class);
                return fields != null && !Arrays.asList(fields.fields()).contains(name);
            }
        });
        return new JSONObject(net.sf.json.JSONObject.fromObject(bean, config));
    }

    /**
     * @return the JSON text
     */
    public String toString() {
        return json.toString();
    }
}
