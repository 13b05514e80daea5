// Stand-in for the ad SDK's type of the same name (no registry serves the SDK): the object that
// downloads ads and sends them to its listeners.
package com.smaato.soma;

public interface AdDownloaderInterface {
}
