package org.cytato.portlets.user.tsvisualizer.server.services;

import javax.servlet.http.HttpSession;

import org.cytato.application.framework.core.session.ASLSession;

/**
 * The portal session that goes with an HTTP session.
 */
public class ScopeManager {

	public static ASLSession getASLSession(HttpSession httpSession) {
		return (ASLSession) httpSession.getAttribute(ASLSession.class.getName());
	}
}
