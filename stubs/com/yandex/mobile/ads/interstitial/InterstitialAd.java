// Stand-in for the Yandex Mobile Ads SDK, not the real SDK.
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;

import com.yandex.mobile.ads.common.ImpressionData;

public class InterstitialAd {
    private InterstitialAdEventListener listener;

    InterstitialAd() {
    }

    public void setAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Shows nothing and fires shown, impression and dismissed at once, unlike the real full-screen
     * ad.
     */
    public void show(Activity activity) {
        final InterstitialAdEventListener l = listener;
        if (l != null) {
            l.onAdShown();
            l.onAdImpression(new ImpressionData());
            l.onAdDismissed();
        }
    }
}
