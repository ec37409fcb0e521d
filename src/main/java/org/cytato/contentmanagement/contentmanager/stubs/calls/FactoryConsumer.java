package org.cytato.contentmanagement.contentmanager.stubs.calls;

import java.util.List;

import org.cytato.common.core.faults.CYTATOException;
import org.cytato.contentmanagement.contentmanager.stubs.CollectionReference;

/**
 * Both callbacks do nothing by default; override only the ones needed. They run inside the
 * asynchronous response handling, so an exception they throw is reported as a failure to process
 * the response.
 */
public class FactoryConsumer {
	
	/** 
	 * Override to receive completion notifications of the {@link FactoryCall#createAsync(FactoryParameters, FactoryConsumer)} call.
	 * 
	 * @param references the references to the created collections
	 */	
	protected void onCompletion(List<CollectionReference> references) {}
	
	/** 
	 * Override to receive failure notifications generated as a result of the {@link FactoryCall#createAsync(FactoryParameters, FactoryConsumer)} call.
	 * 
	 * @param fault the cause of failure
	 */	
	protected void onFailure(CYTATOException fault) {}
}
