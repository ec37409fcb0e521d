/*
 * Holds one curation rule, which is a filter condition with its name, texts and value type, and
 * keeps the stored rules in object persistence keyed by id. Each new Rule gets a random UUID as
 * its id, so two rules built from the same condition stay distinct. The static methods read, list
 * and delete stored rules, while store() inserts one.
 */
package org.cytato.contentmanagement.timeseriesservice.impl.curation.rules;

import java.io.Serializable;
import java.util.Iterator;
import java.util.UUID;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.common.dbinterface.persistence.ObjectPersistency;
import org.cytato.common.dbinterface.types.Type;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.FilterCondition;

/**
 * A curation rule: a condition the values of a column must meet, stored with its readable text.
 */
public class Rule implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Static, so it is never part of the serialized rule.
	 */
	private static transient CYTATOLog logger = new CYTATOLog(Rule.class);

	private String id;
	private String name;
	private String description;
	private String humanReadable;
	private FilterCondition filter;
	private Type.Types type;

	public Rule(String name, String description, String humanReadable, FilterCondition filter, Type.Types type) {
		this.id = UUID.randomUUID().toString();
		this.name = name;
		this.description = description;
		this.humanReadable = humanReadable;
		this.filter = filter;
		this.type = type;
	}

	/**
	 * Stores the rule
	 * @return false if storing fails
	 */
	public boolean store(){
		try{
			ObjectPersistency.get(Rule.class).insert(this);
			return true;
		}catch (Exception e) {
			logger.error("error storing rule "+id, e);
			return false;
		}
	}

	public static Iterator<Rule> getAll() throws Exception{
		return ObjectPersistency.get(Rule.class).getAll().iterator();
	}

	public static Rule get(String id) throws Exception{
		// Takes the key the rules are stored under, which the constructor set to the rule's UUID.
		return ObjectPersistency.get(Rule.class).getByKey(id);
	}

	public static void destroy(String id) throws Exception{
		ObjectPersistency.get(Rule.class).deleteByKey(id);
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getHumanReadable() {
		return humanReadable;
	}

	public FilterCondition getFilter() {
		return filter;
	}

	public Type.Types getType() {
		return type;
	}
}
