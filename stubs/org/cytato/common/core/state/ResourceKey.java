// Part of the container stand-in (stands in for the WS-Resource key of the container's state framework):
// the qualified name and value that an endpoint reference carries to address one resource of a home.
package org.cytato.common.core.state;

import java.io.Serializable;

import javax.xml.namespace.QName;

public final class ResourceKey implements Serializable {

	private static final long serialVersionUID = 1L;

	private final QName name;
	private final String value;

	public ResourceKey(QName name, String value) {
		this.name = name;
		this.value = value;
	}

	public QName getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ResourceKey && ((ResourceKey) o).name.equals(name) && ((ResourceKey) o).value.equals(value);
	}

	@Override
	public int hashCode() {
		return name.hashCode() * 31 + value.hashCode();
	}

	@Override
	public String toString() {
		return name + "=" + value;
	}
}
