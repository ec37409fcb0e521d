// Stand-in for the remote factsheet web service (http://www.fao.org/figis/ws/factsheets/) that
// 001's restinterface.Util reads. It serves, on loopback, the four paths Util asks for below
// /figis/ws/factsheets/, from a folder laid out as <folder>/<domain>/<factsheet id>/<language>.xml
// (each such file is the factsheet document in that language):
//   domain/                                   -> DomainList of the sub-folders of <folder>
//   domain/<d>                                -> FactsheetList of the sub-folders of <folder>/<d>, with their languages
//   domain/<d>/factsheet/<id>                 -> LanguageList of the *.xml files in <folder>/<d>/<id>
//   domain/<d>/factsheet/<id>/language/<lang> -> the file <folder>/<d>/<id>/<lang>.xml
// Usage: java factsheetws.FactsheetWebService <port> <folder>
package factsheetws;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class FactsheetWebService {

	public static final String PATH = "/figis/ws/factsheets/domain/";
	private static final String NS = " xmlns:fi=\"urn:cytato:factsheets\"";

	/** Starts the service on loopback; port 0 picks a free port (see getAddress()). */
	public static HttpServer start(int port, File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(PATH, ex -> {
			try {
				answer(ex, folder);
			} finally {
				ex.close();
			}
		});
		server.start();
		return server;
	}

	private static void answer(HttpExchange ex, File root) throws IOException {
		String rest = ex.getRequestURI().getPath().substring(PATH.length());
		String[] p = rest.isEmpty() ? new String[0] : rest.split("/");
		for (String s : p)
			if (s.isEmpty() || s.equals("..")) { send(ex, 404, null); return; }
		if (p.length == 0) {
			StringBuilder sb = new StringBuilder();
			List<String> domains = names(root, false);
			for (String d : domains) sb.append("<fi:Domain>").append(esc(d)).append("</fi:Domain>");
			send(ex, 200, "<fi:DomainList" + NS + " itemCount=\"" + domains.size() + "\">" + sb + "</fi:DomainList>");
		} else if (p.length == 1 && new File(root, p[0]).isDirectory()) {
			StringBuilder sb = new StringBuilder();
			List<String> ids = names(new File(root, p[0]), false);
			for (String id : ids)
				sb.append("<fi:Factsheet id=\"").append(esc(id)).append("\">")
				  .append(languageList(new File(new File(root, p[0]), id))).append("</fi:Factsheet>");
			send(ex, 200, "<fi:FactsheetList" + NS + " itemCount=\"" + ids.size() + "\">" + sb + "</fi:FactsheetList>");
		} else if (p.length == 3 && p[1].equals("factsheet") && new File(root, p[0] + "/" + p[2]).isDirectory()) {
			send(ex, 200, languageList(new File(root, p[0] + "/" + p[2])).replace("<fi:LanguageList", "<fi:LanguageList" + NS));
		} else if (p.length == 5 && p[1].equals("factsheet") && p[3].equals("language")
				&& new File(root, p[0] + "/" + p[2] + "/" + p[4] + ".xml").isFile()) {
			byte[] doc = Files.readAllBytes(new File(root, p[0] + "/" + p[2] + "/" + p[4] + ".xml").toPath());
			ex.getResponseHeaders().set("Content-Type", "application/xml");
			ex.sendResponseHeaders(200, doc.length);
			try (OutputStream out = ex.getResponseBody()) { out.write(doc); }
		} else {
			send(ex, 404, null);
		}
	}

	private static String languageList(File factsheetDir) {
		StringBuilder sb = new StringBuilder();
		List<String> langs = names(factsheetDir, true);
		for (String l : langs) sb.append("<fi:Language>").append(esc(l)).append("</fi:Language>");
		return "<fi:LanguageList itemCount=\"" + langs.size() + "\">" + sb + "</fi:LanguageList>";
	}

	/** Sorted names of the sub-folders, or (xmlFiles) of the *.xml files without the extension. */
	private static List<String> names(File dir, boolean xmlFiles) {
		List<String> names = new ArrayList<>();
		File[] files = dir.listFiles();
		for (File f : files == null ? new File[0] : files) {
			if (!xmlFiles && f.isDirectory()) names.add(f.getName());
			if (xmlFiles && f.isFile() && f.getName().endsWith(".xml"))
				names.add(f.getName().substring(0, f.getName().length() - 4));
		}
		Collections.sort(names);
		return names;
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}

	private static void send(HttpExchange ex, int status, String xml) throws IOException {
		byte[] body = xml == null ? new byte[0]
				: ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(body); }
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 2) {
			System.err.println("usage: FactsheetWebService <port> <folder>");
			System.exit(1);
		}
		HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("factsheet web service on http://" + server.getAddress().getHostString() + ":"
				+ server.getAddress().getPort() + "/figis/ws/factsheets/ serving " + new File(args[1]).getAbsolutePath());
	}
}
