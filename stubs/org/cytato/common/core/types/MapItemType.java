// Stand-in for the framework's key/value message type (org.cytato.common.core.types.MapItemType).
package org.cytato.common.core.types;

import java.io.Serializable;

public class MapItemType implements Serializable {

	private static final long serialVersionUID = 1L;

	private String key;
	private String value;

	public MapItemType() {
	}

	public MapItemType(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return key + "=" + value;
	}
}
