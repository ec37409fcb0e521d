package org.cytato.contentmanagement.timeseriesservice.impl.utils;

import java.text.SimpleDateFormat;

import org.cytato.common.dbinterface.types.Type;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.DataType;

/**
 * Date format of the service's replies and the mapping between the value types of the stubs and the
 * database types (a value type upper-cased names its database type).
 */
public class Util {

	public static SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public static DataType mapSqlToJava(Type.Types type){
		for (DataType dataType : DataType.values())
			if (dataType.getValue().toUpperCase().equals(type.name())) return dataType;
		throw new IllegalArgumentException("no value type for "+type);
	}

	public static Type.Types mapJavaToSql(DataType dataType){
		return Type.Types.valueOf(dataType.getValue().toUpperCase());
	}
}
