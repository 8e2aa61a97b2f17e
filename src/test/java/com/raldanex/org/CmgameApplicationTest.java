/*
 * Checks that Robolectric builds CmgameApplication from the manifest and that drawable ids in
 * com.draneria.whereareyou.R resolve against that application's resources.
 */
package com.raldanex.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.draneria.whereareyou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CmgameApplicationTest {

	@Test
	public void applicationFromTheManifestStartsAndCommittedIdsResolve() {
		// The application is created from the manifest; its onCreate loaded the native library.
		Application application = RuntimeEnvironment.getApplication();
		assertTrue(application instanceof CmgameApplication);
		// Mapping the id back to its entry name and then loading it shows that R and the packaged
		// resources agree.
		assertEquals("gc_fault", application.getResources().getResourceEntryName(R.drawable.gc_fault));
		assertNotNull(application.getResources().getDrawable(R.drawable.gc_fault, null));
	}
}
