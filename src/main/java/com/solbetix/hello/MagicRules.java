/*
 * Shows one of several raw-resource rule texts in a TextView, chosen by the "rules" string extra
 * of the starting intent. onCreate sets the window features and the layout, reads the extra and
 * loads the matching resource with a single read. Every branch shows the same fixed error text if
 * loading throws. The options menu has one item, which closes the activity.
 */
package com.solbetix.hello;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MagicRules extends Activity {
	/**
	 * Item id that must match between onCreateOptionsMenu and onOptionsItemSelected for the menu
	 * item to close the activity.
	 */
	private static final int RETURN_HOME = 2;
	private static final int SHARE_URL = Menu.FIRST;
	private static final int GO_BACK = 3;
	private static final int GO_FORWARD = 4;

	final Handler updateHandler = new Handler();
	int tempoAdsClick = 0;
	boolean portadas = false;
	boolean adShowed = false;
	WebView mWebView;

	boolean adShowedMobFox = false;
	boolean adClickado = false;

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public void showAdAdmob(){
	}

	public void showAdMobFox(){
	}

	public void showAd(){
	}

	public void calculateShowAds(){



	}

	public void onResume() {
		super.onResume();

	}

	protected void onPause() {
		super.onPause();
	}

	protected void onStop() {
		super.onStop();

	}


	/**
	 * Reads a raw resource as platform-charset text, adding '\n' after every line; returns null if
	 * reading fails.
	 */
	public static String readRawTextFile(Context ctx, int resId)
	{
		InputStream inputStream = ctx.getResources().openRawResource(resId);

		InputStreamReader inputreader = new InputStreamReader(inputStream);
		BufferedReader buffreader = new BufferedReader(inputreader);
		String line;
		StringBuilder text = new StringBuilder();

		try (buffreader) {
			while (( line = buffreader.readLine()) != null) {
				text.append(line);
				text.append('\n');
			}
		} catch (IOException e) {
			return null;
		}
		return text.toString();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().requestFeature(Window.FEATURE_PROGRESS);

		getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);

		setContentView(R.layout.rules);
		// The extras and their "rules" string are read directly, so the starting intent has to
		// supply both.
		final Bundle extras = getIntent().getExtras();

		// Selects which raw rules text to show
		String rulesType = extras.getString("rules");



		TextView rules = (TextView)findViewById(R.id.rules);

		// Five keys are recognised, basic and advanced_1 to advanced_4; any other value leaves the
		// TextView with whatever the layout gave it.
		if(rulesType.equals("basic")){

			try (InputStream in = getResources().openRawResource(R.raw.basic_rules)){
				// The buffer is sized from available() and filled by one read call, then decoded
				// with the platform default charset; try-with-resources closes the stream on every
				// path.
				byte[] b = new byte[in.available()];
				in.read(b);

				rules.setText(new String(b));

			}catch (Exception e) {
				// On any failure the reader sees this fixed message in place of the rules.
				rules.setText("Error: can't show rules.");
			}
		}else if(rulesType.equals("advanced_1")){
			try (InputStream in = getResources().openRawResource(R.raw.advanced_rules_1)){
				byte[] b = new byte[in.available()];
				in.read(b);

				rules.setText(new String(b));
			}catch (Exception e) {
				rules.setText("Error: can't show rules.");
			}
		}else if(rulesType.equals("advanced_2")){
			try (InputStream in = getResources().openRawResource(R.raw.advanced_rules_2)){
				byte[] b = new byte[in.available()];
				in.read(b);

				rules.setText(new String(b));
			}catch (Exception e) {
				rules.setText("Error: can't show rules.");
			}
		}else if(rulesType.equals("advanced_3")){
			try (InputStream in = getResources().openRawResource(R.raw.advanced_rules_3)){
				byte[] b = new byte[in.available()];
				in.read(b);

				rules.setText(new String(b));
			}catch (Exception e) {
				rules.setText("Error: can't show rules.");
			}

		}else if(rulesType.equals("advanced_4")){
			try (InputStream in = getResources().openRawResource(R.raw.advanced_rules_4)){
				byte[] b = new byte[in.available()];
				in.read(b);

				rules.setText(new String(b));
			}catch (Exception e) {
				rules.setText("Error: can't show rules.");
			}

		}

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds the single menu entry that onOptionsItemSelected turns into finish().
		menu.add(0,RETURN_HOME,0,R.string.RETURN_HOME);

		return true;
	}

	public boolean onOptionsItemSelected (MenuItem item){

		switch (item.getItemId()){
		case RETURN_HOME:
			this.finish();
			return true;

		}
		return false;
	}

}
