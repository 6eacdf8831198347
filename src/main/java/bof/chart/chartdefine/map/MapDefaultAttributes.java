/*
 * Keeps default map appearance values in parallel arrays, one entry per palette, and copies a
 * chosen palette onto a MapAttribute. getAttributes fills a new MapAttribute, while
 * applyAttributes overwrites those eight settings on an existing one. Palette numbers start at 1.
 */
package bof.chart.chartdefine.map;

public class MapDefaultAttributes {
    /**
     * Must match the length of every array below; raising it without adding entries would make
     * applyAttributes throw ArrayIndexOutOfBoundsException.
     */
    private static int NUM_PALETTES = 1;

    private String[] showLabels = { "1" },
        showBevel = { "1" },
        showCanvasBorder = { "0" },

        fillColor = { "F0FAFF" },
        borderColor = { "00324A" },
        hoverColor = { "C0D2F8" },
        baseFontSize = { "12" },
        baseFontColor = { "000000" };

    /**
     * Converts a 1-based palette number to an array index. With one palette, 1 gives 0, and
     * out-of-range input such as 0, -3 or 2 also falls back to 0.
     */
    private int getPaletteIndex(int index){
        if(index < 1 || index > NUM_PALETTES ) return 0;
        return index - 1;
    }

    public MapAttribute getAttributes(int index) {
        MapAttribute attrs = new MapAttribute();
        return applyAttributes(attrs, index);
    }

    /**
     * 设置默认属性
     */
    public MapAttribute applyAttributes(MapAttribute attrs, int index) {
        // A null target returns null rather than building a new MapAttribute.
        if (null == attrs)
            return null;

        attrs.setShowLabels(showLabels[getPaletteIndex(index)]);
        attrs.setShowBevel(showBevel[getPaletteIndex(index)]);
        attrs.setShowCanvasBorder(showCanvasBorder[getPaletteIndex(index)]);
        attrs.setFillColor(fillColor[getPaletteIndex(index)]);
        attrs.setBorderColor(borderColor[getPaletteIndex(index)]);
        attrs.setHoverColor(hoverColor[getPaletteIndex(index)]);
        attrs.setBaseFontSize(baseFontSize[getPaletteIndex(index)]);
        attrs.setBaseFontColor(baseFontColor[getPaletteIndex(index)]);
        return attrs;
    }
}
