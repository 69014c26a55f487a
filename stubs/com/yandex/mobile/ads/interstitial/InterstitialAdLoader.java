// Stand-in for the Yandex Mobile Ads SDK, not the real SDK.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;

public class InterstitialAdLoader {
    private InterstitialAdLoadListener listener;

    public InterstitialAdLoader(Context context) {
    }

    public void setAdLoadListener(InterstitialAdLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Makes no network request: it posts success for any non-empty unit id and failure otherwise,
     * where the real SDK fetches an ad.
     */
    public void loadAd(AdRequestConfiguration configuration) {
        final boolean loaded = !TextUtils.isEmpty(configuration.getAdUnitId());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.onAdLoaded(new InterstitialAd());
                } else {
                    listener.onAdFailedToLoad(new AdRequestError());
                }
            }
        });
    }
}
