package org.cytato.contentmanagement.layerindependent.servicehelper;

import java.io.File;

/**
 * This class allows easy manipulation of UUIDs
 * 
 *
 */
public class UUIDUtils {
	/**
	 * This class is for internal use only
	 * 
	 *
	 */
	static class UUIDSParts{
		/**
		 * for internal use only
		 */
		private String time_low;
		/**
		 * for internal use only
		 */
		private String time_mid;
		/**
		 * for internal use only
		 */
		private String time_high_and_version;
		/**
		 * for internal use only
		 */
		private String clock_seq_and_reserved;
		/**
		 * for internal use only
		 */
		private String clock_seq_low;
		/**
		 * for internal use only
		 */
		private String node;
		
		/**
		 * @return the invariant part of a UUIDS
		 */
		public String getInvariantPart(){
			// Concatenation of 4 + 12 hex digits, 16 characters for a canonical UUID.
			return time_high_and_version+node;
		}
		
		/**
		 * for internal use only
		 * @return time_mid
		 */
		public String getSlowlyVariantPart(){
			return time_mid;
		}
		
		/**
		 * @return the rapidly variant part of a UUIDS
		 */
		public String getRapidlyVariantPart(){
			// 8 + 2 + 2 hex digits, 12 characters.
			return time_low+clock_seq_and_reserved+clock_seq_low;
		}
	}
	
	
	/**
	 * Splits the hexadecimal representation of a UUID into its parts; for internal use only
	 * @param hexadecimalUUIDRepresentation the hexadecimal representation of the UUID
	 * @return the parts of the UUID
	 */
	static UUIDSParts parseUUIDParts (String hexadecimalUUIDRepresentation){
		UUIDSParts uuid = new UUIDSParts();
		String [] uuidParts = hexadecimalUUIDRepresentation.split("-");
		uuid.time_low = uuidParts[0];
		uuid.time_mid = uuidParts[1];
		uuid.time_high_and_version = uuidParts[2];
		uuid.clock_seq_and_reserved = uuidParts[3].substring(0,2);
		uuid.clock_seq_low = uuidParts[3].substring(2,4);
		uuid.node = uuidParts[4];
		
		return uuid;
	}
	
	/**
	 * Returns a relative file path determined by this uuid where the storage management service will be able to 
	 * find the corresponding file. It has to be appended to a directory path to get the file absolute location.
	 * @param hexadecimalUUIDRepresentation the ID of the file
	 * @return the relative path
	 */
	public static String getLocationFromUUID(String hexadecimalUUIDRepresentation){	
		// "01234567-89ab-cdef-0123-456789abcdef" gives "/cdef456/789abcdef/89/ab/012345670123".
		UUIDSParts parts = parseUUIDParts(hexadecimalUUIDRepresentation);
		// The path begins with a separator, and the cut points 7 and 2 assume the part lengths of
		// a canonical UUID.
		return File.separator + 
			parts.getInvariantPart().substring(0,7) + File.separator + 
			parts.getInvariantPart().substring(7) + File.separator +
		  parts.getSlowlyVariantPart().substring(0,2) + File.separator +
		  parts.getSlowlyVariantPart().substring(2) + File.separator +
		  parts.getRapidlyVariantPart();
	}
	
}
