package bof.framework;

import bof.chart.ChartModule;
import bof.chart.ChartService;
import bof.chart.upgrade.UpgradeTask_New;
import bof.repository.DAOModule;
import bof.repository.UpgradeTask;
import bof.state.StateModule;
import bof.util.DBType;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.log4j.Logger;
import org.hibernate.Session;

/**
 * The start of the web application: creates the platform's modules, hands them to the chart
 * module and service, creates the chart table on a new database and activates the module.
 */
public class StartListener implements ServletContextListener {

    private static final Logger log = Logger.getLogger(StartListener.class);

    /**
     * Classpath resource with the database settings.
     */
    public static final String SETTINGS = "/database.properties";

    private DAOModule daoModule;

    public void contextInitialized(ServletContextEvent event) {
        daoModule = new DAOModule(SETTINGS);
        ChartModule.getInstance().setDaoModule(daoModule);
        ChartModule.getInstance().setStateModule(new StateModule());
        ChartService.getInstance().setDaoModule(daoModule);

        ChartModule.getInstance().activate();
        upgrade();

        ChartService.getInstance().init();
        ChartService.getInstance().activate();
        ChartService.getInstance().setImageServerUrl(
                event.getServletContext().getInitParameter("imageServerUrl"));
        log.info("Chart module started");
    }

    /**
     * Runs the chart upgrade task when table t_chart does not exist yet.
     */
    private void upgrade() {
        Session session = daoModule.openSession();
        try {
            session.doWork(connection -> {
                if (!connection.getMetaData().getTables(null, null, "T_CHART", null).next()) {
                    UpgradeTask task = new UpgradeTask_New();
                    task.doUpgrade(connection, DBType.H2);
                    log.info("Chart tables upgraded to " + task.getNewVersion());
                }
            });
        } finally {
            session.close();
        }
    }

    public void contextDestroyed(ServletContextEvent event) {
        daoModule.close();
    }
}
