package org.cytato.contentmanagement.codelistmanager.util.csv;

/**
 * 
 * The Class ProgresChangedEvent is used to change status of importing methods
 */
public abstract class ProgresChangedEvent {

	
	
	 /**
	  * Receives the running count from the SDMX importers after each row is written.
	  */
	 public abstract void onProgresChanged(int progress); 
}
