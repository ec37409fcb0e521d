package org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response.content;

/**
 * {@link RawContentLocationConfig} for the raw content in the response
 * 
 * 
 */
public class RawContentInMessage implements RawContentLocationConfig {

    /**
     * the singleton instance
     */
    protected static RawContentInMessage singleton;

    /**
     * 
     * @return an instance of {@link RawContentInMessage}
     */
    public static RawContentInMessage instance() {
        // The instance is created on the first call and returned unchanged on every later call, so
        // INMESSAGE configurations share one object.
        if (singleton == null) {
            singleton = new RawContentInMessage();
        }
        return singleton;
    }

    /**
     * see {@link RawContentInMessage}
     */
    @Override
    public RawContentLocationType getType() {
        return RawContentLocationType.INMESSAGE;
    }

    @Override
    public String toString() {
        return "RawContentInMessage []";
    }
}
