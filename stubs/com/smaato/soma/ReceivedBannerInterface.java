// Stand-in for the ad SDK's type of the same name (no registry serves the SDK): one loaded ad.
package com.smaato.soma;

public interface ReceivedBannerInterface {
	ErrorCode getErrorCode();
}
