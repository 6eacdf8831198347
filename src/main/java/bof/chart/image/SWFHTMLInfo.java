package bof.chart.image;

/**
 * 图片生成请求: the swf file, its size and its data XML, as posted to the image server.
 */
public class SWFHTMLInfo {
	private String SWFURL;
	private int width;
	private int height;
	private String dataXML;

	public String getSWFURL() {
		return SWFURL;
	}

	public void setSWFURL(String swfurl) {
		SWFURL = swfurl;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getDataXML() {
		return dataXML;
	}

	public void setDataXML(String dataXML) {
		this.dataXML = dataXML;
	}
}
