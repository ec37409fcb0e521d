/*
 * Prints the id and languages of each factsheet the remote service lists for the collection
 * domain, then prints the elapsed milliseconds; it calls the live service.
 */
package test;

import org.cytato.contentmanagement.contentmanager.factsheetplugin.restinterface.Util;
import org.cytato.contentmanagement.contentmanager.factsheetplugin.restinterface.handlers.Factsheet;

public class HandlersTest {

	public static void main(String[] args) throws Exception {
		long start = System.currentTimeMillis();
		String domain = "collection";
		for (Factsheet factsheet:Util.getFactsheetsIdentifiersPerDomain(domain)){
			System.out.println(factsheet.getId());
			System.out.print("languages are: ");
			for (String lang : factsheet.getLanguages()){
				System.out.print(lang+" ");
			}
			
			System.out.println();
		}
		// The elapsed time covers the network request and the parsing of the listing.
		System.out.println("time is"+(System.currentTimeMillis()-start));
		
	}

}
