// Stand-in for the ad SDK's ad settings (no registry serves the SDK). With no ad server there is
// nowhere to send the ids, so they are accepted and dropped.
package com.smaato.soma;

public class AdSettings {

	public void setPublisherId(int publisherId) {
	}

	public void setAdspaceId(int adspaceId) {
	}
}
