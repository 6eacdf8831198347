package bof.chart;

import bof.chart.chartdata.AbstractChartDataProvider;
import bof.chart.chartdefine.IAbstractChartDefine;

/**
 * The getter of ChartBO narrows the definition to AbstractChartDefine, and its setter casts to
 * that type.
 */
public interface IChartBO {
    
    /**
     * Getter of ChartDataProvider
     * 
     * @return ChartDataProvider
     */
    public AbstractChartDataProvider getChartDataProvider(); 
    
    /**
     * Setter of ChartDataProvider
     * 
     * @param chartDataProvider
     */
    public void setChartDataProvider(AbstractChartDataProvider chartDataProvider); 
    
    /**
     * Getter of AbstractChartDefine
     * 
     * @return AbstractChartDefine
     */
    public IAbstractChartDefine getChartDefine();
    
    /**
     * Setter of  AbstractChartDefine
     * 
     * @param chartDefine AbstractChartDefine 
     */
    public void setChartDefine(IAbstractChartDefine chartDefine);
}
