/*
 * Load test for the chart image endpoint. A GET or POST starts threadNum TestImageThread workers,
 * which default to 10, and waits interval milliseconds between starts, which defaults to 1000.
 * Each worker requests an image of the same fixed chart from a fixed local server URL, and the
 * servlet then joins all of them before returning. One SWFHTMLInfo is built per request and shared
 * by every worker. Nothing is written to the response.
 */
package bof.chart.testutil;

import bof.chart.image.SWFHTMLInfo;
import bof.util.StringUtil;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TestImageServlet extends HttpServlet
{
	private static final long serialVersionUID = 5043967600413670226L;

	/* (non-Javadoc)
	 * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public void doGet( HttpServletRequest request, HttpServletResponse response ) throws IOException
	{
		// GET takes exactly the POST path, so both parameters can be given in a query string.
		doPost(request,response);
	}
	/* (non-Javadoc)
	 * @see javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	
	public void doPost( HttpServletRequest request, HttpServletResponse response ) throws IOException
	{
		String serverURL = "http://localhost:8081/bioffice/ChartImageServlet";		
		SWFHTMLInfo swfHtmlInfo = getTestSWFHTMLInfo();
		
		
		int threadNum = 10;
		int interval = 1000;
		String threadNumParam = request.getParameter("threadNum");
		if(threadNumParam != null)
		{
			// A non-numeric value makes parseInt throw NumberFormatException, which ends the
			// request before any thread starts.
			threadNum = Integer.parseInt(threadNumParam);
		}
		String intervalParam = request.getParameter("interval");
		if(intervalParam != null)
		{
			interval = Integer.parseInt(intervalParam);
		}
		
		// A threadNum of 0 starts no workers, and a negative value throws
		// NegativeArraySizeException here.
		TestImageThread[] imageThreads = new TestImageThread[threadNum];
		
		for(int i=0;i<threadNum;i++)
		{
			imageThreads[i] = new TestImageThread(i, serverURL, swfHtmlInfo);
			imageThreads[i].start();
			// Intervals under 500 ms are ignored and workers start back to back. The sleep also
			// follows the last start, so the defaults spend about 10 seconds sleeping before the
			// joins begin.
			if(interval >= 500)
			{
				try {
					Thread.sleep(interval);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}		
		// Joining every worker keeps this request open until all images have been fetched and
		// saved.
		for(int i=0;i<threadNum;i++)
		{
			try {
				imageThreads[i].join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
			
	}
	/**
	 * 获得测试用的SWFHTMLInfo信息
	 */
	private SWFHTMLInfo getTestSWFHTMLInfo()
	{		
		String xml = "<chart caption=\"产品单价对比分析\" showValues=\"1\" formatNumber=\"1\" baseFontSize=\"12\" bgColor=\"FFFFFF\" bgAlpha=\"0\" showBorder=\"0\" labelStep=\"1\" yAxisMaxValue=\"1370.0\" yAxisMinValue=\"0.0\" numberScaleValue=\"1.0\" numberScaleUnit=\"元\" yAxisValueDecimals=\"2\" decimals=\"2\" forceDecimals=\"1\" numberPrefix=\"￥\" numberSuffix=\"\" formatNumberScale=\"1\"><categories><category label=\"矿泉水\"/><category label=\"柳橙汁\"/><category label=\"绿茶\"/><category label=\"蜜桃汁\"/><category label=\"柠檬汁\"/></categories><dataset seriesName=\"单价\" renderAs=\"Line\"><set value=\"13.72\" toolText=\"单价; 矿泉水; 13.72\"/><set value=\"43.04285714\" toolText=\"单价; 柳橙汁; 43.043\"/><set value=\"245.93333333\" toolText=\"单价; 绿茶; 245.933\"/><set value=\"17.0\" toolText=\"单价; 蜜桃汁; 17\"/><set value=\"16.98461538\" toolText=\"单价; 柠檬汁; 16.985\"/></dataset><dataset seriesName=\"数量\" renderAs=\"Column\"><set value=\"184\" toolText=\"数量; 矿泉水; 184\"/><set value=\"580\" toolText=\"数量; 柳橙汁; 580\"/><set value=\"623\" toolText=\"数量; 绿茶; 623\"/><set value=\"883\" toolText=\"数量; 蜜桃汁; 883\"/><set value=\"981\" toolText=\"数量; 柠檬汁; 981\"/></dataset></chart>";
		
		xml = StringUtil.replace(xml, "&","%26");
		xml = StringUtil.replace(xml, "%","%25");
		
		SWFHTMLInfo info = new SWFHTMLInfo();
		// The chart is rendered at a fixed 300 by 300 from a SWF on the same local server.
		info.setSWFURL( "http://localhost:8081/bioffice/vision/chartflashs/MSColumn2D.swf" );
		info.setWidth( 300 );
		info.setHeight( 300 );
		info.setDataXML( xml );
		
		return info;
	}
	
}
