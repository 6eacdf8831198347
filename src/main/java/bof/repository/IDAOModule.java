package bof.repository;

import org.hibernate.Session;

/**
 * The persistence module: keeps the persistent classes and opens Hibernate sessions over them.
 */
public interface IDAOModule {

    /**
     * Registers a persistent (annotated) class. Classes are registered before the first session
     * is opened.
     * 
     * @param pojoClass
     *            the entity class
     */
    public void addPOJOClass(Class<?> pojoClass);

    /**
     * @return a new session; the caller closes it
     */
    public Session openSession();
}
