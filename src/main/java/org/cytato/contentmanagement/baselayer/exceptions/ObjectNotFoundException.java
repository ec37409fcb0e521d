/*
 * Signals a missing object; it reports the offending value under the fixed field name
 * "contentmanagement:objectID".
 */
package org.cytato.contentmanagement.baselayer.exceptions;

public class ObjectNotFoundException extends ValueNotValidException{


	private static final long serialVersionUID = 3329436857724296801L;

	public ObjectNotFoundException(String message, String value) {
		super(message, value, "contentmanagement:objectID");
	}

}
