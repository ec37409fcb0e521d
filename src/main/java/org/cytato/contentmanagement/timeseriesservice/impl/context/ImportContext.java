package org.cytato.contentmanagement.timeseriesservice.impl.context;

import org.cytato.common.core.contexts.CYTATOServiceContext;
import org.cytato.common.core.contexts.CYTATOStatefulPortTypeContext;

/**
 * Stateful port-type context for the import manager. It keeps no database or scope state of its
 * own; getServiceContext hands every call to the shared ServiceContext singleton.
 */
public class ImportContext extends CYTATOStatefulPortTypeContext {

	/**
	 * This is the same key as in the curation and time series contexts, so all three read one
	 * shared limit setting.
	 */
	public static String FREQUENT_USER_LIMIT_JNDI_NAME = "frequentUserLimit";//max number of allowed frequent users
	
	/**
	 * The singleton instance of this class.
	 */
	private static CYTATOStatefulPortTypeContext cache = new ImportContext();
	

	/* (non-Javadoc)
	 * @see org.cytato.common.core.contexts.CYTATOPortTypeContext#getJNDIName()
	 */
	@Override
	public String getJNDIName()
	{
		return "cytato/contentmanagement/timeseriesservice/import/ImportManager";
	}

	/* (non-Javadoc)
	 * @see org.cytato.common.core.contexts.CYTATOPortTypeContext#getNamespace()
	 */
	@Override
	public String getNamespace()
	{
		return "http://cytato-system.org/namespaces/contentmanagement/timeseriesservice/import";
	}
	
	@Override
	public CYTATOServiceContext getServiceContext(){
		return ServiceContext.getContext();
	}

	/**
	 * Returns the singleton instance of this class.
	 * 
	 * @return the port type context
	 */
	public static CYTATOStatefulPortTypeContext getPortTypeContext()
	{
		return cache;
	}
}
