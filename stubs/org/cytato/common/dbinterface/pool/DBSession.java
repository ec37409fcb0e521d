// Stand-in for the database-access library's session pool (org.cytato.common.dbinterface.pool.DBSession):
// each session is a plain JDBC connection to the PostgreSQL server named at initialisation.
package org.cytato.common.dbinterface.pool;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Properties;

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
		Properties properties = new Properties();
		properties.setProperty("user", user);
		properties.setProperty("password", password);
		// text parameters take the type their place in the statement asks for
		properties.setProperty("stringtype", "unspecified");
		DBSession session = new DBSession(DriverManager.getConnection(url, properties));
		log.debug("connected to " + url + " as " + user);
		return session;
	}

	/** A new instance of the given query class (or of ColumnDefinition) on every call. */
	public static Object getImplementation(Class<?> clazz) {
		try {
			return clazz.newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException("no implementation of " + clazz.getName(), e);
		}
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

	/** The statement with its ? placeholders bound to the values (none when null), in order. */
	public PreparedStatement prepareStatement(String statement, List<Object> values) throws Exception {
		PreparedStatement s = connection.prepareStatement(statement);
		if (values != null)
			for (int i = 0; i < values.size(); i++)
				s.setObject(i + 1, values.get(i));
		log.debug("prepared: " + statement + (values == null ? "" : " " + values));
		return s;
	}

	/** Statements from now on belong to one transaction, ended by commit (or undone by release). */
	public void disableAutoCommit() throws Exception {
		connection.setAutoCommit(false);
	}

	public void commit() throws Exception {
		connection.commit();
	}

	public void release() {
		try {
			connection.close();
		} catch (SQLException e) {
			// the connection is gone either way
		}
	}
}
