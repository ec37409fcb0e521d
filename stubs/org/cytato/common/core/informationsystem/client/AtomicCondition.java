// Stand-in for the information-system query condition (org.cytato.common.core.informationsystem.client):
// an XPath below the Resource element ("//ServiceClass", "/Profile/Name") and the text it must equal.
package org.cytato.common.core.informationsystem.client;

public class AtomicCondition {

	private final String path;
	private final String value;

	public AtomicCondition(String path, String value) {
		this.path = path;
		this.value = value;
	}

	public String getPath() {
		return path;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return path + "=" + value;
	}
}
