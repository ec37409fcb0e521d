/*
 * Holds the three optional parts of a WS-DAI factory request on top of whatever BaseRequestType
 * carries: a port type QName, a configuration document and an addressing endpoint reference.
 * Apache Axis turns it to and from XML. The static block builds one shared TypeDesc that maps each
 * field to its XML element, and the serializer and deserializer factories pass that descriptor to
 * Axis bean (de)serializers, which reach the fields through the getters and setters. equals and
 * hashCode include the superclass result and use per-instance flags to stop endless recursion
 * through cyclic object graphs.
 */
package org.cytato.informationsystem.collector.stubs.wsdai;

public class FactoryRequestType extends org.cytato.informationsystem.collector.stubs.wsdai.BaseRequestType  implements java.io.Serializable {
    /**
     * Any of the three fields may stay null, since the type descriptor marks each element
     * minOccurs 0.
     */
    private javax.xml.namespace.QName portTypeQName;

    private org.cytato.informationsystem.collector.stubs.wsdai.ConfigurationDocumentType configurationDocument;

    private org.w3.www._2005._08.addressing.EndpointReferenceType preferredTargetService;

    /**
     * The Axis bean deserializer needs this no-argument constructor to create an instance before
     * filling it through the setters.
     */
    public FactoryRequestType() {
    }

    /**
     * Parameters come in alphabetical order, not field order, so a caller passes the configuration
     * document first and the port type QName second.
     */
    public FactoryRequestType(
           org.cytato.informationsystem.collector.stubs.wsdai.ConfigurationDocumentType configurationDocument,
           javax.xml.namespace.QName portTypeQName,
           org.w3.www._2005._08.addressing.EndpointReferenceType preferredTargetService) {
           this.portTypeQName = portTypeQName;
           this.configurationDocument = configurationDocument;
           this.preferredTargetService = preferredTargetService;
    }


    /**
     * Gets the portTypeQName value for this FactoryRequestType.
     * 
     * @return portTypeQName
     */
    public javax.xml.namespace.QName getPortTypeQName() {
        return portTypeQName;
    }


    /**
     * Sets the portTypeQName value for this FactoryRequestType.
     * 
     * @param portTypeQName
     */
    public void setPortTypeQName(javax.xml.namespace.QName portTypeQName) {
        this.portTypeQName = portTypeQName;
    }


    /**
     * Gets the configurationDocument value for this FactoryRequestType.
     * 
     * @return configurationDocument
     */
    public org.cytato.informationsystem.collector.stubs.wsdai.ConfigurationDocumentType getConfigurationDocument() {
        return configurationDocument;
    }


    /**
     * Sets the configurationDocument value for this FactoryRequestType.
     * 
     * @param configurationDocument
     */
    public void setConfigurationDocument(org.cytato.informationsystem.collector.stubs.wsdai.ConfigurationDocumentType configurationDocument) {
        this.configurationDocument = configurationDocument;
    }


    /**
     * Gets the preferredTargetService value for this FactoryRequestType.
     * 
     * @return preferredTargetService
     */
    public org.w3.www._2005._08.addressing.EndpointReferenceType getPreferredTargetService() {
        return preferredTargetService;
    }


    /**
     * Sets the preferredTargetService value for this FactoryRequestType.
     * 
     * @param preferredTargetService
     */
    public void setPreferredTargetService(org.w3.www._2005._08.addressing.EndpointReferenceType preferredTargetService) {
        this.preferredTargetService = preferredTargetService;
    }

    /**
     * Holds the object under comparison while equals runs, and the method is synchronized so only
     * one call on this instance uses it at a time; if a field's equals leads back here, the nested
     * call returns whether it sees that same object instead of recursing forever.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument fails instanceof and returns false here, before the cast.
        if (!(obj instanceof FactoryRequestType)) return false;
        FactoryRequestType other = (FactoryRequestType) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The superclass part is checked first and && short-circuits, so field comparisons run
        // only when it matches; each field counts as equal when both sides are null or this side's
        // equals accepts the other's value.
        _equals = super.equals(obj) && 
            ((this.portTypeQName==null && other.getPortTypeQName()==null) || 
             (this.portTypeQName!=null &&
              this.portTypeQName.equals(other.getPortTypeQName()))) &&
            ((this.configurationDocument==null && other.getConfigurationDocument()==null) || 
             (this.configurationDocument!=null &&
              this.configurationDocument.equals(other.getConfigurationDocument()))) &&
            ((this.preferredTargetService==null && other.getPreferredTargetService()==null) || 
             (this.preferredTargetService!=null &&
              this.preferredTargetService.equals(other.getPreferredTargetService())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while a hash is being computed, so a cyclic reference back into this object contributes
     * 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from the superclass hash and adds each non-null field's hash, with int overflow
        // wrapping; a superclass hash of 10, field hashes 5 and 7 and a null third field give 22.
        int _hashCode = super.hashCode();
        if (getPortTypeQName() != null) {
            _hashCode += getPortTypeQName().hashCode();
        }
        if (getConfigurationDocument() != null) {
            _hashCode += getConfigurationDocument().hashCode();
        }
        if (getPreferredTargetService() != null) {
            _hashCode += getPreferredTargetService().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(FactoryRequestType.class, true);

    static {
        // Runs once at class load and is shared by every instance; each ElementDesc ties a Java
        // field name to its XML element name and schema type.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.ggf.org/namespaces/2005/12/WS-DAI", "FactoryRequestType"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("portTypeQName");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.ggf.org/namespaces/2005/12/WS-DAI", "PortTypeQName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "QName"));
        elemField.setMinOccurs(0);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("configurationDocument");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.ggf.org/namespaces/2005/12/WS-DAI", "ConfigurationDocument"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.ggf.org/namespaces/2005/12/WS-DAI", "ConfigurationDocumentType"));
        elemField.setMinOccurs(0);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("preferredTargetService");
        // Unlike the other two, this element name has an empty namespace, so it is written and
        // read unqualified.
        elemField.setXmlName(new javax.xml.namespace.QName("", "PreferredTargetService"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2005/08/addressing", "EndpointReferenceType"));
        elemField.setMinOccurs(0);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // The mechanism type argument is not used; the returned BeanSerializer walks the fields
        // listed in typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanSerializer(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static org.apache.axis.encoding.Deserializer getDeserializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Builds a BeanDeserializer from the same typeDesc, which relies on the public no-argument
        // constructor and the setters.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
