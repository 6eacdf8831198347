/*
 * Upgrade step that builds SQL for the given database type to create table t_chart with columns
 * c_id, c_type, c_content and c_externacontent, executes it, and reports the step as version
 * 0.0.1.
 */
package bof.chart.upgrade;

import bof.repository.UpgradeHelper;
import bof.repository.UpgradeTask;
import bof.util.DBType;
import bof.util.ValueType;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

/**
 * Chart table upgrade script
 *
 */
public class UpgradeTask_New extends UpgradeTask
{
	private static final Logger log = Logger.getLogger(UpgradeTask_New.class);

	/**
	 * Create the chart table; failures are logged and the upgrade still reports success
	 */
	public boolean doUpgrade( Connection conn, DBType type )
	{
		try( Statement stat = conn.createStatement() )
		{
			// The arrays are matched position by position: column names, value types, a flag that
			// is false only for c_id, and then c_id named alone in the last array.
			String sql = UpgradeHelper.getCreateSQL( type, "t_chart", new String[]{
					"c_id",
					"c_type",
					"c_content",
					"c_externacontent",
			},
				new ValueType[]{
					ValueType.STRING,
					ValueType.STRING,
					ValueType.ASCII,
					ValueType.ASCII,
				},
				new boolean[]{
					false,
					true,
					true,
					true,
				},
				new String[]{
					"c_id",
				});
			stat.executeUpdate(sql);
		}
		catch( SQLException e )
		{
			log.error( "Upgrade fail", e);
		}

		return true;
	}

	public String getNewVersion()
	{
		return "0.0.1";
	}

}
