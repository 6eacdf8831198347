/*
 * Checks that StartListener creates the chart table when it is missing and leaves it in place on a
 * later start, logging no errors either time.
 */
package bof.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import bof.chart.ChartModule;
import bof.chart.ChartTestSupport;
import bof.chart.repository.Chart;
import bof.chart.repository.ChartDAO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContextEvent;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.hibernate.Session;
import org.junit.Test;
import org.springframework.mock.web.MockServletContext;

public class StartListenerTest {

    /**
     * Collects the messages of events at ERROR or above that are logged while the listener runs.
     */
    private final List<String> errors = new ArrayList<String>();

    @Test
    public void startCreatesChartTableOnceThroughUpgradeTask() throws Exception {
        ChartTestSupport.start();
        Session session = ChartModule.getInstance().getDaoModule().openSession();
        // Drops the table through a raw JDBC connection so that the first start has to create it.
        session.doWork(connection -> connection.createStatement().execute("DROP TABLE t_chart"));
        session.close();

        AppenderSkeleton appender = new AppenderSkeleton() {
            protected void append(LoggingEvent event) {
                if (event.getLevel().isGreaterOrEqual(Level.ERROR)) {
                    errors.add(event.getRenderedMessage());
                }
            }

            public void close() {
            }

            public boolean requiresLayout() {
                return false;
            }
        };
        Logger.getRootLogger().addAppender(appender);
        MockServletContext context = new MockServletContext();
        context.addInitParameter("imageServerUrl", "");
        new StartListener().contextInitialized(new ServletContextEvent(context));
        Chart chart = new Chart();
        chart.setId("start-test");
        chart.setType("Column");
        ChartDAO.getInstance().save(chart);

        // The second start must keep the saved chart, so the table is neither dropped nor
        // recreated.
        new StartListener().contextInitialized(new ServletContextEvent(context));
        assertEquals("Column", ChartDAO.getInstance().load("start-test").getType());
        // The appender is removed before the assertion so that a failure does not leave it on the
        // root logger for other tests.
        Logger.getRootLogger().removeAppender(appender);
        assertTrue(errors.toString(), errors.isEmpty());
        // Deletes the row so that the fixed id can be saved again in a later run.
        ChartDAO.getInstance().deleteById("start-test");
    }
}
