// Stand-in for the ad SDK's ad settings (no registry serves the SDK). With no ad server, the ids
// are kept but nothing is sent.
package com.smaato.soma;

public class AdSettings {
	private int publisherId;
	private int adspaceId;

	public void setPublisherId(int publisherId) {
		this.publisherId = publisherId;
	}

	public void setAdspaceId(int adspaceId) {
		this.adspaceId = adspaceId;
	}
}
