package org.cytato.contentmanagement.contentmanager.factsheetplugin.delegates;

import org.cytato.contentmanagement.contentmanager.plugin.delegates.Collection;

/**
 * Class handling collections created by <code>FactsheetFactory</code>.
 * 
 *
 */
public class FactsheetCollection extends Collection {
	
	/**
	 * Both values are in milliseconds: 60,000 and 604,800,000. The week stays below the int limit
	 * of 2,147,483,647.
	 */
	private static final long startDelay = 1000 * 60; // 1 minute
	private static final long periodRepeating = 1000 * 60 * 60 * 24 * 7; // 1 week
		
	private static final long serialVersionUID = 1187888636624642253L;
		
	public FactsheetCollection(String id, ReadManager readDelegate){
		
		super(id);
		
		setReader(readDelegate);
	}
	
	/**
	 * initialise the collection by starting its timer
	 */
	@Override
	public void initialise() throws Exception{
		startTimer();
	}
	
	/**
	 * timer hook; currently schedules nothing
	 */
	private void startTimer(){
	}
}
