/*
 * Checks that StorageLayerException classifies by causes anywhere down its chain, not only its
 * direct cause. The first case nests ObjectNotFoundException inside TemporaryUnavailableException
 * inside a RuntimeException. The exception must then report that it is resolvable by the same
 * instance, that an object is missing, and that a value is invalid, giving the object ID and its
 * name. The other cases check an Error two levels down and a ValueNotValidException on its own.
 */
package org.cytato.contentmanagement.storagelayer;

import static org.junit.Assert.*;

import org.cytato.contentmanagement.baselayer.exceptions.ObjectNotFoundException;
import org.cytato.contentmanagement.baselayer.exceptions.TemporaryUnavailableException;
import org.cytato.contentmanagement.baselayer.exceptions.ValueNotValidException;
import org.junit.Test;

public class StorageLayerExceptionTest {

	@Test
	public void classifiesTheCausesAnywhereInTheChain() {
		StorageLayerException e = new StorageLayerException("m", new RuntimeException(
				new TemporaryUnavailableException("busy", new ObjectNotFoundException("gone", "id-1"))), "sub");
		assertTrue(e.resolvableBySameInstance());
		assertFalse(e.resolvableByEquivalentInstance());
		assertTrue(e.isMissingObject());
		assertTrue(e.isInvalidValue());
		assertEquals("id-1", e.getInvalidValue());
		assertEquals("contentmanagement:objectID", e.getInvalidValueName());
		assertEquals("sub", e.getSubSystem());

		// An OutOfMemoryError two levels down makes the exception resolvable by an equivalent
		// instance only.
		e = new StorageLayerException("m", new Exception(new OutOfMemoryError()), "sub");
		assertTrue(e.resolvableByEquivalentInstance());
		assertFalse(e.resolvableBySameInstance() || e.isMissingObject() || e.isInvalidValue());

		// ValueNotValidException reports its own value name, "size", and does not count as a
		// missing object.
		e = new StorageLayerException("m", new ValueNotValidException("bad", "x", "size"), "sub");
		assertFalse(e.isMissingObject());
		assertEquals("size", e.getInvalidValueName());
	}
}
