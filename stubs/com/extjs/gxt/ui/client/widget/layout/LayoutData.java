// Stand-in for GXT 2 (com.extjs.gxt.ui.client.widget.layout.LayoutData): where a layout puts a child.
package com.extjs.gxt.ui.client.widget.layout;

public interface LayoutData {
}
