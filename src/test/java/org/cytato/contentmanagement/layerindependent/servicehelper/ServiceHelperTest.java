/*
 * Checks how StorageManagementProperties loads settings from a directory, with defaults when no
 * file is present, and how UUIDUtils maps a UUID to a storage path.
 */
package org.cytato.contentmanagement.layerindependent.servicehelper;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class ServiceHelperTest {

	@Test
	public void loadsPropertiesFromADirectoryOverTheDefaults() throws Exception {
		StorageManagementProperties props = StorageManagementProperties.getInstance();
		File dir = Files.createTempDirectory("config").toFile();
		// An empty directory leaves the defaults in place, so PerformAdditionalChecks is true.
		props.loadFromDir(dir);
		assertTrue(props.getBooleanProperty(StorageManagementProperties.PERFORM_ADDITIONAL_CHECKS_PROPERTY_NAME));

		// The file overrides a boolean and an integer, and gives a bracketed list whose items must
		// come back trimmed.
		Files.writeString(new File(dir, "StorageManager.properties").toPath(),
				"PerformAdditionalChecks=false\nmanager.count=2\nmanager=[ a.B , c.D ]\n");
		props.loadFromDir(dir);
		assertFalse(props.getBooleanProperty(StorageManagementProperties.PERFORM_ADDITIONAL_CHECKS_PROPERTY_NAME));
		assertEquals(2, props.getIntegerProperty(StorageManagementProperties.MANAGERS_NUMBER_PROPERTY_NAME));
		assertArrayEquals(new String[] { "a.B", "c.D" }, props.getArrayProperty(StorageManagementProperties.MANAGER_PROPERTY_NAME));
		// getPropertyDefault still reports the built-in "true" after the override.
		assertEquals("true", props.getPropertyDefault(StorageManagementProperties.PERFORM_ADDITIONAL_CHECKS_PROPERTY_NAME));
	}

	@Test
	public void mapsAUUIDToItsStoragePath() {
		// With groups 01234567, 89ab, cdef, 0123 and 456789abcdef, the path runs: cdef plus 456,
		// then 789abcdef, then 89 and ab, then 01234567 plus 0123. The leading empty element puts
		// a separator at the start.
		assertEquals(String.join(File.separator, "", "cdef456", "789abcdef", "89", "ab", "012345670123"),
				UUIDUtils.getLocationFromUUID("01234567-89ab-cdef-0123-456789abcdef"));
	}
}
