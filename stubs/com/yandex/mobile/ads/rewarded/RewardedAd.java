// Stand-in for the Yandex Mobile Ads SDK, not the real SDK.
package com.yandex.mobile.ads.rewarded;

import android.app.Activity;

import com.yandex.mobile.ads.common.ImpressionData;

public class RewardedAd {
    private RewardedAdEventListener listener;

    RewardedAd() {
    }

    public void setAdEventListener(RewardedAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Shows nothing and grants a fixed reward of 5 at once, unlike a real ad the user watches.
     */
    public void show(Activity activity) {
        final RewardedAdEventListener l = listener;
        if (l != null) {
            l.onAdShown();
            l.onAdImpression(new ImpressionData());
            l.onRewarded(new Reward(5));
            l.onAdDismissed();
        }
    }
}
