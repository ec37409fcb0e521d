// Stand-in for the database-access library's row range (org.cytato.common.dbinterface.Limit): rows
// lowerLimit (inclusive, counted from 0) to upperLimit (exclusive) of a query's result.
package org.cytato.common.dbinterface;

public class Limit implements SQLPart {

	private final int lowerLimit;
	private final int upperLimit;

	public Limit(int lowerLimit, int upperLimit) {
		this.lowerLimit = lowerLimit;
		this.upperLimit = upperLimit;
	}

	public void appendTo(SQLStatement statement) {
		statement.append(" LIMIT ").appendValue(Math.max(upperLimit - lowerLimit, 0)).append(" OFFSET ").appendValue(lowerLimit);
	}
}
