// Stand-in for the content manager's read manager (ServiceClass ContentManagement, ServiceName
// ContentManager): serves the documents of collections kept as XML files in a folder (one subfolder per
// collection id, one *.xml file per document). The documents that match a tree predicate come back, pruned
// by it, as a result set whose records hold the document's XML in the string field "payload". Calls arrive
// over HTTP on loopback as the container stand-in's serialized calls (see Wire); the service publishes
// itself as a RunningInstance into the information-system registry (see LoopbackService).
package org.cytato.contentmanagement.contentmanager.standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.util.Arrays;

import org.cytato.common.core.container.Container;
import org.cytato.common.core.container.LoopbackService;
import org.cytato.common.core.container.Wire;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.contentmanagement.contentmanager.stubs.ReadManagerPortType;
import org.cytato.contentmanagement.contentmanager.stubs.model.predicates.TreePredicate;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.Bindings;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.GDoc;
import org.cytato.contentmanagement.viewmanager.plugin.Constants;

import com.sun.net.httpserver.HttpExchange;

import gr.uoa.di.madgik.grs.record.GenericRecord;
import gr.uoa.di.madgik.grs.record.field.StringField;
import gr.uoa.di.madgik.grs.writer.RecordWriter;

public class ContentManager extends LoopbackService implements ReadManagerPortType {

	private static final CYTATOLog logger = new CYTATOLog(ContentManager.class);

	private final File folder;

	public ContentManager(File folder, String scope) {
		super(Constants.SERVICE_CLASS, Constants.SERVICE_NAME, Constants.READ_PT_NAME, scope);
		this.folder = folder;
	}

	public String get(String collectionID, TreePredicate predicate) throws RemoteException {
		File collection = new File(folder, collectionID);
		if (!collection.isDirectory())
			throw new RemoteException("no collection " + collectionID);
		File[] files = collection.listFiles((dir, name) -> name.endsWith(".xml"));
		Arrays.sort(files);
		try {
			RecordWriter writer = new RecordWriter();
			for (File f : files) {
				GDoc doc;
				try (Reader r = Files.newBufferedReader(f.toPath())) {
					doc = Bindings.fromXML(r);
				} catch (Exception e) {
					logger.warn("skipping document " + f + ": " + e);
					continue;
				}
				GDoc pruned = (GDoc) predicate.prune(doc);
				if (pruned != null)
					writer.add(new GenericRecord(new StringField("payload", Bindings.toXML(pruned))));
			}
			writer.close();
			return writer.getLocator().toString();
		} catch (Exception e) {
			throw new RemoteException("cannot read collection " + collectionID, e);
		}
	}

	@Override
	protected void handle(HttpExchange exchange) throws IOException {
		Wire.Reply reply = new Wire.Reply();
		try (InputStream in = exchange.getRequestBody()) {
			Wire.Call call = (Wire.Call) Wire.read(in);
			reply.value = get((String) call.args[0], (TreePredicate) call.args[1]);
		} catch (Exception e) {
			reply.fault = e;
		}
		Container.send(exchange, 200, Wire.write(reply));
	}

	/** Arguments: port, folder of collections, scope. Runs until the process is stopped. */
	public static void main(String[] args) throws Exception {
		run(args, "ContentManager <port> <folder> <scope>", ContentManager::new);
	}
}
