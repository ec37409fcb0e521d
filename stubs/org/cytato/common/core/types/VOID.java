// Stand-in for the framework's empty message type (org.cytato.common.core.types.VOID).
package org.cytato.common.core.types;

import java.io.Serializable;

public class VOID implements Serializable {

	private static final long serialVersionUID = 1L;
}
