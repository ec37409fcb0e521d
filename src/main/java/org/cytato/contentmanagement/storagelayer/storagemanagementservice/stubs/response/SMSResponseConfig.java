package org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response;

/**
 * an {@link SMSResponseConfig} is an object that configures the response sent by the SMS
 * 
 * <ol>
 * <li> each {@link SMSResponseConfig} holds a flag to signal to the SMS that the response has to be served by picking
 * the raw content from RS2,
 * <li> each {@link SMSResponseConfig} has an associated {@link SMSResponseType} to differentiate the type of the
 * response.
 * </ol>
 * 
 * 
 */
public interface SMSResponseConfig {

    /**
     * instructs the SMS whether the response is to be populated with raw content managed by RS2
     * 
     * @param useRS2
     */
    void useRS2(boolean useRS2);

    /**
     * 
     * @return <tt>true</tt> if the instance is created to set the SMS up in order to return the response with content managed by RS2, <tt>false</tt>
     *         otherwise
     */
    boolean isUseRS2();

    /**
     * 
     * @return the {@link SMSResponseType} of this {@link SMSResponseConfig}
     */
    SMSResponseType getResponseType();

}
