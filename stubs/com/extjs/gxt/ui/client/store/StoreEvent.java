// Stand-in for GXT 2 (com.extjs.gxt.ui.client.store.StoreEvent): a store's content changed.
package com.extjs.gxt.ui.client.store;

import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.event.BaseEvent;

public class StoreEvent<M extends ModelData> extends BaseEvent {

	public StoreEvent(ListStore<M> store) {
		super(store);
	}
}
