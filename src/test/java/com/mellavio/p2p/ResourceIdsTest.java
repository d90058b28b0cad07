/*
 * Walks each nested class of R by reflection. For each field that the runtime resources also know
 * by name and type, it asserts that the two ids match.
 */
package com.mellavio.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The committed R class and the resources that aapt compiles from res/ give each name the same id. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	@Test
	public void everyCompiledResourceHasTheIdOfR() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int checked = 0;
		for (Class<?> type : R.class.getClasses()) {
			// Styleable fields hold arrays and attribute indexes, not resource ids, so they are
			// skipped.
			if (type == R.styleable.class) {
				continue;
			}
			for (Field field : type.getFields()) {
				int found = res.getIdentifier(field.getName(), type.getSimpleName(), "com.mellavio.p2p");
				// getIdentifier returns zero when no resource has that name, and such a field is
				// neither compared nor counted.
				if (found != 0) {
					assertEquals(type.getSimpleName() + "/" + field.getName(), field.getInt(null), found);
					checked++;
				}
			}
		}
		// Keeps the test from passing when the lookups find almost nothing.
		assertTrue(checked > 100);
	}
}
