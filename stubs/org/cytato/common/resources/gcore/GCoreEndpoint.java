// Stand-in for the infrastructure's resource type org.cytato.common.resources.gcore.GCoreEndpoint (a running
// service instance), built by the discovery-client stand-in from a registry resource of Type RunningInstance:
// Profile/DeploymentData/Status and the URLs of Profile/Endpoints/Endpoint.
package org.cytato.common.resources.gcore;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class GCoreEndpoint {

	private final Profile profile;

	/** resource: the registry's Resource element. */
	public GCoreEndpoint(Element resource) {
		profile = new Profile(resource);
	}

	public Profile profile() {
		return profile;
	}

	public static class Profile {

		private final List<Endpoint> endpoints = new ArrayList<Endpoint>();
		private final DeploymentData deploymentData;

		Profile(Element resource) {
			for (Element endpoint : Elements.list(resource, "Profile/Endpoints/Endpoint"))
				endpoints.add(new Endpoint(endpoint.getTextContent().trim()));
			deploymentData = new DeploymentData(Elements.text(resource, "Profile/DeploymentData/Status"));
		}

		public List<Endpoint> endpoints() {
			return endpoints;
		}

		public DeploymentData deploymentData() {
			return deploymentData;
		}

		public static class Endpoint {

			private final String address;

			Endpoint(String address) {
				this.address = address;
			}

			public URI uri() {
				return URI.create(address);
			}
		}

		public static class DeploymentData {

			private final String status;

			DeploymentData(String status) {
				this.status = status;
			}

			public String status() {
				return status;
			}
		}
	}
}
