/*
 * Feeds a caller-set data range through the inherited auto-limit rules for gauge charts. It also
 * supplies a gauge color that falls back to white when none is configured.
 */
package bof.chart.flashxmlbuilder.limit;

import bof.chart.chartdefine.chart.attribute.AngularAttribute;
import bof.chart.chartdefine.chart.attribute.ILimitAttritute;

public class AngularAutoLimit extends AutoLimit {
	private Limit limit = null;
	private Limit dataLimit = null;
	
	public AngularAutoLimit(ILimitAttritute attribute) {
		super(attribute);
	}
	
	public String getGaugeColor(AngularAttribute attribute){
		return null!=attribute && null!=attribute.getGaugeColor() && !attribute.getGaugeColor().equals("")
			?attribute.getGaugeColor():"FFFFFF";
	}
	
	public Limit getLimit() {
		if (dataLimit == null) {
			return null;
		}
		// The limit is recomputed on every call, so a later setDataLimit takes effect.
		limit = getLimit(dataLimit);
		return limit;
	}

	public Limit getDataLimit() {
		return dataLimit;
	}

	public void setDataLimit(Limit dataLimit) {
		this.dataLimit = dataLimit;
	}
}
