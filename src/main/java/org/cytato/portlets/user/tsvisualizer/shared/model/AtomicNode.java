/*
 * Tree or list node model for GXT widgets, storing a required name and an optional display label
 * as model properties. The name is checked to be non-blank and is always trimmed. A label is only
 * stored when it is non-blank, and getLabel falls back to the name. Arbitrary extra properties
 * share the same property map.
 */
package org.cytato.portlets.user.tsvisualizer.shared.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

import org.cytato.portlets.user.timeseries.charts.support.assertions.Assertion;
import org.cytato.portlets.user.timeseries.charts.support.exceptions.InvalidParameterException;

public final class AtomicNode extends BaseModelData  {

	private static final long serialVersionUID = -4331894927525038989L;
	
	/**
	 * Private so every public construction path goes through setName.
	 */
	private AtomicNode(){
		super();
	}
	
	public AtomicNode(String name) throws InvalidParameterException {
		this();
		setName(name);

	}
	
	
	public AtomicNode(String name, String label)
			throws InvalidParameterException {
		this();
		setName(name);
		setLabel(label);
	}
	
	
	public void setName(String name) throws InvalidParameterException{
		Assertion<InvalidParameterException> checker = new Assertion<InvalidParameterException>();
		
		checker.validate((name!=null) && (name.trim().length()>0), new InvalidParameterException());
		
		set("name",name.trim());
		
	}
	
	public void setLabel(String label) throws InvalidParameterException{
		// A null or blank label is ignored, so any previously set label stays in place.
		if ((label!=null) && (label.trim().length()>0))
			set("label", label.trim());
	}
	
	
	public String getLabel() {
		Object label = get("label");
		String retval = (label != null) ? label.toString() : null;
		// An unset label makes this return the name, so "Tuna" with no label displays as "Tuna".
		if ((retval != null) && (retval.length()>0)) return retval;
		return getName();
	}
	
	public String getName() {
		return get("name").toString();
	}
	
	public <T> void setProperty(String property , T value) {
		this.set(property, value);
	}
	
	/**
	 * The cast to T is unchecked, so a mismatched type fails with ClassCastException where the
	 * caller uses the value.
	 */
	public <T> T getProperty(String property){
		return this.<T>get(property);
	}


}
