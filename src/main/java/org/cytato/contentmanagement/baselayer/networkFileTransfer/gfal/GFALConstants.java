package org.cytato.contentmanagement.baselayer.networkFileTransfer.gfal;

public interface GFALConstants {


	/// File type and permissions.
	public static final int GFAL_STAT_MODE = 0;
	/// Number of hard links to the file.
	public static final int GFAL_STAT_NLINK =1;
	/// Numerical UID of file's owner.
	public static final int GFAL_STAT_UID = 2;
	// Numerical GID of file's owner.
	public static final int GFAL_STAT_GID = 3;

	/// Number of stat fields used.
	public static final int GFAL_STAT_SIZE = GFALConstants.GFAL_STAT_GID + 1; 


	/**
	 * Prefixes that identify the kind of GFAL location a string names.
	 */
	public static final String LFN_PREFIX = "lfn:";
	public static final String TURL_PREFIX = "rfio://";
	public static final String SURL_PREFIX = "srm://";
	public static final String GUID_PREFIX = "guid:";
	
	public static final int AMODE_EXISTS = 0;
	// octal, rw-r--r--
	public static final int AMODE_DEFAULT = 0644;
	
	//used for setting environment variables in GFAL
	final static String ENV_GFAL_VO = "LCG_GFAL_VO";
	final static String ENV_GFAL_INFOSYS = "LCG_GFAL_INFOSYS";
	final static String ENV_GFAL_SE_TYPE = "LCG_RFIO_TYPE";
	final static String ENV_GFAL_CATALOG_TYPE = "LCG_CATALOG_TYPE";
	final static String ENV_GFAL_CATALOG_HOST = "LFC_HOST";
}
