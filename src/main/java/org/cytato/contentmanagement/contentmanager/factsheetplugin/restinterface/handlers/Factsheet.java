package org.cytato.contentmanagement.contentmanager.factsheetplugin.restinterface.handlers;

import java.util.ArrayList;
import java.util.List;

/**
 * A factsheet of the remote system: its identifier and the languages it is available in
 *
 */
public class Factsheet {
	private String id;
	
	private List <String> languages = new ArrayList <String> ();
	
	/**
	 * @param id the factsheet identifier
	 */
	public Factsheet(String id){
		this.id = id;
	}
	
	/**
	 * @return the factsheet identifier
	 */
	public String getId(){
		return id;
	}
	
	/**
	 * @return the modifiable list of the factsheet languages
	 */
	public List<String>getLanguages(){
		return languages;
	}
}
