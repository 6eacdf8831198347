/*
 * One load-test worker. When run, it uses HttpImageAgent to fetch an image of the shared chart
 * from serverURL and writes it to a JPEG under c:/TmpImage, named from its id and a random number.
 */
package bof.chart.testutil;

import bof.chart.image.HttpImageAgent;
import bof.chart.image.SWFHTMLInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TestImageThread extends Thread
{
	private String serverURL = "";
	private SWFHTMLInfo swfHtmlInfo = null;
	private int outterId = 0;

	public TestImageThread(int outterId, String serverURL,SWFHTMLInfo swfHtmlInfo)
	{
		this.outterId = outterId;
		this.serverURL = serverURL;
		this.swfHtmlInfo = swfHtmlInfo;		
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	
	public void run()
	{
		// Math.ceil gives 1 to 99999, yielding names such as chartimage3_4821.jpg, so repeated
		// runs of the same id usually get distinct files.
		double randomValue = Math.random()*99999;
		randomValue = Math.ceil(randomValue);
		int randomNum = new Double(randomValue).intValue();	
		
		File f = new File("c:/TmpImage/chartimage"+outterId+"_"+randomNum+".jpg");
		try (FileOutputStream fo = new FileOutputStream(f)) {
			HttpImageAgent agent = new HttpImageAgent();
			agent.getImage(fo, serverURL, swfHtmlInfo);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// This is printed even when an IOException was caught.
		System.out.println("Save to " + f.getAbsolutePath());
	}
}
