/*
 * Builds client stubs for the identity provider port on top of the Axis client Service. Two
 * mutable fields are read each time a stub is built: the endpoint address string and the WSDD port
 * name. A setter therefore has to run before a stub is requested for that stub to use the new
 * value. Lookups by port name and lookups by interface both lead to the same stub construction.
 * The generic setEndpointAddress methods accept only the one known port name and forward to the
 * address setter.
 */
package org.cytato.vomanagement.usermanagement.ws.service;

public class LiferaySOAPIdentityProviderServiceLocator extends org.apache.axis.client.Service implements org.cytato.vomanagement.usermanagement.ws.service.LiferaySOAPIdentityProviderService {

    public LiferaySOAPIdentityProviderServiceLocator() {
    }


    /**
     * Hands the engine configuration to the Axis Service superclass; the other fields keep their
     * defaults.
     */
    public LiferaySOAPIdentityProviderServiceLocator(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    /**
     * Passes a WSDL location and a service QName to the Axis Service superclass, which reads the
     * service description from them.
     */
    public LiferaySOAPIdentityProviderServiceLocator(java.lang.String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for LiferaySOAPIdentityProviderPortTypePort
    private java.lang.String LiferaySOAPIdentityProviderPortTypePort_address = "http://localhost:8080/wsrf/services/";

    /**
     * Returns the stored endpoint string. It starts as a local default and changes through
     * setLiferaySOAPIdentityProviderPortTypePortEndpointAddress or setEndpointAddress.
     */
    public java.lang.String getLiferaySOAPIdentityProviderPortTypePortAddress() {
        return LiferaySOAPIdentityProviderPortTypePort_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String LiferaySOAPIdentityProviderPortTypePortWSDDServiceName = "LiferaySOAPIdentityProviderPortTypePort";

    public java.lang.String getLiferaySOAPIdentityProviderPortTypePortWSDDServiceName() {
        return LiferaySOAPIdentityProviderPortTypePortWSDDServiceName;
    }

    /**
     * The name set here is used as the port name of each stub built after this call.
     */
    public void setLiferaySOAPIdentityProviderPortTypePortWSDDServiceName(java.lang.String name) {
        LiferaySOAPIdentityProviderPortTypePortWSDDServiceName = name;
    }

    public org.cytato.vomanagement.usermanagement.ws.LiferaySOAPIdentityProviderPortType getLiferaySOAPIdentityProviderPortTypePort() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            // The stored address is parsed only now, so an unparsable string set earlier surfaces
            // here as a ServiceException that wraps the MalformedURLException.
            endpoint = new java.net.URL(LiferaySOAPIdentityProviderPortTypePort_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getLiferaySOAPIdentityProviderPortTypePort(endpoint);
    }

    public org.cytato.vomanagement.usermanagement.ws.LiferaySOAPIdentityProviderPortType getLiferaySOAPIdentityProviderPortTypePort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            // Each call creates a new stub bound to the given URL and to this service; no stub is
            // cached or reused between calls.
            org.cytato.vomanagement.usermanagement.ws.bindings.LiferaySOAPIdentityProviderPortTypeSOAPBindingStub _stub = new org.cytato.vomanagement.usermanagement.ws.bindings.LiferaySOAPIdentityProviderPortTypeSOAPBindingStub(portAddress, this);
            _stub.setPortName(getLiferaySOAPIdentityProviderPortTypePortWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // An AxisFault while building the stub yields null instead of an exception, so callers
            // must check the result; the addressing locator does.
            return null;
        }
    }

    /**
     * Only stores the string; nothing checks it until a stub is built from it.
     */
    public void setLiferaySOAPIdentityProviderPortTypePortEndpointAddress(java.lang.String address) {
        LiferaySOAPIdentityProviderPortTypePort_address = address;
    }


    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(java.lang.Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // An interface passes if it is LiferaySOAPIdentityProviderPortType or a subtype of it.
            // Any Throwable raised here, such as a bad stored URL or a NullPointerException from a
            // null interface, is wrapped in a ServiceException.
            if (org.cytato.vomanagement.usermanagement.ws.LiferaySOAPIdentityProviderPortType.class.isAssignableFrom(serviceEndpointInterface)) {
                org.cytato.vomanagement.usermanagement.ws.bindings.LiferaySOAPIdentityProviderPortTypeSOAPBindingStub _stub = new org.cytato.vomanagement.usermanagement.ws.bindings.LiferaySOAPIdentityProviderPortTypeSOAPBindingStub(new java.net.URL(LiferaySOAPIdentityProviderPortTypePort_address), this);
                _stub.setPortName(getLiferaySOAPIdentityProviderPortTypePortWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            throw new javax.xml.rpc.ServiceException(t);
        }
        // Reached when the interface is not assignable to the port type.
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, java.lang.Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        if (portName == null) {
            // With no port name, the lookup goes by interface alone.
            return getPort(serviceEndpointInterface);
        }
        java.lang.String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so the QName's namespace is ignored. A match uses the
        // stored address and skips the interface check entirely.
        if ("LiferaySOAPIdentityProviderPortTypePort".equals(inputPortName)) {
            return getLiferaySOAPIdentityProviderPortTypePort();
        }
        else  {
            // Any other name still needs an assignable interface. The stub built for it then gets
            // the full QName as its port name, replacing the WSDD name.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://ws.usermanagement.vomanagement.cytato.org//service", "LiferaySOAPIdentityProviderService");
    }

    /**
     * Filled on the first getPorts call with the single port QName and never reset afterwards, so
     * later calls iterate the same set.
     */
    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("http://ws.usermanagement.vomanagement.cytato.org//service", "LiferaySOAPIdentityProviderPortTypePort"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(java.lang.String portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        
// The comparison is exact and case-sensitive; for example
// "liferaySOAPIdentityProviderPortTypePort", with a lower-case first letter, falls to the
// exception below.
if ("LiferaySOAPIdentityProviderPortTypePort".equals(portName)) {
            setLiferaySOAPIdentityProviderPortTypePortEndpointAddress(address);
        }
        else 
{ // Unknown Port Name
            throw new javax.xml.rpc.ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(javax.xml.namespace.QName portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        // Forwards only the local part, so whatever namespace portName carries plays no part in
        // the match.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
