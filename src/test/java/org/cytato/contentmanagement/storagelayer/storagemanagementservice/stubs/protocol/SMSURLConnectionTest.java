/*
 * Starts a StorageManagementService over a temporary objects directory and reads its objects
 * through sms: URLs. The JVM resolves these URLs with a handler from the package added to
 * java.protocol.handler.pkgs. check reads each URL in full, then opens a new connection to compare
 * its content length and type. The registry and scope properties are restored in the finally
 * block.
 */
package org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.cytato.contentmanagement.storagelayer.storagemanagementservice.standin.StorageManagementService;
import org.junit.Test;

public class SMSURLConnectionTest {

	@Test
	public void smsURLsReadRawContentOfStoredObjects() throws Exception {
		File dir = Files.createTempDirectory("sms").toFile();
		File objects = new File(dir, "objects");
		objects.mkdir();
		byte[] text = "hello storage\nline 2\n".getBytes(StandardCharsets.UTF_8);
		// All 256 byte values, so any byte changed on the way would show up.
		byte[] binary = new byte[256];
		for (int i = 0; i < binary.length; i++)
			binary[i] = (byte) i;
		Files.write(new File(objects, "note-1").toPath(), text);
		Files.write(new File(objects, "pixel.png").toPath(), binary);
		// Only note-1 gets a type from mimetypes.properties; pixel.png has no entry yet is
		// expected as image/png.
		Files.write(new File(objects, "mimetypes.properties").toPath(), "note-1=text/plain\n".getBytes(StandardCharsets.UTF_8));

		String registry = System.getProperty("cytato.registry"), scope = System.getProperty("cytato.scope");
		System.setProperty("cytato.registry", new File(dir, "registry").getPath());
		System.setProperty("cytato.scope", "/cytato/sms-test");
		String pkgs = System.getProperty("java.protocol.handler.pkgs");
		String handlers = "org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.protocol";
		// Appended with the "|" separator so that handler packages set earlier stay in effect.
		System.setProperty("java.protocol.handler.pkgs", pkgs == null ? handlers : pkgs + "|" + handlers);

		StorageManagementService service = new StorageManagementService(objects, "/cytato/sms-test");
		service.start(0);
		try {
			check(new URL("sms://note-1"), text, "text/plain");
			check(new URL("sms://pixel.png"), binary, "image/png");
			try {
				// An object the service does not hold must surface as FileNotFoundException when
				// opened.
				new URL("sms://missing").openStream();
				fail("unknown object read");
			} catch (FileNotFoundException expected) {
			}
		} finally {
			service.stop();
			restore("cytato.registry", registry);
			restore("cytato.scope", scope);
		}
	}

	private static void restore(String key, String value) {
		if (value == null)
			System.clearProperty(key);
		else
			System.setProperty(key, value);
	}

	private static void check(URL url, byte[] expected, String type) throws Exception {
		try (InputStream in = url.openStream()) {
			assertArrayEquals(expected, in.readAllBytes());
		}
		URLConnection connection = url.openConnection();
		assertEquals(expected.length, connection.getContentLength());
		assertEquals(type, connection.getContentType());
	}
}
