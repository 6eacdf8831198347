/*
 * Keeps charts that are being edited in the session held by ChartModule's state module, each as a
 * ChartBO stored under a generated client id that the other methods take as their key. creatChart,
 * createChart and openChart build or load a ChartBO, store it and return its client id; the
 * setters, saveChart, saveAsChart and close then act on that stored object. getFlashInfo picks the
 * Flash file for the current definition, and getFalshXml renders the chart data through a builder.
 * saveAsImage combines the two to ask an image server for a picture. The map methods read the Area
 * tables to list areas and to move a map definition between parent and child areas.
 */
package bof.chart;

import bof.chart.chartdata.AbstractChartDataProvider;
import bof.chart.chartdefine.AbstractChartDefine;
import bof.chart.chartdefine.ChartDefineFactory;
import bof.chart.chartdefine.ChartDefineProxy;
import bof.chart.chartdefine.ChartType;
import bof.chart.chartdefine.FlashInfo;
import bof.chart.chartdefine.IAbstractChartDefine;
import bof.chart.chartdefine.chart.BaseChartDefine;
import bof.chart.chartdefine.map.MapDefine;
import bof.chart.flashxmlbuilder.AbstractChartBuilder;
import bof.chart.flashxmlbuilder.ExternalInfo;
import bof.chart.flashxmlbuilder.FlashXmlBuilderFactory;
import bof.chart.image.HttpImageAgent;
import bof.chart.image.SWFHTMLInfo;
import bof.chart.repository.Area;
import bof.chart.repository.AreaDAO;
import bof.chart.repository.Chart;
import bof.chart.repository.ChartDAO;
import bof.framework.IModule;
import bof.repository.IDAOModule;
import bof.util.StringUtil;
import bof.util.UUIDGenerator;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class ChartService implements IChartService, IModule  {
    
    private static final Logger log = Logger.getLogger(ChartService.class);
    
    private IDAOModule daoModule;
    
    public IDAOModule getDaoModule() {
        return daoModule;
    }

    public void setDaoModule(IDAOModule daoModule) {
        this.daoModule = daoModule;
    }


    protected ChartService(){
        
    }
    
    /**
     * Created eagerly when the class loads and returned by getInstance; per-chart state lives in
     * the session, not in this object.
     */
    private static ChartService instance = new ChartService();

    /**
     * getInstance
     * 
     * @return instance of service
     */
    public static ChartService getInstance() {
        return instance;
    }
    

    public void init() {

    }


    public void activate() {

    }

    /**
     * generator client id
     * 
     * @return id
     */
    public String generatClientId() {
        return UUIDGenerator.generate();
    }

    /**
     * creat chart
     * 
     * @return chart clientId
     */
    public String creatChart() {
        // The default ChartBO constructor gives a Column chart with the factory's default
        // definition and no chart id, so the first saveChart inserts a new record.
        String clientId = generatClientId();
        ChartBO chartBO = new ChartBO();
        setChartInSession(clientId, chartBO);
        return clientId;
    }

    /**
     * create chart of the given type
     * 
     * @param chartType
     * @return chart clientId
     */
    public String createChart(ChartType chartType) {
        String clientId = generatClientId();
        ChartBO chartBO = new ChartBO();
        // Map charts get a MapDefine pointed at the first valid root area; every other type gets
        // the factory's default definition for that type.
        if (chartType == ChartType.Map) {
            chartBO.setChartType(ChartType.Map);
            MapDefine mapDefine = MapDefine.getDefaultMapDefine();

            // Null when there are no valid root areas, in which case the area from
            // MapDefine.getDefaultMapDefine is kept.
            Area defaultArea = getDefaultMapArea();
            if (defaultArea != null) {
                mapDefine.getArea().setCode(defaultArea.getCode());
                mapDefine.getArea().setTitle(defaultArea.getTitle());
            }
            // setChartType has already written the type into the old default definition, and this
            // call replaces that definition, so the type later stored by saveChart is the one the
            // MapDefine carries.
            chartBO.setChartDefine(mapDefine);
        } else {
            chartBO.setChartType(chartType);
            // As in the map branch, the type stored on save comes from this new definition, not
            // from the one setChartType just updated.
            chartBO.setChartDefine(ChartDefineFactory
                    .creatDefaultChartDefine(chartType));
        }
        setChartInSession(clientId, chartBO);
        return clientId;
    }

    /**
     * open chart
     * 
     * @param chartId
     * @return clientId
     */
    public String openChart(String chartId) {
        // A fresh UUID each call, so opening the same stored chart twice gives two independent
        // session entries that can be edited and saved separately.
        String clientId = generatClientId();
        // The constructor loads the record and parses its XML content into a definition, so a
        // failure to load or parse happens here, before anything is put in the session.
        ChartBO chartBO = new ChartBO(chartId);
        setChartInSession(clientId, chartBO);
        return clientId;
    }

    /**
     * save chart
     * 
     * @param clientId
     * @return chartId
     */
    public String saveChart(String clientId) {
        ChartBO chartBO = getChartFromSession(clientId);
        // ChartBO.saveChart updates the existing record when the BO has an id and otherwise
        // inserts one under a new UUID; either way the id returned is the one the BO now holds.
        chartBO.saveChart();
        return chartBO.getChartId();
    }

    /**
     * save chart as a new chart
     * 
     * @param clientId
     * @return chartId
     */
    public String saveAsChart(String clientId) {
        ChartBO chartBO = getChartFromSession(clientId);
        // Clearing the id makes saveChart insert a new record with a new UUID, leaving the
        // original untouched; the BO keeps the new id, so later saveChart calls for this client id
        // update the copy.
        chartBO.setChartId(null);
        chartBO.saveChart();
        return chartBO.getChartId();
    }

    /**
     * delete chart by chartId
     * 
     * @param chartId
     */
    public void deleteChart(String chartId) {
        // A default ChartBO is built only to reach its deleteChart; it is never put in the
        // session, and any session BO opened on this chart id keeps its id.
        ChartBO chartBO = new ChartBO();
        chartBO.deleteChart(chartId);
    }

    /**
     * get chart bo
     * 
     * @param clientId
     * @return chart bo from session
     */
    public IChartBO getChartBO(String clientId) {
        return getChartFromSession(clientId);
    }
    
    /**
     * get chart definition
     * 
     * @param clientId
     * @return AbstractChartDefine
     */
    public IAbstractChartDefine getChartDefine(String clientId) {
        ChartBO chartBO = getChartFromSession(clientId);
        return chartBO.getChartDefine();
    }

    /**
     * set chart definition
     * 
     * @param clientId
     * @param abstractChartDefine
     */
    public void setChartDefine(String clientId, IAbstractChartDefine abstractChartDefine) {
        ChartBO chartBO = getChartFromSession(clientId);
        chartBO.setChartDefine(abstractChartDefine);
    }

    /**
     * set chart provider
     * 
     * @param clientId
     * @param chartDataProvider
     */
    public void setProvider(String clientId,
            AbstractChartDataProvider chartDataProvider) {
        ChartBO chartBO = getChartFromSession(clientId);
        chartBO.setChartDataProvider(chartDataProvider);
    }

    /**
     * get chart provider
     * 
     * @param clientId
     * @return abstract data provider
     */
    public AbstractChartDataProvider getProvider(String clientId) {
        ChartBO chartBO = getChartFromSession(clientId);
        return chartBO.getChartDataProvider();
    }

    /**
     * set chart type
     * 
     * @param clientId
     * @param chartType
     */
    public void setChartType(String clientId, ChartType chartType) {
        ChartBO chartBO = getChartFromSession(clientId);
        chartBO.setChartType(chartType);
    }

    /**
     * just remove client session
     * 
     * @param clientId
     */
    public void close(String clientId) {
        // Only drops the session entry; unsaved changes are lost.
        this.removeFromSession(clientId);
    }

    /**
     * remove chart from session
     */
    public void removeFromSession(String clientId) {
        ChartModule.getInstance().getStateModule().removeSessionAttribute(
                clientId);
        log.debug("removeFromSession chart:" + clientId);
    }

    /**
     * put chart bo into session
     * 
     * @param clientId
     * @param chart
     */
    public void setChartInSession(String clientId, ChartBO chart) {
        ChartModule.getInstance().getStateModule().setSessionAttribute(
                clientId, chart);
    }

    /**
     * get chart bo from session
     * 
     * @param clientId
     * @return bo
     */
    public ChartBO getChartFromSession(String clientId) {
        // The cast throws ClassCastException if something other than a ChartBO is stored under
        // this client id.
        return (ChartBO) ChartModule.getInstance().getStateModule()
                .getSessionAttribute(clientId);
    }

    /**
     * set chart definition and type from a proxy
     * 
     * @param clientId
     * @param chartDefineProxy
     */
    public void setProxyChartDefine(String clientId,
            ChartDefineProxy chartDefineProxy) {
        ChartBO chartBO = getChartFromSession(clientId);
        AbstractChartDefine chartDefine = chartDefineProxy.getChartDefine();
        chartBO.setChartDefine(chartDefine);
        // Called after the new definition is set, so the BO's chartType field is set to the type
        // the proxy's definition already carries.
        chartBO.setChartType(chartDefine.getChartType());
    }

    /**
     * get valid root map areas; each entry holds the area code, the area title
     * and whether the area has valid children
     * 
     * @return root map areas
     */
    public List<List<String>> getMapAreaRootValue() {

        // Each entry is a three-string list: area code, area title, then "true" or "false" for
        // whether the area has valid children.
        List<Area> areas = AreaDAO.getInstance().getValidRoot();
        List<List<String>> ret = new ArrayList<List<String>>();
        for (Area area : areas) {
            List<String> data = new ArrayList<String>();
            data.add(area.getCode());
            data.add(area.getTitle());

            // One extra DAO query per area to fill the third element.
            boolean hasChild = AreaDAO.getInstance().hasValidChild(area.getCode());
            data.add(hasChild + "");
            ret.add(data);
        }

        return ret;
    }

    public Area getDefaultMapArea(){
        List<Area> areas = AreaDAO.getInstance().getValidRoot();
        // The first valid root area, or null when the DAO returns null or an empty list.
        if(areas == null || areas.isEmpty()) return null;
        return areas.get(0);
    }
    
    /**
     * get valid child areas of a map area; each entry holds the area code, the
     * area title and whether the area has valid children
     * 
     * @param parentCode
     *            code of the parent area
     * @return child map areas
     */
    public List<List<String>> getMapAreaChildValue(String parentCode) {
        // Same entry format as getMapAreaRootValue, for the valid children of parentCode.
        List<Area> childs = AreaDAO.getInstance().getValidChild(parentCode);
        List<List<String>> ret = new ArrayList<List<String>>();
        for (Area area : childs) {
            List<String> data = new ArrayList<String>();
            data.add(area.getCode());
            data.add(area.getTitle());
            
            boolean hasChild = AreaDAO.getInstance().hasValidChild(area.getCode());
            data.add(hasChild + "");

            ret.add(data);
        }
        return ret;
    }

    /**
     * get flash information
     * 
     * @param clientId
     * @return FlashInfo
     */
    public FlashInfo getFlashInfo(String clientId) {
        ChartBO chartBO = getChartFromSession(clientId);
        IAbstractChartDefine define = null;
        // Guards against a missing chart in the session or a chart with no definition; either case
        // returns a FlashInfo with nothing set.
        if (chartBO != null && chartBO.getChartDefine() != null) {
            define = chartBO.getChartDefine();
        }

        FlashInfo flashInfo = new FlashInfo();
        
        // no definition, return empty info
        if (null == define) {
            return flashInfo;
        }
        
        flashInfo.setHeight(define.getHeight());
        flashInfo.setWidth(define.getWidth());
        flashInfo.setChartType(define.getChartType());
        flashInfo.setClientId(clientId);
        ChartType chartType = define.getChartType();
        // For maps the Flash file is the swfFile of the area the definition points at, or "" when
        // no area matches its code; saveAsImage treats "" as failure.
        if (chartType == ChartType.Map && define instanceof MapDefine) {
            MapDefine mapDefine = (MapDefine) define;
            List<Area> areas = AreaDAO.getInstance().getMapAreaByID(
                    mapDefine.getArea().getCode());
            String mapSwfFile = "";
            if(areas != null && areas.size()>0) {
                mapSwfFile = areas.get(0).getSwfFile();
            }
            flashInfo.setSwfFileName(mapSwfFile);
            return flashInfo;
        }
        // Every non-map path below reads scroll, stacked and true3D from a BaseChartDefine, so a
        // definition of another class makes this cast throw ClassCastException.
        BaseChartDefine chartDefine = (BaseChartDefine) define;
        // Tests run in order and the first match wins; for example a Column chart with scroll and
        // stacked set gets ScrollStackedColumn2D.swf even if true3D is also set, while true3D plus
        // stacked without scroll gets StackedColumn3D.swf.
        if(chartType == ChartType.Column) {
            if(chartDefine.scroll()&&chartDefine.stacked()) {
                flashInfo.setSwfFileName("ScrollStackedColumn2D.swf");
            }
            else if(chartDefine.true3D() && chartDefine.stacked()) {
                flashInfo.setSwfFileName("StackedColumn3D.swf");
                return flashInfo;
            }
            else if(chartDefine.scroll()) {
                flashInfo.setSwfFileName("ScrollColumn2D.swf");
                return flashInfo;
            }
            else if(chartDefine.stacked()) {
                flashInfo.setSwfFileName("StackedColumn2D.swf");
                return flashInfo;
            }
            else if(chartDefine.true3D()) {
                flashInfo.setSwfFileName("MSColumn3D.swf");
                return flashInfo;
            }
            else {
                flashInfo.setSwfFileName("MSColumn2D.swf");
            }
        }
        else if(chartType == ChartType.Line) {
            
            if(chartDefine.scroll()) {
                flashInfo.setSwfFileName("ScrollLine2D.swf");
            }
            else {
                flashInfo.setSwfFileName("MSLine.swf");
            }
        }
        else if(chartType == ChartType.Area) {
            // Scroll is checked before stacked, so a scrolling stacked area chart uses
            // ScrollArea2D.swf.
            if(chartDefine.scroll()) {
                flashInfo.setSwfFileName("ScrollArea2D.swf");
            }
            else if(chartDefine.stacked()) {
                flashInfo.setSwfFileName("StackedArea2D.swf");
            }
            else {
                flashInfo.setSwfFileName("MSArea.swf");
            }
            
        }
        else if(chartType == ChartType.Bar) {
            // 3D and stacked together are checked first; Bar charts have no scrolling variant
            // here.
            if(chartDefine.true3D() && chartDefine.stacked()) {
                flashInfo.setSwfFileName("StackedBar3D.swf");
            }
            else if(chartDefine.stacked()) {
                flashInfo.setSwfFileName("StackedBar2D.swf");
            }
            else if(chartDefine.true3D()) {
                flashInfo.setSwfFileName("MSBar3D.swf");
            }
            else {
                flashInfo.setSwfFileName("MSBar2D.swf");
            }
        }
        else if(chartType == ChartType.Combination) {
            // Scroll takes precedence over 3D; the same order applies to DualYCombination below.
            if(chartDefine.scroll()) {
                flashInfo.setSwfFileName("ScrollCombi2D.swf");
            }
            else if(chartDefine.true3D()){
                flashInfo.setSwfFileName("MSColumnLine3D.swf");
            }
            else {
                flashInfo.setSwfFileName("MSCombi2D.swf");
            }
            
        }
        else if(chartType == ChartType.Pie) {
            if(chartDefine.true3D()) {
                flashInfo.setSwfFileName("Pie3D.swf");
            }
            else {
                flashInfo.setSwfFileName("Pie2D.swf");
            }
        }
        else if(chartType == ChartType.Doughnut) {
            if(chartDefine.true3D()) {
                flashInfo.setSwfFileName("Doughnut3D.swf");
            }
            else {
                flashInfo.setSwfFileName("Doughnut2D.swf");
            }
            
        }
        else if(chartType == ChartType.DualYCombination) {
            if(chartDefine.scroll()) {
                flashInfo.setSwfFileName("ScrollCombiDY2D.swf");
            }
            else if(chartDefine.true3D()){
                flashInfo.setSwfFileName("MSColumn3DLineDY.swf");
            }
            else {
                flashInfo.setSwfFileName("MSCombiDY2D.swf");
            }
            
        }
        else {
            // Types without a dedicated branch go through the lookup table, and a type it does not
            // list gets EmptyFlash.swf.
            String swfFileName = getFlashSwfFile(chartType);
            if(null != swfFileName) {
                flashInfo.setSwfFileName(swfFileName);
            }
            else {
                flashInfo.setSwfFileName("EmptyFlash.swf");
            }
        }

        return flashInfo;
    }

    private String getFlashSwfFile(ChartType chartType) {
        // Rebuilt on every call; get returns null for any type not put here, which getFlashInfo
        // turns into EmptyFlash.swf.
        Map<ChartType, String> typeOfFileName = new HashMap<ChartType, String>();
        typeOfFileName.put(ChartType.Funnel, "Funnel.swf");
        typeOfFileName.put(ChartType.Pyramid, "Pyramid.swf");
        typeOfFileName.put(ChartType.Radar, "Radar.swf");
        typeOfFileName.put(ChartType.Thermometer, "Thermometer.swf");
        typeOfFileName.put(ChartType.Cylinder, "Cylinder.swf");
        typeOfFileName.put(ChartType.Angular, "AngularGauge.swf");
        typeOfFileName.put(ChartType.Bubble, "Bubble.swf");
        typeOfFileName.put(ChartType.Scatter, "Scatter.swf");
        typeOfFileName.put(ChartType.Waterfall, "Waterfall2D.swf");
        
        return typeOfFileName.get(chartType);
    }

    /**
     * get flash xml
     * 
     * @param clientId
     * @return flash xml
     */
    public String getFalshXml(String clientId) {
        ChartBO chartBO = getChartFromSession(clientId);
        // The ExternalInfo carries no chart Flash id or metric index here, unlike the one
        // ChartXmlServlet builds from request parameters.
        AbstractChartBuilder builder = FlashXmlBuilderFactory.create(chartBO, new ExternalInfo(null));
        builder.setClientId(clientId);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        builder.writeFlashXml(out);
        // The builders write gb2312.
        return out.toString(Charset.forName("gb2312"));
    }

    /**
     * chart save as image
     * 
     * @param os
     * @param clientId
     * @return saved successfully.
     */
    public boolean saveAsImage(OutputStream os, String clientId) {
        // Returns false without contacting the image server when the client id is null or empty,
        // when no Flash file was chosen, or when the data XML is empty.
        if (clientId == null || "".equals(clientId))
            return false;
        FlashInfo flashInfo = getFlashInfo(clientId);
        if ("".equals(flashInfo.getSwfFileName()))
            return false;

        String dataXML = getFalshXml(clientId);

        if ("".equals(dataXML))
            return false;

        // "%" must be escaped before "&": "a%&b" becomes "a%25&b" and then "a%25%26b", whereas the
        // reverse order would turn the "%26" into "%2526".
        dataXML = StringUtil.replace(dataXML, "%", "%25");
        dataXML = StringUtil.replace(dataXML, "&", "%26");

        // The image server is addressed at this web application's own base URL, derived from the
        // current request.
        String imageServerURL = getWebappURL();

        SWFHTMLInfo swfHtmlInfo = new SWFHTMLInfo();

        swfHtmlInfo.setSWFURL(flashInfo.getSwfFileName());
        swfHtmlInfo.setWidth(flashInfo.getWidth());
        swfHtmlInfo.setHeight(flashInfo.getHeight());

        swfHtmlInfo.setDataXML(dataXML);

        HttpImageAgent agent = new HttpImageAgent();
        return agent.getImage(os, imageServerURL, swfHtmlInfo);
    }

    /**
     * flash save as image without flash definition This method is for general
     * use.
     * 
     * @param os
     * @param dataXML
     *            data xml
     * @param height
     * @param width
     * @param fileName
     *            flash file name
     * @return saved successfully.
     */
    public boolean simpleSaveAsImage(OutputStream os, String dataXML,
            int height, int width, String fileName) {

        // Same flow as saveAsImage, but the caller supplies the data XML, size and Flash file name
        // instead of taking them from a session chart.
        if ("".equals(dataXML))
            return false;

        dataXML = StringUtil.replace(dataXML, "%", "%25");
        dataXML = StringUtil.replace(dataXML, "&", "%26");

        String imageServerURL = getWebappURL();

        SWFHTMLInfo swfHtmlInfo = new SWFHTMLInfo();

        swfHtmlInfo.setSWFURL(fileName);
        swfHtmlInfo.setWidth(width);
        swfHtmlInfo.setHeight(height);

        swfHtmlInfo.setDataXML(dataXML);

        HttpImageAgent agent = new HttpImageAgent();
        return agent.getImage(os, imageServerURL, swfHtmlInfo);
    }

    /**
     * set under image server url
     * 
     * @param url
     */
    public void setImageServerUrl(String url) {
        // A static call, so the setting is not tied to this service instance or to any session.
        HttpImageAgent.setRemoteServerUrl(url);
    }

    public boolean isImageServerInitialized() {
        return HttpImageAgent.isInitialized();
    }

    private String getWebappURL() {
        // Reads the request held by the state module, which ChartXmlServlet.service sets for each
        // request it handles; calling this without a current request there fails.
        String url = ChartModule.getInstance().getStateModule().getRequest()
                .getRequestURL().toString();
        String context = ChartModule.getInstance().getStateModule().getRequest().getContextPath();
        String uri = ChartModule.getInstance().getStateModule().getRequest().getRequestURI();

        // The request URL without its path, then the context path. For a URL ending in
        // /app/chart/x with context /app, the result ends at /app; at the root context it ends
        // at the port.
        return url.substring(0, url.length() - uri.length()) + context;
    }

    /**
     * @return chart
     */
    public Chart getChart(String chartId) {
        // This method and the next two work on stored Chart records directly and do not touch any
        // ChartBO in the session.
        return ChartDAO.getInstance().load(chartId);
    }

    public void saveChart(Chart chart) {
        ChartDAO.getInstance().save(chart);
    }

    public void updateChart(Chart chart) {
        ChartDAO.getInstance().update(chart);
    }

    /**
     * switch to the parent area map
     * 
     * @param clientId
     */
    public void changeToParentMap(String clientId) {
        ChartBO chartBO = getChartFromSession(clientId);
        IAbstractChartDefine define = chartBO.getChartDefine();
        // Does nothing for non-map definitions.
        if (define instanceof MapDefine) {
            MapDefine mapDefine = (MapDefine) define;
            
            Area childArea = AreaDAO.getInstance().load(
                    mapDefine.getArea().getCode());

            if(childArea != null) {
                String parentCode = childArea.getParentCode();
                Area parentArea = AreaDAO.getInstance().load(parentCode);
                // The map moves up only when the parent area exists and has a non-empty swfFile;
                // otherwise the current area stays.
                if(parentArea!=null && parentArea.getSwfFile()!=null &&!"".equals(parentArea.getSwfFile())) {
                    mapDefine.setArea(parentArea);
                }
            }
        }
    }

    /**
     * drill down to child map
     * 
     * @param clientId
     * @param code
     */
    public void changeToMap(String clientId, String code) {
        ChartBO chartBO = getChartFromSession(clientId);
        IAbstractChartDefine define = chartBO.getChartDefine();
        if (define instanceof MapDefine) {
            MapDefine mapDefine = (MapDefine) define;
            Area childArea = AreaDAO.getInstance().load(code);

            // The map switches only to an existing area with a non-empty swfFile, so a code
            // without a map file leaves the current area in place.
            if(childArea!=null && childArea.getSwfFile() !=null && !"".equals(childArea.getSwfFile())) {
                mapDefine.setArea(childArea);
            }
        }
    }
    
    /**
     * get current map area code
     * @param clientId
     * @return area code
     */
    public String getCurrentMapCode(String clientId) {
        ChartBO chartBO = getChartFromSession(clientId);
        IAbstractChartDefine define = chartBO.getChartDefine();
        if (define instanceof MapDefine) {
            MapDefine mapDefine = (MapDefine) define;
            return mapDefine.getArea().getCode();
        }
        // Null signals that the chart under this client id is not a map.
        return null;
    }
}
