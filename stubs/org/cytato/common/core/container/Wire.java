// Part of the container stand-in's transport (stands in for the container's SOAP encoding): Java
// serialization of calls and replies; endpoint references travel as address plus resource key.
package org.cytato.common.core.container;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.io.Serializable;

import javax.xml.namespace.QName;

import org.apache.axis.message.MessageElement;
import org.apache.axis.message.addressing.Address;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.apache.axis.message.addressing.ReferencePropertiesType;
import org.cytato.common.core.state.ResourceKey;

public final class Wire {

	private Wire() {
	}

	/** A call on a port type. */
	public static final class Call implements Serializable {
		private static final long serialVersionUID = 1L;
		public String method;
		public Class<?>[] parameterTypes;
		public Object[] args;
		public String scope;
		public ResourceKey key;
	}

	/** The reply: a value, or the fault the call threw. */
	public static final class Reply implements Serializable {
		private static final long serialVersionUID = 1L;
		public Object value;
		public Throwable fault;
	}

	/** The serialized form of an endpoint reference. */
	static final class EPR implements Serializable {
		private static final long serialVersionUID = 1L;
		String address;
		ResourceKey key;
	}

	/** The key an endpoint reference carries among its reference properties, or null. */
	public static ResourceKey keyOf(EndpointReferenceType epr) {
		ReferencePropertiesType props = epr.getProperties();
		if (props == null || props.isEmpty()) return null;
		MessageElement e = props.get(0);
		return new ResourceKey(new QName(e.getNamespaceURI(), e.getName()), e.getValue());
	}

	public static byte[] write(Object o) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		write(o, bytes);
		return bytes.toByteArray();
	}

	public static void write(Object o, OutputStream out) throws IOException {
		ObjectOutputStream oos = new ObjectOutputStream(out) {
			{
				enableReplaceObject(true);
			}

			@Override
			protected Object replaceObject(Object obj) throws IOException {
				if (obj instanceof EndpointReferenceType) {
					EndpointReferenceType epr = (EndpointReferenceType) obj;
					EPR s = new EPR();
					s.address = epr.getAddress() == null ? null : epr.getAddress().toString();
					s.key = keyOf(epr);
					return s;
				}
				return obj;
			}
		};
		oos.writeObject(o);
		oos.flush();
	}

	public static Object read(byte[] bytes) throws IOException, ClassNotFoundException {
		return read(new ByteArrayInputStream(bytes));
	}

	public static Object read(InputStream in) throws IOException, ClassNotFoundException {
		ObjectInputStream ois = new ObjectInputStream(in) {
			{
				enableResolveObject(true);
			}

			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				try {
					return Class.forName(desc.getName(), false, Thread.currentThread().getContextClassLoader());
				} catch (ClassNotFoundException e) {
					return super.resolveClass(desc);
				}
			}

			@Override
			protected Object resolveObject(Object obj) throws IOException {
				if (obj instanceof EPR) {
					EPR s = (EPR) obj;
					try {
						EndpointReferenceType epr = s.address == null ? new EndpointReferenceType() : new EndpointReferenceType(new Address(s.address));
						if (s.key != null) {
							ReferencePropertiesType props = new ReferencePropertiesType();
							props.add(new MessageElement(s.key.getName(), s.key.getValue()));
							epr.setProperties(props);
						}
						return epr;
					} catch (Exception e) {
						throw new IOException("bad endpoint reference " + s.address, e);
					}
				}
				return obj;
			}
		};
		return ois.readObject();
	}
}
