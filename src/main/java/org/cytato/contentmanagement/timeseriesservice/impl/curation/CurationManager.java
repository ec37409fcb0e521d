/*
 * Exposes the curation operations as a service port type: each method looks up the resource
 * addressed by the current call, delegates to it or to its column editor, and wraps the result in
 * a reply type. Every failure, whether from the lookup or from the delegated call, is logged and
 * rethrown as a CYTATOFault naming the operation. Methods that change the resource's own fields
 * (labels, column types, definitions, properties, rules) call store() afterwards; calls handled by
 * the editor do not. Editor calls need the resource in edit mode, which editColumn, editDimension
 * or editRules start and saveColumnDefinition or closeEditing end.
 */
package org.cytato.contentmanagement.timeseriesservice.impl.curation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.cytato.common.core.faults.CYTATOFault;
import org.cytato.common.core.types.VOID;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.common.dbinterface.types.Type;
import org.cytato.contentmanagement.lexicalmatcher.analysis.run.CategoryGuesser.SingleResult;
import org.cytato.contentmanagement.timeseriesservice.impl.context.CurationContext;
import org.cytato.contentmanagement.timeseriesservice.impl.curation.rules.Rule;
import org.cytato.contentmanagement.timeseriesservice.impl.curation.state.CurationResource;
import org.cytato.contentmanagement.timeseriesservice.impl.utils.Util;
import org.cytato.contentmanagement.timeseriesservice.stubs.ApplyRulesRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.CheckDimensionRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.CheckRulesRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.CheckTypeChangeRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.ColumnDefinitionArray;
import org.cytato.contentmanagement.timeseriesservice.stubs.EditColumnRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.EditDimensionRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.ErrorPair;
import org.cytato.contentmanagement.timeseriesservice.stubs.ErrorPairArray;
import org.cytato.contentmanagement.timeseriesservice.stubs.GetDataAsJsonRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.ModifyEntryByIdRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.ModifyEntryByValueRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.ReplaceEntryIdRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.ReplaceEntryValueRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.ReplaceEntryValueWithIdRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.SetColumnAsRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.SetCurationProperties;
import org.cytato.contentmanagement.timeseriesservice.stubs.SetLabelRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.ColumnDefinition;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.GuessDimension;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.GuessDimensionArray;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.RuleItem;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.RulesArray;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Status;
import org.oasis.wsrf.lifetime.Destroy;

/**
 * The curation manager port type: every operation acts on the curation resource the call addresses.
 */
public class CurationManager {

	private CYTATOLog logger = new CYTATOLog(CurationManager.class);

	/**
	 * Resolves the resource from the port type context of the call in progress, so it only works
	 * inside a service request; the cast assumes that context holds curation resources.
	 */
	private CurationResource getResource() throws Exception {
		return (CurationResource) CurationContext.getPortTypeContext().getResource();
	}

	/**
	 * Builds the fault rather than throwing it, so callers write throw fault(...); the same
	 * message is logged with the cause and carried in the fault's description.
	 */
	private CYTATOFault fault(String operation, Exception e) {
		logger.error("error in " + operation, e);
		return new CYTATOFault(e, new String[] { "error in " + operation });
	}

	public VOID editDimension(EditDimensionRequest request) throws CYTATOFault {
		try {
			// Only starts the edit: the resource initializes the editor in a background thread and
			// stores itself when done, so this returns before the editor is ready.
			getResource().editDimension(request.getDimensionId(), request.getFieldId(), request.getKeyId());
			return new VOID();
		} catch (Exception e) {
			throw fault("editDimension", e);
		}
	}

	public VOID editColumn(EditColumnRequest request) throws CYTATOFault {
		try {
			getResource().editColumn(request.getFieldId(), request.getDataType());
			return new VOID();
		} catch (Exception e) {
			throw fault("editColumn", e);
		}
	}

	public VOID editRules(String fieldId) throws CYTATOFault {
		try {
			getResource().editRules(fieldId);
			return new VOID();
		} catch (Exception e) {
			throw fault("editRules", e);
		}
	}

	public long count(VOID request) throws CYTATOFault {
		try {
			// While a column is under edit this is the editor's total count, otherwise a fresh
			// count of the curation table.
			return getResource().count();
		} catch (Exception e) {
			throw fault("count", e);
		}
	}

	public long errorCount(VOID request) throws CYTATOFault {
		try {
			// Zero when no column is under edit.
			return getResource().errorCount();
		} catch (Exception e) {
			throw fault("errorCount", e);
		}
	}

	public String getDataAsJson(GetDataAsJsonRequest request) throws CYTATOFault {
		try {
			// With isOnlyErrors set, the resource reads the editor's errors, so that case faults
			// when nothing is under edit.
			return getResource().getDataAsJson(request.getSelect(), request.isOnlyErrors());
		} catch (Exception e) {
			throw fault("getDataAsJson", e);
		}
	}

	public ColumnDefinitionArray getDimensions(VOID request) throws CYTATOFault {
		try {
			return new ColumnDefinitionArray(getResource().getColumnDefinition());
		} catch (Exception e) {
			throw fault("getDimensions", e);
		}
	}

	public long checkDimension(CheckDimensionRequest request) throws CYTATOFault {
		try {
			// Builds a throwaway editor and returns its check() count; nothing is put under edit
			// and nothing is stored.
			return getResource().checkDimension(request.getDimensionId(), request.getFieldId(), request.getKeyId());
		} catch (Exception e) {
			throw fault("checkDimension", e);
		}
	}

	public long checkRules(CheckRulesRequest request) throws CYTATOFault {
		try {
			// Each condition becomes a temporary rule typed by the column's value type; the rules
			// are checked, not applied or stored.
			return getResource().checkRules(request.getFieldId(), request.getConditions());
		} catch (Exception e) {
			throw fault("checkRules", e);
		}
	}

	public long checkTypeChange(CheckTypeChangeRequest request) throws CYTATOFault {
		try {
			return getResource().checkTypeChange(request.getFieldId(), request.getDataType());
		} catch (Exception e) {
			throw fault("checkTypeChange", e);
		}
	}

	public VOID setLabelName(SetLabelRequest request) throws CYTATOFault {
		try {
			CurationResource resource = getResource();
			resource.setLabel(request.getFieldId(), request.getLabel());
			// store() follows the change to the label held in the resource's definitions.
			resource.store();
			return new VOID();
		} catch (Exception e) {
			throw fault("setLabelName", e);
		}
	}

	public VOID saveColumnDefinition(VOID request) throws CYTATOFault {
		try {
			CurationResource resource = getResource();
			// save() must come first: it replaces the curation table with the edited column, swaps
			// in the new definition and leaves edit mode, and store() then records that state.
			resource.save();
			resource.store();
			return new VOID();
		} catch (Exception e) {
			throw fault("saveColumnDefinition", e);
		}
	}

	public VOID closeEditing(VOID request) throws CYTATOFault {
		try {
			CurationResource resource = getResource();
			// Drops the edit without changing the curation table; it fails if no column is under
			// edit.
			resource.dismiss();
			resource.store();
			return new VOID();
		} catch (Exception e) {
			throw fault("closeEditing", e);
		}
	}

	public VOID removeAllErrors(VOID request) throws CYTATOFault {
		try {
			// Goes through getEditor(), so it faults when no column is under edit; the same holds
			// for every other getEditor() call here.
			getResource().getEditor().removeAllErrors();
			return new VOID();
		} catch (Exception e) {
			throw fault("removeAllErrors", e);
		}
	}

	public VOID removeSingleError(long errorId) throws CYTATOFault {
		try {
			getResource().getEditor().removeSingleError(errorId);
			return new VOID();
		} catch (Exception e) {
			throw fault("removeSingleError", e);
		}
	}

	public boolean isInEditMode(VOID request) throws CYTATOFault {
		try {
			// Reads the edit field directly instead of calling getEditor(), so outside edit mode
			// this answers false rather than faulting.
			return getResource().getEdit() != null;
		} catch (Exception e) {
			throw fault("isInEditMode", e);
		}
	}

	public VOID destroy(Destroy request) throws CYTATOFault {
		try {
			// The resource's remove() catches and logs its own failures, so a fault here comes
			// only from finding the resource.
			getResource().remove();
			return new VOID();
		} catch (Exception e) {
			throw fault("destroy", e);
		}
	}

	public Status isUnderInitialization(VOID request) throws CYTATOFault {
		try {
			// Reports the curation's status: Initializing before setup, Open while the source is
			// being copied, then Close once the copy succeeds or Error if it fails.
			return getResource().getStatus();
		} catch (Exception e) {
			throw fault("isUnderInitialization", e);
		}
	}

	public GuessDimensionArray guessDimension(String fieldId) throws CYTATOFault {
		try {
			List<GuessDimension> guesses = new ArrayList<GuessDimension>();
			// Each guesser result becomes a GuessDimension carrying its category, category name
			// and score, in the guesser's order.
			for (SingleResult result : getResource().guessDimension(fieldId))
				guesses.add(new GuessDimension(result.getCategory(), result.getCategoryName(), result.getScore()));
			return new GuessDimensionArray(guesses.toArray(new GuessDimension[guesses.size()]));
		} catch (Exception e) {
			throw fault("guessDimension", e);
		}
	}

	public Status initializeEditingState(VOID request) throws CYTATOFault {
		try {
			// Unlike isUnderInitialization, this reports the editor's own initialization status,
			// which startEdit sets to Open before the background initialization runs.
			return getResource().getEditor().getIsUnderInitialization();
		} catch (Exception e) {
			throw fault("initializeEditingState", e);
		}
	}

	public VOID setColumnAs(SetColumnAsRequest request) throws CYTATOFault {
		try {
			CurationResource resource = getResource();
			resource.setColumnAs(request.getFieldId(), request.getColumnType());
			resource.store();
			return new VOID();
		} catch (Exception e) {
			throw fault("setColumnAs", e);
		}
	}

	public ColumnDefinition columnInEditMode(VOID request) throws CYTATOFault {
		try {
			return getResource().getColumnInEditMode();
		} catch (Exception e) {
			throw fault("columnInEditMode", e);
		}
	}

	public VOID removeColumn(String fieldId) throws CYTATOFault {
		try {
			CurationResource resource = getResource();
			// The column is dropped from the table first; store() runs only if the drop and the
			// definition update both succeed.
			resource.removeColumn(fieldId);
			resource.store();
			return new VOID();
		} catch (Exception e) {
			throw fault("removeColumn", e);
		}
	}

	public VOID replaceEntryId(ReplaceEntryIdRequest request) throws CYTATOFault {
		try {
			getResource().getEditor().replaceIds(request.getFieldId(), request.getOldId(), request.getNewId());
			return new VOID();
		} catch (Exception e) {
			throw fault("replaceEntryId", e);
		}
	}

	public VOID replaceEntryValue(ReplaceEntryValueRequest request) throws CYTATOFault {
		try {
			// Unlike the editor calls beside it, this goes through the resource, which uses the
			// editor only when fieldId is the column under edit and otherwise updates the curation
			// table directly.
			getResource().replaceEntryValue(request.getFieldId(), request.getOldValue(), request.getNewValue());
			return new VOID();
		} catch (Exception e) {
			throw fault("replaceEntryValue", e);
		}
	}

	public VOID replaceEntryValueWithId(ReplaceEntryValueWithIdRequest request) throws CYTATOFault {
		try {
			getResource().getEditor().replaceEntryValueWithId(request.getNewId(), request.getOldValue(), request.getFieldId());
			return new VOID();
		} catch (Exception e) {
			throw fault("replaceEntryValueWithId", e);
		}
	}

	public VOID modifyEntryByValue(ModifyEntryByValueRequest request) throws CYTATOFault {
		try {
			// The long error id is cast to int before it reaches the editor.
			getResource().getEditor().replaceValue((int) request.getErrorId(), request.getValue());
			return new VOID();
		} catch (Exception e) {
			throw fault("modifyEntryByValue", e);
		}
	}

	public VOID modifyEntryById(ModifyEntryByIdRequest request) throws CYTATOFault {
		try {
			getResource().getEditor().modifyEntryId(request.getFieldId(), request.getId(), request.getErrorId());
			return new VOID();
		} catch (Exception e) {
			throw fault("modifyEntryById", e);
		}
	}

	public String getPossibleValues(String searchWord) throws CYTATOFault {
		try {
			return getResource().getEditor().getPossibleValues(searchWord);
		} catch (Exception e) {
			throw fault("getPossibleValues", e);
		}
	}

	public ErrorPairArray getDistinctErrors(VOID request) throws CYTATOFault {
		try {
			List<ErrorPair> errors = getResource().getEditor().getDistinctErrors();
			// The editor's list is copied into an array for the reply; an empty list yields an
			// empty array.
			return new ErrorPairArray(errors.toArray(new ErrorPair[errors.size()]));
		} catch (Exception e) {
			throw fault("getDistinctErrors", e);
		}
	}

	public VOID setProperties(SetCurationProperties request) throws CYTATOFault {
		try {
			CurationResource resource = getResource();
			// The resource writes the new record fields to persistence itself; store() then
			// records the resource.
			resource.setProperties(request.getDescription(), request.getPublisher(), request.getRights(), request.getTitle());
			resource.store();
			return new VOID();
		} catch (Exception e) {
			throw fault("setProperties", e);
		}
	}

	public VOID applyRules(ApplyRulesRequest request) throws CYTATOFault {
		try {
			List<Rule> rules = new ArrayList<Rule>();
			// Each requested id is looked up among the stored rules; the resulting list replaces,
			// rather than extends, any list already applied to the column.
			for (RuleItem item : request.getRules().getItems())
				rules.add(Rule.get(item.getId()));
			CurationResource resource = getResource();
			resource.applyRules(request.getFieldId(), rules);
			resource.store();
			return new VOID();
		} catch (Exception e) {
			throw fault("applyRules", e);
		}
	}

	public RulesArray getApplyedRules(String fieldId) throws CYTATOFault {
		try {
			// A null type keeps every applied rule, whatever its type.
			return toRulesArray(getResource().getApplyedRules(fieldId).iterator(), null);
		} catch (Exception e) {
			throw fault("getApplyedRules", e);
		}
	}

	/**
	 * The stored rules for the column's value type not yet applied to it
	 */
	public RulesArray getApplyableRules(String fieldId) throws CYTATOFault {
		try {
			CurationResource resource = getResource();
			// Ids of the rules already applied to this column, used to leave those rules out of
			// the stored ones.
			List<String> applyed = new ArrayList<String>();
			for (Rule rule : resource.getApplyedRules(fieldId))
				applyed.add(rule.getId());
			List<Rule> applyable = new ArrayList<Rule>();
			Iterator<Rule> rules = Rule.getAll();
			while (rules.hasNext()) {
				Rule rule = rules.next();
				if (!applyed.contains(rule.getId())) applyable.add(rule);
			}
			// The column's value type, mapped to its SQL type, then filters the remaining rules:
			// with stored rules A and B, where A is already applied and B has the column's mapped
			// type, only B is returned.
			return toRulesArray(applyable.iterator(), Util.mapJavaToSql(resource.getColumnDefinition(fieldId).getValueType()));
		} catch (Exception e) {
			throw fault("getApplyableRules", e);
		}
	}

	public VOID removeApplyedRules(String fieldId) throws CYTATOFault {
		try {
			CurationResource resource = getResource();
			// Forgets the column's rule list; the curation table is not touched.
			resource.removeApplyedRules(fieldId);
			resource.store();
			return new VOID();
		} catch (Exception e) {
			throw fault("removeApplyedRules", e);
		}
	}

	/**
	 * The rules (of the given type only, if not null) as a RulesArray
	 */
	private RulesArray toRulesArray(Iterator<Rule> rules, Type.Types type) {
		List<RuleItem> items = new ArrayList<RuleItem>();
		while (rules.hasNext()) {
			Rule rule = rules.next();
			// Each kept rule's SQL type is mapped back to its Java-side data type for the reply
			// item.
			if (type == null || rule.getType() == type)
				items.add(new RuleItem(rule.getDescription(), rule.getFilter(), rule.getHumanReadable(), rule.getId(), rule.getName(), Util.mapSqlToJava(rule.getType())));
		}
		return new RulesArray(items.toArray(new RuleItem[items.size()]));
	}
}
