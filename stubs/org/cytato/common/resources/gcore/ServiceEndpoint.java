// Stand-in for the infrastructure's resource type org.cytato.common.resources.gcore.ServiceEndpoint (an
// external runtime resource such as a database), built by the discovery-client stand-in from a registry
// resource of Type RuntimeResource: its Profile/AccessPoints/AccessPoint elements with Endpoint, Username,
// Password and Properties/Property.
package org.cytato.common.resources.gcore;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class ServiceEndpoint {

	private final Profile profile;

	/** resource: the registry's Resource element. */
	public ServiceEndpoint(Element resource) {
		profile = new Profile(resource);
	}

	public Profile profile() {
		return profile;
	}

	public static class Profile {

		private final List<AccessPoint> accessPoints = new ArrayList<AccessPoint>();

		Profile(Element resource) {
			for (Element accessPoint : Elements.list(resource, "Profile/AccessPoints/AccessPoint"))
				accessPoints.add(new AccessPoint(accessPoint));
		}

		public List<AccessPoint> accessPoints() {
			return accessPoints;
		}
	}

	public static class AccessPoint {

		private final String address;
		private final String username;
		private final String password;
		private final List<Property> properties = new ArrayList<Property>();

		AccessPoint(Element accessPoint) {
			address = Elements.text(accessPoint, "Endpoint");
			username = Elements.text(accessPoint, "Username");
			password = Elements.text(accessPoint, "Password");
			for (Element property : Elements.list(accessPoint, "Properties/Property"))
				properties.add(new Property(property.getTextContent().trim()));
		}

		public String address() {
			return address;
		}

		public String username() {
			return username;
		}

		public String password() {
			return password;
		}

		public List<Property> properties() {
			return properties;
		}
	}

	public static class Property {

		private final String value;

		Property(String value) {
			this.value = value;
		}

		public String value() {
			return value;
		}
	}
}
