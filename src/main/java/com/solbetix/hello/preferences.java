/*
 * Shows the settings screen from an XML resource through the framework's PreferenceActivity.
 */
package com.solbetix.hello;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen. It shows res/xml/preferences.xml, whose values are stored in the default
 * shared preferences that MTGLifeCounter reads in onResume.
 */
public class preferences extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs super.onCreate first, because that call creates the preference manager this one
		// uses.
		addPreferencesFromResource(R.xml.preferences);
	}
}
