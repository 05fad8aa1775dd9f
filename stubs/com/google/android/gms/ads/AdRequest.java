/*
 * Stand-in for the ad service's request (Google Mobile Ads): an empty request for AdView.loadAd.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
