package org.cytato.portlets.user.tsvisualizer.client.remote;

/**
 * The proxy the commands reach the server through.
 */
public class ProxyRegistry {

	public static final ServiceIAsync getProxyInstance() {
		return ServiceIAsync.Util.getInstance();
	}
}
