// Part of the result-set stand-in (gr.uoa.di.madgik.grs): a field holding raw bytes, such as a file's
// content.
package gr.uoa.di.madgik.grs.record.field;

public class BinaryField extends Field {

	private static final long serialVersionUID = 1L;

	private final byte[] payload;

	public BinaryField(String name, byte[] payload) {
		super(name);
		this.payload = payload;
	}

	public byte[] getPayload() {
		return payload;
	}
}
