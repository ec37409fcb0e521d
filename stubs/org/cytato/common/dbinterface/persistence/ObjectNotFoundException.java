// Stand-in for the database-access library's missing-object error
// (org.cytato.common.dbinterface.persistence.ObjectNotFoundException): no stored object has the key.
package org.cytato.common.dbinterface.persistence;

public class ObjectNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public ObjectNotFoundException(String message) {
		super(message);
	}
}
