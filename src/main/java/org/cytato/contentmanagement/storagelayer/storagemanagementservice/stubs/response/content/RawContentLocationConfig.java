package org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response.content;

/**
 * {@link RawContentLocationConfig} defines the
 * {@link RawContentLocationType} to be used.
 * 
 * 
 */
public interface RawContentLocationConfig {

    /**
     * 
     * @return the specific {@link RawContentLocationType} of this
     *         {@link RawContentLocationConfig} instance
     */
    RawContentLocationType getType();

}
