// Stand-in for the ad SDK's targeting settings (no registry serves the SDK). With no ad server,
// the keywords are kept but nothing is sent.
package com.smaato.soma;

public class UserSettings {
	private String keywordList;

	public void setKeywordList(String keywordList) {
		this.keywordList = keywordList;
	}
}
