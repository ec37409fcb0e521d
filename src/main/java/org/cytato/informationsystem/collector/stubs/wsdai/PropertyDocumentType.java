package org.cytato.informationsystem.collector.stubs.wsdai;

/**
 * Bean for the WS-DAI PropertyDocumentType, the property document of a data resource. The static
 * descriptor below refers to the fields by plain string names. Renaming a field or its get and set
 * methods without updating those strings breaks the XML mapping. This class declares no
 * superclass, so equality and hashing cover only the fields listed here.
 */
public class PropertyDocumentType  implements java.io.Serializable {
    /* This attribute is used as a way of globally identifying a data
     * resource
     *     in a location-independent and persistent manner.  The manner
     * in which a
     *     data resource is identified must be consistent with the
     * designs used by
     *     a service to describe how operations are targeted to a data
     * resource
     *     exposed at that service.  A Data Service registry needs to
     * be able to be
     *     able to identify whether two data services are providing
     * access to the
     *     same data resource.  For example, if a data resource's
     * abstract name is
     *     manifest as an additional endpointReference property through
     * the
     * {@code SOAP:To}
     *     element, Data Service registries may use the value of the
     *     {@code SOAP:To}
     * element to determine resource equivalence.
     */
    private org.apache.axis.types.URI dataResourceAbstractName;
    private org.cytato.informationsystem.collector.stubs.wsdai.DataResourceManagement dataResourceManagement;

    /* This optional element specifies that this data resource is,
     * from a service
     *     perspective, a data resource, derived from another
     * (parent) data
     *     resource accessed through the same service: in other
     * words, as a
     *     consequence of an invocation on that service, the realized
     * data
     *     resource would appear in the list of data resources of the
     * WS-DAI(X)
     *     {@code GetResources} operation.  The usage of the
     * references is left open
     *     (it is not dereferenced), if deleteWithParent is
     * false and onwerWithParent is alse then the data
     *     resource should be interpreted as a copy of the resource.
     * If
     *     {@code deleteWithParent} is not set, it
     * should be interpreted to be
     *     true. This field means that if this resource is deleted then
     * the
     *     parent must also be deleted, if the parent is deleted then
     * the child
     *     should also be deleted.  If the
     * {@code ownedWithParent} field is set
     *     to true then this resource is owned by the parent and is not
     * a distinct
     *     resource.  If for example, the parent is delete then the owned
     *     resource should not be returned in the list.  It should be
     * removed at
     *     the time of deletion of the parent at the same time as the
     * parental
     *     relationship is removed.
     */
    private org.cytato.informationsystem.collector.stubs.wsdai.DataResourceAddressType parentDataResource;

    /* this property contains a list of datasetMap
     * pairs relating the implicit dataset format URI for that data
     * resource to the
     * dataset format URI supported by the operation named in the
     * dataset format
     * reference.
     */
    private org.cytato.informationsystem.collector.stubs.wsdai.DatasetMapType[] datasetMap;

    /* this property contains a list of configurationMaps
     * elements defining relating
     * configuration document formats to an individual factory
     * operation from the port
     * types implemented by that data resource.
     */
    private org.cytato.informationsystem.collector.stubs.wsdai.ConfigurationMapType[] configurationMap;

    /* this property contains a list of the query languages
     * supported by query
     * operations on that data resource.
     */
    private org.cytato.informationsystem.collector.stubs.wsdai.LanguageMapType[] languageMap;

    /* The
     * {@code DataResourceDescription} element
     *                         contains a short human-readable description of the data
     * resource.
     */
    private org.cytato.informationsystem.collector.stubs.wsdai.DataResourceDescription dataResourceDescription;

    /* The
     * {@code Readable} element has boolean value of true
     * whenever the data resource allows read-only access.
     */
    private boolean readable;

    private boolean writeable;

    /* The
     * {@code ConcurrentAccess} element has boolean value of true  whenever the data resource is able to simultaneously
     * be accessed.  Does not decide whether is can be
     * updated via multiple access points
     */
    private boolean concurrentAccess;

    /* True if this data resource is able to take part in
     * transactions.  False if this data resource cannot take part in any
     * transaction.
     */
    private org.cytato.informationsystem.collector.stubs.wsdai.TransactionInitiation transactionInitiation;
    private org.cytato.informationsystem.collector.stubs.wsdai.TransactionIsolation transactionIsolation;
    private org.cytato.informationsystem.collector.stubs.wsdai.ChildSensitiveToParent childSensitiveToParent;
    private org.cytato.informationsystem.collector.stubs.wsdai.ParentSensitiveToChild parentSensitiveToChild;

    public PropertyDocumentType() {
    }

    /**
     * The parameters are in alphabetical order, not field order. The three booleans sit at
     * positions 2, 11 and 14 (concurrentAccess, readable, writeable). Swapping two of them still
     * compiles, so check positions when calling.
     */
    public PropertyDocumentType(
           org.cytato.informationsystem.collector.stubs.wsdai.ChildSensitiveToParent childSensitiveToParent,
           boolean concurrentAccess,
           org.cytato.informationsystem.collector.stubs.wsdai.ConfigurationMapType[] configurationMap,
           org.apache.axis.types.URI dataResourceAbstractName,
           org.cytato.informationsystem.collector.stubs.wsdai.DataResourceDescription dataResourceDescription,
           org.cytato.informationsystem.collector.stubs.wsdai.DataResourceManagement dataResourceManagement,
           org.cytato.informationsystem.collector.stubs.wsdai.DatasetMapType[] datasetMap,
           org.cytato.informationsystem.collector.stubs.wsdai.LanguageMapType[] languageMap,
           org.cytato.informationsystem.collector.stubs.wsdai.DataResourceAddressType parentDataResource,
           org.cytato.informationsystem.collector.stubs.wsdai.ParentSensitiveToChild parentSensitiveToChild,
           boolean readable,
           org.cytato.informationsystem.collector.stubs.wsdai.TransactionInitiation transactionInitiation,
           org.cytato.informationsystem.collector.stubs.wsdai.TransactionIsolation transactionIsolation,
           boolean writeable) {
           // The references are stored as given and the arrays are not copied. Later changes a
           // caller makes to those arrays show through this object, including in its hash code.
           this.dataResourceAbstractName = dataResourceAbstractName;
           this.dataResourceManagement = dataResourceManagement;
           this.parentDataResource = parentDataResource;
           this.datasetMap = datasetMap;
           this.configurationMap = configurationMap;
           this.languageMap = languageMap;
           this.dataResourceDescription = dataResourceDescription;
           this.readable = readable;
           this.writeable = writeable;
           this.concurrentAccess = concurrentAccess;
           this.transactionInitiation = transactionInitiation;
           this.transactionIsolation = transactionIsolation;
           this.childSensitiveToParent = childSensitiveToParent;
           this.parentSensitiveToChild = parentSensitiveToChild;
    }


    /**
     * Gets the dataResourceAbstractName value for this PropertyDocumentType.
     * 
     * @return dataResourceAbstractName   * This attribute is used as a way of globally identifying a data
     * resource
     *     in a location-independent and persistent manner.  The manner
     * in which a
     *     data resource is identified must be consistent with the
     * designs used by
     *     a service to describe how operations are targeted to a data
     * resource
     *     exposed at that service.  A Data Service registry needs to
     * be able to be
     *     able to identify whether two data services are providing
     * access to the
     *     same data resource.  For example, if a data resource's
     * abstract name is
     *     manifest as an additional endpointReference property through
     * the
     * {@code SOAP:To}
     *     element, Data Service registries may use the value of the
     *     {@code SOAP:To}
     * element to determine resource equivalence.
     */
    public org.apache.axis.types.URI getDataResourceAbstractName() {
        return dataResourceAbstractName;
    }


    /**
     * Sets the dataResourceAbstractName value for this PropertyDocumentType.
     * 
     * @param dataResourceAbstractName   * This attribute is used as a way of globally identifying a data
     * resource
     *     in a location-independent and persistent manner.  The manner
     * in which a
     *     data resource is identified must be consistent with the
     * designs used by
     *     a service to describe how operations are targeted to a data
     * resource
     *     exposed at that service.  A Data Service registry needs to
     * be able to be
     *     able to identify whether two data services are providing
     * access to the
     *     same data resource.  For example, if a data resource's
     * abstract name is
     *     manifest as an additional endpointReference property through
     * the
     * {@code SOAP:To}
     *     element, Data Service registries may use the value of the
     *     {@code SOAP:To}
     * element to determine resource equivalence.
     */
    public void setDataResourceAbstractName(org.apache.axis.types.URI dataResourceAbstractName) {
        this.dataResourceAbstractName = dataResourceAbstractName;
    }


    /**
     * Gets the dataResourceManagement value for this PropertyDocumentType.
     * 
     * @return dataResourceManagement
     */
    public org.cytato.informationsystem.collector.stubs.wsdai.DataResourceManagement getDataResourceManagement() {
        return dataResourceManagement;
    }


    /**
     * Sets the dataResourceManagement value for this PropertyDocumentType.
     * 
     * @param dataResourceManagement
     */
    public void setDataResourceManagement(org.cytato.informationsystem.collector.stubs.wsdai.DataResourceManagement dataResourceManagement) {
        this.dataResourceManagement = dataResourceManagement;
    }


    /**
     * Gets the parentDataResource value for this PropertyDocumentType.
     * 
     * @return parentDataResource   * This optional element specifies that this data resource is,
     * from a service
     *     perspective, a data resource, derived from another
     * (parent) data
     *     resource accessed through the same service: in other
     * words, as a
     *     consequence of an invocation on that service, the realized
     * data
     *     resource would appear in the list of data resources of the
     * WS-DAI(X)
     *     {@code GetResources} operation.  The usage of the
     * references is left open
     *     (it is not dereferenced), if deleteWithParent is
     * false and onwerWithParent is alse then the data
     *     resource should be interpreted as a copy of the resource.
     * If
     *     {@code deleteWithParent} is not set, it
     * should be interpreted to be
     *     true. This field means that if this resource is deleted then
     * the
     *     parent must also be deleted, if the parent is deleted then
     * the child
     *     should also be deleted.  If the
     * {@code ownedWithParent} field is set
     *     to true then this resource is owned by the parent and is not
     * a distinct
     *     resource.  If for example, the parent is delete then the owned
     *     resource should not be returned in the list.  It should be
     * removed at
     *     the time of deletion of the parent at the same time as the
     * parental
     *     relationship is removed.
     */
    public org.cytato.informationsystem.collector.stubs.wsdai.DataResourceAddressType getParentDataResource() {
        return parentDataResource;
    }


    /**
     * Sets the parentDataResource value for this PropertyDocumentType.
     * 
     * @param parentDataResource   * This optional element specifies that this data resource is,
     * from a service
     *     perspective, a data resource, derived from another
     * (parent) data
     *     resource accessed through the same service: in other
     * words, as a
     *     consequence of an invocation on that service, the realized
     * data
     *     resource would appear in the list of data resources of the
     * WS-DAI(X)
     *     {@code GetResources} operation.  The usage of the
     * references is left open
     *     (it is not dereferenced), if deleteWithParent is
     * false and onwerWithParent is alse then the data
     *     resource should be interpreted as a copy of the resource.
     * If
     *     {@code deleteWithParent} is not set, it
     * should be interpreted to be
     *     true. This field means that if this resource is deleted then
     * the
     *     parent must also be deleted, if the parent is deleted then
     * the child
     *     should also be deleted.  If the
     * {@code ownedWithParent} field is set
     *     to true then this resource is owned by the parent and is not
     * a distinct
     *     resource.  If for example, the parent is delete then the owned
     *     resource should not be returned in the list.  It should be
     * removed at
     *     the time of deletion of the parent at the same time as the
     * parental
     *     relationship is removed.
     */
    public void setParentDataResource(org.cytato.informationsystem.collector.stubs.wsdai.DataResourceAddressType parentDataResource) {
        this.parentDataResource = parentDataResource;
    }


    /**
     * Gets the datasetMap value for this PropertyDocumentType.
     * 
     * @return datasetMap   * this property contains a list of datasetMap
     * pairs relating the implicit dataset format URI for that data
     * resource to the
     * dataset format URI supported by the operation named in the
     * dataset format
     * reference.
     */
    public org.cytato.informationsystem.collector.stubs.wsdai.DatasetMapType[] getDatasetMap() {
        // Returns the internal array itself, not a copy, so writing into it changes this object.
        return datasetMap;
    }


    /**
     * Sets the datasetMap value for this PropertyDocumentType.
     * 
     * @param datasetMap   * this property contains a list of datasetMap
     * pairs relating the implicit dataset format URI for that data
     * resource to the
     * dataset format URI supported by the operation named in the
     * dataset format
     * reference.
     */
    public void setDatasetMap(org.cytato.informationsystem.collector.stubs.wsdai.DatasetMapType[] datasetMap) {
        // Stores the caller's array by reference; null is accepted and means the maps are absent.
        this.datasetMap = datasetMap;
    }

    /**
     * The index is not checked here. A null array throws NullPointerException, and an index
     * outside 0..length-1 throws ArrayIndexOutOfBoundsException.
     */
    public org.cytato.informationsystem.collector.stubs.wsdai.DatasetMapType getDatasetMap(int i) {
        return this.datasetMap[i];
    }

    public void setDatasetMap(int i, org.cytato.informationsystem.collector.stubs.wsdai.DatasetMapType _value) {
        // Only replaces an existing slot; the array never grows. To add entries, build a longer
        // array and pass it to setDatasetMap(array).
        this.datasetMap[i] = _value;
    }


    /**
     * Gets the configurationMap value for this PropertyDocumentType.
     * 
     * @return configurationMap   * this property contains a list of configurationMaps
     * elements defining relating
     * configuration document formats to an individual factory
     * operation from the port
     * types implemented by that data resource.
     */
    public org.cytato.informationsystem.collector.stubs.wsdai.ConfigurationMapType[] getConfigurationMap() {
        // Same sharing as getDatasetMap: the returned array is the stored one.
        return configurationMap;
    }


    /**
     * Sets the configurationMap value for this PropertyDocumentType.
     * 
     * @param configurationMap   * this property contains a list of configurationMaps
     * elements defining relating
     * configuration document formats to an individual factory
     * operation from the port
     * types implemented by that data resource.
     */
    public void setConfigurationMap(org.cytato.informationsystem.collector.stubs.wsdai.ConfigurationMapType[] configurationMap) {
        this.configurationMap = configurationMap;
    }

    /**
     * Same rules as the datasetMap indexed methods: no null or bounds check, and no growth.
     */
    public org.cytato.informationsystem.collector.stubs.wsdai.ConfigurationMapType getConfigurationMap(int i) {
        return this.configurationMap[i];
    }

    public void setConfigurationMap(int i, org.cytato.informationsystem.collector.stubs.wsdai.ConfigurationMapType _value) {
        this.configurationMap[i] = _value;
    }


    /**
     * Gets the languageMap value for this PropertyDocumentType.
     * 
     * @return languageMap   * this property contains a list of the query languages
     * supported by query
     * operations on that data resource.
     */
    public org.cytato.informationsystem.collector.stubs.wsdai.LanguageMapType[] getLanguageMap() {
        return languageMap;
    }


    /**
     * Sets the languageMap value for this PropertyDocumentType.
     * 
     * @param languageMap   * this property contains a list of the query languages
     * supported by query
     * operations on that data resource.
     */
    public void setLanguageMap(org.cytato.informationsystem.collector.stubs.wsdai.LanguageMapType[] languageMap) {
        this.languageMap = languageMap;
    }

    /**
     * Same rules as the datasetMap indexed methods: no null or bounds check, and no growth.
     */
    public org.cytato.informationsystem.collector.stubs.wsdai.LanguageMapType getLanguageMap(int i) {
        return this.languageMap[i];
    }

    public void setLanguageMap(int i, org.cytato.informationsystem.collector.stubs.wsdai.LanguageMapType _value) {
        this.languageMap[i] = _value;
    }


    /**
     * Gets the dataResourceDescription value for this PropertyDocumentType.
     * 
     * @return dataResourceDescription   * The
     * {@code DataResourceDescription} element
     *                         contains a short human-readable description of the data
     * resource.
     */
    public org.cytato.informationsystem.collector.stubs.wsdai.DataResourceDescription getDataResourceDescription() {
        return dataResourceDescription;
    }


    /**
     * Sets the dataResourceDescription value for this PropertyDocumentType.
     * 
     * @param dataResourceDescription   * The
     * {@code DataResourceDescription} element
     *                         contains a short human-readable description of the data
     * resource.
     */
    public void setDataResourceDescription(org.cytato.informationsystem.collector.stubs.wsdai.DataResourceDescription dataResourceDescription) {
        this.dataResourceDescription = dataResourceDescription;
    }


    /**
     * Gets the readable value for this PropertyDocumentType.
     * 
     * @return readable   * The
     * {@code Readable} element has boolean value of true
     * whenever the data resource allows read-only access.
     */
    public boolean isReadable() {
        return readable;
    }


    /**
     * Sets the readable value for this PropertyDocumentType.
     * 
     * @param readable   * The
     * {@code Readable} element has boolean value of true
     * whenever the data resource allows read-only access.
     */
    public void setReadable(boolean readable) {
        this.readable = readable;
    }


    /**
     * Gets the writeable value for this PropertyDocumentType.
     * 
     * @return writeable
     */
    public boolean isWriteable() {
        return writeable;
    }


    /**
     * Sets the writeable value for this PropertyDocumentType.
     * 
     * @param writeable
     */
    public void setWriteable(boolean writeable) {
        this.writeable = writeable;
    }


    /**
     * Gets the concurrentAccess value for this PropertyDocumentType.
     * 
     * @return concurrentAccess   * The
     * {@code ConcurrentAccess} element has boolean value of true  whenever the data resource is able to simultaneously
     * be accessed.  Does not decide whether is can be
     * updated via multiple access points
     */
    public boolean isConcurrentAccess() {
        return concurrentAccess;
    }


    /**
     * Sets the concurrentAccess value for this PropertyDocumentType.
     * 
     * @param concurrentAccess   * The
     * {@code ConcurrentAccess} element has boolean value of true  whenever the data resource is able to simultaneously
     * be accessed.  Does not decide whether is can be
     * updated via multiple access points
     */
    public void setConcurrentAccess(boolean concurrentAccess) {
        this.concurrentAccess = concurrentAccess;
    }


    /**
     * Gets the transactionInitiation value for this PropertyDocumentType.
     * 
     * @return transactionInitiation   * True if this data resource is able to take part in
     * transactions.  False if this data resource cannot take part in any
     * transaction.
     */
    public org.cytato.informationsystem.collector.stubs.wsdai.TransactionInitiation getTransactionInitiation() {
        return transactionInitiation;
    }


    /**
     * Sets the transactionInitiation value for this PropertyDocumentType.
     * 
     * @param transactionInitiation   * True if this data resource is able to take part in
     * transactions.  False if this data resource cannot take part in any
     * transaction.
     */
    public void setTransactionInitiation(org.cytato.informationsystem.collector.stubs.wsdai.TransactionInitiation transactionInitiation) {
        this.transactionInitiation = transactionInitiation;
    }


    /**
     * Gets the transactionIsolation value for this PropertyDocumentType.
     * 
     * @return transactionIsolation
     */
    public org.cytato.informationsystem.collector.stubs.wsdai.TransactionIsolation getTransactionIsolation() {
        return transactionIsolation;
    }


    /**
     * Sets the transactionIsolation value for this PropertyDocumentType.
     * 
     * @param transactionIsolation
     */
    public void setTransactionIsolation(org.cytato.informationsystem.collector.stubs.wsdai.TransactionIsolation transactionIsolation) {
        this.transactionIsolation = transactionIsolation;
    }


    /**
     * Gets the childSensitiveToParent value for this PropertyDocumentType.
     * 
     * @return childSensitiveToParent
     */
    public org.cytato.informationsystem.collector.stubs.wsdai.ChildSensitiveToParent getChildSensitiveToParent() {
        return childSensitiveToParent;
    }


    /**
     * Sets the childSensitiveToParent value for this PropertyDocumentType.
     * 
     * @param childSensitiveToParent
     */
    public void setChildSensitiveToParent(org.cytato.informationsystem.collector.stubs.wsdai.ChildSensitiveToParent childSensitiveToParent) {
        this.childSensitiveToParent = childSensitiveToParent;
    }


    /**
     * Gets the parentSensitiveToChild value for this PropertyDocumentType.
     * 
     * @return parentSensitiveToChild
     */
    public org.cytato.informationsystem.collector.stubs.wsdai.ParentSensitiveToChild getParentSensitiveToChild() {
        return parentSensitiveToChild;
    }


    /**
     * Sets the parentSensitiveToChild value for this PropertyDocumentType.
     * 
     * @param parentSensitiveToChild
     */
    public void setParentSensitiveToChild(org.cytato.informationsystem.collector.stubs.wsdai.ParentSensitiveToChild parentSensitiveToChild) {
        this.parentSensitiveToChild = parentSensitiveToChild;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * Compares all fourteen properties, where a null matches only a null. Arrays go through
     * Arrays.equals, so element order counts: [a, b] and [b, a] differ, and a null array never
     * equals an empty one. Only this instance is locked; the other object's values are read
     * through its unsynchronized getters. __equalsCalc holds the argument during the comparison,
     * so a cycle that leads back here answers true only for that same object.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof PropertyDocumentType)) return false;
        PropertyDocumentType other = (PropertyDocumentType) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = 
            ((this.dataResourceAbstractName==null && other.getDataResourceAbstractName()==null) || 
             (this.dataResourceAbstractName!=null &&
              this.dataResourceAbstractName.equals(other.getDataResourceAbstractName()))) &&
            ((this.dataResourceManagement==null && other.getDataResourceManagement()==null) || 
             (this.dataResourceManagement!=null &&
              this.dataResourceManagement.equals(other.getDataResourceManagement()))) &&
            ((this.parentDataResource==null && other.getParentDataResource()==null) || 
             (this.parentDataResource!=null &&
              this.parentDataResource.equals(other.getParentDataResource()))) &&
            ((this.datasetMap==null && other.getDatasetMap()==null) || 
             (this.datasetMap!=null &&
              java.util.Arrays.equals(this.datasetMap, other.getDatasetMap()))) &&
            ((this.configurationMap==null && other.getConfigurationMap()==null) || 
             (this.configurationMap!=null &&
              java.util.Arrays.equals(this.configurationMap, other.getConfigurationMap()))) &&
            ((this.languageMap==null && other.getLanguageMap()==null) || 
             (this.languageMap!=null &&
              java.util.Arrays.equals(this.languageMap, other.getLanguageMap()))) &&
            ((this.dataResourceDescription==null && other.getDataResourceDescription()==null) || 
             (this.dataResourceDescription!=null &&
              this.dataResourceDescription.equals(other.getDataResourceDescription()))) &&
            this.readable == other.isReadable() &&
            this.writeable == other.isWriteable() &&
            this.concurrentAccess == other.isConcurrentAccess() &&
            ((this.transactionInitiation==null && other.getTransactionInitiation()==null) || 
             (this.transactionInitiation!=null &&
              this.transactionInitiation.equals(other.getTransactionInitiation()))) &&
            ((this.transactionIsolation==null && other.getTransactionIsolation()==null) || 
             (this.transactionIsolation!=null &&
              this.transactionIsolation.equals(other.getTransactionIsolation()))) &&
            ((this.childSensitiveToParent==null && other.getChildSensitiveToParent()==null) || 
             (this.childSensitiveToParent!=null &&
              this.childSensitiveToParent.equals(other.getChildSensitiveToParent()))) &&
            ((this.parentSensitiveToChild==null && other.getParentSensitiveToChild()==null) || 
             (this.parentSensitiveToChild!=null &&
              this.parentSensitiveToChild.equals(other.getParentSensitiveToChild())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A reentrant call during the same computation returns 0, so a cycle through the fields
        // cannot recurse without end.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds each part, so the result ignores array order even though equals
        // does not. Equal objects still get equal hashes. For example, all references null and all
        // three flags false gives 1 + 3 × 1237 = 3712. The int sum wraps silently on overflow.
        int _hashCode = 1;
        if (getDataResourceAbstractName() != null) {
            _hashCode += getDataResourceAbstractName().hashCode();
        }
        if (getDataResourceManagement() != null) {
            _hashCode += getDataResourceManagement().hashCode();
        }
        if (getParentDataResource() != null) {
            _hashCode += getParentDataResource().hashCode();
        }
        // Null elements and elements that are themselves arrays add nothing. An empty array adds
        // nothing either, so a null array and an empty one hash alike while equals tells them
        // apart.
        if (getDatasetMap() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getDatasetMap());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getDatasetMap(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getConfigurationMap() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getConfigurationMap());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getConfigurationMap(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getLanguageMap() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getLanguageMap());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getLanguageMap(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getDataResourceDescription() != null) {
            _hashCode += getDataResourceDescription().hashCode();
        }
        // Boolean.TRUE hashes to 1231 and Boolean.FALSE to 1237. For example, readable true,
        // writeable false and concurrentAccess true add 1231 + 1237 + 1231 = 3699.
        _hashCode += (isReadable() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        _hashCode += (isWriteable() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        _hashCode += (isConcurrentAccess() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        if (getTransactionInitiation() != null) {
            _hashCode += getTransactionInitiation().hashCode();
        }
        if (getTransactionIsolation() != null) {
            _hashCode += getTransactionIsolation().hashCode();
        }
        if (getChildSensitiveToParent() != null) {
            _hashCode += getChildSensitiveToParent().hashCode();
        }
        if (getParentSensitiveToChild() != null) {
            _hashCode += getParentSensitiveToChild().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(PropertyDocumentType.class, true);

    static {
        // Only parentDataResource and the three map arrays are given setMinOccurs(0) below and so
        // are declared optional. The remaining elements keep the descriptor's default minimum
        // occurrence.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.ggf.org/namespaces/2005/12/WS-DAI", "PropertyDocumentType"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("dataResourceAbstractName");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.ggf.org/namespaces/2005/12/WS-DAI", "DataResourceAbstractName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "anyURI"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("dataResourceManagement");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.ggf.org/namespaces/2005/12/WS-DAI", "DataResourceManagement"));
        // The leading '>' names the anonymous type declared inside the element of the same name,
        // which is how Axis refers to such types. The other '>' types below follow the same form.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.ggf.org/namespaces/2005/12/WS-DAI", ">DataResourceManagement"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("parentDataResource");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.ggf.org/namespaces/2005/12/WS-DAI", "ParentDataResource"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.ggf.org/namespaces/2005/12/WS-DAI", "DataResourceAddressType"));
        elemField.setMinOccurs(0);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("datasetMap");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.ggf.org/namespaces/2005/12/WS-DAI", "DatasetMap"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.ggf.org/namespaces/2005/12/WS-DAI", "DatasetMapType"));
        elemField.setMinOccurs(0);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("configurationMap");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.ggf.org/namespaces/2005/12/WS-DAI", "ConfigurationMap"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.ggf.org/namespaces/2005/12/WS-DAI", "ConfigurationMapType"));
        elemField.setMinOccurs(0);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("languageMap");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.ggf.org/namespaces/2005/12/WS-DAI", "LanguageMap"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.ggf.org/namespaces/2005/12/WS-DAI", "LanguageMapType"));
        elemField.setMinOccurs(0);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("dataResourceDescription");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.ggf.org/namespaces/2005/12/WS-DAI", "DataResourceDescription"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.ggf.org/namespaces/2005/12/WS-DAI", ">DataResourceDescription"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("readable");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.ggf.org/namespaces/2005/12/WS-DAI", "Readable"));
        // Readable, Writeable and ConcurrentAccess map to primitive booleans, which cannot be
        // null. If one is missing from the XML, its field keeps the false it got from the
        // no-argument constructor.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("writeable");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.ggf.org/namespaces/2005/12/WS-DAI", "Writeable"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("concurrentAccess");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.ggf.org/namespaces/2005/12/WS-DAI", "ConcurrentAccess"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("transactionInitiation");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.ggf.org/namespaces/2005/12/WS-DAI", "TransactionInitiation"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.ggf.org/namespaces/2005/12/WS-DAI", ">TransactionInitiation"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("transactionIsolation");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.ggf.org/namespaces/2005/12/WS-DAI", "TransactionIsolation"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.ggf.org/namespaces/2005/12/WS-DAI", ">TransactionIsolation"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("childSensitiveToParent");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.ggf.org/namespaces/2005/12/WS-DAI", "ChildSensitiveToParent"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.ggf.org/namespaces/2005/12/WS-DAI", ">ChildSensitiveToParent"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("parentSensitiveToChild");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.ggf.org/namespaces/2005/12/WS-DAI", "ParentSensitiveToChild"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.ggf.org/namespaces/2005/12/WS-DAI", ">ParentSensitiveToChild"));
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
        // mechType is not used. Each call builds a fresh serializer bound to the one shared static
        // descriptor.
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
        // mechType is not used. Each call builds a fresh deserializer bound to the same shared
        // descriptor, so it fills fields through the same string names.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
