/*
 * Holds the sort and percent options for a chart and copies them to and from attributes on one XML
 * element. Each option group is written only when its Boolean flag is true, and read only when its
 * flag attribute is present and non-empty. Flags left null or false therefore add no attributes to
 * the output.
 */
package bof.chart.chartdefine.chart.attribute;

import org.w3c.dom.Element;

public class DataProcessing {
	/**
	 * Tri-state: null means the option was never given, which differs from an explicit false.
	 */
	private Boolean isSortValue;
	private String sortingType;
	private String sortingField;
	private String topN;
	private Boolean isShowPercent;
	private String showPercentPosition;
	private String percentValueType;
	

	public void appendToXmlElement(Element xmlElement) {
		// A null or false flag skips the whole group, so sortingType, sortingField and topN are
		// dropped from the output even if they are set.
		if (null != isSortValue && isSortValue) {
			xmlElement.setAttribute("isSortValue", isSortValue.toString());
			xmlElement.setAttribute("sortingType", sortingType);
			// An empty sortingField or topN, as loadFromXML stores for a missing attribute, is
			// left out rather than written as an empty attribute.
			if (isNotNull(sortingField)) {
				xmlElement.setAttribute("sortingField", sortingField);
			}
			if (isNotNull(topN)) {
				xmlElement.setAttribute("topN", topN);
			}
		}
		if (null != isShowPercent && isShowPercent) {
			xmlElement.setAttribute("isShowPercent", isShowPercent.toString());
			// Unlike the sort group, these two values are written without an empty check.
			xmlElement.setAttribute("showPercentPosition", showPercentPosition); 
			xmlElement.setAttribute("percentValueType", percentValueType);
		}
	}

	public void loadFromXML(Element xmlElement) {
		// With no element, every field keeps its current value.
		if (null == xmlElement) {
			return;
		}
		if(isNotNull(xmlElement.getAttribute("isSortValue"))){
			// parseBoolean gives true only for "true" in any letter case: "TRUE" becomes true,
			// while "yes" or "1" becomes false, and appendToXmlElement then writes nothing for
			// this group.
			this.isSortValue = Boolean.parseBoolean(xmlElement.getAttribute("isSortValue"));
			this.sortingType = xmlElement.getAttribute("sortingType");
			// DOM getAttribute returns an empty string for an absent attribute, so these fields
			// become "" rather than null.
			this.sortingField = xmlElement.getAttribute("sortingField");
			this.topN = xmlElement.getAttribute("topN");
		}
		if(isNotNull(xmlElement.getAttribute("isShowPercent"))){
			this.isShowPercent = Boolean.parseBoolean(xmlElement.getAttribute("isShowPercent"));
			this.showPercentPosition = xmlElement.getAttribute("showPercentPosition");
			this.percentValueType = xmlElement.getAttribute("percentValueType");
		}
	}
	
	/**
	 * Treats null and the empty string alike as absent, which matches what DOM getAttribute
	 * returns for a missing attribute.
	 */
	private boolean isNotNull(String s){
		if(null == s || s.equals("")){
			return false;
		}
		return true;
	}

	public Boolean getIsShowPercent() {
		return isShowPercent;
	}

	public void setIsShowPercent(Boolean isShowPercent) {
		this.isShowPercent = isShowPercent;
	}

	public Boolean getIsSortValue() {
		return isSortValue;
	}

	public void setIsSortValue(Boolean isSortValue) {
		this.isSortValue = isSortValue;
	}

	public String getPercentValueType() {
		return percentValueType;
	}

	public void setPercentValueType(String percentValueType) {
		this.percentValueType = percentValueType;
	}

	public String getShowPercentPosition() {
		return showPercentPosition;
	}

	public void setShowPercentPosition(String showPercentPosition) {
		this.showPercentPosition = showPercentPosition;
	}

	public String getSortingField() {
		return sortingField;
	}

	public void setSortingField(String sortingField) {
		this.sortingField = sortingField;
	}

	public String getSortingType() {
		return sortingType;
	}

	public void setSortingType(String sortingType) {
		this.sortingType = sortingType;
	}

	public String getTopN() {
		return topN;
	}

	public void setTopN(String topN) {
		this.topN = topN;
	}

}
