package bof.chart;

import bof.chart.repository.Area;
import bof.chart.repository.Chart;
import bof.repository.IDAOModule;
import bof.state.IStateModule;

/**
 * A single eagerly created instance. daoModule and stateModule must be injected before activate
 * runs or ChartService touches the session.
 */
public class ChartModule implements IChartModule {

    protected ChartModule() {
        
    }
    
    private static ChartModule instance = new ChartModule();

    private IDAOModule daoModule;

    private IStateModule stateModule;

    /**
     * getInstance
     * 
     * @return instance of ChartModule
     */
    public static ChartModule getInstance() {
        return instance;
    }


    /**
     * Registers Chart and Area with the DAO module. It fails if setDaoModule has not been called
     * first.
     */
    public void activate() {
        // register chart POJO classes with the DAO module
        daoModule.addPOJOClass(Chart.class);
        daoModule.addPOJOClass(Area.class);
    }

    /**
     * @return Returns the daoModule.
     */
    public IDAOModule getDaoModule() {
        return daoModule;
    }

    /**
     * @param daoModule
     *            The daoModule to set.
     */
    public void setDaoModule(IDAOModule daoModule) {
        this.daoModule = daoModule;
    }

    /**
     * @return Returns the stateModule.
     */
    public IStateModule getStateModule() {
        return stateModule;
    }

    /**
     * @param stateModule
     *            The stateModule to set.
     */
    public void setStateModule(IStateModule stateModule) {
        this.stateModule = stateModule;
    }

}
