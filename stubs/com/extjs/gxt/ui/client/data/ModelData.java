// Stand-in for GXT 2 (com.extjs.gxt.ui.client.data.ModelData): a model of named properties.
package com.extjs.gxt.ui.client.data;

public interface ModelData {

	<X> X get(String property);

	<X> X set(String property, X value);
}
