/*
 * Holds the time series service's shared state as a single instance reached through getContext(),
 * and builds it in onInitialisation. That method reads database settings from dbprop.properties
 * and loads each non-VRE scope's configuration resource into the per-scope mode and property maps.
 * It also subscribes to changes of that resource, builds the VTI extender on VO scopes,
 * initialises the database pool and the lexical engine, and installs a permission trigger. The
 * getters then serve callers by their current scope. getTSGeotoolsConfiguration and
 * getGISInformation query the information system on each call and fail with an exception when a
 * required resource or access point is absent.
 */
package org.cytato.contentmanagement.timeseriesservice.impl.context;

import java.io.File;
import java.io.FileInputStream;
import java.io.StringReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.namespace.QName;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.cytato.common.core.contexts.CYTATOServiceContext;
import org.cytato.common.core.contexts.GHNContext;
import org.cytato.common.core.informationsystem.client.AtomicCondition;
import org.cytato.common.core.informationsystem.client.ISClient;
import org.cytato.common.core.informationsystem.client.queries.CYTATOGenericResourceQuery;
import org.cytato.common.core.informationsystem.client.queries.CYTATORuntimeResourceQuery;
import org.cytato.common.core.informationsystem.notifier.ISNotifier;
import org.cytato.common.core.resources.CYTATOGenericResource;
import org.cytato.common.core.resources.CYTATORuntimeResource;
import org.cytato.common.core.resources.runtime.AccessPoint;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.types.MapItemType;
import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.contentmanagement.codelistmanager.entities.CodeList;
import org.cytato.contentmanagement.graphtools.core.StatisticsGenerator;
import org.cytato.contentmanagement.lexicalmatcher.analysis.core.LexicalEngineConfiguration;
import org.cytato.contentmanagement.lexicalmatcher.analysis.run.CategoryGuesser;
import org.cytato.contentmanagement.timeseries.geotools.engine.TSGeoToolsConfiguration;
import org.cytato.contentmanagement.timeseries.geotools.gisconnectors.GISInformation;
import org.cytato.contentmanagement.timeseries.geotools.vti.VTIDataExtender;
import org.cytato.contentmanagement.timeseriesservice.impl.timeseries.TimeSeries;
import org.cytato.contentmanagement.timeseriesservice.impl.utils.ConfigurationConsumer;
import org.cytato.contentmanagement.timeseriesservice.impl.utils.ConfigurationParserHandler;
import org.xml.sax.InputSource;

public class ServiceContext extends CYTATOServiceContext{
	
	// the context
	private static ServiceContext cache = new ServiceContext();
	
	// db properties (are general)
	private String dbUsername;
	private String dbPassword;
	private String dblocation;
	private String dbPackage;
	private String dbdialectforhibernate;
	
	/**
	 * Every caller, including the port type contexts, reaches the same instance created in the
	 * static field.
	 */
	public static ServiceContext getContext() { return cache; }

	/**
	 * Created and initialised in onInitialisation; stays null if initialisation fails before it is
	 * reached.
	 */
	private StatisticsGenerator statisticsGenerator;
	private CategoryGuesser guesser;
	private LexicalEngineConfiguration possibleValueRetrieverConfiguration; 
	
	private VTIDataExtender vtiDataExtender;
	
	/**
	 * Private so that the static field holds the only instance.
	 */
	private ServiceContext() { }
	
	//TSMode in which the service is (VTI or TimeSeries), for each couple Vo and VRE
	private HashMap<String, TSMode> modePerScope = new HashMap<String, TSMode>();
	//properties associated to each scope
	private HashMap<String, MapItemType[]> propsPerScope = new HashMap<String, MapItemType[]>();
	
	private ISNotifier.CYTATONotificationTopic configurationResourceTopic; 
	private ISNotifier notifier;
	
	/**
	 * Written by parseAndSaveConfiguration under the key built from the scope string plus "/" plus
	 * the pair key, and read by getTsMode with the caller's full scope string.
	 */
	@Override
	protected String getJNDIName() { return "cytato/contentmanagement/timeseriesservice"; }
	
	// Modes of the Time Series Service
	public enum TSMode { TimeSeries, VTI; }
	
	// on a per VO and per VRE basis
	public TSMode getTsMode() {
		// The trace builds the scope string and looks up the map once more, so logging costs a
		// second lookup.
		logger.trace("caller scope is "+getContext().getScope().toString()+" and value is "+modePerScope.get(getContext().getScope().toString()));
		TSMode mode = modePerScope.get(getContext().getScope().toString());
		// A scope with no configured pair, or one whose value did not parse, falls back to
		// TimeSeries. For example, a VO whose string is "X" and a pair key "Y" store the mode
		// under "X/Y", so only a caller scope whose string is "X/Y" gets that mode.
		if (mode == null)
			return TSMode.TimeSeries;
		else
			return mode;
	}
	

	//properties
	public MapItemType[] getProperties() {
		//to get the current scope I must eliminate the reference to the VRE (if the call came from a VRE)
		CYTATOScope scope = getContext().getScope();
		logger.trace("the request for properties is from scope " +scope);
		// Properties are stored only for non-VRE scopes, because onInitialisation skips VREs, so a
		// VRE caller is mapped to its enclosing scope before the lookup.
		if (scope.getType() == CYTATOScope.Type.VRE)
			scope = scope.getEnclosingScope();
		
		// An unknown scope yields an empty array rather than null, so callers can iterate without
		// a check.
		if (!propsPerScope.containsKey(scope.toString())){
			logger.trace("the scope "+scope +" has not been found in the properties");
			return new MapItemType[0];
		}else return propsPerScope.get(scope.toString());
	}
	
	public VTIDataExtender getVtiDataExtender() {
		return vtiDataExtender;
	}
		
	public void onInitialisation(){
		
		try {
			// The notification topic is only prepared here; the actual registration happens per
			// scope in the loop below, once properties have been loaded.
			notifier = GHNContext.getImplementation(ISNotifier.class);
			
			configurationResourceTopic = 
				new ISNotifier.CYTATONotificationTopic(new QName("http://cytato-system.org/namespaces/informationsystem/registry","GenericResource"));
		
			// The precondition limits notifications to generic resources whose profile carries the
			// same secondary type and name that initializeProperties queries for.
			configurationResourceTopic.setPrecondition("//profile[contains(.,'<SecondaryType>ServicesConfiguration</SecondaryType>') " +
					"and contains(.,'<Name>TimeSeriesServiceSetup</Name>')]");

			configurationResourceTopic.setUseRenotifier(false);

			
			// The database settings must be loaded before the scope loop, because
			// getTSGeotoolsConfiguration reads dblocation, dbUsername and dbPassword when the VO
			// extender is built.
			Properties prop = new Properties();
			// If the file is missing or unreadable, the exception reaches the outer catch, and the
			// scopes, database, lexical engine and trigger setup are all skipped.
			prop.load(new FileInputStream(getFile("dbprop.properties",false)));
			
			// Missing keys default to empty strings, except the package and dialect, which have
			// fixed defaults.
			dbUsername =prop.getProperty("dbusername", "");
			dbPassword =prop.getProperty("dbpassword", "");
			dblocation =prop.getProperty("dblocation", "");
			dbPackage =prop.getProperty("dbpackage", "org.cytato.dbinterface.postgres");
			dbdialectforhibernate =prop.getProperty("dbdialectforhibernate", "org.hibernate.dialect.PostgreSQLDialect");
			logger.trace(dbUsername+" "+dblocation+" "+dbPackage);
			
			//initialize the properties of each scope
			for (CYTATOScope scope:getContext().getInstance().getScopes().values()){
				//avoid the control for scope from VREs
				if (scope.getType() == CYTATOScope.Type.VRE) continue;
				
				//loading properties from the IS
				initializeProperties(scope);
				//registering to configuration notifications
				
				notifier.registerToISNotification(new ConfigurationConsumer(scope), 
						Collections.singletonList(configurationResourceTopic), getContext(), scope);
				
				//starting the extender on VO scope
				if (scope.getType() == CYTATOScope.Type.VO){
					// getTSGeotoolsConfiguration queries the IS in getScope(), so the scope is
					// switched to this VO before the extender is built. A failed extender is only
					// logged, so the other scopes and the database setup still run. The extender of
					// an earlier VO is shut down once this one replaces it.
					setScope(scope);
					try {
						VTIDataExtender extender = new VTIDataExtender(getTSGeotoolsConfiguration());
						if (vtiDataExtender != null)
							vtiDataExtender.shutDown();
						vtiDataExtender = extender;
						
					} catch (Exception e){
						logger.warn("erro initializing vtiExtender",e);
					}
				}
			}
			
			// The pool must be initialised before triggerCreationForReadOnlyUser, which opens a
			// session through DBSession.connect.
			DBSession.initialize(dbPackage, dbUsername, dbPassword, dblocation);
			
			
			/**
			 * initializing a Lexical engine to guess categories of data
			 */
			
			LexicalEngineConfiguration conf = new LexicalEngineConfiguration();
			// A single configuration object is filled here and shared by the category guesser and
			// the statistics generator, then kept as possibleValueRetrieverConfiguration.
			conf.setDatabaseUserName(getDBUserName());
			conf.setDatabasePassword(getDBPassword());
			conf.setDatabaseDriver(DBSession.drivers);
			conf.setDatabaseURL("jdbc:postgresql:" + dblocation);
			conf.setDatabaseDialect(getDbdialectforhibernate());
			conf.setDatabaseAutomaticTestTable("connectiontesttable");
			conf.setDatabaseIdleConnectionTestPeriod("3600");

			
			// initialize reference tables and column
			
			Map<String, String> fieldMapping = CodeList.getInfo();
			// CodeList supplies both the reference table name and the column mapping; the keys
			// "tableName", "id", "name" and "description" must be present, or the setters below
			// receive null.
			conf.setReferenceTable(CodeList.getTableName());
			
			logger.debug( "fields are: "+fieldMapping.get("tableName")+" "+fieldMapping.get("id")+" "+fieldMapping.get("name")+" "+fieldMapping.get("description"));
			logger.debug("config dir is "+getProperty("configDir", true));
			conf.setReferenceColumn(fieldMapping.get("tableName"));
			conf.setIdColumn(fieldMapping.get("id"));
			conf.setNameHuman(fieldMapping.get("name"));
			conf.setDescription(fieldMapping.get("description"));
			
			guesser = new CategoryGuesser((String) getProperty("configDir", true));
			guesser.init(conf);
			
			statisticsGenerator = new StatisticsGenerator();
			statisticsGenerator.init(getProperty("configDir", true)+File.separator,conf);

			// These four settings are applied after guesser.init and statisticsGenerator.init have
			// run, so they are not in the object when those calls read it. The object is then
			// stored with them set.
			conf.setEntryAcceptanceThreshold(30f);
			conf.setReferenceChunksToTake(-1);
			conf.setTimeSeriesChunksToTake(-1);
			conf.setUseSimpleDistance(false);
			
			possibleValueRetrieverConfiguration = conf;

			logger.trace("extender is null ?"+(vtiDataExtender==null));
			
			//add a trigger in the DB to assign read only permission to all newly created tables and one role to allow the readonly connections
			triggerCreationForReadOnlyUser();
		}catch (Throwable e) {
			// Catching Throwable means any failure, Errors included, ends the remaining steps and
			// is only logged. Fields not yet assigned stay null, and later getters return null.
			logger.error("error initializing service",e);
		}
	}
		
	public void onShutdown(){
		// The extender is stopped before unregistering, and a failure in either step is only
		// logged, so shutdown never propagates an exception.
		try {
			//releasing resources
			if (getVtiDataExtender()!= null)
				getVtiDataExtender().shutDown();
			
			//unregister to configuration notifications
			notifier.unregisterFromISNotification(this, Collections.
					singletonList(configurationResourceTopic), 
					getContext().getInstance().getScopes().values().
					toArray(new CYTATOScope[0]));
		} catch (Exception e) {
			logger.error("error shuttingdown service",e);
			
		}
	}

	public String getDBUserName() {
		return dbUsername;
	}

	public String getDBPassword() {
		return dbPassword;
	}	
	
	public String getDbdialectforhibernate() {
		return dbdialectforhibernate;
	}
	
	public CategoryGuesser getGuesser() {
		return guesser;
	}
	
	public LexicalEngineConfiguration getPossibleValueRetrieverConfiguration() {
		return possibleValueRetrieverConfiguration;
	}
	
	public StatisticsGenerator getStatisticsGenerator() {
		return statisticsGenerator;
	}
		
	
	//get the properties from the IS for the configuration
	private void initializeProperties(CYTATOScope scope){
		
		try {
			// Looks up this scope's configuration generic resource. On any failure the scope gets
			// no entry in propsPerScope, so getProperties returns an empty array for it.
			ISClient client = GHNContext
					.getImplementation(ISClient.class);

			CYTATOGenericResourceQuery query;

			query = client
					.getQuery(CYTATOGenericResourceQuery.class);
			query
					.addAtomicConditions(new AtomicCondition[] {
							new AtomicCondition(
									"/Profile/SecondaryType",
									"ServicesConfiguration"),
							new AtomicCondition(
									"/Profile/Name",
									"TimeSeriesServiceSetup") });

			
			// With several matches only the first resource returned is parsed; an empty result
			// throws so that it takes the same warning path as a query failure.
			List<CYTATOGenericResource> resources = client.execute(query,
					scope);
			//taking the first 
			if (resources.size() == 0)
				throw new Exception();
			
			CYTATOGenericResource resource = resources
					.get(0);

			parseAndSaveConfiguration(resource,scope);

		}catch (Exception e) {
			logger.warn("error retrieving the configuration resource for scope "+scope.toString(), e);
		}
		
	}


	//parsing the configuration resource
	public void parseAndSaveConfiguration(CYTATOGenericResource configurationResource, CYTATOScope scope) throws Exception {
		// Parse errors propagate to the caller; initializeProperties logs them as a warning.
		String resourceBody = configurationResource.getBody();
				
		// Now we create a SAX parser!!!
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// no external entities are resolved in the configuration body
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		// Both external entity features are switched off before the parser is created, so the
		// settings apply to every parse done through this factory instance.
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser saxParser = factory.newSAXParser();
		ConfigurationParserHandler handler = new ConfigurationParserHandler();
		saxParser.parse(new InputSource(new StringReader(resourceBody)), handler);
		
		//for every found couple key-value register the ts mode of the related scope
		for (ConfigurationParserHandler.Pair pair: handler.getPairs()){
			try {
				
				// TSMode.valueOf matches constant names exactly, so the value must read TimeSeries
				// or VTI. Any other value throws, is caught for this pair only, and the remaining
				// pairs are still stored.
				modePerScope.put(scope.toString()+"/"+pair.key, TSMode.valueOf(pair.value));
				logger.trace("found for ts mode: "+scope.toString()+"/"+pair.key +" with value "+pair.value);
				
			}catch (Throwable e) {
				logger.warn("erorr resolving the ts mode", e);
			}
		}
		
		//inserting all items in scope's properties
		propsPerScope.put(scope.toString(), handler.getMapItems().toArray(new MapItemType[handler.getMapItems().size()]));
		
	}

	//trigger creation (needing for database admin rights)
	private void triggerCreationForReadOnlyUser(){
		// Each statement runs in its own try block, so a failure of the first does not stop the
		// second, and the session is released at the end in either case.
		DBSession session = null;
		try {
			session = DBSession.connect();
			// A plain CREATE fails if the role already exists, for example on a restart; that
			// failure is only logged.
			session.executeUpdate("CREATE role readonlyuser with login;");
		} catch (Exception e) {
			logger.warn("error creating readonlyuser role ",e);
		}

		try {
			String tableName = TimeSeries.getTableName();
			

			// For each row inserted into the TimeSeries table, the function grants SELECT to
			// readonlyuser on the table named "ts_" plus the row's ifield0 with hyphens turned
			// into underscores. For example, ifield0 "ab-cd" grants on ts_ab_cd.
			session.executeUpdate("CREATE OR REPLACE FUNCTION grant_permission() RETURNS trigger  AS $$ " +
					"BEGIN  EXECUTE 'GRANT SELECT ON TABLE ' || 'ts_' || replace(NEW.ifield0, '-', '_') || ' TO readonlyuser' ; " +
					"RETURN NULL; END; $$ language plpgsql;");
			// CREATE TRIGGER has no OR REPLACE here, so it fails once the trigger exists, and that
			// failure is logged like the others.
			session.executeUpdate("CREATE TRIGGER permission  AFTER  INSERT ON " + tableName +
					" FOR EACH ROW EXECUTE PROCEDURE grant_permission();");
			


		} catch (Exception e) {
			logger.warn("error creating trigger",e);
		}

		if (session != null)
			session.release();
	}
	
	public TSGeoToolsConfiguration getTSGeotoolsConfiguration() throws Exception{
		// The time series database values come from the fields that onInitialisation reads from
		// dbprop.properties, so this method depends on that step having run first.
		TSGeoToolsConfiguration configuration = new TSGeoToolsConfiguration();
		
		//auxiliary data
		configuration.setConfigPath((String) getContext().getProperty("configDir", true));
		configuration.setTimeSeriesDatabase("jdbc:postgresql:" + dblocation);
		configuration.setTimeSeriesUserName(dbUsername);
		configuration.setTimeSeriesPassword(dbPassword);
		
		//get the geoserver configuration from the IS
		ISClient client = GHNContext.getImplementation(ISClient.class);
		CYTATORuntimeResourceQuery query = client.getQuery(CYTATORuntimeResourceQuery.class);
		query.addAtomicConditions(
				new AtomicCondition("/Profile/Category","Gis"),
				new AtomicCondition("/Profile/Name","TimeSeriesDataStore"));
		
		// The query runs in the context's current scope, which is why onInitialisation calls
		// setScope with the VO before building the extender.
		List<CYTATORuntimeResource> timeSeriesDatastoreResources = client.execute(query,getScope());

		if (timeSeriesDatastoreResources.size()==0){
			String erroreMessage = "no runtimeResources found for timeseries datastore";
			logger.error(erroreMessage);
			throw new Exception (erroreMessage);
		}else {
			boolean timeseriesDatastoreAccesspointFound = false;
			if (timeSeriesDatastoreResources.size() > 0) {
				// Only the first resource's access points are examined. Either entry name, "jdbc"
				// or "jdbcaquamaps", is enough to succeed. The loop does not stop on a match, so a
				// later access point with the same entry name overwrites an earlier one.
				for (AccessPoint accessPoint : timeSeriesDatastoreResources.get(0)
						.getAccessPoints()) {
					if (accessPoint.getEntryname().equals("jdbc")) {
						configuration.setGeoServerDatabase(accessPoint.getEndpoint());
						configuration.setGeoServerUserName(accessPoint.getUsername());
						configuration.setGeoServerPassword(accessPoint.getPassword());
						timeseriesDatastoreAccesspointFound = true;
					}else if (accessPoint.getEntryname().equals("jdbcaquamaps")) {
						configuration.setAquamapsDatabase(accessPoint.getEndpoint());
						configuration.setAquamapsUserName(accessPoint.getUsername());
						configuration.setAquamapsPassword(accessPoint.getPassword());
						timeseriesDatastoreAccesspointFound = true;
					}
				}
			}
			
			if (!timeseriesDatastoreAccesspointFound){
				String erroreMessage = "no accesspoint found for timeseries datastore entry";
				logger.error(erroreMessage);
				throw new Exception (erroreMessage);
			}
		}
			
		return configuration;
	}
	
	
	public GISInformation getGISInformation() throws Exception{
		
		// Resolves two resources in order, GeoNetwork then GeoServer, reusing one query object and
		// clearing its conditions before each search. The first missing resource or access point
		// throws and ends the method.
		GISInformation gisInfo = new GISInformation();
		
		ISClient client = GHNContext.getImplementation(ISClient.class);
		CYTATORuntimeResourceQuery query = client.getQuery(CYTATORuntimeResourceQuery.class);
		
		//Geonetwork
		query.clearConditions();
		query.addAtomicConditions(
				new AtomicCondition("/Profile/Category","Gis"),
				new AtomicCondition("/Profile/Name","GeoNetwork"));
		
		List<CYTATORuntimeResource> geonetworkResources = client.execute(query,getContext().getScope());
		//take first
		if (geonetworkResources.size()==0){
			String erroreMessage = "no runtimeResources found for Geonetwork";
			logger.error(erroreMessage);
			throw new Exception (erroreMessage);
		}else {
			boolean geoNetworkAccesspointFound = false;
			// The break keeps the first access point named "geonetwork" in the first resource; any
			// later ones are ignored.
			for (AccessPoint accessPoint : geonetworkResources.get(0).getAccessPoints()) {
				if (accessPoint.getEntryname().equals("geonetwork") ){
					gisInfo.setGeoNetworkUrl(accessPoint.getEndpoint());
					gisInfo.setGeoNetworkUserName(accessPoint.getUsername());
					gisInfo.setGeoNetworkPwd(accessPoint.getPassword());
					geoNetworkAccesspointFound = true;
					break;
				}
			}
			if (!geoNetworkAccesspointFound){
				String erroreMessage = "no accesspoint found for geonetwork entry";
				logger.error(erroreMessage);
				throw new Exception (erroreMessage);
			}
		}
			
		//Geoserver
		query.clearConditions();
		query.addAtomicConditions(
				new AtomicCondition("/Profile/Category","Gis"),
				new AtomicCondition("/Profile/Name","GeoServer"));
		List<CYTATORuntimeResource> geoserverResources = client.execute(query,getScope());

		//take first
		if (geoserverResources.size()==0){
			String erroreMessage = "no runtimeResources found for GeoServer";
			logger.error(erroreMessage);
			throw new Exception (erroreMessage);
		}else {
			boolean geoServerAccesspointFound = false;
			// The GeoServer access point also carries the data store and workspace as named
			// properties, read alongside the credentials.
			for (AccessPoint accessPoint : geoserverResources.get(0).getAccessPoints()) {
				if (accessPoint.getEntryname().equals("geoserver") ){
					gisInfo.setGisUserName(accessPoint.getUsername());
					gisInfo.setGisPwd(accessPoint.getPassword());
					gisInfo.setGisUrl(accessPoint.getEndpoint());
					gisInfo.setGisDataStore(accessPoint.getProperty("timeseriesDataStore"));
					gisInfo.setGisWorkspace(accessPoint.getProperty("timeseriesWorkspace"));
					geoServerAccesspointFound = true;
					break;
				}
			}
			if (!geoServerAccesspointFound){
				String erroreMessage = "no accesspoint found for geoserver entry";
				logger.error(erroreMessage);
				throw new Exception (erroreMessage);
			}
		}
		return gisInfo;
	}
	
	
}
