/*
 * Streams the XML for an angular gauge chart to an output stream through a SAX transformer
 * handler. writeFlashXml is the entry point: it sets chartDefine, width, height, angle and
 * gaugeStyle, which every helper reads, then writes in order the chart element, the dials, a color
 * range, trend lines, the annotations for style "2" only, and the styles. Gauge style "1", "2" or
 * any other value selects the chart attribute set, the trend line flag and whether the bezel
 * annotations are drawn. Scale limits come from the auto limit when it is enabled, otherwise from
 * the configured color ranges, and are then widened by the trend line limits. The lazily created
 * autoLimit is shared between the limit calculation and the color range writer.
 */
package bof.chart.flashxmlbuilder.chart;

import bof.chart.ChartBO;
import bof.chart.chartdata.AbstractChartDataProvider;
import bof.chart.chartdata.BaseChartData;
import bof.chart.chartdata.ChartCellData;
import bof.chart.chartdefine.AxisType;
import bof.chart.chartdefine.ChartField;
import bof.chart.chartdefine.ColorRange;
import bof.chart.chartdefine.chart.AngularChartDefine;
import bof.chart.flashxmlbuilder.ExternalInfo;
import bof.chart.flashxmlbuilder.limit.AngularAutoLimit;
import bof.chart.flashxmlbuilder.limit.Limit;
import bof.chart.util.ChartUtil;
import bof.util.XmlUtility;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * 仪表盘
 */
public class AngularXmlBuilder extends BaseChartXmlBuilder {

  /**
   * Set by writeFlashXml before any helper runs; every private method below reads it, so none of
   * them can be called before that point.
   */
  AngularChartDefine chartDefine;
  int width;
  int height;
  /**
   * Scale angle as text, defaulting to "180"; "180" gives a half-circle layout and "360" hides the
   * upper limit label.
   */
  String angle;
  String gaugeStyle;
  /**
   * Created on first use by getMaxAndMinValue or writeAutoLimitColorRangeNode and reused
   * afterwards, so the data limit set in one is seen by the other.
   */
  AngularAutoLimit autoLimit;

  public AngularXmlBuilder(ChartBO chartBO, ExternalInfo externalInfo) {
    super(chartBO, externalInfo);
  }

  @Override
  public String getFlashXml() {
    return null;
  }

  @Override
  public void writeFlashXml(OutputStream out) {
    // When checkChart fails, nothing at all is written to out, not even the document start.
    if (!checkChart())
      return;

    chartDefine = (AngularChartDefine) chartBO.getChartDefine();
    width = chartDefine.getWidth();
    height = chartDefine.getHeight();

    // The handler is bound to out with gb2312 encoding and is reused by every write method of this
    // builder.
    handler = XmlUtility.newTransformerHandler(out,"gb2312");
    // A null angle becomes "180" and a null style becomes "2", so later style checks compare
    // against a real value.
    angle = (null == chartDefine.getAttribute().getGaugeScaleAngle()) ? "180" : chartDefine.getAttribute().getGaugeScaleAngle(); // 角度，如180度
    gaugeStyle = (null == chartDefine.getAttribute().getGaugeStyle()) ? "2" : chartDefine.getAttribute().getGaugeStyle(); // 仪表盘样式
    try {
      handler.startDocument();
      AttributesImpl attrs = new AttributesImpl();
      // SAX takes attributes when an element starts, so all chart attributes are gathered before
      // the chart element is opened.
      writeChartNode(attrs);
      handler.startElement("", "", "chart", attrs);
      writeDataXml();
      writeColorRangeNode();
      // Style "1" passes "0" to writeTrendlinesNode and the other styles pass "1"; only style "2"
      // adds the bezel, centred at half the width and at the y and radius from getRadius, which
      // are the same numbers writeGaugeScale uses.
      if(gaugeStyle!=null&&gaugeStyle.equals("1")){
        writeTrendlinesNode(chartDefine.getTrendLines(), "0");
      }else if (gaugeStyle != null && gaugeStyle.equals("2")) {
        writeTrendlinesNode(chartDefine.getTrendLines(), "1");
        writeGaugeAnnotations(width / 2, getRadius()[0], getRadius()[1]);
      } else {
        writeTrendlinesNode(chartDefine.getTrendLines(), "1");
      }
      writeStyleNode("value", "ff0000", "12");
      handler.endElement("", "", "chart");
      handler.endDocument();
      // The stream is flushed but not closed; the caller keeps ownership of out.
      out.flush();
    } catch (SAXException e) {
      // Failures here are rethrown unchecked, while the helper writers below print the stack trace
      // and go on.
      throw new RuntimeException(e);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
  /**
   * 写chart节点的数据
   *
   * @param attrs
   */
  private void writeChartNode(AttributesImpl attrs) {
    // Starts from all configured attributes, then removes the five settings that only drive limit
    // and color logic here so that they do not reach the chart element.
    ChartUtil.addAttributes(attrs, chartDefine.getAttribute());

    writeNumberFormat(attrs);
    for (String attr : new String[]{"autoLimit", "processLimit", "largerPercent", "smallerPercent", "gaugeColor"})
      removeAttribute(attrs, attr);

    // For a full-circle gauge, the upper limit label is replaced by a single space.
    if (angle.equals("360"))    // 360度仪表盘，去掉上限提示
      addAttribute(attrs, "upperLimitDisplay", " ");

    // When the auto limit is on but yields no limit, this is null and no lowerLimit or upperLimit
    // is written.
    double[] maxAndMinValue = getMaxAndMinValue();
    if (null != maxAndMinValue) {
      addAttribute(attrs, "lowerLimit", String.valueOf(maxAndMinValue[0]));
      addAttribute(attrs, "upperLimit", String.valueOf(maxAndMinValue[1]));
    }

    addAttribute(attrs, "adjustTM", "0");
    addAttribute(attrs, "bgColor", "FFFFFF");
    addAttribute(attrs, "bgAlpha", "0");
    addAttribute(attrs, "showBorder", "0");
    addAttribute(attrs, "caption", chartDefine.getTitle());
    // Same style dispatch as in writeFlashXml, so the chart attributes and the trend line and
    // annotation choice stay consistent.
    if(gaugeStyle!=null){
      if(gaugeStyle.equals("1")){
        gaugeStyle1(attrs);
      }else if(gaugeStyle.equals("2")){
        gaugeStyle2(attrs);
      }else{
        gaugeStyle3(attrs);
      }
    }else{
      gaugeStyle2(attrs);
    }
  }

  /**
   * 样式1的chart属性
   *
   * @param attrs  AttributesImpl
   */
  private void gaugeStyle1(AttributesImpl attrs){
      addAttribute(attrs, "majorTMHeight", "9");
      addAttribute(attrs, "minorTMColor", "000000");
      addAttribute(attrs, "minorTMHeight", "3");
      addAttribute(attrs, "majorTMThickness", "2");
      addAttribute(attrs, "displayValueDistance", "15");
      addAttribute(attrs, "chartTopMargin", "5");
      addAttribute(attrs, "chartBottomMargin", "5");
      addAttribute(attrs, "chartLeftMargin", "8");
      addAttribute(attrs, "chartRightMargin", "8");
      addAttribute(attrs, "adjustGaugeForLegend", "1");
      addAttribute(attrs, "gaugeInnerRadius", "0");
  }

  private void gaugeStyle2(AttributesImpl attrs){
      writeGaugeScale(attrs);
      addAttribute(attrs, "gaugeAlpha", "0");
      addAttribute(attrs, "majorTMColor", "CCCCCC");
      addAttribute(attrs, "toolTipBgColor", "333333");
      addAttribute(attrs, "placeValuesInside", "1");
      addAttribute(attrs, "annRenderDelay", "0");
      addAttribute(attrs, "gaugeFillMix", "{light-10},{light-30},{light-20},{dark-5},{color},{light-30},{light-20},{dark-10} gaugeFillRatio=\'\' ");
      addAttribute(attrs, "pivotRadius", "10");
      addAttribute(attrs, "showPivotBorder", "0");
      addAttribute(attrs, "pivotFillMix", "{CCCCCC},{333333}");
      addAttribute(attrs, "pivotFillRatio", "50,50");
      addAttribute(attrs, "showShadow", "0");
      addAttribute(attrs, "adjustgaugeforlegend", "0");
      // Inner radius is 20 below the outer radius; for a 500x300 gauge at 180 degrees the outer
      // radius is 200, giving 180.
      addAttribute(attrs, "gaugeInnerRadius", String.valueOf(getRadius()[1] - 20));
  }

  private void gaugeStyle3(AttributesImpl attrs){
      addAttribute(attrs, "majorTMHeight", "9");
      addAttribute(attrs, "minorTMColor", "000000");
      addAttribute(attrs, "minorTMHeight", "3");
      addAttribute(attrs, "majorTMThickness", "2");
      addAttribute(attrs, "displayValueDistance", "15");
      addAttribute(attrs, "chartTopMargin", "5");
      addAttribute(attrs, "chartBottomMargin", "5");
      addAttribute(attrs, "chartLeftMargin", "8");
      addAttribute(attrs, "chartRightMargin", "8");
      addAttribute(attrs, "adjustGaugeForLegend", "1");
      addAttribute(attrs, "gaugeInnerRadius", "75%");
      addAttribute(attrs, "toolTipBgColor", "FFFFFF");
      addAttribute(attrs, "toolTipBorderColor", "333333");
  }

  /**
   * 写元素
   */
  private void writeDataXml() {
    try {
      AbstractChartDataProvider dataProvider = chartBO.getChartDataProvider();
      BaseChartData chartData = dataProvider.getDataSet();
      // When checkData fails, no dials element is written at all.
      if (!checkData(chartData))
        return;

      List<ChartField> chartFields = chartDefine.getChartFields();
      // Every dial reads the same data row, the one chosen by the metric index.
      Integer rowIndex = externalInfo.getMetricIndex();

      handler.startElement("", "", "dials", new AttributesImpl());

      int n = 0;
      int len = 0;
      List<Integer> xAixsIdList = new ArrayList<Integer>();
      
      // 找到维度
      AxisType axisType=null;      
      // First pass collects the data column indexes of categories fields for the click link and
      // counts the yAxis fields into len, which the second pass needs to stack the dials.
      for (ChartField field : chartFields) {
        axisType= field.getType();
        // A categories field without a column is left out of the link.
        if (axisType == AxisType.categories && -1 != chartData.getCellIndex(field.getId())) {
          xAixsIdList.add(chartData.getCellIndex(field.getId()));
        }
        if (axisType == AxisType.yAxis) {
          len++;
        }
      }

      // 每个指标输出一个指针
      for (ChartField field : chartFields) {
        axisType= field.getType();
        if (axisType == AxisType.yAxis) {
          String categoriesAlias = field.getAlias();
          String yAixsId = field.getId();
          ChartCellData cellData = chartData.getOneRowCellData(rowIndex, yAixsId);
          AttributesImpl attrs = new AttributesImpl();
          addAttribute(attrs, "value", cellData.getValue());
          addAttribute(attrs, "displayvalue", cellData.getDisplayValue());
          if(gaugeStyle!=null&&gaugeStyle.equals("2")){
            // Dials are stacked inward from the outer radius, 22 apart; with len 3 and radius 200,
            // dr is 156, giving radii 156, 178 and 200 and base widths 15, 8 and 1.
            int dr=getRadius()[1]- (len - 1) * 22;
            addAttribute(attrs, "radius", String.valueOf(dr+n * 22));
            addAttribute(attrs, "borderColor", "FFFFFF");
            addAttribute(attrs, "bgColor", "000000,CCCCCC,000000");
            addAttribute(attrs, "borderAlpha", "0");
            addAttribute(attrs, "borderColor", "FFFFFF");           
            int baseWidth=15 - n * 7;
            addAttribute(attrs, "baseWidth", String .valueOf(baseWidth));
          }
          addAttribute(attrs, "toolText", categoriesAlias + "\n" + cellData.getDisplayValue());
          addAttribute(attrs, "editMode", "0");
          addAttribute(attrs, "rearExtension", "10");
          addAttribute(attrs, "showValue", chartDefine.getAttribute().getShowValues());

          // A link is added only when clickEvent is "1"; it is built from the field id, the
          // category column indexes and the whole current row.
          if ("1".equals(chartDefine.getAttribute().getClickEvent())) {
            addAttribute(attrs, "link", getLinkString(
                field.getId(),
                 xAixsIdList,
                chartData.getOneRowData(rowIndex)));
          }
          
          handler.startElement("", "", "dial", attrs);
          handler.endElement("", "", "dial");
          // n counts only the yAxis fields already written, which places the next dial.
          n++;
        }
      }

      // 结束
      handler.endElement("", "", "dials");
    } catch (SAXException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * 写色带节点，仪表图
   */
  private void writeColorRangeNode() {
    // A band from the auto limit, when present, replaces the configured color ranges entirely.
    if (writeAutoLimitColorRangeNode())
      return;

    try {
      List<ColorRange> ranges = chartDefine.getColorRanges();
      // With a null or empty range list, no colorRange element is written.
      if (null != ranges && ranges.size() > 0) {
        handler.startElement("", "", "colorRange", new AttributesImpl());
        for (ColorRange range : ranges) {
          AttributesImpl attrs = new AttributesImpl();
          addAttribute(attrs, "minValue", range.getMinValue());
          addAttribute(attrs, "maxValue", range.getMaxValue());
          addAttribute(attrs, "code", range.getColor());
          String legendPosition = chartDefine.getAttribute().getLegendPosition();
          // Labels are written only when a legend position is set and is not the literal text
          // "NULL".
          if(null!=legendPosition&&!legendPosition.equals("NULL"))
            addAttribute(attrs, "label", range.getDisplayValue());
          // <color minValue="" maxValue="" code=""/>
          handler.startElement("", "", "color", attrs);
          handler.endElement("", "", "color");
        }
        handler.endElement("", "", "colorRange");
      }
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }

  /**
   * 仪表图的标记
   *
   * @param xPos
   * @param yPos
   * @param radius
   */
  private void writeGaugeAnnotations(int xPos, int yPos, int radius) {
    try {
      // <annotations>
      handler.startElement("", "", "annotations", new AttributesImpl());
      AttributesImpl attrs = new AttributesImpl();
      addAttribute(attrs, "xPos", String.valueOf(xPos));
      addAttribute(attrs, "yPos", String.valueOf(yPos));
      addAttribute(attrs, "showBelow", "1");
      // <annotationGroup>
      handler.startElement("", "", "annotationGroup", attrs);
      // For a half circle the arcs run from -3 to 183 degrees, slightly past both ends of the
      // scale; any other angle gets a full 0 to 360 ring.
      String angle2 = angle.equals("180") ? "-3" : "0";
      String angle3 = angle.equals("180") ? "183" : "360";
      {
        // <annotation />
        attrs = new AttributesImpl();
        // Outermost ring, radius plus 28, with a light-to-dark diagonal gradient.
        addAttribute(attrs, "type", "circle");
        addAttribute(attrs, "xPos", "0");
        addAttribute(attrs, "yPos", "0");
        addAttribute(attrs, "radius", String.valueOf(radius + 28));
        addAttribute(attrs, "startAngle", angle2);
        addAttribute(attrs, "endAngle", angle3);
        addAttribute(attrs, "fillColor", "CCCCCC,111111");
        addAttribute(attrs, "fillPattern", "linear");
        addAttribute(attrs, "fillAlpha", "100,100");
        addAttribute(attrs, "fillRatio", "50,50");
        addAttribute(attrs, "fillAngle", "-45");
        handler.startElement("", "", "annotation", attrs);
        handler.endElement("", "", "annotation");
      }

      {
        // <annotation />
        attrs = new AttributesImpl();
        // Middle ring, radius plus 20, with the gradient reversed so that the two rings look
        // bevelled.
        addAttribute(attrs, "type", "circle");
        addAttribute(attrs, "xPos", "0");
        addAttribute(attrs, "yPos", "0");
        addAttribute(attrs, "radius", String.valueOf(radius + 20));
        addAttribute(attrs, "startAngle", angle2);
        addAttribute(attrs, "endAngle", angle3);
        addAttribute(attrs, "fillColor", "111111,cccccc");
        addAttribute(attrs, "fillPattern", "linear");
        addAttribute(attrs, "fillAlpha", "100,100");
        addAttribute(attrs, "fillRatio", "50,50");
        addAttribute(attrs, "fillAngle", "-45");
        handler.startElement("", "", "annotation", attrs);
        handler.endElement("", "", "annotation");
      }

      {
        // <annotation />
        attrs = new AttributesImpl();
        // Innermost ring, radius plus 10, in one solid colour, just outside the scale.
        addAttribute(attrs, "type", "circle");
        addAttribute(attrs, "xPos", "0");
        addAttribute(attrs, "yPos", "0");
        addAttribute(attrs, "radius", String.valueOf(radius + 10));
        addAttribute(attrs, "startAngle", angle2);
        addAttribute(attrs, "endAngle", angle3);
        addAttribute(attrs, "color", "666666");
        handler.startElement("", "", "annotation", attrs);
        handler.endElement("", "", "annotation");
      }
      handler.endElement("", "", "annotationGroup");

      handler.endElement("", "", "annotations");
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void writeStyleNode(String toObject, String color, String size) {
    try {
      handler.startElement("", "", "styles", new AttributesImpl());

      handler.startElement("", "", "definition", new AttributesImpl());
      AttributesImpl attrs = new AttributesImpl();
      addAttribute(attrs, "type", "font");
      addAttribute(attrs, "name", "valueFont");
      addAttribute(attrs, "color", color);
      addAttribute(attrs, "borderColor", "999999");
      addAttribute(attrs, "bold", "1");
      addAttribute(attrs, "size", size);
      handler.startElement("", "", "style", attrs);
      handler.endElement("", "", "style");
      handler.endElement("", "", "definition");
      handler.startElement("", "", "definition", new AttributesImpl());
      attrs = new AttributesImpl();
      addAttribute(attrs, "type", "font");
      addAttribute(attrs, "name", "myLegendFont");
      addAttribute(attrs, "size", size);
      handler.startElement("", "", "style", attrs);
      handler.endElement("", "", "style");
      handler.endElement("", "", "definition");

      handler.startElement("", "", "application", new AttributesImpl());
      attrs = new AttributesImpl();
      addAttribute(attrs, "toObject", toObject);
      addAttribute(attrs, "styles", "valueFont");
      handler.startElement("", "", "apply", attrs);
      handler.endElement("", "", "apply");
      handler.endElement("", "", "application");

      handler.startElement("", "", "application", new AttributesImpl());
      attrs = new AttributesImpl();
      addAttribute(attrs, "toObject", "Legend");
      addAttribute(attrs, "styles", "myLegendFont");
      handler.startElement("", "", "apply", attrs);
      handler.endElement("", "", "apply");
      handler.endElement("", "", "application");

      handler.endElement("", "", "styles");
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }

  private void writeGaugeScale(AttributesImpl attrs) {
    // Origin and outer radius use the same getRadius numbers as the annotations and the dial
    // radii, so changing the layout there moves all of them together.
    addAttribute(attrs, "gaugeOriginX", String.valueOf(width / 2));
    addAttribute(attrs, "gaugeOriginY", String.valueOf(getRadius()[0]));
    addAttribute(attrs, "gaugeOuterRadius", String.valueOf(getRadius()[1]));
  }

  private double[] getGaugeLimits() {
    // Defaults to 0 to 100 and keeps them when there are no color ranges.
    double upper = 100;
    double lower = 0;
    if ((chartDefine.getColorRanges() != null) && (chartDefine.getColorRanges().size() > 0)) {
      double tUpper = 0;
      double tLower = 0;
      for (int i = 0; i < chartDefine.getColorRanges().size(); i++) {
        try {
          tUpper = Double.parseDouble(chartDefine.getColorRanges().get(i).getMaxValue());
          tLower = Double.parseDouble(chartDefine.getColorRanges().get(i).getMinValue());
          // The first range overwrites the defaults; for ranges 20-60 and 60-90 the result is 20
          // to 90, not 0 to 100. A range that fails to parse is printed and skipped.
          upper = (i == 0 || tUpper > upper) ? tUpper : upper;
          lower = (i == 0 || tLower < lower) ? tLower : lower;
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }
      }
    }
    return new double[]{
        lower, upper
    };
  }

  /**
   * 计算仪表盘中心点的Y坐标和半径
   *
   * @return {中心点Y坐标, 半径}
   */
  private int[] getRadius() {
    // Returns {centre y, radius}; each call recomputes from width, height and angle.
    int radius = 100;
    int yPos = height / 2; // 仪表盘中心点的Y坐标
    if (angle.equals("180")) { // 半圆仪表盘
      // Half circle: for 500x300, the radius is min(200, 200) = 200 and the y is max(250, 125) =
      // 250, which leaves 50 units above the arc. Otherwise, for 400x300 the radius is (300 - 100)
      // / 2 = 100 and the y is 150.
      radius = Math.min((width - 100) / 2, height - 100);
      yPos = Math.max(radius + 50/*预留的顶上空间*/, (height - 50) / 2);
    } else { // 一般的仪表盘
      radius = (Math.min(width, height) - 100) / 2;
    }
    return new int[]{
        yPos, radius
    };
  }

  /**
   * 获取最小值和最大值
   *
   * @return {最小值, 最大值}
   */
  private double[] getMaxAndMinValue() {
    double[] gaugeLimits = null;
    if (null == autoLimit)
      autoLimit = new AngularAutoLimit(chartDefine.getAttribute());
    if (autoLimit.isAutoLimit()) {
      // The data limit from the yAxis data must be set before getLimit is asked for the final
      // limit.
      Limit dataLimit = AngularAutoLimit.getDataLimit(chartDefine.getChartFields(), chartBO.getChartDataProvider().getDataSet());
      autoLimit.setDataLimit(dataLimit);
      Limit limit = autoLimit.getLimit();
      if(limit!=null)
        gaugeLimits = new double[]{limit.getLower(), limit.getUpper()};
    } else {
      gaugeLimits = getGaugeLimits();
    }

    double[] tlinesLimits = getMinAndMaxFromTrendLine(chartDefine.getTrendLines());
    // Trend lines can only widen the range; gauge 0 to 100 with trend lines -10 to 80 gives -10 to
    // 100. A null gauge limit stays null.
    if (tlinesLimits != null && gaugeLimits != null) {
      gaugeLimits[0] = (tlinesLimits[0] < gaugeLimits[0]) ? tlinesLimits[0] : gaugeLimits[0];
      gaugeLimits[1] = (tlinesLimits[1] > gaugeLimits[1]) ? tlinesLimits[1] : gaugeLimits[1];
    }
    return gaugeLimits;
  }

  private boolean writeAutoLimitColorRangeNode() {
    if (null == autoLimit)
      autoLimit = new AngularAutoLimit(chartDefine.getAttribute());
    // Works only after getMaxAndMinValue has set the data limit, which writeChartNode does before
    // writeColorRangeNode runs; one band then spans the whole limit in the configured gauge color
    // with an empty label.
    if (autoLimit.isAutoLimit() && autoLimit.getLimit() != null) {
      try {
        handler.startElement("", "", "colorRange", new AttributesImpl());
        AttributesImpl attrs = new AttributesImpl();
        addAttribute(attrs, "minValue", String.valueOf(autoLimit.getLimit().getLower()));
        addAttribute(attrs, "maxValue", String.valueOf(autoLimit.getLimit().getUpper()));
        addAttribute(attrs, "code", autoLimit.getGaugeColor(chartDefine.getAttribute()));
        addAttribute(attrs, "label", "");
        handler.startElement("", "", "color", attrs);
        handler.endElement("", "", "color");
        handler.endElement("", "", "colorRange");
      } catch (SAXException e) {
        e.printStackTrace();
      }
      // Returning true tells writeColorRangeNode to skip the configured ranges.
      return true;
    }
    return false;
  }
}
