// Stand-in for the database-access library's selected values (org.cytato.common.dbinterface.attributes.Attribute).
package org.cytato.common.dbinterface.attributes;

import org.cytato.common.dbinterface.SQLPart;

public abstract class Attribute implements SQLPart {
}
