package bof.util;

/**
 * The database kinds that the upgrade tasks write SQL for.
 */
public enum DBType {
    /** H2, embedded */
    H2
}
