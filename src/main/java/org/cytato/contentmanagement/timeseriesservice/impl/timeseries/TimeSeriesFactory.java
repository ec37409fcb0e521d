/*
 * Creates time series by copying a source table into a new data table, stores their records and
 * opens them for a user. A source is either a curation resource or the current state of a user's
 * open time series, and both paths end in the same private create, which copies the rows, stores
 * the TimeSeries and returns the creator's endpoint. Each public method logs any exception and
 * rethrows it as a CYTATOFault.
 */
package org.cytato.contentmanagement.timeseriesservice.impl.timeseries;

import org.apache.axis.components.uuid.UUIDGen;
import org.apache.axis.components.uuid.UUIDGenFactory;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.common.core.faults.CYTATOFault;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.common.dbinterface.queries.CreateTableFromSelect;
import org.cytato.common.dbinterface.queries.Select;
import org.cytato.common.dbinterface.tables.Table;
import org.cytato.contentmanagement.timeseriesservice.impl.context.CurationContext;
import org.cytato.contentmanagement.timeseriesservice.impl.curation.state.CurationResource;
import org.cytato.contentmanagement.timeseriesservice.impl.timeseries.state.TimeSeriesResource;
import org.cytato.contentmanagement.timeseriesservice.stubs.CreateTsRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.CreateTsResponse;
import org.cytato.contentmanagement.timeseriesservice.stubs.OpenTsRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.ColumnDefinition;

/**
 * The time-series factory: creates a time series from a curation or from a time series as a user
 * left it, and opens a time series for a user.
 */
public class TimeSeriesFactory {

	/**
	 * Shared by all factory instances; each generated id names both the TimeSeries record and its
	 * data table.
	 */
	private final static UUIDGen uuidGen = UUIDGenFactory.getUUIDGen();

	private CYTATOLog logger = new CYTATOLog(TimeSeriesFactory.class);

	public CreateTsResponse create(CreateTsRequest request) throws CYTATOFault {
		try {
			// The curation is found by the request's source id; its table and column definitions
			// become the new series' data and definitions.
			CurationResource curation = (CurationResource) CurationContext.getPortTypeContext().getWSHome().find(CurationContext.getPortTypeContext().makeKey(request.getSourceId()));
			return create(request, curation.getTable(), curation.getColumnDefinition());
		} catch (Exception e) {
			logger.error("error creating time series from curation "+request.getSourceId(), e);
			throw new CYTATOFault(e, new String[]{"error creating time series"});
		}
	}

	public CreateTsResponse createFromTs(CreateTsRequest request) throws CYTATOFault {
		try {
			// The source is the time series opened by the requesting creator, so its current table
			// holds that user's working state.
			TimeSeriesResource source = TimeSeriesResource.get(request.getSourceId(), request.getCreator());
			// The wait comes before reading the current table and column definitions, so the copy
			// is taken after the source's current operation.
			source.waitForCurrentOperation();
			// The current table name is wrapped in a Table so it can serve as the select's source
			// like a curation table.
			return create(request, new Table(source.getCurrentTable()), source.getCurrentColumnDefinition());
		} catch (Exception e) {
			logger.error("error creating time series from time series "+request.getSourceId(), e);
			throw new CYTATOFault(e, new String[]{"error creating time series"});
		}
	}

	/**
	 * Copies the rows of the source table into the data table of a new time series, stores it
	 * and opens it for its creator.
	 */
	private CreateTsResponse create(CreateTsRequest request, Table source, ColumnDefinition[] columnsDefinition) throws Exception {
		String id = uuidGen.nextUUID();
		logger.debug("creating time series "+id+" from "+source.getTableName());
		// No filter is set on the select, so every row of the source is copied; setWithData makes
		// the new table hold the rows, not only the columns.
		Select select = (Select) DBSession.getImplementation(Select.class);
		select.setTables(new Table[]{source});
		CreateTableFromSelect create = (CreateTableFromSelect) DBSession.getImplementation(CreateTableFromSelect.class);
		create.setTableName(TimeSeries.getDataTableName(id));
		create.setSelect(select);
		create.setWithData();
		DBSession session = DBSession.connect();
		try {
			// The data table must exist before the record is stored, as TimeSeries.store requires.
			create.execute(session);
		} finally {
			session.release();
		}
		// The source id is kept in the record, linking the series to the curation or time series
		// it came from.
		new TimeSeries(id, request.getTitle(), request.getDescription(), request.getCreator(), request.getPublisher(),
				request.getRights(), request.getSourceId(), columnsDefinition).store();
		// The new series is opened for its creator, and the response carries that endpoint with
		// the generated id.
		return new CreateTsResponse(TimeSeriesResource.get(id, request.getCreator()).getEPR(), id);
	}

	public EndpointReferenceType open(OpenTsRequest request) throws CYTATOFault {
		try {
			logger.debug("opening time series "+request.getTimeSeriesId()+" for "+request.getUser());
			// Opens the series for the user named in the request, who need not be its creator.
			return TimeSeriesResource.get(request.getTimeSeriesId(), request.getUser()).getEPR();
		} catch (Exception e) {
			logger.error("error opening time series "+request.getTimeSeriesId(), e);
			throw new CYTATOFault(e, new String[]{"error opening time series"});
		}
	}
}
