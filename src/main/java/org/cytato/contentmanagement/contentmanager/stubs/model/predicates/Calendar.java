package org.cytato.contentmanagement.contentmanager.stubs.model.predicates;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * The ISO 8601 forms of date values: full (2011-03-04T10:15:30.250+01:00), short
 * (2011-03-04T10:15:30+01:00) and minimal (2011-03-04); the zone may also be Z.
 */
public class Calendar {

	public static final DateFormat ISO8601formatter = format("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
	public static final DateFormat ISO8601shortFormatter = format("yyyy-MM-dd'T'HH:mm:ssXXX");
	public static final DateFormat ISO8601minFormatter = format("yyyy-MM-dd");

	private static DateFormat format(String pattern) {
		DateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		return format;
	}

}
