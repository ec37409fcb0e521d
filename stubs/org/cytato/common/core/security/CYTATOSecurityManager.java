// Stand-in for the framework's security manager interface (org.cytato.common.core.security).
package org.cytato.common.core.security;

public interface CYTATOSecurityManager {

	boolean isSecurityEnabled();
}
