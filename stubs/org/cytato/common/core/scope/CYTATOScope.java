// Stand-in for the framework's scope type (org.cytato.common.core.scope.CYTATOScope): a scope is a path
// such as /cytato (infrastructure), /cytato/devsec (VO) or /cytato/devsec/myvre (VRE).
package org.cytato.common.core.scope;

import java.io.Serializable;

public class CYTATOScope implements Serializable {

	private static final long serialVersionUID = 1L;

	public enum Type { INFRASTRUCTURE, VO, VRE }

	private final String path;

	private CYTATOScope(String path) {
		this.path = path;
	}

	/** Parses a scope path; a trailing separator is dropped. */
	public static CYTATOScope getScope(String scope) {
		if (scope == null || !scope.startsWith("/") || scope.trim().length() < 2)
			throw new IllegalArgumentException("invalid scope " + scope);
		String p = scope.trim();
		while (p.length() > 1 && p.endsWith("/"))
			p = p.substring(0, p.length() - 1);
		if (p.contains("//"))
			throw new IllegalArgumentException("invalid scope " + scope);
		return new CYTATOScope(p);
	}

	public Type getType() {
		int depth = path.split("/").length - 1;
		if (depth <= 1) return Type.INFRASTRUCTURE;
		if (depth == 2) return Type.VO;
		return Type.VRE;
	}

	/** The scope one level up, or null for an infrastructure. */
	public CYTATOScope getEnclosingScope() {
		int i = path.lastIndexOf('/');
		return i <= 0 ? null : new CYTATOScope(path.substring(0, i));
	}

	/** True when this scope equals the given one or lies below it. */
	public boolean isEnclosedIn(CYTATOScope scope) {
		return scope != null && (path.equals(scope.path) || path.startsWith(scope.path + "/"));
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CYTATOScope && ((CYTATOScope) o).path.equals(path);
	}

	@Override
	public int hashCode() {
		return path.hashCode();
	}

	@Override
	public String toString() {
		return path;
	}
}
