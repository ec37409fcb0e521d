package org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.protocol;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.common.core.contexts.GHNContext;
import org.cytato.common.core.informationsystem.client.AtomicCondition;
import org.cytato.common.core.informationsystem.client.ISClient;
import org.cytato.common.core.informationsystem.client.queries.GCUBERIQuery;
import org.cytato.common.core.resources.CYTATORunningInstance;
import org.cytato.common.core.scope.CYTATOScope;

/**
 * Connection to an information object of the storage management service, named by an URL of the
 * form sms://&lt;object id&gt;. Connecting finds the service in the information system, in the scope
 * given by the system property {@value #SCOPE_PROPERTY}, and asks it for the object's raw content.
 */
public class SMSURLConnection extends URLConnection {

	/** System property naming the scope the storage management service is looked up in. */
	public static final String SCOPE_PROPERTY = "cytato.scope";

	/** Port type of the storage management service that serves the raw content. */
	public static final String PORT_TYPE = "cytato/contentmanagement/storagelayer/storagemanagementservice/porttype";

	private HttpURLConnection content;

	public SMSURLConnection(URL url) {
		super(url);
	}

	/**
	 * The object id is the URL's host part (sms://id), or its path when the URL has no host (sms:id).
	 */
	protected String getObjectID() {
		String id = url.getHost();
		if (id == null || id.isEmpty())
			id = url.getPath().replaceFirst("^/+", "");
		return id;
	}

	@Override
	public synchronized void connect() throws IOException {
		if (connected)
			return;
		String scope = System.getProperty(SCOPE_PROPERTY);
		if (scope == null)
			throw new IOException("system property " + SCOPE_PROPERTY + " does not name the scope of the storage management service");
		EndpointReferenceType epr;
		try {
			ISClient client = GHNContext.getImplementation(ISClient.class);
			GCUBERIQuery query = client.getQuery(GCUBERIQuery.class);
			query.addAtomicConditions(new AtomicCondition("//ServiceClass", "ContentManagement"),
					new AtomicCondition("//ServiceName", "StorageManagementService"));
			List<CYTATORunningInstance> instances = client.execute(query, CYTATOScope.getScope(scope));
			if (instances.isEmpty())
				throw new IOException("no storage management service in scope " + scope);
			epr = instances.get(0).getAccessPoint().getEndpoint(PORT_TYPE);
			if (epr == null)
				throw new IOException("the storage management service has no endpoint for " + PORT_TYPE);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("cannot find the storage management service in scope " + scope, e);
		}
		String id = getObjectID();
		URL raw = new URL(epr.getAddress().toString() + "/rawContent/" + URLEncoder.encode(id, "UTF-8").replace("+", "%20"));
		HttpURLConnection http = (HttpURLConnection) raw.openConnection();
		http.setConnectTimeout(getConnectTimeout());
		http.setReadTimeout(getReadTimeout());
		int code = http.getResponseCode();
		if (code == HttpURLConnection.HTTP_NOT_FOUND) {
			http.disconnect();
			throw new FileNotFoundException("no information object " + id + " (" + url + ")");
		}
		if (code != HttpURLConnection.HTTP_OK) {
			http.disconnect();
			throw new IOException("storage management service answered " + code + " for " + url);
		}
		content = http;
		connected = true;
	}

	@Override
	public InputStream getInputStream() throws IOException {
		connect();
		return content.getInputStream();
	}

	@Override
	public long getContentLengthLong() {
		try {
			connect();
		} catch (IOException e) {
			return -1;
		}
		return content.getContentLengthLong();
	}

	@Override
	public int getContentLength() {
		long length = getContentLengthLong();
		return length > Integer.MAX_VALUE ? -1 : (int) length;
	}

	@Override
	public String getContentType() {
		try {
			connect();
		} catch (IOException e) {
			return null;
		}
		return content.getContentType();
	}
}
