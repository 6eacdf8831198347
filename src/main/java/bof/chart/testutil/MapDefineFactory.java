/*
 * Factory for sample map definitions used as fixtures. Index 1 and index 2 each select a MapDefine
 * assembled through MapDefineHelper, together with a stored XML string. Both samples show the
 * China map under a '_root' area with code CN, at 400x300. Their fields pair a data column with a
 * render type, a flag type and a coloration: colour ranges, top/bottom places, or percentages.
 * Every getMapDefine call builds a new object, while getMapDefineXml returns the same constant
 * string each time.
 */
package bof.chart.testutil;

import bof.chart.chartdefine.ChartType;
import bof.chart.chartdefine.ColorRange;
import bof.chart.chartdefine.map.ColorationType;
import bof.chart.chartdefine.map.FlagType;
import bof.chart.chartdefine.map.MapDefine;
import bof.chart.chartdefine.map.MapField;
import bof.chart.chartdefine.map.RenderType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Title: 地图定义对象工厂
 * 
 *
 */

public class MapDefineFactory
{
    /**
     * Eager shared instance. The constructor is public too, so callers may also create their own
     * factories.
     */
    private static MapDefineFactory instance = new MapDefineFactory();
    
    public MapDefineFactory()
    {
    }
    
    public static MapDefineFactory getInstance()
    {
        return instance;
    }
    
    /**
     * Only 1 and 2 are known. Any other index, including 0, returns null, so callers must check.
     */
    public MapDefine getMapDefine(int index)
    {
        switch (index)
        {
            case 1:
                return getDefineInstance_1();
            case 2:
                return getDefineInstance_2();
        }
        return null;
    }
    
    /**
     * An unknown index returns an empty string rather than null.
     */
    public String getMapDefineXml(int index)
    {
        switch (index)
        {
            case 1:
                return defineInstanceXml_1;
            case 2:
                return defineInstanceXml_2;
        }
        return "";
    }
    
    /**
     *  一个地图定义xml范例
     *  */
    private final String defineInstanceXml_1 = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            +
            "<map chartType=\"Map\" height=\"300\" title=\"测试地图1\" width=\"400\"><area code=\"CN\"/><attributes showLabels=\"1\"/><fields><field alias=\"地图编码\" colorationType=\"None\" dataFieldId=\"DataFieldId.I2c94efb020a9093f0120a9093f0e0001\" flagType=\"None\" renderType=\"Code\"><coloration/></field><field alias=\"销量\" colorationType=\"ColorRange\" dataFieldId=\"DataFieldId.I2c94efb020a9093f0120a9093f0e0002\" flagType=\"None\" renderType=\"Area\"><coloration><color color=\"FF0000\" dispalyValue=\"低\" maxValue=\"60\" minValue=\"0\"/><color color=\"00FF00\" dispalyValue=\"中\" maxValue=\"80\" minValue=\"60\"/><color color=\"0000FF\" dispalyValue=\"高\" maxValue=\"100\" minValue=\"80\"/></coloration></field><field alias=\"运费\" colorationType=\"Place\" dataFieldId=\"DataFieldId.I2c94efb020a9093f0120a9093f0e0003\" flagType=\"None\" renderType=\"Flag\"><coloration lowerColor=\"FF0000\" lowerDisplayValue=\"低\" lowerPlace=\"3\" middleColor=\"00FF00\" middleDisplayValue=\"中\" orederType=\"DES\" topColor=\"0000FF\" topDisplayValue=\"高\" topPlace=\"3\"/></field><field alias=\"销售额\" colorationType=\"Percent\" dataFieldId=\"DataFieldId.I2c94efb020a9093f0120a9093f0e0004\" flagType=\"Triangle\" renderType=\"Flag\"><coloration lowerColor=\"FF0000\" lowerDisplayValue=\"低\" lowerPercent=\"0.2\" middleColor=\"00FF00\" middleDisplayValue=\"中\" orederType=\"DES\" topColor=\"0000FF\" topDisplayValue=\"高\" topPercent=\"0.2\"/></field></fields></map>";
    /**
    *  一个地图定义对象范例
    *  */
    public MapDefine getDefineInstance_1()
    {
        // Title, size and chart type match the attributes of the first XML sample.
        MapDefine mapDefine = new MapDefine();
        mapDefine.setTitle("测试地图1");
        mapDefine.setHeight(300);
        mapDefine.setWidth(400);
        mapDefine.setChartType(ChartType.Map);
        // '_root' is the same parent marker that Area.getRoots matches, paired with code CN, the
        // China swf path and the title.
        mapDefine.setArea(MapDefineHelper.getAreaObject("_root", "CN",
                "maps/china/FCMap_China.swf", "中国"));
        Map<String, String> attributes = new HashMap<String, String>();
        attributes.put("showLabels", "1");
        // Attributes are copied in from a plain string map; "1" is the flag value used here.
        mapDefine.getAttributes().loadFrom(attributes);
        // The first field renders the area code (RenderType.Code, no coloration). The later fields
        // carry measured values with their colorings.
        List<MapField> fields = new ArrayList<MapField>();
        //areaCode
        fields.add(MapDefineHelper.getMapFieldObject("地图编码",
                "DataFieldId.I2c94efb020a9093f0120a9093f0e0001",RenderType.Code,FlagType.None,ColorationType.None,null));
        // Three ranges, 0-60, 60-80 and 80-100, sharing their boundaries. A value of 70 falls in
        // the second range, labelled 中 with colour 00FF00.
        List<ColorRange> colorRanges = new ArrayList<ColorRange>();
        colorRanges.add(MapDefineHelper.getColorRangeObject("0", "60", "低",
                "FF0000"));
        colorRanges.add(MapDefineHelper.getColorRangeObject("60", "80", "中",
                "00FF00"));
        colorRanges.add(MapDefineHelper.getColorRangeObject("80", "100", "高",
                "0000FF"));
        //颜色范围表现
        fields.add(MapDefineHelper.getMapFieldObject("销量",
                "DataFieldId.I2c94efb020a9093f0120a9093f0e0002",RenderType.Area,FlagType.None,ColorationType.ColorRange,MapDefineHelper
                        .getColorRangeColorationObject(colorRanges)));
        //位置
        fields.add(MapDefineHelper.getMapFieldObject("运费",
                "DataFieldId.I2c94efb020a9093f0120a9093f0e0003",RenderType.Flag,FlagType.None, ColorationType.Place
                , MapDefineHelper
                        .getPlaceColorationObject(3,3,
                                "高","中","低",//显示
                                "0000FF","00FF00","FF0000")));//颜色
        //百分比
        fields.add(MapDefineHelper.getMapFieldObject("销售额",
                "DataFieldId.I2c94efb020a9093f0120a9093f0e0004",RenderType.Flag,FlagType.f01, ColorationType.Percent
                               , MapDefineHelper
                                       .getPercentColorationObject(0.2,0.2,
                                               "高","中","低",//显示
                                               "0000FF","00FF00","FF0000")));//颜色 
        // Four fields in this order: area code, sales volume by colour range, freight by place,
        // and sales amount by percent.
        mapDefine.setFields(fields);
        return mapDefine;
    }
    
    /**
     *  一个地图定义xml范例
     *  */
    private final String defineInstanceXml_2 = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            +
            "<map chartType=\"Map\" height=\"300\" title=\"测试地图1\" width=\"400\"><area code=\"CN\"/><attributes baseFontColor=\"ffffff\" showLabels=\"1\"/><fields><field alias=\"地图编码\" colorationType=\"None\" dataFieldId=\"DataFieldId.I2c94efb020a9093f0120a9093f0e0001\" flagType=\"None\" renderType=\"Code\"><coloration/></field><field alias=\"销量\" colorationType=\"ColorRange\" dataFieldId=\"DataFieldId.I2c94efb020a9093f0120a9093f0e0002\" flagType=\"None\" renderType=\"Area\"><coloration><color color=\"FF0000\" dispalyValue=\"低\" maxValue=\"60\" minValue=\"0\"/><color color=\"00FF00\" dispalyValue=\"中\" maxValue=\"80\" minValue=\"60\"/><color color=\"0000FF\" dispalyValue=\"高\" maxValue=\"100\" minValue=\"80\"/></coloration></field><field alias=\"运费\" colorationType=\"Place\" dataFieldId=\"DataFieldId.I2c94efb020a9093f0120a9093f0e0003\" flagType=\"None\" renderType=\"Flag\"><coloration lowerDisplayValue=\"低\" lowerPlace=\"3\" middleDisplayValue=\"中\" topDisplayValue=\"高\" topPlace=\"3\"/></field><field alias=\"销售额\" colorationType=\"Percent\" dataFieldId=\"DataFieldId.I2c94efb020a9093f0120a9093f0e0004\" flagType=\"Triangle\" renderType=\"Flag\"><coloration lowerDisplayValue=\"低\" lowerPercent=\"0.2\" middleDisplayValue=\"中\" topDisplayValue=\"高\" topPercent=\"0.2\"/></field></fields></map>";
    /**
    *  一个地图定义对象范例
    *  */
    public MapDefine getDefineInstance_2()
    {
        // Title, size and area are the same as in the first sample. The attributes and fields
        // differ.
        MapDefine mapDefine = new MapDefine();
        mapDefine.setTitle("测试地图1");
        mapDefine.setHeight(300);
        mapDefine.setWidth(400);
        mapDefine.setChartType(ChartType.Map);
        mapDefine.setArea(MapDefineHelper.getAreaObject("_root", "CN",
                "maps/china/FCMap_China.swf", "中国"));
        // Ten display attributes, including font, hover, legend and tooltip settings, all given as
        // strings.
        Map<String, String> attributes = new HashMap<String, String>();
        attributes.put("showLabels", "1");
        attributes.put("showBevel", "1");
        attributes.put("fillColor", "D7F4FF");
        attributes.put("borderColor", "D7F4FF");
        attributes.put("useHoverColor", "1");
        attributes.put("hoverColor", "FF0000");
        attributes.put("baseFontSize", "12");
        attributes.put("baseFontColor", "D7F4FF");
        attributes.put("showLegend", "1");
        attributes.put("showTooltip", "1");
        
        mapDefine.getAttributes().loadFrom(attributes);
        // Fields here refer to data columns as data_col_N instead of DataFieldId ids. The area
        // code comes from data_col_0.
        List<MapField> fields = new ArrayList<MapField>();
        //areaCode
        fields.add(MapDefineHelper.getMapFieldObject("地图编码",
                "data_col_0",RenderType.Code,FlagType.None,ColorationType.None,null));
        // Ranges 0-200, 200-400 and 400-500. A sales volume of 250 lands in 中 with colour 00FF00.
        List<ColorRange> colorRanges = new ArrayList<ColorRange>();
        colorRanges.add(MapDefineHelper.getColorRangeObject("0", "200", "低",
                "FF0000"));
        colorRanges.add(MapDefineHelper.getColorRangeObject("200", "400", "中",
                "00FF00"));
        colorRanges.add(MapDefineHelper.getColorRangeObject("400", "500", "高",
                "0000FF"));
        //颜色范围表现
        fields.add(MapDefineHelper.getMapFieldObject("销量",
                "data_col_2",RenderType.Area,FlagType.None,ColorationType.ColorRange,MapDefineHelper
                        .getColorRangeColorationObject(colorRanges)));
        //位置
        fields.add(MapDefineHelper.getMapFieldObject("销售额",
                "data_col_1",RenderType.Flag,FlagType.f01, ColorationType.Place
                               , MapDefineHelper
                                       .getPlaceColorationObject(3,2,
                                               "前3名","中间","后2名",//显示
                                               "0000FF","00FF00","FF0000")));//颜色
        // Three fields: area code, volume from data_col_2 by colour range, and sales amount from
        // data_col_1 by place. The place coloration labels the top 3 前3名, the last 2 后2名 and the
        // rest 中间.
        mapDefine.setFields(fields);
        // Unlike the first sample, there is no percent-coloured field.
        return mapDefine;
    }
}
