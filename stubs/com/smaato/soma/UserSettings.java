// Stand-in for the ad SDK's targeting settings (no registry serves the SDK). With no ad server
// there is nowhere to send the keywords, so they are accepted and dropped.
package com.smaato.soma;

public class UserSettings {

	public void setKeywordList(String keywordList) {
	}
}
