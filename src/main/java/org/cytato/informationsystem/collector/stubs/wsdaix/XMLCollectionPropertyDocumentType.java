/*
 * Holds the WS-DAIX collection property document as an Axis bean: a top-level collection, a
 * document count and three capability flags, on top of the fields inherited from the WS-DAI
 * property document. Getters and setters read and write the fields directly. equals and hashCode
 * combine these fields with the superclass results and guard against endless recursion through
 * object cycles. A static TypeDesc maps each Java field to its XML element name and schema type,
 * and the serializer and deserializer factories hand that descriptor to the Axis bean serializers,
 * which turn instances into SOAP content and back.
 */
package org.cytato.informationsystem.collector.stubs.wsdaix;

public class XMLCollectionPropertyDocumentType  extends org.cytato.informationsystem.collector.stubs.wsdai.PropertyDocumentType  implements java.io.Serializable {
    /**
     * May be null; when both sides are null equals counts it as a match, and hashCode adds nothing
     * for it.
     */
    private org.cytato.informationsystem.collector.stubs.wsdaix.CollectionType topLevelCollection;

    private long numberOfDocuments;

    /**
     * The three flags are primitives, so they read false until set when the no-arg constructor is
     * used.
     */
    private boolean supportsCollections;

    private boolean supportsCollectionNesting;

    private boolean supportsSchemas;

    /**
     * The no-arg constructor lets the bean deserializer create an empty instance and then fill it
     * through the setters.
     */
    public XMLCollectionPropertyDocumentType() {
    }

    /**
     * The parameter order differs from the field order: nesting comes before collections and the
     * collection comes last, so positional callers must follow this order.
     */
    public XMLCollectionPropertyDocumentType(
           long numberOfDocuments,
           boolean supportsCollectionNesting,
           boolean supportsCollections,
           boolean supportsSchemas,
           org.cytato.informationsystem.collector.stubs.wsdaix.CollectionType topLevelCollection) {
        this.topLevelCollection = topLevelCollection;
        this.numberOfDocuments = numberOfDocuments;
        this.supportsCollections = supportsCollections;
        this.supportsCollectionNesting = supportsCollectionNesting;
        this.supportsSchemas = supportsSchemas;
    }


    /**
     * Gets the topLevelCollection value for this XMLCollectionPropertyDocumentType.
     * 
     * @return topLevelCollection
     */
    public org.cytato.informationsystem.collector.stubs.wsdaix.CollectionType getTopLevelCollection() {
        return topLevelCollection;
    }


    /**
     * Sets the topLevelCollection value for this XMLCollectionPropertyDocumentType.
     * 
     * @param topLevelCollection
     */
    public void setTopLevelCollection(org.cytato.informationsystem.collector.stubs.wsdaix.CollectionType topLevelCollection) {
        this.topLevelCollection = topLevelCollection;
    }


    /**
     * Gets the numberOfDocuments value for this XMLCollectionPropertyDocumentType.
     * 
     * @return numberOfDocuments
     */
    public long getNumberOfDocuments() {
        return numberOfDocuments;
    }


    /**
     * Sets the numberOfDocuments value for this XMLCollectionPropertyDocumentType.
     * 
     * @param numberOfDocuments
     */
    public void setNumberOfDocuments(long numberOfDocuments) {
        this.numberOfDocuments = numberOfDocuments;
    }


    /**
     * Gets the supportsCollections value for this XMLCollectionPropertyDocumentType.
     * 
     * @return supportsCollections
     */
    public boolean isSupportsCollections() {
        return supportsCollections;
    }


    /**
     * Sets the supportsCollections value for this XMLCollectionPropertyDocumentType.
     * 
     * @param supportsCollections
     */
    public void setSupportsCollections(boolean supportsCollections) {
        this.supportsCollections = supportsCollections;
    }


    /**
     * Gets the supportsCollectionNesting value for this XMLCollectionPropertyDocumentType.
     * 
     * @return supportsCollectionNesting
     */
    public boolean isSupportsCollectionNesting() {
        return supportsCollectionNesting;
    }


    /**
     * Sets the supportsCollectionNesting value for this XMLCollectionPropertyDocumentType.
     * 
     * @param supportsCollectionNesting
     */
    public void setSupportsCollectionNesting(boolean supportsCollectionNesting) {
        this.supportsCollectionNesting = supportsCollectionNesting;
    }


    /**
     * Gets the supportsSchemas value for this XMLCollectionPropertyDocumentType.
     * 
     * @return supportsSchemas
     */
    public boolean isSupportsSchemas() {
        return supportsSchemas;
    }


    /**
     * Sets the supportsSchemas value for this XMLCollectionPropertyDocumentType.
     * 
     * @param supportsSchemas
     */
    public void setSupportsSchemas(boolean supportsSchemas) {
        this.supportsSchemas = supportsSchemas;
    }

    /**
     * Holds the object being compared while equals runs, so a nested call reached through a cycle
     * returns an identity check instead of recursing forever.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        // instanceof also rejects null before the cast.
        if (!(obj instanceof XMLCollectionPropertyDocumentType)) return false;
        XMLCollectionPropertyDocumentType other = (XMLCollectionPropertyDocumentType) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // The marker is set before the field comparison and cleared afterwards; synchronized keeps
        // other threads from seeing it mid-comparison.
        __equalsCalc = obj;
        boolean _equals;
        // The superclass comparison runs first and && short-circuits, so the fields here are
        // compared only when the inherited part matches.
        _equals = super.equals(obj) && 
            ((this.topLevelCollection==null && other.getTopLevelCollection()==null) || 
             (this.topLevelCollection!=null &&
              this.topLevelCollection.equals(other.getTopLevelCollection()))) &&
            this.numberOfDocuments == other.getNumberOfDocuments() &&
            this.supportsCollections == other.isSupportsCollections() &&
            this.supportsCollectionNesting == other.isSupportsCollectionNesting() &&
            this.supportsSchemas == other.isSupportsSchemas();
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while a hash is being computed; a re-entrant call through a cycle returns 0 instead of
     * recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getTopLevelCollection() != null) {
            _hashCode += getTopLevelCollection().hashCode();
        }
        // The hash is a plain sum, e.g. 5 documents with all three flags true add 5 + 3 × 1231 =
        // 3698 to the superclass and collection hashes.
        _hashCode += new Long(getNumberOfDocuments()).hashCode();
        _hashCode += (isSupportsCollections() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        _hashCode += (isSupportsCollectionNesting() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        _hashCode += (isSupportsSchemas() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        // Cleared before returning so later calls compute the hash again.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(XMLCollectionPropertyDocumentType.class, true);

    static {
        // The static block runs once per class load and registers the element descriptions the
        // bean serializer uses for every instance.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.ggf.org/namespaces/2005/12/WS-DAIX", "XMLCollectionPropertyDocumentType"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        // The field name must match the bean property name, or the serializer cannot find the
        // getter and setter for this element.
        elemField.setFieldName("topLevelCollection");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.ggf.org/namespaces/2005/12/WS-DAIX", "TopLevelCollection"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.ggf.org/namespaces/2005/12/WS-DAIX", "CollectionType"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("numberOfDocuments");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.ggf.org/namespaces/2005/12/WS-DAIX", "NumberOfDocuments"));
        // The count maps to the XML Schema long type, matching the Java long field.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("supportsCollections");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.ggf.org/namespaces/2005/12/WS-DAIX", "SupportsCollections"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("supportsCollectionNesting");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.ggf.org/namespaces/2005/12/WS-DAIX", "SupportsCollectionNesting"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("supportsSchemas");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.ggf.org/namespaces/2005/12/WS-DAIX", "SupportsSchemas"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the shared descriptor built in the static block.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // The mechanism type is ignored; each call builds a new bean serializer that uses the
        // shared descriptor.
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
        // Mirrors the serializer factory, so reading and writing use the same field-to-element
        // mapping.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
