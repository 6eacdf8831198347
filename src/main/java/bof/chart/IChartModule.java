package bof.chart;

import bof.repository.IDAOModule;
import bof.state.IStateModule;

/**
 * The chart module: registers the chart classes with the persistence module and gives the chart
 * code its platform modules.
 */
public interface IChartModule {

    /**
     * Registers the persistent chart classes. The DAO module must be set first.
     */
    public void activate();

    public IDAOModule getDaoModule();

    public void setDaoModule(IDAOModule daoModule);

    public IStateModule getStateModule();

    public void setStateModule(IStateModule stateModule);
}
