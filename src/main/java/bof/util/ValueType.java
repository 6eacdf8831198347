package bof.util;

/**
 * Kinds of column value that the upgrade tasks create.
 */
public enum ValueType {
    /** short text */
    STRING,
    /** long text */
    ASCII
}
