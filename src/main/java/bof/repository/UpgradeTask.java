package bof.repository;

import bof.util.DBType;

import java.sql.Connection;

/**
 * A step that brings a module's tables to a new version.
 */
public abstract class UpgradeTask {

    /**
     * @param conn
     *            connection to the database
     * @param type
     *            its kind
     * @return whether the upgrade succeeded
     */
    public abstract boolean doUpgrade(Connection conn, DBType type);

    /**
     * @return the version the task upgrades to
     */
    public abstract String getNewVersion();
}
