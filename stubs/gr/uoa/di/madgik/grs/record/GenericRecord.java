// Stand-in for the result-set library's record (gr.uoa.di.madgik.grs.record.GenericRecord): named fields.
package gr.uoa.di.madgik.grs.record;

import java.io.Serializable;

import gr.uoa.di.madgik.grs.record.field.Field;

public class GenericRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Field[] fields;

	public GenericRecord(Field... fields) {
		this.fields = fields;
	}

	/**
	 * @return the field with that name, null if the record has none
	 */
	public Field getField(String name) {
		for (Field field : fields)
			if (field.getName().equals(name))
				return field;
		return null;
	}
}
