package bof.chart;

import bof.chart.chartdata.AbstractChartDataProvider;
import bof.chart.chartdefine.ChartType;
import bof.chart.chartdefine.FlashInfo;
import bof.chart.chartdefine.IAbstractChartDefine;
import bof.chart.repository.Chart;

import java.io.OutputStream;

/**
 * 图形菜单管理服务接口类，保存管理图形定义菜单的增，删，改
 * 
 *
 */
public interface IChartService {

    /**
     *
     * 创建图形，返回图形ID
     *
     *
     * @return
     */
    public String creatChart();

    /**
     *
     *
     * 根据传入图形类型创建图形，返回图形ID
     *
     * @param chartType
     * @return
     */
    public String createChart(ChartType chartType);

    /**
     *
     *
     * 打开图形，返回图形ID
     *
     * @param chartId
     *            图形ID
     * @return
     */
    public String openChart(String chartId);

    /**
     *
     *
     * 根据图形ID获取IAbstractChartDefine(图形定义入口类)
     *
     * @param chartId
     *            图形ID
     * @return
     */
    public IAbstractChartDefine getChartDefine(String chartId);

    /**
     *
     *
     * 保存图形，如果是其它用户修改之前保存的图形，则作为新的图形保存（另存），并返回新图形ID， 否则保存，并返回图形ID。
     *
     * @param chartId
     *            图形ID
     * @return
     */
    public String saveChart(String chartId);

    /**
     * 
     * 另存图形，并返回图形ID
     * 
     * @param chartId
     *            图形ID
     * @return
     */
    public String saveAsChart(String chartId);

    /**
     *
     *
     * 删除图形，只接受作者删除操作
     *
     * @param chartId
     */
    public void deleteChart(String chartId);

    /**
     *
     *
     * 关闭图形，在图形打开进行操作后，或者根据某个条件（时间超时）关闭图形
     *
     *
     * @param chartId
     *            图形ID
     */
    public void close(String chartId);

    /**
     *
     *
     * 根据图形ID获取IChartBO（数据库操作类）
     *
     * @param chartId
     * @return
     */
    public IChartBO getChartBO(String chartId);

    /**
     *
     *
     * 设置图形定义类型
     *
     * @param chartId
     *            图形ID
     * @param chartDefine
     */
    public void setChartDefine(String chartId, IAbstractChartDefine chartDefine);

    /**
     *
     *
     * 设置获取数据的抽象类AbstractChartDataProvider
     *
     * @param chartId
     *            图形ID
     * @param provider
     *            数据源抽象类
     */
    public void setProvider(String chartId, AbstractChartDataProvider provider);

    /**
     *
     *
     * 获取AbstractChartDataProvider(数据抽象类)
     *
     * @param chartId
     * @return
     */
    public AbstractChartDataProvider getProvider(String chartId);

    /**
     *
     *
     * 修改图形类型
     *
     * @param chartId
     *            图形ID
     * @param chartType
     *            图形类型
     */
    public void setChartType(String chartId, ChartType chartType);

    /**
     * Returns the Chart for this chart ID. The ID-based saveChart(String) and saveAsChart return
     * an ID, while saveChart(Chart) and updateChart(Chart) below take the object itself.
     */
    public Chart getChart(String chartId);

    /**
     *
     *
     * 保存图形
     *
     * @param chart
     */
    public void saveChart(Chart chart);

    /**
     *
     *
     * 更新图形
     *
     * @param chart
     */
    public void updateChart(Chart chart);

    /**
     *
     *
     * 根据ID获取FlashInfo
     *
     * @param chartId
     *            图形ID
     * @return
     */
    public FlashInfo getFlashInfo(String chartId);

    /**
     *
     *
     * 获取图形Flash的xml串，用于获取图形flash的地址和参数信息片段
     *
     * @param chartId
     *            图形ID
     * @return
     */
    public String getFalshXml(String chartId);

    /**
     * 保存为图片
     *
     * @param outputStream
     *            生成图片后的输出流
     * @param chartId
     *            图形ID
     * @return
     */
    public boolean saveAsImage(OutputStream outputStream, String chartId);

    /**
     * 保存为图片
     *
     * @param outputStream
     *            生成图片后的输出流
     * @param xmlstr
     *            图形xml串
     * @param height
     *            高度
     * @param width
     *            宽度
     * @param fName
     *            文件名
     * @return
     */
    public boolean simpleSaveAsImage(OutputStream outputStream, String xmlstr, int height, int width, String fName);

    /**
     * Works on the chart with this ID and takes no map code. changeToMap and getCurrentMapCode
     * below pass and return a map code as a String.
     */
    public void changeToParentMap(String chartId);

    /**
     * mapCode is passed as a plain String. Nothing in this interface constrains its format.
     */
    public void changeToMap(String chartId, String mapCode);

    /**
     * Returns the map code for the chart with this ID, as a String like the one changeToMap takes.
     */
    public String getCurrentMapCode(String chartId);

    /**
     * 设置图片服务器的URL
     *
     * @param imageServerUrl
     *            图片服务器的URL
     */
    public void setImageServerUrl(String imageServerUrl);

    /**
     * 图片服务器是否已经初始化过
     *
     * @return 是否已经初始化
     */
    public boolean isImageServerInitialized();
}
