package org.cytato.contentmanagement.timeseriesservice.impl.timeseries.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.cytato.contentmanagement.timeseriesservice.stubs.types.ColumnDefinition;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.DataType;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Dimension;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.EntryType;
import org.junit.Test;

public class UnionCompatibilityTest {

	private static ColumnDefinition column(EntryType type, String dimensionId, DataType valueType) {
		return new ColumnDefinition(type, new Dimension(dimensionId), "", "field0", null, "label", valueType);
	}

	@Test
	public void dimensionsWithoutIdAgreeWithTheCompatibleColumns() throws Exception {
		ColumnDefinition[] source = { column(EntryType.Dimension, null, DataType.String) };
		ColumnDefinition[] destination = { column(EntryType.Dimension, null, DataType.String) };
		assertTrue(Union.checkCompatibility(source, destination));
		assertEquals(1, Union.getCompatibileColumns(source, destination)[0].getCompatibleColumnsList().length);
		assertFalse(Union.checkCompatibility(source, new ColumnDefinition[] { column(EntryType.Dimension, "4", DataType.String) }));
	}

	@Test
	public void valuesNeedTheSameTypeAndEveryColumnAMatch() throws Exception {
		ColumnDefinition[] source = { column(EntryType.Value, null, DataType.Float), column(EntryType.Attribute, null, DataType.Date) };
		assertTrue(Union.checkCompatibility(source, new ColumnDefinition[] { column(EntryType.Attribute, null, DataType.Date), column(EntryType.Value, null, DataType.Float) }));
		assertFalse(Union.checkCompatibility(source, new ColumnDefinition[] { column(EntryType.Attribute, null, DataType.Date), column(EntryType.Value, null, DataType.Integer) }));
	}
}
