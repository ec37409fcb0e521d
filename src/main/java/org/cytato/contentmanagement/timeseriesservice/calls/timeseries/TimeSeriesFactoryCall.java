package org.cytato.contentmanagement.timeseriesservice.calls.timeseries;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.common.core.contexts.CYTATORemotePortTypeContext;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.security.CYTATOSecurityManager;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.contentmanagement.timeseriesservice.calls.Constant;
import org.cytato.contentmanagement.timeseriesservice.calls.TSCall;
import org.cytato.contentmanagement.timeseriesservice.stubs.CreateTsRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.CreateTsResponse;
import org.cytato.contentmanagement.timeseriesservice.stubs.OpenTsRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.TimeSeriesFactoryPortType;
import org.cytato.contentmanagement.timeseriesservice.stubs.service.TimeSeriesFactoryServiceAddressingLocator;

/**
 * Client for the time-series factory port type. Each method hands an anonymous RICallHandler an
 * interaction that receives a running instance's endpoint, invokes one operation and stores the reply.
 */
public class TimeSeriesFactoryCall extends TSCall {

	CYTATOLog logger = new CYTATOLog(TimeSeriesFactoryCall.class);

	public TimeSeriesFactoryCall(CYTATOScope scope, CYTATOSecurityManager... securityManager) throws Exception {
		super(scope, securityManager);
	}

	public String getPortTypeName() {
		return Constant.TIMESERIES_FACTORY_PT_NAME;
	}

	/**
	 * creates a time series from a curation
	 * @param title the title
	 * @param description the description
	 * @param creator the user creating it
	 * @param curationId the id of the curation
	 * @return the endpoint of its manager and its id
	 * @throws Exception
	 */
	public CreateTsResponse create(String title, String description, String creator, String publisher, String rights, String type, String curationId) throws Exception {
		return create(false, new CreateTsRequest(creator, description, publisher, rights, curationId, title, type));
	}

	/**
	 * creates a time series from a time series as the creator left it, once its operation in progress ends
	 * @param timeSeriesId the id of the opened time series
	 * @return the endpoint of its manager and its id
	 * @throws Exception
	 */
	public CreateTsResponse createFromTs(String title, String description, String creator, String publisher, String rights, String type, String timeSeriesId) throws Exception {
		return create(true, new CreateTsRequest(creator, description, publisher, rights, timeSeriesId, title, type));
	}

	private CreateTsResponse create(final boolean fromTs, final CreateTsRequest request) throws Exception {
		final ResultHolder<CreateTsResponse> result = new ResultHolder<CreateTsResponse>();
		new RICallHandler(this) {

			@Override
			public void interact(EndpointReferenceType epr) throws Exception {
				TimeSeriesFactoryPortType factoryPT = new TimeSeriesFactoryServiceAddressingLocator().getTimeSeriesFactoryPortTypePort(epr);
				factoryPT = CYTATORemotePortTypeContext.getProxy(factoryPT, getScopeManager(), getSecurityManager());
				result.value = fromTs ? factoryPT.createFromTs(request) : factoryPT.create(request);
			}
		}.run();
		return result.value;
	}

	/**
	 * opens a time series for a user
	 * @param timeSeriesId the id of the time series
	 * @param user the user
	 * @return the epr of the user's time-series manager
	 * @throws Exception
	 */
	public EndpointReferenceType open(final String timeSeriesId, final String user) throws Exception {
		final ResultHolder<EndpointReferenceType> result = new ResultHolder<EndpointReferenceType>();
		new RICallHandler(this) {

			@Override
			public void interact(EndpointReferenceType epr) throws Exception {
				TimeSeriesFactoryPortType factoryPT = new TimeSeriesFactoryServiceAddressingLocator().getTimeSeriesFactoryPortTypePort(epr);
				factoryPT = CYTATORemotePortTypeContext.getProxy(factoryPT, getScopeManager(), getSecurityManager());
				result.value = factoryPT.open(new OpenTsRequest(timeSeriesId, user));
			}
		}.run();
		return result.value;
	}
}
