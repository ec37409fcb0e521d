package org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.StorageHint;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response.content.NoRawContent;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response.content.RawContentAsUrl;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response.content.RawContentInLocation;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response.content.RawContentInMessage;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response.content.RawContentLocationConfig;

/**
 * {@link SMSResponse} for information objects. Configured with:
 * <ol>
 * <li>a {@link RawContentLocationConfig}, that defines whether the response is returned with or without raw content</li>
 * <li>a list of {@link StorageHint}s for the parameterization of the response</li>
 * 
 * </ol>
 * 
 * Some convenient method to directly instantiate this object are defined in this class
 * <ol>
 * <li> {@link #plainInformationObject()} returns
 * a response containing the information object serialized without content and properties</li>
 * 
 * <li> {@link #plainInformationObjectWithProperties()} returns
 * a response containing the information object with the content represented as a url</li>
 * 
 * <li> {@link #completeInformationObject()} returns
 * a response containing the full information object serialized without content, and with properties</li>
 * 
 * <li>{@link #plainInformationObjectWithContent(String)} returns
 * a response containing the information object serialized with the content at a given location
 * and no properties</li>
 * 
 * <li>{@link #plainInformationObjectWithContentInMessage()} returns
 * a response containing the information object serialized with the content in the message itself
 * and no properties</li>
 * 
 * <li>{@link #completeInformationObjectWithContent(String)} returns
 * a response containing the full information object serialized with the content at a given location</li>
 * 
 * <li>{@link #completeInformationObjectWithContentInMessage()} returns
 * a response containing the full information object serialized with the content in the message itself</li>
 * </ol>
 */
public class InformationObjectResponse extends AbstractSMSResponseConfig {

    /**
     * configuration for the content to be returned
     */
    protected RawContentLocationConfig location;

    /**
     * list of hints
     */
    protected List<StorageHint> hints;

    /**
     * returns an instance of {@link InformationObjectResponse} created with configuration:
     * <ol>
     * <li> {@link RawContentLocationType#NONE} - the content is not retrieved
     * <li> {@link StorageHint}s: <tt>{ return-plain-object: true }</tt>
     * </ol>
     * 
     * @return an instance of {@link InformationObjectResponse} with configuration {@link RawContentLocationType#NONE},
     *         {@link StorageHint}s: <tt>{ return-plain-object: true }</tt>
     */
    public static InformationObjectResponse plainInformationObject() {
        // A fresh LinkedList is built on every call, so each response owns a mutable hints list
        // and callers may append further hints to it.
        List<StorageHint> hints = new LinkedList<>();
        // The hint value is the string "true", produced by String.valueOf(Boolean.TRUE), not a
        // boolean.
        hints.add(new StorageHint("return-plain-object", String.valueOf(Boolean.TRUE)));
        return new InformationObjectResponse(NoRawContent.instance(), hints);
    }

    /**
     * returns an instance of {@link InformationObjectResponse} created with configuration:
     * <ol>
     * <li> {@link RawContentLocationType#AS_URL} - the content is not retrieved but just represented as a URL
     * <li> {@link StorageHint}s: <tt>{ return-object-without-references: true }</tt>
     * </ol>
     * 
     * @return an instance of {@link InformationObjectResponse} with configuration {@link RawContentLocationType#AS_URL},
     *         {@link StorageHint}s: <tt>{ return-object-without-references: true }</tt>
     */
    public static InformationObjectResponse plainInformationObjectWithProperties() {
        List<StorageHint> hints = new LinkedList<>();
        hints.add(new StorageHint("return-object-without-references", String.valueOf(Boolean.TRUE)));
        // AS_URL content is paired with return-object-without-references. This is the only factory
        // here that sends that hint rather than return-plain-object.
        return new InformationObjectResponse(RawContentAsUrl.instance(), hints);
    }

    /**
     * returns an instance of {@link InformationObjectResponse} created with configuration:
     * <ol>
     * <li> {@link RawContentLocationType#NONE} - the content is not retrieved
     * <li> no {@link StorageHint}s
     * </ol>
     * 
     * @return an instance of {@link InformationObjectResponse} with configuration {@link RawContentLocationType#NONE},
     *         no {@link StorageHint}s
     */
    public static InformationObjectResponse completeInformationObject() {
        // Collections.emptyList() is immutable and shared. Adding to getHints() on this response
        // throws UnsupportedOperationException, so use the constructor when hints are needed.
        return new InformationObjectResponse(NoRawContent.instance(), Collections.emptyList());
    }

    /**
     * returns an instance of {@link InformationObjectResponse} created with configuration:
     * <ol>
     * <li> {@link RawContentLocationType#LOCATION} - and location is <tt>location</tt>
     * <li> no {@link StorageHint}s
     * </ol>
     * 
     * @return an instance of {@link InformationObjectResponse} with configuration {@link RawContentLocationType#LOCATION},
     *         no {@link StorageHint}s
     */
    public static InformationObjectResponse completeInformationObjectWithContent(String location) {
        // The location string is handed to RawContentInLocation unchanged. Hints are the immutable
        // empty list, as in the other complete variants.
        return new InformationObjectResponse(new RawContentInLocation(location), Collections.emptyList());
    }

    /**
     * returns an instance of {@link InformationObjectResponse} created with configuration:
     * <ol>
     * <li> {@link RawContentLocationType#INMESSAGE}
     * <li> no {@link StorageHint}s
     * </ol>
     * 
     * @return an instance of {@link InformationObjectResponse} with configuration {@link RawContentLocationType#INMESSAGE},
     *         no {@link StorageHint}s
     */
    public static InformationObjectResponse completeInformationObjectWithContentInMessage() {
        // INMESSAGE content with no hints. The hints list cannot be extended afterwards.
        return new InformationObjectResponse(RawContentInMessage.instance(), Collections.emptyList());
    }

    /**
     * returns an instance of {@link InformationObjectResponse} created with configuration:
     * <ol>
     * <li>{@link RawContentLocationType#LOCATION} and location is <tt>location</tt>
     * <li>{@link StorageHint}s: <tt>{ return-plain-object: true }</tt>
     * </ol>
     * 
     * @return an instance of {@link InformationObjectResponse} with configuration {@link RawContentLocationType#LOCATION}, {@link StorageHint}s: <tt> {
     *         return-plain-object: true }</tt>
     */
    public static InformationObjectResponse plainInformationObjectWithContent(String location) {
        List<StorageHint> hints = new LinkedList<>();
        hints.add(new StorageHint("return-plain-object", String.valueOf(Boolean.TRUE)));
        // This is the same hint as plainInformationObject, but with content at the given location
        // instead of no content.
        return new InformationObjectResponse(new RawContentInLocation(location), hints);
    }

    /**
     * returns an instance of {@link InformationObjectResponse} created with configuration:
     * <ol>
     * <li>{@link RawContentLocationType#INMESSAGE}
     * <li>{@link StorageHint}s: <tt>{ return-plain-object: true }</tt>
     * </ol>
     * 
     * @return an instance of {@link InformationObjectResponse} with configuration {@link RawContentLocationType#INMESSAGE}, {@link StorageHint}s: <tt> {
     *         return-plain-object: true} </tt>
     */
    public static InformationObjectResponse plainInformationObjectWithContentInMessage() {
        List<StorageHint> hints = new LinkedList<>();
        hints.add(new StorageHint("return-plain-object", String.valueOf(Boolean.TRUE)));
        // Each call gets its own mutable list holding the single return-plain-object hint.
        return new InformationObjectResponse(RawContentInMessage.instance(), hints);
    }

    /**
     * 
     * @param location
     *            {@link #location}
     * @param hints
     *            {@link #hints}
     */
    public InformationObjectResponse(RawContentLocationConfig location, List<StorageHint> hints) {
        // The response type is fixed to INFORMATION_OBJECT, and useRS2 stays false until set
        // explicitly.
        super(SMSResponseType.INFORMATION_OBJECT);
        // Both arguments are stored by reference without copying or null checks. Later changes the
        // caller makes to the hints list show through getHints().
        this.location = location;
        this.hints = hints;
    }

    /**
     * 
     * @return {@link #location}
     */
    public RawContentLocationConfig getLocation() {
        return location;
    }

    /**
     * 
     * @return {@link #hints}
     */
    public List<StorageHint> getHints() {
        // This returns the stored list itself. Whether it can be modified depends on the factory:
        // LinkedList for the plain variants, an immutable empty list for the complete ones.
        return hints;
    }

    @Override
    public String toString() {
        // The useRS2 flag is not part of this string.
        StringBuilder builder = new StringBuilder();
        builder.append("InformationObjectResponse [hints=");
        builder.append(hints);
        builder.append(", location=");
        builder.append(location);
        builder.append("]");
        return builder.toString();
    }

}
