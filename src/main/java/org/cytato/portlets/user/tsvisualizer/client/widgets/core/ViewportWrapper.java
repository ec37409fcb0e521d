package org.cytato.portlets.user.tsvisualizer.client.widgets.core;

import com.extjs.gxt.ui.client.widget.LayoutContainer;

import org.cytato.portlets.user.tsvisualizer.client.widgets.registry.WidgetsRegistry;

/**
 * The application's area on the page; the height given is reduced by the height offset, the room
 * the page keeps for itself.
 */
public class ViewportWrapper extends LayoutContainer {

	private int heightOffset = 0;

	public void setHeightOffset(int offset) {
		heightOffset = offset;
	}

	@Override
	public void setHeight(int height) {
		super.setHeight(Math.max(0, height - heightOffset));
	}

	/**
	 * Builds the panel, adds it in its region and registers its container under the key.
	 */
	public void addPanel(String key, MainPanel panel) {
		panel.init();
		add(panel.getContainer(), panel.getLayoutData());
		WidgetsRegistry.registerWidget(key, panel.getContainer());
	}
}
