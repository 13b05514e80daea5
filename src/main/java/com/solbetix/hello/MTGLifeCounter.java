/*
 * Tracks life, poison and extra counters for one to eight players in one full-screen landscape
 * activity that swaps between a two-player layout and a four/eight-player layout. Each button
 * handler changes a shared field, rewrites its button as life/poison or life alone, and appends a
 * timestamped line to that player's history. onPause writes the game state to a private
 * preferences file. onResume reads the settings and that state, then rebuilds the chosen layout
 * and refreshes names, counters and background. The options menu adds resets with win tallies,
 * dice, coin, history, backgrounds and other screens, while ad callbacks control when the banner
 * and interstitial appear.
 */
package com.solbetix.hello;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.BannerView;
import com.smaato.soma.ErrorCode;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.interstitial.Interstitial;
import com.smaato.soma.interstitial.InterstitialAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class MTGLifeCounter extends Activity implements AdListenerInterface, InterstitialAdListener { 

	public static final String ADPROMPT_ZONE_ID = "YOUR_ADPROMPT_ZONE_ID";
	/**
	 * Adspace id for the full-screen interstitial, set in onCreate together with the publisher id
	 * below.
	 */
	public static final int MY_SMAATO_AD_ID_INTER = 130077347;
	public static final String BANNER_ZONE_ID = "YOUR_BANNER_ZONE_ID";
	/**
	 * Publisher id shared by the banner configured in showAd and the interstitial configured in
	 * onCreate.
	 */
	public static final int MY_SMAATO_PUBLISH_ID = 1001000324;
	/**
	 * Adspace id for the banner that showAd sets up on every newly built layout.
	 */
	public static final int MY_SMAATO_AD_ID = 130077340;
	public static final String MY_ADMOB_UNIT_ID = "YOUR_ADMOB_UNIT_ID";	
	
	Interstitial interstitial; // Variable para anuncios modal
    boolean interstitial_Loaded = false; // true si se carga el anuncio modal y se puede mostrar, por defecto false
    /**
     * Banner of the current layout; null until showAd first assigns it, which is why onPause and
     * onResume test it before toggling auto reload.
     */
    BannerView mBanner = null;
    int retries = 0;
	/**
	 * Request code handed to startActivityForResult for the picture chooser and matched again in
	 * onActivityResult to recognise that result.
	 */
	private static final int SELECT_PICTURE = 1;
	/**
	 * Absolute path SetBackground decodes when the custom background is selected; onActivityResult
	 * writes a file with the same name under the external storage directory.
	 */
	private final String imageInSD = "/sdcard/CustomCounterBackGround.jpg";
	String selectedImagePath, filemanagerstring,imagePath;
   /*  CONSTANTES PARA EL MENU DE LA APLICACION */

	private static final int MENU_NEW_GAME = 0;
	/**
	 * Menu item ids: onCreateOptionsMenu registers them and onOptionsItemSelected switches on
	 * them, so each id added to the menu must stay distinct from the others.
	 */
	private static final int MENU_QUIT = 1;
	private static final int MENU_RESTAR_VIDA_P1 = 2;
	private static final int MENU_RESTAR_VIDA_P2 = 3;
	private static final int MENU_RESET = 4;
	private static final int MENU_SUMAR_VIDA_P1 = 5;
	private static final int MENU_SUMAR_VIDA_P2 = 6;
	private static final int THROW_DICE = 7;
	private static final int THROW_COIN = 8;
	private static final int FOUR_PLAYER = 9;
	private static final int MENU_ADS = 10;
	private static final int SHOW_HISTORY = 11;
	private static final int PLAYERS_NAMES = 12; 
	private static final int CARD_SEARCH = 13;
	private static final int MENU_RULES = 14;
	private static final int MANUAL_BACKGROUND = 15;
	private static final int CHECK_DCI = 16;
	private static final int MENU_CALCULATOR = 17;
	private static final int NUMBER_OF_PLAYERS = 18;
	
	/**
	 * Current life totals. Being static, they belong to the class rather than to one activity
	 * instance and keep their values while the process lives, even across recreation; onResume
	 * still overwrites them from the saved preferences.
	 */
	static int vida_p1 = 20,vida_p2 = 20,vida_p3 = 20,vida_p4 = 20,vida_p5 = 20,vida_p6 = 20, vida_p7 = 20, vida_p8 = 20;
	/**
	 * Address shared with the search screen: every menu action that starts CardSearch assigns it
	 * first, and resolveSearchURL replaces it with a locale-specific rulebook address.
	 */
	static String search_url = "http://gatherer.wizards.com/Pages/Default.aspx";
	
	
	/**
	 * Name of the private preferences file holding the game state; onPause writes it and onResume
	 * reads it back, so the key strings used in both places must match exactly.
	 */
	public String GENERAL_PREFS_NAME="MTGCounter_Preferences";
	/**
	 * Per-player history logs, each starting with a header line; the audit methods append one line
	 * per change and the reset menu item cuts each back to its header.
	 */
	String history_P1 = "Player 1:\n",history_P2 = "Player 2:\n", history_P3 = "Player 3:\n", history_P4 = "Player 4:\n", history_P5 = "Player 5:\n", history_P6 = "Player 6:\n", history_P7 = "Player 7:\n", history_P8 = "Player 8:\n";
	/**
	 * Display names, replaced in onResume from the editTextPref1 to editTextPref8 preferences; the
	 * current value is kept as the default when a preference is missing.
	 */
	String P1_name = "Player 1", P2_name = "Player 2", P3_name="Player 3", P4_name="Player 4", P5_name="Player 5", P6_name="Player 6", P7_name="Player 7", P8_name="Player 8";
	/**
	 * Win tallies shown beside the names when gameStatistics is on; the reset dialog increments
	 * one or clears all, and they are saved in onPause and restored in onResume.
	 */
	int P1_wins = 0, P2_wins = 0, P3_wins=0 ,P4_wins=0 , P5_wins=0,P6_wins =0, P7_wins=0, P8_wins=0;
	
	/**
	 * OnePLayer_Mode selects the single-player variant of the two-player layout;
	 * RealFourPLayer_Mode selects the real four-player layout instead of the eight-player one.
	 * Both are persisted in onPause.
	 */
	boolean gameStatistics = false, OnePLayer_Mode=false, RealFourPLayer_Mode=false;
	
	/**
	 * Background key read by SetBackground ("Arcane", "1" to "9" or "Custom") and text colour name
	 * read by SetFontColour; onResume overwrites both from the default preferences.
	 */
	String	backgroundSelection="Arcane", ColourSelection="White";
	
	/**
	 * Starting life per player, parsed from the playerN_life preferences in onResume; used as the
	 * default when no saved life exists and restored by the reset menu item.
	 */
	int vida_p1_reset=20,vida_p2_reset=20, vida_p3_reset=20, vida_p4_reset=20, vida_p5_reset=20, vida_p6_reset=20, vida_p7_reset=20, vida_p8_reset=20;
	
	
	//Cursor
	Cursor cursor; 
	int column_index;
	String logo; 
    String Logo;
	private RelativeLayout mLayout;
	private SurfaceView mPreview;
	ImageView img,img1;
 
	// POISON
  	short[] vida = new short[4];   	
  	/**
  	 * Poison count per player, shown after the slash on each life button; the reset menu item sets
  	 * all to zero and the handlers apply no lower or upper limit.
  	 */
  	short poison_p1=0, poison_p2=0, poison_p3=0, poison_p4=0, poison_p5=0, poison_p6=0, poison_p7=0, poison_p8=0;
	/**
	 * Extra counters of the two-player layout: each of the two players has a first counter
	 * starting at 60 and a second one starting at 0.
	 */
	int contador_p1_1=60,contador_p1_2=0,contador_p2_1=60,contador_p2_2=0;
	/**
	 * Start values for those counters, replaced from the counter1 to counter4 preferences in
	 * onResume and copied back by the reset menu item.
	 */
	int contador_p1_1_reset=60,contador_p1_2_reset=0,contador_p2_1_reset=60,contador_p2_2_reset=0;
	/**
	 * One extra counter per player in the eight-player layout, written to the screen by
	 * set8pCounters.
	 */
	int contador_8p_p1 =0,contador_8p_p2 =0 ,contador_8p_p3 =0,contador_8p_p4 =0,contador_8p_p5 =0,contador_8p_p6 =0,contador_8p_p7 =0, contador_8p_p8 =0;
	/**
	 * Start values for the eight-player counters, parsed from the counter1_8p to counter8_8p
	 * preferences in onResume.
	 */
	int contador_8p_p1_reset=0,contador_8p_p2_reset=0,contador_8p_p3_reset=0,contador_8p_p4_reset=0,contador_8p_p5_reset=0,contador_8p_p6_reset=0;
	int contador_8p_p7_reset=0,contador_8p_p8_reset=0;
	short[] poison = new short[4];
	/**
	 * Random sources for the dice and the coin; the fixed constructor seeds are replaced with the
	 * current time before every throw, so results differ between runs.
	 */
	Random tirada = new Random(20);
	Random tirada_moneda = new Random(2);
	/**
	 * fourPlayerModeEnabled tells every shared method which layout's views exist: when true the
	 * p1boton to p8boton set is on screen, otherwise Button01 and Button02. chrono_started records
	 * whether the countdown is running.
	 */
	boolean fourPlayerModeEnabled = false, adclicked=false, chrono_started=false;
	/**
	 * Running countdown; start_stop_chrono replaces it with a new instance on each start and
	 * cancels it on the following tap.
	 */
	MyCount counter = null;
    /**
     * Feature flags refreshed from the default preferences in onResume; poison_disabled true hides
     * the poison buttons in the two-player layout and shows life alone.
     */
    boolean vibrationEnabled = true, countdownTimerEnabled = true, batterySaverMode=false, poison_disabled = true;
    /**
     * Countdown length in seconds; the default 3000 is shown as 50'0'', and start_stop_chrono
     * multiplies the value by 1000 to get milliseconds for the timer.
     */
    int countdownSeconds = 3000;
    
    /**
     * Dim wake lock, created and held only while batterySaverMode is on; onPause and onResume
     * release it when it is held.
     */
    PowerManager.WakeLock mWakeLock = null ;
    
    
    /**
     * Ends the activity; the normal lifecycle still runs onPause, so the current game is saved
     * before the screen goes away.
     */
    private void quit() {
    	finish();
    }
    
    /**
     * Maps the default locale to an online rulebook PDF address and stores it in search_url.
     * Matching uses indexOf(...) == 0, so the locale string must start with the language code:
     * "es_ES" or "es" picks the Spanish file, while an unlisted language such as "nl_NL" reaches
     * the final else and gets English. The rules menu calls it from its download prompt just
     * before starting CardSearch.
     */
    public void resolveSearchURL()
    {
    	// picks the rulebook pdf url matching the default locale
        String pdfFile;
        
        String locale = Locale.getDefault().toString();
        
        // English is tested first by name; the closing else repeats the same choice for every
        // language not listed.
        if ( locale.indexOf("en") == 0 ){
        	pdfFile = "http://www.wizards.com/magic/rules/EN_MTGM12_Rulebook_web.pdf";
        }
        else if ( locale.indexOf("es") == 0 ){
        	pdfFile = "http://www.wizards.com/magic/rules/SP_MTGM12_Rulebook_web.pdf";
        }
        else if ( locale.indexOf("de") == 0 ){
        	pdfFile = "http://www.wizards.com/magic/rules/DE_MTGM12_Rulebook_web.pdf";
        }
        else if ( locale.indexOf("fr") == 0 ){
        	pdfFile = "http://www.wizards.com/magic/rules/FR_MTGM12_Rulebook_web.pdf";
        }
        else if ( locale.indexOf("it") == 0 ){
        	pdfFile = "http://www.wizards.com/magic/rules/IT_MTGM12_Rulebook_web.pdf";
        }
        else if ( locale.indexOf("ja") == 0 ){
        	pdfFile = "http://www.wizards.com/magic/rules/JP_MTGM12_Rulebook_web.pdf";
        }
        else if ( locale.indexOf("pt") == 0 ){
        	pdfFile = "http://www.wizards.com/magic/rules/PT_MTGM12_Rulebook_web.pdf";
        }
        else if ( locale.indexOf("ru") == 0 ){
        	pdfFile = "http://www.wizards.com/magic/rules/RU_MTGM12_Rulebook_web.pdf";
        }
        else if ( locale.indexOf("zh") == 0 ){
        	pdfFile = "http://www.wizards.com/magic/rules/CS_MTGM12_Rulebook_web.pdf";
        }
        else{
        	pdfFile = "http://www.wizards.com/magic/rules/EN_MTGM12_Rulebook_web.pdf";
        }

        search_url = pdfFile;
    }
    
    /**
     * Looks for the locale's rulebook PDF in the download folder and, when present, asks another
     * app to display it. Returns true whenever the file exists, even if no viewer is installed and
     * a toast appears instead; false means the file was missing, which makes the rules menu offer
     * the online copy.
     */
    public boolean tryToOpenPDF()
    {
    	boolean readperm = false;
    	
    	// picks the rulebook pdf name matching the default locale
        String pdfFile;
        
        String locale = Locale.getDefault().toString();
        
        // Same locale prefix rule as resolveSearchURL but yielding only a file name; for example
        // "fr_CA" gives the French file and "pt_BR" the Portuguese one.
        if ( locale.indexOf("en") == 0 ){
        	pdfFile = "EN_MTGM12_Rulebook_web.pdf";
        }
        else if ( locale.indexOf("es") == 0 ){
        	pdfFile = "SP_MTGM12_Rulebook_web.pdf";
        }
        else if ( locale.indexOf("de") == 0 ){
        	pdfFile = "DE_MTGM12_Rulebook_web.pdf";
        }
        else if ( locale.indexOf("fr") == 0 ){
        	pdfFile = "FR_MTGM12_Rulebook_web.pdf";
        }
        else if ( locale.indexOf("it") == 0 ){
        	pdfFile = "IT_MTGM12_Rulebook_web.pdf";
        }
        else if ( locale.indexOf("ja") == 0 ){
        	pdfFile = "JP_MTGM12_Rulebook_web.pdf";
        }
        else if ( locale.indexOf("pt") == 0 ){
        	pdfFile = "PT_MTGM12_Rulebook_web.pdf";
        }
        else if ( locale.indexOf("ru") == 0 ){
        	pdfFile = "RU_MTGM12_Rulebook_web.pdf";
        }
        else if ( locale.indexOf("zh") == 0 ){
        	pdfFile = "CS_MTGM12_Rulebook_web.pdf";
        }
        else{
        	pdfFile = "EN_MTGM12_Rulebook_web.pdf";
        }

        
		File file = new File("/sdcard/download/" + pdfFile);
		// Only an already present file counts; nothing is fetched here, and a missing file leaves
		// readperm false.
		if (file.exists()){
			readperm = true;
			Uri path = Uri.fromFile(file);
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.setDataAndType(path, "application/pdf");
            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // ActivityNotFoundException means no installed app handles application/pdf; the toast
            // is shown but readperm stays true, so the caller does not show its download prompt.
            try 
            {
                    startActivity(pdfIntent);
            } 
            catch (ActivityNotFoundException e) 
            {
                    Toast.makeText(MTGLifeCounter.this, "No Application available to view pdf", Toast.LENGTH_LONG).show();
            }
		}
		
		return readperm;      		
    }
	
    
	/**
	 * Two-player tap on player 1's life button removes one life. The text follows poison_disabled:
	 * life 20 with poison shown becomes "19/0", without poison "19". Vibration and the history
	 * entry then use the new value.
	 */
	private View.OnClickListener restar1_p1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			vida_p1--;
			Button a = (Button) v;
				
      		if ( poison_disabled )
      			a.setText(""+vida_p1);
      		else
      			a.setText(""+vida_p1+"/"+poison_p1);
      		
      		checkVibration(vida_p1);      		
      		auditLifeP1();
		}
	};

	/**
	 * Player 2 counterpart of restar1_p1, bound to Button02 with the same text rule, vibration and
	 * history logging.
	 */
	private View.OnClickListener restar1_p2 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			vida_p2--;
			Button a = (Button) v;
			
      		if ( poison_disabled )
      			a.setText(""+vida_p2);
      		else
      			a.setText(""+vida_p2+"/"+poison_p2);
      		
      		checkVibration(vida_p2);
      	    auditLifeP2();
		}
	};	
	
	/**
	 * Appends one history line with the clock time and player 1's current life and poison. Time
	 * parts are not zero-padded: at 09:05:03 with life 17 and poison 2 the line is "9:5:3 -->
	 * 17/2". Every life or poison handler calls it after changing the value, so the line records
	 * the state after the change.
	 */
	public void auditLifeP1()
	{
		
		Calendar c = Calendar.getInstance(); 
		int hours = c.get(Calendar.HOUR_OF_DAY);
		int minutes = c.get(Calendar.MINUTE);
		int seconds = c.get(Calendar.SECOND);
		
		String time = hours+":"+minutes+":"+seconds;
		
		history_P1 = history_P1.concat(time+" --> "+ vida_p1+"/"+poison_p1+"\n");
	}
	
	/**
	 * Player 2 version of auditLifeP1, same line format, appended to history_P2.
	 */
	public void auditLifeP2()
	{
		Calendar c = Calendar.getInstance(); 
		int hours = c.get(Calendar.HOUR_OF_DAY);
		int minutes = c.get(Calendar.MINUTE);
		int seconds = c.get(Calendar.SECOND);

		String time = hours+":"+minutes+":"+seconds;		
		history_P2 = history_P2.concat(time+" --> "+ vida_p2+"/"+poison_p2+"\n");
	}
	
	/**
	 * Player 3 version, used only by the multi-player handlers since player 3 exists only there.
	 */
	public void auditLifeP3()
	{
		Calendar c = Calendar.getInstance(); 
		int hours = c.get(Calendar.HOUR_OF_DAY);
		int minutes = c.get(Calendar.MINUTE);
		int seconds = c.get(Calendar.SECOND);

		String time = hours+":"+minutes+":"+seconds;		
		history_P3 = history_P3.concat(time+" --> "+ vida_p3+"/"+poison_p3+"\n");
	}
	
	/**
	 * Player 4 version, called by the multi-player life, +5 and poison handlers for player 4.
	 */
	public void auditLifeP4()
	{
		Calendar c = Calendar.getInstance(); 
		int hours = c.get(Calendar.HOUR_OF_DAY);
		int minutes = c.get(Calendar.MINUTE);
		int seconds = c.get(Calendar.SECOND);

		String time = hours+":"+minutes+":"+seconds;		
		history_P4 = history_P4.concat(time+" --> "+ vida_p4+"/"+poison_p4+"\n");
	}
	
	/**
	 * Player 5 version of the same audit line; the lower-case p in auditLifep5 to auditLifep8 is
	 * how the eight-player handlers refer to them.
	 */
	public void auditLifep5()
	{
		Calendar c = Calendar.getInstance(); 
		int hours = c.get(Calendar.HOUR_OF_DAY);
		int minutes = c.get(Calendar.MINUTE);
		int seconds = c.get(Calendar.SECOND);
		
		String time = hours+":"+minutes+":"+seconds;
		
		history_P5 = history_P5.concat(time+" --> "+ vida_p5+"/"+poison_p5+"\n");
	}
	
	/**
	 * Player 6 version, appended to history_P6 by the eight-player handlers.
	 */
	public void auditLifep6()
	{
		Calendar c = Calendar.getInstance(); 
		int hours = c.get(Calendar.HOUR_OF_DAY);
		int minutes = c.get(Calendar.MINUTE);
		int seconds = c.get(Calendar.SECOND);

		String time = hours+":"+minutes+":"+seconds;
		
		history_P6 = history_P6.concat(time+" --> "+ vida_p6+"/"+poison_p6+"\n");
	}
	
	/**
	 * Player 7 version, appended to history_P7 by the eight-player handlers.
	 */
	public void auditLifep7()
	{
		Calendar c = Calendar.getInstance(); 
		int hours = c.get(Calendar.HOUR_OF_DAY);
		int minutes = c.get(Calendar.MINUTE);
		int seconds = c.get(Calendar.SECOND);

		String time = hours+":"+minutes+":"+seconds;
		
		history_P7 = history_P7.concat(time+" --> "+ vida_p7+"/"+poison_p7+"\n");
	}
	
	/**
	 * Player 8 version, appended to history_P8 by the eight-player handlers.
	 */
	public void auditLifep8()
	{
		Calendar c = Calendar.getInstance(); 
		int hours = c.get(Calendar.HOUR_OF_DAY);
		int minutes = c.get(Calendar.MINUTE);
		int seconds = c.get(Calendar.SECOND);
		
		String time = hours+":"+minutes+":"+seconds;
		
		history_P8 = history_P8.concat(time+" --> "+ vida_p8+"/"+poison_p8+"\n");
	}
	
	/**
	 * Buzzes when a life total is low: nothing at 6 or above or when vibrationEnabled is off, 500
	 * ms at exactly 0, and 200 ms for any other value below 6, negatives such as -2 included. Only
	 * the life-loss handlers call it, so gaining life or changing poison never vibrates.
	 */
	public void checkVibration(int life)
	{
		if ( vibrationEnabled )
		{
			if ( life < 6 )
			{
	      		Vibrator vibra =(Vibrator) getSystemService(Activity.VIBRATOR_SERVICE);
	      		if ( life == 0)
	      			vibra.vibrate(500);
	      		else
	      			vibra.vibrate(200);
			}
		}
	}	
	
	/**
	 * Builds the two-player or one-player screen: sets the layout, applies background and colours,
	 * binds each life, poison and counter button and writes current values, then names,
	 * chronometer, entry animations and banner. Life text is always written as life/poison here;
	 * onResume and the menu run UpdateAllCounters next, which trims it to life alone when poison
	 * is off. Each bound id must exist in the chosen layout, or findViewById returns null and the
	 * setup fails.
	 */
	public void startTwoPlayer(){
				// Set first because SetBackground, SetFontColour and setNames branch on it to
				// choose the views of the layout being built.
				fourPlayerModeEnabled = false;
				
				if ( OnePLayer_Mode )
					setContentView(R.layout.layhorizontal_1p);
				else
					try{
							setContentView(R.layout.layhorizontal);
						}
					catch (Exception e)
					{
						Toast.makeText(getApplicationContext(),"Ooops.. I near crashed..", Toast.LENGTH_LONG).show();
	   		            try {
							Thread.sleep(250);
						} catch (InterruptedException e1){e1.printStackTrace();}
						setContentView(R.layout.layhorizontal);
						
					}
				
				// Runs right after setContentView so the background and font colour reach the
				// views just inflated; its exceptions are only logged and the setup continues.
				try{
					SetBackground();
				} catch (Exception e){e.printStackTrace();}
				
				Button p1 = (Button)findViewById(R.id.Button01);
	      		p1.setOnClickListener(restar1_p1);
	      		p1.setText(""+vida_p1+"/"+poison_p1);
	      		
	      		Button b2 = (Button)findViewById(R.id.Button02);
	      		b2.setOnClickListener(restar1_p2);
	      		b2.setText(""+vida_p2+"/"+poison_p2);
	      		
	      		Button plus_1_p1 = (Button)findViewById(R.id.p1mas1);
	      		plus_1_p1.setOnClickListener(sumar1_p1);
	      		
	      		Button plus_1_p2 = (Button)findViewById(R.id.p2mas1);
	      		plus_1_p2.setOnClickListener(sumar1_p2);
	      		
	      		Button plus_5_p1 = (Button)findViewById(R.id.p1mas5);
	      		plus_5_p1.setOnClickListener(sumar5_p1);
	      		
	      		Button plus_5_p2 = (Button)findViewById(R.id.p2mas5);
	      		plus_5_p2.setOnClickListener(sumar5_p2);
	      		
	      		Button p1mas1poison = (Button)findViewById(R.id.p1mas1poison);
	      		p1mas1poison.setOnClickListener(sumar1_p1_poison);
	      		
	      		Button p2mas1poison = (Button)findViewById(R.id.p2mas1poison);
	      		p2mas1poison.setOnClickListener(sumar1_p2_poison);
	      		
	      		Button p1menos1poison = (Button)findViewById(R.id.p1menos1poison);
	      		p1menos1poison.setOnClickListener(restar1_p1_poison);
	      		
	      		Button p2menos1poison = (Button)findViewById(R.id.p2menos1poison);
	      		p2menos1poison.setOnClickListener(restar1_p2_poison);
	      		
	      		// These counter buttons only display values; their separate plus and minus
	      		// buttons, bound below, change them.
	      		Button counter_p1 = (Button)findViewById(R.id.counter_p1);
	      		counter_p1.setText(""+contador_p1_1);
	      		
	      		Button counter_2_p1 = (Button)findViewById(R.id.counter_2_p1);
	      		counter_2_p1.setText(""+contador_p1_2);
	      		
	      		Button counter_p2 = (Button)findViewById(R.id.counter_p2);
	      		counter_p2.setText(""+contador_p2_1);
	      		
	      		Button counter_2_p2 = (Button)findViewById(R.id.counter_2_p2);
	      		counter_2_p2.setText(""+contador_p2_2);
	      		
	      		Button plus_counter_p1 = (Button)findViewById(R.id.plus_counter_p1);
	      		plus_counter_p1.setOnClickListener(sumar1_contador_p1);  
	      		
	      		// Wrapped in a try so a layout without an options button only logs the failed
	      		// lookup instead of stopping the rest of the setup.
	      		try{
	      			Button options = (Button)findViewById(R.id.options_button);
		      		options.setOnClickListener(options_button);
	      		} catch (Exception e){ e.printStackTrace(); }

	      		Button minus_counter_p1 = (Button)findViewById(R.id.minus_counter_p1);
	      		minus_counter_p1.setOnClickListener(restar1_contador_p1);
	      		
	      		Button plus_counter_2_p1 = (Button)findViewById(R.id.plus_counter_2_p1);
	      		plus_counter_2_p1.setOnClickListener(sumar1_contador_2_p1);
	      		
	      		Button minus_counter_2_p1 = (Button)findViewById(R.id.minus_counter_2_p1);
	      		minus_counter_2_p1.setOnClickListener(restar1_contador_2_p1);

	      		Button plus_counter_p2 = (Button)findViewById(R.id.plus_counter_p2);
	      		plus_counter_p2.setOnClickListener(sumar1_contador_p2); 
	      		
	      		Button minus_counter_p2 = (Button)findViewById(R.id.minus_counter_p2);
	      		minus_counter_p2.setOnClickListener(restar1_contador_p2);
	      		
	      		Button plus_counter_2_p2 = (Button)findViewById(R.id.plus_counter_2_p2);
	      		plus_counter_2_p2.setOnClickListener(sumar1_contador_2_p2);
	      		
	      		Button minus_counter_2_p2 = (Button)findViewById(R.id.minus_counter_2_p2);
	      		minus_counter_2_p2.setOnClickListener(restar1_contador_2_p2); 
	      		
	      		// Called after the buttons are bound; with fourPlayerModeEnabled already false,
	      		// setNames touches only the labels of players 1 and 2.
	      		setNames();
	      		
	      		Button chronometer = (Button)findViewById(R.id.chrono);
	      		// With the countdown on, the button shows the length as minutes and seconds, for
	      		// example 3000 gives 50'0'' and 90 gives 1'30''; otherwise the button is removed
	      		// from the layout.
	      		if ( countdownTimerEnabled )
	      		{	      		
		      		chronometer.setText((countdownSeconds/60)+"'"+(countdownSeconds%60)+"''");
		      		chronometer.setOnClickListener(start_stop_chrono);
	      		}
	      		else{
	      			chronometer.setVisibility(View.GONE);
	      		}
	      		
	      		// Each player half slides in from its own side of the screen.
	      		entrada(R.anim.entra_izquierda,R.id.relativeLayout1); 		
	      		entrada(R.anim.entra_derecha,R.id.relativeLayout2);
	      		
	      		// The banner is configured again for every layout because setContentView replaced
	      		// the previous BannerView with a new one.
	      		showAd();
	}
	
	/**
	 * Plays an animation resource on one RelativeLayout of the current screen, clearing any
	 * animation still attached to it first so a repeated layout switch starts it from the
	 * beginning. The listener's callbacks are empty. The second id must name a RelativeLayout in
	 * the current layout, or the cast or the call fails.
	 */
	public void entrada(int idLayoutAnimacion,int idLayoutA_Animar){
    	Animation a = AnimationUtils.loadAnimation(this,idLayoutAnimacion);
		a.setAnimationListener(new Animation.AnimationListener(){
			   @Override
			   public void onAnimationEnd(Animation animation) { }
			   @Override
			   public void onAnimationRepeat(Animation animation) {}
			   @Override
			   public void onAnimationStart(Animation animation) {}
		});

		RelativeLayout layoutA_Animar = (RelativeLayout)findViewById(idLayoutA_Animar);
		layoutA_Animar.clearAnimation();
		layoutA_Animar.startAnimation(a);
    }
	
/**
 * Spins the coin image and decides the result only when the spin ends: the generator is reseeded
 * with the current time, the spinning coin is hidden, true shows the tails image and false shows
 * heads. The shown face gets a listener that hides it on tap, so the result stays until the user
 * dismisses it.
 */
public void animaMoneda(int idLayoutAnimacion,int idLayoutA_Animar){
    	
    	Animation a = AnimationUtils.loadAnimation(this,idLayoutAnimacion);
		a.setAnimationListener(new Animation.AnimationListener(){
			   @Override
			   public void onAnimationEnd(Animation animation) { 
				   
				   tirada_moneda.setSeed(System.currentTimeMillis());
				   boolean resultado_moneda = tirada_moneda.nextBoolean();
				ImageButton coin = (ImageButton)findViewById(R.id.coinFlip);
				   coin.setVisibility(ImageButton.GONE);
				   
				   if (resultado_moneda)
				   {
					    	coin = (ImageButton)findViewById(R.id.coinTails);
					    	coin.setVisibility(ImageButton.VISIBLE);
					    	coin.setOnClickListener(listenerCoinTails);
					    } else {
					    	coin = (ImageButton)findViewById(R.id.coinHead);
					    	coin.setVisibility(ImageButton.VISIBLE);
					    	coin.setOnClickListener(listenerCoinHeads);
					    }				   
			   }
			   @Override
			   public void onAnimationRepeat(Animation animation) {}
			   @Override
			   public void onAnimationStart(Animation animation) {}
		});

		// Here the animated view is an ImageButton, unlike entrada which expects a RelativeLayout.
		ImageButton coin = (ImageButton)findViewById(idLayoutA_Animar);
		coin.clearAnimation();
		coin.startAnimation(a);
		
    }
	
	/**
	 * Builds the four- or eight-player screen: RealFourPLayer_Mode picks the four-player layout,
	 * otherwise the eight-player one. Both are bound the same way, players 1 to 4 here and 5 to 8
	 * through set8pButtons and set8pCounters, so both layouts must contain the player 5 to 8 ids
	 * for this to complete. Life text in these layouts is always life/poison, whatever
	 * poison_disabled says.
	 */
	public void startFourPlayer(){
				// Set before SetBackground and setNames so they pick the multi-player views and
				// also fill the names of players 3 to 8.
				fourPlayerModeEnabled = true;
				
				if ( RealFourPLayer_Mode )
					setContentView(R.layout.layhorizontal_4_player_real);
				else
					setContentView(R.layout.layhorizontal_4_player);
				
				try{SetBackground();}catch (Exception e){e.printStackTrace();}
			    
	      		Button p1 = (Button)findViewById(R.id.p1boton);
	      		p1.setOnClickListener(restar1_p1_p4);
	      		p1.setText(""+vida_p1+"/"+poison_p1);
	      		
	      		Button b2 = (Button)findViewById(R.id.p2boton);
	      		b2.setOnClickListener(restar1_p2_p4);
	      		b2.setText(""+vida_p2+"/"+poison_p2);
	      		
	      		Button plus_1_p1 = (Button)findViewById(R.id.p1mas1_p4);
	      		plus_1_p1.setOnClickListener(sumar1_p1_p4);
	      		
	      		Button plus_1_p2 = (Button)findViewById(R.id.p2mas1_p4);
	      		plus_1_p2.setOnClickListener(sumar1_p2_p4);
	      		
	      		Button plus_5_p1 = (Button)findViewById(R.id.p1mas5_p4);
	      		plus_5_p1.setOnClickListener(sumar5_p1_p4);
	      		
	      		Button plus_5_p2 = (Button)findViewById(R.id.p2mas5_p4);
	      		plus_5_p2.setOnClickListener(sumar5_p2_p4);
	      		
	      		Button p1mas1poison = (Button)findViewById(R.id.p1mas1poison_p4);
	      		p1mas1poison.setOnClickListener(sumar1_p1_poison_p4);
	      		
	      		Button p2mas1poison = (Button)findViewById(R.id.p2mas1poison_p4);
	      		p2mas1poison.setOnClickListener(sumar1_p2_poison_p4);
	      		
	      		Button p1menos1poison = (Button)findViewById(R.id.p1menos1poison_p4);
	      		p1menos1poison.setOnClickListener(restar1_p1_poison_p4);
	      		
	      		Button p2menos1poison = (Button)findViewById(R.id.p2menos1poison_p4);
	      		p2menos1poison.setOnClickListener(restar1_p2_poison_p4);
	      		
	      		try{
	      			Button options = (Button)findViewById(R.id.options_button);
		      		options.setOnClickListener(options_button);
	      		} catch (Exception e){ e.printStackTrace(); }
	      		
	      		Button p3 = (Button)findViewById(R.id.p3boton);
	      		p3.setOnClickListener(restar1_p3_p4);
	      		p3.setText(""+vida_p3+"/"+poison_p3);
	      		
	      		Button p4 = (Button)findViewById(R.id.p4boton);
	      		p4.setOnClickListener(restar1_p4_p4);
	      		p4.setText(""+vida_p4+"/"+poison_p4);
	      		
	      		Button plus_1_p3 = (Button)findViewById(R.id.p3mas1_p4);
	      		plus_1_p3.setOnClickListener(sumar1_p3_p4);
	      		
	      		Button plus_1_p4 = (Button)findViewById(R.id.p4mas1_p4);
	      		plus_1_p4.setOnClickListener(sumar1_p4_p4);
	      		
	      		Button plus_5_p3 = (Button)findViewById(R.id.p3mas5_p4);
	      		plus_5_p3.setOnClickListener(sumar5_p3_p4);
	      		
	      		Button plus_5_p4= (Button)findViewById(R.id.p4mas5_p4);
	      		plus_5_p4.setOnClickListener(sumar5_p4_p4);

	      		Button p3mas1poison = (Button)findViewById(R.id.p3mas1poison_p4);
	      		p3mas1poison.setOnClickListener(sumar1_p3_poison_p4);
	      		
	      		Button p4mas1poison = (Button)findViewById(R.id.p4mas1poison_p4);
	      		p4mas1poison.setOnClickListener(sumar1_p4_poison_p4);
	      		
	      		Button p3menos1poison = (Button)findViewById(R.id.p3menos1poison_p4);
	      		p3menos1poison.setOnClickListener(restar1_p3_poison_p4);
	      		
	      		Button p4menos1poison = (Button)findViewById(R.id.p4menos1poison_p4);
	      		p4menos1poison.setOnClickListener(restar1_p4_poison_p4);	      		
	      		
	      		set8pButtons();	      		
	      		set8pCounters();
	      		setNames();
	      		
	      		// The lower pair of player areas enters from below and the upper pair from above.
	      		entrada(R.anim.entra_desde_abajo,R.id.RelativeLayout01);
	      		entrada(R.anim.entra_desde_abajo,R.id.RelativeLayout02_p4);
	      		entrada(R.anim.entra_desde_arriba,R.id.relativeLayout1_p4);
	      		entrada(R.anim.entra_desde_arriba,R.id.relativeLayout2_p4);
	      		
	      		showAd();
	}
	
	/**
	 * Binds the life, +1, +5 and poison buttons of players 5 to 8 and writes their current
	 * life/poison text. startFourPlayer calls it for both multi-player layouts.
	 */
	public void set8pButtons(){
		Button p5 = (Button)findViewById(R.id.p5boton);
  		p5.setOnClickListener(restar1_p5);
  		p5.setText(""+vida_p5+"/"+poison_p5);
  		
  		Button plus_1_p5 = (Button)findViewById(R.id.p5_mas1);
  		plus_1_p5.setOnClickListener(sumar1_p5);
  		
  		Button plus_5_p5 = (Button)findViewById(R.id.p5_mas5);
  		plus_5_p5.setOnClickListener(sumar5_p5);
  		
  		Button p5mas1poison = (Button)findViewById(R.id.p5mas1poison);
  		p5mas1poison.setOnClickListener(sumar1_p5_poison);
  		
  		Button p5menos1poison = (Button)findViewById(R.id.p5menos1poison);
  		p5menos1poison.setOnClickListener(restar1_p5_poison);
  		
  		Button p6 = (Button)findViewById(R.id.p6boton);
  		p6.setOnClickListener(restar1_p6);
  		p6.setText(""+vida_p6+"/"+poison_p6);
  		
  		Button plus_1_p6 = (Button)findViewById(R.id.p6_mas1);
  		plus_1_p6.setOnClickListener(sumar1_p6);
  		
  		Button plus_5_p6 = (Button)findViewById(R.id.p6_mas5);
  		plus_5_p6.setOnClickListener(sumar5_p6);
  		
  		Button p6mas1poison = (Button)findViewById(R.id.p6mas1poison);
  		p6mas1poison.setOnClickListener(sumar1_p6_poison);
  		
  		Button p6menos1poison = (Button)findViewById(R.id.p6menos1poison);
  		p6menos1poison.setOnClickListener(restar1_p6_poison);
  		
  		Button p7 = (Button)findViewById(R.id.p7boton);
  		p7.setOnClickListener(restar1_p7);
  		p7.setText(""+vida_p7+"/"+poison_p7);
  		
  		Button plus_1_p7 = (Button)findViewById(R.id.p7_mas1);
  		plus_1_p7.setOnClickListener(sumar1_p7);
  		
  		Button plus_5_p7 = (Button)findViewById(R.id.p7_mas5);
  		plus_5_p7.setOnClickListener(sumar5_p7);
  		
  		Button p7mas1poison = (Button)findViewById(R.id.p7mas1poison);
  		p7mas1poison.setOnClickListener(sumar1_p7_poison);
  		
  		Button p7menos1poison = (Button)findViewById(R.id.p7menos1poison);
  		p7menos1poison.setOnClickListener(restar1_p7_poison);
  		
  		Button p8 = (Button)findViewById(R.id.p8boton);
  		p8.setOnClickListener(restar1_p8);
  		p8.setText(""+vida_p8+"/"+poison_p8);
  		
  		Button plus_1_p8 = (Button)findViewById(R.id.p8_mas1);
  		plus_1_p8.setOnClickListener(sumar1_p8);
  		
  		Button plus_5_p8 = (Button)findViewById(R.id.p8_mas5);
  		plus_5_p8.setOnClickListener(sumar5_p8);
  		
  		Button p8mas1poison = (Button)findViewById(R.id.p8mas1poison);
  		p8mas1poison.setOnClickListener(sumar1_p8_poison);
  		
  		Button p8menos1poison = (Button)findViewById(R.id.p8menos1poison);
  		p8menos1poison.setOnClickListener(restar1_p8_poison);
	}
	
	/**
	 * Writes each eight-player extra counter into its button and binds its plus and minus buttons.
	 * startFourPlayer, UpdateAllCounters and the reset menu item call it so the shown numbers
	 * match the fields.
	 */
	public void set8pCounters(){
		Button counter_p1 = (Button)findViewById(R.id.counter_8p_p1);
  		counter_p1.setText(""+contador_8p_p1);
  		Button plus_counter_p1 = (Button)findViewById(R.id.counter_8p_p1_mas);
  		plus_counter_p1.setOnClickListener(sumar1_contador_8p_p1);
  		Button minus_counter_p1 = (Button)findViewById(R.id.counter_8p_p1_menos);
  		minus_counter_p1.setOnClickListener(restar1_contador_8p_p1);
  		
  		Button counter_p2 = (Button)findViewById(R.id.counter_8p_p2);
  		counter_p2.setText(""+contador_8p_p2);
  		Button plus_counter_p2 = (Button)findViewById(R.id.counter_8p_p2_mas);
  		plus_counter_p2.setOnClickListener(sumar1_contador_8p_p2);
  		Button minus_counter_p2 = (Button)findViewById(R.id.counter_8p_p2_menos);
  		minus_counter_p2.setOnClickListener(restar1_contador_8p_p2);
  		
  		Button counter_p3 = (Button)findViewById(R.id.counter_8p_p3);
  		counter_p3.setText(""+contador_8p_p3);
  		Button plus_counter_p3 = (Button)findViewById(R.id.counter_8p_p3_mas);
  		plus_counter_p3.setOnClickListener(sumar1_contador_8p_p3);
  		Button minus_counter_p3 = (Button)findViewById(R.id.counter_8p_p3_menos);
  		minus_counter_p3.setOnClickListener(restar1_contador_8p_p3);
  		
  		Button counter_p4 = (Button)findViewById(R.id.counter_8p_p4);
  		counter_p4.setText(""+contador_8p_p4);
  		Button plus_counter_p4 = (Button)findViewById(R.id.counter_8p_p4_mas);
  		plus_counter_p4.setOnClickListener(sumar1_contador_8p_p4);
  		Button minus_counter_p4 = (Button)findViewById(R.id.counter_8p_p4_menos);
  		minus_counter_p4.setOnClickListener(restar1_contador_8p_p4);
  		
  		Button counter_p5 = (Button)findViewById(R.id.counter_8p_p5);
  		counter_p5.setText(""+contador_8p_p5);
  		Button plus_counter_p5 = (Button)findViewById(R.id.counter_8p_p5_mas);
  		plus_counter_p5.setOnClickListener(sumar1_contador_8p_p5);
  		Button minus_counter_p5 = (Button)findViewById(R.id.counter_8p_p5_menos);
  		minus_counter_p5.setOnClickListener(restar1_contador_8p_p5);
  		
  		Button counter_p6 = (Button)findViewById(R.id.counter_8p_p6);
  		counter_p6.setText(""+contador_8p_p6);
  		Button plus_counter_p6 = (Button)findViewById(R.id.counter_8p_p6_mas);
  		plus_counter_p6.setOnClickListener(sumar1_contador_8p_p6);
  		Button minus_counter_p6 = (Button)findViewById(R.id.counter_8p_p6_menos);
  		minus_counter_p6.setOnClickListener(restar1_contador_8p_p6);
  		
  		Button counter_p7 = (Button)findViewById(R.id.counter_8p_p7);
  		counter_p7.setText(""+contador_8p_p7);
  		Button plus_counter_p7 = (Button)findViewById(R.id.counter_8p_p7_mas);
  		plus_counter_p7.setOnClickListener(sumar1_contador_8p_p7);
  		Button minus_counter_p7 = (Button)findViewById(R.id.counter_8p_p7_menos);
  		minus_counter_p7.setOnClickListener(restar1_contador_8p_p7);
  		
  		Button counter_p8 = (Button)findViewById(R.id.counter_8p_p8);
  		counter_p8.setText(""+contador_8p_p8);
  		Button plus_counter_p8 = (Button)findViewById(R.id.counter_8p_p8_mas);
  		plus_counter_p8.setOnClickListener(sumar1_contador_8p_p8);
  		Button minus_counter_p8 = (Button)findViewById(R.id.counter_8p_p8_menos);
  		minus_counter_p8.setOnClickListener(restar1_contador_8p_p8);
	}
	
	/**
	 * Configures the banner of the current layout: publisher and adspace ids, automatic reload
	 * with frequency 40, keyword targeting and this activity as listener. The banner starts hidden
	 * and onReceiveAd makes it visible only after a load without error. Any failure, for example a
	 * layout with no banner view, is only logged.
	 */
	public void showAd(){
		
		if ( true){ // cambiar a false para test
			try{
				 mBanner = (BannerView)findViewById(R.id.AdsLayout);
			     mBanner.getAdSettings().setPublisherId(MY_SMAATO_PUBLISH_ID);
			     mBanner.getAdSettings().setAdspaceId(MY_SMAATO_AD_ID);
			     mBanner.setAutoReloadFrequency(40);
			     mBanner.setAutoReloadEnabled(true);
			     mBanner.getUserSettings().setKeywordList("roleplay,game,games,Magic,Gathering,magic,cards,trading,cards,role,card");
			     mBanner.setVisibility(View.GONE);
			     mBanner.addAdListener(this);
		     
			     mBanner.asyncLoadNewBanner();

			} catch (Exception e) { e.printStackTrace(); }
		 }
		
	}
	
	/**
	 * Only forwards to the superclass; the game is saved earlier, in onPause.
	 */
	@Override
	protected void onStop() {
		super.onStop();
	} 

	
	/**
	 * Stops reloading and hides the banner; mBanner must already have been assigned by showAd.
	 */
	public void hideAd()
	{
		mBanner.setAutoReloadEnabled(false);
		mBanner.setVisibility(View.GONE);
	}
	
	public void showAdTapIt(){
		if (!adclicked){
		}
	}
   
   /**
    * Saves the whole game to the private preferences file: life, poison, every extra counter, win
    * tallies and the three mode flags, then the background key into the default preferences.
    * commit writes synchronously, so the data is stored before the activity can be stopped. The
    * wake lock is released and banner reloading paused while the activity is in the background;
    * super.onPause comes last.
    */
   @Override
   public void onPause()
   {   
       SharedPreferences settings_general = getSharedPreferences(GENERAL_PREFS_NAME, MODE_PRIVATE);
       SharedPreferences.Editor editor_general = settings_general.edit();
       editor_general.putInt("vida_p1", vida_p1);
       editor_general.putInt("vida_p2", vida_p2);
       editor_general.putInt("vida_p3", vida_p3);
       editor_general.putInt("vida_p4", vida_p4);
       editor_general.putInt("vida_p5", vida_p5);
       editor_general.putInt("vida_p6", vida_p6);
       editor_general.putInt("vida_p7", vida_p7);
       editor_general.putInt("vida_p8", vida_p8);
       
       editor_general.putInt("poison_p1", poison_p1);
       editor_general.putInt("poison_p2", poison_p2);
       editor_general.putInt("poison_p3", poison_p3);
       editor_general.putInt("poison_p4", poison_p4);
       editor_general.putInt("poison_p5", poison_p5);
       editor_general.putInt("poison_p6", poison_p6);
       editor_general.putInt("poison_p7", poison_p7);
       editor_general.putInt("poison_p8", poison_p8);
       
       editor_general.putInt("contador_p1_1", contador_p1_1);
       editor_general.putInt("contador_p1_2", contador_p1_2);
       editor_general.putInt("contador_p2_1", contador_p2_1);
       editor_general.putInt("contador_p2_2", contador_p2_2);
       editor_general.putInt("contador_8p_p1", contador_8p_p1);
       editor_general.putInt("contador_8p_p2", contador_8p_p2);
       editor_general.putInt("contador_8p_p3", contador_8p_p3);
       editor_general.putInt("contador_8p_p4", contador_8p_p4);
       editor_general.putInt("contador_8p_p5", contador_8p_p5);
       editor_general.putInt("contador_8p_p6", contador_8p_p6);
       editor_general.putInt("contador_8p_p7", contador_8p_p7);
       editor_general.putInt("contador_8p_p8", contador_8p_p8);
       
       //PLAYERS WINS
       editor_general.putInt("P1_wins", P1_wins);
       editor_general.putInt("P2_wins", P2_wins);
       editor_general.putInt("P3_wins", P3_wins);
       editor_general.putInt("P4_wins", P4_wins);
       editor_general.putInt("P5_wins", P5_wins);
       editor_general.putInt("P6_wins", P6_wins);
       editor_general.putInt("P7_wins", P7_wins);
       editor_general.putInt("P8_wins", P8_wins);
       
       // player mode settings
       editor_general.putBoolean("OnePlayer_Mode_setting", OnePLayer_Mode);
       editor_general.putBoolean("RealFourPLayer_Mode", RealFourPLayer_Mode);
       editor_general.putBoolean("fourPlayerModeEnabled", fourPlayerModeEnabled);
            
       // Commit the edits!
       editor_general.commit();
       
       // Save changes in background selection
       SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
       // backgroundSelection goes to the default preferences under listBackground, the same key
       // onResume reads, so a background picked from the menu survives a restart.
       SharedPreferences.Editor editor_general_shared = prefs.edit(); 	    
	   editor_general_shared.putString("listBackground", backgroundSelection);
	   editor_general_shared.commit();
       
       // Released only when the lock exists and is held, since onResume creates it only in battery
       // saver mode; a release error is only logged.
       if ( mWakeLock != null )
   	   if (mWakeLock.isHeld()) {
      		try {
   				mWakeLock.release();
   			} catch (Exception e) {
   				e.printStackTrace();
   			}
   	   }
   	   
       // Banner reloading is paused while the activity is not in front; onResume turns it back on.
       if (mBanner != null)
    	   mBanner.setAutoReloadEnabled(false);
       
       super.onPause();
   }
   
   /**
    * Reloads in a fixed order: names and start values from the default preferences, flags and
    * countdown, then the saved game with the start values as defaults, screen-on handling, and
    * finally the layout rebuild. Start values are parsed before saved lives are read because on a
    * first run, with nothing saved, life falls back to them: a player1_life of "25" gives vida_p1
    * 25. Integer.decode also accepts forms such as "-5" or "0x19" (25).
    */
   @Override
   public void onResume()
   {           
       SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
       
       // editTextPref
       P1_name = prefs.getString("editTextPref1",P1_name);
       P2_name = prefs.getString("editTextPref2",P2_name);
       P3_name = prefs.getString("editTextPref3",P3_name);
       P4_name = prefs.getString("editTextPref4",P4_name);
       P5_name = prefs.getString("editTextPref5",P5_name);
       P6_name = prefs.getString("editTextPref6",P6_name);
       P7_name = prefs.getString("editTextPref7",P7_name);
       P8_name = prefs.getString("editTextPref8",P8_name);
				   	  
	   // One try covers all eight start lives: a value that fails to parse ends the block there,
	   // so players after it keep their previous start values; a bad player3_life leaves players 3
	   // to 8 unchanged while 1 and 2 are already updated.
	   try {  
           Integer val1 = Integer.decode(prefs.getString("player1_life","20"));
           if ( val1 != null )
           	vida_p1_reset = val1;
	   
           val1 = Integer.decode(prefs.getString("player2_life","20"));
           if ( val1 != null )
           	vida_p2_reset = val1;  
           
           val1 = Integer.decode(prefs.getString("player3_life","20"));
           if ( val1 != null )
           	vida_p3_reset = val1;
           
           val1 = Integer.decode(prefs.getString("player4_life","20"));
           if ( val1 != null )
           	vida_p4_reset = val1;  
           
           val1 = Integer.decode(prefs.getString("player5_life","20"));
           if ( val1 != null )
           	vida_p5_reset = val1;
           
           val1 = Integer.decode(prefs.getString("player6_life","20"));
           if ( val1 != null )
           	vida_p6_reset = val1;
           
           val1 = Integer.decode(prefs.getString("player7_life","20"));
           if ( val1 != null )
           	vida_p7_reset = val1;
           
           val1 = Integer.decode(prefs.getString("player8_life","20"));
           if ( val1 != null )
           	vida_p8_reset = val1;
	   } catch (NumberFormatException e) {
		   Toast.makeText(getApplicationContext(),"Could not parse the value introduced to use as player life, please correct it, by entering a number", Toast.LENGTH_LONG).show();
	   }
	   
	   // Same rule for the counter start values; defaults are 60 for each two-player player's
	   // first counter and 0 for the second ones and all eight-player counters.
	   try {  
           Integer val1 = Integer.decode(prefs.getString("counter1","60"));
           if ( val1 != null )
           	contador_p1_1_reset = val1;
           
           val1 = Integer.decode(prefs.getString("counter2","0"));
           if ( val1 != null )
           	contador_p1_2_reset = val1;
           
           val1 = Integer.decode(prefs.getString("counter3","60"));
           if ( val1 != null )
           	contador_p2_1_reset = val1;
           
           val1 = Integer.decode(prefs.getString("counter4","0"));
           if ( val1 != null )
           	contador_p2_2_reset = val1;
           
           // 8p mode counters
           val1 = Integer.decode(prefs.getString("counter1_8p","0"));
           if ( val1 != null )
           	contador_8p_p1_reset = val1;
           
           val1 = Integer.decode(prefs.getString("counter2_8p","0"));
           if ( val1 != null )
           	contador_8p_p2_reset = val1;
           
           val1 = Integer.decode(prefs.getString("counter3_8p","0"));
           if ( val1 != null )
           	contador_8p_p3_reset = val1;
           
           val1 = Integer.decode(prefs.getString("counter4_8p","0"));
           if ( val1 != null )
           	contador_8p_p4_reset = val1;
           
           val1 = Integer.decode(prefs.getString("counter5_8p","0"));
           if ( val1 != null )
           	contador_8p_p5_reset = val1;
           
           val1 = Integer.decode(prefs.getString("counter6_8p","0"));
           if ( val1 != null )
           	contador_8p_p6_reset = val1;
           
           val1 = Integer.decode(prefs.getString("counter7_8p","0"));
           if ( val1 != null )
           	contador_8p_p7_reset = val1;
           
           val1 = Integer.decode(prefs.getString("counter8_8p","0"));
           if ( val1 != null )
           	contador_8p_p8_reset = val1;
           
	   } catch (NumberFormatException e) {
		   Toast.makeText(getApplicationContext(),"Could not parse the value introduced to use as extra counter start total, please correct it, by entering a number", Toast.LENGTH_LONG).show();
	   }
	   
	   vibrationEnabled = prefs.getBoolean("vibrationPref", true);
	   countdownTimerEnabled = prefs.getBoolean("countdownTimerPref", true);
	   batterySaverMode = prefs.getBoolean("batterySaverMode", false);
	   poison_disabled = prefs.getBoolean("poison_disabled", true);
	   gameStatistics = prefs.getBoolean("gameStatistics", false);
	     
	   // A non-numeric countdown setting keeps the previous countdownSeconds and only shows a
	   // toast.
	   try {
           Integer val = Integer.decode(prefs.getString("countdownTimerSeconds","3000"));
           if ( val != null )
        	   countdownSeconds = val;           
	   } catch (NumberFormatException e) {
		   Toast.makeText(getApplicationContext(), "Could not parse the value introduced to countdown timer as an integer, please correct it.", Toast.LENGTH_LONG).show();
	   }
	   
       // The default "2" makes SetBackground choose back_2 when no background was ever stored.
       backgroundSelection  = prefs.getString("listBackground","2");
       ColourSelection  = prefs.getString("listFontColor","White");
	  
       SharedPreferences settings_general = getSharedPreferences(GENERAL_PREFS_NAME, MODE_PRIVATE);
       // Saved lives take priority; the start values apply only when a key is absent, that is
       // before the first onPause has written the file.
       vida_p1 = (short)settings_general.getInt("vida_p1", vida_p1_reset);
       vida_p2 = (short)settings_general.getInt("vida_p2", vida_p2_reset);
       vida_p3 = (short)settings_general.getInt("vida_p3", vida_p3_reset);
       vida_p4 = (short)settings_general.getInt("vida_p4", vida_p4_reset);
       vida_p5 = (short)settings_general.getInt("vida_p5", vida_p5_reset);
       vida_p6 = (short)settings_general.getInt("vida_p6", vida_p6_reset);
       vida_p7 = (short)settings_general.getInt("vida_p7", vida_p7_reset);
       vida_p8 = (short)settings_general.getInt("vida_p8", vida_p8_reset);
       
       poison_p1 = (short)settings_general.getInt("poison_p1", poison_p1);
       poison_p2 = (short)settings_general.getInt("poison_p2", poison_p2);
       poison_p3 = (short)settings_general.getInt("poison_p3", poison_p3);
       poison_p4 = (short)settings_general.getInt("poison_p4", poison_p1);
       poison_p5 = (short)settings_general.getInt("poison_p5", poison_p5);
       poison_p6 = (short)settings_general.getInt("poison_p6", poison_p6);
       poison_p7 = (short)settings_general.getInt("poison_p7", poison_p7);
       poison_p8 = (short)settings_general.getInt("poison_p8", poison_p8); 
       
       contador_p1_1 = (short)settings_general.getInt("contador_p1_1", contador_p1_1);
       contador_p1_2 = (short)settings_general.getInt("contador_p1_2", contador_p1_2);
       contador_p2_1 = (short)settings_general.getInt("contador_p2_1", contador_p2_1);
       contador_p2_2 = (short)settings_general.getInt("contador_p2_2", contador_p2_2); 
       
       contador_8p_p1 = (short)settings_general.getInt("contador_8p_p1", contador_8p_p1);
       contador_8p_p2 = (short)settings_general.getInt("contador_8p_p2", contador_8p_p2);
       contador_8p_p3 = (short)settings_general.getInt("contador_8p_p3", contador_8p_p3);
       contador_8p_p4 = (short)settings_general.getInt("contador_8p_p4", contador_8p_p4);
       contador_8p_p5 = (short)settings_general.getInt("contador_8p_p5", contador_8p_p5); 
       contador_8p_p6 = (short)settings_general.getInt("contador_8p_p6", contador_8p_p6);
       contador_8p_p7 = (short)settings_general.getInt("contador_8p_p7", contador_8p_p7);
       contador_8p_p8 = (short)settings_general.getInt("contador_8p_p8", contador_8p_p8); 
       
       //PLAYERS WINS
       P1_wins = settings_general.getInt("P1_wins", P1_wins);
       P2_wins = settings_general.getInt("P2_wins", P2_wins);
       P3_wins = settings_general.getInt("P3_wins", P3_wins);
       P4_wins = settings_general.getInt("P4_wins", P4_wins);
       P5_wins = settings_general.getInt("P5_wins", P5_wins);
       P6_wins = settings_general.getInt("P6_wins", P6_wins);
       P7_wins = settings_general.getInt("P7_wins", P7_wins);
       P8_wins = settings_general.getInt("P8_wins", P8_wins);
       
       // 1 player mode
       OnePLayer_Mode = settings_general.getBoolean("OnePlayer_Mode_setting", false);
       
       RealFourPLayer_Mode = settings_general.getBoolean("RealFourPLayer_Mode", false);
       
       // Restores whether a multi-player layout was showing; with RealFourPLayer_Mode false this
       // is what brings the eight-player layout back.
       fourPlayerModeEnabled = settings_general.getBoolean("fourPlayerModeEnabled", false);
       
       // Updates the chronometer of the layout still on screen from before; the layout is rebuilt
       // further down anyway, and a missing view is only logged.
       if ( !fourPlayerModeEnabled && !RealFourPLayer_Mode )
       {
	       try{
	      		Button chronometer = (Button)findViewById(R.id.chrono);
	      		if ( countdownTimerEnabled )
	      		{	      
	      			chronometer.setText((countdownSeconds/60)+"'"+(countdownSeconds%60)+"''");
	      			chronometer.setVisibility(View.VISIBLE);
	      		}
	      		else{
	      			chronometer.setVisibility(View.GONE);
	      		}
	      		
	       } catch (Exception e){ e.printStackTrace(); }
       }
      
	   // Battery saver lets the window drop keep-screen-on and holds a dim wake lock instead;
	   // otherwise a held lock is released and keep-screen-on is set again.
	   if ( batterySaverMode ){
		   getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		   
		   PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		   mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "");
		   mWakeLock.acquire();
	   } else{
		
		   if ( mWakeLock != null)
	       if (mWakeLock.isHeld()) {
	    	   	mWakeLock.release();
	       }
	       
		   getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	   }
	   
       // Resumes banner reloading that onPause switched off.
       if (mBanner != null)
    	   mBanner.setAutoReloadEnabled(true);
       
       super.onResume();
       		 // Layout choice in priority order: one-player mode wins and clears
       		 // RealFourPLayer_Mode, then the real four-player layout, then the eight-player layout
       		 // when fourPlayerModeEnabled was saved, else two players. setNames, UpdateAllCounters
       		 // and SetBackground then run on the new views, which also applies the poison_disabled
       		 // text rule.
       		 if ( OnePLayer_Mode )  {
       			RealFourPLayer_Mode = false;
       			startTwoPlayer();  
       		 } else if ( RealFourPLayer_Mode ) {
        		startFourPlayer();   
        	 } else if (!RealFourPLayer_Mode && fourPlayerModeEnabled){
        		startFourPlayer();	
        	 } else{        		 
        		 startTwoPlayer();
        	 }
           	 
           	setNames();
           	UpdateAllCounters();           	            	
           	
           	try{SetBackground();}catch(Exception e){e.printStackTrace();}
   }
   
	/**
	 * Multi-player life-loss handlers write life/poison with no poison_disabled check, then
	 * vibrate and log exactly like the two-player ones.
	 */
	private View.OnClickListener restar1_p2_p4 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			vida_p2--;
			Button a = (Button) v;
      		a.setText(vida_p2+"/"+poison_p2);
      		checkVibration(vida_p2);
      		auditLifeP2();
		}
	};	

	/**
	 * Player 1 life loss in the multi-player layouts; v is the p1boton button itself, so its text
	 * is set directly.
	 */
	private View.OnClickListener restar1_p1_p4 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			vida_p1--;
			Button a = (Button) v;
      		a.setText(vida_p1+"/"+poison_p1);
      		checkVibration(vida_p1);
      		auditLifeP1();
		}
	};
	
	/**
	 * Player 3 life loss, present only in the multi-player layouts.
	 */
	private View.OnClickListener restar1_p3_p4 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			vida_p3--;
			Button a = (Button) v;
      		a.setText(vida_p3+"/"+poison_p3);
      		checkVibration(vida_p3);
      		auditLifeP3();
		}
	};	

	/**
	 * Player 4 life loss, present only in the multi-player layouts.
	 */
	private View.OnClickListener restar1_p4_p4 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			vida_p4--;
			Button a = (Button) v;
      		a.setText(vida_p4+"/"+poison_p4);
      		checkVibration(vida_p4);
      		auditLifeP4();
		}
	};
	
	/**
	 * Players 5 to 8 exist only among the eight-player views bound by set8pButtons.
	 */
	private View.OnClickListener restar1_p5 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			vida_p5--;
			Button a = (Button) v;
      		a.setText(vida_p5+"/"+poison_p5);
      		checkVibration(vida_p5);
      		auditLifep5();
		}
	};
	
	private View.OnClickListener restar1_p6 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			vida_p6--;
			Button a = (Button) v;
      		a.setText(vida_p6+"/"+poison_p6);
      		checkVibration(vida_p6);
      		auditLifep6();
		}
	};
	
	private View.OnClickListener restar1_p7 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			vida_p7--;
			Button a = (Button) v;
      		a.setText(vida_p7+"/"+poison_p7);
      		checkVibration(vida_p7);
      		auditLifep7();
		}
	};
	
	private View.OnClickListener restar1_p8 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			vida_p8--;
			Button a = (Button) v;
      		a.setText(vida_p8+"/"+poison_p8);
      		checkVibration(vida_p8);
      		auditLifep8();
		}
	};
	
	/**
	 * Gain handlers look the life button up by id instead of using v, because v is the +1 button
	 * and not the life display.
	 */
	private View.OnClickListener sumar1_p1_p4 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
	  		vida_p1++;
	  		Button p1 = (Button)findViewById(R.id.p1boton);
	  		p1.setText(vida_p1+"/"+poison_p1);
	  		auditLifeP1();
		}
	};	
	
	/**
	 * Poison handlers also write through the player's life button, where poison follows the slash,
	 * and log the change in that player's history.
	 */
	private View.OnClickListener sumar1_p1_poison_p4 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {    		
	  		poison_p1++;
	  		Button p1 = (Button)findViewById(R.id.p1boton);
	  		p1.setText(vida_p1+"/"+poison_p1);
	  		auditLifeP1();
		}
	};

	
	/**
	 * Poison decrements have no floor, so repeated taps show negative values such as "20/-1".
	 */
	private View.OnClickListener restar1_p2_poison_p4 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			poison_p2--;
			Button p2 = (Button)findViewById(R.id.p2boton);
	  		p2.setText(vida_p2+"/"+poison_p2);
	  		auditLifeP2();
		}	
	};
	
	private View.OnClickListener restar1_p1_poison_p4 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			poison_p1--;
			Button p1 = (Button)findViewById(R.id.p1boton);
	  		p1.setText(vida_p1+"/"+poison_p1);
	  		auditLifeP1();
		}	
	};	
	
	private View.OnClickListener sumar1_p2_poison_p4 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			poison_p2++;
			Button p2 = (Button)findViewById(R.id.p2boton);
	  		p2.setText(vida_p2+"/"+poison_p2);
	  		auditLifeP2();
		}	
	};
	
	/**
	 * Player 2 +1 in the multi-player layouts, writing to p2boton.
	 */
	private View.OnClickListener sumar1_p2_p4 = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			  	vida_p2++;
			  	Button p2 = (Button)findViewById(R.id.p2boton);
	  			p2.setText(vida_p2+"/"+poison_p2);
	  			auditLifeP2();
			}
	};
	
	/**
	 * Player 3 +1, writing to p3boton and logging with auditLifeP3.
	 */
	private View.OnClickListener sumar1_p3_p4 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
	  		vida_p3++;
	  		Button p3 = (Button)findViewById(R.id.p3boton);
	  		p3.setText(vida_p3+"/"+poison_p3);
	  		auditLifeP3();
		}
	};
	
	private View.OnClickListener sumar1_p4_p4 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
	  		vida_p4++;
	  		Button p4 = (Button)findViewById(R.id.p4boton);
	  		p4.setText(vida_p4+"/"+poison_p4);
	  		auditLifeP4();
		}
	};
	
	/**
	 * Player 5 +1 in the eight-player layout, writing to p5boton.
	 */
	private View.OnClickListener sumar1_p5 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
	  		vida_p5++;
	  		Button p5 = (Button)findViewById(R.id.p5boton);
	  		p5.setText(vida_p5+"/"+poison_p5);
	  		auditLifep5();
		}
	};
	
	private View.OnClickListener sumar1_p6 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
	  		vida_p6++;
	  		Button p6 = (Button)findViewById(R.id.p6boton);
	  		p6.setText(vida_p6+"/"+poison_p6);
	  		auditLifep6();
		}
	};
	
	private View.OnClickListener sumar1_p7 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
	  		vida_p7++;
	  		Button p7 = (Button)findViewById(R.id.p7boton);
	  		p7.setText(vida_p7+"/"+poison_p7);
	  		auditLifep7();
		}
	};
	
	private View.OnClickListener sumar1_p8 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
	  		vida_p8++;
	  		Button p8 = (Button)findViewById(R.id.p8boton);
	  		p8.setText(vida_p8+"/"+poison_p8);
	  		auditLifep8();
		}
	};
	
	/**
	 * Player 3 poison increment, shown after the slash on p3boton.
	 */
	private View.OnClickListener sumar1_p3_poison_p4 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {    		
	  		poison_p3++;
	  		Button p3 = (Button)findViewById(R.id.p3boton);
	  		p3.setText(vida_p3+"/"+poison_p3);
	  		auditLifeP3();
		}
	};
	
	private View.OnClickListener sumar1_p4_poison_p4 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {    		
	  		poison_p4++;
	  		Button p4 = (Button)findViewById(R.id.p4boton);
	  		p4.setText(vida_p4+"/"+poison_p4);
	  		auditLifeP4();
		}
	};
	
	/**
	 * Player 5 poison increment, shown after the slash on p5boton.
	 */
	private View.OnClickListener sumar1_p5_poison = new View.OnClickListener() {
		@Override
		public void onClick(View v) {    		
	  		poison_p5++;
	  		Button p5 = (Button)findViewById(R.id.p5boton);
	  		p5.setText(vida_p5+"/"+poison_p5);
	  		auditLifep5();
		}
	};
	
	private View.OnClickListener sumar1_p6_poison = new View.OnClickListener() {
		@Override
		public void onClick(View v) {    		
	  		poison_p6++;
	  		Button p6 = (Button)findViewById(R.id.p6boton);
	  		p6.setText(vida_p6+"/"+poison_p6);
	  		auditLifep6();
		}
	};
	
	private View.OnClickListener sumar1_p7_poison = new View.OnClickListener() {
		@Override
		public void onClick(View v) {    		
	  		poison_p7++;
	  		Button p7 = (Button)findViewById(R.id.p7boton);
	  		p7.setText(vida_p7+"/"+poison_p7);
	  		auditLifep7();
		}
	};
	
	private View.OnClickListener sumar1_p8_poison = new View.OnClickListener() {
		@Override
		public void onClick(View v) {    		
	  		poison_p8++;
	  		Button p8 = (Button)findViewById(R.id.p8boton);
	  		p8.setText(vida_p8+"/"+poison_p8);
	  		auditLifep8();
		}
	};
	
	/**
	 * Player 4 poison decrement, same unbounded rule as the other decrements.
	 */
	private View.OnClickListener restar1_p4_poison_p4 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			poison_p4--;
			Button p4 = (Button)findViewById(R.id.p4boton);
	  		p4.setText(vida_p4+"/"+poison_p4);
	  		auditLifeP4();
		}	
	};	

	private View.OnClickListener restar1_p3_poison_p4 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			poison_p3--;
			Button p3 = (Button)findViewById(R.id.p3boton);
	  		p3.setText(vida_p3+"/"+poison_p3);
	  		auditLifeP3();
		}	
	};
	
	/**
	 * Player 5 poison decrement in the eight-player layout.
	 */
	private View.OnClickListener restar1_p5_poison = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			poison_p5--;
			Button p5 = (Button)findViewById(R.id.p5boton);
	  		p5.setText(vida_p5+"/"+poison_p5);
	  		auditLifep5();
		}	
	};
	
	private View.OnClickListener restar1_p6_poison = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			poison_p6--;
			Button p6 = (Button)findViewById(R.id.p6boton);
	  		p6.setText(vida_p6+"/"+poison_p6);
	  		auditLifep6();
		}	
	};
	
	private View.OnClickListener restar1_p7_poison = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			poison_p7--;
			Button p7 = (Button)findViewById(R.id.p7boton);
	  		p7.setText(vida_p7+"/"+poison_p7);
	  		auditLifep7();
		}	
	};
	
	private View.OnClickListener restar1_p8_poison = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			poison_p8--;
			Button p8 = (Button)findViewById(R.id.p8boton);
	  		p8.setText(vida_p8+"/"+poison_p8);
	  		auditLifep8();
		}	
	};
	
	/**
	 * Adds 5 in one step, so life 17 becomes 22 and the history gets one line rather than five.
	 */
	private View.OnClickListener sumar5_p1_p4 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			vida_p1 = (short) (vida_p1 + 5);
			Button p1 = (Button)findViewById(R.id.p1boton);
	  		p1.setText(vida_p1+"/"+poison_p1);
	  		auditLifeP1();
		}
	};
	
	/**
	 * Player 2 +5 in the multi-player layouts.
	 */
	private View.OnClickListener sumar5_p2_p4 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			vida_p2 = (short) (vida_p2 + 5);
			Button p2 = (Button)findViewById(R.id.p2boton);
			p2.setText(vida_p2+"/"+poison_p2);
			auditLifeP2();
		}
	};
	
	private View.OnClickListener sumar5_p3_p4 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			vida_p3 = (short) (vida_p3 + 5);
			Button p3 = (Button)findViewById(R.id.p3boton);
			p3.setText(vida_p3+"/"+poison_p3);
			auditLifeP3();
		}
	};
	
	/**
	 * Player 5 +5 in the eight-player layout.
	 */
	private View.OnClickListener sumar5_p5 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			vida_p5 = (short)(vida_p5+5);
			Button p5 = (Button)findViewById(R.id.p5boton);
			p5.setText(vida_p5+"/"+poison_p5);
			auditLifep5();
		}
	};

	private View.OnClickListener sumar5_p6 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			vida_p6 = (short)(vida_p6+5);
			Button p6 = (Button)findViewById(R.id.p6boton);
			p6.setText(vida_p6+"/"+poison_p6);
			auditLifep6();
		}
	};
	
	private View.OnClickListener sumar5_p7 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			vida_p7 = (short)(vida_p7+5);
			Button p7 = (Button)findViewById(R.id.p7boton);
			p7.setText(vida_p7+"/"+poison_p7);
			auditLifep7();
		}
	};
	
	private View.OnClickListener sumar5_p8 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			vida_p8 = (short)(vida_p8+5);
			Button p8 = (Button)findViewById(R.id.p8boton);
			p8.setText(vida_p8+"/"+poison_p8);
			auditLifep8();
		}
	};
	
	private View.OnClickListener sumar5_p4_p4 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			vida_p4 = (short) (vida_p4 + 5);
			Button p4 = (Button)findViewById(R.id.p4boton);
	  		p4.setText(vida_p4+"/"+poison_p4);
	  		auditLifeP4();
		}
	};
	
	/**
	 * Two-player counter handlers change the value and rewrite only that counter's button; they do
	 * not log to history and do not vibrate.
	 */
	private View.OnClickListener sumar1_contador_p1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
	  		contador_p1_1++;
	  		Button counter_p1 = (Button)findViewById(R.id.counter_p1);
	  		counter_p1.setText(""+contador_p1_1);
		}
	};
	
	/**
	 * Opens the options menu built by onCreateOptionsMenu from an on-screen button.
	 */
	private View.OnClickListener options_button = new View.OnClickListener() {
		@Override
		public void onClick(View v) {	  							
			openOptionsMenu();
		}
	};
	
	/**
	 * Decrements player 1's first counter; like the increment, no lower limit applies.
	 */
	private View.OnClickListener restar1_contador_p1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
	  		contador_p1_1--;
	  		Button counter_p1 = (Button)findViewById(R.id.counter_p1);
	  		counter_p1.setText(""+contador_p1_1);
		}
	};
	
	/**
	 * Player 1's second counter, shown on counter_2_p1.
	 */
	private View.OnClickListener sumar1_contador_2_p1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
	  		contador_p1_2++;
	  		Button counter_2_p1 = (Button)findViewById(R.id.counter_2_p1);
	  		counter_2_p1.setText(""+contador_p1_2);
		}
	};
	
	private View.OnClickListener restar1_contador_2_p1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
	  		contador_p1_2--;
	  		Button counter_2_p1 = (Button)findViewById(R.id.counter_2_p1);
	  		counter_2_p1.setText(""+contador_p1_2);
		}
	};
	
	/**
	 * Player 2's first counter, shown on counter_p2.
	 */
	private View.OnClickListener sumar1_contador_p2 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
	  		contador_p2_1++;
	  		Button counter_p2 = (Button)findViewById(R.id.counter_p2);
	  		counter_p2.setText(""+contador_p2_1);
		}
	};
	
	private View.OnClickListener restar1_contador_p2 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
	  		contador_p2_1--;
	  		Button counter_p2 = (Button)findViewById(R.id.counter_p2);
	  		counter_p2.setText(""+contador_p2_1);
		}
	};
	
	/**
	 * Player 2's second counter, shown on counter_2_p2.
	 */
	private View.OnClickListener sumar1_contador_2_p2 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
	  		contador_p2_2++;
	  		Button counter_2_p2 = (Button)findViewById(R.id.counter_2_p2);
	  		counter_2_p2.setText(""+contador_p2_2);
		}
	};
	
	private View.OnClickListener restar1_contador_2_p2 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
	  		contador_p2_2--;
	  		Button counter_2_p2 = (Button)findViewById(R.id.counter_2_p2);
	  		counter_2_p2.setText(""+contador_p2_2);
		}
	};
	
	/**
	 * Toggles the countdown: the first tap creates a timer of countdownSeconds seconds ticking
	 * once per second and starts it, the next tap cancels it, and a later tap starts a fresh full
	 * countdown rather than resuming. Any exception is shown as a toast with its message.
	 */
	private View.OnClickListener start_stop_chrono = new View.OnClickListener() {
		@Override
		public void onClick(View v) {	
			try{
				if ( !chrono_started )
				{
					counter =  new MyCount(countdownSeconds * 1000, 1000);
					counter.start();
					chrono_started = true;
				} else{
					counter.cancel();
					chrono_started = false;
				}
		  	} catch (Exception e){
		  		Toast.makeText(getApplicationContext(),""+e.getLocalizedMessage(),Toast.LENGTH_LONG).show();
		  	}
		}
	};
	
	/**
	 * Eight-player counter handlers; like the two-player ones they neither log nor vibrate.
	 */
	private View.OnClickListener sumar1_contador_8p_p1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
	  		contador_8p_p1++;
	  		Button counter_p1 = (Button)findViewById(R.id.counter_8p_p1);
	  		counter_p1.setText(""+contador_8p_p1);
		}
	};
	
	/**
	 * Player 1 eight-player counter decrement, no lower limit.
	 */
	private View.OnClickListener restar1_contador_8p_p1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
	  		contador_8p_p1--;
	  		Button counter_p1 = (Button)findViewById(R.id.counter_8p_p1);
	  		counter_p1.setText(""+contador_8p_p1);
		}
	};
	
	private View.OnClickListener sumar1_contador_8p_p2 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
	  		contador_8p_p2++;
	  		Button counter_p2 = (Button)findViewById(R.id.counter_8p_p2);
	  		counter_p2.setText(""+contador_8p_p2);
		}
	};
	
	private View.OnClickListener restar1_contador_8p_p2 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
	  		contador_8p_p2--;
	  		Button counter_p2 = (Button)findViewById(R.id.counter_8p_p2);
	  		counter_p2.setText(""+contador_8p_p2);
		}
	};
	
	private View.OnClickListener sumar1_contador_8p_p3 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
	  		contador_8p_p3++;
	  		Button counter_p3 = (Button)findViewById(R.id.counter_8p_p3);
	  		counter_p3.setText(""+contador_8p_p3);
		}
	};
	
	private View.OnClickListener restar1_contador_8p_p3 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
	  		contador_8p_p3--;
	  		Button counter_p3 = (Button)findViewById(R.id.counter_8p_p3);
	  		counter_p3.setText(""+contador_8p_p3);
		}
	};
	
	private View.OnClickListener sumar1_contador_8p_p4 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
	  		contador_8p_p4++;
	  		Button counter_p4 = (Button)findViewById(R.id.counter_8p_p4);
	  		counter_p4.setText(""+contador_8p_p4);
		}
	};
	
	private View.OnClickListener restar1_contador_8p_p4 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
	  		contador_8p_p4--;
	  		Button counter_p4 = (Button)findViewById(R.id.counter_8p_p4);
	  		counter_p4.setText(""+contador_8p_p4);
		}
	};
	
	private View.OnClickListener sumar1_contador_8p_p5 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
	  		contador_8p_p5++;
	  		Button counter_p5 = (Button)findViewById(R.id.counter_8p_p5);
	  		counter_p5.setText(""+contador_8p_p5);
		}
	};
	
	private View.OnClickListener restar1_contador_8p_p5 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
	  		contador_8p_p5--;
	  		Button counter_p5 = (Button)findViewById(R.id.counter_8p_p5);
	  		counter_p5.setText(""+contador_8p_p5);
		}
	};
	
	private View.OnClickListener sumar1_contador_8p_p6 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
	  		contador_8p_p6++;
	  		Button counter_p6 = (Button)findViewById(R.id.counter_8p_p6);
	  		counter_p6.setText(""+contador_8p_p6);
		}
	};
	
	private View.OnClickListener restar1_contador_8p_p6 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
	  		contador_8p_p6--;
	  		Button counter_p6 = (Button)findViewById(R.id.counter_8p_p6);
	  		counter_p6.setText(""+contador_8p_p6);
		}
	};
	
	private View.OnClickListener sumar1_contador_8p_p7 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
	  		contador_8p_p7++;
	  		Button counter_p7 = (Button)findViewById(R.id.counter_8p_p7);
	  		counter_p7.setText(""+contador_8p_p7);
		}
	};
	
	private View.OnClickListener restar1_contador_8p_p7 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
	  		contador_8p_p7--;
	  		Button counter_p7 = (Button)findViewById(R.id.counter_8p_p7);
	  		counter_p7.setText(""+contador_8p_p7);
		}
	};
	
	private View.OnClickListener sumar1_contador_8p_p8 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
	  		contador_8p_p8++;
	  		Button counter_p8 = (Button)findViewById(R.id.counter_8p_p8);
	  		counter_p8.setText(""+contador_8p_p8);
		}
	};
	
	private View.OnClickListener restar1_contador_8p_p8 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
	  		contador_8p_p8--;
	  		Button counter_p8 = (Button)findViewById(R.id.counter_8p_p8);
	  		counter_p8.setText(""+contador_8p_p8);
		}
	};
	
	/**
	 * Two-player +1 for player 1; unlike the multi-player handlers it follows poison_disabled when
	 * writing the text.
	 */
	private View.OnClickListener sumar1_p1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
	  		vida_p1++;
	  		Button p1 = (Button)findViewById(R.id.Button01);
			if ( poison_disabled )
				p1.setText(""+vida_p1);
			else
	  			p1.setText(""+vida_p1+"/"+poison_p1);
			auditLifeP1();
		}
	};
	
	/**
	 * Player 2 +1 with the same poison_disabled text rule.
	 */
	private View.OnClickListener sumar1_p2 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
	  		vida_p2++;
	  		Button p2 = (Button)findViewById(R.id.Button02);
			if ( poison_disabled )
				p2.setText(""+vida_p2);
			else
				p2.setText(""+vida_p2+"/"+poison_p2);
			auditLifeP2();
		}
	};
	
	/**
	 * Two-player poison handlers always write life/poison; when poison is off UpdateAllCounters
	 * hides their buttons, so they cannot be pressed.
	 */
	private View.OnClickListener sumar1_p1_poison = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
	  		poison_p1++;
	  		Button p1 = (Button)findViewById(R.id.Button01);
	  		p1.setText(vida_p1+"/"+poison_p1);
	  		auditLifeP1();
		}
	};
	
	private View.OnClickListener restar1_p2_poison = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
	  		poison_p2--;
	  		Button p2 = (Button)findViewById(R.id.Button02);
	  		p2.setText(vida_p2+"/"+poison_p2);
	  		auditLifeP2();
		}
	};
	
	private View.OnClickListener restar1_p1_poison = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
	  		poison_p1--;
	  		Button p1 = (Button)findViewById(R.id.Button01);
	  		p1.setText(vida_p1+"/"+poison_p1);
	  		auditLifeP1();
		}
	};
	
	private View.OnClickListener sumar1_p2_poison = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
	  		poison_p2++;
	  		Button p2 = (Button)findViewById(R.id.Button02);
	  		p2.setText(vida_p2+"/"+poison_p2);
	  		auditLifeP2();
		}
	};
	
	/**
	 * Player 1 +5 in the two-player layout with the same text rule as sumar1_p1.
	 */
	private View.OnClickListener sumar5_p1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			vida_p1 = (short) (vida_p1 + 5);
			Button p1 = (Button)findViewById(R.id.Button01);
			if ( poison_disabled )
				p1.setText(""+vida_p1);
			else
				p1.setText(""+vida_p1+"/"+poison_p1);
			auditLifeP1();
		}
	};
	
	private View.OnClickListener sumar5_p2 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			vida_p2 = (short) (vida_p2 + 5);
			Button p2 = (Button)findViewById(R.id.Button02);
			if ( poison_disabled )
				p2.setText(""+vida_p2);
			else
			  		p2.setText(""+vida_p2+"/"+poison_p2);
			auditLifeP2();
		}
	};
	
    /**
     * Window setup comes first because requestWindowFeature has to be called before any content is
     * set, so startTwoPlayer runs only after no-title, landscape and full-screen are requested.
     * The two-player layout built here is replaced by onResume right afterwards with the saved
     * layout. An interstitial is then created with this activity as listener and starts loading;
     * onReadyToShow later marks it ready for the reset menu item.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);         
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
   	  
        startTwoPlayer();
        
        // Lanza peticion de anuncio modal
      	interstitial = new Interstitial(this); 
	    // Pongo esta clase e interfaz por defecto para que resuelva las peticiones enviadas por la propia app
      	interstitial.setInterstitialAdListener(this);    	
	    interstitial.getAdSettings().setPublisherId(MY_SMAATO_PUBLISH_ID);
	    interstitial.getAdSettings().setAdspaceId(MY_SMAATO_AD_ID_INTER);
	    interstitial.asyncLoadNewBanner();
   	 
    }
    
  /**
   * Tapping the shown heads image hides it; listenerCoinTails does the same for the tails image.
   */
  private View.OnClickListener listenerCoinHeads =  new View.OnClickListener() {
	  public void onClick(View v) {
	        ImageButton coin = (ImageButton)findViewById(R.id.coinHead);
	        coin.setVisibility(ImageButton.GONE);
	}
  };
  
  private View.OnClickListener listenerCoinTails  =  new View.OnClickListener() {
	  public void onClick(View v) {
	        ImageButton coin = (ImageButton)findViewById(R.id.coinTails);
	        coin.setVisibility(ImageButton.GONE);
	}
};
    
   
  
  /**
   * Handles only a successful SELECT_PICTURE result: the picked image is decoded at reduced size,
   * written as JPEG quality 85 to CustomCounterBackGround.jpg in the external storage directory,
   * and listBackground is set to "Custom". onResume runs after this callback and reads that key
   * into backgroundSelection, overriding the value onPause stored before the picker opened. Any
   * failure is only logged.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_PICTURE) {
                Uri selectedImageUri = data.getData();
                                
                try{
                Bitmap bm_downsample = decodeUri(selectedImageUri);
     
                String path = Environment.getExternalStorageDirectory().toString();
                OutputStream fOut = null;
                File file = new File(path, "CustomCounterBackGround.jpg");
                fOut = new FileOutputStream(file);
                bm_downsample.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
                fOut.flush();
                fOut.close();
                
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                SharedPreferences.Editor editor_general = prefs.edit(); 	    
        	   editor_general.putString("listBackground", "Custom");
        	   editor_general.commit();
                
                } catch (Exception e){e.printStackTrace();}
            }
        }
    }
    
    /**
     * Decodes an image from a content Uri at reduced size in two passes. The first pass reads only
     * its dimensions; the loop then halves them while both halves stay at least 800 by 480,
     * doubling scale each time. For 3264x2448: 1632x1224 gives 2, 816x612 gives 4, then 408 is
     * below 800, so the second pass decodes with inSampleSize 4. An image under 1600 wide or 960
     * tall keeps scale 1. Each pass opens its own stream, closed by try-with-resources.
     */
    private Bitmap decodeUri(Uri selectedImage) throws IOException {
        // decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        // inJustDecodeBounds fills outWidth and outHeight without allocating the pixels.
        o.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(selectedImage)) {
            BitmapFactory.decodeStream(in, null, o);
        }
     
        // find the correct scale value. It should be the power of 2.
        final int REQUIRED_Width = 800;
        final int REQUIRED_Height = 480;
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        // The loop stops as soon as either half would fall below its target, so a source of at
        // least 1600x960 is never sampled below 800x480.
        while (true) {
            if (width_tmp / 2 < REQUIRED_Width
                    || height_tmp / 2 < REQUIRED_Height) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }

        // decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        try (InputStream in = getContentResolver().openInputStream(selectedImage)) {
            return BitmapFactory.decodeStream(in, null, o2);
        }
    }
    
    /**
     * Resolves a media Uri to its file path through the DATA column, also storing the column index
     * and the path in fields. The query must return at least one row, since the first row is read
     * without checking what moveToFirst returned.
     */
    public String getPath(Uri uri) {
	        String[] projection = { MediaStore.Images.Media.DATA };
	        Cursor cursor = managedQuery(uri, projection, null, null, null);
	        column_index = cursor
	        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	        cursor.moveToFirst();
	        imagePath = cursor.getString(column_index);
	        
	        return cursor.getString(column_index);
	}

    /**
     * Registers the menu items in display order; their ids route to onOptionsItemSelected, and
     * returning true lets the menu be shown.
     */
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
    	  
        menu.add(0, MENU_RESET, 0, R.string.MENU_RESET);
        menu.add (0, NUMBER_OF_PLAYERS, 0, R.string.SELECT_NUMBER_OF_PLAYERS);
        menu.add(0, THROW_DICE, 0, R.string.THROW_DICE);
        menu.add(0, THROW_COIN, 0, R.string.THROW_COIN);
        menu.add(0, MENU_ADS, 0 , R.string.MENU_ADS);
        menu.add(0, SHOW_HISTORY, 0, R.string.MENU_HISTORY);
        menu.add(0, PLAYERS_NAMES, 0, R.string.MENU_PLAYERS_NAMES);
        menu.add(0, CARD_SEARCH, 0, R.string.CARD_SEARCH);
        menu.add(0, MENU_RULES, 0, R.string.RULES);
        menu.add(0, MANUAL_BACKGROUND, 0, R.string.MANUAL_BACKGROUND);
        menu.add(0, CHECK_DCI, 0, R.string.CHECK_DCI);
        menu.add(0, MENU_CALCULATOR, 0, R.string.MENU_CALCULATOR);
        menu.add(0, MENU_QUIT, 0, R.string.MENU_QUIT);          
        
        return true;
	}
    
    /**
     * Re-binds every handler and rewrites every value on the current layout, choosing the views by
     * fourPlayerModeEnabled. In two-player layouts it also applies the poison setting: with poison
     * off the poison buttons are hidden and life shows alone at size 210 on extra-large screens or
     * 170 otherwise; with poison on they are visible and the size is 150 or 110. One-player mode
     * then overrides player 1's size.
     */
    public void UpdateAllCounters()
    {
		if ( !fourPlayerModeEnabled )
		{
			Button p1 = (Button)findViewById(R.id.Button01);
      		p1.setOnClickListener(restar1_p1);
      		p1.setText(""+vida_p1+"/"+poison_p1);
      		
      		Button b2 = (Button)findViewById(R.id.Button02);
      		b2.setOnClickListener(restar1_p2);
      		b2.setText(""+vida_p2+"/"+poison_p2);
      		
      		Button plus_1_p1 = (Button)findViewById(R.id.p1mas1);
      		plus_1_p1.setOnClickListener(sumar1_p1);
      		
      		Button plus_1_p2 = (Button)findViewById(R.id.p2mas1);
      		plus_1_p2.setOnClickListener(sumar1_p2);
      		
      		Button plus_5_p1 = (Button)findViewById(R.id.p1mas5);
      		plus_5_p1.setOnClickListener(sumar5_p1);
      		
      		Button plus_5_p2 = (Button)findViewById(R.id.p2mas5);
      		plus_5_p2.setOnClickListener(sumar5_p2);
      		
      		Button p1mas1poison = (Button)findViewById(R.id.p1mas1poison);
      		p1mas1poison.setOnClickListener(sumar1_p1_poison);
      		
      		Button p2mas1poison = (Button)findViewById(R.id.p2mas1poison);
      		p2mas1poison.setOnClickListener(sumar1_p2_poison);
      		
      		Button p1menos1poison = (Button)findViewById(R.id.p1menos1poison);
      		p1menos1poison.setOnClickListener(restar1_p1_poison);
      		
      		Button p2menos1poison = (Button)findViewById(R.id.p2menos1poison);
      		p2menos1poison.setOnClickListener(restar1_p2_poison);
            
      		Button counter_p1 = (Button)findViewById(R.id.counter_p1);
      		counter_p1.setText(""+contador_p1_1);
      		
      		Button counter_2_p1 = (Button)findViewById(R.id.counter_2_p1);
      		counter_2_p1.setText(""+contador_p1_2);
      		
      		Button counter_p2 = (Button)findViewById(R.id.counter_p2);
      		counter_p2.setText(""+contador_p2_1);
      		
      		Button counter_2_p2 = (Button)findViewById(R.id.counter_2_p2);
      		counter_2_p2.setText(""+contador_p2_2);
            
      		Button plus_counter_p1 = (Button)findViewById(R.id.plus_counter_p1);
      		plus_counter_p1.setOnClickListener(sumar1_contador_p1);
      		
      		Button minus_counter_p1 = (Button)findViewById(R.id.minus_counter_p1);
      		minus_counter_p1.setOnClickListener(restar1_contador_p1);
      		
      		Button plus_counter_2_p1 = (Button)findViewById(R.id.plus_counter_2_p1);
      		plus_counter_2_p1.setOnClickListener(sumar1_contador_2_p1);

      		Button minus_counter_2_p1 = (Button)findViewById(R.id.minus_counter_2_p1);
      		minus_counter_2_p1.setOnClickListener(restar1_contador_2_p1);
            
      		Button plus_counter_p2 = (Button)findViewById(R.id.plus_counter_p2);
      		plus_counter_p2.setOnClickListener(sumar1_contador_p2);

      		Button minus_counter_p2 = (Button)findViewById(R.id.minus_counter_p2);
      		minus_counter_p2.setOnClickListener(restar1_contador_p2);

      		Button plus_counter_2_p2 = (Button)findViewById(R.id.plus_counter_2_p2);
      		plus_counter_2_p2.setOnClickListener(sumar1_contador_2_p2);

      		Button minus_counter_2_p2 = (Button)findViewById(R.id.minus_counter_2_p2);
      		minus_counter_2_p2.setOnClickListener(restar1_contador_2_p2);

		
            // update button measures in case the poison option is toggled 2P
      		if ( poison_disabled )
			{
				// Hiding the poison buttons leaves more room for the larger life text set just
				// below.
				p1mas1poison.setVisibility(View.GONE);
				p2mas1poison.setVisibility(View.GONE);
				p1menos1poison.setVisibility(View.GONE);
				p2menos1poison.setVisibility(View.GONE);

				p1.setText(""+vida_p1);
				b2.setText(""+vida_p2);
      			// The screen size class comes from the configuration's screenLayout bits masked
      			// with SCREENLAYOUT_SIZE_MASK.
      			if ( (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE){
      				p1.setTextSize(210);
      	      		b2.setTextSize(210);				
      			}else{
      				p1.setTextSize(170);
      	      		b2.setTextSize(170);				
      			}
			}
			else
			{
      			if ( (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE){
      				p1.setTextSize(150);
          			b2.setTextSize(150);
      			}else{
            		p1.setTextSize(110);
            		b2.setTextSize(110);	
            	}

				   p1mas1poison.setVisibility(View.VISIBLE);
				   p2mas1poison.setVisibility(View.VISIBLE);
				   p1menos1poison.setVisibility(View.VISIBLE);
				   p2menos1poison.setVisibility(View.VISIBLE);
				}
			
			// These run after the sizes above, so in one-player mode 165 replaces them, and 210
			// replaces that when adclicked is also true.
			if ( OnePLayer_Mode ) p1.setTextSize(165);
			
			 if ( OnePLayer_Mode && adclicked) p1.setTextSize(210);
			
			// Same chronometer rule as startTwoPlayer, also re-binding the start/stop handler.
			Button chronometer = (Button)findViewById(R.id.chrono);
      		if ( countdownTimerEnabled )
      		{	      
      			chronometer.setText((countdownSeconds/60)+"'"+(countdownSeconds%60)+"''");
      			chronometer.setOnClickListener(start_stop_chrono);
      		}
      		else {
      			chronometer.setVisibility(View.GONE);
      		}
		
		}
		else { // 4 player mode
      		// Multi-player branch binds players 1 to 4 and the eight-player counters; the player 5
      		// to 8 buttons keep the handlers set8pButtons gave them in startFourPlayer.
      		Button p1 = (Button)findViewById(R.id.p1boton);
      		p1.setOnClickListener(restar1_p1_p4);
      		p1.setText(""+vida_p1+"/"+poison_p1);
      		
      		Button b2 = (Button)findViewById(R.id.p2boton);
      		b2.setOnClickListener(restar1_p2_p4);
      		b2.setText(""+vida_p2+"/"+poison_p2);
      		
      		Button plus_1_p1 = (Button)findViewById(R.id.p1mas1_p4);
      		plus_1_p1.setOnClickListener(sumar1_p1_p4);
      		
      		Button plus_1_p2 = (Button)findViewById(R.id.p2mas1_p4);
      		plus_1_p2.setOnClickListener(sumar1_p2_p4);
      		
      		Button plus_5_p1 = (Button)findViewById(R.id.p1mas5_p4);
      		plus_5_p1.setOnClickListener(sumar5_p1_p4);
      		
      		Button plus_5_p2 = (Button)findViewById(R.id.p2mas5_p4);
      		plus_5_p2.setOnClickListener(sumar5_p2_p4);
      		
      		Button p1mas1poison = (Button)findViewById(R.id.p1mas1poison_p4);
      		p1mas1poison.setOnClickListener(sumar1_p1_poison_p4);
      		
      		Button p2mas1poison = (Button)findViewById(R.id.p2mas1poison_p4);
      		p2mas1poison.setOnClickListener(sumar1_p2_poison_p4);
      		
      		Button p1menos1poison = (Button)findViewById(R.id.p1menos1poison_p4);
      		p1menos1poison.setOnClickListener(restar1_p1_poison_p4);
      		
      		Button p2menos1poison = (Button)findViewById(R.id.p2menos1poison_p4);
      		p2menos1poison.setOnClickListener(restar1_p2_poison_p4);
      		
      		Button p3 = (Button)findViewById(R.id.p3boton);
      		p3.setOnClickListener(restar1_p3_p4);
      		p3.setText(""+vida_p3+"/"+poison_p3);
      		
      		Button p4 = (Button)findViewById(R.id.p4boton);
      		p4.setOnClickListener(restar1_p4_p4);
      		p4.setText(""+vida_p4+"/"+poison_p4);
      		
      		Button plus_1_p3 = (Button)findViewById(R.id.p3mas1_p4);
      		plus_1_p3.setOnClickListener(sumar1_p3_p4);
      		
      		Button plus_1_p4 = (Button)findViewById(R.id.p4mas1_p4);
      		plus_1_p4.setOnClickListener(sumar1_p4_p4);
      		
      		Button plus_5_p3 = (Button)findViewById(R.id.p3mas5_p4);
      		plus_5_p3.setOnClickListener(sumar5_p3_p4);
      		
      		Button plus_5_p4= (Button)findViewById(R.id.p4mas5_p4);
      		plus_5_p4.setOnClickListener(sumar5_p4_p4);

      		Button p3mas1poison = (Button)findViewById(R.id.p3mas1poison_p4);
      		p3mas1poison.setOnClickListener(sumar1_p3_poison_p4);
      		
      		Button p4mas1poison = (Button)findViewById(R.id.p4mas1poison_p4);
      		p4mas1poison.setOnClickListener(sumar1_p4_poison_p4);
      		
      		Button p3menos1poison = (Button)findViewById(R.id.p3menos1poison_p4);
      		p3menos1poison.setOnClickListener(restar1_p3_poison_p4);
      		
      		Button p4menos1poison = (Button)findViewById(R.id.p4menos1poison_p4);
      		p4menos1poison.setOnClickListener(restar1_p4_poison_p4);
	      		
      		set8pCounters();
		}
    }

	/**
	 * Dispatches the menu ids; each handled case returns true and any other id falls through to
	 * return false. Several cases open dialogs whose item listeners act later, after this method
	 * has already returned.
	 */
	@Override
	public boolean onOptionsItemSelected (MenuItem item){
		   
		switch (item.getItemId()){
		
		case MENU_RESET: {

			 // Requests a new interstitial on every reset; whether one is shown below depends on
			 // interstitial_Loaded, which only onReadyToShow sets.
			 interstitial.asyncLoadNewBanner();
					 
			 // A reset restores start lives and counters, zeroes poison and cuts every history
			 // back to its header for all eight players, whatever mode is showing.
			 vida_p1 = vida_p1_reset;
			 vida_p2 = vida_p2_reset;
			 vida_p3 = vida_p3_reset;
			 vida_p4 = vida_p4_reset;
			 vida_p5 = vida_p5_reset;
			 vida_p6 = vida_p6_reset;
			 vida_p7 = vida_p7_reset;
			 vida_p8 = vida_p8_reset;
			 
			 poison_p1 = 0;
			 poison_p2 = 0;
			 poison_p3 = 0;
			 poison_p4 = 0;
			 poison_p5 = 0;
			 poison_p6 = 0;
			 poison_p7 = 0;
			 poison_p8 = 0;
			 
			 history_P1 = "Player 1:\n";
			 history_P2 = "Player 2:\n";
			 history_P3 = "Player 3:\n";
			 history_P4 = "Player 4:\n";
			 history_P5 = "Player 5:\n";
			 history_P6 = "Player 6:\n";
			 history_P7 = "Player 7:\n";
			 history_P8 = "Player 8:\n";
			 
			 contador_p1_1 = contador_p1_1_reset;
			 contador_p1_2 = contador_p1_2_reset;
			 contador_p2_1 = contador_p2_1_reset;
			 contador_p2_2 = contador_p2_2_reset;
			 
			 contador_8p_p1 = contador_8p_p1_reset;
			 contador_8p_p2 = contador_8p_p2_reset;
			 contador_8p_p3 = contador_8p_p3_reset;
			 contador_8p_p4 = contador_8p_p4_reset;
			 contador_8p_p5 = contador_8p_p5_reset;
			 contador_8p_p6 = contador_8p_p6_reset;
			 contador_8p_p7 = contador_8p_p7_reset;
			 contador_8p_p8 = contador_8p_p8_reset;
			 
		 // Only the views of the visible layout are refreshed; in two players the text is trimmed
		 // to life alone when poison is off.
		 if ( !fourPlayerModeEnabled )
		 {
			 Button p1 = (Button)findViewById(R.id.Button01);
			 p1.setText(vida_p1+"/"+poison_p1);
			 Button p2 = (Button)findViewById(R.id.Button02);
			 p2.setText(vida_p2+"/"+poison_p2);
	      		
			 Button counter_p1 = (Button)findViewById(R.id.counter_p1);
			 counter_p1.setText(""+contador_p1_1);
	      		
			 Button counter_2_p1 = (Button)findViewById(R.id.counter_2_p1);
			 counter_2_p1.setText(""+contador_p1_2);
	      		
			 Button counter_p2 = (Button)findViewById(R.id.counter_p2);
			 counter_p2.setText(""+contador_p2_1);
	      		
			 Button counter_2_p2 = (Button)findViewById(R.id.counter_2_p2);
			 counter_2_p2.setText(""+contador_p2_2);
			 
			 if ( poison_disabled )
			 {
				 p1.setText(""+vida_p1);
				 p2.setText(""+vida_p2);
			 }
		 }
		 else
		 {
			 Button p1 = (Button)findViewById(R.id.p1boton);
			 p1.setText(vida_p1+"/"+poison_p1);
			 Button p2 = (Button)findViewById(R.id.p2boton);
			 p2.setText(vida_p2+"/"+poison_p2);
			 Button p3 = (Button)findViewById(R.id.p3boton);
			 p3.setText(vida_p3+"/"+poison_p3);
			 Button p4 = (Button)findViewById(R.id.p4boton);
			 p4.setText(vida_p4+"/"+poison_p4);
			 Button p5 = (Button)findViewById(R.id.p5boton);
			 p5.setText(vida_p5+"/"+poison_p5);
			 Button p6 = (Button)findViewById(R.id.p6boton);
			 p6.setText(vida_p6+"/"+poison_p6);
			 Button p7 = (Button)findViewById(R.id.p7boton);
			 p7.setText(vida_p7+"/"+poison_p7);
			 Button p8 = (Button)findViewById(R.id.p8boton);
			 p8.setText(vida_p8+"/"+poison_p8);

			 
			 // Refreshes the eight-player counter buttons with the values just reset.
			 set8pCounters();
		}
			 
		// With statistics on, a dialog asks who won: item 0 clears all tallies and item n adds one
		// to player n's wins, so item 3 increments P3_wins; setNames then refreshes the labels.
		// Names of players 3 to 8 are listed even in two-player mode.
		if ( this.gameStatistics ){
			 CharSequence ResetChars = getString(R.string.STATS_RESET);
			// AlertDialog
	      	 final CharSequence[] items_stats = { ResetChars, P1_name, P2_name ,P3_name,P4_name,P5_name,P6_name,P7_name,P8_name};
	    	 AlertDialog.Builder builder_stats = new AlertDialog.Builder(this);
	    	 CharSequence statsTitle = getString(R.string.STATS_TITLE);
	    	 builder_stats.setTitle(statsTitle);
	    	 
	    	 builder_stats.setItems(items_stats, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {

						if( item == 0)
						{
							P1_wins = 0;
							P2_wins = 0;
							P3_wins = 0;
							P4_wins = 0;
							P5_wins = 0;
							P6_wins = 0;
							P7_wins = 0;
							P8_wins = 0;
						}
						else if ( item == 1)
						{
							P1_wins++;
						}
						else if ( item == 2)
						{
							P2_wins++;
						}
						else if ( item == 3)
						{
							P3_wins++;
						}
						else if ( item == 4)
						{
							P4_wins++;
						}
						else if ( item == 5)
						{
							P5_wins++;
						}
						else if ( item == 6)
						{
							P6_wins++;
						}
						else if ( item == 7)
						{
							P7_wins++;
						}
						else if ( item == 8)
						{
							P8_wins++;
						}  
						
						setNames();  
					}
				});
	    	 
	    	 AlertDialog alertDialogStats = builder_stats.create();
	    	 alertDialogStats.show();
		}

		// A ready interstitial is shown at most once per load; the flag stays false until
		// onReadyToShow sets it again.
		if ( interstitial_Loaded)
		{
			interstitial.show();			
			interstitial_Loaded = false;
		}
			 
			return true;
		}
		
		case MENU_QUIT:
			quit();
			return true;

		
		case FOUR_PLAYER: {
			
				if ( !fourPlayerModeEnabled )
				{
					startFourPlayer();
					UpdateAllCounters();
				}
				else
				{
					startTwoPlayer();
					UpdateAllCounters();
				}
				
				return true;
		}
		
		// Lists the eight names; choosing index i opens a dialog with history_P(i+1), so index 0
		// shows player 1's log.
		case SHOW_HISTORY: {
			
			CharSequence[] items = {P1_name, P2_name, P3_name, P4_name, P5_name, P6_name, P7_name, P8_name};
			
			AlertDialog.Builder builder = new AlertDialog.Builder(MTGLifeCounter.this);
			
			CharSequence historyTitle = getString(R.string.HISTORY_TITLE);
			
			builder.setTitle(historyTitle);
			
			builder.setItems(items, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {

					AlertDialog alertDialogHistory = new AlertDialog.Builder(MTGLifeCounter.this).create();
					CharSequence historyTitle = getString(R.string.MENU_HISTORY);
			         
					alertDialogHistory.setTitle(historyTitle);
					alertDialogHistory.setIcon(R.drawable.info);
					
					if( item == 0)
					{
			        	 alertDialogHistory.setMessage(history_P1);
					}
					else if ( item == 1)
					{
						alertDialogHistory.setMessage(history_P2);
					}
					else if ( item == 2)
					{
						alertDialogHistory.setMessage(history_P3);
					}
					else if ( item == 3)
					{
						alertDialogHistory.setMessage(history_P4);
					}
					else if ( item == 4)
					{
						alertDialogHistory.setMessage(history_P5);
					}
					else if ( item == 5)
					{
						alertDialogHistory.setMessage(history_P6);
					}
					else if ( item == 6)
					{
						alertDialogHistory.setMessage(history_P7);
					}
					else if ( item == 7)
					{
						alertDialogHistory.setMessage(history_P8);
					}
					
					
				     
						 alertDialogHistory.setButton("OK", new DialogInterface.OnClickListener() {
						            public void onClick(DialogInterface dialog, int id) {
						                dialog.cancel();
						            }
						        });			         
				         alertDialogHistory.show();
				}
			});

			AlertDialog alert = builder.create();
			
			alert.show();
			
			return true;
		}
		
		// Opens the preferences screen; names and settings edited there are read back by onResume
		// when this activity returns to the front.
		case PLAYERS_NAMES: {
			
			Intent settingsActivity = new Intent(getBaseContext(), preferences.class);
	        startActivity(settingsActivity);
			
			return true;
		}
		
		// Each choice stores its site in search_url and then starts CardSearch.
		case CARD_SEARCH: {
			
			 // AlertDialog
	      	final CharSequence[] items_search = { "Wizards.com Gatherer", "Magic Cards Info","TCG Player (prices)" };
	    	AlertDialog.Builder builder_search = new AlertDialog.Builder(this);
	    	CharSequence Search = getString(R.string.SEARCH_TITLE);
	    	builder_search.setTitle(Search);
	    	builder_search.setItems(items_search, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						
						if( item == 0)
						{
			        	 search_url = "http://gatherer.wizards.com/Pages/Default.aspx";
						}
						else if ( item == 1)
						{
							search_url = "http://magiccards.info/";
						}
						else if ( item == 2)
						{
							search_url = "http://magic.tcgplayer.com/db/search.asp";
						}
				         
						Intent cardsearch = new Intent(getBaseContext(), CardSearch.class);
						startActivity(cardsearch);						
					}
				});
	    	
	    	AlertDialog alertDialog_search = builder_search.create();
	    	alertDialog_search.show();
			
			return true;
		}
		
		
		// Rolls d6, d8, d10, d12 and d20 from one generator reseeded with the current time;
		// nextInt(n) + 1 yields 1 to n. The planar die reuses the d6: 1 is Planeswalker, 2 Chaos
		// and 3 to 6 Blank, so a d6 of 2 shows both "2" and "Chaos".
		case THROW_DICE: {
			
			tirada.setSeed(System.currentTimeMillis());
			int resultado_20 = tirada.nextInt(20) + 1;
			int resultado_6 = tirada.nextInt(6) + 1;
			int resultado_8 = tirada.nextInt(8) + 1;
			int resultado_10 = tirada.nextInt(10) + 1;
			int resultado_12 = tirada.nextInt(12) + 1;
						
			 AlertDialog alertDialogDices = new AlertDialog.Builder(this).create();
			 CharSequence dicesTitle = getString(R.string.dice);
			 alertDialogDices.setTitle(dicesTitle);
			 alertDialogDices.setIcon(R.drawable.info);
			 String planarDie;
			 	if ( resultado_6 == 1 )
			 			planarDie="Planeswalker";
			 		else if ( resultado_6 == 2 )
			 				planarDie="Chaos";
			 			else
			 				planarDie="Blank";
			 alertDialogDices.setMessage("D6: "+resultado_6+"\nD8: "+resultado_8+"\nD10: "+resultado_10+"\nD12: " +resultado_12+ "\nD20: "+resultado_20+"\nPlanar Dice: "+planarDie);
		 
			 alertDialogDices.setButton("OK", new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int id) {
			                dialog.cancel();
			            }
			        });			         
			 alertDialogDices.show();
			
			return true;
		}
		
		// Shows the spinning coin and lets animaMoneda pick the face when the spin ends. If that
		// path throws, for example when the layout has no coinFlip view, the result is decided at
		// once and also shown as a toast, which still needs the heads and tails views.
		case THROW_COIN: {

		    try {
		    	 
		    	ImageButton coin = (ImageButton)findViewById(R.id.coinFlip);
			    coin.setVisibility(ImageButton.VISIBLE);
			    animaMoneda(R.anim.giro_moneda, R.id.coinFlip);			    
		        
		    } catch (Exception e1) {
		    	
		    	tirada_moneda.setSeed(System.currentTimeMillis());
		    	boolean resultado_moneda = tirada_moneda.nextBoolean();
			    ImageButton coin;
			    if (resultado_moneda)
			    {
				    	coin = (ImageButton)findViewById(R.id.coinTails);
				    	coin.setVisibility(ImageButton.VISIBLE);

				    	coin.setOnClickListener(listenerCoinTails);
				    	Toast.makeText(getApplicationContext(), R.string.cruz, Toast.LENGTH_LONG).show();
				    } else {
				    	coin = (ImageButton)findViewById(R.id.coinHead);
				    	coin.setVisibility(ImageButton.VISIBLE);
				    	coin.setOnClickListener(listenerCoinHeads);
				    	Toast.makeText(getApplicationContext(), R.string.cara, Toast.LENGTH_LONG).show();
				    }
		    }
		    
		    return true;
		}
		
		// Points search_url at the player points page and then starts CardSearch.
		case CHECK_DCI: {

				search_url = "http://www.wizards.com/magic/planeswalkerpoints";
				
				Intent cardsearch = new Intent(getBaseContext(), CardSearch.class);				
				startActivity(cardsearch);
			
			return true;
		}
		
		// Item 0 launches a picture chooser whose result arrives in onActivityResult; items 1 to 9
		// map to backgrounds "1" to "9" and item 10 to "Arcane". SetBackground runs for every
		// choice, so after item 0 it reapplies the unchanged selection until the picked image has
		// been saved.
		case MANUAL_BACKGROUND: {

			 // AlertDialog
	      	final CharSequence[] items_backgrounds = { "Custom Background", "1", "2","3","4","5","6","7","8","9", "Arcane - Better contrast"};
	    	AlertDialog.Builder builder_backs = new AlertDialog.Builder(this);
	    	CharSequence backsTitle = getString(R.string.MANUAL_BACKGROUND);
	    	builder_backs.setTitle(backsTitle);
	    	
	    	builder_backs.setItems(items_backgrounds, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						
						if ( item == 0)
						{

								Intent intent = new Intent();
                                intent.setType("image/*");
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                startActivityForResult(Intent.createChooser(intent, 
                                "Select Picture"), SELECT_PICTURE);
							
						} else if( item == 1)
						{
							backgroundSelection = "1";
						}
						else if ( item == 2)
						{
							backgroundSelection = "2";
						} else if( item == 3)
						{
							backgroundSelection = "3";
						} else if( item == 4)
						{
							backgroundSelection = "4";
						} else if( item == 5)
						{
							backgroundSelection = "5";
						} else if( item == 6)
						{
							backgroundSelection = "6";
						} else if( item == 7)
						{
							backgroundSelection = "7";
						} else if( item == 8)
						{
							backgroundSelection = "8";
						} else if( item == 9)
						{
							backgroundSelection = "9";
						} else if( item == 10)
						{
							backgroundSelection = "Arcane";
						}
						
						
						SetBackground();
					}
				});
	    	
	    	AlertDialog alertDialog_backs = builder_backs.create();
	    	alertDialog_backs.show();
			
			return true;
		}
		
		case MENU_CALCULATOR: {

			Intent calculator = new Intent(getBaseContext(), MagicCalculator.class);
			startActivity(calculator);
			
			return true;
		}
				
		// Item 0 tries the locally stored rulebook PDF; items 1 to 5 pass a "rules" key of basic
		// or advanced_1 to advanced_4 to MagicRules. When no PDF is found a dialog offers the
		// online copy: its first button stores the locale address through resolveSearchURL and
		// opens CardSearch, the second only closes the dialog.
		case MENU_RULES: {
	    	 
		      	final CharSequence[] items_rules = { getString(R.string.PDF_BASIC_RULES),"Basic - English", 
		      			"Complete Rules 1/4 (1XX) English", "Complete Rules 2/4 (2XX-6XX) English","Complete Rules 3/4 (7XX-8XX) English","Complete Rules 4/4 (9XX) English"};
		    	 AlertDialog.Builder builder_rules = new AlertDialog.Builder(this);
		    	 CharSequence RulesTitle = getString(R.string.RULES_TITLE);
		    	 builder_rules.setTitle(RulesTitle);
		    	 builder_rules.setItems(items_rules, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							
							 Bundle bundle = new Bundle();
							 
							 if ( item != 0)
							 {
							 
							 if( item == 1)
							 {
								 bundle.putString("rules", "basic");
							 }
								else if ( item == 2)
								{
									bundle.putString("rules", "advanced_1");	
								}
								else if ( item == 3)
								{
									bundle.putString("rules", "advanced_2");
								} else if ( item == 4)
								{
									bundle.putString("rules", "advanced_3");	
								}
								else if ( item == 5)
								{
									bundle.putString("rules", "advanced_4");
								}
								
							 }
							 
							 	if ( item != 0)
								 {
						            Intent intent = new Intent();
					            	// setClass takes its Context from the first child of the
					            	// content view, which belongs to this activity.
					            	intent.setClass(((ViewGroup)findViewById(android.R.id.content)).getChildAt(0).getContext(), MagicRules.class);
					            	intent.putExtras(bundle);
					            	startActivity(intent);							 
							}
						        else
						        if( item == 0)						 
								if ( !tryToOpenPDF() )
								{
									
						            	 AlertDialog alertDialogDownloadPDF = new AlertDialog.Builder(MTGLifeCounter.this).create();
						            	 CharSequence DownloadPDFTitle = getString(R.string.PDF_DOWNLOAD_WARN);
						            	 alertDialogDownloadPDF.setTitle(DownloadPDFTitle);
						            	 alertDialogDownloadPDF.setIcon(R.drawable.info);
						            	 CharSequence DownloadMessage = getString(R.string.PDF_DONWLOAD_MESSAGE);
						            	 alertDialogDownloadPDF.setMessage(DownloadMessage);
						            	 alertDialogDownloadPDF.setButton("OK", new DialogInterface.OnClickListener() {
						        	            public void onClick(DialogInterface dialog, int id) {
						        	            	resolveSearchURL();
													Intent cardsearch = new Intent(getBaseContext(), CardSearch.class);
													startActivity(cardsearch);
						        	            	dialog.cancel();
						        	            }
						        	        });
						            	  alertDialogDownloadPDF.setButton2("Non", new DialogInterface.OnClickListener() {
						        	            public void onClick(DialogInterface dialog, int id) {
						        	                dialog.cancel();
						        	            }
						        	        });
						            	  alertDialogDownloadPDF.show();					            
									
								}
		
					} 
			});
	    	 
	    	 AlertDialog alertDialog = builder_rules.create();
	    	 alertDialog.show();
			 
			return true;
		}
		
		// Dialog about ads; its second button opens the app's store listing through a store URI
		// and then closes the dialog.
		case MENU_ADS: {
			
			 AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			 CharSequence adsTitle = getString(R.string.ADS_TITLE);
			 alertDialog.setTitle(adsTitle);
	         alertDialog.setIcon(R.drawable.info);
	         CharSequence adsMessage = getString(R.string.ADS_MESSAGE);
	         alertDialog.setMessage(adsMessage);
	         
	         alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	                dialog.cancel();
	            }
	        });
	         CharSequence rateme = getString(R.string.MENU_ADS_RATE_ME);
	         alertDialog.setButton2(rateme, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	            	
	            	Intent intent = new Intent(Intent.ACTION_VIEW, 
	            			 Uri.parse("market://details?id=com.solbetix.hello"));
	            	 startActivity(intent);
	            	 dialog.cancel();
	        }
	    });
	         
	         alertDialog.show();
			
			return true;
		}
		
		// Player-count choice: 1P and 2P both use the two-player builder and differ only in
		// OnePLayer_Mode; 4P sets RealFourPLayer_Mode for the four-player layout; 8P clears both
		// flags and gets the eight-player layout. UpdateAllCounters follows each switch so
		// counters and the poison display match the new views.
		case NUMBER_OF_PLAYERS: {
			
			final CharSequence[] players_options = { "1P mode", "2P Mode", "4P Mode", "8P Mode"};
	    	AlertDialog.Builder players = new AlertDialog.Builder(this);
	    	CharSequence playersTitle = getString(R.string.SELECT_NUMBER_OF_PLAYERS);
	    	players.setTitle(playersTitle);

	    	
	    	players.setItems(players_options, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
								
		 					if ( item == 0)
		 					{
		 						OnePLayer_Mode = true;
		 						RealFourPLayer_Mode = false;
		 						startTwoPlayer();
	        					UpdateAllCounters();	
		 					}
		 					else if ( item == 1)
		 					{
		 						OnePLayer_Mode = false;
		 						RealFourPLayer_Mode = false;
		 						startTwoPlayer();
		 						UpdateAllCounters();
		 					}
		 					else if ( item == 2)
		 					{
		 						RealFourPLayer_Mode = true;
		 						OnePLayer_Mode = false;
		 				           	   
		 						startFourPlayer();        
		 						UpdateAllCounters();
		 					} else if ( item == 3)
		 					{
		 						OnePLayer_Mode = false;
		 						RealFourPLayer_Mode = false;
	            				
		 						startFourPlayer();
		 						UpdateAllCounters();
		 					}
		 						         
					}
				});
	    	
	    	AlertDialog alert_players = players.create();
	    	alert_players.show();
			
			return true;
		}

		} // switch

    	// Ids not handled above return false so the framework can process them.
    	return false;
	}
    
	public void localizationMethod(){
    	
    	  // Acquire a reference to the system Location Manager
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		
		// Define a listener that responds to location updates
		LocationListener locationListener = new LocationListener() {
		    public void onLocationChanged(Location location) {
		      lastKnownLocation = location;
		    	
		    }
		
		    public void onStatusChanged(String provider, int status, Bundle extras) {}
		
		    public void onProviderEnabled(String provider) {}
		
		    public void onProviderDisabled(String provider) {}
		};   
    }
    
    public static Location lastKnownLocation = null;
    
	/**
	 * Countdown driven by start_stop_chrono. It writes to the chronometer button only when
	 * fourPlayerModeEnabled is false, and clears chrono_started when finished so the next tap
	 * starts a new countdown.
	 */
	public class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
                chrono_started = false;
                if ( !fourPlayerModeEnabled ){
                	final Button chronometer = (Button)findViewById(R.id.chrono);
                	chronometer.setText("TIME OUT");
         		}
        }
        @Override
        public void onTick(long millisUntilFinished) {
        	
            // Remaining time as zero-padded mm:ss: 2,999,000 ms left gives 2999 s, shown as
            // "49:59". Minutes are taken modulo 60, so 3,960,000 ms, which is 66 minutes, shows
            // "06:00".
            final int secondsLeft = (int) (millisUntilFinished / 1000) % 60 ;
            final int minutesLeft = (int) ((millisUntilFinished / (1000*60)) % 60);
            
            if ( !fourPlayerModeEnabled ){
            	
            	final Button chronometer = (Button)findViewById(R.id.chrono);
            	
            	String minutes, seconds;
            	
            	if ( minutesLeft < 10)
            	{
            		minutes = "0"+minutesLeft;
            	} else{
            		minutes = ""+minutesLeft;
            	}
            	
            	if ( secondsLeft < 10 )
            	{
            		seconds = "0" + secondsLeft;
            	}else{
            		seconds = ""+ secondsLeft;
            	}
            	
             chronometer.setText(minutes+":"+seconds);
            }
        }
    }
    
	/**
	 * Maps ColourSelection, compared without regard to case, to a colour and paints every life
	 * button, extra counter and name label of the current layout with it. An unrecognised name
	 * leaves colorToApply at 0, the value of Color.TRANSPARENT. Views are chosen by
	 * fourPlayerModeEnabled, so it must run after the matching setContentView.
	 */
	public void SetFontColour()
	{
			int colorToApply = 0 ;
							
		if (ColourSelection.equalsIgnoreCase("White"))
		{			
			colorToApply = Color.WHITE;
			
		} else if (ColourSelection.equalsIgnoreCase("Black")){
			
			colorToApply = Color.BLACK;			
			
		} else if (ColourSelection.equalsIgnoreCase("Blue")){
			
			colorToApply = Color.BLUE;			
			
		} else if (ColourSelection.equalsIgnoreCase("Green")){
			
			colorToApply = Color.GREEN;			
			
		} else if (ColourSelection.equalsIgnoreCase("Red")){
			
			colorToApply = Color.RED;			
			
		}
		
		
		// Two-player layouts have two life buttons, four counters and two name labels; the
		// multi-player branch covers eight of each kind.
		if ( !fourPlayerModeEnabled )
		{
			Button Button01 = (Button)findViewById(R.id.Button01);
			Button01.setTextColor(colorToApply);
			Button Button02= (Button)findViewById(R.id.Button02);
			Button02.setTextColor(colorToApply);
			
			Button counter_p1 = (Button)findViewById(R.id.counter_p1);
			counter_p1.setTextColor(colorToApply);
      		
			Button counter_2_p1 = (Button)findViewById(R.id.counter_2_p1);
			counter_2_p1.setTextColor(colorToApply);
      		
			Button counter_p2 = (Button)findViewById(R.id.counter_p2);
			counter_p2.setTextColor(colorToApply);
      		
			Button counter_2_p2 = (Button)findViewById(R.id.counter_2_p2);
			counter_2_p2.setTextColor(colorToApply);
			
		    TextView player_1_name = (TextView)findViewById(R.id.player_1_name);
    		player_1_name.setTextColor(colorToApply);
    		
    		TextView player_2_name = (TextView)findViewById(R.id.player_2_name);
    		player_2_name.setTextColor(colorToApply);
			
		} else
		{
			
			Button p1 = (Button)findViewById(R.id.p1boton);
			p1.setTextColor(colorToApply);
			
			Button p2 = (Button)findViewById(R.id.p2boton);
			p2.setTextColor(colorToApply);
			
			Button p3 = (Button)findViewById(R.id.p3boton);
			p3.setTextColor(colorToApply);
			
			Button p4 = (Button)findViewById(R.id.p4boton);
			p4.setTextColor(colorToApply);
			
			Button p5 = (Button)findViewById(R.id.p5boton);
			p5.setTextColor(colorToApply);
			
			Button p6 = (Button)findViewById(R.id.p6boton);
			p6.setTextColor(colorToApply);
			
			Button p7 = (Button)findViewById(R.id.p7boton);
			p7.setTextColor(colorToApply);
			
			Button p8 = (Button)findViewById(R.id.p8boton);
			p8.setTextColor(colorToApply);

		    TextView player_1_name = (TextView)findViewById(R.id.player_1_name);
    		player_1_name.setTextColor(colorToApply);
    		
    		TextView player_2_name = (TextView)findViewById(R.id.player_2_name);
    		player_2_name.setTextColor(colorToApply);
    		
		    TextView player_3_name = (TextView)findViewById(R.id.player_3_name);
    		player_3_name.setTextColor(colorToApply);
    		
    		TextView player_4_name = (TextView)findViewById(R.id.player_4_name);
    		player_4_name.setTextColor(colorToApply);

		    TextView player_5_name = (TextView)findViewById(R.id.player_5_name);
    		player_5_name.setTextColor(colorToApply);
    		
    		TextView player_6_name = (TextView)findViewById(R.id.player_6_name);
    		player_6_name.setTextColor(colorToApply);

		    TextView player_7_name = (TextView)findViewById(R.id.player_7_name);
    		player_7_name.setTextColor(colorToApply);
    		
    		TextView player_8_name = (TextView)findViewById(R.id.player_8_name);
    		player_8_name.setTextColor(colorToApply);
    		
    		Button counter_8p_p1 = (Button)findViewById(R.id.counter_8p_p1);
    		counter_8p_p1.setTextColor(colorToApply);
    		
    		Button counter_8p_p2 = (Button)findViewById(R.id.counter_8p_p2);
    		counter_8p_p2.setTextColor(colorToApply);
    		
    		Button counter_8p_p3 = (Button)findViewById(R.id.counter_8p_p3);
    		counter_8p_p3.setTextColor(colorToApply);

    		Button counter_8p_p4 = (Button)findViewById(R.id.counter_8p_p4);
    		counter_8p_p4.setTextColor(colorToApply);
    		
    		Button counter_8p_p5 = (Button)findViewById(R.id.counter_8p_p5);
    		counter_8p_p5.setTextColor(colorToApply);

    		Button counter_8p_p6 = (Button)findViewById(R.id.counter_8p_p6);
    		counter_8p_p6.setTextColor(colorToApply);

    		Button counter_8p_p7 = (Button)findViewById(R.id.counter_8p_p7);
    		counter_8p_p7.setTextColor(colorToApply);
    		
    		Button counter_8p_p8 = (Button)findViewById(R.id.counter_8p_p8);
    		counter_8p_p8.setTextColor(colorToApply);
	    }
	}
    
	 /**
	  * Applies the font colour, then picks a drawable for backgroundSelection: "Arcane" and "1" to
	  * "9" map to their resources, "Custom" decodes the saved image file, and any other value,
	  * such as an unexpected preference, uses back_2. If decoding the custom image throws, arcane
	  * is used instead. The target is the root LinearLayout of the layout fourPlayerModeEnabled
	  * indicates; any failure is only logged.
	  */
	 public void SetBackground()
	 {
		 
		 try{ 
		  SetFontColour();
		    
    	  int background = R.drawable.arcane;
    	        	   
    	  if ( backgroundSelection.equals("Arcane") ){
    		  background = R.drawable.arcane;
    	  } else if ( backgroundSelection.equals("1") ){
    		  background = R.drawable.back_1;
    	  } else if ( backgroundSelection.equals("2") ){
    		  background = R.drawable.back_2;
    	  } else if ( backgroundSelection.equals("3") ){
    		  background = R.drawable.back_3;
    	  } else if ( backgroundSelection.equals("4") ){
    		  background = R.drawable.back_4;
    	  } else if ( backgroundSelection.equals("5") ){
    		  background = R.drawable.back_5;
    	  } else if ( backgroundSelection.equals("6") ){
    		  background = R.drawable.back_6;
    	  } else if ( backgroundSelection.equals("7") ){
    		  background = R.drawable.back_7;
    	  } else if ( backgroundSelection.equals("8") ){
    		  background = R.drawable.back_8;
    	  } else if ( backgroundSelection.equals("9") ){
    		  background = R.drawable.back_9;
    	  } else if ( backgroundSelection.equals("Custom") ){
    		  // keeps the default as fallback for the custom image
		  } else {
    		  background = R.drawable.back_2;
    	  }
    	 
    	  // Both branches apply the same custom-image rule and differ only in the container id.
    	  if ( !fourPlayerModeEnabled ){
    		LinearLayout back = (LinearLayout)findViewById(R.id.linearLayout3);
    		
    		if ( backgroundSelection.equals("Custom") ){
            	
            	try{
                Bitmap bitmap = BitmapFactory.decodeFile(imageInSD);
                Drawable d = new BitmapDrawable(getResources(), bitmap);
                back.setBackgroundDrawable(d);
            	} catch (Exception e){
            		back.setBackgroundResource(background);
            	}
            	
    		} else {
    			back.setBackgroundResource(background);
    		}
              
    	  } else{
            	LinearLayout back = (LinearLayout)findViewById(R.id.LinearLayout_4_player);
            	
            	if ( backgroundSelection.equals("Custom") ){
                	
                	try{
                    Bitmap bitmap = BitmapFactory.decodeFile(imageInSD);
                    Drawable d = new BitmapDrawable(getResources(), bitmap);
                    back.setBackgroundDrawable(d);
                	} catch (Exception e){
                		back.setBackgroundResource(background);
                	}
                	
        		} else {
        			back.setBackgroundResource(background);
        		}
                                
            }
		 } catch (Exception e){e.printStackTrace();}
    	    }

	 /**
	  * Writes player names into the name labels, adding the STATS_WON text and win count when
	  * gameStatistics is on: "Player 1" with 3 wins becomes "Player 1- " followed by that text, a
	  * space and 3. Labels of players 3 to 8 are written only when fourPlayerModeEnabled is true.
	  */
	 public void setNames(){

		    CharSequence WonChars = getString(R.string.STATS_WON); 
		    
		    TextView p1name_text = (TextView)findViewById(R.id.player_1_name);
		    if ( gameStatistics ){
		    	p1name_text.setText(P1_name+ "- " + WonChars+" "+P1_wins);
		    }
		    else{
		    	p1name_text.setText(P1_name);
		    }
    		
    		TextView p2name_text = (TextView)findViewById(R.id.player_2_name);
    		if( gameStatistics ){
    			p2name_text.setText(P2_name + "- " + WonChars+" "+P2_wins);
            }
    		else{
    			p2name_text.setText(P2_name);
    		}
    		
    		if ( fourPlayerModeEnabled ) {
	    		TextView p3name_text = (TextView)findViewById(R.id.player_3_name);
	    		TextView p4name_text = (TextView)findViewById(R.id.player_4_name);
	    		TextView p5name_text = (TextView)findViewById(R.id.player_5_name);
	    		TextView p6name_text = (TextView)findViewById(R.id.player_6_name);
	    		TextView p7name_text = (TextView)findViewById(R.id.player_7_name);
	    		TextView p8name_text = (TextView)findViewById(R.id.player_8_name);
	    		
	    		if( gameStatistics ){
	    			p3name_text.setText(P3_name + "- " + WonChars+" "+P3_wins);
	    			p4name_text.setText(P4_name + "- " + WonChars+" "+P4_wins);
	    			p5name_text.setText(P5_name + "- " + WonChars+" "+P5_wins);
	    			p6name_text.setText(P6_name + "- " + WonChars+" "+P6_wins);
	    			p7name_text.setText(P7_name + "- " + WonChars+" "+P7_wins);
	    			p8name_text.setText(P8_name + "- " + WonChars+" "+P8_wins);
	            } else{
	            	 p3name_text.setText(P3_name);	    			 
	    			 p4name_text.setText(P4_name);	    			
	    			 p5name_text.setText(P5_name);	    			
	    			 p6name_text.setText(P6_name);	    			
	    			 p7name_text.setText(P7_name);	    			
	    			 p8name_text.setText(P8_name);
	            }
    		}
	 }  
    	
	 /**
	  * Stores only the eight life totals in the state bundle; everything else depends on the
	  * preferences written in onPause.
	  */
	 @Override
	 public void onSaveInstanceState(Bundle savedInstanceState) {

	     savedInstanceState.putInt("vida_p1", vida_p1);
	     savedInstanceState.putInt("vida_p2", vida_p2);
	     savedInstanceState.putInt("vida_p3", vida_p3);
	     savedInstanceState.putInt("vida_p4", vida_p4);
	     savedInstanceState.putInt("vida_p5", vida_p5);
	     savedInstanceState.putInt("vida_p6", vida_p6);
	     savedInstanceState.putInt("vida_p7", vida_p7);
	     savedInstanceState.putInt("vida_p8", vida_p8);
	     super.onSaveInstanceState(savedInstanceState);
	 }
    
	 /**
	  * Reads the eight lives back; this runs before onResume, which then reloads them from the
	  * preferences saved in onPause, so those stored values are the ones that end up on screen.
	  */
	 @Override
	 public void onRestoreInstanceState(Bundle savedInstanceState) {
	     super.onRestoreInstanceState(savedInstanceState);
	     vida_p1 = (short)savedInstanceState.getInt("vida_p1");
	     vida_p2 = (short)savedInstanceState.getInt("vida_p2");
	     vida_p3 = (short)savedInstanceState.getInt("vida_p3");
	     vida_p4 = (short)savedInstanceState.getInt("vida_p4");
	     vida_p5 = (short)savedInstanceState.getInt("vida_p5");
	     vida_p6 = (short)savedInstanceState.getInt("vida_p6");
	     vida_p7 = (short)savedInstanceState.getInt("vida_p7");
	     vida_p8 = (short)savedInstanceState.getInt("vida_p8");
	 }

	/**
	 * Banner callback: shows the banner only for a load without error; otherwise it stays hidden
	 * as showAd left it.
	 */
	@Override
	public void onReceiveAd(AdDownloaderInterface sender, ReceivedBannerInterface newAd) {
		 if (newAd.getErrorCode() == ErrorCode.NO_ERROR) {
			 
		     mBanner.setVisibility(View.VISIBLE);
		 }
	}

   // UTILIDADES PARA LANZAR ANUNCIO MODAL

	@Override
	public void onFailedToLoadAd() {
		// A failed interstitial load keeps the reset menu item from calling show.
		interstitial_Loaded = false;
	}
	
	@Override
	public void onReadyToShow() {
		 // Marks the interstitial ready; the next reset shows it once and clears the flag.
		 interstitial_Loaded = true;
	}
	/**
	 * The remaining interstitial callbacks need no action here.
	 */
	@Override
	public void onWillClose() {}
	@Override
	public void onWillOpenLandingPage() {}	
	@Override
	public void onWillShow() {}
}
