package org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response.content;

/**
 * the response does not hold raw content
 * 
 * 
 */
public class NoRawContent implements RawContentLocationConfig {

    /**
     * the singleton instance
     */
    protected static NoRawContent singleton;

    /**
     * 
     * @return an instance of {@link NoRawContent}
     */
    public static NoRawContent instance() {
        // The instance is created on the first call and reused afterwards, so every NONE
        // configuration returned here is the same object.
        if (singleton == null) {
            singleton = new NoRawContent();
        }
        return singleton;
    }

    /**
     * see {@link NoRawContent}
     */
    @Override
    public RawContentLocationType getType() {
        return RawContentLocationType.NONE;
    }

    @Override
    public String toString() {
        return "NoRawContent []";
    }
}
