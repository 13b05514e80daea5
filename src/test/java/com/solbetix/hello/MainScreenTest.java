/*
 * Drives MTGLifeCounter under Robolectric. Each test builds the activity with start() and taps
 * views by resource id. It picks menu and dialog entries through shadows, then reads back texts,
 * visibilities and public fields. Settings go into the default shared preferences before start()
 * or before a pause/resume pair, since these tests show the activity applying them on creation or
 * on resume. Timers, the coin and ad callbacks only move when idle() advances the main looper's
 * fake clock. OtherScreensTest imports the static helpers and menu ids from here.
 */
package com.solbetix.hello;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.text.Layout;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	// Menu item ids, as MTGLifeCounter declares them.
	static final int MENU_QUIT = 1, MENU_RESET = 4, THROW_DICE = 7, THROW_COIN = 8, MENU_ADS = 10, SHOW_HISTORY = 11,
			PLAYERS_NAMES = 12, CARD_SEARCH = 13, MENU_RULES = 14, MANUAL_BACKGROUND = 15, CHECK_DCI = 16,
			MENU_CALCULATOR = 17, NUMBER_OF_PLAYERS = 18;

	/**
	 * This is the store the settings screen writes and the activity reads, so a test can change a
	 * setting without opening the settings screen.
	 */
	static SharedPreferences settings() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * setup() runs create, start, postCreate, resume and visible, so the activity is laid out and
	 * resumed. Tests keep the controller when they later need pause, resume or saved state.
	 */
	static ActivityController<MTGLifeCounter> start() {
		return Robolectric.buildActivity(MTGLifeCounter.class).setup();
	}

	/**
	 * Looks ids up by name so assertWired can build per-player ids from a number. A name with no
	 * resource gives 0, which matches no view, so a click on it fails with a NullPointerException
	 * rather than an assertion.
	 */
	static int id(Activity a, String name) {
		return a.getResources().getIdentifier(name, "id", a.getPackageName());
	}

	/**
	 * The cast to TextView also covers the Buttons that show life totals and the timer.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * Returns the most recent dialog of the whole test, so callers read it right after the action
	 * that opens it.
	 */
	static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Used for the dice, history, rules and calculator dialogs, whose content is a message string.
	 */
	static String message() {
		return shadowOf(dialog()).getMessage().toString();
	}

	/** Picks entry {@code item} of the list dialog that menu item {@code menuId} opens. */
	static void pick(Activity a, int menuId, int item) {
		// clickMenuItem hands the item with that id to the activity's menu handling, which is
		// expected to open a list dialog here.
		shadowOf(a).clickMenuItem(menuId);
		// List positions count from 0.
		shadowOf(dialog()).clickOnItem(item);
	}

	/**
	 * Runs every task due within the given span of fake clock; idle(0) runs only tasks already
	 * due, such as posted callbacks and dialog button clicks.
	 */
	static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void lifeButtonsChangeLifeAndWriteHistory() {
		MTGLifeCounter a = start().get();
		// Tapping the total takes one off, so 20 becomes 19.
		click(a, R.id.Button01);
		assertEquals("19", text(a, R.id.Button01));
		// Each change appends a line of time and " --> life/poison" under the "Player 1:" heading.
		// Poison is written as 0 even while the poison buttons are hidden.
		assertTrue(a.history_P1.matches("Player 1:\n\\d+:\\d+:\\d+ --> 19/0\n"));
		click(a, R.id.p1mas1);
		assertEquals("20", text(a, R.id.Button01));
		// p2mas5 adds five to player 2, so 20 becomes 25.
		click(a, R.id.p2mas5);
		assertEquals("25", text(a, R.id.Button02));
		assertTrue(a.history_P2.endsWith(" --> 25/0\n"));
	}

	@Test
	public void lifeBelowSixVibratesLongerAtZeroUnlessVibrationIsOff() {
		ActivityController<MTGLifeCounter> c = start();
		MTGLifeCounter a = c.get();
		ShadowVibrator vibrator = shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE));
		// Fourteen taps bring life from 20 down to 6 with no vibration.
		for (int life = 19; life >= 6; life--) click(a, R.id.Button01);
		assertEquals(0, vibrator.getMilliseconds());
		// The fifteenth tap reaches 5, the first total below six, and vibrates for 200 ms.
		click(a, R.id.Button01);
		assertEquals(200, vibrator.getMilliseconds());
		// Five more taps reach 0, which vibrates for 500 ms; getMilliseconds reports the last
		// duration requested.
		for (int life = 4; life >= 0; life--) click(a, R.id.Button01);
		assertEquals(500, vibrator.getMilliseconds());
		// The setting takes effect through the pause/resume pair, which makes the running activity
		// read it again.
		settings().edit().putBoolean("vibrationPref", false).commit();
		c.pause().resume();
		click(a, R.id.Button01);
		// Life keeps going below zero.
		assertEquals("-1", text(a, R.id.Button01));
		// The value is still 500 from the earlier vibration, which shows this tap did not vibrate.
		assertEquals(500, vibrator.getMilliseconds());
	}

	@Test
	public void poisonShowsOnlyWhenTheSettingIsOn() {
		MTGLifeCounter hidden = start().get();
		// With default settings the poison buttons are gone.
		assertEquals(View.GONE, hidden.findViewById(R.id.p1mas1poison).getVisibility());
		// A fresh activity is started after the change, so the setting applies at creation.
		settings().edit().putBoolean("poison_disabled", false).commit();
		MTGLifeCounter a = start().get();
		assertEquals(View.VISIBLE, a.findViewById(R.id.p2menos1poison).getVisibility());
		// With poison shown, totals read as life/poison.
		assertEquals("20/0", text(a, R.id.Button01));
		// Two up and one down leaves player 2 with 1 poison.
		click(a, R.id.p2mas1poison);
		click(a, R.id.p2mas1poison);
		click(a, R.id.p2menos1poison);
		assertEquals("20/1", text(a, R.id.Button02));
		assertTrue(a.history_P2.endsWith(" --> 20/1\n"));
		// Tapping the total lowers life and keeps the poison part, so 20/1 becomes 19/1.
		click(a, R.id.Button02);
		assertEquals("19/1", text(a, R.id.Button02));
	}

	@Test
	public void extraCountersCountUpAndDown() {
		MTGLifeCounter a = start().get();
		// With default settings the first counter starts at 60 and the second at 0.
		assertEquals("60", text(a, R.id.counter_p1));
		assertEquals("0", text(a, R.id.counter_2_p1));
		// Each button changes only its own counter, by one.
		click(a, R.id.plus_counter_p1);
		click(a, R.id.minus_counter_2_p1);
		click(a, R.id.minus_counter_p2);
		click(a, R.id.plus_counter_2_p2);
		assertEquals("61", text(a, R.id.counter_p1));
		assertEquals("-1", text(a, R.id.counter_2_p1));
		assertEquals("59", text(a, R.id.counter_p2));
		assertEquals("1", text(a, R.id.counter_2_p2));
	}

	/** Every button of player p in the four-player layouts changes that player's life, poison and counter. */
	static void assertWired(Activity a, int p) {
		// Ids differ by layout. Players 1 to 4 carry a _p4 suffix and use "pNmas"; players 5 to 8
		// have no suffix and use "pN_mas". So player 3's plus-five is p3mas5_p4 and player 6's is
		// p6_mas5. The caller must make sure the player's poison is 0.
		String tail = p <= 4 ? "_p4" : "";
		String plus = p <= 4 ? "p" + p + "mas" : "p" + p + "_mas";
		int life = id(a, "p" + p + "boton"), counter = id(a, "counter_8p_p" + p);
		// Life is the part before the slash; the counter is a plain number.
		int l = Integer.parseInt(text(a, life).split("/")[0]), n = Integer.parseInt(text(a, counter));
		// The total's own button takes one off, and poison is 0 at this point.
		click(a, life);
		assertEquals((l - 1) + "/0", text(a, life));
		// The +1 and +5 buttons bring l-1 up to l+5, and one poison adds /1. For l=20 this goes
		// 19, 20, 25, 25/1.
		click(a, id(a, plus + "1" + tail));
		click(a, id(a, plus + "5" + tail));
		click(a, id(a, "p" + p + "mas1poison" + tail));
		assertEquals((l + 5) + "/1", text(a, life));
		// The poison minus returns the total to l+5/0, so each call leaves the player's life 5
		// higher.
		click(a, id(a, "p" + p + "menos1poison" + tail));
		assertEquals((l + 5) + "/0", text(a, life));
		// The counter goes up one and back, ending where it began.
		click(a, id(a, "counter_8p_p" + p + "_mas"));
		assertEquals("" + (n + 1), text(a, counter));
		click(a, id(a, "counter_8p_p" + p + "_menos"));
		assertEquals("" + n, text(a, counter));
	}

	@Test
	public void playerNumberMenuBuildsEachLayoutWithEveryButtonWired() {
		MTGLifeCounter a = start().get();
		// Entry 0 is one player: the second player's area, relativeLayout2, is gone while Button01
		// still works.
		pick(a, NUMBER_OF_PLAYERS, 0);
		assertEquals(View.GONE, a.findViewById(R.id.relativeLayout2).getVisibility());
		click(a, R.id.Button01);
		click(a, R.id.p1mas5);
		// 20 - 1 + 5 = 24.
		assertEquals("24", text(a, R.id.Button01));

		// Entry 2 is four players. Player 5 is not shown, and player 1's 24 carries over, now
		// shown as 24/0.
		pick(a, NUMBER_OF_PLAYERS, 2);
		assertFalse(a.findViewById(R.id.p5boton).isShown());
		assertEquals("24/0", text(a, R.id.p1boton));
		// Each call leaves that player's life 5 higher and the counter unchanged.
		for (int p = 1; p <= 4; p++) assertWired(a, p);

		// Entry 3 shows eight players. Players 1 to 4 are checked again, each gaining another 5.
		pick(a, NUMBER_OF_PLAYERS, 3);
		assertTrue(a.findViewById(R.id.p8boton).isShown());
		for (int p = 1; p <= 8; p++) assertWired(a, p);

		// Entry 1 brings back two players. Button01 shows player 1's total from the bigger
		// layouts: 24 + 5 + 5 = 34, with no poison part because poison is hidden.
		pick(a, NUMBER_OF_PLAYERS, 1);
		assertEquals(View.VISIBLE, a.findViewById(R.id.relativeLayout2).getVisibility());
		assertEquals("34", text(a, R.id.Button01));
	}

	@Test
	public void countdownTimerStartsStopsTimesOutAndHidesWhenOff() {
		// 65 seconds.
		settings().edit().putString("countdownTimerSeconds", "65").commit();
		ActivityController<MTGLifeCounter> c = start();
		MTGLifeCounter a = c.get();
		// Before it runs, the timer shows minutes and seconds unpadded, so 65 s is 1'5''.
		assertEquals("1'5''", text(a, R.id.chrono));
		// A tap starts it, and once the looper runs it shows 01:05.
		click(a, R.id.chrono);
		idle(0);
		assertEquals("01:05", text(a, R.id.chrono));
		// One second of fake clock takes it to 01:04.
		idle(1);
		assertEquals("01:04", text(a, R.id.chrono));
		// A second tap stops it, so five idle seconds change nothing.
		click(a, R.id.chrono);
		idle(5);
		assertEquals("01:04", text(a, R.id.chrono));
		// A third tap starts again from the full 65 seconds, not from 01:04.
		click(a, R.id.chrono);
		idle(0);
		assertEquals("01:05", text(a, R.id.chrono));
		// 70 seconds passes the 65, so it shows TIME OUT.
		idle(70);
		assertEquals("TIME OUT", text(a, R.id.chrono));

		// Turning the timer off and resuming hides the button.
		settings().edit().putBoolean("countdownTimerPref", false).commit();
		c.pause().resume();
		assertEquals(View.GONE, a.findViewById(R.id.chrono).getVisibility());
	}

	@Test
	public void resetRestoresStartTotalsAndStatisticsDialogRecordsWins() {
		// Statistics add a win count to the names. counter1 sets the first counters' start value
		// and player2_life sets player 2's starting life.
		settings().edit().putBoolean("gameStatistics", true).putBoolean("poison_disabled", false)
				.putString("counter1", "40").putString("player2_life", "30").commit();
		MTGLifeCounter a = start().get();
		assertEquals("Player 2- Won 0", text(a, R.id.player_2_name));
		// Life, poison and a second counter are changed so the reset has something to undo.
		click(a, R.id.Button01);
		click(a, R.id.p1mas1poison);
		click(a, R.id.minus_counter_2_p2);
		// Reset puts totals back to their starting values: 20/0, player 2's 30/0, counter1's 40,
		// and 0 for the second counters. It also cuts the history back to its heading and opens
		// the winner dialog.
		shadowOf(a).clickMenuItem(MENU_RESET);
		assertEquals("20/0", text(a, R.id.Button01));
		assertEquals("30/0", text(a, R.id.Button02));
		assertEquals("40", text(a, R.id.counter_p1));
		assertEquals("0", text(a, R.id.counter_2_p2));
		assertEquals("Player 1:\n", a.history_P1);

		// Entry 2 of the winner dialog credits player 2 with a win.
		shadowOf(dialog()).clickOnItem(2);
		assertEquals("Player 2- Won 1", text(a, R.id.player_2_name));
		shadowOf(a).clickMenuItem(MENU_RESET);
		// After the next reset, entry 0 leaves player 2 at 0 wins.
		shadowOf(dialog()).clickOnItem(0);
		assertEquals("Player 2- Won 0", text(a, R.id.player_2_name));
	}

	@Test
	public void diceDialogRollsEveryDieAndReadsThePlanarDieFromTheD6() {
		MTGLifeCounter a = start().get();
		shadowOf(a).clickMenuItem(THROW_DICE);
		// One roll per die, then the planar die's face.
		Matcher m = Pattern.compile("D6: (\\d+)\nD8: (\\d+)\nD10: (\\d+)\nD12: (\\d+)\nD20: (\\d+)\nPlanar Dice: (\\w+)")
				.matcher(message());
		assertTrue(m.matches());
		// Each roll must lie between 1 and that die's number of sides.
		int[] sides = {6, 8, 10, 12, 20};
		for (int i = 0; i < sides.length; i++) {
			int roll = Integer.parseInt(m.group(i + 1));
			assertTrue(roll >= 1 && roll <= sides[i]);
		}
		int d6 = Integer.parseInt(m.group(1));
		// The planar face comes from the D6 roll: 1 gives Planeswalker, 2 gives Chaos, and 3 to 6
		// give Blank.
		assertEquals(d6 == 1 ? "Planeswalker" : d6 == 2 ? "Chaos" : "Blank", m.group(6));
	}

	@Test
	public void coinSpinsThenShowsHeadsOrTailsUntilTapped() {
		MTGLifeCounter a = start().get();
		// The spinning view shows first and is gone two seconds later.
		shadowOf(a).clickMenuItem(THROW_COIN);
		assertEquals(View.VISIBLE, a.findViewById(R.id.coinFlip).getVisibility());
		idle(2);
		assertEquals(View.GONE, a.findViewById(R.id.coinFlip).getVisibility());
		View heads = a.findViewById(R.id.coinHead), tails = a.findViewById(R.id.coinTails);
		// Exactly one face is left showing.
		assertTrue(heads.getVisibility() == View.VISIBLE ^ tails.getVisibility() == View.VISIBLE);
		View shown = heads.getVisibility() == View.VISIBLE ? heads : tails;
		// Tapping the face hides it.
		shown.performClick();
		assertEquals(View.GONE, shown.getVisibility());
	}

	@Test
	public void historyDialogShowsTheChosenPlayersEntries() {
		MTGLifeCounter a = start().get();
		click(a, R.id.Button02);
		click(a, R.id.p2mas5);
		// Entry 1 is player 2. The message is that player's history: 20 to 19, then plus 5 to 24.
		pick(a, SHOW_HISTORY, 1);
		assertTrue(message().matches("Player 2:\n\\d+:\\d+:\\d+ --> 19/0\n\\d+:\\d+:\\d+ --> 24/0\n"));
	}

	@Test
	public void settingsScreenSavesNamesAndStartingLifeThatTheCounterApplies() {
		ActivityController<MTGLifeCounter> c = start();
		// The names entry starts the settings activity, not a dialog.
		shadowOf(c.get()).clickMenuItem(PLAYERS_NAMES);
		Intent intent = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(preferences.class.getName(), intent.getComponent().getClassName());
		// Pausing first follows the device's order, where the counter is paused behind the
		// settings screen and its resume then rereads the settings.
		c.pause();
		// EditTextPreference.setText writes the value to the default shared preferences.
		preferences screen = Robolectric.buildActivity(preferences.class, intent).setup().get();
		((EditTextPreference) screen.findPreference("editTextPref1")).setText("Alice");
		((EditTextPreference) screen.findPreference("player1_life")).setText("30");
		// The new name shows after the resume.
		c.resume();
		MTGLifeCounter a = c.get();
		assertEquals("Alice", text(a, R.id.player_1_name));
		// The starting life is checked after a reset, which sets totals to their starting values.
		shadowOf(a).clickMenuItem(MENU_RESET);
		assertEquals("30", text(a, R.id.Button01));
	}

	@Test
	public void builtInBackgroundsApplyAtOnceAndAreKept() {
		ActivityController<MTGLifeCounter> c = start();
		MTGLifeCounter a = c.get();
		View root = a.findViewById(R.id.linearLayout3);
		// The default background is back_2.
		assertEquals(R.drawable.back_2, shadowOf(root.getBackground()).getCreatedFromResId());
		// List entry 9 gives back_9, and it applies at once, with no pause or resume.
		pick(a, MANUAL_BACKGROUND, 9);
		assertEquals(R.drawable.back_9, shadowOf(root.getBackground()).getCreatedFromResId());
		// Entry 10 is the Arcane background.
		pick(a, MANUAL_BACKGROUND, 10);
		assertEquals(R.drawable.arcane, shadowOf(root.getBackground()).getCreatedFromResId());
		// By the time of the pause, the choice is saved under listBackground by its name.
		c.pause();
		assertEquals("Arcane", settings().getString("listBackground", null));
	}

	@Test
	public void customBackgroundIsDownsampledSavedAsJpegAndShownAfterResume() throws Exception {
		// On a device /sdcard is the external storage root, and the activity reads the image back from there.
		File sdcard = new File("/sdcard"), saved = new File(sdcard, "CustomCounterBackGround.jpg");
		sdcard.mkdirs();
		// External storage points at the same folder, so the activity writes the image where this
		// test reads it.
		ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
		try {
			ActivityController<MTGLifeCounter> c = start();
			MTGLifeCounter a = c.get();
			// Entry 0 asks for the user's own image through a chooser started for a result.
			pick(a, MANUAL_BACKGROUND, 0);
			Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
			assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
			ByteArrayOutputStream photo = new ByteArrayOutputStream();
			// A 1700 by 1000 PNG is served for the content Uri the picker will return.
			Bitmap.createBitmap(1700, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
			Uri uri = Uri.parse("content://media/external/images/media/7");
			shadowOf(a.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(photo.toByteArray()));
			// The pause comes before the result, the order seen on a device while the picker is in
			// front.
			c.pause();
			// After the result, the file holds JPEG data, which starts with the bytes FF D8.
			shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
			byte[] jpeg = Files.readAllBytes(saved.toPath());
			assertEquals((byte) 0xFF, jpeg[0]);
			assertEquals((byte) 0xD8, jpeg[1]);
			// On resume the background is the saved image at half size: 1700x1000 becomes 850x500.
			c.resume();
			Bitmap shown = ((BitmapDrawable) a.findViewById(R.id.linearLayout3).getBackground()).getBitmap();
			assertEquals(850, shown.getWidth());
			assertEquals(500, shown.getHeight());
		} finally {
			// /sdcard is on the host file system, outside the per-test sandbox, so the file is
			// removed or it would remain for later tests and runs.
			saved.delete();
		}
	}

	@Test
	public void fontColourSettingColoursLabelsAndCounters() {
		// Red applies to totals, counters and names, and also to the eight-player views that the
		// players menu builds later.
		settings().edit().putString("listFontColor", "Red").commit();
		MTGLifeCounter a = start().get();
		for (int v : new int[] {R.id.Button02, R.id.counter_2_p1, R.id.player_1_name}) {
			assertEquals(Color.RED, ((TextView) a.findViewById(v)).getCurrentTextColor());
		}
		pick(a, NUMBER_OF_PLAYERS, 3);
		for (int v : new int[] {R.id.p8boton, R.id.counter_8p_p7, R.id.player_6_name}) {
			assertEquals(Color.RED, ((TextView) a.findViewById(v)).getCurrentTextColor());
		}
	}

	@Test
	public void gameIsKeptAcrossPauseAndANewResume() {
		settings().edit().putBoolean("gameStatistics", true).putBoolean("poison_disabled", false).commit();
		ActivityController<MTGLifeCounter> c = start();
		MTGLifeCounter a = c.get();
		// Winner entry 3 gives player 3 one win.
		shadowOf(a).clickMenuItem(MENU_RESET);
		shadowOf(dialog()).clickOnItem(3);
		// The game to keep: player 1 at 19, player 2 with 1 poison, the four-player layout, and
		// player 4's counter at 1.
		click(a, R.id.Button01);
		click(a, R.id.p2mas1poison);
		pick(a, NUMBER_OF_PLAYERS, 2);
		click(a, R.id.counter_8p_p4_mas);
		Bundle state = new Bundle();
		// State is saved, then the activity is torn down completely; the bundle holds player 1's
		// life under vida_p1.
		c.saveInstanceState(state).pause().stop().destroy();
		assertEquals(19, state.getInt("vida_p1"));

		// The new activity gets no bundle yet shows the same game, layout and wins, so the game is
		// kept outside the instance state.
		MTGLifeCounter b = start().get();
		assertEquals("19/0", text(b, R.id.p1boton));
		assertEquals("20/1", text(b, R.id.p2boton));
		assertEquals("1", text(b, R.id.counter_8p_p4));
		assertEquals("Player 3- Won 1", text(b, R.id.player_3_name));
		assertFalse(b.findViewById(R.id.p5boton).isShown());
	}

	@Test
	public void batterySaverHoldsADimWakeLockInsteadOfKeepScreenOnUntilPause() {
		settings().edit().putBoolean("batterySaverMode", true).commit();
		ActivityController<MTGLifeCounter> c = start();
		// The last wake lock created, which is the activity's.
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		// With the saver on, the keep-screen-on flag is clear and the held wake lock keeps the
		// screen on instead.
		assertEquals(0, c.get().getWindow().getAttributes().flags & keepOn);
		c.pause();
		// Pausing releases the lock.
		assertFalse(lock.isHeld());
		settings().edit().putBoolean("batterySaverMode", false).commit();
		c.resume();
		// With the saver off, the resume sets FLAG_KEEP_SCREEN_ON.
		assertEquals(keepOn, c.get().getWindow().getAttributes().flags & keepOn);
	}

	@Test
	public void bannerShowsWhenTheAdArrivesAndResetShowsTheLoadedInterstitialOnce() {
		// Lifecycle steps run one by one here instead of through setup(). The banner area starts
		// gone and no interstitial is loaded.
		MTGLifeCounter a = Robolectric.buildActivity(MTGLifeCounter.class).create().start().resume().get();
		assertEquals(View.GONE, a.findViewById(R.id.AdsLayout).getVisibility());
		assertFalse(a.interstitial_Loaded);
		// The ad stubs post their load results to the main looper. idle(0) delivers both the
		// banner, which shows AdsLayout, and the interstitial's ready call.
		idle(0);
		assertEquals(View.VISIBLE, a.findViewById(R.id.AdsLayout).getVisibility());
		assertTrue(a.interstitial_Loaded);
		// Reset uses up the loaded interstitial and clears the flag. A new load then completes at
		// the next idle.
		shadowOf(a).clickMenuItem(MENU_RESET);
		assertFalse(a.interstitial_Loaded);
		idle(0);
		assertTrue(a.interstitial_Loaded);
	}

	@Test
	public void adsInfoRateMeOpensTheStorePage() {
		MTGLifeCounter a = start().get();
		shadowOf(a).clickMenuItem(MENU_ADS);
		// The negative button of the ads dialog is the rate-me button.
		dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// AlertDialog delivers button clicks as a message on the main looper, so the looper runs
		// before the started activity is read.
		idle(0);
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.solbetix.hello", intent.getDataString());
	}

	@Test
	public void quitFinishes() {
		MTGLifeCounter a = start().get();
		shadowOf(a).clickMenuItem(MENU_QUIT);
		// Quit finishes the activity.
		assertTrue(a.isFinishing());
	}

	@Test
	public void optionsButtonOpensTheOptionsMenu() throws Exception {
		MTGLifeCounter a = start().get();
		// The button opens the options menu from code.
		click(a, R.id.options_button);
		// The open panel is read through private members of the framework's window class:
		// getPanelState, then the panel's isOpen and menu fields, made reachable with
		// setAccessible.
		java.lang.reflect.Method getPanelState = a.getWindow().getClass().getDeclaredMethod("getPanelState", int.class, boolean.class);
		getPanelState.setAccessible(true);
		Object panel = getPanelState.invoke(a.getWindow(), Window.FEATURE_OPTIONS_PANEL, false);
		java.lang.reflect.Field isOpen = panel.getClass().getDeclaredField("isOpen"), menu = panel.getClass().getDeclaredField("menu");
		isOpen.setAccessible(true);
		menu.setAccessible(true);
		assertTrue((Boolean) isOpen.get(panel));
		// The Quit item's title shows that the panel holds the activity's own menu.
		assertEquals("Quit", ((Menu) menu.get(panel)).findItem(MENU_QUIT).getTitle().toString());
	}

	/** Fails when shown view v, or one inside it, is clipped or the glyphs of its text leave its padded box. */
	static void assertFits(View v, String where) {
		// Views that are not shown are skipped, with their children; isShown is false when the
		// view or any parent is hidden.
		if (!v.isShown()) return;
		// A view is named by its resource entry name, or by toString when it has no id.
		String name = where + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v);
		Rect r = new Rect();
		// The visible rect must be the view's full size. A zero size, or any part cut off by a
		// parent or the window, fails.
		assertTrue(name + " is clipped", v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(r)
				&& r.width() == v.getWidth() && r.height() == v.getHeight());
		if (v instanceof TextView && ((TextView) v).length() > 0) {
			TextView t = (TextView) v;
			Layout l = t.getLayout();
			// getTextBounds gives each line's ink relative to its baseline origin. The offset
			// moves it into view coordinates with padding plus the line's left edge and baseline.
			// The result must then lie inside the padded box.
			for (int i = 0; i < l.getLineCount(); i++) {
				t.getPaint().getTextBounds(t.getText().toString(), l.getLineStart(i), l.getLineVisibleEnd(i), r);
				r.offset(t.getTotalPaddingLeft() + (int) l.getLineLeft(i), t.getTotalPaddingTop() + l.getLineBaseline(i));
				assertTrue(name + " cuts its text " + r, r.left >= t.getCompoundPaddingLeft() && r.top >= t.getCompoundPaddingTop()
						&& r.right <= t.getWidth() - t.getCompoundPaddingRight() && r.bottom <= t.getHeight() - t.getCompoundPaddingBottom());
			}
		}
		// Recursion checks every descendant under the same label.
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) assertFits(((ViewGroup) v).getChildAt(i), where);
	}

	/**
	 * A 640 by 360 dp landscape configuration with native graphics, so text is measured with real
	 * fonts and views get real sizes.
	 */
	@Test
	@Config(qualifiers = "w640dp-h360dp-land")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void everyModeFitsALandscapePhone() {
		// Each layout is checked with poison hidden and shown, since the poison buttons change
		// what has to fit.
		for (boolean hidden : new boolean[] {true, false}) {
			settings().edit().putBoolean("poison_disabled", hidden).commit();
			// A fresh activity per pass, so the poison setting applies at creation.
			MTGLifeCounter a = start().get();
			// This order changes the layout before every check and ends at one player.
			for (int mode : new int[] {1, 2, 3, 0}) {
				pick(a, NUMBER_OF_PLAYERS, mode);
				// One second on the looper lets posted work run before the check.
				idle(1);
				// The label turns the menu entry into a player count: 0 gives 1, 1 gives 2<<0 = 2,
				// 2 gives 4 and 3 gives 8.
				assertFits(a.findViewById(android.R.id.content), (mode == 0 ? 1 : 2 << (mode - 1)) + "P, poison hidden " + hidden + ":");
			}
		}
	}
}
