/*
 * Suggests how to split a deck's lands among five mana colours, in proportion to the colour costs
 * the user enters. onCreate inflates the calculator layout and attaches two button listeners. One
 * listener reads six number fields, validates them and shows the split in an alert dialog; the
 * other empties the same fields. Both listeners look the fields up by id on every click, so they
 * rely on the layout set in onCreate. readRawTextFile turns a raw text resource into a string.
 */
package com.solbetix.hello;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.NumberFormat;

public class MagicCalculator extends Activity {
	/**
	 * Item id shared by onCreateOptionsMenu and onOptionsItemSelected; both must use the same
	 * value for the menu item to close the activity.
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

	public void adClicked(){
	}

	public void bannerLoadSucceeded(){

	}

	public void hideAd(){
	}

	public void noAdFound(){
	}

	public void calculateShowAds(){
	}


	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public void showAdAdmob(){
	}

	public void showAdMobFox(){
	}

	public void showAd(){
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
	 * Reads five colour counts and the land total, then shows either an error dialog or the
	 * per-colour split; the counts are floats so the divisions below keep their fractions.
	 */
	private View.OnClickListener calculateManas = new View.OnClickListener() {
		public void onClick(View v) {
			float whiteManasInt = 0;
			float blueManasInt  = 0;
			float greenManasInt = 0;
			float blackManasInt = 0;
			float redManasInt   = 0;
			float totalLandsInt = 0;

			EditText whiteMana = (EditText)findViewById(R.id.whiteMana);
			EditText blueMana  = (EditText)findViewById(R.id.blueMana);
			EditText greenMana = (EditText)findViewById(R.id.greenMana);
			EditText blackMana = (EditText)findViewById(R.id.blackMana);
			EditText redMana   = (EditText)findViewById(R.id.redMana);
			EditText totalLand = (EditText)findViewById(R.id.numberOfLands);

			// Empty fields are skipped and stay 0. Integer.decode also accepts the hex prefixes
			// 0x, 0X and #, and reads a leading zero as octal, so "010" becomes 8 and "09" fails
			// to parse.
			try{
				if(whiteMana.getText().toString().length() > 0){
					whiteManasInt = Integer.decode(whiteMana.getText().toString());
				}

				if(blueMana.getText().toString().length() > 0){
					blueManasInt = Integer.decode(blueMana.getText().toString());
				}

				if(greenMana.getText().toString().length() > 0){
					greenManasInt = Integer.decode(greenMana.getText().toString());
				}

				if(blackMana.getText().toString().length() > 0){
					blackManasInt = Integer.decode(blackMana.getText().toString());
				}

				if(redMana.getText().toString().length() > 0){
					redManasInt = Integer.decode(redMana.getText().toString());
				}

				if(totalLand.getText().toString().length() > 0){
					totalLandsInt = Integer.decode(totalLand.getText().toString());
				}
			}catch(NumberFormatException e){
				Context context = getApplicationContext();
				CharSequence text = "Could not parse the value introduced to use as mana, please correct it, by entering a number";
				int duration = Toast.LENGTH_LONG;

				Toast toast = Toast.makeText(context, text, duration);
				toast.show();
			}

			// Sum of the declared colour costs, the denominator of every share computed below.
			float TotalManasDeclared = whiteManasInt+blueManasInt+greenManasInt+blackManasInt+redManasInt;

			// A sum of zero or less, or a land count of zero or less, ends here; this also keeps a
			// zero sum from reaching the divisions below.
			if((TotalManasDeclared <= 0) || (totalLandsInt <= 0)){

				AlertDialog alertDialog;

				alertDialog = new AlertDialog.Builder(MagicCalculator.this).create();
				CharSequence BASE_MANA = getString(R.string.BASE_MANA);
				alertDialog.setTitle(BASE_MANA);
				alertDialog.setIcon(R.drawable.info);
				alertDialog.setMessage("Could not calculate. It is necessary to enter at least one type of color costs and total number of lands in the deck, please enter correct data and try again.");
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						dialog.cancel();
					}
				});

				alertDialog.show();



			}else{

				// A colour left empty, or given zero or a negative count, is reported as 0% and 0
				// lands.
				float whiteManasSuggested = 0.0f;
				float whiteManasSuggestedPercentage = 0.0f;

				float blueManasSuggested = 0.0f;
				float blueManasSuggestedPercentage = 0.0f;

				float greenManasSuggested = 0.0f;
				float greenManasSuggestedPercentage = 0.0f;

				float blackManasSuggested = 0.0f;
				float blackManasSuggestedPercentage = 0.0f;

				float redManasSuggested = 0.0f;
				float redManasSuggestedPercentage = 0.0f;


				// Split the lands proportionally to each color's share of the declared mana costs
				if(whiteManasInt > 0){
					// Example: white 6, blue 4 and 17 lands give a sum of 10, so white gets
					// 6/10*100 = 60% and 6/10*17 = 10.2 lands, while blue gets 40% and 6.8 lands;
					// results are not rounded to whole lands.
					whiteManasSuggestedPercentage = (whiteManasInt/TotalManasDeclared*100);
					whiteManasSuggested = ((whiteManasInt/TotalManasDeclared)*totalLandsInt);

				}

				if(blueManasInt > 0){
					blueManasSuggestedPercentage = (blueManasInt/TotalManasDeclared*100);
					blueManasSuggested = ((blueManasInt/TotalManasDeclared)*totalLandsInt);

				}

				if(greenManasInt > 0){
					greenManasSuggestedPercentage = (greenManasInt/TotalManasDeclared*100);
					greenManasSuggested = ((greenManasInt/TotalManasDeclared)*totalLandsInt);

				}

				if(blackManasInt > 0){
					blackManasSuggestedPercentage = (blackManasInt/TotalManasDeclared*100);
					blackManasSuggested = ((blackManasInt/TotalManasDeclared)*totalLandsInt);

				}

				if(redManasInt > 0){
					redManasSuggestedPercentage = (redManasInt/TotalManasDeclared*100);
					redManasSuggested = ((redManasInt/TotalManasDeclared)*totalLandsInt);

				}

				AlertDialog alertDialog;

				alertDialog = new AlertDialog.Builder(MagicCalculator.this).create();
				CharSequence BASE_MANA = getString(R.string.BASE_MANA);
				alertDialog.setTitle(BASE_MANA);
				alertDialog.setIcon(R.drawable.info);

				// Uses the default locale with exactly two decimals, so 10.2 prints as 10.20, or
				// with a comma where the locale uses one.
				NumberFormat nf = NumberFormat.getInstance();
				nf.setMaximumFractionDigits(2);
				nf.setMinimumFractionDigits(2);
				// All five colours are listed in a fixed order, including those at zero.
				alertDialog.setMessage("Suggested configuration Result:\n White mana ("+nf.format(whiteManasSuggestedPercentage)+"%): "+nf.format(whiteManasSuggested)+" \n Blue Mana ("+nf.format(blueManasSuggestedPercentage)+"%): "+nf.format(blueManasSuggested)+"\n Green Mana ("+nf.format(greenManasSuggestedPercentage)+"%): "+nf.format(greenManasSuggested)+"\n Black Mana ("+nf.format(blackManasSuggestedPercentage)+"%): "+nf.format(blackManasSuggested)+"\n Red Mana ("+nf.format(redManasSuggestedPercentage)+"%): "+nf.format(redManasSuggested));
				// OK only dismisses the dialog, and the fields keep their values for another
				// calculation.
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						dialog.cancel();
					}
				});

				alertDialog.show();
			}
		}
	};

	/**
	 * Empties all six input fields; a calculate click right after this sees every field as 0 and
	 * takes the error branch.
	 */
	private View.OnClickListener clearManas = new View.OnClickListener() {
		public void onClick(View v) {

			EditText whiteMana = (EditText)findViewById(R.id.whiteMana);
			EditText blueMana  = (EditText)findViewById(R.id.blueMana);
			EditText greenMana = (EditText)findViewById(R.id.greenMana);
			EditText blackMana = (EditText)findViewById(R.id.blackMana);
			EditText redMana   = (EditText)findViewById(R.id.redMana);
			EditText lands   = (EditText)findViewById(R.id.numberOfLands);

			whiteMana.setText("");
			blueMana.setText("");
			greenMana.setText("");
			blackMana.setText("");
			redMana.setText("");
			lands.setText("");


		}
	};

	/**
	 * Reads a raw resource line by line using the platform default charset and ends every line,
	 * the last one included, with '\n'. Returns null if reading fails.
	 */
	public static String readRawTextFile(Context ctx, int resId)
	{
		InputStream inputStream = ctx.getResources().openRawResource(resId);

		InputStreamReader inputreader = new InputStreamReader(inputStream);
		BufferedReader buffreader = new BufferedReader(inputreader);
		String line;
		StringBuilder text = new StringBuilder();

		// Closing the buffered reader here also closes the resource stream underneath it.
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

		// These window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().requestFeature(Window.FEATURE_PROGRESS);

		getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);

		setContentView(R.layout.calculator);

		Button calculate = (Button)findViewById(R.id.calculate);
		// Buttons are wired only after setContentView, because findViewById needs the inflated
		// layout.
		calculate.setOnClickListener(calculateManas);

		Button clear = (Button)findViewById(R.id.clear);
		clear.setOnClickListener(clearManas);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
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
