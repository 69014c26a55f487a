// Stand-in for the Yandex Mobile Ads SDK, not the real SDK.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

public class BannerAdView extends FrameLayout {
    private String adUnitId;
    private BannerAdEventListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(BannerAdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Answers at once without a request, loaded for any non-empty unit id; the real SDK loads over
     * the network and reports later.
     */
    public void loadAd(AdRequest request) {
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(adUnitId)) {
            listener.onAdFailedToLoad(new AdRequestError());
        } else {
            listener.onAdLoaded();
        }
    }

    public void destroy() {
        listener = null;
    }
}
