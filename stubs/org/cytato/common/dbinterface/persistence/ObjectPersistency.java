// Stand-in for the database-access library's object store (org.cytato.common.dbinterface.persistence.ObjectPersistency):
// the objects of a class live in one table of the PostgreSQL server, the i-th declared field in column ifield<i>
// (ifield0 is the key) as String.valueOf(value) (NULL for null), the whole object serialized in column object.
package org.cytato.common.dbinterface.persistence;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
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

	/** Stores a new object; fails if its key is stored already. */
	public void insert(T object) throws Exception {
		store(object, "");
	}

	/** Stores the object, replacing the one with the same key. */
	public void update(T object) throws Exception {
		StringBuilder set = new StringBuilder(" ON CONFLICT (ifield0) DO UPDATE SET object = EXCLUDED.object");
		for (int i = 1; i < fields.size(); i++)
			set.append(", ifield" + i + " = EXCLUDED.ifield" + i);
		store(object, set.toString());
	}

	private void store(T object, String onConflict) throws Exception {
		StringBuilder columns = new StringBuilder("object");
		StringBuilder marks = new StringBuilder("?");
		List<Object> values = new ArrayList<Object>();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(object);
		out.close();
		values.add(bytes.toByteArray());
		for (int i = 0; i < fields.size(); i++) {
			columns.append(", ifield" + i);
			marks.append(", ?");
			Object value = fields.get(i).get(object);
			values.add(value == null ? null : String.valueOf(value));
		}
		update("INSERT INTO " + tableName + " (" + columns + ") VALUES (" + marks + ")" + onConflict, values);
	}

	/** The object whose key is String.valueOf(key). */
	public T getByKey(Object key) throws ObjectNotFoundException, Exception {
		List<T> found = select(" WHERE ifield0 = ?", String.valueOf(key));
		if (found.isEmpty())
			throw new ObjectNotFoundException("no " + tableName + " with key " + key);
		return found.get(0);
	}

	/** The objects whose named field is String.valueOf(value). */
	public Iterable<T> getObjectByField(String field, Object value) throws Exception {
		return select(" WHERE " + getColumnName(field) + " = ?", String.valueOf(value));
	}

	public Iterable<T> getAll() throws Exception {
		return select("");
	}

	/** @return whether an object had the key */
	public boolean deleteByKey(Object key) throws Exception {
		return update("DELETE FROM " + tableName + " WHERE ifield0 = ?", Arrays.<Object> asList(String.valueOf(key))) > 0;
	}

	@SuppressWarnings("unchecked")
	private List<T> select(String where, Object... values) throws Exception {
		DBSession session = DBSession.connect();
		try {
			ResultSet rs = session.prepareStatement("SELECT object FROM " + tableName + where, Arrays.asList(values)).executeQuery();
			List<T> objects = new ArrayList<T>();
			while (rs.next()) {
				ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(rs.getBytes(1)));
				objects.add((T) in.readObject());
				in.close();
			}
			return objects;
		} finally {
			session.release();
		}
	}

	private int update(String statement, List<Object> values) throws Exception {
		DBSession session = DBSession.connect();
		try {
			return session.prepareStatement(statement, values).executeUpdate();
		} finally {
			session.release();
		}
	}
}
