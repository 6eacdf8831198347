package bof.framework;

/**
 * A module of the platform, started by the start listener.
 */
public interface IModule {

    /**
     * Prepares the module, after its modules are handed in.
     */
    public void init();

    /**
     * Makes the module ready for use.
     */
    public void activate();
}
