package org.cytato.contentmanagement.timeseriesservice.calls;

/**
 * 
 * Constant class.
 *  
 */
public class Constant {

	/**
	 * Service class
	 */
	public static final String SERVICE_CLASS="ContentManagement";

	/**
	 * Service name
	 */
	public static final String SERVICE_NAME="TimeSeriesService";

	/**
	 * Importer factory port type.
	 */
	public static final String IMPORTER_FACTORY_PT_NAME="cytato/contentmanagement/timeseriesservice/import/ImportFactory";

	/**
	 * Importer service port type.
	 */
	public static final String IMPORTER_SERVICE_PT_NAME="cytato/contentmanagement/timeseriesservice/import/ImportManager";

	/**
	 * Time series service port type.
	 */
	public static final String TIMESERIES_SERVICE_PT_NAME="cytato/contentmanagement/timeseriesservice/timeseries/TimeSeriesManager";

	/**
	 * Time series factory port type.
	 */
	public static final String TIMESERIES_FACTORY_PT_NAME="cytato/contentmanagement/timeseriesservice/timeseries/TimeSeriesFactory";

	/**
	 * curation service port type.
	 */
	public static final String CURATION_SERVICE_PT_NAME="cytato/contentmanagement/timeseriesservice/curation/CurationManager";

	/**
	 * curation factory port type.
	 */
	public static final String CURATION_FACTORY_PT_NAME="cytato/contentmanagement/timeseriesservice/curation/CurationFactory";

	/**
	 * code-list manager port type.
	 */
	public static final String CODELIST_MANAGER_PT_NAME="cytato/contentmanagement/timeseriesservice/codelist/CodelistManager";

	/**
	 * code-list import manager port type.
	 */
	public static final String CODELIST_IMPORT_MANAGER_PT_NAME="cytato/contentmanagement/timeseriesservice/codelist/CodelistImportManager";

	/**
	 * Maximum number of tries for a call.
	 */
	public static final int MAX_TRIES=3;

}
