/*
 * Initializes the database, starts the service container and gets the import and manager port
 * types for its scope once for all tests. send delivers files to the service by writing them into
 * an RSWrapper and passing the locator string. Imports and code-list creation finish later, so
 * importStatus and the status check in the first test poll through container.waitFor until the
 * status settles. The first test takes a CSV through import, curation, code-list creation,
 * queries, export and removal, and also imports two SDMX files. The second checks that another
 * user gets AccessFault.
 */
package org.cytato.contentmanagement.timeseriesservice.impl.codelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.contentmanagement.codelistmanager.managers.CodeListCuration;
import org.cytato.contentmanagement.codelistmanager.managers.CodeListImport;
import org.cytato.contentmanagement.timeseriesservice.calls.RSWrapper;
import org.cytato.contentmanagement.timeseriesservice.calls.codelist.CodeListManagerCall;
import org.cytato.contentmanagement.timeseriesservice.impl.codelist.wrappers.CLCurationWrapper;
import org.cytato.contentmanagement.timeseriesservice.impl.context.ServiceContainer;
import org.cytato.contentmanagement.timeseriesservice.stubs.CLExportRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.CodelistImportManagerPortType;
import org.cytato.contentmanagement.timeseriesservice.stubs.CodelistManagerPortType;
import org.cytato.contentmanagement.timeseriesservice.stubs.CreateCodeListRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.ImportFromCsvRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.ImportFromSdmxRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.codelist.types.CodelistColumnDefinition;
import org.cytato.contentmanagement.timeseriesservice.stubs.codelist.types.CodelistIdentifier;
import org.cytato.contentmanagement.timeseriesservice.stubs.codelist.types.DataAsJsonRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.AccessFault;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.ItemNotFoundFault;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Limit;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Order;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.OrderType;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Status;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * The code-list port types of the service in the container stand-in (a child JVM), called from this process.
 */
public class CodeListServiceTest {

	@ClassRule
	public static ServiceContainer container = new ServiceContainer();

	private static final CYTATOScope SCOPE = ServiceContainer.SCOPE;
	private static CodelistImportManagerPortType importManager;
	private static CodelistManagerPortType manager;

	@BeforeClass
	public static void startContainer() throws Exception {
		ServiceContainer.initializeDatabase();
		container.start();
		importManager = CodeListManagerCall.getImportManager(SCOPE);
		manager = CodeListManagerCall.getManager(SCOPE);
	}

	@Test
	public void importsAndCodeListFromCuration() throws Exception {
		File csv = container.newFile("fruit.csv");
		Files.write(csv.toPath(), "CODE,NAME_EN\nA,Apple\nB,Banana\nC,Cherry\n".getBytes(StandardCharsets.UTF_8));
		// A CSV with a header and three rows, owned by alice.
		String csvImport = importManager.importFromCsv(new ImportFromCsvRequest(",", "fruit names", "UTF-8", true, "fruit", "alice", send(csv)));
		assertEquals(Status.Close, importStatus(csvImport));
		// Limit(0, 2) returns the first two rows while totalcount still counts all three. Column
		// names come back lowercased, with an id column added.
		assertEquals("{\"totalcount\":3,\"data\":[{\"id\":1,\"code\":\"A\",\"name_en\":\"Apple\"},{\"id\":2,\"code\":\"B\",\"name_en\":\"Banana\"}]}",
				importManager.getDataAsJson(new DataAsJsonRequest(new CodelistIdentifier(csvImport, "alice"), new Limit(0, 2), null)));

		// SDMX imports can name the file by a locator, as here, or by a URI with a null locator,
		// as for the hierarchical file.
		String flat = importManager.importFromSdmx(new ImportFromSdmxRequest("alice", send(new File("src/test/resources/codelist/flat.xml")), null));
		assertEquals(Status.Close, importStatus(flat));
		// The columns match those that CodeListImport produces for the same file in direct
		// imports.
		assertEquals("code:Code en:Description fr:Description NOTE:Annotation parent_code:ParentCode", columns(importManager.getColumnsDefinition(new CodelistIdentifier(flat, "alice")).getCodelistColumnDefinition()));
		String hierarchical = importManager.importFromSdmx(new ImportFromSdmxRequest("alice", null, new File("src/test/resources/codelist/hierarchical.xml").toURI().toString()));
		assertEquals(Status.Close, importStatus(hierarchical));
		// Only the data tail is compared; hierarchical columns are named field0 and field1.
		assertTrue(importManager.getDataAsJson(new DataAsJsonRequest(new CodelistIdentifier(hierarchical, "alice"), new Limit(0, 10), null))
				.endsWith("[{\"id\":1,\"field0\":\"EU\",\"field1\":\"FR\"},{\"id\":2,\"field0\":\"EU\",\"field1\":\"IT\"},{\"id\":3,\"field0\":\"AS\",\"field1\":\"JP\"}]}"));

		// a code-list curation of the CSV import, as the curation step leaves it
		CodeListCuration curation = new CodeListCuration(CodeListImport.get(csvImport));
		curation.store();
		// The curation is stored and registered for alice in the scope before createCodeList looks
		// it up by id.
		new CLCurationWrapper("alice", curation.getId(), SCOPE).store();
		String id = manager.createCodeList(new CreateCodeListRequest(curation.getId(), null, "alice"));
		CodelistIdentifier codelist = new CodelistIdentifier(id, "alice");
		// The supplier yields null while the status is still Open and the status otherwise; the
		// settled status must be Close.
		assertEquals(Status.Close, container.waitFor(() -> {
			Status status = manager.getCodeListStatus(codelist);
			return status == Status.Open ? null : status;
		}, "code list status"));
		// Descending by CODE, so getCodes lists C, B, A.
		Order byCode = new Order("CODE", OrderType.Descending);
		assertEquals("{\"totalcount\":3,\"data\":[{\"code\":\"C\"},{\"code\":\"B\"},{\"code\":\"A\"}]}", manager.getCodes(new DataAsJsonRequest(codelist, new Limit(0, 10), byCode)));
		// Over the same descending order, the page chosen by Limit(1, 2) holds only B.
		assertTrue(manager.getDataAsJson(new DataAsJsonRequest(codelist, new Limit(1, 2), byCode)).endsWith("[{\"id\":2,\"code\":\"B\",\"name_en\":\"Banana\"}]}"));
		// After curation, CODE has type Code and NAME_EN has type Undefined.
		assertEquals("CODE:Code NAME_EN:Undefined", columns(manager.getColumnsDefinition(codelist).getCodelistColumnDefinition()));
		assertEquals(3, manager.getSize(id));
		// Export with the header flag gives CSV with the id column first, in id order.
		assertEquals("id,code,name_en\n1,A,Apple\n2,B,Banana\n3,C,Cherry\n", manager.export(new CLExportRequest(true, codelist)));

		manager.remove(codelist);
		try {
			// After removal, a status lookup must throw ItemNotFoundFault.
			manager.getCodeListStatus(codelist);
			fail("removed code list found");
		} catch (ItemNotFoundFault expected) {
		}
	}

	@Test
	public void onlyTheOwnerReachesAnImportOrCuration() throws Exception {
		File csv = container.newFile("one.csv");
		Files.write(csv.toPath(), "CODE\nX\n".getBytes(StandardCharsets.UTF_8));
		String csvImport = importManager.importFromCsv(new ImportFromCsvRequest(",", "", "UTF-8", true, "one", "alice", send(csv)));
		assertEquals(Status.Close, importStatus(csvImport));
		CodeListCuration curation = new CodeListCuration(CodeListImport.get(csvImport));
		curation.store();
		new CLCurationWrapper("alice", curation.getId(), SCOPE).store();
		try {
			// bob is not the owner of alice's import, so reading its status must fail with
			// AccessFault.
			importManager.getImportStatus(new CodelistIdentifier(csvImport, "bob"));
			fail("bob reads alice's import");
		} catch (AccessFault expected) {
		}
		try {
			// The same owner check applies when building a code list from alice's curation.
			manager.createCodeList(new CreateCodeListRequest(curation.getId(), null, "bob"));
			fail("bob makes a code list of alice's curation");
		} catch (AccessFault expected) {
		}
		// The owner's removal returns true.
		assertTrue(importManager.remove(new CodelistIdentifier(csvImport, "alice")));
	}

	private static String send(File file) throws Exception {
		RSWrapper wrapper = new RSWrapper(SCOPE);
		// The file is added and the wrapper closed before its locator is taken and sent as a
		// string.
		wrapper.add(file);
		wrapper.close();
		return wrapper.getLocator().toString();
	}

	private static Status importStatus(String id) throws Exception {
		return container.waitFor(() -> {
			Status status = importManager.getImportStatus(new CodelistIdentifier(id, "alice")).getStatus();
			// Both Initializing and Open count as not finished, so any other status ends the wait.
			return status == Status.Initializing || status == Status.Open ? null : status;
		}, "import status");
	}

	private static String columns(CodelistColumnDefinition[] definitions) {
		StringBuilder columns = new StringBuilder();
		for (CodelistColumnDefinition definition : definitions)
			columns.append(columns.length() > 0 ? " " : "").append(definition.getName() + ":" + definition.getColumnType());
		return columns.toString();
	}
}
