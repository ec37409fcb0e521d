package org.cytato.contentmanagement.contentmanager.smsplugin.types;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

import org.cytato.common.core.utils.logging.CYTATOLog;

/**
 * This class represents the payload for the plugin creation operation for the
 * SMS plugin.
 */
public abstract class SMSCreateParameters {

	/**
	 * Marked transient so JAXB leaves the logger out of the XML payload.
	 */
	@XmlTransient
	protected CYTATOLog logger = new CYTATOLog(SMSCreateParameters.class);
	
	/**
	 * Defaults to FULL, so an instance built with the no-argument constructor (the one JAXB uses)
	 * grants full access until setDelegateType is called.
	 */
	protected SMSDelegateType delegateType = SMSDelegateType.FULL;

	protected SMSCreateParameters() {
	}

	/**
	 * Constructs a {@link SMSCreateParameters} object with the given wrapping mode.
	 * @param delegateType the wrapping mode.
	 */
	protected SMSCreateParameters(SMSDelegateType delegateType) {
		this.delegateType = delegateType;
	}

	/**
	 * Sets the delegate type for the parameters
	 * @param delegateType delegate type
	 */	
	@XmlElement
	public void setDelegateType(SMSDelegateType delegateType) {
		this.delegateType = delegateType;
	}

	/**
	 * Gets the delegate type for the parameters
	 * @return delegate type
	 */
	public SMSDelegateType getDelegateType() {
		return this.delegateType;
	}
	
}
