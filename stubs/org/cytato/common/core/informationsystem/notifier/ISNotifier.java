// Stand-in for the information-system notifier (org.cytato.common.core.informationsystem.notifier.ISNotifier):
// consumers register for topics (the local part of a topic's QName is a registry resource Type) in scopes;
// a daemon thread watches the registry directory (every cytato.notifier.period ms, default 1000) and hands
// each resource that is added or changed, is in a registered scope and meets the topic's precondition, to
// the consumer. The precondition is an XPath evaluated on <notification><profile>text of the resource
// file</profile></notification>.
package org.cytato.common.core.informationsystem.notifier;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.cytato.common.core.contexts.CYTATOServiceContext;
import org.cytato.common.core.informationsystem.ISException;
import org.cytato.common.core.informationsystem.Registry;
import org.cytato.common.core.resources.CYTATOResource;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ISNotifier {

	private static final CYTATOLog logger = new CYTATOLog(ISNotifier.class);

	/** A notification topic: the resource type to watch, and an optional XPath precondition. */
	public static class CYTATONotificationTopic {

		private final QName name;
		private String precondition;
		private boolean useRenotifier;

		public CYTATONotificationTopic(QName name) {
			this.name = name;
		}

		public QName getName() {
			return name;
		}

		public void setPrecondition(String precondition) {
			this.precondition = precondition;
		}

		public String getPrecondition() {
			return precondition;
		}

		public void setUseRenotifier(boolean useRenotifier) {
			this.useRenotifier = useRenotifier;
		}

		public boolean isUseRenotifier() {
			return useRenotifier;
		}

		@Override
		public String toString() {
			return name.toString();
		}
	}

	/** What a consumer receives: the topic, the scope it registered in, and the added or changed resource. */
	public static class NotificationEvent {

		private final CYTATONotificationTopic topic;
		private final CYTATOScope scope;
		private final CYTATOResource resource;

		NotificationEvent(CYTATONotificationTopic topic, CYTATOScope scope, CYTATOResource resource) {
			this.topic = topic;
			this.scope = scope;
			this.resource = resource;
		}

		public CYTATONotificationTopic getTopic() {
			return topic;
		}

		public CYTATOScope getScope() {
			return scope;
		}

		public CYTATOResource getResource() {
			return resource;
		}
	}

	/** Base type of the consumers; runs in the notifier's thread, with the context's scope set to the event's. */
	public abstract static class BaseNotificationConsumer {

		protected abstract void onNotificationReceived(NotificationEvent event);
	}

	private static final class Registration {
		final BaseNotificationConsumer consumer;
		final CYTATONotificationTopic topic;
		final CYTATOServiceContext context;
		final CYTATOScope scope;

		Registration(BaseNotificationConsumer consumer, CYTATONotificationTopic topic, CYTATOServiceContext context, CYTATOScope scope) {
			this.consumer = consumer;
			this.topic = topic;
			this.context = context;
			this.scope = scope;
		}
	}

	private final List<Registration> registrations = new ArrayList<Registration>();
	private final Map<File, String> seen = new HashMap<File, String>();
	private Thread watcher;

	public synchronized void registerToISNotification(BaseNotificationConsumer consumer, List<CYTATONotificationTopic> topics,
			CYTATOServiceContext context, CYTATOScope... scopes) throws ISException {
		if (consumer == null || topics == null || scopes == null || scopes.length == 0)
			throw new ISException("a consumer, topics and at least one scope are needed");
		if (watcher == null) {
			snapshot();
			watcher = new Thread(this::watch, "ISNotifier");
			watcher.setDaemon(true);
			watcher.start();
		}
		for (CYTATONotificationTopic t : topics)
			for (CYTATOScope s : scopes) {
				registrations.add(new Registration(consumer, t, context, s));
				logger.debug("registered " + consumer.getClass().getName() + " for " + t + " in " + s);
			}
	}

	/** Drops every consumer registered by this context for these topics in these scopes. */
	public synchronized void unregisterFromISNotification(CYTATOServiceContext context, List<CYTATONotificationTopic> topics,
			CYTATOScope... scopes) throws ISException {
		List<CYTATOScope> scopeList = java.util.Arrays.asList(scopes);
		int before = registrations.size();
		registrations.removeIf(r -> r.context == context && topics.contains(r.topic) && scopeList.contains(r.scope));
		logger.debug("unregistered " + (before - registrations.size()) + " consumer(s) for " + topics);
	}

	private void snapshot() {
		for (File f : Registry.files())
			seen.put(f, read(f));
	}

	private static String read(File f) {
		try {
			return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	private void watch() {
		long period = Long.getLong("cytato.notifier.period", 1000L);
		while (true) {
			try {
				Thread.sleep(period);
				poll();
			} catch (InterruptedException e) {
				return;
			} catch (Throwable t) {
				logger.warn("notifier poll failed", t);
			}
		}
	}

	private void poll() {
		List<Registration> regs;
		Map<File, String> changed = new HashMap<File, String>();
		synchronized (this) {
			for (File f : Registry.files()) {
				String text = read(f);
				if (text != null && !text.equals(seen.get(f))) {
					seen.put(f, text);
					changed.put(f, text);
				}
			}
			seen.keySet().removeIf(f -> !f.exists());
			regs = new ArrayList<Registration>(registrations);
		}
		for (Map.Entry<File, String> c : changed.entrySet()) {
			CYTATOResource resource;
			try {
				resource = CYTATOResource.load(c.getKey());
			} catch (Exception e) {
				continue;
			}
			for (Registration r : regs) {
				if (!r.topic.getName().getLocalPart().equals(resource.getType()) || !resource.inScope(r.scope)
						|| !preconditionHolds(r.topic, c.getValue()))
					continue;
				logger.debug("notifying " + r.consumer.getClass().getName() + " of " + resource + " in " + r.scope);
				try {
					if (r.context != null) r.context.setScope(r.scope);
					r.consumer.onNotificationReceived(new NotificationEvent(r.topic, r.scope, resource));
				} catch (Throwable t) {
					logger.warn("consumer failed on " + resource, t);
				}
			}
		}
	}

	private static boolean preconditionHolds(CYTATONotificationTopic topic, String resourceText) {
		if (topic.getPrecondition() == null) return true;
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element n = (Element) doc.appendChild(doc.createElement("notification"));
			n.appendChild(doc.createElement("profile")).setTextContent(resourceText);
			return (Boolean) XPathFactory.newInstance().newXPath().evaluate(topic.getPrecondition(), doc, XPathConstants.BOOLEAN);
		} catch (Exception e) {
			logger.warn("bad precondition " + topic.getPrecondition(), e);
			return false;
		}
	}
}
