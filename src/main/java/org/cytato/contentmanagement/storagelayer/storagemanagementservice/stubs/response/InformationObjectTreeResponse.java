package org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.StorageHint;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response.content.RawContentAsUrl;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response.content.RawContentLocationConfig;

/**
 * a {@link SMSResponse} for the {@link SMSResponseType#INFORMATION_OBJECT_TREE} response type. It can be configured with:
 * <ol>
 * <li>a list of {@link TreeWalkRule}s to configure the walk of the tree;</li>
 * <li>the number of hops to reach (i.e. the maximum depth of the tree) to be traversed;</li>
 * <li>a set of hints that configure the response;</li>
 * <li>a location where to return the raw content;</li>
 * <li>a bit to signal the SMS to expect information objects with raw content stored into RS2;</li>
 * </ol>
 */
public class InformationObjectTreeResponse extends AbstractSMSResponseConfig {

    /**
     * The raw content location for every object in the tree. The factories without a location
     * argument use AS_URL.
     */
    protected RawContentLocationConfig contentLocation;

    /**
     * list of walk rules
     */
    protected List<TreeWalkRule> walkRules;

    /**
     * number of hops to reach while traversing the tree
     */
    protected int hops;

    /**
     * list of hints
     */
    protected List<StorageHint> hints;

    /**
     * this walk rule configures a walk for each and every outgoing edge
     */
    public static final TreeWalkRule ANY_REFERENCE = new TreeWalkRule(null, null);

    /**
     * default value for the number of hops
     */
    public static final int DEFAULT_HOPS_VALUE = 1;

    /**
     * creates an instance of InformationObjectTreeResponse. The tree is traversed as configured with <tt>walkRules</tt>
     * and {@link #DEFAULT_HOPS_VALUE}, the content is returned as a url.
     * 
     * @param walkRules
     *            the rules that configure the walk of the tree
     * @return an instance of {@link InformationObjectTreeResponse} for a tree walked according to <tt>walkRules</tt> and served as urls
     */
    public static InformationObjectTreeResponse walkedInformationObjectTree(List<TreeWalkRule> walkRules) {
        // walkRules is kept by reference, so the caller's list stays live. Hints are the immutable
        // empty list.
        return new InformationObjectTreeResponse(RawContentAsUrl.instance(), walkRules, DEFAULT_HOPS_VALUE, Collections.emptyList());
    }

    /**
     * creates a whole tree response, with the raw content returned as configured by <tt>contentLocation</tt>
     * 
     * @param contentLocation
     *            the configuration for the raw content to be returned
     * @return an instance of {@link InformationObjectTreeResponse} for the whole tree, with raw content configured by <tt>contentLocation</tt>
     */
    public static InformationObjectTreeResponse completeInformationObjectTree(RawContentLocationConfig contentLocation) {
        // A fresh mutable list is built, so callers may add rules after ANY_REFERENCE.
        List<TreeWalkRule> walkRules = new LinkedList<>();
        // Every complete tree response holds the same shared ANY_REFERENCE instance.
        walkRules.add(InformationObjectTreeResponse.ANY_REFERENCE);
        // "Whole tree" still means DEFAULT_HOPS_VALUE, that is 1 hop, unless setHops is called
        // afterwards.
        return new InformationObjectTreeResponse(contentLocation, walkRules, InformationObjectTreeResponse.DEFAULT_HOPS_VALUE, Collections.emptyList());
    }

    /**
     * creates a whole tree response, with the raw contents served as urls
     * 
     * @return an instance of {@link InformationObjectTreeResponse} for a whole tree served with raw contents as urls
     */
    public static InformationObjectTreeResponse completeInformationObjectTree() {
        List<TreeWalkRule> walkRules = new LinkedList<>();
        walkRules.add(InformationObjectTreeResponse.ANY_REFERENCE);
        // This is the same as the overload above with RawContentAsUrl.instance() as the location.
        return new InformationObjectTreeResponse(RawContentAsUrl.instance(), walkRules, DEFAULT_HOPS_VALUE, Collections.emptyList());
    }

    /**
     * see {@link InformationObjectTreeResponse}
     * 
     * @param contentLocation
     * @param walkRules
     * @param hops
     * @param hints
     */
    public InformationObjectTreeResponse(RawContentLocationConfig contentLocation, List<TreeWalkRule> walkRules, int hops, List<StorageHint> hints) {
        super(SMSResponseType.INFORMATION_OBJECT_TREE);
        this.contentLocation = contentLocation;
        this.walkRules = walkRules;
        this.hints = hints;
        // hops is stored without a range check, so zero or negative values are accepted here.
        this.hops = hops;
    }

    /**
     * 
     * @return {@link #contentLocation}
     */
    public RawContentLocationConfig getContentLocation() {
        return contentLocation;
    }

    /**
     * 
     * @return {@link #hints}
     */
    public List<StorageHint> getHints() {
        return hints;
    }

    /**
     * 
     * @return {@link #walkRules}
     */
    public List<TreeWalkRule> getWalkRules() {
        return walkRules;
    }

    /**
     * 
     * @return {@link #hops}
     */
    public int getHops() {
        return hops;
    }

    /**
     * 
     * @param hops
     *            {@link #hops}
     */
    public void setHops(int hops) {
        // No validation is done. This is the only way to change the depth after construction.
        this.hops = hops;
    }

    @Override
    public String toString() {
        // useRS2 is left out of this string.
        StringBuilder builder = new StringBuilder();
        builder.append("InformationObjectTreeResponse [contentLocation=");
        builder.append(contentLocation);
        builder.append(", hints=");
        builder.append(hints);
        builder.append(", walkRules=");
        builder.append(walkRules);
        builder.append(", hops=");
        builder.append(hops);
        builder.append("]");
        return builder.toString();
    }

}
