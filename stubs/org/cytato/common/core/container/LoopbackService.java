// Part of the container stand-in (no counterpart in the framework): base of the server stand-ins that run
// outside the container (storage management service, content manager). One port type served over HTTP on
// loopback, published as a RunningInstance of its service into the information-system registry in one
// scope, and removed from it when stopped.
package org.cytato.common.core.container;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.UUID;
import java.util.function.BiFunction;

import org.cytato.common.core.informationsystem.ISException;
import org.cytato.common.core.informationsystem.publisher.ISPublisher;
import org.cytato.common.core.resources.CYTATORunningInstance;
import org.cytato.common.core.scope.CYTATOScope;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public abstract class LoopbackService {

	private final String serviceClass, serviceName, portType, scope;
	private HttpServer server;
	private String resourceID;

	protected LoopbackService(String serviceClass, String serviceName, String portType, String scope) {
		this.serviceClass = serviceClass;
		this.serviceName = serviceName;
		this.portType = portType;
		this.scope = scope;
	}

	/** The path below the endpoint whose requests go to handle ("" for all). */
	protected String getOperationPath() {
		return "";
	}

	/** Answers a request to the port type. */
	protected abstract void handle(HttpExchange exchange) throws IOException;

	/** Starts serving on the loopback port given (0: any free port) and publishes the running instance. */
	public synchronized void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/" + portType + getOperationPath(), this::handle);
		server.start();
		CYTATORunningInstance ri = new CYTATORunningInstance(UUID.randomUUID().toString());
		ri.setServiceClass(serviceClass);
		ri.setServiceName(serviceName);
		ri.setStatus("ready");
		ri.addEndpoint(portType, getEndpoint());
		try {
			new ISPublisher().registerResource(ri, CYTATOScope.getScope(scope));
		} catch (ISException e) {
			throw new IOException(e);
		}
		resourceID = ri.getID();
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
		return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/" + portType;
	}

	/**
	 * Arguments: port, folder, scope. Starts the service made from the folder and scope on the port until
	 * the process is stopped, and says so.
	 */
	protected static void run(String[] args, String usage, BiFunction<File, String, LoopbackService> service) throws IOException {
		if (args.length != 3) {
			System.err.println("usage: " + usage);
			System.exit(2);
		}
		LoopbackService s = service.apply(new File(args[1]).getAbsoluteFile(), args[2]);
		s.start(Integer.parseInt(args[0]));
		Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
		System.out.println(s.serviceName + " serving " + args[1] + " at " + s.getEndpoint() + " in scope " + args[2]);
	}
}
