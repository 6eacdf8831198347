/*
 * Builds chart XML by pushing SAX events into a shared TransformerHandler, giving subclasses
 * helpers for styles, trend lines, number format, grid lines, axis names, percentages, tooltips
 * and click links. Most helpers either add attributes to an AttributesImpl the caller is still
 * building or write whole child elements through the handler, so the caller decides where in the
 * document each lands. The handler must be set through setHandler before any write helper runs.
 * sortChartData reorders the chart data and may trim it to topN rows. getLinkString packs
 * Base64-encoded column values into a ClickEventObj for a JavaScript click handler.
 */
package bof.chart.flashxmlbuilder.chart;

import bof.chart.ChartBO;
import bof.chart.chartdata.BaseChartData;
import bof.chart.chartdata.ChartCellData;
import bof.chart.chartdefine.chart.attribute.BaseAttribute;
import bof.chart.chartdefine.chart.attribute.DataProcessing;
import bof.chart.chartdefine.chart.attribute.MultiSeriesAttribute;
import bof.chart.chartdefine.chart.attribute.TrendLine;
import bof.chart.flashxmlbuilder.AbstractChartBuilder;
import bof.chart.flashxmlbuilder.ExternalInfo;
import bof.chart.sort.ComparatorRowData;
import bof.chart.sort.OrderType;
import bof.chart.util.ChartUtil;
import bof.net.sf.json.JSONObject;

import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.xml.transform.sax.TransformerHandler;

import org.apache.log4j.Logger;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public abstract class BaseChartXmlBuilder extends AbstractChartBuilder{

	/**
	 * SAX sink shared by every write helper here and in subclasses; it stays null until setHandler
	 * is called.
	 */
	protected TransformerHandler handler;

	public BaseChartXmlBuilder(ChartBO chartBO,ExternalInfo externalInfo) {
		super(chartBO,externalInfo);
	}

	/**
	 * Always passes here; subclasses that need a validity check override it.
	 */
	@Override
	public boolean checkChart() {

		return true;
	}

	public String headToXml() {
		return null;
	}

	public String exportInfo() {
		return null;
	}

	protected void  addAttribute (AttributesImpl attrs,String name,String value){
		// Every value has "<br>" stripped before it is written. A null value writes no attribute.
		if(null == value)
			return;
		attrs.addAttribute("", "", name, "", value.replace("<br>", ""));
	}

	/**
	 * Does nothing when the attribute is absent, so callers can strip configuration-only keys
	 * without checking first.
	 */
	protected void removeAttribute(AttributesImpl attrs,String name){
		if(attrs.getIndex(name)==-1)
			return;
		attrs.removeAttribute(attrs.getIndex(name));
	}
	/**
	 * Writes styles with a font style named valueFont in definition, then an apply element mapping
	 * toObject to that style. An empty color or size is left out. A SAXException is printed and
	 * swallowed, so the caller goes on building the document.
	 */
	protected void writeStyleNode(String toObject, String color,
			String size){
		try {
			handler.startElement("", "", "styles", new AttributesImpl());
			//定义样式
			handler.startElement("", "", "definition", new AttributesImpl());
			AttributesImpl attrs = new AttributesImpl();
			addAttribute(attrs,"type","font");
			addAttribute(attrs,"name","valueFont");
			if(null!=color&&!"".equals(color))
				addAttribute(attrs,"color",color);
			if(null!=size&&!"".equals(size))
				addAttribute(attrs,"size",size);
			handler.startElement("", "", "style", attrs);
			handler.endElement("", "", "style");
			handler.endElement("", "", "definition");
			//定义样式应用点
			handler.startElement("", "", "application", new AttributesImpl());
			attrs = new AttributesImpl();
			addAttribute(attrs,"toObject",toObject);
			addAttribute(attrs,"styles","valueFont");
			handler.startElement("", "", "apply", attrs);
			handler.endElement("", "", "apply");
			handler.endElement("", "", "application");
			handler.endElement("", "", "styles");
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes a trendpoints element with one point per trend line, each with thickness 2; a null or
	 * empty list writes nothing.
	 */
	protected void writeTrendlinesNode(List<TrendLine> trendLines ,String valueInside){
		if(trendLines==null || trendLines.size()<1){
			return ;
		}
		try {
			handler.startElement("", "", "trendpoints", new AttributesImpl());
			//设置趋势线
			for(TrendLine tline : trendLines){
				AttributesImpl attrs = new AttributesImpl();
				addAttribute(attrs,"startValue",tline.getValue());
				addAttribute(attrs,"endValue",tline.getEndValue());
				addAttribute(attrs,"displayValue",tline.getDisplayValue());
				addAttribute(attrs,"color",tline.getColor());
				if(null!= valueInside){
					addAttribute(attrs,"valueInside"	,valueInside);
				}
				addAttribute(attrs,"thickness","2");
				// "1" only when the caller gives no valueInside.
				if(null == valueInside)
					addAttribute(attrs,"valueInside"	,"1");
				handler.startElement("", "", "point", attrs);
				handler.endElement("", "", "point");
			}
			handler.endElement("", "", "trendpoints");
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as writeTrendlinesNode, but writes trendLines and line elements marked as trend zones,
	 * and a line whose parent axis is the right axis ("右轴") is tied to the secondary axis "S".
	 */
	protected void writeTrendlinesNodebyColumn(List<TrendLine> trendLines ,String valueInside){
		if(trendLines == null || trendLines.size() <=0)
			return ;
		try {
			handler.startElement("", "", "trendLines", new AttributesImpl());
			//设置趋势线
			for(TrendLine tline : trendLines){
				AttributesImpl attrs = new AttributesImpl();
				addAttribute(attrs,"startValue",tline.getValue());
				addAttribute(attrs,"endValue",tline.getEndValue());
				addAttribute(attrs,"displayValue",tline.getDisplayValue());
				addAttribute(attrs,"color",tline.getColor());
				if(tline.getParentYAxis()!=null&&"右轴".equals(tline.getParentYAxis()))
					addAttribute(attrs,"parentYAxis","S");
				if(null != valueInside){
					addAttribute(attrs,"valueInside"	,valueInside);
				}
				addAttribute(attrs,"isTrendZone","1");
				addAttribute(attrs,"thickness","2");
				// "1" only when the caller gives no valueInside.
				if(null == valueInside)
					addAttribute(attrs,"valueInside"	,"1");
				handler.startElement("", "", "line ", attrs);
				handler.endElement("", "", "line ");
			}
			handler.endElement("", "", "trendLines");
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fixes the number scale at 1.0 with no scaling or border and newline tooltip separators.
	 * decimals defaults to "2" only when the attributes hold no decimals value or an empty one.
	 */
	protected void writeNumberFormat(AttributesImpl attrs){
		addAttribute(attrs,"numberScaleValue","1.0");
		addAttribute(attrs,"numberScaleUnit"," ");
		addAttribute(attrs,"formatNumberScale","0");
		addAttribute(attrs,"showBorder","0");
		addAttribute(attrs,"toolTipSepChar"	,"\n");
		String decimals=attrs.getValue("decimals");
		if(null==decimals||decimals.equals("")){
			addAttribute(attrs,"decimals","2");
		}
	}

	/**
	 * Always accepts the data here; subclasses override to reject unusable data.
	 */
	protected boolean checkData(BaseChartData chartData){
		return true;
	}

	public TransformerHandler getHandler() {
		return handler;
	}
	public void setHandler(TransformerHandler handler) {
		this.handler = handler;
	}

	/**
	 * Returns a javaScript URL calling doFusionChartClick with this builder's client id and a JSON
	 * object. TCol holds the Base64 of yAxisId, and XCols holds, in order, the Base64 of the
	 * rowData cell value at each index in xAixsIdList. Text is encoded with the "Unicode" charset
	 * before Base64. Any exception, such as an index outside rowData, is logged and gives an empty
	 * string.
	 */
	public String getLinkString(String yAxisId,List<Integer> xAixsIdList,List<ChartCellData> rowData){
		String rtn = "";
		try{
			ClickEventObj obj = new ClickEventObj();
			Base64.Encoder encoder = Base64.getMimeEncoder();
			obj.setTCol(filterBASE64Str(encoder.encodeToString(yAxisId.getBytes("Unicode"))));
			for(Integer idx : xAixsIdList)
				obj.getXCols().add(filterBASE64Str(encoder.encodeToString(rowData.get(idx).getValue().getBytes("Unicode"))));
			JSONObject jsonObject = JSONObject.fromObject(obj);
			rtn = "javaScript:doFusionChartClick(\"" + this.getClientId() + "\"," + jsonObject.toString() + ")" ;
		}catch(Exception e){
			Logger.getLogger(BaseChartXmlBuilder.class).error(e);
		}
		return rtn;
	}

	/**
	 * The MIME encoder breaks its output into lines joined by "\r\n"; removing them keeps each
	 * value on one line inside the JSON and URL.
	 */
	public String filterBASE64Str(String encodedStr){
		return encodedStr.replace("\r\n", "");
	}


	/**
	 * add bgColor with gradient effect
	 * @param attrs
	 * @param bgColor
	 * @param bgColor2
	 * @param bgAlpha
	 * @param isCanvas
	 */
	protected void addBgColorAttributes(AttributesImpl attrs, String bgColor, String bgColor2, String bgAlpha, boolean isCanvas){
		// Both colors go to ChartUtil together, so one combined gradient value is produced for the
		// fill and another for its alpha. Attributes are added straight to attrs, skipping
		// addAttribute's "<br>" stripping, and an empty result adds nothing. isCanvas picks the
		// canvas attribute names over the chart background ones.
		String[] bgColors = new String[]{bgColor, bgColor2};

		//add bgColor
		String bgColorValue = ChartUtil.returnGradientFillingColor(bgColors);
		if(!bgColorValue.equals("")){
		    if(isCanvas)
		    	attrs.addAttribute("", "", "canvasBgColor", "", bgColorValue);
		    else
		    	attrs.addAttribute("", "", "bgColor", "", bgColorValue);
		}

		//add bgAlpha
		String bgAlphaValue = ChartUtil.returnGradientFillingAlpha(bgColors, bgAlpha);
		if(!bgAlphaValue.equals("")){
		    if(isCanvas)
		    	attrs.addAttribute("", "", "canvasBgAlpha", "", bgAlphaValue);
		    else
		    	attrs.addAttribute("", "", "bgAlpha", "", bgAlphaValue);
		}
	}

	/**
	 * add yAxisName
	 * @param attrs
	 * @param yaxisName
	 */
	protected void writeYAxisName(AttributesImpl attrs, String yaxisName){
		//yAxisName为空时不设置
		if(null!=yaxisName&&!yaxisName.equals("")){
			String newYaxisName =  ChartUtil.yAxisNameHander(yaxisName.trim());
			addAttribute(attrs,"yaxisName",newYaxisName);
			// A multi-line or single-character name is shown unrotated.
			if(newYaxisName.indexOf("\n")!=-1 || newYaxisName.length()==1)
				addAttribute(attrs,"rotateYAxisName","0");
		}
	}

	/**
	 * add Y的网格属性
	 * @param attrs
	 * @param attribute
	 */
	protected void writeDivLine(AttributesImpl attrs, MultiSeriesAttribute attribute){
		// 网格线类型为0时显示虚线
		String divLineType = attribute.getDivLineType();
		if(divLineType!=null&&divLineType.equals("0")){
			addAttribute(attrs,"divLineIsDashed","1");
			addAttribute(attrs,"divLineDashLen","2");
			addAttribute(attrs,"divLineDashGap","2");
		}
		// A missing or unparseable count stays 0, which skips every vertical grid setting below.
		String numVDivLines=attribute.getNumVDivLines();
		int vDivLineCount=0;
		if(null!=numVDivLines&&!numVDivLines.equals("")){
			try{
				vDivLineCount=Integer.parseInt(numVDivLines);
			}catch(Exception e){
			}
		}
		if(vDivLineCount>0){
			if(divLineType!=null&&divLineType.equals("0")){
				addAttribute(attrs,"vDivLineIsDashed","1");
				addAttribute(attrs,"vDivLineDashLen","2");
				addAttribute(attrs,"vDivLineDashGap","2");
			}
			// Vertical grid lines reuse the horizontal alternate-color flag and colors, so both
			// directions match.
			String showAlternateHGridColor=attribute.getShowAlternateHGridColor();
			if(showAlternateHGridColor!=null){
				addAttribute(attrs,"showAlternateVGridColor",showAlternateHGridColor);
			}
			// 纵向网格线使用水平网格线的颜色
			if(attribute.getDivLineColor()!=null){
				addAttribute(attrs,"vDivLineColor",attribute.getDivLineColor());
			}
			if(attribute.getAlternateHGridColor()!=null){
				addAttribute(attrs, "alternateVGridColor", attribute.getAlternateHGridColor());
			}
		}
	}

	/**
	 * 设置标题style
	 * @param attrs
	 * @param attribute
	 * @param title
	 */
	protected void writeCaptionStyle(AttributesImpl attrs, BaseAttribute attribute, String title){
		// 如果标题不为空，才设置标题样式
		if(null != title && !title.equals("")){
			// Only this path adds the caption style element; with a null or empty title, none is
			// written.
			String fontcolor=attribute.getCaptionFontcolor();
			String fontsize=attribute.getCaptionFontsize();
			writeStyleNode("Caption",fontcolor,fontsize);
		}
	}

	/**
	 * 按排序字段和排序类型对数据排序，设置了topN时只保留前topN行
	 * @param dataProcessing
	 * @param chartData
	 */
	protected void sortChartData(DataProcessing dataProcessing, BaseChartData chartData){
		// 按指定列进行排序
		if(null == dataProcessing || null == chartData || null == dataProcessing.getIsSortValue() ||
				!dataProcessing.getIsSortValue() || chartData.getData().size() == 0)
			return;

		String sortingField = dataProcessing.getSortingField();

		if(null == sortingField || sortingField.equals(""))
			return;

		// Sorting runs in place on the list returned by getData, so it happens even when no topN
		// follows.
		int sortingFieldIndex = chartData.getCellIndex(sortingField);
		Comparator comparator = new ComparatorRowData(sortingFieldIndex, OrderType.valueOf(dataProcessing.getSortingType()));
		Collections.sort(chartData.getData(), comparator);
		String topN = dataProcessing.getTopN();

		if(null == topN || topN.equals(""))
			return;

		// topN is clamped to the row count: with 10 rows, "3" keeps rows 0–2 and "20" keeps all
		// 10.
		int dataSize = chartData.getData().size();

		if(Integer.parseInt(topN) > dataSize)
			topN = dataSize+"";

		// subList is a view of the sorted list, and that view is what setData receives.
		List<List<ChartCellData>> data = chartData.getData().subList(0, Integer.parseInt(topN));
		chartData.setData(data);
	}

	protected void writeShowPercent(AttributesImpl attrs, DataProcessing dataProcessing){
		if(null == dataProcessing ||
				null == dataProcessing.getIsShowPercent() || !dataProcessing.getIsShowPercent())
			return;

		addAttribute(attrs, "showPercent", "1");

		// "showPercentAfter" appends the percentage after the value; any other position puts it in
		// the display value.
		if(dataProcessing.getShowPercentPosition().equals("showPercentAfter"))
			addAttribute(attrs, "showPercentAfter", "1");
		else
			addAttribute(attrs, "showPercentInDisplayValue", "1");

		addAttribute(attrs, "showPercentInToolTip", "1");
		addAttribute(attrs, "percentValueType", dataProcessing.getPercentValueType());
	}

	/**
	 * x 轴标签显示设置：非空时旋转显示，为1时倾斜显示
	 * @param attrs
	 * @param labelDirection
	 */
	protected void writeXLabelStyle(AttributesImpl attrs, String labelDirection){
		// The raw labelDirection key is removed first so it is not written as a chart attribute.
		// Any non-empty value rotates labels: "0" gives rotate only, "1" gives rotate plus slant.
		removeAttribute(attrs,"labelDirection");
		if(null!=labelDirection&&!labelDirection.equals("")){
			addAttribute(attrs,"labelDisplay","rotate");
			if(labelDirection.equals("1"))
				addAttribute(attrs,"slantLabels","1");
		}
	}

	/**
	 * onlyDataValueInToolTip非空且不为0时，提示中不显示系列名和分类名
	 * @param attrs
	 * @param onlyDataValueInToolTip
	 */
	protected void writeValueInToolTip(AttributesImpl attrs, String onlyDataValueInToolTip){
		// The config key is dropped, and any value other than null, empty or "0" hides series and
		// category names in the tooltip.
		removeAttribute(attrs,"onlyDataValueInToolTip");
		if(null!=onlyDataValueInToolTip&&!onlyDataValueInToolTip.equals("")&&!onlyDataValueInToolTip.equals("0")){
			addAttribute(attrs,"seriesNameInToolTip","0");
			addAttribute(attrs,"categoriesInToolTip","0");
		}
	}

	/**
	 * 获取趋势线的最大最小区间
	 * @param tlines
	 */
	protected double[] getMinAndMaxFromTrendLine(List<TrendLine> tlines){
		// Reads both start and end values of every trend line. The first non-blank value seeds min
		// and max. For lines ("5", "") and ("2", "8") the trace is 5, then 2 lowers min, then 8
		// raises max, giving {2, 8}. Returns null for a null or empty list or any unparseable
		// value, and {0, 0} when every value is blank.
		if(null == tlines || tlines.size() < 1) return null;
		double tminvalue = 0;
		double tmaxvalue = 0;
		boolean valueInited = false;
		try{
			for(TrendLine tline : tlines){
				String vtmp = tline.getValue();
				if(vtmp != null && !vtmp.trim().equals("")){
					double v = Double.parseDouble(vtmp);
					if(!valueInited){
						tminvalue = v;
						tmaxvalue = v;
						valueInited = true;
					}
					if(v > tmaxvalue)
						tmaxvalue = v;
					if(v < tminvalue)
						tminvalue = v;
				}
				String etmp = tline.getEndValue();
				if(etmp != null && !etmp.trim().equals("")){
					double v1 = Double.parseDouble(etmp);
					if(!valueInited){
						tminvalue = v1;
						tmaxvalue = v1;
						valueInited = true;
					}
					if(v1 > tmaxvalue)
						tmaxvalue = v1;
					if(v1 < tminvalue)
						tminvalue = v1;
				}
			}
		}catch(Exception e){
			return null;
		}
		return new double[]{tminvalue, tmaxvalue};
	}
}
