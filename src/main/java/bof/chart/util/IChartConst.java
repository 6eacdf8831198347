/*
 * Groups chart attribute-name constants by nested interface, and only FONT defines any.
 */
package bof.chart.util;

public interface IChartConst {

	interface FONT {
		String BASE_FONT_SIZE = "baseFontSize";
		String BASE_FONT_COLOR = "baseFontColor";
	}
	
	interface COLOR {
	}
	
	interface ELEMENT{
	}
}
