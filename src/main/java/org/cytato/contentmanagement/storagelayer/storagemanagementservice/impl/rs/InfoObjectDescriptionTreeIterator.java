/*
 * Turns each oid from the wrapped input iterator into an InfoObjectTree by delegating to
 * InfoObjectTreeUtil with the same location config, hints, walk rules and hop count for every
 * object, timing each lookup for debug logging.
 */
package org.cytato.contentmanagement.storagelayer.storagemanagementservice.impl.rs;

import java.util.Iterator;
import java.util.List;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.contentmanagement.layerindependent.descriptions.BasicStorageHints;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.impl.filter.SMSIterator;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.impl.util.InfoObjectTreeUtil;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.InfoObjectTree;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response.TreeWalkRule;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response.content.RawContentLocationConfig;

public class InfoObjectDescriptionTreeIterator extends SMSIterator<InfoObjectTree, String> {

	protected BasicStorageHints hints;
	protected RawContentLocationConfig contentLocation;
	
	/**
	 * Walk rules and hops are fixed at construction and passed unchanged to InfoObjectTreeUtil for
	 * every oid.
	 */
	protected List<TreeWalkRule> walkRules;
	protected int hops;
	
	public InfoObjectDescriptionTreeIterator(CYTATOLog logger, Iterator<String> inputIterator, RawContentLocationConfig contentLocation, BasicStorageHints hints, List<TreeWalkRule> walkRules, int hops) {
		super(logger, inputIterator);
		this.hints = hints;
		this.walkRules = walkRules;
		this.contentLocation = contentLocation;
		this.hops = hops;

		logger.trace("contentLocation: " + contentLocation);
	}

	@Override
	public InfoObjectTree generateNext(String input) {
		logger.debug("getting IO " + input);
		// Wall-clock milliseconds from here to the successful return are logged; a failing lookup
		// logs only the error.
		long start = System.currentTimeMillis();
		try {
			InfoObjectTree ioTree = InfoObjectTreeUtil.getInfoObjectTree(input, this.contentLocation, this.hints, this.walkRules, this.hops);
			logger.debug("returning IO in " + (System.currentTimeMillis() - start));
			return ioTree;
		}
		catch(Exception e) {
			// Any exception is logged and null returned, so no exception escapes generateNext for
			// a failing oid.
			logger.error("Error retrieving the tree", e);
			return null;
		}
	}

}
