// Stand-in for the ad network's interstitial ad type, which this app only declares a field of.
// It shows no ads and is not the network's code.
package com.facebook.ads;

public class InterstitialAd {
}
