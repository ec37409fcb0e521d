/*
 * Response configuration requesting only an OID: it fixes the response type to OID and adds a
 * toString.
 */
package org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response;

/**
 * {@link SMSResponse} for {@link OID}s
 * 
 */
public class OIDResponse extends AbstractSMSResponseConfig {

    public OIDResponse() {
        super(SMSResponseType.OID);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("OIDResponse [useRS2=");
        // Shows false unless useRS2(true) was called, since the superclass constructor sets it
        // false.
        builder.append(useRS2);
        builder.append("]");
        return builder.toString();
    }

}
