// Stand-in for GXT 2 (com.extjs.gxt.ui.client.data.BaseModelData): properties kept in a map.
package com.extjs.gxt.ui.client.data;

import java.io.Serializable;
import java.util.HashMap;

public class BaseModelData implements ModelData, Serializable {

	private static final long serialVersionUID = 1L;

	private HashMap<String, Object> map = new HashMap<String, Object>();

	@SuppressWarnings("unchecked")
	public <X> X get(String property) {
		return (X) map.get(property);
	}

	@SuppressWarnings("unchecked")
	public <X> X set(String property, X value) {
		return (X) map.put(property, value);
	}
}
