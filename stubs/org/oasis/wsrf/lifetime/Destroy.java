// Stand-in for the WS-ResourceLifetime Destroy request message (org.oasis.wsrf.lifetime.Destroy): an
// empty request that asks a stateful port type to remove the resource it is called on.
package org.oasis.wsrf.lifetime;

import java.io.Serializable;

public class Destroy implements Serializable {

	private static final long serialVersionUID = 1L;
}
