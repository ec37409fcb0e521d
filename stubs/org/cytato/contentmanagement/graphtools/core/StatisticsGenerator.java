// Stand-in for the graph tools library's statistics generator (org.cytato.contentmanagement.graphtools):
// keeps its configuration directory and engine settings.
package org.cytato.contentmanagement.graphtools.core;

import org.cytato.contentmanagement.lexicalmatcher.analysis.core.LexicalEngineConfiguration;

public class StatisticsGenerator {

	private String configDir;
	private LexicalEngineConfiguration configuration;

	public void init(String configDir, LexicalEngineConfiguration configuration) {
		this.configDir = configDir;
		this.configuration = configuration;
	}
}
