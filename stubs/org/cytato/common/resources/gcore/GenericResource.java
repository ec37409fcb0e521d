// Stand-in for the infrastructure's resource type org.cytato.common.resources.gcore.GenericResource, built by
// the discovery-client stand-in from a registry resource of Type GenericResource: its Profile/Name.
package org.cytato.common.resources.gcore;

import org.w3c.dom.Element;

public class GenericResource {

	private final Profile profile;

	/** resource: the registry's Resource element. */
	public GenericResource(Element resource) {
		profile = new Profile(Elements.text(resource, "Profile/Name"));
	}

	public Profile profile() {
		return profile;
	}

	public static class Profile {

		private final String name;

		Profile(String name) {
			this.name = name;
		}

		public String name() {
			return name;
		}
	}
}
