// Stand-in for the lexical matcher library's engine settings (org.cytato.contentmanagement.lexicalmatcher):
// holds the database and reference-table settings the service configures; the category guesser reads them.
package org.cytato.contentmanagement.lexicalmatcher.analysis.core;

public class LexicalEngineConfiguration {

	private String databaseUserName, databasePassword, databaseDriver, databaseURL, databaseDialect;
	private String databaseAutomaticTestTable, databaseIdleConnectionTestPeriod;
	private String referenceTable, referenceColumn, idColumn, nameHuman, description;
	private float entryAcceptanceThreshold;
	private int referenceChunksToTake, timeSeriesChunksToTake;
	private boolean useSimpleDistance;

	public void setDatabaseUserName(String databaseUserName) { this.databaseUserName = databaseUserName; }
	public void setDatabasePassword(String databasePassword) { this.databasePassword = databasePassword; }
	public void setDatabaseDriver(String databaseDriver) { this.databaseDriver = databaseDriver; }
	public void setDatabaseURL(String databaseURL) { this.databaseURL = databaseURL; }
	public void setDatabaseDialect(String databaseDialect) { this.databaseDialect = databaseDialect; }
	public void setDatabaseAutomaticTestTable(String table) { this.databaseAutomaticTestTable = table; }
	public void setDatabaseIdleConnectionTestPeriod(String period) { this.databaseIdleConnectionTestPeriod = period; }
	public void setReferenceTable(String referenceTable) { this.referenceTable = referenceTable; }
	public void setReferenceColumn(String referenceColumn) { this.referenceColumn = referenceColumn; }
	public void setIdColumn(String idColumn) { this.idColumn = idColumn; }
	public void setNameHuman(String nameHuman) { this.nameHuman = nameHuman; }
	public void setDescription(String description) { this.description = description; }
	public void setEntryAcceptanceThreshold(float threshold) { this.entryAcceptanceThreshold = threshold; }
	public void setReferenceChunksToTake(int chunks) { this.referenceChunksToTake = chunks; }
	public void setTimeSeriesChunksToTake(int chunks) { this.timeSeriesChunksToTake = chunks; }
	public void setUseSimpleDistance(boolean useSimpleDistance) { this.useSimpleDistance = useSimpleDistance; }
	public String getDatabaseUserName() { return databaseUserName; }
	public String getDatabasePassword() { return databasePassword; }
	public String getDatabaseURL() { return databaseURL; }
	public String getReferenceTable() { return referenceTable; }
	public String getReferenceColumn() { return referenceColumn; }
	public String getIdColumn() { return idColumn; }
	public String getNameHuman() { return nameHuman; }
	public float getEntryAcceptanceThreshold() { return entryAcceptanceThreshold; }
}
