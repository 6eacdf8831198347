/*
 * Builder that produces no output: getFlashXml returns null, writeFlashXml writes nothing and
 * checkChart reports false.
 */
package bof.chart.flashxmlbuilder;

import bof.chart.ChartBO;

import java.io.OutputStream;

public class NullXmlBuilder extends AbstractChartBuilder {

	public NullXmlBuilder(ChartBO chartBO, ExternalInfo externalInfo) {
		super(chartBO, externalInfo);
	}

	@Override
	public boolean checkChart() {
		return false;
	}

	@Override
	public String getFlashXml() {
		return null;
	}

	@Override
	public void writeFlashXml(OutputStream out) {

	}

}
