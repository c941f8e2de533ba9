/*
 * Serializable value object for one toolbar entry, holding its text, icon URL, local icon and
 * cache files, target and a selection flag. Items rank by their order field through compareTo, so
 * sorting puts lower order values first.
 */
package com.elvano.sdk.platform.module.toolbar;

import java.io.File;
import java.io.Serializable;

public class ToolbarItem implements Serializable,Comparable{
	
	private File cacheFile;
	private File iconFile;
	
	private String label;
	private String tag;
	private String iconUrl;
	private String name;
	private int order;
	private ToolbarTarget target;
	
	private boolean selected;
	

	public int compareOrder(ToolbarItem other) {
		// The sign of the difference gives the ranking: order 2 against order 5 returns -3, so the
		// first item sorts ahead.
		return order - other.order;
	}
	public String getName() {
		return name;
	}
	public void setOrder(int order) {
		this.order = order;
	}
	
	public void setIconFile(File iconFile) {
		this.iconFile = iconFile;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public int getOrder() {
		return order;
	}
	public void setCacheFile(File cacheFile) {
		this.cacheFile = cacheFile;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	@Override
	public int compareTo(Object another) {
		// Casts the argument, so comparing against anything that is not a ToolbarItem throws
		// ClassCastException.
		return compareOrder((ToolbarItem)another);
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getLabel() {
		return label;
	}
	public String getTag() {
		return tag;
	}
	
	public File getIconFile() {
		return iconFile;
	}
	
	public File getCacheFile() {
		return cacheFile;
	}
	
	/**
	 * No setter for target is declared in this class.
	 */
	public ToolbarTarget getTarget() {
		return target;
	}
	
	private static final long serialVersionUID = 3534813621291323387L;
}
