package bof.repository;

import bof.util.DBType;
import bof.util.ValueType;

/**
 * Writes the SQL of the upgrade tasks for each database kind.
 */
public class UpgradeHelper {

    private UpgradeHelper() {
    }

    /**
     * The CREATE TABLE statement of a table.
     * 
     * @param type
     *            database kind
     * @param table
     *            table name
     * @param columns
     *            column names
     * @param types
     *            their value types
     * @param nullable
     *            whether each may be null
     * @param primaryKey
     *            primary key columns
     * @return the statement
     */
    public static String getCreateSQL(DBType type, String table, String[] columns,
            ValueType[] types, boolean[] nullable, String[] primaryKey) {
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(table).append(" (");
        for (int i = 0; i < columns.length; i++) {
            // H2 is the only kind so far: long text is a CLOB
            sql.append(columns[i]).append(types[i] == ValueType.ASCII ? " CLOB" : " VARCHAR(255)");
            if (!nullable[i]) {
                sql.append(" NOT NULL");
            }
            sql.append(", ");
        }
        sql.append("PRIMARY KEY (").append(String.join(", ", primaryKey)).append("))");
        return sql.toString();
    }
}
