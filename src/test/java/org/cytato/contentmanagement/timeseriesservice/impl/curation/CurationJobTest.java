/*
 * Exercises the curation factory and a curation session over the client calls against one
 * container shared by both tests. The class setup starts the container, imports 20 rows of amounts
 * and ocean names through ServiceContainer.importCsv, and builds a code list of five oceans
 * directly in the database from this process; the class teardown deletes that code list and drops
 * its table. One test checks that the factory starts, lists, describes and removes curations and
 * saves, renders and removes rules. The other walks a session through a type change, a code-list
 * match and a rule check, tracing exact error and row counts back to the imported data.
 */
package org.cytato.contentmanagement.timeseriesservice.impl.curation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.UUID;

import org.cytato.common.core.faults.CYTATOFault;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.dbinterface.persistence.ObjectPersistency;
import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.common.dbinterface.utils.Utility;
import org.cytato.contentmanagement.codelistmanager.entities.CodeList;
import org.cytato.contentmanagement.codelistmanager.managers.CodeListCuration;
import org.cytato.contentmanagement.codelistmanager.managers.CodeListImport;
import org.cytato.contentmanagement.timeseriesservice.calls.curation.CurationFactoryCall;
import org.cytato.contentmanagement.timeseriesservice.calls.curation.CurationServiceCall;
import org.cytato.contentmanagement.timeseriesservice.impl.context.ServiceContainer;
import org.cytato.contentmanagement.timeseriesservice.stubs.CurationItem;
import org.cytato.contentmanagement.timeseriesservice.stubs.ErrorPair;
import org.cytato.contentmanagement.timeseriesservice.stubs.StartResponse;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.ComplexCondition;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.ConditionOperator;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.DataType;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.EntryType;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Filter;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.FilterCondition;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.GuessDimension;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Limit;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.NumberOperator;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Operator;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Order;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.OrderType;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.RuleItem;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.SelectQuery;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.SimpleFilter;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Status;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * Curations of a 20-row import in the service running in the container stand-in (a child JVM), through the
 * client calls: the factory and its rules (TS3), then a curation session (TS4).
 */
public class CurationJobTest {

	/**
	 * Class rule: the registry and child JVM live across both tests, so start runs once, in the
	 * class setup.
	 */
	@ClassRule
	public static ServiceContainer container = new ServiceContainer();

	private static final CYTATOScope SCOPE = ServiceContainer.SCOPE;
	private static String importId;
	private static CodeList codelist;
	private static String codelistId;
	/**
	 * JUnit makes a new instance per test, so each test has its own creator and
	 * getCurationEntries(user) sees only that test's curations, which the counts of 1 and 0 rely
	 * on.
	 */
	private final String user = "curation-test-" + UUID.randomUUID();

	@BeforeClass
	public static void startContainerImportAndCodeList() throws Exception {
		container.start();
		StringBuilder rows = new StringBuilder("amount,ocean\n");
		// Three amounts are no integers: n/a, x and ? in rows 3, 8 and 15, counting from 1 as the
		// ids the session test uses.
		String[] amounts = { "1", "2", "n/a", "4", "5", "6", "7", "x", "9", "10", "11", "12", "13", "14", "?", "16", "17", "18", "19", "20" };
		// Four names miss the code list built below: Atlantic Oean in rows 5 and 11, Artic Ocean
		// in row 8 and Mediterranean Sea in row 20; row 8 is dropped during the type change, which
		// leaves the three that the dimension check counts.
		String[] oceans = { "Atlantic Ocean", "Indian Ocean", "Pacific Ocean", "Atlantic Ocean", "Atlantic Oean", "Indian Ocean", "Pacific Ocean",
				"Artic Ocean", "Indian Ocean", "Southern Ocean", "Atlantic Oean", "Pacific Ocean", "Indian Ocean", "Atlantic Ocean", "Pacific Ocean",
				"Indian Ocean", "Southern Ocean", "Arctic Ocean", "Pacific Ocean", "Mediterranean Sea" };
		for (int i = 0; i < 20; i++)
			rows.append(amounts[i]).append(",").append(oceans[i]).append("\n");
		// Both columns are imported, as field0 and field1; the reference id names this import as
		// the source of every curation.
		importId = container.importCsv("oceans", "curation-test", rows.toString(), new boolean[] { true, true }).getReferenceId();

		// The code list is built in this process, so its database access must be set up here,
		// apart from the child JVM.
		ServiceContainer.initializeDatabase();
		File codes = container.newFile("oceans.csv");
		Files.write(codes.toPath(), "CODE,NAME_EN\nATL,Atlantic Ocean\nIND,Indian Ocean\nPAC,Pacific Ocean\nARC,Arctic Ocean\nSOU,Southern Ocean\n".getBytes(StandardCharsets.UTF_8));
		CodeListImport source = new CodeListImport();
		source.importCSV(codes, "UTF-8", true, ',', false);
		codelist = new CodeList("curation-test", "oceans", "", true);
		// The code list is filled from the CSV read above; its id is kept for the service calls
		// and the teardown.
		assertTrue(codelist.initialize(new CodeListCuration(source)));
		codelistId = codelist.getId();
	}

	@AfterClass
	public static void dropCodeList() throws Exception {
		// Null when the class setup failed before the code list was built; then there is nothing
		// to drop.
		if (codelist != null) {
			// Both the stored code list record and its own data table are removed; the session is
			// released even if the drop fails.
			ObjectPersistency.get(CodeList.class).deleteByKey(codelistId);
			DBSession session = DBSession.connect();
			try {
				Utility.drop(codelist.getTable().getTableName()).execute(session);
			} finally {
				session.release();
			}
		}
	}

	/**
	 * Builds a single condition on field0 comparing with the given number, for example GT and 5
	 * for the rule in the session test.
	 */
	private static FilterCondition number(NumberOperator operator, String value) {
		return new FilterCondition(null, new Filter(null, new SimpleFilter("field0", new Operator(null, operator, null), value)));
	}

	@Test
	public void factoryStartsListsAndRemovesCurationsAndKeepsRules() throws Exception {
		CurationFactoryCall factory = new CurationFactoryCall(SCOPE);
		StartResponse started = factory.startCuration("oceans curation", "a description", user, importId);
		assertTrue(started.getEndpointReference().getAddress().toString().endsWith("curation/CurationManager"));
		CurationItem[] items = factory.getCurationEntries(user);
		// The table copy runs after startCuration returns, so the entries are polled until the
		// curation reports 20 rows or 30 seconds pass.
		for (long end = System.currentTimeMillis() + 30000; items[0].getLenght() != 20; items = factory.getCurationEntries(user), Thread.sleep(200))
			assertTrue("curation table not copied", System.currentTimeMillis() < end);
		assertEquals(1, items.length);
		assertEquals(started.getId(), items[0].getId());
		assertEquals("oceans curation", items[0].getTitle());
		assertEquals(user, items[0].getCreator());
		assertEquals(importId, items[0].getSourceId());
		assertEquals("oceans", items[0].getSourceName());
		assertEquals("a description", factory.getCurationItem(user, started.getId()).getDescription());
		// Distinct NAME_EN values of the code list, sorted so the check does not depend on the
		// order the service returns.
		String[] values = factory.getFieldValues(codelistId, "NAME_EN");
		Arrays.sort(values);
		assertArrayEquals(new String[] { "Arctic Ocean", "Atlantic Ocean", "Indian Ocean", "Pacific Ocean", "Southern Ocean" }, values);

		// Two simple filters joined by or, greater than 10 or less than 2, which the service
		// renders as the human-readable text checked below.
		FilterCondition outside = new FilterCondition(new ComplexCondition(number(NumberOperator.GT, "10"), ConditionOperator.or, number(NumberOperator.LT, "2")), null);
		String ruleId = factory.saveRule("outside", "outside 2 to 10", outside, DataType.Integer);
		RuleItem saved = null;
		for (RuleItem rule : factory.getRules())
			if (rule.getId().equals(ruleId)) saved = rule;
		assertEquals(" (value>10) OR  (value<2)", saved.getHumanReadable());
		assertEquals(DataType.Integer, saved.getType());
		// Rules belong to the factory, not to a curation, so this one is removed explicitly and
		// must then be gone from the list.
		assertTrue(factory.removeRule(ruleId));
		for (RuleItem rule : factory.getRules())
			assertFalse(rule.getId().equals(ruleId));

		try {
			// An unknown id must end in a fault rather than an endpoint.
			factory.open("no-such-curation");
			fail("an unknown curation is opened");
		} catch (CYTATOFault expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("error opening curation resource"));
		}
		factory.removeCuration(started.getId());
		assertEquals(0, factory.getCurationEntries(user).length);
	}

	/**
	 * Editing runs in the background after editColumn, editDimension or editRules; polling stops
	 * once the state leaves Open, and it must then be Close, or the test fails after 30 seconds.
	 */
	private static void waitForEditor(CurationServiceCall curation) throws Exception {
		for (long end = System.currentTimeMillis() + 30000; curation.getInitializeEditingState() == Status.Open; Thread.sleep(200))
			assertTrue("editor not initialized", System.currentTimeMillis() < end);
		assertEquals(Status.Close, curation.getInitializeEditingState());
	}

	@Test
	public void sessionChangesTypeMatchesCodeListAndChecksRules() throws Exception {
		CurationFactoryCall factory = new CurationFactoryCall(SCOPE);
		StartResponse started = factory.startCuration("oceans session", "", user, importId);
		CurationServiceCall curation = new CurationServiceCall(factory.open(started.getId()), SCOPE, null);
		// As in the factory test, the copy of the 20 imported rows is waited for before any count.
		for (long end = System.currentTimeMillis() + 30000; curation.isUnderInitialization() == Status.Open; Thread.sleep(200))
			assertTrue("curation table not copied", System.currentTimeMillis() < end);
		assertEquals(Status.Close, curation.isUnderInitialization());
		assertEquals(20, curation.getElementCount());
		// The newest five rows by id include row 20 with Mediterranean Sea, while the misspelt
		// Atlantic rows 5 and 11 are not among them.
		String page = curation.getDataAsJson(new SelectQuery(new Limit(0, 5), new Order("id", OrderType.Descending)), false);
		assertTrue(page, page.startsWith("{\"totalcount\":20,") && page.contains("\"Mediterranean Sea\"") && !page.contains("\"Atlantic Oean\""));

		// column type: three values are no integers
		assertEquals(3, curation.checkForTypeChange("field0", DataType.Integer));
		curation.editColumn("field0", DataType.Integer);
		waitForEditor(curation);
		assertTrue(curation.isInEditMode());
		assertEquals(3, curation.getErrorCount());
		// With the second argument true the page holds the rows in error, here the three
		// non-integer amounts.
		String errors = curation.getDataAsJson(new SelectQuery(new Limit(0, 10), new Order("id", OrderType.Ascending)), true);
		assertTrue(errors, errors.contains("\"n/a\"") && errors.contains("\"x\"") && errors.contains("\"?\""));
		assertEquals(3, curation.getDistinctErrors().length);
		// Replacing n/a with 3 fixes row 3 and removing the error of row 8 drops that row, so only
		// ? in row 15 is left; removeAllErrors drops it too, leaving 18 of 20 rows after the save.
		curation.replaceEntryValue("n/a", "3", "field0");
		curation.removeError(8);
		assertEquals(1, curation.getErrorCount());
		curation.removeAllErrors();
		curation.saveColumnDefinition();
		assertFalse(curation.isInEditMode());
		assertEquals(18, curation.getElementCount());
		assertEquals(DataType.Integer, curation.getDimensions()[0].getValueType());

		// dimension: three values are not in the code list
		assertEquals(3, curation.checkForDimension(codelistId, "field1", "NAME_EN"));
		curation.editDimension(codelistId, "field1", "NAME_EN");
		waitForEditor(curation);
		assertEquals(3, curation.getErrorCount());
		ErrorPair[] distinct = curation.getDistinctErrors();
		assertEquals(2, distinct.length);
		assertEquals("Atlantic Oean", distinct[0].getValue());
		assertEquals(2, distinct[0].getCount());
		assertTrue(curation.getPossibleValuesAsJSon("Indian").contains("\"Indian Ocean\""));
		curation.replaceEntryValue("Atlantic Oean", "Atlantic Ocean", "field1");
		assertEquals(1, curation.getErrorCount());
		// Row 20 gets the code ARC, clearing the last error; after the save the newest row shows
		// both the name and the code column field1_id.
		curation.modifyEntryById("field1", "ARC", 20);
		assertEquals(0, curation.getErrorCount());
		curation.saveColumnDefinition();
		assertEquals(18, curation.getElementCount());
		assertEquals(EntryType.Dimension, curation.getDimensions()[1].getColumnType());
		page = curation.getDataAsJson(new SelectQuery(new Limit(0, 1), new Order("id", OrderType.Descending)), false);
		assertTrue(page, page.contains("\"field1\":\"Arctic Ocean\",\"field1_id\":\"ARC\""));
		// After the match every field1 value is in the code list, so the guess for that list must
		// score 100.
		boolean guessed = false;
		for (GuessDimension guess : curation.guessDimension("field1"))
			guessed |= guess.getId().equals(codelistId) && guess.getScore() == 100f;
		assertTrue(guessed);

		// rules: five amounts are not greater than 5
		String ruleId = factory.saveRule("more than 5", "", number(NumberOperator.GT, "5"), DataType.Integer);
		// The finally removes the rule even when a check fails, since saved rules outlive the
		// curation.
		try {
			RuleItem applyable = null;
			for (RuleItem rule : curation.getApplyableRules("field0"))
				if (rule.getId().equals(ruleId)) applyable = rule;
			curation.applyRules("field0", new RuleItem[] { applyable });
			assertEquals(ruleId, curation.getApplyedRules("field0")[0].getId());
			assertEquals(5, curation.checkForRules("field0", new FilterCondition[] { applyable.getFilter() }));
			curation.editRules("field0");
			waitForEditor(curation);
			assertEquals(5, curation.getErrorCount());
			curation.closeEdit();
			assertFalse(curation.isInEditMode());
			// closeEdit leaves edit mode without removing any of the five rows in error, so all 18
			// rows remain.
			assertEquals(18, curation.getElementCount());
			curation.removeApplyedRules("field0");
			assertEquals(0, curation.getApplyedRules("field0").length);
		} finally {
			factory.removeRule(ruleId);
		}

		// destroy removes the curation itself, so the user's entry list is empty again.
		curation.destroy();
		assertEquals(0, factory.getCurationEntries(user).length);
	}
}
