// Stand-in for the database-access library's conditions (org.cytato.common.dbinterface.Condition): a
// boolean SQL expression used as a filter or as a selected value.
package org.cytato.common.dbinterface;

public abstract class Condition implements SQLPart {
}
