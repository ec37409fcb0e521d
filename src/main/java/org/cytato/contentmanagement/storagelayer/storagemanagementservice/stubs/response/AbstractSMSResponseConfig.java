package org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response;

/**
 * base implementation of {@link SMSResponseConfig}
 */
public abstract class AbstractSMSResponseConfig implements SMSResponseConfig {

    /**
     * the response type of this {@link SMSResponseConfig}
     */
    protected SMSResponseType responseType;

    /**
     * set to true if the response configuration contains references to content managed with the {@link RS2}
     */
    protected boolean useRS2;

    /**
     * 
     * @param responseType
     *            {@link #responseType}
     */
    public AbstractSMSResponseConfig(SMSResponseType responseType) {
        this.responseType = responseType;
        // Every response config starts without RS2. Callers opt in by calling useRS2(true) after
        // construction, and the flag can be changed again at any time.
        useRS2 = false;
    }

    @Override
    public boolean isUseRS2() {
        return useRS2;
    }

    @Override
    public void useRS2(boolean useRS2) {
        this.useRS2 = useRS2;
    }

    @Override
    public SMSResponseType getResponseType() {
        return responseType;
    }
}
