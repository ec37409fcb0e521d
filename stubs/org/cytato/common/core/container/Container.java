// The container stand-in (stands in for the web-service container that hosts the service, with its
// deployment descriptors): one process that deploys one service from a deployment file, runs the service
// context's onInitialisation, serves the port types on loopback (HTTP POST of serialized calls, see Wire
// and PortTypeProxy), publishes the running instance to the information-system registry, and on stop
// (Ctrl-C, SIGTERM) removes the running instance and runs onShutdown.
//
//   java -cp ... [-Dcytato.registry=registry] [-Dcytato.port=8080] [-Dcytato.pidfile=FILE]
//        org.cytato.common.core.container.Container [deployment file]
//
// Deployment file (XML; relative paths are taken from the working directory):
//   <Deployment>
//     <ServiceClass/> <ServiceName/>       running-instance profile values
//     <Context/>                           service context class (a CYTATOServiceContext with static getContext())
//     <ConfigDir/>                         the service's configuration directory (getFile, property configDir)
//     <Scopes><Scope/>...</Scopes>         the scopes the service runs in
//     <Publish/>...                        resource files of the config dir published in those scopes before start
//     <PortTypes><PortType name="port-type name" implementation="class" context="class" resource="class"/>...
//   </Deployment>
// Every listed port type gets an endpoint in the running instance; a port type is served when its
// implementation class (no-arg constructor) loads. context names a stateful port type's context class (a
// CYTATOStatefulPortTypeContext with static getPortTypeContext()), resource the class of its resources.
package org.cytato.common.core.container;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.cytato.common.core.contexts.CYTATOServiceContext;
import org.cytato.common.core.contexts.CYTATOStatefulPortTypeContext;
import org.cytato.common.core.informationsystem.Registry;
import org.cytato.common.core.informationsystem.publisher.ISPublisher;
import org.cytato.common.core.resources.CYTATOResource;
import org.cytato.common.core.resources.CYTATORunningInstance;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.state.CYTATOWSResource;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class Container {

	static {
		// the service logs its start-up steps (setup read, database settings) at trace level
		if (System.getProperty("cytato.log.level") == null)
			System.setProperty("cytato.log.level", "TRACE");
	}

	private static final CYTATOLog logger = new CYTATOLog(Container.class);

	public static final String DEFAULT_DEPLOYMENT = "etc/deployment.xml";
	public static final String SERVICES_PATH = "/wsrf/services/";

	/** A deployed port type. */
	static final class PortType {
		String name;
		String implementationClass;
		String contextClass;
		String resourceClass;
		Object implementation;
		CYTATOStatefulPortTypeContext context;
	}

	private final Map<String, PortType> portTypes = new LinkedHashMap<String, PortType>();
	private final List<CYTATOScope> scopes = new ArrayList<CYTATOScope>();
	private final List<String> published = new ArrayList<String>();
	private String serviceClass, serviceName, contextClass;
	private File configDir;
	private CYTATOServiceContext serviceContext;
	private CYTATORunningInstance instance;
	private HttpServer server;
	private ExecutorService executor;
	private final ISPublisher publisher = new ISPublisher();

	public static void main(String[] args) throws Exception {
		File deployment = new File(args.length > 0 ? args[0] : DEFAULT_DEPLOYMENT);
		final Container container = new Container();
		final CountDownLatch stopped = new CountDownLatch(1);
		container.start(deployment);
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			container.stop();
			stopped.countDown();
		}, "container-shutdown"));
		stopped.await();
	}

	/** Deploys the service of the deployment file, starts it and publishes it. */
	public void start(File deployment) throws Exception {
		long pid = ProcessHandle.current().pid();
		logger.info("container starting (pid " + pid + "), deployment " + deployment.getAbsolutePath() + ", registry "
				+ Registry.getDirectory());
		readDeployment(deployment);
		String pidFile = System.getProperty("cytato.pidfile");
		if (pidFile != null)
			Files.write(new File(pidFile).toPath(), (pid + "\n").getBytes(StandardCharsets.UTF_8));

		// transport first: the endpoints carry the port actually bound
		int port = Integer.getInteger("cytato.port", 8080);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "container-call");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.createContext(SERVICES_PATH, this::handle);
		port = server.getAddress().getPort();

		instance = new CYTATORunningInstance(serviceName + "-" + UUID.randomUUID());
		instance.setServiceClass(serviceClass);
		instance.setServiceName(serviceName);
		instance.setStatus("ready");
		for (CYTATOScope s : scopes)
			instance.addScope(s);
		for (PortType pt : portTypes.values())
			instance.addEndpoint(pt.name, "http://localhost:" + port + SERVICES_PATH + pt.name);

		// configuration resources the service reads from the information system
		for (String name : published) {
			File f = new File(configDir, name);
			try {
				CYTATOResource r = CYTATOResource.load(f);
				publisher.registerResource(r, scopes.toArray(new CYTATOScope[0]));
			} catch (Exception e) {
				logger.warn("cannot publish " + f + ": " + e);
			}
		}

		serviceContext = (CYTATOServiceContext) Class.forName(contextClass).getMethod("getContext").invoke(null);
		Map<String, Object> properties = new HashMap<String, Object>();
		serviceContext.deploy(instance, configDir, properties);
		logger.info("deployed " + serviceClass + "/" + serviceName + " (" + contextClass + ") in " + scopes + ", config dir "
				+ configDir);
		deployPortTypes();

		logger.info("running onInitialisation of " + contextClass);
		try {
			serviceContext.initialise();
		} catch (Throwable t) {
			logger.error("onInitialisation failed", t);
		}
		logger.info("onInitialisation done");

		server.start();
		publisher.registerResource(instance);
		logger.info("container started: running instance " + instance.getID() + " published, endpoints "
				+ instance.getAccessPoint().getRunningInstanceEndpoints().values());
	}

	/** Withdraws the running instance, runs onShutdown and stops serving. */
	public synchronized void stop() {
		if (server == null) return;
		logger.info("container stopping");
		publisher.removeResource(instance.getID());
		logger.info("running onShutdown of " + contextClass);
		try {
			serviceContext.shutdown();
		} catch (Throwable t) {
			logger.error("onShutdown failed", t);
		}
		logger.info("onShutdown done");
		server.stop(1);
		executor.shutdownNow();
		server = null;
		logger.info("container stopped");
	}

	public CYTATORunningInstance getInstance() {
		return instance;
	}

	private void readDeployment(File file) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
		Element root = doc.getDocumentElement();
		serviceClass = text(root, "ServiceClass");
		serviceName = text(root, "ServiceName");
		contextClass = text(root, "Context");
		configDir = new File(text(root, "ConfigDir")).getAbsoluteFile();
		if (serviceClass == null || serviceName == null || contextClass == null)
			throw new IllegalArgumentException(file + ": ServiceClass, ServiceName and Context are needed");
		NodeList nl = root.getElementsByTagName("Scope");
		for (int i = 0; i < nl.getLength(); i++)
			scopes.add(CYTATOScope.getScope(nl.item(i).getTextContent().trim()));
		if (scopes.isEmpty())
			throw new IllegalArgumentException(file + ": no Scope");
		nl = root.getElementsByTagName("Publish");
		for (int i = 0; i < nl.getLength(); i++)
			published.add(nl.item(i).getTextContent().trim());
		nl = root.getElementsByTagName("PortType");
		for (int i = 0; i < nl.getLength(); i++) {
			Element e = (Element) nl.item(i);
			PortType pt = new PortType();
			pt.name = e.getAttribute("name");
			pt.implementationClass = attr(e, "implementation");
			pt.contextClass = attr(e, "context");
			pt.resourceClass = attr(e, "resource");
			portTypes.put(pt.name, pt);
		}
	}

	private void deployPortTypes() {
		for (PortType pt : portTypes.values()) {
			if (pt.contextClass != null) {
				try {
					pt.context = (CYTATOStatefulPortTypeContext) Class.forName(pt.contextClass).getMethod("getPortTypeContext").invoke(null);
					if (pt.resourceClass != null)
						pt.context.getWSHome().setResourceClass(Class.forName(pt.resourceClass).asSubclass(CYTATOWSResource.class));
				} catch (Throwable t) {
					logger.warn("port type " + pt.name + ": stateful context not deployed (" + t + ")");
					pt.context = null;
				}
			}
			if (pt.implementationClass == null) {
				logger.warn("port type " + pt.name + " is published but not served: no implementation deployed");
				continue;
			}
			try {
				pt.implementation = Class.forName(pt.implementationClass).getDeclaredConstructor().newInstance();
				logger.info("port type " + pt.name + " served by " + pt.implementationClass
						+ (pt.context == null ? "" : " (stateful, resources " + pt.resourceClass + ")"));
			} catch (Throwable t) {
				logger.warn("port type " + pt.name + " is published but not served: " + pt.implementationClass
						+ " cannot be loaded (" + t + ")");
			}
		}
	}

	private void handle(HttpExchange exchange) {
		String name = exchange.getRequestURI().getPath().substring(SERVICES_PATH.length());
		try {
			PortType pt = portTypes.get(name);
			if (!"POST".equals(exchange.getRequestMethod())) {
				send(exchange, 405, ("POST a call to " + name).getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (pt == null || pt.implementation == null) {
				send(exchange, pt == null ? 404 : 503, ("port type " + name + (pt == null ? " is not deployed" : " is not served"))
						.getBytes(StandardCharsets.UTF_8));
				return;
			}
			Wire.Call call;
			try (InputStream in = exchange.getRequestBody()) {
				call = (Wire.Call) Wire.read(in);
			}
			Wire.Reply reply = invoke(pt, call);
			byte[] body;
			try {
				body = Wire.write(reply);
			} catch (Exception e) {
				logger.warn("reply of " + name + "." + call.method + " cannot be sent: " + e);
				Wire.Reply r = new Wire.Reply();
				r.fault = new RemoteException(reply.fault != null ? String.valueOf(reply.fault) : "reply not serializable: " + e);
				body = Wire.write(r);
			}
			send(exchange, 200, body);
		} catch (Throwable t) {
			logger.error("bad call to " + name, t);
			try {
				send(exchange, 400, String.valueOf(t).getBytes(StandardCharsets.UTF_8));
			} catch (Exception ignored) {
				// the client is gone
			}
		} finally {
			exchange.close();
		}
	}

	private Wire.Reply invoke(PortType pt, Wire.Call call) {
		Wire.Reply reply = new Wire.Reply();
		serviceContext.setScope(call.scope == null ? null : CYTATOScope.getScope(call.scope));
		if (pt.context != null) pt.context.setCallKey(call.key);
		try {
			CYTATOScope scope = serviceContext.getScope();
			if (scope == null || !instance.inScope(scope) && !inEnclosedScope(scope))
				throw new RemoteException("the service does not run in scope " + scope);
			Method m = pt.implementation.getClass().getMethod(call.method, call.parameterTypes);
			logger.debug("call " + pt.name + "." + call.method + " in " + scope + (call.key == null ? "" : " on " + call.key.getValue()));
			reply.value = m.invoke(pt.implementation, call.args);
		} catch (InvocationTargetException e) {
			reply.fault = e.getCause();
			logger.debug("call " + pt.name + "." + call.method + " threw " + e.getCause());
		} catch (Throwable t) {
			reply.fault = t instanceof Exception ? t : new RemoteException(t.toString());
			logger.warn("call " + pt.name + "." + call.method + " failed: " + t);
		} finally {
			serviceContext.setScope(null);
			if (pt.context != null) pt.context.setCallKey(null);
		}
		return reply;
	}

	/** A VRE caller of a service deployed in its VO. */
	private boolean inEnclosedScope(CYTATOScope scope) {
		for (CYTATOScope s : scopes)
			if (scope.isEnclosedIn(s)) return true;
		return false;
	}

	public static void send(HttpExchange exchange, int status, byte[] body) throws java.io.IOException {
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String text(Element root, String name) {
		NodeList nl = root.getElementsByTagName(name);
		return nl.getLength() == 0 ? null : nl.item(0).getTextContent().trim();
	}

	private static String attr(Element e, String name) {
		String v = e.getAttribute(name).trim();
		return v.isEmpty() ? null : v;
	}
}
