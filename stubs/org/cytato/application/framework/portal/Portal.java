// Stand-in for the portal that hosts the chart portlet: serves the web application of the given folders
// (web.xml in the first) on loopback and, as the portal does when a user opens a time series for charting,
// gives each HTTP session its ASLSession (under the attribute ASLSession's class name) holding "username",
// the scope and "TS_TABLE_DESCRIPTION", from the request parameters of the page: user, scope, ts (the time
// series), title, fields (a comma list of rawName[:alias[:DATE|QUANTITY]]).
//   java ... org.cytato.application.framework.portal.Portal <port> <web folder>...
package org.cytato.application.framework.portal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.servlet.DispatcherType;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.cytato.application.framework.core.session.ASLSession;
import org.cytato.portlets.user.timeseries.charts.support.tablemodel.FieldDescr;
import org.cytato.portlets.user.timeseries.charts.support.tablemodel.FieldType;
import org.cytato.portlets.user.timeseries.charts.support.tablemodel.TableDescr;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.WebAppContext;

public class Portal implements Filter {

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		connector.setPort(Integer.parseInt(args[0]));
		server.addConnector(connector);
		WebAppContext app = new WebAppContext();
		app.setContextPath("/");
		List<Resource> folders = new ArrayList<Resource>();
		for (int i = 1; i < args.length; i++) folders.add(Resource.newResource(args[i]));
		app.setBaseResource(new ResourceCollection(folders.toArray(new Resource[0])));
		app.setParentLoaderPriority(true);
		app.addFilter(Portal.class, "/*", EnumSet.of(DispatcherType.REQUEST));
		server.setHandler(app);
		server.start();
		System.out.println("Portal on http://127.0.0.1:" + connector.getLocalPort() + "/");
		server.join();
	}

	public void init(FilterConfig config) {
	}

	public void destroy() {
	}

	/** A page request naming a time series, or the first request of a session, sets the session's ASLSession. */
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		HttpSession session = ((HttpServletRequest) request).getSession(true);
		if (request.getParameter("ts") != null || session.getAttribute(ASLSession.class.getName()) == null) {
			ASLSession asl = new ASLSession(request.getParameter("scope"));
			asl.setAttribute("username", request.getParameter("user"));
			if (request.getParameter("ts") != null) {
				TableDescr table = new TableDescr(request.getParameter("ts"), request.getParameter("title") != null ? request.getParameter("title") : request.getParameter("ts"));
				try {
					List<FieldDescr> fields = new ArrayList<FieldDescr>();
					for (String field : request.getParameter("fields") == null ? new String[0] : request.getParameter("fields").split(",")) {
						String[] parts = field.trim().split(":");
						fields.add(new FieldDescr(parts.length > 1 ? parts[1] : null, parts[0], parts.length > 2 ? FieldType.valueOf(parts[2]) : null));
					}
					table.addFields(fields.toArray(new FieldDescr[0]));
				} catch (Exception e) {
					throw new ServletException("Bad fields setting", e);
				}
				asl.setAttribute("TS_TABLE_DESCRIPTION", table);
			}
			session.setAttribute(ASLSession.class.getName(), asl);
		}
		chain.doFilter(request, response);
	}
}
