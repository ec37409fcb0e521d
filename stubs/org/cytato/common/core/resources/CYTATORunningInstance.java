// Stand-in for the information system's running-instance resource (org.cytato.common.core.resources): profile
// ServiceClass, ServiceName, DeploymentData/Status and Endpoints/Endpoint (EntryName = port-type name,
// text = its URL). The container stand-in publishes one for the service it runs.
package org.cytato.common.core.resources;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.axis.message.addressing.Address;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CYTATORunningInstance extends CYTATOResource {

	public CYTATORunningInstance(String id) {
		super(id, "RunningInstance");
	}

	CYTATORunningInstance(Document document) {
		super(document);
	}

	public String getServiceClass() {
		return profileText("ServiceClass");
	}

	public void setServiceClass(String serviceClass) {
		setProfileText("ServiceClass", serviceClass);
	}

	public String getServiceName() {
		return profileText("ServiceName");
	}

	public void setServiceName(String serviceName) {
		setProfileText("ServiceName", serviceName);
	}

	public String getStatus() {
		Element dd = child(profile(), "DeploymentData", false);
		return dd == null ? null : text(dd, "Status");
	}

	public void setStatus(String status) {
		child(child(profile(), "DeploymentData", true), "Status", true).setTextContent(status);
	}

	public void addEndpoint(String portTypeName, String url) {
		Element e = (Element) child(profile(), "Endpoints", true).appendChild(document.createElement("Endpoint"));
		e.setAttribute("EntryName", portTypeName);
		e.setTextContent(url);
	}

	public RIAccessPoint getAccessPoint() {
		Map<String, String> endpoints = new LinkedHashMap<String, String>();
		Element eps = child(profile(), "Endpoints", false);
		if (eps != null)
			for (Element e : children(eps, "Endpoint"))
				endpoints.put(e.getAttribute("EntryName"), e.getTextContent().trim());
		return new RIAccessPoint(endpoints);
	}

	/** The endpoints of a running instance, by port-type name. */
	public static class RIAccessPoint {

		private final Map<String, String> endpoints;

		RIAccessPoint(Map<String, String> endpoints) {
			this.endpoints = endpoints;
		}

		/** The endpoint reference of a port type, or null when the instance has none. */
		public EndpointReferenceType getEndpoint(String portTypeName) {
			String url = endpoints.get(portTypeName);
			if (url == null) return null;
			try {
				return new EndpointReferenceType(new Address(url));
			} catch (Exception e) {
				throw new IllegalArgumentException("bad endpoint " + url, e);
			}
		}

		public Map<String, String> getRunningInstanceEndpoints() {
			return new LinkedHashMap<String, String>(endpoints);
		}
	}
}
