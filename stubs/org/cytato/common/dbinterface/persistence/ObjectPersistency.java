// Stand-in for the database-access library's object store (org.cytato.common.dbinterface.persistence.ObjectPersistency):
// the objects of a class live in one table of the PostgreSQL server, the i-th declared field in column ifield<i>
// (ifield0 is the key), the whole object serialized in column object.
package org.cytato.common.dbinterface.persistence;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cytato.common.dbinterface.pool.DBSession;

public class ObjectPersistency<T> {

	private static final Map<Class<?>, ObjectPersistency<?>> stores = new HashMap<Class<?>, ObjectPersistency<?>>();

	/** The store of the given class; its table is created, or given the columns it lacks, on first use. */
	@SuppressWarnings("unchecked")
	public static synchronized <T> ObjectPersistency<T> get(Class<T> clazz) throws Exception {
		ObjectPersistency<T> store = (ObjectPersistency<T>) stores.get(clazz);
		if (store == null) {
			store = new ObjectPersistency<T>(clazz);
			store.createTable();
			stores.put(clazz, store);
		}
		return store;
	}

	private final String tableName;
	private final List<Field> fields = new ArrayList<Field>();

	private ObjectPersistency(Class<T> clazz) {
		tableName = clazz.getSimpleName().toLowerCase();
		for (Field field : clazz.getDeclaredFields())
			if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
				field.setAccessible(true);
				fields.add(field);
			}
	}

	private void createTable() throws Exception {
		DBSession session = DBSession.connect();
		try {
			session.executeUpdate("CREATE TABLE IF NOT EXISTS " + tableName + " (ifield0 text PRIMARY KEY, object bytea)");
			for (int i = 1; i < fields.size(); i++)
				session.executeUpdate("ALTER TABLE " + tableName + " ADD COLUMN IF NOT EXISTS ifield" + i + " text");
		} finally {
			session.release();
		}
	}

	public String getTableName() {
		return tableName;
	}

	/** The column that holds the named field. */
	public String getColumnName(String fieldName) {
		for (int i = 0; i < fields.size(); i++)
			if (fields.get(i).getName().equals(fieldName))
				return "ifield" + i;
		throw new IllegalArgumentException("no field " + fieldName + " in " + tableName);
	}
}
