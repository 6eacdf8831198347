package bof.chart.flashxmlbuilder.limit;

/**
 * 上下限: a lower and an upper bound.
 */
public class Limit {
	private final double lower;
	private final double upper;

	public Limit(double lower, double upper) {
		this.lower = lower;
		this.upper = upper;
	}

	public double getLower() {
		return lower;
	}

	public double getUpper() {
		return upper;
	}
}
