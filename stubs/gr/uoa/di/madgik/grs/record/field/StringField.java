// Stand-in for the result-set library's text field (gr.uoa.di.madgik.grs.record.field.StringField).
package gr.uoa.di.madgik.grs.record.field;

public class StringField extends Field {

	private static final long serialVersionUID = 1L;

	private final String payload;

	public StringField(String name, String payload) {
		super(name);
		this.payload = payload;
	}

	public String getPayload() {
		return payload;
	}
}
