/*
 * Signals an object ID already in use; the field name is fixed to "contentmanagement:objectID".
 */
package org.cytato.contentmanagement.baselayer.exceptions;

public class DuplicateIDException extends ValueNotValidException{

	private static final long serialVersionUID = -2599072846716539453L;
	
	public DuplicateIDException(String message, String value) {
		super(message, value, "contentmanagement:objectID");
	}

}
