package org.cytato.contentmanagement.layerindependent.servicehelper;

/**
 * Objects that obtain their credentials through a CredentialsProvider.
 */
public interface CredentialsReceiver {
	/**
	 * Set the credentials provider that must be used by the instance
	 * @param provider the credentials provider
	 */
	void setCredentialsProvider(CredentialsProvider provider);
}
