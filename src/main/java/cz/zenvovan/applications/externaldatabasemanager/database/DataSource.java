/*
 * Connection pool configured from an ApplicationXml's URL and credentials. It uses the MySQL
 * driver for jdbc:mysql: URLs and the jTDS driver for any other URL. Borrowed connections are not
 * validated; instead the evictor tests idle connections with SELECT 1 every 60 seconds.
 */
package cz.zenvovan.applications.externaldatabasemanager.database;

import com.mysql.jdbc.Driver;

import cz.zenvovan.applications.externaldatabasemanager.configuration.ApplicationXml;

import java.sql.SQLException;

import org.apache.commons.dbcp.BasicDataSource;

public class DataSource extends BasicDataSource {
	
	private ApplicationXml applicationXml;

	public DataSource(ApplicationXml applicationXml) {
		setUrl(applicationXml.getDbURL());
		setUsername(applicationXml.getDbUsername());
		setPassword(applicationXml.getDbPassword());
		setDriverClassName(isMysqlUrl(applicationXml.getDbURL()) ? Driver.class.getCanonicalName() : net.sourceforge.jtds.jdbc.Driver.class.getCanonicalName());
		setValidationQuery("SELECT 1");
		setTestOnBorrow(false);
    	setTestWhileIdle(true); 
    	setTimeBetweenEvictionRunsMillis(60000);
	}

	public static boolean isMysqlUrl(String url) {
		// The prefix test is case sensitive. isMssqlUrl is its exact negation, so a URL such as
		// "jdbc:MySQL:..." counts as MSSQL, and a null url throws a NullPointerException in both
		// methods.
		return url.startsWith("jdbc:mysql:");
	}

	public static boolean isMssqlUrl(String url) {
		return !url.startsWith("jdbc:mysql:");
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		return null;
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return false;
	}
	

}
