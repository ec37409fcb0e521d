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
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.cytato.common.core.container.LoopbackService;

import com.sun.net.httpserver.HttpExchange;

public class StorageManagementService extends LoopbackService {

	/** Port type the raw content is served under; its endpoint URL is published in the registry. */
	public static final String PORT_TYPE = "cytato/contentmanagement/storagelayer/storagemanagementservice/porttype";

	/** Operation below the port-type endpoint: GET {endpoint}/rawContent/{object id}. */
	public static final String RAW_CONTENT = "/rawContent/";

	/** Optional file in the folder that maps object id to MIME type (id=type). */
	public static final String MIME_TYPES = "mimetypes.properties";

	private final File folder;

	public StorageManagementService(File folder, String scope) {
		super("ContentManagement", "StorageManagementService", PORT_TYPE, scope);
		this.folder = folder;
	}

	@Override
	protected String getOperationPath() {
		return RAW_CONTENT;
	}

	@Override
	protected void handle(HttpExchange exchange) throws IOException {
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
		run(args, "StorageManagementService <port> <folder> <scope>", StorageManagementService::new);
	}
}
