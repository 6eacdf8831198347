package bof.repository;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.query.Query;

/**
 * Base of the DAOs: each operation runs in its own session and transaction.
 * 
 * @param <T>
 *            entity class
 * @param <ID>
 *            its id class
 */
public abstract class AbstractDAO<T, ID extends Serializable> {

    private final IDAOModule daoModule;

    private final Class<T> entityClass;

    @SuppressWarnings("unchecked")
    public AbstractDAO(IDAOModule daoModule) {
        this.daoModule = daoModule;
        this.entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
    }

    /**
     * @param id
     * @return the entity, null when absent
     */
    public T load(ID id) {
        return execute(session -> session.get(entityClass, id));
    }

    /**
     * Inserts a new entity, or updates the row of one loaded earlier.
     * 
     * @param entity
     */
    public void save(T entity) {
        execute(session -> session.merge(entity));
    }

    /**
     * @param entity
     *            an entity whose row exists
     */
    public void update(T entity) {
        execute(session -> {
            session.update(entity);
            return null;
        });
    }

    /**
     * Deletes the entity with this id; nothing happens when it is absent.
     * 
     * @param id
     */
    public void deleteById(ID id) {
        execute(session -> {
            T entity = session.get(entityClass, id);
            if (entity != null) {
                session.delete(entity);
            }
            return null;
        });
    }

    /**
     * Runs a named query.
     * 
     * @param name
     *            query name
     * @param params
     *            values of its '?' parameters, in order
     * @return the results, in a list that allows changes
     */
    @SuppressWarnings("unchecked")
    public List<T> findByNamedQuery(String name, Object[] params) {
        return execute(session -> {
            Query<T> query = session.getNamedQuery(name);
            for (int i = 0; i < params.length; i++) {
                query.setParameter(i, params[i]);
            }
            return new ArrayList<T>(query.list());
        });
    }

    private <R> R execute(Function<Session, R> work) {
        Session session = daoModule.openSession();
        Transaction transaction = session.beginTransaction();
        try {
            R result = work.apply(session);
            transaction.commit();
            return result;
        } catch (RuntimeException e) {
            transaction.rollback();
            throw e;
        } finally {
            session.close();
        }
    }
}
