package org.cytato.contentmanagement.contentmanager.stubs.model.constraints;

import java.io.Serializable;

/**
 * A condition on the value of a leaf.
 */
public interface Constraint extends Serializable {

	boolean accepts(String value);

}
