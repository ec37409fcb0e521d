package org.cytato.contentmanagement.codelistmanager.util.csv;

/**
 * 
 * The Class ImportUtil contains utility methods used for the different importer
 *
 */
public class ImportUtil {

	/**
	 * Gets the after dot length from a string when we count the after dot place
	 *
	 * @param value the value
	 * @return int
	 */
	public static int getAfterDotLength(String value){
		// Only the first dot counts: "12.345" gives 6 - 2 - 1 = 3, "1.2.3" gives 3, and "1." or
		// "42" give 0.
		int dot = value.indexOf(".");
		if(dot==-1)
			return(0);
		return(value.length()-dot-1);
	}
}
