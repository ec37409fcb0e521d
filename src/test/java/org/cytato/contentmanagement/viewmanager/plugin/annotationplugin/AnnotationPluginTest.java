package org.cytato.contentmanagement.viewmanager.plugin.annotationplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;

import javax.xml.namespace.QName;

import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.contentmanagement.contentmanager.standin.ContentManager;
import org.cytato.contentmanagement.viewmanager.consumer.UpdateConsumer;
import org.cytato.contentmanagement.viewmanager.plugin.PluginContext;
import org.cytato.contentmanagement.viewmanager.plugin.PluginManager;
import org.cytato.contentmanagement.viewmanager.standin.ViewManager;
import org.cytato.contentmanagement.viewmanager.state.ViewResource;
import org.cytato.contentmanagement.viewmanager.stubs.model.View;
import org.cytato.contentmanagement.viewmanager.stubs.model.ViewProperty;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AnnotationPluginTest {

	private static final String SCOPE = "/cytato/vm-test";
	private static final String DC = "http://purl.org/dc/elements/1.1/";

	private String registry, state;
	private ContentManager contentManager;
	private PluginContext plugin;

	@Before
	public void start() throws Exception {
		File dir = Files.createTempDirectory("vm").toFile();
		File collection = new File(dir, "collections/coll-1");
		collection.mkdirs();
		doc(collection, "a", annotation("dc", DC, "en", "2011-03-04T10:15:30.250+01:00"));
		doc(collection, "b", annotation("dc", DC, "fr", "2013-01-01T00:00:00Z") + annotation("dc", DC, "en", "2012-06-01T08:00:00Z"));
		doc(collection, "c", annotation("dc", DC, "en", "2010-01-01"));
		doc(collection, "d", annotation("dc", DC, "en", "yesterday"));
		doc(collection, "e", annotation("dc", DC, "fr", "2014-01-01T00:00:00Z"));
		doc(collection, "f", "");
		registry = System.setProperty("cytato.registry", new File(dir, "registry").getPath());
		state = System.setProperty("cytato.state", new File(dir, "state").getPath());
		contentManager = new ContentManager(new File(dir, "collections"), SCOPE);
		contentManager.start(0);
		plugin = new PluginManager().validateMainClass(AnnotationPluginContext.class);
	}

	@After
	public void stop() {
		contentManager.stop();
		restore("cytato.registry", registry);
		restore("cytato.state", state);
	}

	@Test
	public void viewCountsTheDocumentsAnnotatedInItsSchemaAndLanguage() throws Exception {
		View view = view("coll-1", "en");
		ViewManager.create(plugin, SCOPE, view);
		UpdateConsumer.getUpdateConsumer(CYTATOScope.getScope(SCOPE)).update();
		assertEquals(4, view.getCardinality());
		assertEquals(Instant.parse("2012-06-01T08:00:00Z").toEpochMilli(), view.getLastUpdate().getTimeInMillis());
	}

	@Test
	public void failingReadMakesTheHandlerThrow() throws Exception {
		ViewResource resource = ViewManager.create(plugin, SCOPE, view("no-such-collection", "en"));
		AnnotationUpdateHandler handler = new AnnotationUpdateHandler();
		handler.setHandled(resource.getDelegate());
		try {
			handler.run();
			fail("a failing read passed unnoticed");
		} catch (Exception expected) {
		}
		assertNull(resource.getView().getLastUpdate());
	}

	@Test
	public void viewWithoutLanguageIsRefused() throws Exception {
		View view = view("coll-1", "en");
		view.getProperties().remove(new QName("language"));
		try {
			ViewManager.create(plugin, SCOPE, view);
			fail("view without language accepted");
		} catch (Exception expected) {
		}
	}

	private static View view(String collectionID, String language) {
		View view = new View();
		view.setCollectionID(collectionID);
		view.getProperties().put(new QName("schemaName"), new ViewProperty("dc"));
		view.getProperties().put(new QName("schemaURI"), new ViewProperty(DC));
		view.getProperties().put(new QName("language"), new ViewProperty(language));
		return view;
	}

	private static String annotation(String name, String uri, String language, String time) {
		return "<isAnnotatedBy><schemaName>" + name + "</schemaName><schemaURI>" + uri + "</schemaURI><language>" + language
				+ "</language><lastUpdateTime>" + time + "</lastUpdateTime></isAnnotatedBy>";
	}

	private static void doc(File collection, String id, String annotations) throws Exception {
		Files.write(new File(collection, id + ".xml").toPath(),
				("<document><title>" + id + "</title>" + annotations + "</document>").getBytes(StandardCharsets.UTF_8));
	}

	private static void restore(String key, String value) {
		if (value == null)
			System.clearProperty(key);
		else
			System.setProperty(key, value);
	}
}
