// Stand-in for GXT 2 (com.extjs.gxt.ui.client.store.ListStore): an ordered list of models that tells its
// listeners of every change.
package com.extjs.gxt.ui.client.store;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.extjs.gxt.ui.client.Style.SortDir;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.event.Listener;

public class ListStore<M extends ModelData> {

	private final List<M> models = new ArrayList<M>();
	private final List<Listener<StoreEvent<M>>> listeners = new ArrayList<Listener<StoreEvent<M>>>();

	public void add(M model) {
		models.add(model);
		changed();
	}

	public void remove(M model) {
		if (models.remove(model)) changed();
	}

	public void removeAll() {
		models.clear();
		changed();
	}

	/** A copy: the caller may change the store while going through it. */
	public List<M> getModels() {
		return new ArrayList<M>(models);
	}

	/** Orders by the text of a property, ascending. */
	public void sort(final String property, SortDir dir) {
		Collections.sort(models, (a, b) -> String.valueOf(a.<Object>get(property)).compareTo(String.valueOf(b.<Object>get(property))));
		changed();
	}

	public void addStoreListener(Listener<StoreEvent<M>> listener) {
		listeners.add(listener);
	}

	private void changed() {
		for (Listener<StoreEvent<M>> l : new ArrayList<Listener<StoreEvent<M>>>(listeners))
			l.handleEvent(new StoreEvent<M>(this));
	}
}
