// Stand-in for the database-access library's aggregate functions (org.cytato.common.dbinterface.attributes.AggregationFunctions).
package org.cytato.common.dbinterface.attributes;

public enum AggregationFunctions {
	COUNT, SUM, AVG, MIN, MAX
}
