/*
 * Builds client stubs for the group manager port on top of the Axis client Service. Two mutable
 * fields are read each time a stub is built: the endpoint address string and the WSDD port name. A
 * setter therefore has to run before a stub is requested for that stub to use the new value.
 * Lookups by port name and lookups by interface both lead to the same stub construction. The
 * generic setEndpointAddress methods accept only the one known port name and forward to the
 * address setter.
 */
package org.cytato.vomanagement.usermanagement.ws.service;

public class LiferaySOAPGroupManagerServiceLocator extends org.apache.axis.client.Service implements org.cytato.vomanagement.usermanagement.ws.service.LiferaySOAPGroupManagerService {

    public LiferaySOAPGroupManagerServiceLocator() {
    }


    /**
     * Hands the engine configuration to the Axis Service superclass; the other fields keep their
     * defaults.
     */
    public LiferaySOAPGroupManagerServiceLocator(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    /**
     * Passes a WSDL location and a service QName to the Axis Service superclass, which reads the
     * service description from them.
     */
    public LiferaySOAPGroupManagerServiceLocator(java.lang.String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for LiferaySOAPGroupManagerPortTypePort
    private java.lang.String LiferaySOAPGroupManagerPortTypePort_address = "http://localhost:8080/wsrf/services/";

    /**
     * Returns the stored endpoint string. It starts as a local default and changes through
     * setLiferaySOAPGroupManagerPortTypePortEndpointAddress or setEndpointAddress.
     */
    public java.lang.String getLiferaySOAPGroupManagerPortTypePortAddress() {
        return LiferaySOAPGroupManagerPortTypePort_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String LiferaySOAPGroupManagerPortTypePortWSDDServiceName = "LiferaySOAPGroupManagerPortTypePort";

    public java.lang.String getLiferaySOAPGroupManagerPortTypePortWSDDServiceName() {
        return LiferaySOAPGroupManagerPortTypePortWSDDServiceName;
    }

    /**
     * The name set here is used as the port name of each stub built after this call.
     */
    public void setLiferaySOAPGroupManagerPortTypePortWSDDServiceName(java.lang.String name) {
        LiferaySOAPGroupManagerPortTypePortWSDDServiceName = name;
    }

    public org.cytato.vomanagement.usermanagement.ws.LiferaySOAPGroupManagerPortType getLiferaySOAPGroupManagerPortTypePort() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            // The stored address is parsed only now, so an unparsable string set earlier shows up
            // here as a ServiceException that wraps the MalformedURLException.
            endpoint = new java.net.URL(LiferaySOAPGroupManagerPortTypePort_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getLiferaySOAPGroupManagerPortTypePort(endpoint);
    }

    public org.cytato.vomanagement.usermanagement.ws.LiferaySOAPGroupManagerPortType getLiferaySOAPGroupManagerPortTypePort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            // Each call creates a new stub bound to the given URL and to this service; no stub is
            // cached or shared between calls.
            org.cytato.vomanagement.usermanagement.ws.bindings.LiferaySOAPGroupManagerPortTypeSOAPBindingStub _stub = new org.cytato.vomanagement.usermanagement.ws.bindings.LiferaySOAPGroupManagerPortTypeSOAPBindingStub(portAddress, this);
            _stub.setPortName(getLiferaySOAPGroupManagerPortTypePortWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // An AxisFault while building the stub yields null instead of an exception, so callers
            // must check the result; the addressing locator does.
            return null;
        }
    }

    /**
     * Only stores the string; it is not checked until a stub is built from it.
     */
    public void setLiferaySOAPGroupManagerPortTypePortEndpointAddress(java.lang.String address) {
        LiferaySOAPGroupManagerPortTypePort_address = address;
    }


    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(java.lang.Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // An interface passes if it is LiferaySOAPGroupManagerPortType or a subtype of it. Any
            // Throwable raised here, such as a bad stored URL or a NullPointerException from a
            // null interface, is wrapped in a ServiceException.
            if (org.cytato.vomanagement.usermanagement.ws.LiferaySOAPGroupManagerPortType.class.isAssignableFrom(serviceEndpointInterface)) {
                org.cytato.vomanagement.usermanagement.ws.bindings.LiferaySOAPGroupManagerPortTypeSOAPBindingStub _stub = new org.cytato.vomanagement.usermanagement.ws.bindings.LiferaySOAPGroupManagerPortTypeSOAPBindingStub(new java.net.URL(LiferaySOAPGroupManagerPortTypePort_address), this);
                _stub.setPortName(getLiferaySOAPGroupManagerPortTypePortWSDDServiceName());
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
        if ("LiferaySOAPGroupManagerPortTypePort".equals(inputPortName)) {
            return getLiferaySOAPGroupManagerPortTypePort();
        }
        else  {
            // Any other name still needs an assignable interface. The stub built for it is then
            // given the full QName as its port name in place of the WSDD name.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://ws.usermanagement.vomanagement.cytato.org//service", "LiferaySOAPGroupManagerService");
    }

    /**
     * Filled on the first getPorts call with the single port QName and never reset afterwards, so
     * later calls iterate the same set.
     */
    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("http://ws.usermanagement.vomanagement.cytato.org//service", "LiferaySOAPGroupManagerPortTypePort"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(java.lang.String portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        
// The comparison is exact and case-sensitive; for example "liferaySOAPGroupManagerPortTypePort",
// with a lower-case first letter, falls to the exception below.
if ("LiferaySOAPGroupManagerPortTypePort".equals(portName)) {
            setLiferaySOAPGroupManagerPortTypePortEndpointAddress(address);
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
