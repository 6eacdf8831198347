package bof.state;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Holds the request and session that the current thread serves. Session attributes are read and
 * written on that session.
 */
public interface IStateModule {

    /**
     * @param session
     *            the session of the current request
     */
    public void setSession(HttpSession session);

    /**
     * @param request
     *            the current request
     */
    public void setRequest(HttpServletRequest request);

    /**
     * @return the current request
     */
    public HttpServletRequest getRequest();

    /**
     * @param name
     *            attribute name
     * @return the attribute of the current session, null when absent
     */
    public Object getSessionAttribute(String name);

    /**
     * @param name
     *            attribute name
     * @param value
     *            the value stored in the current session
     */
    public void setSessionAttribute(String name, Object value);

    /**
     * @param name
     *            attribute removed from the current session
     */
    public void removeSessionAttribute(String name);
}
