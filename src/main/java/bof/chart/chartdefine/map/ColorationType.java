package bof.chart.chartdefine.map;

/**
 * How a map field's colours are found: none, fixed ranges, by place or by percent.
 */
public enum ColorationType {
    None, ColorRange, Place, Percent
}
