// Stand-in for the lexical matcher library's category guesser (org.cytato.contentmanagement.lexicalmatcher):
// keeps its configuration directory and engine settings.
package org.cytato.contentmanagement.lexicalmatcher.analysis.run;

import org.cytato.contentmanagement.lexicalmatcher.analysis.core.LexicalEngineConfiguration;

public class CategoryGuesser {

	private final String configDir;
	private LexicalEngineConfiguration configuration;

	public CategoryGuesser(String configDir) {
		this.configDir = configDir;
	}

	public void init(LexicalEngineConfiguration configuration) {
		this.configuration = configuration;
	}
}
