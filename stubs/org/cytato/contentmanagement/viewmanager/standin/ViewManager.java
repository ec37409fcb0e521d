// Stand-in for the view manager's creation of a view (the host's part of a view plugin): loads the
// annotation plugin through the plugin manager, creates a view with the properties schemaName, schemaURI
// and language on a collection, initialises the plugin's delegate, stores the view, runs the update
// handlers of the scope and prints the view's cardinality and last update.
//   java ... org.cytato.contentmanagement.viewmanager.standin.ViewManager <scope> <collection id> <schemaName> <schemaURI> <language>
package org.cytato.contentmanagement.viewmanager.standin;

import java.util.UUID;

import javax.xml.namespace.QName;

import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.contentmanagement.contentmanager.stubs.model.predicates.Calendar;
import org.cytato.contentmanagement.viewmanager.consumer.UpdateConsumer;
import org.cytato.contentmanagement.viewmanager.context.ViewPTContext;
import org.cytato.contentmanagement.viewmanager.plugin.PluginContext;
import org.cytato.contentmanagement.viewmanager.plugin.PluginManager;
import org.cytato.contentmanagement.viewmanager.state.ViewResource;
import org.cytato.contentmanagement.viewmanager.stubs.model.View;
import org.cytato.contentmanagement.viewmanager.stubs.model.ViewProperty;

public class ViewManager {

	public static final String ANNOTATION_PLUGIN = "org.cytato.contentmanagement.viewmanager.plugin.annotationplugin.AnnotationPluginContext";

	/** A view resource served by the plugin, in the scope; initialise failing refuses the view. */
	public static ViewResource create(PluginContext plugin, String scope, View view) throws Exception {
		ViewPTContext context = ViewPTContext.getContext();
		ViewResource resource = (ViewResource) context.getWSHome().create(context.makeKey(UUID.randomUUID().toString()), view, plugin.getDelegate(), scope);
		resource.getDelegate().initialise(true);
		resource.store();
		return resource;
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 5) {
			System.err.println("usage: ViewManager <scope> <collection id> <schemaName> <schemaURI> <language>");
			System.exit(2);
		}
		PluginContext plugin = new PluginManager().validateMainClass(Class.forName(ANNOTATION_PLUGIN));
		View view = new View();
		view.setCollectionID(args[1]);
		view.getProperties().put(new QName("schemaName"), new ViewProperty(args[2]));
		view.getProperties().put(new QName("schemaURI"), new ViewProperty(args[3]));
		view.getProperties().put(new QName("language"), new ViewProperty(args[4]));
		ViewResource resource = create(plugin, args[0], view);
		UpdateConsumer.getUpdateConsumer(CYTATOScope.getScope(args[0])).update();
		System.out.println("view " + resource.getID() + " on collection " + view.getCollectionID() + ": cardinality " + view.getCardinality()
				+ ", last update " + (view.getLastUpdate() == null ? "none" : Calendar.ISO8601formatter.format(view.getLastUpdate().getTime())));
	}
}
