/*
 * Renders a chart image remotely. It POSTs the SWF address, size and data XML as a form to an
 * image servlet and copies the response body into the caller's stream. The server is chosen in
 * order: a URL set through setRemoteServerUrl, then the per-call URL, then a fixed local default.
 * The remote URL and its flag are static, so every instance shares them, and only the synchronized
 * setter changes them.
 */
package bof.chart.image;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.log4j.Logger;

/**
 * 以Http协议远程访问图片生成服务器
 * 现使用的协议是,将SWF地址、宽高和数据XML,以POST方式直接发给生成服务器
 */
public class HttpImageAgent implements IImageAgent {
	private final Logger log = Logger.getLogger(getClass());
	private static final String SERVLET_URL_PATTERN = "ChartImageServlet";
	private static final String SWF_DIRECTORY = "vision/chartflashs/";
	/**
	 * This becomes true on the first setRemoteServerUrl call, even an empty one, and is never
	 * reset.
	 */
	private static boolean initialized = false;
	
	private static String remoteServerUrl = ""; //http://localhost:8081/bioffice/
	private static String localServerUrl = "http://localhost:8080/bioffice/";
	private static boolean givenRemoteServerUrl = false;
	/**
	 * 初始化远程SERVER的URL
	 * 格式为服务器根地址:	http://localhost:8081/bioffice/
	 * @param url
	 */
	public synchronized static void setRemoteServerUrl(String url){
		if(!initialized) {
			initialized = true;
		}
		// A null or empty URL clears the override, so getImage falls back to the per-call or local
		// address.
		if( url != null && !url.equals("") ) {
			remoteServerUrl = url;
			givenRemoteServerUrl = true;
		} else {
			remoteServerUrl = "";
			givenRemoteServerUrl = false;
		}
	}

	/**
	 * 合并URL,返回完整的URL
	 * @param url
	 * @return
	 */
	public static String getServerFullUrl(String url){
		// A slash is appended only when missing, so a root with or without a trailing slash yields
		// the same servlet address.
		if(!url.substring(url.length()-1).equals("/"))
			url = url + "/";
		url = url + SERVLET_URL_PATTERN;
		return url;
	}
	
	/**
	 * 合并URL,返回完整的SWF的URL
	 * @param serverUrl :服务器地址
	 * @param swfUrl :原始地址,可以是相对地址或完整地址
	 * @return :返回完整的SWF的URL
	 */
	public static String getSwfFullUrl(String serverUrl,String swfUrl){
		// Any address containing "http" anywhere is returned as is. Otherwise a leading slash is
		// dropped so the joined path has a single slash.
		if(swfUrl.indexOf("http")!=-1) //完整地址
			return swfUrl;
		else if(swfUrl.substring(0,1).equals("/")){ //相对地址,取得完整地址
			swfUrl = swfUrl.substring(1);
		}
		if(!serverUrl.substring(serverUrl.length()-1).equals("/")){
			serverUrl = serverUrl +"/";
		}
		return serverUrl+SWF_DIRECTORY+""+swfUrl;
	}
	
	public boolean getImage(OutputStream os, String serverURL, SWFHTMLInfo swfHtmlInfo) {
		String tServerUrl = ""; //实际参与服务的SERVER URL
		if(givenRemoteServerUrl) { //由配置文件中参数确定的远程SERVER URL
			tServerUrl = remoteServerUrl;
		} else if(serverURL != null && !serverURL.equals("")) { //由规则确定的SERVER URL
			tServerUrl = serverURL;
		} else { //默认SERVER URL
			tServerUrl = localServerUrl;
		}
		String serverFullUrl = getServerFullUrl(tServerUrl);
		String swfFullUrl = getSwfFullUrl(tServerUrl,swfHtmlInfo.getSWFURL());
		if(log.isDebugEnabled())
			log.debug("ImageServerURL:"+serverFullUrl+";SWFURL:"+swfFullUrl);
		
		HttpURLConnection conn = null;
		try {
			URL url = new URL(serverFullUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("Content-Type", "");
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-type","application/x-www-form-urlencoded;charset=UTF-8");
			conn.setRequestMethod("POST");
			// The SWF address and the data XML are URL-encoded as UTF-8, while width and height
			// are appended as is.
			String postData = "SWFURL="+URLEncoder.encode(swfFullUrl,"UTF-8") +
					"&width="+swfHtmlInfo.getWidth() +
					"&height="+swfHtmlInfo.getHeight()+
					"&dataXML="+URLEncoder.encode(swfHtmlInfo.getDataXML(), "UTF-8");
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			out.writeBytes(postData);
			out.flush();
			out.close();
			int ret = conn.getResponseCode();
			if (ret == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();
				// 转换获取的数据为byte
				int length = conn.getContentLength();
				// A negative length means no Content-Length was sent, so the body is copied in
				// 1024-byte chunks until end of stream. Otherwise exactly that many bytes are read
				// at once.
				if (length < 0) {
					final int BUF_SIZE = 1024;
					byte[] buf = new byte[BUF_SIZE];
					int count = -1;
					while (true) {
						count = is.read(buf, 0, BUF_SIZE);
						if (-1 == count)
							break;
						os.write(buf, 0, count);
					}
				} else {
					byte[] buf = new byte[length];
					new DataInputStream(is).readFully(buf);
					os.write(buf);
				}
				os.flush();
				// On success, the caller's output stream is closed here.
				os.close();
				return true;
			} else {
				log.info("远程服务器访问失败，返回码 " + ret);
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * main
	 */
	public static void main(String args[]) {
		String svrAddr = "http://localhost:8081/bioffice/ChartImageServlet";
		String tplURL = "http://127.0.0.1:8081/bioffice/vision/chartForImage.jsp?clientId=I2c94edbc23358c2d0123358cd89c0005";
	}

	public static boolean isInitialized() {
		return initialized;
	}
}
