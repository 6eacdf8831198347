/*
 * Loads the Hibernate settings from a classpath resource when constructed. It builds one session
 * factory lazily, on the first openSession, from those settings and the classes registered by
 * then. A class added after that first call is not part of the factory. close discards the
 * factory, so a later openSession builds a new one. The public methods are synchronized on the
 * module, so concurrent first callers build the factory only once.
 */
package bof.repository;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * Hibernate persistence module. The session factory is built on first use from the registered
 * classes and the settings file.
 */
public class DAOModule implements IDAOModule {

    private static final Logger log = Logger.getLogger(DAOModule.class);

    private final Properties settings = new Properties();

    private final List<Class<?>> pojoClasses = new ArrayList<Class<?>>();

    private SessionFactory sessionFactory;

    /**
     * @param settingsResource
     *            classpath resource holding the Hibernate settings, e.g. "/database.properties"
     */
    public DAOModule(String settingsResource) {
        // getResourceAsStream gives null for a missing resource, so that case gets its own
        // message. Try-with-resources closes the stream once loading ends.
        try (InputStream in = DAOModule.class.getResourceAsStream(settingsResource)) {
            if (in == null) {
                throw new IllegalStateException("Settings not found: " + settingsResource);
            }
            settings.load(in);
        } catch (IOException e) {
            // Read failures become unchecked, so the constructor declares no checked exception.
            throw new IllegalStateException("Cannot read settings " + settingsResource, e);
        }
    }

    public synchronized void addPOJOClass(Class<?> pojoClass) {
        pojoClasses.add(pojoClass);
    }

    public synchronized Session openSession() {
        if (sessionFactory == null) {
            Configuration configuration = new Configuration().addProperties(settings);
            for (Class<?> pojoClass : pojoClasses) {
                configuration.addAnnotatedClass(pojoClass);
            }
            sessionFactory = configuration.buildSessionFactory();
            log.info("Session factory built for " + pojoClasses);
        }
        return sessionFactory.openSession();
    }

    /**
     * Closes the session factory.
     */
    public synchronized void close() {
        if (sessionFactory != null) {
            sessionFactory.close();
            // Resetting to null lets a later openSession rebuild the factory instead of reusing a
            // closed one.
            sessionFactory = null;
        }
    }
}
