package org.cytato.contentmanagement.gcubedocumentlibrary.util;

import java.io.StringReader;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.cytato.common.core.contexts.GHNContext;
import org.cytato.common.core.informationsystem.client.AtomicCondition;
import org.cytato.common.core.informationsystem.client.ISClient;
import org.cytato.common.core.informationsystem.client.XMLResult;
import org.cytato.common.core.informationsystem.client.queries.CYTATOGenericQuery;
import org.cytato.common.core.informationsystem.client.queries.CYTATOGenericResourceQuery;
import org.cytato.common.core.resources.CYTATOGenericResource;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.scope.CYTATOScopeManager;
import org.cytato.common.core.utils.logging.CYTATOLog;

/**
 * Collections Library Facilities.
 *
 */
public class Collections {

	/**
	 * XQuery prolog lines put ahead of expressions so the gc, common and content prefixes resolve.
	 */
	public static final String PROVIDER_NS="declare namespace gc = 'http://cytato-system.org/namespaces/common/core/porttypes/CYTATOProvider';\n";
	public static final String COMMON_NS="declare namespace common = 'http://cytato-system.org/namespaces/common';\n";
	protected static final String CONTENT_NS="declare namespace content = 'http://cytato-system.org/namespaces/contentmanagement/contentmanager';\n";
	
	/**
	 * The Logger
	 */
	protected static CYTATOLog logger = new CYTATOLog(Collections.class);
    
	/**
	 * JAXB Context
	 */
	private static JAXBContext jaxbContext=null;
	
	/**
	 * Built lazily once and shared; synchronized so two concurrent first calls cannot each build a
	 * context.
	 */
	private synchronized static JAXBContext getJAXBContext() throws Exception {
		if(jaxbContext==null)
			jaxbContext=JAXBContext.newInstance(CollectionDescription.class);
		return jaxbContext;
	}
	
	/**
	 * Finds a collection by id in the default scope.
	 * @param id the collection id.
	 * @return the matching collections.
	 * @throws Exception if an error occurred.
	 */
	public static List<Collection> findById(String id) throws Exception {
		// A stub with only the id set; its null fields add no query condition.
		return find(CYTATOScopeManager.DEFAULT.getScope(),new Collection(id,null,null,null,null));
	}
	
	/**
	 * Finds a collection by id in the given scope.
	 * @param scope the scope.
	 * @param id the collection id.
	 * @return the matching collections.
	 * @throws Exception if an error occurred.
	 */
	public static List<Collection> findById(CYTATOScope scope, String id) throws Exception {
		return find(scope,new Collection(id,null,null,null,null));
	}
	
	/**
	 * Finds a collection by name in the default scope.
	 * @param name the collection name.
	 * @return the matching collections.
	 * @throws Exception if an error occurred.
	 */
	public static List<Collection> findByName(String name) throws Exception {
		return find(CYTATOScopeManager.DEFAULT.getScope(), new Collection(null,name,null,null,null));
	}
	
	/**
	 * Finds a collection by name in the given scope.
	 * @param scope the scope.
	 * @param name the collection name.
	 * @return the matching collections.
	 * @throws Exception if an error occurred.
	 */
	public static List<Collection> findByName(CYTATOScope scope, String name) throws Exception {
		return find(scope,new Collection(null,name,null,null,null));
	}
	
	/**
	 * Returns all the registered collections in the default scope.
	 * @return the found collections.
	 * @throws Exception if an error occurred.
	 */
	public static List<Collection> list() throws Exception {
		return find(CYTATOScopeManager.DEFAULT.getScope());
	}
	
	/**
	 * Returns all the registered collections in the given scope.
	 * @param scope the scope.
	 * @return the found collections.
	 * @throws Exception if an error occurred.
	 */
	public static List<Collection> list(CYTATOScope scope) throws Exception {
		return find(scope);
	}
	
	/**
	 * Finds all the collections that matches the given collection in the default scope.
	 * @param collection the collection stub.
	 * @return the found collections.
	 * @throws Exception if an error occurred.
	 */
	public static List<Collection> find(Collection ... collection) throws Exception {
		return find(CYTATOScopeManager.DEFAULT.getScope(), collection);
	}
	
	/**
	 * Finds all the collections that matches the given collection in the given scope.
	 * @param scope the scope.
	 * @param collection the collection stub.
	 * @return the found collections.
	 * @throws Exception if an error occurred.
	 */
	
	public static List<Collection> find(CYTATOScope scope, Collection ... collection) throws Exception{
		ISClient client = GHNContext.getImplementation(ISClient.class);
		CYTATOGenericResourceQuery query = client.getQuery(CYTATOGenericResourceQuery.class);
		// Results are always limited to generic resources whose secondary type is CYTATOCollection.
		query.addAtomicConditions(new AtomicCondition("/Profile/SecondaryType","CYTATOCollection"));

		//if some filter was set
		if (collection!=null && collection.length>0){
				
			// Only the first stub acts as a filter and any further arguments are ignored; the user
			// flag is added only when it is non-null.
			Collection collectionStub=collection[0];

			//id
			if (collectionStub.getId()!=null)
				query.addAtomicConditions(new AtomicCondition("/ID", collectionStub.getId()));

			//name
			if (collectionStub.getName()!=null)
				query.addAtomicConditions(new AtomicCondition("/Profile/Name", collectionStub.getName()));
			
			//description
			if (collectionStub.getDescription()!=null)
				query.addAtomicConditions(new AtomicCondition("/Profile/Description", collectionStub.getDescription()));
							
			//user collection
			if (collectionStub.getUserCollection()!=null)
				query.addAtomicConditions(new AtomicCondition("/Profile/Body/CollectionInfo/user", String.valueOf(collectionStub.isUserCollection())));
		
		}
		List<CYTATOGenericResource> resources = client.execute(query, scope);
		return getCollections(resources);
	}
	
	protected static List<Collection> getCollections(List<CYTATOGenericResource> resources) throws Exception{
		// Keeps the order returned by the IS; an empty resource list gives an empty list.
		List<Collection> collections=new LinkedList<Collection>();
		for(CYTATOGenericResource resource:resources){
			collections.add(getCollection(resource));
		}
		return collections;
	}
	
	protected static Collection getCollection(CYTATOGenericResource resource) throws JAXBException, Exception { 
		String id=resource.getID();
		String name=resource.getName();
		String description=resource.getDescription();
		// A new unmarshaller is made on every call, since the shared context is reused while JAXB
		// unmarshallers are not thread-safe.
		CollectionDescription collectionDescription=(CollectionDescription)getJAXBContext().createUnmarshaller().unmarshal(new StringReader(resource.getBody()));
		Boolean isUserCollection=collectionDescription.isUser();
		Calendar creationTime=collectionDescription.getCreationTime();
		// The id, name and description come from the resource profile; the user flag and creation
		// time come from the parsed body.
		return new Collection(id, name,description, creationTime,isUserCollection);
		
	}
	
		
	protected static String getCardinalityQuery(String collectionId){
			
		StringBuilder expression = new StringBuilder();
		expression.append(PROVIDER_NS);
		expression.append(COMMON_NS);
		expression.append(CONTENT_NS);
		// Matches ContentManager gDocRead or gDocWrite resources for the collection and wraps each
		// cardinality in a Cardinality element.
		expression.append("for $outer in collection(\"/db/Properties\")//Document, ");
		expression.append("$res in $outer/Data where ");
		expression.append("$res/gc:ServiceClass/string() eq 'ContentManagement' and ");
		expression.append("$res/gc:ServiceName/string() eq 'ContentManager' and ");
		expression.append("($res/common:Type/string() eq 'gDocRead' or $res/common:Type/string() eq 'gDocWrite') and ");
		expression.append("$res/common:CollectionID/string() eq '");
		// The id sits inside a single-quoted literal, so it must be escaped.
		expression.append(escapeXQueryLiteral(collectionId)).append("' ");
		expression.append("return <Cardinality>{$outer/Data/content:Cardinality/string()}</Cardinality>");
		
		return expression.toString();
	}
	
	// Escapes a value placed inside a single-quoted XQuery string literal
	private static String escapeXQueryLiteral(String value){
		if (value==null)
			return null;
		// Example: O'Brien & co becomes O''Brien &amp; co. A null input returns null, which
		// StringBuilder appends as the text null.
		return value.replace("&", "&amp;").replace("'", "''");
	}
	
	/**
	 * Uses the default scope.
	 */
	public static int getCardinality(String collectionId) throws Exception{
		
		return getCardinality(CYTATOScopeManager.DEFAULT.getScope(), collectionId);
		
	}
	
	public static int getCardinality(CYTATOScope scope, String collectionId) throws Exception{
		
		ISClient isClient = GHNContext.getImplementation(ISClient.class);
		
		CYTATOGenericQuery query = isClient.getQuery(CYTATOGenericQuery.class);
		String expression = getCardinalityQuery(collectionId);

		logger.trace("Query: "+expression);
		query.setExpression(expression);

		List<XMLResult> listWSResources = isClient.execute(query,scope);	
		
		if(listWSResources.size() > 0){
			// Only the first result is read: it either returns or throws, so later results are
			// never examined.
			for(XMLResult result:listWSResources){
				
				List<String> cardinalities=result.evaluate("/Cardinality/text()");
				
				// Exactly one Cardinality text node is required; zero or several are rejected.
				if(cardinalities.size() != 1){
					throw new Exception("Wrong Collection resource, the Cardinality tag is missing");
				}else{
					String cardinality=cardinalities.get(0);
					
					// A NumberFormatException escapes if the text is not an integer.
					return Integer.parseInt(cardinality);
				}
				
			}
			
		}
		// Reached only when the query returns no results.
		throw new Exception("No results found for IS query.");
	}


	
}
