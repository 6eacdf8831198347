/*
 * Singleton data access object for Chart, built on AbstractDAO with the chart module's DAO module.
 */
package bof.chart.repository;

import bof.chart.ChartModule;
import bof.repository.AbstractDAO;

public class ChartDAO extends AbstractDAO<Chart, String>{
	protected ChartDAO() {
		super(ChartModule.getInstance().getDaoModule());
		
	}
	private static ChartDAO instance=new ChartDAO();
	public static ChartDAO getInstance(){
		return instance;
	}

}
