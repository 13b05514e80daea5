// Stand-in for the ad SDK's type of the same name (no registry serves the SDK).
package com.smaato.soma;

public enum ErrorCode {
	/**
	 * Only success exists here; the SDK's enum also has failure codes.
	 */
	NO_ERROR
}
