package org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response.content;

/**
 * the response returns raw content as a {@link RawContentLocationType#AS_URL URL}
 * 
 * 
 */
public class RawContentAsUrl implements RawContentLocationConfig {

    /**
     * the singleton instance
     */
    protected static RawContentAsUrl singleton;

    /**
     * 
     * @return an instance of {@link RawContentAsUrl}
     */
    public static RawContentAsUrl instance() {
        // The instance is created lazily and shared, so all AS_URL configurations obtained through
        // this method are one and the same object.
        if (singleton == null) {
            singleton = new RawContentAsUrl();
        }
        return singleton;
    }

    /**
     * see {@link RawContentAsUrl}
     */
    @Override
    public RawContentLocationType getType() {
        return RawContentLocationType.AS_URL;
    }

    @Override
    public String toString() {
        return "RawContentAsUrl []";
    }
}
