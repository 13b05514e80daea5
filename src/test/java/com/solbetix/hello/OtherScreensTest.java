/*
 * Follows the main activity's menu into the other screens: card search and the DCI page in
 * CardSearch, the rulebook PDF, MagicRules and MagicCalculator. next() checks which activity was
 * asked for and builds it from that same intent, so each screen gets the extras the main activity
 * set. ShadowWebView records the loaded URLs and back calls without any network. Load progress is
 * fed by calling the page's WebChromeClient directly.
 */
package com.solbetix.hello;

import static com.solbetix.hello.MainScreenTest.CARD_SEARCH;
import static com.solbetix.hello.MainScreenTest.CHECK_DCI;
import static com.solbetix.hello.MainScreenTest.MENU_CALCULATOR;
import static com.solbetix.hello.MainScreenTest.MENU_RULES;
import static com.solbetix.hello.MainScreenTest.dialog;
import static com.solbetix.hello.MainScreenTest.idle;
import static com.solbetix.hello.MainScreenTest.message;
import static com.solbetix.hello.MainScreenTest.pick;
import static com.solbetix.hello.MainScreenTest.start;
import static com.solbetix.hello.MainScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
	/**
	 * Menu id of the return-home entry in the rules and calculator screens.
	 */
	static final int RETURN_HOME = 2;
	/**
	 * The address CardSearch passes to a viewer when the rulebook PDF is not on the device.
	 */
	static final String EN_RULEBOOK = "http://www.wizards.com/magic/rules/EN_MTGM12_Rulebook_web.pdf";

	/** Starts the activity that {@code from} asked for, with the intent it asked with. */
	static <T extends Activity> T next(Activity from, Class<T> expected) {
		// The intent is taken off the queue, so each call needs its own newly started activity.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// Passing the intent on gives the screen the same extras it gets on a device.
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	static void back(Activity a) {
		// onKeyDown is called directly, so this tests the activity's own back handling.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void cardSearchLoadsTheChosenSiteWithProgressAndBackWalksHistoryThenCloses() {
		MTGLifeCounter main = start().get();
		// Card search entry 1 loads magiccards.info.
		pick(main, CARD_SEARCH, 1);
		CardSearch s = next(main, CardSearch.class);
		WebView web = s.findViewById(R.id.webview);
		ShadowWebView shadow = shadowOf(web);
		assertEquals("http://magiccards.info/", shadow.getLastLoadedUrl());

		ProgressBar bar = s.findViewById(R.id.progressBar1);
		// Below 100 the bar shows the value.
		shadow.getWebChromeClient().onProgressChanged(web, 40);
		assertEquals(40, bar.getProgress());
		assertEquals(View.VISIBLE, bar.getVisibility());
		// At 100 the bar becomes INVISIBLE, which keeps its space in the layout.
		shadow.getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.INVISIBLE, bar.getVisibility());

		// With web history, back steps the WebView back and keeps the screen open.
		shadow.setCanGoBack(true);
		back(s);
		assertEquals(1, shadow.getGoBackInvocations());
		assertFalse(s.isFinishing());
		// With no history left, back finishes the screen.
		shadow.setCanGoBack(false);
		back(s);
		assertTrue(s.isFinishing());
	}

	@Test
	public void checkDciOpensThePlayerPointsPage() {
		MTGLifeCounter main = start().get();
		// The DCI entry reuses CardSearch for the Planeswalker Points page.
		shadowOf(main).clickMenuItem(CHECK_DCI);
		CardSearch s = next(main, CardSearch.class);
		assertEquals("http://www.wizards.com/magic/planeswalkerpoints", shadowOf((WebView) s.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void rulebookEntryOffersTheDownloadWhichCardSearchHandsToAViewer() {
		MTGLifeCounter main = start().get();
		// With no PDF under /sdcard/download, entry 0 first offers the download.
		pick(main, MENU_RULES, 0);
		assertEquals(main.getString(R.string.PDF_DONWLOAD_MESSAGE), message());
		// The idle runs the button's click, which AlertDialog delivers through the looper.
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		CardSearch s = next(main, CardSearch.class);
		// CardSearch hands the rulebook address to a viewer and finishes instead of showing a
		// page.
		Intent viewer = shadowOf(s).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals(EN_RULEBOOK, viewer.getDataString());
		assertTrue(s.isFinishing());
	}

	@Test
	public void rulebookEntryOpensALocalPdfInAViewer() throws Exception {
		// An empty file is enough, since the test only checks that the viewer intent points at it.
		File pdf = new File("/sdcard/download/EN_MTGM12_Rulebook_web.pdf");
		pdf.getParentFile().mkdirs();
		pdf.createNewFile();
		try {
			MTGLifeCounter main = start().get();
			pick(main, MENU_RULES, 0);
			Intent viewer = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, viewer.getAction());
			assertEquals("application/pdf", viewer.getType());
			assertEquals("file://" + pdf.getPath(), viewer.getDataString());
		} finally {
			// The file sits on the host file system, so it is removed to keep it from changing
			// later tests and runs.
			pdf.delete();
		}
	}

	@Test
	public void rulesEntriesShowTheirTextAndMenuReturnsHome() {
		// Entries 1 to 5 are the basic rules and four parts of the complete rules. The trailing
		// spaces belong to the texts' openings.
		String[] headings = {"BASIC RULES", "COMPLETE RULES, PART 1 ", "COMPLETE RULES, PART 2 ", "COMPLETE RULES, PART 3 ",
				"COMPLETE RULES, PART 4 "};
		MTGLifeCounter main = start().get();
		MagicRules r = null;
		for (int item = 1; item <= 5; item++) {
			pick(main, MENU_RULES, item);
			// Each pick starts a new MagicRules, and only the last one is kept to test its menu.
			r = next(main, MagicRules.class);
			assertTrue(text(r, R.id.rules).startsWith(headings[item - 1]));
		}
		// Return home finishes the screen.
		shadowOf(r).clickMenuItem(RETURN_HOME);
		assertTrue(r.isFinishing());
	}

	/**
	 * Opens the calculator from the main menu, fills white, blue and land count, and presses
	 * calculate; an empty string leaves that field blank.
	 */
	static MagicCalculator calculator(String white, String blue, String lands) {
		MTGLifeCounter main = start().get();
		shadowOf(main).clickMenuItem(MENU_CALCULATOR);
		MagicCalculator c = next(main, MagicCalculator.class);
		((EditText) c.findViewById(R.id.whiteMana)).setText(white);
		((EditText) c.findViewById(R.id.blueMana)).setText(blue);
		((EditText) c.findViewById(R.id.numberOfLands)).setText(lands);
		c.findViewById(R.id.calculate).performClick();
		return c;
	}

	@Test
	public void calculatorSplitsTheLandsByEachColoursShareOfTheMana() {
		// 6 white and 4 blue make 10 mana. White's 60% of 17 lands is 10.20 and blue's 40% is
		// 6.80. A colour with no mana gets 0.00.
		calculator("6", "4", "17");
		String m = message();
		assertTrue(m.contains("White mana (60.00%): 10.20"));
		assertTrue(m.contains("Blue Mana (40.00%): 6.80"));
		assertTrue(m.contains("Red Mana (0.00%): 0.00"));
	}

	@Test
	public void calculatorWarnsOnMissingDataToastsOnABadNumberClearsAndReturnsHome() {
		// Empty mana fields give a dialog saying the calculation failed.
		calculator("", "", "17");
		assertTrue(message().startsWith("Could not calculate."));
		// A field that is not a number gives a toast instead.
		MagicCalculator c = calculator("six", "4", "17");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Could not parse the value"));
		// Clear empties the fields.
		c.findViewById(R.id.clear).performClick();
		assertEquals("", text(c, R.id.blueMana));
		assertEquals("", text(c, R.id.numberOfLands));
		shadowOf(c).clickMenuItem(RETURN_HOME);
		assertTrue(c.isFinishing());
	}
}
