/*
 * Keeps the current request and session in ThreadLocals, so each servlet thread sees only what it
 * set itself. The attribute methods act on the calling thread's session.
 */
package bof.state;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * State module keeping the request and session per thread.
 */
public class StateModule implements IStateModule {

    private final ThreadLocal<HttpServletRequest> request = new ThreadLocal<HttpServletRequest>();

    private final ThreadLocal<HttpSession> session = new ThreadLocal<HttpSession>();

    public void setSession(HttpSession session) {
        this.session.set(session);
    }

    public void setRequest(HttpServletRequest request) {
        this.request.set(request);
    }

    public HttpServletRequest getRequest() {
        return request.get();
    }

    public Object getSessionAttribute(String name) {
        // setSession must have run on this thread first. Otherwise get() gives null and this call
        // throws NullPointerException.
        return session.get().getAttribute(name);
    }

    public void setSessionAttribute(String name, Object value) {
        session.get().setAttribute(name, value);
    }

    public void removeSessionAttribute(String name) {
        session.get().removeAttribute(name);
    }
}
