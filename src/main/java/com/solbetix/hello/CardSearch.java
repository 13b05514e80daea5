/*
 * Shows a full-screen WebView that loads the address held in MTGLifeCounter.search_url, or hands
 * that address to another app when it contains "pdf". onCreate sets the window features and the
 * layout, then calls launchWebViewer. launchWebViewer configures the WebView and wires a progress
 * bar to page loading. It then either loads the page in place or launches an external viewer. The
 * back key walks the WebView's history before closing the activity, and the single options menu
 * item closes it directly.
 */
package com.solbetix.hello;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

public class CardSearch extends Activity {
	/**
	 * Item id added in onCreateOptionsMenu and matched in onOptionsItemSelected; both places must
	 * use the same value for the menu item to close the activity.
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


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features have to be requested before any setContentView call or Android throws,
		// so these lines must stay ahead of the layout calls.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().requestFeature(Window.FEATURE_PROGRESS);

		getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);

		setContentView(R.layout.card_search);

		launchWebViewer();


	}

	/**
	 * Task that passes the first of its string arguments to the WebView's loadUrl and reports
	 * true.
	 */
	private class LoadURL extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... url) {

			mWebView.loadUrl(url[0]);
			return true;
		}

	}


	public void launchWebViewer() {
		// The full-screen flag is set before the layout is applied, so the WebView fills a window
		// without the status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.card_search);



		try{
			// Any exception from here through the address check, for example a failed view lookup,
			// falls to the catch at the end, which logs it and shows a toast instead of ending the
			// activity.
			mWebView = (WebView) findViewById(R.id.webview);
			mWebView.getSettings().setJavaScriptEnabled(true);

			mWebView.getSettings().setBuiltInZoomControls(true);
			mWebView.getSettings().setSupportZoom(true);
			mWebView.getSettings().setLoadWithOverviewMode(true);
			mWebView.getSettings().setUseWideViewPort(true);

			mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			mWebView.setScrollbarFadingEnabled(true);
			// A plain WebViewClient keeps link navigation inside this WebView instead of handing
			// links to a browser.
			mWebView.setWebViewClient(new WebViewClient());
			mWebView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int progress) {
					super.onProgressChanged(view, progress);

					// The bar is looked up on every callback; progress runs from 0 to 100, so the
					// bar stays visible while loading and is hidden only at exactly 100.
					ProgressBar loadingProgressBar = (ProgressBar)findViewById(R.id.progressBar1);
					loadingProgressBar.setProgress(progress);

					// Hide the progress bar once the page has fully loaded
					if (progress == 100) {
						loadingProgressBar.setVisibility(View.INVISIBLE);
					}else{
						loadingProgressBar.setVisibility(View.VISIBLE);

					}
				}
			});

			// PDF links are handed to an external viewer
			if(MTGLifeCounter.search_url.indexOf("pdf")>0){
				mWebView.getSettings().setJavaScriptEnabled(true);
				mWebView.getSettings().setAllowFileAccess(true);
				try
				{
					// Only a "pdf" found after the first character selects this branch; the
					// address goes to whichever app handles ACTION_VIEW, and this activity closes
					// right after the download toast.
					Intent intent = new Intent( Intent.ACTION_VIEW );
					intent.setData( Uri.parse( MTGLifeCounter.search_url ) );
					startActivity( intent );

					CharSequence PDF_DOWNLOAD = this.getString(R.string.PDF_DOWNLOAD);
					Toast toast = Toast.makeText(this, PDF_DOWNLOAD, Toast.LENGTH_LONG);
					toast.show();
					finish();
				}catch (ActivityNotFoundException e){
					// With no app able to open it, the activity stays open and nothing is loaded
					// into the WebView.
					Toast.makeText(this,
							"No Application Available to View PDF",
							Toast.LENGTH_SHORT).show();
				}
			}else{
				// Every other address, including one where "pdf" appears only at index 0, loads
				// directly in the WebView.
				mWebView.loadUrl(MTGLifeCounter.search_url);

			}


		}catch(Exception e){

			Log.e("Error locating", "Locate failed", e);

			Context context = getApplicationContext();
			CharSequence ERRORWEB = "Error accediendo a la web, inténtelo más tarde.";
			Toast toast = Toast.makeText(context, ERRORWEB, Toast.LENGTH_SHORT);
			toast.show();
		}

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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Check if the key event was the Back button and if there's history

		if (event.getAction() == KeyEvent.ACTION_DOWN){

			switch(keyCode)

			{

			case KeyEvent.KEYCODE_BACK:

				try{
					// Back is consumed in both cases: it steps back through the WebView history
					// while there is any, and finishes the activity only from the first page.
					if(mWebView.canGoBack() == true){

						mWebView.goBack();
					}else{

						finish();

					}
				}catch(Exception e){
					e.printStackTrace();
				}

				return true;

			}

		}

		// Other keys, and key events that are not a down action, get the default handling.
		return super.onKeyDown(keyCode, event);

	}
}
