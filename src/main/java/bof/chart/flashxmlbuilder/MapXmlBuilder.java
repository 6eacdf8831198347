/*
 * Streams a map chart's definition and dataset as XML through SAX events on a TransformerHandler.
 * The constructor keeps the chart's define, but only when it is a MapDefine, along with its data
 * provider. writeFlashXml uses both to emit a map element holding, in order, one color range,
 * per-flag color ranges, flag measure declarations and one entity per data row. Fields are tied to
 * data through getColumnIndex, which finds a field's data field id in the provider's field list;
 * that position then indexes each row's cells. getFlashXml returns null, so output comes only from
 * the stream method.
 */
package bof.chart.flashxmlbuilder;

import bof.chart.ChartBO;
import bof.chart.chartdata.AbstractChartDataProvider;
import bof.chart.chartdata.ChartCellData;
import bof.chart.chartdata.ChartDataField;
import bof.chart.chartdefine.ColorRange;
import bof.chart.chartdefine.map.ColorationType;
import bof.chart.chartdefine.map.MapDefine;
import bof.chart.chartdefine.map.MapField;
import bof.chart.chartdefine.map.RenderType;
import bof.chart.flashxmlbuilder.chart.BaseChartXmlBuilder;
import bof.chart.flashxmlbuilder.chart.ClickEventObj;
import bof.chart.util.ChartUtil;
import bof.net.sf.json.JSONObject;
import bof.util.XmlUtility;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.xml.transform.sax.TransformerHandler;

import org.apache.log4j.Logger;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class MapXmlBuilder extends AbstractChartBuilder {

	/**
	 * Null unless the chart's define is a MapDefine, in which case writeFlashXml writes nothing.
	 */
	MapDefine define = null;
	AbstractChartDataProvider provider = null;
	
	/**
	 * Attribute names stripped from the map element's attributes; clickEvent instead switches on
	 * per-entity link attributes in writeEntity.
	 */
	protected static String[] excludingChartAttrs = new String[] { "clickEvent" };

	public MapXmlBuilder(ChartBO chartBO,
			ExternalInfo externalInfo) {
		super(chartBO, externalInfo);
		init(chartBO);
	}

	@Override
	public String getFlashXml() {
		return null;
	}

	protected void init(ChartBO chartBO) {
		if(chartBO.getChartDefine() instanceof MapDefine){
			define = (MapDefine)chartBO.getChartDefine();
		}
		
		provider = chartBO.getChartDataProvider();
	}

	public AttributesImpl getMapAttributes(){
		AttributesImpl attrs = new AttributesImpl();
		// Returns an empty attribute set when there is no map define or it has no attributes, so
		// the map element is still written.
		if(define == null)return attrs;
		
		if(define.getAttributes() == null)return attrs;
		
		define.getAttributes().appendTo(attrs);
		
		return attrs;
	}

	public void writeColorRange(TransformerHandler handler,List<MapField> fields) throws SAXException,IOException{
		if(fields == null)return;
		
		// Only the first field with the Area render type gets a colorRange element; later Area
		// fields are ignored, and with none the element is omitted entirely.
		int index = -1;
		for(int i=0;i<fields.size();i++){
			if(fields.get(i).getRenderType() == RenderType.Area){
				index = i;
				break;
			}
		}
		
		if(index == -1)return;
		
		MapField field = fields.get(index);
		AttributesImpl attrs = new AttributesImpl();
		attrs.addAttribute("", "", "name", "", field.getAlias());
		handler.startElement("", "", "colorRange", attrs);
		
		List<ColorRange> crList = this.getColorRanges(field);
		// With no ranges, an empty colorRange element is still written.
		if(crList != null){
			for (ColorRange color : crList) {
			AttributesImpl colorAttrs = new AttributesImpl();
			colorAttrs.addAttribute("", "", "minValue", "", color.getMinValue());
			colorAttrs.addAttribute("", "", "maxValue", "", color.getMaxValue());
			colorAttrs.addAttribute("", "", "color", "", color.getColor());
			colorAttrs.addAttribute("", "", "displayValue", "", 
					ChartUtil.replaceSpecialChar(color.getDisplayValue()));
			handler.startElement("", "", "color", colorAttrs);
			handler.endElement("", "", "color");			
			}
		}
		handler.endElement("", "", "colorRange");
	}

	public void writeExtColorRange(TransformerHandler handler,List<MapField> fields) throws SAXException,IOException{
		if(fields == null)return;
		
		// The ExtColorRanges wrapper is written even when no field is a Flag field.
		handler.startElement("", "", "ExtColorRanges", new AttributesImpl());
		for(MapField field:fields){
			if(field.getRenderType()!=RenderType.Flag)continue;
			
			AttributesImpl attrs = new AttributesImpl();
			// The alias serves as the id, which the msr elements from writeMsr reference through
			// their ecrId.
			attrs.addAttribute("", "", "id", "", field.getAlias());
			handler.startElement("", "", "ExtColorRange", attrs);
			
			List<ColorRange> crList = this.getColorRanges(field);
			if(crList != null){
				for (ColorRange color : crList) {
					AttributesImpl colorAttrs = new AttributesImpl();
					colorAttrs.addAttribute("", "", "minValue", "", color.getMinValue());
					colorAttrs.addAttribute("", "", "maxValue", "", color.getMaxValue());
					colorAttrs.addAttribute("", "", "color", "", color.getColor());
					colorAttrs.addAttribute("", "", "displayValue", "", ChartUtil.replaceSpecialChar(color.getDisplayValue()));
					handler.startElement("", "", "color", colorAttrs);
					handler.endElement("", "", "color");			
				}
			}
			handler.endElement("", "", "ExtColorRange");
		}
		handler.endElement("", "", "ExtColorRanges");
	}
	
	public List<ColorRange> getColorRanges(MapField field){
		if(field==null)return null;
		
		// A ColorRange coloration gets no data; other coloration types receive the field's numeric
		// column values from getColumnDoubleData.
		if(field.getColorationType()==ColorationType.ColorRange){
			return field.getColoration().getColorRanges(null);
		}
		else
			return field.getColoration().getColorRanges(this.getColumnDoubleData(field));
	}
	
	public void writeMsr(TransformerHandler handler,List<MapField> fields) throws SAXException,IOException{
		if(fields==null)return;
		
		handler.startElement("", "", "msrs", new AttributesImpl());
		
		for(MapField field:fields){
			if(field.getRenderType()!=RenderType.Flag)continue;
			
			AttributesImpl attrs = new AttributesImpl();
			attrs.addAttribute("", "", "id", "", field.getAlias());
			// The alias fills id, name and ecrId, linking each measure to its ExtColorRange and to
			// the msr children written per entity.
			attrs.addAttribute("", "", "name", "", field.getAlias());
			attrs.addAttribute("", "", "flagId", "", field.getFlagType().getId());
			attrs.addAttribute("", "", "ecrId", "", field.getAlias());
			attrs.addAttribute("", "", "display", "", "Y");
			handler.startElement("", "", "msr", attrs);
			handler.endElement("", "", "msr");
		}
		handler.endElement("", "", "msrs");
	}
	
	public void writeEntity(TransformerHandler handler,MapDefine define) throws SAXException,IOException{
		List<MapField> fields = define.getFields();
		if(fields == null)return;
		
		MapField codeField = define.getCodeField();
		int codeFieldIndex = getColumnIndex(codeField);
		// Without a code field that matches a dataset column, no data element is written, since
		// every entity takes its id from that column.
		if(codeField == null || codeFieldIndex == -1)return;

		if(provider.getDataSet()==null || provider.getDataSet().getData()==null)return;
		
		MapField acField = define.findFirstAreaColorationField();
		// acfIdx is -1 when there is no area coloration field or its column is absent; entities
		// then get an empty value and no area line in the tooltip.
		int acfIdx = getColumnIndex(acField);
		
		List<MapField> fcFields = define.getFlagColorationFields();
		
		handler.startElement("", "", "data", new AttributesImpl());
		List<List<ChartCellData>> data = provider.getDataSet().getData();
		for(List<ChartCellData> row:data){
			AttributesImpl entityAttrs = new AttributesImpl();
			entityAttrs.addAttribute("", "", "id", "", row.get(codeFieldIndex).getValue());
			entityAttrs.addAttribute("", "", "value", "", acfIdx>-1?row.get(acfIdx).getValue():"");
			// Links are added only when the map attributes carry clickEvent equal to 1.
			if(define.getAttributes() != null && "1".equals(define.getAttributes().getClickEvent())){
				entityAttrs.addAttribute("", "", "link", "", getLinkString(row.get(codeFieldIndex).getValue()));
			}
			// Tooltip text has one line per field, e.g. alias Sales with value 42 gives Sales:42
			// followed by a newline; a flag field whose column is missing contributes only its
			// alias and colon.
			StringBuffer sb = new StringBuffer();
			if(acField!=null && acfIdx>-1){
				sb.append(ChartUtil.replaceSpecialChar(acField.getAlias()) + ":" + ChartUtil.replaceSpecialChar(row.get(acfIdx).getValue()) + "\n");
			}
			for(MapField fcField:fcFields){
				sb.append(ChartUtil.replaceSpecialChar(fcField.getAlias()) + ":");
				int fcfIdx = getColumnIndex(fcField);
				if(fcfIdx>-1){
					sb.append(ChartUtil.replaceSpecialChar(row.get(fcfIdx).getDisplayValue()) + "\n");
				}
			}
			entityAttrs.addAttribute("", "", "toolText", "", sb.toString());

			handler.startElement("", "", "entity", entityAttrs);
			
			// Each flag field with a matching column adds an msr child carrying the cell value,
			// keyed by the same alias as in writeMsr.
			for(MapField fcField:fcFields){				
				sb.append(fcField.getAlias() + ":");
				int fcfIdx = getColumnIndex(fcField);
				if(fcfIdx>-1){					
					AttributesImpl msrAttrs = new AttributesImpl();
					msrAttrs.addAttribute("", "", "id", "", fcField.getAlias());
					msrAttrs.addAttribute("", "", "value", "", ChartUtil.replaceSpecialChar(row.get(fcfIdx).getValue()));
					handler.startElement("", "", "msr", msrAttrs);
					handler.endElement("", "", "msr");
				}
			}
			handler.endElement("", "", "entity");
		}
		handler.endElement("", "", "data");
	}
	
	private String getLinkString(String xAxis) {
		String rtn = "";		
		try {
			ClickEventObj obj = new ClickEventObj();
			Base64.Encoder encoder = Base64.getMimeEncoder();
			// The code value is turned into bytes with Java's Unicode charset, then MIME Base64,
			// and placed in the click object's x columns.
			obj.getXCols().add(encoder.encodeToString(xAxis.getBytes("Unicode")));
			JSONObject jsonObject = JSONObject.fromObject(obj);
			rtn = "javaScript:doFusionChartClick(\"" + getClientId()
					+ "\"," + jsonObject.toString() + ")";
		} catch (Exception e) {
			Logger.getLogger(BaseChartXmlBuilder.class).error(e);
		}
		return rtn;
	}
	
	public List<Double> getColumnDoubleData(MapField field){
		// Returns null when there is no provider or dataset, and an empty list when the field has
		// no matching column.
		if(provider==null)return null;
		
		int index = this.getColumnIndex(field);
		List<Double> ret = new ArrayList<Double>();
		if(index>-1){
			if(provider.getDataSet()==null || provider.getDataSet().getData()==null)return null;
			
			List<List<ChartCellData>> data = provider.getDataSet().getData();
			for(List<ChartCellData> row:data){
				Double value = 0.0;
				try{
					value = Double.parseDouble(row.get(index).getValue());
				}catch(NumberFormatException e){
					// Cells that do not parse are skipped, so values 3, x and 5.5 give the list
					// 3.0, 5.5.
					continue;
				}
				ret.add(value);
			}
		}
		
		return ret;
	}
	
	public int getColumnIndex(MapField field){
		int index = -1;
		
		if(field==null || provider==null)return -1;
		
		List<ChartDataField> dataFields = provider.getDataSetField();
		// The loop does not stop at a match, so when several dataset fields share the id the last
		// position is returned.
		for(int i=0;dataFields!=null && i<dataFields.size();i++){			
			if(field.getDataFieldId().equals(dataFields.get(i).getId()))
				index = i;
		}
		
		return index;
	}
	
	@Override
	public void writeFlashXml(OutputStream out) {
		// Nothing at all, not even an XML declaration, is written when define or provider is
		// missing.
		if(define==null || provider==null)return;
		
		TransformerHandler handler = XmlUtility.newTransformerHandler(out,"gb2312");
		try {
			handler.startDocument();
			
			AttributesImpl attrs = this.getMapAttributes();
			removeExcludingAttrsFrom(attrs);
			
			handler.startElement("", "", "map", attrs);
			this.writeColorRange(handler, define.getFields());
			this.writeExtColorRange(handler, define.getFields());
			this.writeMsr(handler, define.getFields());
			this.writeEntity(handler, define);
			handler.endElement("", "", "map");
			
			handler.endDocument();
			
			out.flush();

		} catch (SAXException e) {
			// SAX and IO failures are rethrown unchecked, since this method declares no checked
			// exceptions.
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Override
	public boolean checkChart() {
		return false;
	}
	
	/**
	 * Removes every attribute whose name appears in excludingChartAttrs; names not present are
	 * ignored.
	 */
	public void removeExcludingAttrsFrom(AttributesImpl attrs) {
		if (excludingChartAttrs != null) {
			for (String attrName : excludingChartAttrs) {
				int index = attrs.getIndex(attrName);
				if (index != -1) {
					attrs.removeAttribute(index);
				}
			}
		}
	}
	
	protected void addAttribute(AttributesImpl attrs, String name, String value) {
		attrs.addAttribute("", "", name, "", value);
	}
}
