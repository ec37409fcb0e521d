/*
 * Turns records from an OAI-PMH repository into GDoc trees and provides the shared plumbing for
 * subclasses, which decide which records belong to the collection through getList, get(Predicate)
 * and internalGet. Single lookups go from get(id) through idDecoder to internalGet, and the shown
 * internalGet implementations pass the fetched record to extractDoc. extractDoc serializes the
 * record's metadata, parses it again and evaluates the configured XPaths to build content, name
 * and alternative edges. The harvester, document builder and transformer are created on first use
 * and reused by every later call on the same instance. computeUpdate walks getList to report how
 * many live records exist and their newest datestamp.
 */
package org.cytato.contentmanagement.contentmanager.oaiplugin.delegates;

import static org.cytato.contentmanagement.contentmanager.stubs.model.trees.Nodes.e;
import static org.cytato.contentmanagement.contentmanager.stubs.model.trees.Nodes.n;

import java.io.StringReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.apache.axis.encoding.Base64;
import org.cytato.common.core.faults.CYTATOException;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.contentmanagement.contentmanager.oaiplugin.GetIDsIterator;
import org.cytato.contentmanagement.contentmanager.oaiplugin.MetadataFormat;
import org.cytato.contentmanagement.contentmanager.oaiplugin.tasks.UpdatePair;
import org.cytato.contentmanagement.contentmanager.plugin.delegates.ReadDelegate;
import org.cytato.contentmanagement.contentmanager.stubs.calls.iterators.RemoteIterator;
import org.cytato.contentmanagement.contentmanager.stubs.model.predicates.Predicate;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.Edge;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.GDoc;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.InnerNode;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import uiuc.oai.OAIException;
import uiuc.oai.OAIRecord;
import uiuc.oai.OAIRepository;

public abstract class ReadManager extends ReadDelegate {

	private static final long serialVersionUID = 1L;
	private String repositoryURI;
	private MetadataFormat defaultMdFormat;
	private String contentXpath;
	/**
	 * One XPath per kind of alternative; the array index becomes the numeric prefix of every
	 * alternative node built from it, so reordering the array changes alternative identifiers.
	 */
	private String[] alternativesXPath;
	/**
	 * Starts null, so each document is named by its encoded record identifier until
	 * setTitleNameXPath supplies an expression.
	 */
	private String titleNameXPath;

	public ReadManager(String repositoryURI, MetadataFormat defaultMdFormat, String contentXpath, String[] alternativesXPath) {
		this.repositoryURI = repositoryURI;
		this.defaultMdFormat = defaultMdFormat;
		this.contentXpath = contentXpath;
		this.alternativesXPath = alternativesXPath;
		titleNameXPath = null;
	}
	
	/**
	 * Transient, so a deserialized manager holds null here and getOAIHarvester builds a new
	 * repository client on its next call.
	 */
	transient OAIRepository oaiRepository = null;

	protected static CYTATOLog logger = new CYTATOLog(ReadManager.class);

	private DocumentBuilder documentBuilder = null;

	private Transformer transformer;

	/**
	 * Built once and reused by extractDoc to parse each record's serialized metadata again.
	 */
	private DocumentBuilder getDocumentBuilder() throws Exception {
		if (documentBuilder == null)
			documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		return documentBuilder;
	}

	public String getTitleNameXPath() {
		return titleNameXPath;
	}

	public void setTitleNameXPath(String titleNameXPath) {
		this.titleNameXPath = titleNameXPath;
	}

	/**
	 * Configured once to write UTF-8 without an XML declaration, so the metadata string stored in
	 * the isDescribedBy bytestream starts directly at the root element.
	 */
	private Transformer getTransformer() throws Exception {
		if (transformer == null) {
			transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		}
		return transformer;
	}
	
	public OAIRepository getOAIHarvester()
	{
		// If the base URL is rejected, this call returns null to the caller and the next call tries
		// again.
		if (oaiRepository == null)
		{
			oaiRepository = new OAIRepository();
			oaiRepository.setValidation(2);
			try
			{
				oaiRepository.setBaseURL(repositoryURI);
			}catch(OAIException e)
			{
				logger.error("something failed retrieving the OAIHarvester", e);
				oaiRepository = null;
				return null;
			}
		}
		return oaiRepository;
	}

	/**
	 * Documents are produced one by one by GetIDsIterator, which receives this manager; an
	 * exception while constructing it is logged and rethrown unchanged.
	 */
	public Iterator<GDoc> get(Iterator<String> iterator, Predicate projection) throws Exception, CYTATOException {
		try {
			return new GetIDsIterator(iterator, this, projection);
		} catch (Exception e) {
			logger.error("error in getDocuments", e);
			throw e;
		}
	}

	protected abstract Iterator<OAIRecord> getList() throws Exception;

	public abstract RemoteIterator<GDoc> get(Predicate projection) throws Exception, CYTATOException;

	/**
	 * Counts only non-null records that report themselves valid and not deleted, and keeps the
	 * latest datestamp among them. For example, three listed records of which one is deleted give
	 * cardinality 2 and the later of the two remaining datestamps. An empty listing gives a null
	 * date and 0. A datestamp that matches neither pattern in getDate throws and ends the whole
	 * computation.
	 */
	public UpdatePair computeUpdate() throws Exception {
		Iterator<OAIRecord> recordIterator = getList();
		Calendar lastUpdate = null;
		Calendar tempUpdate;
		long cardinality = 0;
		while (recordIterator.hasNext()) {
			OAIRecord record = recordIterator.next();
			if (record != null && record.isRecordValid())
				if (!record.deleted()) {
					cardinality++;
					tempUpdate = getDate(record.getDatestamp());
					if (lastUpdate == null || tempUpdate.after(lastUpdate))
						lastUpdate = tempUpdate;
				}
		}
		return new UpdatePair(lastUpdate, cardinality);
	}
	
	/**
	 * The projection prunes the fetched document in place; a null projection returns every edge.
	 */
	public GDoc get(String id, Predicate projection) throws Exception, CYTATOException {
		logger.trace("retrieving document with id " + id + " and projection " + projection);
		GDoc doc = get(idDecoder(id));
		if (projection != null)
			projection.prune(doc);
		return doc;
	}

	public MetadataFormat getDefaultMdFormat() {
		return defaultMdFormat;
	}

	public void setDefaultMdFormat(MetadataFormat defaultMdFormat) {
		this.defaultMdFormat = defaultMdFormat;
	}

	/**
	 * Incoming identifiers are in encoded form, so the placeholder is turned back into '/' before
	 * the subclass queries the repository.
	 */
	public GDoc get(String id) throws Exception {
		return internalGet(idDecoder(id));
	}

	protected abstract GDoc internalGet(String id) throws Exception;

	/**
	 * The record's single datestamp fills both creationTime and lastUpdateTime; if it cannot be
	 * parsed, both edges are still added, each carrying null.
	 */
	public GDoc extractDoc(OAIRecord record, Predicate projection) throws Exception {
		long start = System.currentTimeMillis();
		String recordIdentifier = idEncoder(record.getIdentifier());
		GDoc doc = new GDoc(recordIdentifier);
		doc.collectionID(getCollection().getID());

		Edge creationTimeEdge, lastUpdateTimeEdge;

		try {
			creationTimeEdge = e("creationTime", getDate(record.getDatestamp()));
			lastUpdateTimeEdge = e("lastUpdateTime", getDate(record.getDatestamp()));
		} catch (Exception e) {
			logger.error("cannot retrieve the CreationTime", e);
			creationTimeEdge = e("creationTime", null);
			lastUpdateTimeEdge = e("lastUpdateTime", null);
		}
		doc.add(creationTimeEdge, lastUpdateTimeEdge);

		// The metadata DOM is written out as text first because the same string becomes the base64
		// bytestream of the isDescribedBy node and is also parsed below as a standalone document
		// for the XPath lookups.
		StringWriter metadataString = new StringWriter();
		getTransformer().transform(new DOMSource(record.getMetadata()), new StreamResult(metadataString));
		// A failure while building the metadata edge is only logged, so the document is still
		// returned without that edge.
		try {
			doc.add(Arrays.asList(createMetadataEdge(metadataString.toString(), defaultMdFormat.getPrefix(), defaultMdFormat.getSchema(), recordIdentifier,
					creationTimeEdge, lastUpdateTimeEdge)));
		} catch (Exception te) {
			logger.warn("error retrieving the metadata", te);
		}
		long startparse = System.currentTimeMillis();
		Document metadataDocument = getDocumentBuilder().parse(new InputSource(new StringReader(metadataString.toString())));
		logger.trace("time spent to parse the doc " + (System.currentTimeMillis() - startparse));
		// These defaults stay when no content or title XPath matches: an empty mime type, length
		// 0, an empty url and the encoded identifier as the name.
		Edge mimeTypeEdge = e("mimeType", ""), lengthEdge = e("length", 0), contentEdge = e("url", ""), nameEdge = e("name", recordIdentifier);

		if (contentXpath != null) {
			try {
				XPathFactory factory = XPathFactory.newInstance();
				XPath xPath = factory.newXPath();
				// Only the first matching node counts. Its text is treated as a URI and stored as
				// a text/uri-list bytestream whose length is the URI's UTF-8 byte count; for
				// example, a 20-character ASCII URI gives length 20.
				NodeList nl = (NodeList) xPath.evaluate(contentXpath, metadataDocument, XPathConstants.NODESET);
				if (nl.item(0) != null) {

					long starttxtContent = System.currentTimeMillis();

					String contentUri = nl.item(0).getTextContent();

					logger.trace("time spent to get text content " + (System.currentTimeMillis() - starttxtContent));
					logger.trace(" content uri is " + contentUri);

					try {
						mimeTypeEdge = e("mimeType",  "text/uri-list");
					} catch (Exception e) {
						logger.warn("impossible to retrieve the mimeType for doc " + record.getIdentifier());
					}
					try {
						lengthEdge = e("length", contentUri.getBytes("utf-8").length);
					} catch (Exception e) {
						logger.warn("impossible to retrieve the content length for doc " + record.getIdentifier());
					}
					
					contentEdge = e("bytestream", Base64.encode(contentUri.getBytes()));
				}

			} catch (Throwable e) {
				// Any Throwable here, including an invalid expression, leaves the default content
				// edges in place instead of failing the record.
				logger.error("impossible to retrieve content for document " + record.getIdentifier(), e);
			}
		}

		if (titleNameXPath != null) {
			try {
				XPathFactory factory = XPathFactory.newInstance();
				XPath xPath = factory.newXPath();
				// As with the content XPath, only the first match is used; no match or an error
				// keeps the identifier as the name.
				NodeList nl = (NodeList) xPath.evaluate(titleNameXPath, metadataDocument, XPathConstants.NODESET);
				if (nl.item(0) != null) {

					String recordName = nl.item(0).getTextContent();
					nameEdge = e("name", recordName);
				}
			} catch (Exception e) {
				logger.warn("cannot calculate the title of the record", e);
			}
		}

		doc.add(mimeTypeEdge, lengthEdge, contentEdge, nameEdge);
		long startalternatives = System.currentTimeMillis();
		logger.trace("alternativeXPath is null?" + (alternativesXPath == null));
		logger.trace("alternativeXPath is more than 0?" + ((alternativesXPath != null) && (alternativesXPath.length > 0)));
		// Each expression is handled on its own, so one that fails to evaluate or yields a
		// malformed URI drops only its own alternatives.
		if ((alternativesXPath != null) && (alternativesXPath.length > 0)) {
			for (int i = 0; i < alternativesXPath.length; i++)
				try {

					doc.add(createAlternatives(metadataDocument, i, alternativesXPath[i], creationTimeEdge, lastUpdateTimeEdge));
				} catch (Exception te) {
					logger.warn("error retrieving the alternatives with path " + alternativesXPath[i], te);
				}
		}
		logger.trace("time spent to retrieve alternatives " + (System.currentTimeMillis() - startalternatives));
		logger.trace("time spent to extract the doc is " + (System.currentTimeMillis() - start));
		return doc;
	}

	/**
	 * The node is identified as the record identifier plus '-' plus the format prefix; for
	 * example, record abc with prefix oai_dc gives abc-oai_dc. The length counts the characters of
	 * the string, while the bytestream holds its UTF-8 bytes.
	 */
	private Edge createMetadataEdge(String metadata, String name, String schema, String identifier, Edge createTimeEdge, Edge lastUpdateTimeEdge) throws Exception {
		return e("isDescribedBy", new InnerNode(identifier + "-" + name, e("mimeType", "text/xml"),

		e("length", metadata.length()), e("language", "unknown"), e("schemaName", name), e("schemaURI", schema),

		e("bytestream", Base64.encode(metadata.getBytes("utf-8"))), createTimeEdge, lastUpdateTimeEdge));
	}

	/**
	 * Each node matched by the expression becomes one hasAlternative edge, named from the
	 * expression index and the match position; for example, index 1 with its third match gives
	 * node 1-alternative-2 and name 1-2. A text that is not a valid absolute URI throws out of the
	 * loop, which discards every alternative already built for this expression.
	 */
	private List<Edge> createAlternatives(Document metadataDocument, int identifier, String xPathExpression, Edge createTimeEdge, Edge lastUpdateTimeEdge) throws Exception {
		XPathFactory factory = XPathFactory.newInstance();
		XPath xPath = factory.newXPath();
		NodeList nl = (NodeList) xPath.evaluate(xPathExpression, metadataDocument, XPathConstants.NODESET);

		List<Edge> edgeList = new ArrayList<Edge>();

		for (int i = 0; i < nl.getLength(); i++) {
			String alternativeUri = nl.item(i).getTextContent();
			Edge mimeTypeEdge = e("mimeType", "none"), lengthEdge = e("length", "none");
			URI uri = new URI(alternativeUri);
			URL url = uri.toURL();
			// Only http and https targets are contacted to read their Content-Type and
			// Content-Length headers; other schemes keep "none" for both values. getContentLength
			// gives -1 when the server sends no length.
			if (isWebUrl(url)) {
				URLConnection urlConnection = url.openConnection();
				try {
					mimeTypeEdge = e("mimeType",  urlConnection.getContentType());
				} catch (Exception e) {
					logger.warn("impossible to retrieve the mimeType for alternative");
				}
				try {
					lengthEdge = e("length", urlConnection.getContentLength());
				} catch (Exception e) {
					logger.warn("impossible to retrieve the content length for alternative");
				}
				((HttpURLConnection) urlConnection).disconnect();
			} else {
				logger.warn("not retrieving the properties of alternative with protocol " + url.getProtocol());
			}
			

			edgeList.add(e("hasAlternative", n(identifier + "-alternative-" + i, mimeTypeEdge,
					lengthEdge, e("name", identifier + "-" + i), e("url", alternativeUri), createTimeEdge, lastUpdateTimeEdge)));
		}

		return edgeList;
	}

	/**
	 * The comparison ignores case, so HTTP and Https also count.
	 */
	private static boolean isWebUrl(URL url) {
		String protocol = url.getProtocol();
		return "http".equalsIgnoreCase(protocol) || "https".equalsIgnoreCase(protocol);
	}

	// datestamps come either with seconds or with day granularity
	private Calendar getDate(String datestamp) throws Exception {
		// Tries the seconds pattern first and falls back to the day pattern only if that parse
		// fails; text that matches neither lets the second ParseException reach the caller. The
		// returned calendar is the formatter's own and holds the last parsed instant.
		try {
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			dateFormat.parse(datestamp);
			return dateFormat.getCalendar();
		} catch (Exception e) {
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			dateFormat.parse(datestamp);
			return dateFormat.getCalendar();
		}
	}

	// replaces every '/' of a record identifier with a placeholder sequence
	protected String idEncoder(String original) {
		return original.replaceAll("/", "124sep47sep35");
	}

	/**
	 * Reverses idEncoder, so identifiers produced by extractDoc map back to the repository's form;
	 * any occurrence of the placeholder sequence becomes '/'.
	 */
	protected String idDecoder(String original) {
		return original.replaceAll("124sep47sep35", "/");
	}

}
