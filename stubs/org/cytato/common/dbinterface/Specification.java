// Stand-in for the database-access library's column constraints (org.cytato.common.dbinterface.Specification).
package org.cytato.common.dbinterface;

public enum Specification {
	NOT_NULL, AUTO_INCREMENT
}
