// Stand-in for the storage management service (ServiceClass ContentManagement, ServiceName
// StorageManagementService): serves the raw content of information objects, kept as files in a folder
// (file name = object id), over HTTP on loopback, and publishes itself as a RunningInstance into the
// information-system registry (system property cytato.registry, default "registry").
package org.cytato.contentmanagement.storagelayer.storagemanagementservice.standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.UUID;

import org.cytato.common.core.informationsystem.ISException;
import org.cytato.common.core.informationsystem.publisher.ISPublisher;
import org.cytato.common.core.resources.CYTATORunningInstance;
import org.cytato.common.core.scope.CYTATOScope;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StorageManagementService {

	/** Port type the raw content is served under; its endpoint URL is published in the registry. */
	public static final String PORT_TYPE = "cytato/contentmanagement/storagelayer/storagemanagementservice/porttype";

	/** Operation below the port-type endpoint: GET {endpoint}/rawContent/{object id}. */
	public static final String RAW_CONTENT = "/rawContent/";

	/** Optional file in the folder that maps object id to MIME type (id=type). */
	public static final String MIME_TYPES = "mimetypes.properties";

	private final File folder;
	private final String scope;
	private HttpServer server;
	private String resourceID;

	public StorageManagementService(File folder, String scope) {
		this.folder = folder;
		this.scope = scope;
	}

	/** Starts serving on the loopback port given (0: any free port) and publishes the running instance. */
	public synchronized void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/" + PORT_TYPE + RAW_CONTENT, this::rawContent);
		server.start();
		publish();
	}

	/** Stops the server and removes the running instance from the registry. */
	public synchronized void stop() {
		if (server != null)
			server.stop(0);
		server = null;
		if (resourceID != null)
			new ISPublisher().removeResource(resourceID);
		resourceID = null;
	}

	public String getEndpoint() {
		return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/" + PORT_TYPE;
	}

	private void publish() throws IOException {
		CYTATORunningInstance ri = new CYTATORunningInstance(UUID.randomUUID().toString());
		ri.setServiceClass("ContentManagement");
		ri.setServiceName("StorageManagementService");
		ri.setStatus("ready");
		ri.addEndpoint(PORT_TYPE, getEndpoint());
		try {
			new ISPublisher().registerResource(ri, CYTATOScope.getScope(scope));
		} catch (ISException e) {
			throw new IOException(e);
		}
		resourceID = ri.getID();
	}

	private void rawContent(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getRawPath();
			String id = URLDecoder.decode(path.substring(path.indexOf(RAW_CONTENT) + RAW_CONTENT.length()), "UTF-8");
			File file = new File(folder, id);
			if (id.isEmpty() || id.equals(MIME_TYPES) || !folder.getCanonicalFile().equals(file.getCanonicalFile().getParentFile())
					|| !file.isFile()) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			exchange.getResponseHeaders().set("Content-Type", mimeType(id));
			exchange.sendResponseHeaders(200, file.length() == 0 ? -1 : file.length());
			try (InputStream in = new FileInputStream(file); OutputStream out = exchange.getResponseBody()) {
				in.transferTo(out);
			}
		} finally {
			exchange.close();
		}
	}

	private String mimeType(String id) throws IOException {
		File types = new File(folder, MIME_TYPES);
		if (types.isFile()) {
			Properties p = new Properties();
			try (Reader r = Files.newBufferedReader(types.toPath(), StandardCharsets.UTF_8)) {
				p.load(r);
			}
			if (p.getProperty(id) != null)
				return p.getProperty(id).trim();
		}
		String guessed = URLConnection.guessContentTypeFromName(id);
		return guessed != null ? guessed : "application/octet-stream";
	}

	/** Arguments: port, folder of objects, scope. Runs until the process is stopped. */
	public static void main(String[] args) throws Exception {
		if (args.length != 3) {
			System.err.println("usage: StorageManagementService <port> <folder> <scope>");
			System.exit(2);
		}
		StorageManagementService service = new StorageManagementService(new File(args[1]), args[2]);
		service.start(Integer.parseInt(args[0]));
		Runtime.getRuntime().addShutdownHook(new Thread(service::stop));
		System.out.println("StorageManagementService serving " + args[1] + " at " + service.getEndpoint() + " in scope " + args[2]);
	}
}
