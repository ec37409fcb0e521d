/*
 * Storage-layer exception that classifies its failure by walking the whole cause chain when it is
 * built. The walk sets flags that callers query to decide whether to retry the same instance, try
 * an equivalent one, report a missing object or report an invalid value. The subsystem name is
 * kept alongside for reporting.
 */
package org.cytato.contentmanagement.storagelayer;

import org.cytato.contentmanagement.baselayer.exceptions.ObjectNotFoundException;
import org.cytato.contentmanagement.baselayer.exceptions.TemporaryUnavailableException;
import org.cytato.contentmanagement.baselayer.exceptions.ValueNotValidException;

public class StorageLayerException extends Exception
{
	private static final long serialVersionUID = 9069382856128367587L;
	
	private final String subsystem;	
	
	private boolean retryThisInstance = false;
	private boolean retryEquivalentInstance = false;

	private String invalidValue = null;
	private String invalidValueName = null;
	private boolean missingObject = false;
		
	public StorageLayerException(String message,
			Throwable cause,
			String subsystem)
	{
		super (message, cause);
		this.subsystem=subsystem;		
		// Every link in the chain is checked, so a match deep in the chain still counts. If
		// several ValueNotValidExceptions appear, the deepest one's value and name overwrite
		// earlier ones.
		while (cause != null)
		{
			if (cause instanceof TemporaryUnavailableException)
				retryThisInstance = true;
			if (cause instanceof OutOfMemoryError) //should be more context specific if used in other applications
				retryEquivalentInstance = true;
			if (cause instanceof ObjectNotFoundException)
				missingObject = true;
			
			if (cause instanceof ValueNotValidException)
			{
				ValueNotValidException vnve = (ValueNotValidException)cause;
				invalidValue=vnve.getInvalidValue();
				invalidValueName=vnve.getInvalidValueName();
			}
			cause = cause.getCause();			
		}
	}

	public String getSubSystem()
	{
		return subsystem;
	}
	
	public boolean isInvalidValue()
	{
		// A ValueNotValidException whose value and name are both null leaves this false.
		return (invalidValue!=null || invalidValueName!=null);
	}
	
	public boolean isMissingObject()
	{
		return missingObject;
	}
	
	public boolean resolvableBySameInstance()
	{
		return retryThisInstance;
	}
	
	public boolean resolvableByEquivalentInstance()
	{
		return retryEquivalentInstance;
	}
	
	public String getInvalidValue() {
		return invalidValue;
	}

	public String getInvalidValueName() {
		return invalidValueName;
	}
	
	/**
	 * Reads the same flag as isMissingObject.
	 */
	public boolean objectNotFound(){
		return missingObject;
	}

}
