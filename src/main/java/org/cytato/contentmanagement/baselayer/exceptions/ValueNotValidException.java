/*
 * Base-layer exception that keeps the rejected value and a field name for it, such as
 * "contentmanagement:location", so callers can report which input failed.
 */
package org.cytato.contentmanagement.baselayer.exceptions;

public class ValueNotValidException extends BaseLayerException{


	private static final long serialVersionUID = 5945031370197675169L;
	final String value;
	final String valueName;
	
	public ValueNotValidException(String message, String invalidValue, String invalidValueName) {
		super(message);
		this.value = invalidValue;
		this.valueName = invalidValueName;
	}

	
	public String getInvalidValue(){
		return value;
	}
	
	/**
	 * 
	 * @return a string identifying the name of the field
	 */
	public String getInvalidValueName(){
		return valueName;
	}
}
