// Stand-in for the framework's base security manager (org.cytato.common.core.security); callers
// subclass it and say whether security is on. The stand-in transport carries no credentials.
package org.cytato.common.core.security;

public abstract class CYTATOSecurityManagerImpl implements CYTATOSecurityManager {

	public abstract boolean isSecurityEnabled();
}
