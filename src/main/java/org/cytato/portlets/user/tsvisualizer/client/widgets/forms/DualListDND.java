/*
 * Shows two side-by-side lists of models, the available one and the chosen one, and moves models
 * between them by HTML5 drag and drop, by double-click, or by the two buttons. Each list is an
 * inner DNDList that draws one label per model of its ListStore and draws itself again whenever
 * that store fires an event, so a move only has to change the stores. Every route ends in move(),
 * which edits the source selection and both stores, may re-sort the from store, and then calls the
 * DND listeners. The shared field dragged carries the source list from a drag start to the drop on
 * the other list.
 */
package org.cytato.portlets.user.tsvisualizer.client.widgets.forms;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.store.StoreEvent;
import com.extjs.gxt.ui.client.widget.Component;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.DoubleClickEvent;
import com.google.gwt.event.dom.client.DoubleClickHandler;
import com.google.gwt.event.dom.client.DragOverEvent;
import com.google.gwt.event.dom.client.DragOverHandler;
import com.google.gwt.event.dom.client.DragStartEvent;
import com.google.gwt.event.dom.client.DragStartHandler;
import com.google.gwt.event.dom.client.DropEvent;
import com.google.gwt.event.dom.client.DropHandler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Two lists of models, the available ones (from) and the chosen ones (to). A model moves to the
 * other list when dragged there, double-clicked, or selected and moved with the arrow buttons;
 * each move is told to the DND listeners.
 */
public class DualListDND<M extends ModelData> extends ContentPanel {

	/**
	 * One of the two lists, showing its store.
	 */
	public class DNDList extends Component {

		private ListStore<M> store;
		/**
		 * Models toggled by clicks or added by a drag start. The buttons and a drop pass this live
		 * list to move(), which copies it before removing from it.
		 */
		private final List<M> selected = new ArrayList<M>();

		DNDList(ListStore<M> store) {
			addStyleName("x-dual-list");
			setStore(store);
			// Cancelling dragover is what lets the browser accept a drop on this list; without it
			// the drop event does not fire.
			addDomHandler(new DragOverHandler() {
				@Override
				public void onDragOver(DragOverEvent event) {
					event.preventDefault();
				}
			}, DragOverEvent.getType());
			addDomHandler(new DropHandler() {
				@Override
				public void onDrop(DropEvent event) {
					event.preventDefault();
					// Only a drag that started in the other list moves anything here. A drop back
					// on its own list, or with no pending drag, does nothing. The source's whole
					// selection moves, and the drag start has already added the dragged model to
					// it.
					if (dragged != null && dragged.store != getStore()) move(dragged.selected, dragged, DNDList.this);
				}
			}, DropEvent.getType());
		}

		public ListStore<M> getStore() {
			return store;
		}

		/**
		 * The listener is bound to the store object but compares against the current field. After
		 * a replacement, events from the old store still reach it but no longer redraw this list.
		 */
		void setStore(ListStore<M> store) {
			this.store = store;
			store.addStoreListener(new Listener<StoreEvent<M>>() {
				@Override
				public void handleEvent(StoreEvent<M> be) {
					if (be.getSource() == DNDList.this.store) render();
				}
			});
			render();
		}

		private void render() {
			clear();
			// Drops models that are no longer in the store, so a later button press cannot move a
			// model that was moved out or removed elsewhere.
			selected.retainAll(store.getModels());
			for (final M model : store.getModels()) {
				// The label reads displayProperty only here, at render time. String.valueOf shows
				// a missing value as "null".
				final Label item = new Label(String.valueOf(model.<Object>get(displayProperty)));
				item.setStyleName("x-dual-item" + (selected.contains(model) ? " x-dual-selected" : ""));
				item.getElement().setDraggable("true");
				item.addClickHandler(new ClickHandler() {
					@Override
					public void onClick(ClickEvent event) {
						// A click toggles the model: remove returns false when the model was not
						// selected, and then it is added. Only this label's style changes; there
						// is no full redraw.
						if (!selected.remove(model)) selected.add(model);
						item.setStyleName("x-dual-selected", selected.contains(model));
					}
				});
				item.addDoubleClickHandler(new DoubleClickHandler() {
					@Override
					public void onDoubleClick(DoubleClickEvent event) {
						move(Collections.singletonList(model), DNDList.this, other(DNDList.this));
					}
				});
				item.addDragStartHandler(new DragStartHandler() {
					@Override
					public void onDragStart(DragStartEvent event) {
						event.setData("text", item.getText());
						// The dragged model joins the selection, so a drop moves it together with
						// any other selected models. dragged marks this list as the drop's source.
						if (!selected.contains(model)) selected.add(model);
						dragged = DNDList.this;
					}
				});
				add(item);
			}
		}
	}

	private final DNDList fromList;
	private final DNDList toList = new DNDList(new ListStore<M>());
	/**
	 * Called in order of registration after each move that is not empty.
	 */
	private final List<Listener<StoreEvent<M>>> dndListeners = new ArrayList<Listener<StoreEvent<M>>>();
	private String displayProperty = "name";
	private boolean sortFromList = false;
	/**
	 * Set by a drag start and cleared by every move, including double-clicks and button moves.
	 */
	private DNDList dragged = null;

	public DualListDND(String title) {
		this(title, null, "name");
	}

	/**
	 * A null fromStore is replaced by an empty store. displayProperty is assigned before fromList
	 * is built, because a DNDList draws its labels as soon as it is constructed.
	 */
	public DualListDND(String title, ListStore<M> fromStore, String displayProperty) {
		setHeading(title);
		this.displayProperty = displayProperty;
		fromList = new DNDList(fromStore != null ? fromStore : new ListStore<M>());
		FlowPanel buttons = new FlowPanel();
		buttons.setStyleName("x-dual-buttons");
		// The first button moves the from list's selection to the to list; the second moves the to
		// list's selection back.
		buttons.add(new Button("\u25B6") {
			@Override
			protected void onClick(ComponentEvent ce) {
				move(fromList.selected, fromList, toList);
			}
		});
		buttons.add(new Button("\u25C0") {
			@Override
			protected void onClick(ComponentEvent ce) {
				move(toList.selected, toList, fromList);
			}
		});
		FlowPanel row = new FlowPanel();
		row.setStyleName("x-dual");
		row.add(fromList);
		row.add(buttons);
		row.add(toList);
		add(row);
	}

	private DNDList other(DNDList list) {
		return list == fromList ? toList : fromList;
	}

	/** Moves a copy of the models given: a list's selection, given by the buttons and a drop, changes on the way. */
	private void move(List<M> models, DNDList from, DNDList to) {
		// Cleared first, so a finished or empty drag never leaves a source behind for a later
		// drop.
		dragged = null;
		if (models.isEmpty()) return;
		for (M model : new ArrayList<M>(models)) {
			from.selected.remove(model);
			from.getStore().remove(model);
			to.getStore().add(model);
		}
		// Only the from store is sorted, ascending by displayProperty, whichever way the move
		// went.
		if (sortFromList) fromList.getStore().sort(displayProperty, Style.SortDir.ASC);
		// Each listener gets an event whose source is the target store, not the moved models.
		for (Listener<StoreEvent<M>> l : dndListeners)
			l.handleEvent(new StoreEvent<M>(to.getStore()));
	}

	public void addDNDListener(Listener<StoreEvent<M>> listener) {
		dndListeners.add(listener);
	}

	public void setSortFromList(boolean sort) {
		sortFromList = sort;
	}

	/**
	 * Both lists are redrawn, because labels take their text only when rendered.
	 */
	public void setDisplayProperty(String property) {
		displayProperty = property;
		fromList.render();
		toList.render();
	}

	public DNDList getFromList() {
		return fromList;
	}

	public DNDList getToList() {
		return toList;
	}

	public ListStore<M> getFromStore() {
		return fromList.getStore();
	}

	public ListStore<M> getToStore() {
		return toList.getStore();
	}

	public void setFromStore(ListStore<M> store) {
		fromList.setStore(store);
		// Sorting happens after the store is attached; the sort's event then redraws the list in
		// order.
		if (sortFromList) store.sort(displayProperty, Style.SortDir.ASC);
	}
}
