/*
 * Static builders for test fixtures that create map areas, map fields and their colorations: each
 * call makes a new object with the no-arg constructor and passes every argument to the matching
 * setter as given. The builders compose. ColorRange objects from getColorRangeObject are collected
 * into a list for getColorRangeColorationObject. That coloration, or one from the place or percent
 * builders, is then handed to getMapFieldObject along with a ColorationType. No state is shared
 * between calls.
 */
package bof.chart.testutil;

import bof.chart.chartdefine.ColorRange;
import bof.chart.chartdefine.map.ColorationType;
import bof.chart.chartdefine.map.FlagType;
import bof.chart.chartdefine.map.MapField;
import bof.chart.chartdefine.map.RenderType;
import bof.chart.chartdefine.map.coloration.AbstractColoration;
import bof.chart.chartdefine.map.coloration.ColorRangeColoration;
import bof.chart.chartdefine.map.coloration.PercentColoration;
import bof.chart.chartdefine.map.coloration.PlaceColoration;
import bof.chart.repository.Area;

import java.util.List;

/**
 * For map define test case
 *
 */
public class MapDefineHelper {
    /**
     * parentCode and code are set independently, and nothing here checks that the parent area
     * exists.
     */
    public static Area getAreaObject(String parentCode, String code, String swfFile, String title) {
        Area area = new Area();
        area.setParentCode(parentCode);
        area.setCode(code);
        area.setSwfFile(swfFile);
        area.setTitle(title);
        return area;
    }
    /**
     * The colorationType value and the coloration object are set separately, and nothing here
     * checks that they describe the same kind of coloration, so a test can pair them freely.
     */
    public static MapField getMapFieldObject(String alias, String dataFieldId, RenderType renderType, FlagType flagType, ColorationType colorationType, AbstractColoration coloration) {
        MapField field = new MapField();
        field.setAlias(alias);
        field.setDataFieldId(dataFieldId);
        field.setRenderType(renderType);
        field.setFlagType(flagType);
        field.setColorationType(colorationType);
        field.setColoration(coloration);
        return field;
    }
    /**
     * Bounds and color stay strings and are stored unparsed, so a non-numeric minValue is not
     * rejected here.
     */
    public static ColorRange getColorRangeObject(String minValue, String maxValue, String displayValue, String color) {
    	ColorRange cr = new ColorRange();
        cr.setMinValue(minValue);
        cr.setMaxValue(maxValue);
        cr.setDisplayValue(displayValue);
        cr.setColor(color);
        return cr;
    }
    public static ColorRangeColoration getColorRangeColorationObject(List<ColorRange> colorRanges) {
    	ColorRangeColoration crc = new ColorRangeColoration();
    	crc.setColorRanges(colorRanges);
    	return crc;
    }
    /**
     * The display value and color arguments run top, middle, lower. getPercentColorationObject has
     * the same shape but takes double topPercent and lowerPercent instead of these int values.
     */
    public static PlaceColoration getPlaceColorationObject(int topPlace, int lowerPlace, String topDisplayValue, String middleDisplayValue, 
    		String lowerDisplayValue, String topColor, String middleColor, String lowerColor) {
    	PlaceColoration pc = new PlaceColoration();
    	pc.setTopPlace(topPlace);
    	pc.setLowerPlace(lowerPlace);
    	pc.setTopDisplayValue(topDisplayValue);
    	pc.setMiddleDisplayValue(middleDisplayValue);
    	pc.setLowerDisplayValue(lowerDisplayValue);
    	pc.setTopColor(topColor);
    	pc.setMiddleColor(middleColor);
    	pc.setLowerColor(lowerColor);
    	return pc;
    }
    public static PercentColoration getPercentColorationObject(double topPercent, double lowerPercent, String topDisplayValue, String middleDisplayValue, 
    		String lowerDisplayValue, String topColor, String middleColor, String lowerColor) {
    	PercentColoration pc = new PercentColoration();
    	pc.setTopPercent(topPercent);
    	pc.setLowerPercent(lowerPercent);
    	pc.setTopDisplayValue(topDisplayValue);
    	pc.setMiddleDisplayValue(middleDisplayValue);
    	pc.setLowerDisplayValue(lowerDisplayValue);
    	pc.setTopColor(topColor);
    	pc.setMiddleColor(middleColor);
    	pc.setLowerColor(lowerColor);
    	return pc;
    }
}
