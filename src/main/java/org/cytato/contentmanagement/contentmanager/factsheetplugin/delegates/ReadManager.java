/*
 * Reads the factsheets of one domain as GDoc documents. get(id, projection) fetches one factsheet
 * and builds its document through extractDoc. get(projection) hands the domain's identifier list,
 * this reader and the projection to CYTATODocumentIterator. extractDoc downloads one language
 * version, takes the creation time from it, optionally derives the name and content URL through
 * the configured XPaths, and adds one metadata edge per available language. The serializing
 * transformer is cached per instance; because it is transient, it is rebuilt after
 * deserialization.
 */
package org.cytato.contentmanagement.contentmanager.factsheetplugin.delegates;

import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.cytato.common.core.faults.CYTATOException;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.contentmanagement.contentmanager.factsheetplugin.restinterface.Util;
import org.cytato.contentmanagement.contentmanager.factsheetplugin.restinterface.handlers.Factsheet;
import org.cytato.contentmanagement.contentmanager.factsheetplugin.types.CYTATODocumentIterator;
import org.cytato.contentmanagement.contentmanager.plugin.delegates.ReadDelegate;
import org.cytato.contentmanagement.contentmanager.stubs.calls.exceptions.UnknownDocumentException;
import org.cytato.contentmanagement.contentmanager.stubs.calls.iterators.RemoteIterator;
import org.cytato.contentmanagement.contentmanager.stubs.model.predicates.Predicate;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.Edge;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.GDoc;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.InnerNode;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.Nodes;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class ReadManager extends ReadDelegate {

	private static final long serialVersionUID = 552599507137702294L;
	private String domainName;
	private String contentXPath;
	private String titleXPath;
	private transient Transformer transformer = null;

	private static CYTATOLog logger = new CYTATOLog(ReadManager.class);

	//
	// Constructor
	//
	/**
	 * Constructor.
	 * 
	 * @param domainName
	 *            the factsheet domain documents are read from
	 * @param contentXpath
	 *            the XPath selecting the content URI, may be null
	 * @param titleXPath
	 *            the XPath selecting the document title, may be null
	 */
	public ReadManager(String domainName, String contentXpath, String titleXPath) {		

		this.domainName = domainName;
		this.contentXPath = contentXpath;
		this.titleXPath = titleXPath;
	}
	
	/**
	 * Built lazily; omitting the XML declaration makes the serialized output begin directly with
	 * the root element.
	 */
	private Transformer getTransformer() throws Exception {
		
		if(transformer==null) {
			
			transformer=TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			
		}
		
		return transformer;
		
	}
	
	public String getDomainName(){
		return domainName;
	}

	@Override
	public GDoc get(String id, Predicate projection) throws UnknownDocumentException, CYTATOException, Exception {
		
		GDoc doc = extractDoc(Util.getFactsheetObject(id,domainName), domainName);	
		// A null projection returns the full document; otherwise prune trims it in place.
		if (projection != null) {
			projection.prune(doc);			
		}
		return doc;
	}

	@Override
	public RemoteIterator<GDoc> get(Predicate projection) throws Exception, CYTATOException {
		return new CYTATODocumentIterator(Util.getFactsheetsIdentifiersPerDomain(domainName), this, projection);
	}

	public GDoc extractDoc(Factsheet factsheet, String domainName) throws Exception {

		long start = System.currentTimeMillis();

		Document factsheetDOM = null;
		// Prefers the English version and otherwise takes the first listed language, so an empty
		// language list throws IndexOutOfBoundsException.
		if (factsheet.getLanguages().contains("en")) {
			factsheetDOM = Util.getFactsheetDocument(factsheet.getId(), domainName, "en");
		} else {
			factsheetDOM = Util.getFactsheetDocument(factsheet.getId(), domainName, factsheet.getLanguages().get(0));
		}
		
		// The local-name() tests match FIGISDoc/DataEntry/Created whatever namespace the document
		// uses.
		XPath xPath = XPathFactory.newInstance().newXPath();
		
		//get CreatedTime
		NodeList listNodes= (NodeList) xPath.evaluate("/*[local-name()='FIGISDoc']/*[local-name()='DataEntry']/*[local-name()='Created']", 
				factsheetDOM, XPathConstants.NODESET);

		Edge creationTimeEdge;
		Edge lastUpdateTimeEdge;
		try {
			// Both edges come from the same Created text. A missing node makes item(0) null and
			// throws, and unparsable text throws from getDate; in either case the catch falls back
			// to the current time for both edges.
			creationTimeEdge = Nodes.e("creationTime",getDate(listNodes.item(0).getTextContent()));
			lastUpdateTimeEdge = Nodes.e("lastUpdateTime",getDate(listNodes.item(0).getTextContent()));
		}catch (Exception e) {
			logger.error("cannot retrieve the CreationTime");
			creationTimeEdge = Nodes.e("creationTime", Calendar.getInstance());
			lastUpdateTimeEdge = Nodes.e("lastUpdateTime", Calendar.getInstance());
		}
		

		//add the collection id to the doc
		
		GDoc doc = new GDoc(factsheet.getId());
		
		// Stamps the document with the ID from getCollection(), so this reader must be attached to
		// a collection before extraction.
		doc.collectionID(getCollection().getID());
				
		doc.add(creationTimeEdge, lastUpdateTimeEdge);
		
		StringWriter metadata=new StringWriter();

		// Serializes the whole factsheet DOM with the cached transformer.
		getTransformer().transform(
		  new DOMSource(factsheetDOM),
		  new StreamResult(metadata));
		
		//add the mimetype, length
		Edge mimeTypeEdge = Nodes.e("mimeType", "");
		// These defaults stay when contentXPath is null, matches nothing or fails: an empty mime
		// type and URL, and zero length.
		Edge lengthEdge = Nodes.e("length", 0);
		Edge contentEdge = Nodes.e("url", "");
		
		//retrieve name
		Edge nameEdge = Nodes.e("name", factsheet.getId());

		// Only the first matching node's text becomes the name; with no match the factsheet ID
		// stays. This evaluation is outside any try, so an invalid title XPath propagates out of
		// extractDoc.
		if (titleXPath!=null){
			xPath = XPathFactory.newInstance().newXPath();
			NodeList nl = (NodeList) xPath.evaluate(titleXPath, factsheetDOM, XPathConstants.NODESET);
			if(nl.item(0) != null) {
				String title = nl.item(0).getTextContent();
				try {
					nameEdge = Nodes.e("name", title);
				} catch (Exception e) {
					logger.warn("impossible to retrieve the title for doc " + factsheet.getId());
				}				
			}
		}
		
		if(contentXPath!=null){
			try {
				xPath = XPathFactory.newInstance().newXPath();
				NodeList nl = (NodeList) xPath.evaluate(contentXPath, factsheetDOM, XPathConstants.NODESET);						
				
				if(nl.item(0) != null) {
					String contentUri= nl.item(0).getTextContent();
								
					//retrieve mimetype
					try {
						mimeTypeEdge = Nodes.e("mimeType", "text/uri-list");
					} catch (Exception e) {
						logger.warn("impossible to retrieve the mimeType for doc " + factsheet.getId());
					}
					
					//retrieve length
					try {
						// Length is the URI's byte count in the platform default charset; for
						// example, a 20-character ASCII URI gives 20.
						lengthEdge =  Nodes.e("length", contentUri.getBytes().length);
					} catch (Exception e) {
						logger.warn("impossible to retrieve the content length for doc " + factsheet.getId());
					}
					contentEdge = Nodes.e("url", contentUri);
									
					
				}
			}
			catch(Throwable e){
				// Throwable is caught, so an invalid content XPath or any other error only logs
				// and keeps the edges already assigned.
				logger.error("impossible to retrieve content for document "+factsheet.getId(),e);
			}
		}
		doc.add(mimeTypeEdge, lengthEdge, contentEdge, nameEdge);

		//For every language
		for (String fl: factsheet.getLanguages()) {
			// For domain d, factsheet 123 and language fr, this is BASE_URL followed by
			// d/factsheet/123/language/fr, and the node identifier is 123fr.
			String metadataUri = Constants.BASE_URL + this.domainName + "/factsheet/" + factsheet.getId() + "/language/" + fl;
			doc.add(Arrays.asList(
					createMetadataEdge(metadataUri, "FiMES", "http://fimes.xsd", fl, factsheet.getId()+fl, creationTimeEdge, lastUpdateTimeEdge)));
		}	
		
		// Logs the elapsed milliseconds for this extraction at trace level.
		logger.trace("time took for doc extraction is : " + (System.currentTimeMillis()-start));

		return doc;
	}

	private Edge createMetadataEdge(String metadataUri, String prefix,
			String schema, String language, String identifier, Edge createTimeEdge, Edge lastUpdateTimeEdge) throws Exception{
			// Each metadata node reuses the document's creation and last-update edge objects; its
			// length is the URI's character count rather than its byte count.
			return Nodes.e("isDescribedBy",new InnerNode(identifier,		
														Nodes.e("mimeType", "text/uri-list"),
														Nodes.e("length",metadataUri.length()),
														Nodes.e("language", language),
														Nodes.e("name", prefix),
														Nodes.e("schemaURI", schema),
														Nodes.e("url", metadataUri),
														createTimeEdge, 
														lastUpdateTimeEdge
										)
						);
	}

	private Calendar getDate(String datestamp) throws Exception {
		try{
			// A new format per call avoids sharing a SimpleDateFormat, which is not thread-safe.
			// parse(String) reads a year-month-day prefix and ignores trailing text; a failure
			// throws ParseException, which extractDoc catches.
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");                                         		
			dateFormat.parse(datestamp);
			// After parse, the format's calendar holds the parsed day at midnight in the default
			// time zone.
			return dateFormat.getCalendar();
		}catch (Exception e) {
			throw e;
		}		
	}

	
}
