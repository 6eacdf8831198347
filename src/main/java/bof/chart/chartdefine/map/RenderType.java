package bof.chart.chartdefine.map;

/**
 * How a map field is shown: the area code, the area colour, or a flag.
 */
public enum RenderType {
    Code, Area, Flag
}
