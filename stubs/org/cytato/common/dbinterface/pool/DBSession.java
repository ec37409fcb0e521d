// Stand-in for the database-access library's session pool (org.cytato.common.dbinterface.pool.DBSession):
// each session is a plain JDBC connection to the PostgreSQL server named at initialisation.
package org.cytato.common.dbinterface.pool;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

public class DBSession {

	private static final Logger log = Logger.getLogger(DBSession.class);

	/** The JDBC driver class of the server's SQL dialect. */
	public static String drivers = "org.postgresql.Driver";

	private static String url;
	private static String user;
	private static String password;

	/**
	 * Sets where the sessions connect to. The implementation package names the SQL dialect; the
	 * PostgreSQL one is the only one served, so any package name is taken as that one.
	 */
	public static void initialize(String implPackage, String user, String password, String location) throws Exception {
		Class.forName(drivers);
		DBSession.url = "jdbc:postgresql:" + location;
		DBSession.user = user;
		DBSession.password = password;
	}

	public static DBSession connect() throws Exception {
		if (url == null)
			throw new Exception("DBSession not initialized");
		DBSession session = new DBSession(DriverManager.getConnection(url, user, password));
		log.debug("connected to " + url + " as " + user);
		return session;
	}

	private final Connection connection;

	private DBSession(Connection connection) {
		this.connection = connection;
	}

	public Connection getConnection() {
		return connection;
	}

	public int executeUpdate(String statement) throws Exception {
		try (Statement s = connection.createStatement()) {
			int count = s.executeUpdate(statement);
			log.debug("executed: " + statement);
			return count;
		}
	}

	public void release() {
		try {
			connection.close();
		} catch (SQLException e) {
			// the connection is gone either way
		}
	}
}
