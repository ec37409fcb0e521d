// Stand-in for the lexical matcher library's category guesser (org.cytato.contentmanagement.lexicalmatcher):
// scores every code list of the reference table by the share of a column's distinct values found in one of its columns.
package org.cytato.contentmanagement.lexicalmatcher.analysis.run;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.List;

import org.cytato.contentmanagement.lexicalmatcher.analysis.core.LexicalEngineConfiguration;

public class CategoryGuesser {

	/** A code list (category) one of whose columns holds score percent of the distinct values. */
	public static class SingleResult {
		private final String category, categoryName;
		private final float score;

		SingleResult(String category, String categoryName, float score) {
			this.category = category;
			this.categoryName = categoryName;
			this.score = score;
		}

		public String getCategory() { return category; }
		public String getCategoryName() { return categoryName; }
		public float getScore() { return score; }
	}

	private LexicalEngineConfiguration configuration;

	/** configDir: the guesser's own settings folder, not read by this stand-in. */
	public CategoryGuesser(String configDir) {
	}

	public void init(LexicalEngineConfiguration configuration) {
		this.configuration = configuration;
	}

	/** The code lists scoring at least the acceptance threshold for the column of the table, best first. */
	public List<SingleResult> runGuesser(String tableName, String columnName) throws Exception {
		LexicalEngineConfiguration c = configuration;
		List<SingleResult> results = new ArrayList<SingleResult>();
		try (Connection connection = DriverManager.getConnection(c.getDatabaseURL(), c.getDatabaseUserName(), c.getDatabasePassword())) {
			List<String> values = new ArrayList<String>();
			ResultSet rs = connection.createStatement().executeQuery("SELECT DISTINCT CAST(" + columnName + " AS text) FROM " + tableName + " WHERE " + columnName + " IS NOT NULL");
			while (rs.next())
				values.add(rs.getString(1));
			if (values.isEmpty())
				return results;
			ResultSet lists = connection.createStatement().executeQuery("SELECT " + c.getIdColumn() + ", " + c.getNameHuman() + ", " + c.getReferenceColumn() + " FROM " + c.getReferenceTable());
			while (lists.next()) {
				String table = lists.getString(3);
				ResultSetMetaData meta;
				try {
					meta = connection.createStatement().executeQuery("SELECT * FROM " + table + " LIMIT 0").getMetaData();
				} catch (Exception e) {
					continue; // a code list without its table
				}
				long best = 0;
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					PreparedStatement ps = connection.prepareStatement("SELECT COUNT(DISTINCT CAST(" + meta.getColumnName(i) + " AS text)) FROM " + table + " WHERE CAST(" + meta.getColumnName(i) + " AS text) = ANY (?)");
					ps.setArray(1, connection.createArrayOf("text", values.toArray()));
					ResultSet count = ps.executeQuery();
					count.next();
					best = Math.max(best, count.getLong(1));
				}
				float score = best * 100f / values.size();
				if (best > 0 && score >= c.getEntryAcceptanceThreshold())
					results.add(new SingleResult(lists.getString(1), lists.getString(2), score));
			}
		}
		results.sort((a, b) -> Float.compare(b.getScore(), a.getScore()));
		return results;
	}
}
