/*
 * MapDefine holds a map chart definition: the base chart settings, the map's area, a MapAttribute
 * set and an ordered list of MapField. loadFromXML reads this from a map element, and toXmlStr
 * writes the same structure back. The element names area, attributes, fields and field must
 * therefore stay the same in both methods. getDefaultMapDefine builds a 400 by 300 map styled with
 * the first default palette. The lookup methods select fields by RenderType: the first Code field,
 * the first Area field, or all Flag fields.
 */
package bof.chart.chartdefine.map;

import bof.chart.chartdefine.AbstractChartDefine;
import bof.chart.chartdefine.ChartType;
import bof.chart.repository.Area;
import bof.chart.repository.AreaDAO;
import bof.util.JSONFields;
import bof.util.XmlUtility;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@JSONFields(fields={"width", "height", "title", "chartType", "area", "attributes", "fields", "extendInfo"})
public class MapDefine extends AbstractChartDefine implements IMapDefine {
    //----------------------
    // Fields
    //----------------------

    /**
     * 地图对应的区域
     */
    private Area area = new Area();

    /**
     * 属性
     */
    private MapAttribute attributes = new MapAttribute();

    /**
     * 字段
     */
    private List<MapField> fields = new ArrayList<MapField>();

    //----------------------
    // Function
    //----------------------

    public MapDefine() {
    }

    // The element goes to the base constructor first, then loadFromXML fills area, attributes and
    // fields from it.
    public MapDefine(Element mapEl) {
        super(mapEl);
        loadFromXML(mapEl);
    }

    @Override
    public void loadFromXML(Element parent) {
        loadBaseAttributes(parent);

        // getElementsByTagName searches all descendants, so the first area element in document
        // order is used. If there is none, item(0) is null and the next line throws
        // NullPointerException. The attributes and fields elements are required in the same way.
        NodeList nodeList = parent.getElementsByTagName("area");
        Element areaEl = (Element) nodeList.item(0);
        area.setCode(areaEl.getAttribute("code"));
        area.setTitle(areaEl.getAttribute("title"));

        nodeList = parent.getElementsByTagName("attributes");
        Element attributesEl = (Element) nodeList.item(0);
        attributes.loadFrom(attributesEl);

        // Clearing first makes a second load replace the field list instead of appending to it.
        fields.clear();
        nodeList = parent.getElementsByTagName("fields");
        Element fieldsEl = (Element) nodeList.item(0);
        // Each field element under the fields element becomes a MapField, in document order.
        nodeList = fieldsEl.getElementsByTagName("field");

        for (int i = 0; i < nodeList.getLength(); i++) {
            fields.add(new MapField((Element) nodeList.item(i)));
        }

    }

    @Override
    public String toXmlStr() {

        // 创建 doc
        Document doc = XmlUtility
                .parse("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                        + "<map/>");

        // Children are appended in the order base attributes, area, attributes, fields, which
        // matches what loadFromXML expects.
        Element mapElement = doc.getDocumentElement();

        // 基本属性
        saveBaseAttributes(mapElement);

        // area 
        Element areaElement = doc.createElement("area");
        mapElement.appendChild(areaElement);
        areaElement.setAttribute("code", area.getCode());
        areaElement.setAttribute("title", area.getTitle());

        // attributes
        Element attributesElement = doc.createElement("attributes");
        mapElement.appendChild(attributesElement);
        attributes.appendTo(attributesElement);

        // fields
        Element fieldsElement = doc.createElement("fields");
        mapElement.appendChild(fieldsElement);
        for(MapField field : fields){
            field.appendTo(fieldsElement);
        }

        // 转换为字符串
        StringWriter sw = new StringWriter();
        // Transformer errors are printed and then swallowed. In that case the method returns
        // whatever reached the writer, which can be an empty string.
        try {
            TransformerFactory.newInstance().newTransformer()
                    .transform(new DOMSource(doc), new StreamResult(sw));

        } catch (TransformerConfigurationException e) {
            e.printStackTrace();
        } catch (TransformerException e) {
            e.printStackTrace();
        } catch (TransformerFactoryConfigurationError e) {
            e.printStackTrace();
        }

        return sw.toString();
    }

    /**
     * 生成默认的 MapDefine
     */
    public static MapDefine getDefaultMapDefine() {
        MapDefine define = new MapDefine();

        // 基础属性
        define.setHeight(300);
        define.setWidth(400);
        define.setChartType(ChartType.Map);

        // 属性
        define.getAttributes().initEmptyProperties();
        // 设置默认
        {
        	MapDefaultAttributes palette = new MapDefaultAttributes();
        	// Palette number 1 selects array index 0 in MapDefaultAttributes.
        	int index = 1;
        	palette.applyAttributes(define.getAttributes(), index);
        }

        return define;
    }

    /**
     * 返回 代码字段
     */
    public MapField getCodeField() {
        // fields can only be null after setFields(null). Callers get null in that case, but an
        // empty result, or null from the single-field lookups, when no field matches.
        if (null == fields){
            return null;
        }

        MapField ret = null;

        for(MapField field : fields){
            // Only the first Code field is returned; any later Code fields are ignored.
            if(field.getRenderType() == RenderType.Code){
                ret = field;
                break;
            }
        }

        return ret;
    }

    /**
     * 返回 第一个 Area 类型的字段
     */
    public MapField findFirstAreaColorationField() {
        if (null == fields) {
            return null;
        }

        MapField ret = null;

        for (MapField field : fields) {
            if(field.getRenderType() == RenderType.Area){
                ret = field;
                break;
            }
        }

        return ret;
    }

    /**
     * 返回 所有 Flag 类型的字段
     */
    public List<MapField> getFlagColorationFields() {
        if (null == fields) {
            return null;
        }

        // A new list is returned, so changing it does not alter this definition's fields.
        List<MapField> ret = new ArrayList<MapField>();

        for (MapField field : fields) {
            if(field.getRenderType() == RenderType.Flag){
                ret.add(field);
            }
        }

        return ret;
    }

    // 属性 Getters & Setters

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        this.area = area;
    }

    // Replaces the current area object with the one loaded by id.
    public void setAreaById(String areaId){
    	this.area = AreaDAO.getInstance().load(areaId);
    }
    
    // Returns the live list, so a caller's additions or removals change this definition and what
    // toXmlStr writes.
    public List<MapField> getFields() {
        return fields;
    }

    public void setFields(List<MapField> fields) {
        this.fields = fields;
    }

    public MapAttribute getAttributes() {
        return attributes;
    }

    public void setAttributes(MapAttribute attributes) {
        this.attributes = attributes;
    }

}
