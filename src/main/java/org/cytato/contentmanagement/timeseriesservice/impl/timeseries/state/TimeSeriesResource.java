package org.cytato.contentmanagement.timeseriesservice.impl.timeseries.state;

import java.util.ArrayList;
import java.util.List;

import org.cytato.common.core.contexts.CYTATOStatefulPortTypeContext;
import org.cytato.common.core.state.CYTATOWSHome;
import org.cytato.common.core.state.CYTATOWSResource;
import org.cytato.common.core.state.ResourceKey;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.contentmanagement.timeseriesservice.impl.context.TimeSeriesContext;
import org.cytato.contentmanagement.timeseriesservice.impl.timeseries.TimeSeries;
import org.cytato.contentmanagement.timeseriesservice.impl.timeseries.operations.Operation;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.ColumnDefinition;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.CurrentState;

/**
 * A time series opened by a user: the operations applied to it, in order, and the state of the
 * one in progress. Operations run in a thread of their own; the state is InProgress meanwhile,
 * then Close, or Error until the failed operation is discarded.
 */
public class TimeSeriesResource extends CYTATOWSResource {

	private static final long serialVersionUID = 1L;
	private static CYTATOLog logger = new CYTATOLog(TimeSeriesResource.class);

	private String timeSeriesId;
	private String user;
	private List<Operation> operations = new ArrayList<Operation>();
	private CurrentState currentState = CurrentState.Close;
	// the operation running or failed, null when none
	private Operation currentOperation;

	/**
	 * The resource of the time series opened by the user, created on the first opening.
	 */
	public static TimeSeriesResource get(String timeSeriesId, String user) throws Exception {
		CYTATOStatefulPortTypeContext context = TimeSeriesContext.getPortTypeContext();
		ResourceKey key = context.makeKey(timeSeriesId+"_"+user);
		try {
			return (TimeSeriesResource) context.getWSHome().find(key);
		} catch (CYTATOWSHome.NoSuchResourceException e) {
			TimeSeriesResource resource = (TimeSeriesResource) context.getWSHome().create(key, timeSeriesId, user);
			resource.store();
			return resource;
		}
	}

	@Override
	protected void initialise(Object... args) throws Exception {
		timeSeriesId = (String) args[0];
		user = (String) args[1];
		TimeSeries.get(timeSeriesId);
	}

	@Override
	protected void onLoad() throws Exception {
		// the thread of an operation in progress did not survive the restart
		if (currentState == CurrentState.InProgress) currentState = CurrentState.Error;
	}

	/**
	 * @return the table the next operation reads: the result of the last one, else the time series' own
	 */
	public String getCurrentTable() {
		return operations.isEmpty() ? TimeSeries.getDataTableName(timeSeriesId) : operations.get(operations.size()-1).getViewName();
	}

	public ColumnDefinition[] getCurrentColumnDefinition() throws Exception {
		return operations.isEmpty() ? TimeSeries.get(timeSeriesId).getColumnsDefinition() : operations.get(operations.size()-1).getColumnDefinition();
	}

	/**
	 * Starts the operation, with its parameters set, on the current table.
	 */
	public synchronized void startOperation(final Operation operation) throws Exception {
		if (currentState == CurrentState.InProgress) throw new Exception("an operation is in progress");
		final String previousTable = getCurrentTable();
		final ColumnDefinition[] previousDefinition = getCurrentColumnDefinition();
		discardCurrentOperation();
		currentOperation = operation;
		currentState = CurrentState.InProgress;
		store();
		new Thread() {
			public void run() {
				Exception error = null;
				DBSession session = null;
				try {
					session = DBSession.connect();
					operation.initialize(previousTable, previousDefinition, session);
				} catch (Exception e) {
					logger.error("error executing operation "+operation.getType(), e);
					error = e;
				} finally {
					if (session!=null) session.release();
				}
				finished(operation, error);
			}
		}.start();
	}

	private synchronized void finished(Operation operation, Exception error) {
		if (operation != currentOperation) {
			// discarded while running
			drop(operation);
			return;
		}
		if (error == null) {
			operations.add(operation);
			currentOperation = null;
			currentState = CurrentState.Close;
		} else currentState = CurrentState.Error;
		store();
		notifyAll();
	}

	/**
	 * Waits for the end of the operation in progress, if any.
	 */
	public synchronized void waitForCurrentOperation() throws InterruptedException {
		while (currentState == CurrentState.InProgress) wait();
	}

	/**
	 * Drops the failed or running operation; the time series stays as the last completed one left it.
	 */
	public synchronized void discardCurrentOperation() {
		if (currentOperation == null) return;
		// a running one is dropped when it ends
		if (currentState == CurrentState.Error) drop(currentOperation);
		currentOperation = null;
		currentState = CurrentState.Close;
		store();
		notifyAll();
	}

	private static void drop(Operation operation) {
		DBSession session = null;
		try {
			session = DBSession.connect();
			operation.drop(session);
		} catch (Exception e) {
			logger.warn("cannot drop the table of operation "+operation.getType(), e);
		} finally {
			if (session!=null) session.release();
		}
	}

	public CurrentState getCurrentState() {
		return currentState;
	}

	public List<Operation> getOperations() {
		return operations;
	}
}
