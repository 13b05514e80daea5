/*
 * Resolves a MAIN/LAUNCHER intent for the app's package against the manifest, then builds
 * whichever class that entry names. The check therefore covers the manifest as well as
 * MTGLifeCounter's first screen under default settings: two totals of 20, the default names and
 * the timer label.
 */
package com.solbetix.hello;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as Android does: the MAIN/LAUNCHER activity of the manifest, created, started and resumed. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsTwoPlayerScreen() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.solbetix.hello");
		// get(0) takes the first match; with no launcher entry the list is empty and this throws
		// IndexOutOfBoundsException.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
		Activity a = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
		assertEquals(MTGLifeCounter.class, a.getClass());
		assertEquals("20", ((Button) a.findViewById(R.id.Button01)).getText().toString());
		assertEquals("20", ((Button) a.findViewById(R.id.Button02)).getText().toString());
		assertEquals("Player 1", ((TextView) a.findViewById(R.id.player_1_name)).getText().toString());
		assertEquals("Player 2", ((TextView) a.findViewById(R.id.player_2_name)).getText().toString());
		// Before it runs, the timer shows 50 minutes and 0 seconds.
		assertEquals("50'0''", ((Button) a.findViewById(R.id.chrono)).getText().toString());
	}
}
