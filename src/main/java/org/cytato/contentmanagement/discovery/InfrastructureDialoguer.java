/*
 * Looks up registered resources for one scope through the discovery client and reports what it
 * finds on standard output. The constructor sets the scope on ScopeProvider before any query is
 * built. Each lookup builds a SimpleQuery with ICFactory, adds equality conditions on profile
 * paths, and submits it through a DiscoveryClient typed to the resource class. The endpoint lookup
 * also writes a hostname,port,status CSV to a caller-given file and returns the endpoint URIs,
 * while the algorithm lookup returns profile names. The main method picks the WPS or executor dump
 * from command-line arguments.
 */
package org.cytato.contentmanagement.discovery;

import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.cytato.common.resources.gcore.GCoreEndpoint;
import org.cytato.common.resources.gcore.GenericResource;
import org.cytato.common.resources.gcore.ServiceEndpoint;
import org.cytato.common.scope.api.ScopeProvider;
import org.cytato.resources.discovery.client.api.DiscoveryClient;
import org.cytato.resources.discovery.client.queries.api.SimpleQuery;
import org.cytato.resources.discovery.icclient.ICFactory;

/**
 * infrastructure dialogues - configuration discovery
 *
 */

public class InfrastructureDialoguer {

	public String scope;

	//----- init
	public InfrastructureDialoguer(String scope) {
		// The scope is set on the provider at construction, so queries issued later by this object
		// run after it.
		ScopeProvider.instance.set(scope);
		this.scope = scope;
	}

	// doubles single quotes so the value stays inside its quoted literal in the query condition
	private static String escapeQueryValue(String value) {
		if (value == null)
			return null;
		// For example, O'Brien becomes O''Brien. A null value returns null, which string
		// concatenation then writes as the text null.
		return value.replace("'", "''");
	}
	
	public void getDatabaseInfo(String resourceName) throws Exception{
		//resource name:
		//e.g. "StatisticalManagerDataBaseTS" or "StatisticalManagerDataBase" (ref scope for connection type)
		
		System.out.println("Searching for Database "+resourceName+" in scope "+scope);
		
		@SuppressWarnings("unchecked")
		SimpleQuery query = ICFactory.queryFor(ServiceEndpoint.class);

		// The value is escaped because it is placed between single quotes in the condition.
		query.addCondition("$resource/Profile/Name eq '" + escapeQueryValue(resourceName) + "' ");

		@SuppressWarnings("unchecked")
		DiscoveryClient<ServiceEndpoint> client = ICFactory.clientFor(ServiceEndpoint.class);
		List<ServiceEndpoint> resources = client.submit(query);
		
		// An empty or null result throws, so the code below can read the first element.
		if (resources == null || resources.size() == 0)
			throw new Exception("No resource named " + resourceName + " available in scope " + scope);

		// Only the first matching resource and its first access point are read. If that resource
		// has no access points, next() throws NoSuchElementException.
		ServiceEndpoint.AccessPoint ap = resources.get(0).profile().accessPoints().iterator().next();
		System.out.println(ap.address()); //URL
		System.out.println(ap.username());
		System.out.println(ap.password());

		// for the other properties, use:
		for (ServiceEndpoint.Property property : ap.properties()) {
			System.out.println(property.value());
			}
		}
	
	public List<String> getWPSGcoreEndpoints(String dumpfile) throws Exception{
		return getGcoreEndpoints( dumpfile, "WPS", "DataMiner");
	} 

	
	public List<String> getExecutorGcoreEndpoints(String dumpfile) throws Exception{
		return getGcoreEndpoints( dumpfile, "VREManagement", "SmartExecutor");
	} 

	/**
	 * Both conditions are added to one query and must hold together. The class and name are
	 * escaped like the database name.
	 */
	public List<String> getGcoreEndpoints(String dumpfile, String serviceClass, String serviceName) throws Exception{
		System.out.println("Searching for Algorithms in scope " + scope);
		
		@SuppressWarnings("unchecked")
		SimpleQuery query = ICFactory.queryFor(GCoreEndpoint.class);
		// ADD THE CONDITIONS TO NARROW THE RESULTS e.g. ...
		query.addCondition("$resource/Profile/ServiceClass eq '" + escapeQueryValue(serviceClass) + "' ");
		query.addCondition("$resource/Profile/ServiceName eq '"+ escapeQueryValue(serviceName)+"' ");

		@SuppressWarnings("unchecked")
		DiscoveryClient<GCoreEndpoint> client = ICFactory.clientFor(GCoreEndpoint.class);
		List<GCoreEndpoint> resources = client.submit(query);
		
		// An empty result throws before the dump file is opened, so no file is created or
		// truncated.
		if (resources == null || resources.size() == 0)
			throw new Exception("No WPS resource available in scope " + scope);

		List<String> endpointUris = new ArrayList<String>();
		
		System.out.println("Found " + resources.size() + " resources");
		
		// dumping host, port and status of each endpoint
		
		FileWriter fw = new FileWriter(new File(dumpfile));
		// The writer is closed in finally, so a bad URI that makes new URL throw still releases
		// the file. Any rows already written stay in it.
		try {
			fw.write("hostname,port,status" + System.lineSeparator());
			
			for (GCoreEndpoint resource : resources) {
				
				// Only the first endpoint of each resource is used.
				String uri = resource.profile().endpoints().iterator().next().uri().toString();
				String status = resource.profile().deploymentData().status();
				
				URL url = new URL(uri);
				String host = url.getHost();
				String port = ""+url.getPort();
				
				fw.write(host+","+port+","+status + System.lineSeparator());
				System.out.println(host+","+port+","+status);
				endpointUris.add(uri);
			}
		} finally {
			fw.close();
		}
		
		return endpointUris;
	}

	public List<String> getAlgorithmsInScope() throws Exception{
		System.out.println("Searching for Algorithms in scope " + scope);
		
		@SuppressWarnings("unchecked")
		SimpleQuery query = ICFactory.queryFor(GenericResource.class);
		// ADD THE CONDITIONS TO NARROW THE RESULTS e.g. ...
		query.addCondition("$resource/Profile/SecondaryType eq 'StatisticalManagerAlgorithm' ");

		@SuppressWarnings("unchecked")
		DiscoveryClient<GenericResource> client = ICFactory.clientFor(GenericResource.class);
		List<GenericResource> resources = client.submit(query);
		
		if (resources == null || resources.size() == 0)
			throw new Exception("No resource named StatisticalManagerAlgorithm available in scope " + scope);

		List<String> resourcesNames = new ArrayList<String>();
		
		System.out.println("Found " + resources.size() + " resources");
		
		// searching for detailed info for each resource
		for (GenericResource resource : resources)
			resourcesNames.add(resource.profile().name());

		return resourcesNames;
	}

	
	
	public static void main(String[] args) throws Exception {
		//scope=> [cytato | /cytato | /cytato/devsec ]
		InfrastructureDialoguer dialoguer = new InfrastructureDialoguer(args[0]);
		// The code expects three arguments: scope, dump file path and mode. Any mode other than
		// wps or executor does nothing after the scope is set.
		if (args[2].equalsIgnoreCase("wps")) 
			dialoguer.getWPSGcoreEndpoints(args[1]);
		else if (args[2].equalsIgnoreCase("executor"))	
			dialoguer.getExecutorGcoreEndpoints(args[1]);
	}
}
