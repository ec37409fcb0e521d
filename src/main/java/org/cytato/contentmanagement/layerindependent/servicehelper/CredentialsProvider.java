/*
 * Declares one source of security credentials, which CredentialsReceiver implementations receive
 * through setCredentialsProvider.
 */
package org.cytato.contentmanagement.layerindependent.servicehelper;

import org.cytato.common.core.security.SecurityCredentials;

public interface CredentialsProvider {
	/**
	 * @return the security credentials
	 */
	SecurityCredentials getCredentials();
}
