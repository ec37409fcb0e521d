// Part of the container stand-in's transport (stands in for the generated port-type binding stubs): a
// java.lang.reflect.Proxy of a port-type interface bound to an endpoint reference. Each call is POSTed to the
// endpoint's URL with the scope and the resource key the reference carries; the reply's value is returned or
// its fault thrown. Locators use it in one line: PortTypeProxy.create(XPortType.class, epr).
package org.cytato.common.core.container;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.rmi.RemoteException;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.state.ResourceKey;

public final class PortTypeProxy implements InvocationHandler {

	private final Class<?> portType;
	private final String address;
	private final ResourceKey key;
	private final CYTATOScope scope;
	private final int timeoutMs;

	private PortTypeProxy(Class<?> portType, String address, ResourceKey key, CYTATOScope scope, int timeoutMs) {
		this.portType = portType;
		this.address = address;
		this.key = key;
		this.scope = scope;
		this.timeoutMs = timeoutMs;
	}

	/** A port-type object bound to the endpoint reference's address and key. */
	public static <T> T create(Class<T> portType, EndpointReferenceType epr) {
		if (epr == null || epr.getAddress() == null)
			throw new IllegalArgumentException("no endpoint address for " + portType.getName());
		return portType.cast(Proxy.newProxyInstance(portType.getClassLoader(), new Class<?>[] { portType },
				new PortTypeProxy(portType, epr.getAddress().toString(), Wire.keyOf(epr), null, 0)));
	}

	/** The same binding with a scope and a read timeout (0 = none); other objects come back unchanged. */
	public static <T> T bind(T stub, CYTATOScope scope, int timeoutMs) {
		if (stub == null || !Proxy.isProxyClass(stub.getClass()) || !(Proxy.getInvocationHandler(stub) instanceof PortTypeProxy))
			return stub;
		PortTypeProxy p = (PortTypeProxy) Proxy.getInvocationHandler(stub);
		@SuppressWarnings("unchecked")
		T bound = (T) Proxy.newProxyInstance(p.portType.getClassLoader(), new Class<?>[] { p.portType },
				new PortTypeProxy(p.portType, p.address, p.key, scope, timeoutMs < 0 ? p.timeoutMs : timeoutMs));
		return bound;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if (method.getDeclaringClass() == Object.class) {
			switch (method.getName()) {
			case "equals": return proxy == args[0];
			case "hashCode": return System.identityHashCode(proxy);
			default: return portType.getSimpleName() + "@" + address + (key == null ? "" : "[" + key.getValue() + "]");
			}
		}
		Wire.Call call = new Wire.Call();
		call.method = method.getName();
		call.parameterTypes = method.getParameterTypes();
		call.args = args == null ? new Object[0] : args;
		call.scope = scope == null ? null : scope.toString();
		call.key = key;
		Wire.Reply reply;
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
			c.setConnectTimeout(10000);
			c.setReadTimeout(timeoutMs);
			c.setDoOutput(true);
			c.setRequestMethod("POST");
			c.setRequestProperty("Content-Type", "application/x-java-serialized-object");
			try (OutputStream out = c.getOutputStream()) {
				Wire.write(call, out);
			}
			int status = c.getResponseCode();
			if (status != 200) {
				InputStream err = c.getErrorStream();
				String text = err == null ? "" : new String(err.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
				throw new RemoteException("HTTP " + status + " from " + address + ": " + text);
			}
			try (InputStream in = c.getInputStream()) {
				reply = (Wire.Reply) Wire.read(in);
			}
		} catch (IOException | ClassNotFoundException e) {
			throw declared(method, new RemoteException("call " + method.getName() + " to " + address + " failed", e));
		}
		if (reply.fault != null)
			throw declared(method, reply.fault);
		return reply.value;
	}

	/** The fault itself when the method may throw it, else wrapped so that the caller still sees it. */
	private static Throwable declared(Method method, Throwable t) {
		if (t instanceof RuntimeException || t instanceof Error) return t;
		for (Class<?> ex : method.getExceptionTypes())
			if (ex.isInstance(t)) return t;
		return new java.lang.reflect.UndeclaredThrowableException(t, t.toString());
	}
}
