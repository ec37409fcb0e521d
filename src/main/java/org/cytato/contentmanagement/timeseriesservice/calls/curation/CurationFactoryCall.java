/*
 * Client for the curation factory port type. Each public method builds its request values first,
 * then runs an anonymous RICallHandler. The handler's interact method gets an endpoint, binds a
 * CurationFactoryPortType stub to it, wraps the stub in a proxy that carries the scope and
 * security manager, and invokes one remote operation. interact returns void, so results come out
 * through a final ResultHolder that the method reads after run() returns. Methods that return
 * arrays turn a null response, or a response with null contents, into a zero-length array.
 */
package org.cytato.contentmanagement.timeseriesservice.calls.curation;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.common.core.contexts.CYTATORemotePortTypeContext;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.security.CYTATOSecurityManager;
import org.cytato.common.core.types.VOID;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.contentmanagement.timeseriesservice.calls.Constant;
import org.cytato.contentmanagement.timeseriesservice.calls.TSCall;
import org.cytato.contentmanagement.timeseriesservice.stubs.CurationFactoryPortType;
import org.cytato.contentmanagement.timeseriesservice.stubs.CurationItem;
import org.cytato.contentmanagement.timeseriesservice.stubs.CurationItemsArray;
import org.cytato.contentmanagement.timeseriesservice.stubs.GetFieldValuesRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.GetItemRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.SaveRuleRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.StartRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.StartResponse;
import org.cytato.contentmanagement.timeseriesservice.stubs.service.CurationFactoryServiceAddressingLocator;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.DataType;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.FilterCondition;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.RuleItem;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.RulesArray;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.StringArray;

public class CurationFactoryCall extends TSCall {
	
	CYTATOLog logger = new CYTATOLog(CurationFactoryCall.class);
	

	/**
	 * Varargs let callers pass any number of security managers; they reach TSCall's constructor as
	 * an array.
	 */
	public CurationFactoryCall(CYTATOScope scope,
			CYTATOSecurityManager... securityManager) throws Exception {
		super(scope, securityManager);
		
	}
	
	

	/**
	 * Returns the curation factory port type name defined in Constant.
	 */
	public String getPortTypeName() {
		
		return Constant.CURATION_FACTORY_PT_NAME;
		
	}
	
	/**
	 * starts the curation of a specific source
	 * @param sourceId the id of the source to be curated
	 * @param creator the name of the creator of the curation
	 * @return the response of the start request
	 * @throws Exception 
	 */
	public StartResponse startCuration(final String title,final String description,final String creator, final String sourceId) throws Exception { 

		// The holder is final so the anonymous handler can assign to it. Its value is read only
		// after run() returns.
		final ResultHolder<StartResponse> result = new ResultHolder<StartResponse>();

		// StartRequest takes (creator, description, sourceId, title), which is not the order of
		// this method's parameters. Keep that mapping when editing.
		final StartRequest createRequest=new StartRequest(creator, description, sourceId, title);

		// run() invokes interact below with an endpoint. The remote call happens inside interact,
		// not in this method body.
		new RICallHandler(this) {

			@Override
			public void interact(EndpointReferenceType epr) throws Exception {

				CurationFactoryPortType factoryPT = new CurationFactoryServiceAddressingLocator().getCurationFactoryPortTypePort(epr);
				// The raw stub from the addressing locator is replaced by a proxy that attaches
				// this call's scope manager and security manager to each invocation.
				factoryPT= CYTATORemotePortTypeContext.getProxy(factoryPT, getScopeManager(), new CYTATOSecurityManager[]{getSecurityManager()});
				result.value=factoryPT.startCuration(createRequest);


			}
		}.run();

		return result.value;

	}
	
	
	
	/**
	 * opens an active instance of a CurationManager
	 * @param curationId the id of the curation
	 * @return the epr of the instance
	 * @throws Exception 
	 */
	public EndpointReferenceType open(final String curationId) throws Exception {
		final ResultHolder<EndpointReferenceType> result = new ResultHolder<EndpointReferenceType>();
		new RICallHandler(this) {

			@Override
			public void interact(EndpointReferenceType epr) throws Exception {

				CurationFactoryPortType factoryPT = new CurationFactoryServiceAddressingLocator().getCurationFactoryPortTypePort(epr);
				factoryPT= CYTATORemotePortTypeContext.getProxy(factoryPT, getScopeManager(), new CYTATOSecurityManager[]{getSecurityManager()});

				// The returned reference points at a CurationManager instance, not at the factory.
				// Later per-curation operations need that reference.
				result.value=factoryPT.open(curationId);


			}
		}.run();

		return result.value;

	}
	
	
	/**
	 * fetches all the values for a field of a resource
	 * @param dimensionId the id of the dimension
	 * @param fieldName the field name
	 * @return an array of the values
	 * @throws Exception 
	 */
	public String[] getFieldValues(final String dimensionId,final String fieldName) throws Exception {
		final ResultHolder<String[]> result = new ResultHolder<String[]>();
		new RICallHandler(this) {

			@Override
			public void interact(EndpointReferenceType epr) throws Exception {
				String[] toReturn;

				CurationFactoryPortType factoryPT = new CurationFactoryServiceAddressingLocator().getCurationFactoryPortTypePort(epr);
				factoryPT= CYTATORemotePortTypeContext.getProxy(factoryPT, getScopeManager(), new CYTATOSecurityManager[]{getSecurityManager()});
				StringArray tsia =factoryPT.getFieldValues(new GetFieldValuesRequest(dimensionId, fieldName));
				// Both a null response and a null strings field become new String[0], so callers
				// can loop without null checks. An empty array sent by the service is passed
				// through as it is.
				if (tsia==null||tsia.getStrings()==null) toReturn=new String[0];
				else toReturn= tsia.getStrings();
				
				result.value=toReturn;

			}
		}.run();

		return result.value;

	}
	
	/**
	 * Lists the curation items of the given user through the factory's getCuratingItems operation.
	 */
	public CurationItem[] getCurationEntries(final String user) throws Exception {
		final ResultHolder<CurationItem[]> result = new ResultHolder<CurationItem[]>();
		new RICallHandler(this) {

			@Override
			public void interact(EndpointReferenceType epr) throws Exception {
				CurationItem[] toReturn;

				CurationFactoryPortType factoryPT = new CurationFactoryServiceAddressingLocator().getCurationFactoryPortTypePort(epr);
				factoryPT= CYTATORemotePortTypeContext.getProxy(factoryPT, getScopeManager(), new CYTATOSecurityManager[]{getSecurityManager()});
				CurationItemsArray tsia =factoryPT.getCuratingItems(user);
				// Same null handling as getFieldValues: no response or no items gives a
				// zero-length CurationItem array.
				if (tsia==null||tsia.getItems()==null) toReturn=new CurationItem[0];
				else toReturn= tsia.getItems();
				
				result.value=toReturn;

			}
		}.run();

		return result.value;

	}
	
	/**
	 * Fetches one curation item for a user.
	 */
	public CurationItem getCurationItem(final String user,final String id) throws Exception {
		final ResultHolder<CurationItem> result = new ResultHolder<CurationItem>();
		new RICallHandler(this) {

			@Override
			public void interact(EndpointReferenceType epr) throws Exception {
				

				CurationFactoryPortType factoryPT = new CurationFactoryServiceAddressingLocator().getCurationFactoryPortTypePort(epr);
				factoryPT= CYTATORemotePortTypeContext.getProxy(factoryPT, getScopeManager(), new CYTATOSecurityManager[]{getSecurityManager()});
				// GetItemRequest takes the id first and the user second, the reverse of this
				// method's parameters. There is no null check, so whatever the service returns,
				// null included, goes to the caller.
				result.value=factoryPT.getItem(new GetItemRequest(id, user));
				
				
		}}.run();

		return result.value;

	}
	
	/**
	 * Deletes a curation by id. Nothing is returned, so the outcome is reported only through any
	 * exception raised during the call.
	 */
	public void removeCuration(final String id) throws Exception {
		
		new RICallHandler(this) {

			@Override
			public void interact(EndpointReferenceType epr) throws Exception {
				 

				CurationFactoryPortType factoryPT = new CurationFactoryServiceAddressingLocator().getCurationFactoryPortTypePort(epr);
				factoryPT= CYTATORemotePortTypeContext.getProxy(factoryPT, getScopeManager(), new CYTATOSecurityManager[]{getSecurityManager()});
				factoryPT.removeCuration(id);
				
			}
		}.run();

		

	}
	
	
	
	/**
	 * fetch the rules defined for the automatic curation
	 * @return an array of the rules
	 * @throws Exception
	 */
	public RuleItem[] getRules() throws Exception {
		final ResultHolder<RuleItem[]> result = new ResultHolder<RuleItem[]>();
		new RICallHandler(this) {

			@Override
			public void interact(EndpointReferenceType epr) throws Exception {
				RuleItem[] toReturn;

				CurationFactoryPortType factoryPT = new CurationFactoryServiceAddressingLocator().getCurationFactoryPortTypePort(epr);
				factoryPT= CYTATORemotePortTypeContext.getProxy(factoryPT, getScopeManager(), new CYTATOSecurityManager[]{getSecurityManager()});
				// The operation takes no input, so an empty VOID instance is sent as its argument.
				RulesArray tsia =factoryPT.getRules(new VOID());
				// A missing response or missing items become an empty RuleItem array instead of
				// null.
				if (tsia==null||tsia.getItems()==null) toReturn=new RuleItem[0];
				else toReturn= tsia.getItems();
				
				result.value=toReturn;

			}
		}.run();

		return result.value;

	}
	
	/**
	 * saves a rule for automatic curation
	 * @param name the name of the rule
	 * @param description the description of the rule
	 * @param filter the conditions for the rule to apply
	 * @param dataType the type of rule
	 * @return the id of the saved rule
	 * @throws Exception
	 */
	public String saveRule(final String name,final String description,final FilterCondition filter,final DataType dataType) throws Exception {
		final ResultHolder<String> result = new ResultHolder<String>();
		new RICallHandler(this) {

			@Override
			public void interact(EndpointReferenceType epr) throws Exception {
				

				CurationFactoryPortType factoryPT = new CurationFactoryServiceAddressingLocator().getCurationFactoryPortTypePort(epr);
				factoryPT= CYTATORemotePortTypeContext.getProxy(factoryPT, getScopeManager(), new CYTATOSecurityManager[]{getSecurityManager()});
				// SaveRuleRequest takes (description, filter, name, dataType), with description
				// ahead of name, unlike this method's parameter order.
				result.value=factoryPT.saveRule(new SaveRuleRequest(description, filter, name, dataType));

			}
		}.run();

		return result.value;

	}
	
	/**
	 * Returns the service's Boolean unchanged. Because it is boxed it can be null, so unboxing it
	 * directly may throw a NullPointerException.
	 */
	public Boolean removeRule(final String id) throws Exception {
		final ResultHolder<Boolean> result = new ResultHolder<Boolean>();
		new RICallHandler(this) {

			@Override
			public void interact(EndpointReferenceType epr) throws Exception {
			
				CurationFactoryPortType factoryPT = new CurationFactoryServiceAddressingLocator().getCurationFactoryPortTypePort(epr);
				factoryPT= CYTATORemotePortTypeContext.getProxy(factoryPT, getScopeManager(), new CYTATOSecurityManager[]{getSecurityManager()});
				result.value=factoryPT.removeRule(id);

			}
		}.run();

		return result.value;

	}
	
	

}
