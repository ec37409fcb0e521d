package org.cytato.portlets.user.tsvisualizer.client.widgets.dialogs;

/**
 * Validation phases for the Forms
 */
enum ValidationPhase{
	/**
	 * Validation for page1 data variables
	 */
	Phase1,
	
	/**
	 * Validation for page2 data variables
	 */
	Phase2,
	
	/**
	 * Validation for submitting data
	 */
	Submit
	
}
