/*
 * Maps a DataSource to a DbType. It opens one connection, reads the JDBC URL in lower case and
 * matches it against vendor markers. A null data source, a null connection or a SQLException gives
 * Unknown.
 */
package io.iec.edp.caf.boot.context;

import io.iec.edp.caf.commons.dataaccess.DbType;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

public class DataSourceConverter {

	public static DbType toDbType(DataSource dataSource) {
		if (dataSource == null) {
			return DbType.Unknown;
		}
		try {
			Connection connection = dataSource.getConnection();
			if (connection == null) {
				return DbType.Unknown;
			}
			String url;
			try {
				// The connection is closed in finally, so it is released before matching starts
				// and also when reading the URL fails.
				url = connection.getMetaData().getURL().toLowerCase();
			} finally {
				connection.close();
			}
			if (url.indexOf("oracle:") != -1) {
				return DbType.Oracle;
			} else if (url.indexOf("sqlserver:") != -1) {
				return DbType.SQLServer;
			} else if (url.indexOf("postgresql:") != -1) {
				return DbType.PgSQL;
			} else if (url.indexOf("dm:") != -1) {
				return DbType.DM;
			} else if (url.indexOf("highgo:") != -1) {
				return DbType.HighGo;
			} else if (url.indexOf("oscar:") != -1) {
				return DbType.Oscar;
			} else if (url.indexOf("kingbase") != -1) {
				return DbType.Kingbase;
			} else if (url.indexOf("gbase:") != -1) {
				return DbType.Gbase;
			} else if (url.indexOf("mysql:") != -1) {
				return DbType.MySQL;
			} 
			return DbType.Unknown;
		} catch (SQLException e) {
			e.printStackTrace();
			return DbType.Unknown;
		}
	}
}
