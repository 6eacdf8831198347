package bof.chart.image;

import java.io.OutputStream;

/**
 * 图片生成代理: has an image server render a chart.
 */
public interface IImageAgent {

	/**
	 * @param os
	 *            receives the image
	 * @param serverURL
	 *            base URL of the image server
	 * @param swfHtmlInfo
	 *            the chart to render
	 * @return whether an image was written
	 */
	public boolean getImage(OutputStream os, String serverURL, SWFHTMLInfo swfHtmlInfo);
}
