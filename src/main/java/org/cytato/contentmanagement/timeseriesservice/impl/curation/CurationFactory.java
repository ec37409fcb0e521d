/*
 * Implements the curation service operations: starting, opening and removing curation web-service
 * resources, listing and reading curation records, reading column values from a code list table,
 * and saving, removing and listing rules. Resources live in the CurationContext port-type home,
 * keyed by the curation id through makeKey, while curation records are read and deleted through
 * ObjectPersistency. createCurationItem is the one shared conversion from a stored Curation to the
 * stub CurationItem. Most failures are logged and rethrown as CYTATOFault, removeCuration throws
 * CYTATOUnrecoverableFault, and removeRule returns false instead of throwing.
 */
package org.cytato.contentmanagement.timeseriesservice.impl.curation;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.axis.components.uuid.UUIDGen;
import org.apache.axis.components.uuid.UUIDGenFactory;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.common.core.faults.CYTATOFault;
import org.cytato.common.core.faults.CYTATOUnrecoverableFault;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.types.VOID;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.common.dbinterface.attributes.Attribute;
import org.cytato.common.dbinterface.attributes.SimpleAttribute;
import org.cytato.common.dbinterface.persistence.ObjectPersistency;
import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.common.dbinterface.queries.Select;
import org.cytato.common.dbinterface.tables.Table;
import org.cytato.contentmanagement.codelistmanager.entities.CodeList;
import org.cytato.contentmanagement.timeseriesservice.impl.context.CurationContext;
import org.cytato.contentmanagement.timeseriesservice.impl.context.ServiceContext;
import org.cytato.contentmanagement.timeseriesservice.impl.curation.rules.Rule;
import org.cytato.contentmanagement.timeseriesservice.impl.curation.state.CurationResource;
import org.cytato.contentmanagement.timeseriesservice.impl.timeseries.operations.util.FilterExplorer;
import org.cytato.contentmanagement.timeseriesservice.impl.utils.Util;
import org.cytato.contentmanagement.timeseriesservice.stubs.CurationItem;
import org.cytato.contentmanagement.timeseriesservice.stubs.CurationItemsArray;
import org.cytato.contentmanagement.timeseriesservice.stubs.GetFieldValuesRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.GetItemRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.SaveRuleRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.StartRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.StartResponse;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.RuleItem;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.RulesArray;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.StringArray;

public class CurationFactory {

	/**
	 * Static, so every instance draws curation ids from one generator.
	 */
	private final static UUIDGen uuidGen = UUIDGenFactory.getUUIDGen();
	
	private CYTATOLog logger = new CYTATOLog (CurationFactory.class);

	
	public StartResponse startCuration(StartRequest request) throws CYTATOFault{
		String id = uuidGen.nextUUID();
		CurationResource resource = null;
		logger.debug("creating curation resource with id " + id);
		try{
			// The constructor arguments go in the order id, title, description, creator, source,
			// and the same id also forms the home key.
			resource = (CurationResource)CurationContext.getPortTypeContext().getWSHome().create(CurationContext.getPortTypeContext().makeKey(id), new Object[]{id, request.getTitle(), request.getDescription(), request.getCreator(), request.getSource()});
			StartResponse response = new StartResponse(resource.getEPR(), resource.getId());
			logger.trace("new resource epr: " +resource.getEPR());
			// The resource is stored after the response is built; if store throws, the catch
			// removes the resource so no unsaved entry stays in the home.
			resource.store();
			return response;
		}catch (Exception re) {
			// resource is still null when create itself failed, so there is nothing to remove.
			if (resource!=null) resource.remove();
			logger.error("error creating curation resource", re);
			throw new CYTATOFault(re, new String[]{"error creating curation resource"});
		}
	}
	

	/**
	 * Uses the same key scheme as startCuration, so an id returned by startCuration resolves here;
	 * any lookup failure is wrapped into a CYTATOFault.
	 */
	public EndpointReferenceType open(String curationId) throws CYTATOFault{
		try {
			logger.debug("opening curation resource with id " + curationId);
			CurationResource curationResource = (CurationResource) CurationContext.getPortTypeContext().getWSHome().find(CurationContext.getPortTypeContext().makeKey(curationId));
			return curationResource.getEPR();
		}catch (Exception re) {
			logger.error("error opening curation resource", re);
			throw new CYTATOFault(re, new String[]{"error opening curation resource"});
		}
	}
	
	/**
	 * Returns the named column's value for every row of the dimension's code list table, in
	 * result-set order with duplicates kept; a table with no rows yields an empty array.
	 */
	public StringArray getFieldValues(GetFieldValuesRequest request) throws CYTATOFault{
		StringArray toReturn = new StringArray();
		DBSession session = null;
		try{
			session = DBSession.connect();
			CodeList codelist = CodeList.get(request.getDimensionId());
			Select fieldValuesQuery = (Select)DBSession.getImplementation(Select.class);
			// The requested field name is used directly as the only selected column.
			fieldValuesQuery.setAttributes(new Attribute[]{new SimpleAttribute(request.getFieldName())});
			fieldValuesQuery.setTables(new Table[]{new Table(codelist.getTable().getTableName())});
			ResultSet fieldValuesQueryRes = fieldValuesQuery.getResults(session, new boolean[]{});
			List<String> valuesList = new ArrayList<String>();
			while (fieldValuesQueryRes.next()) valuesList.add(fieldValuesQueryRes.getString(1));
			toReturn.setStrings(valuesList.toArray(new String[]{}));
		}catch (Exception e) {
			logger.error("failed getting values", e);
			throw new CYTATOFault(e, new String[]{});
		}finally{
			// Runs on both success and failure; the null check covers a failed connect, where no
			// session exists to release.
			if (session!=null) session.release();
		}
	return toReturn;		
	
	}
	
	/**
	 * Only curations whose creator equals user are loaded, and each is kept only when the caller's
	 * current scope is enclosed in the scope stored on that curation.
	 */
	public CurationItemsArray getCuratingItems(String user) throws CYTATOFault{
		logger.debug("getCuratingItems");
		CurationItemsArray response = new CurationItemsArray();
		try {
			Iterator<Curation> it = ObjectPersistency.get(Curation.class).getObjectByField("creator", user).iterator();
			List<CurationItem> listcurations = new ArrayList<CurationItem>();
			while (it.hasNext()){
				Curation cur = it.next();
				if (ServiceContext.getContext().getScope().isEnclosedIn(CYTATOScope.getScope(cur.getScope())))
					listcurations.add(createCurationItem(cur));
			}
			response.setItems(listcurations.toArray(new CurationItem[listcurations.size()]));
			return response;
		}catch (Exception e) {
			logger.error("error retrieving Time Series under curation", e);
			throw new CYTATOFault(e, new String[]{"error retrieving Time Series under curation"});
		}
	}
	
	public CurationItem getItem(GetItemRequest req) throws CYTATOFault{
		logger.debug("getItem");
		CurationItem item = null;
		try {
			// Any failure in the key lookup or in the conversion is reported with the same fault
			// message as getCuratingItems.
			item = createCurationItem(ObjectPersistency.get(Curation.class).getByKey(req.getId()));		
		}catch (Exception e) {
			logger.error("error retrieving Time Series under curation", e);
			throw new CYTATOFault(e, new String[]{"error retrieving Time Series under curation"});
		}
		return item;
	}
	
	/**
	 * The stored record is deleted before the resource; if removing the resource then fails, the
	 * record is already gone, and the fault is raised as unrecoverable.
	 */
	public VOID removeCuration(String id) throws CYTATOFault{
		try{
			ObjectPersistency.get(Curation.class).deleteByKey(id);
			CurationContext.getPortTypeContext().getWSHome().remove(CurationContext.getPortTypeContext().makeKey(id));
		}catch (Exception e) {
			logger.error("error removing curation with id " + id, e);
			throw new CYTATOUnrecoverableFault(e, new String[]{});
		}
		return new VOID();
	}

	/**
	 * The human-readable text is generated from the filter, and the Java type name is mapped to
	 * its SQL form before storing.
	 */
	public String saveRule(SaveRuleRequest request)throws CYTATOFault {
		try{
			Rule rule = new Rule(request.getName(), request.getDescription(), FilterExplorer.generateRulesDescription(request.getFilter()).toString(), request.getFilter(), Util.mapJavaToSql(request.getType()));
			// A false result from store is turned into an exception so the caller gets the same
			// fault as for any other storage error.
			if (rule.store())
				return rule.getId();
			else throw new Exception ("error storing the rule");
		}catch (Exception e) {
			logger.error("error saving rule", e);
			throw new CYTATOFault(e, new String[]{"error saving the rule"});
		}
	}
	
	/**
	 * Despite the throws clause, failures are only logged and reported as false.
	 */
	public boolean removeRule(String id)throws CYTATOFault {
		try{
			Rule.destroy(id);
			return true;
		}catch (Exception e) {
			logger.error("error getting rules", e);
			return false;
		}
	}
	/**
	 * Each stored rule becomes a RuleItem, with its type mapped back from SQL to Java, the reverse
	 * of the mapping in saveRule; items keep the order in which Rule.getAll yields them.
	 */
	public RulesArray getRules(VOID request) throws CYTATOFault{
		try{
			List<RuleItem> listRules = new ArrayList<RuleItem>(); 
			Iterator<Rule> rulesIterator = Rule.getAll();
			while (rulesIterator.hasNext()){
				Rule rule = rulesIterator.next();
				// RuleItem takes its arguments in the order description, filter, human-readable
				// text, id, name, type.
				listRules.add((new RuleItem(rule.getDescription(), rule.getFilter(), rule.getHumanReadable(), rule.getId(), rule.getName(), Util.mapSqlToJava(rule.getType()))));
			}
			return new RulesArray(listRules.toArray(new RuleItem[listRules.size()]));
		}catch (Exception e) {
			logger.error("error getting rules", e);
			throw new CYTATOFault(e, new String[]{"error getting rules"});
		}
	}
	/**
	 * Copies each field one to one; the length is passed to setLenght as that setter is named.
	 */
	private CurationItem createCurationItem(Curation item) throws Exception{
		CurationItem tempItem = new CurationItem();
		tempItem.setCreator(item.getCreator());
		// A plain java.util.Date is rebuilt from the stored date's millisecond value before
		// formatting with the shared Util.dateFormatter.
		tempItem.setDate(Util.dateFormatter.format(new Date(item.getDate().getTime())));
		tempItem.setDescription(item.getDescription());
		tempItem.setId(item.getId());
		tempItem.setLenght(item.getLength());
		tempItem.setPublisher(item.getPublisher());
		tempItem.setRights(item.getRights());
		tempItem.setSourceId(item.getSourceId());
		tempItem.setSourceName(item.getSourceName());
		tempItem.setTitle(item.getTitle());
		tempItem.setType(item.getType());
		return tempItem;
		
	}

}
