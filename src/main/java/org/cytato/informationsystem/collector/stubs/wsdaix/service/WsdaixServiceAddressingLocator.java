/*
 * Resolves a port from a WS-Addressing endpoint reference. It turns the reference's address into a
 * URL, reuses the inherited URL-based lookup, and attaches addressing headers to the stub it
 * returns.
 */
package org.cytato.informationsystem.collector.stubs.wsdaix.service;

import org.cytato.informationsystem.collector.stubs.wsdaix.XMLCollectionAccessPT;

public class WsdaixServiceAddressingLocator extends WsdaixServiceLocator implements WsdaixServiceAddressing{
    public WsdaixServiceAddressingLocator() {
    }

    public XMLCollectionAccessPT getXMLCollectionAccessPTPort(org.apache.axis.message.addressing.EndpointReferenceType ref) throws javax.xml.rpc.ServiceException {
      org.apache.axis.message.addressing.AttributedURI addr = ref.getAddress();
      // A reference without an address cannot be resolved, so it fails with a ServiceException.
      if (addr == null)
        throw new javax.xml.rpc.ServiceException("No address in EndpointReference");
      java.net.URL endpoint;
      try {
        // The address text must parse as a URL; a parse failure is wrapped in a ServiceException.
        endpoint = new java.net.URL(addr.toString());
      }
      catch (java.net.MalformedURLException e) {
        throw new javax.xml.rpc.ServiceException (e);
      }
      XMLCollectionAccessPT port = getXMLCollectionAccessPTPort(endpoint);
      if (port != null) {
        // The To address and reference properties are stored on the stub under the shared-headers
        // property, so calls made through this port can carry them.
        org.apache.axis.message.addressing.AddressingHeaders headers = new org.apache.axis.message.addressing.AddressingHeaders();
        headers.setTo(addr);
        headers.setReferenceProperties(ref.getProperties());
        ((javax.xml.rpc.Stub)port)._setProperty("org.apache.axis.message.addressing.SHARED_HEADERS",headers);
      }
      return port;    }

}
