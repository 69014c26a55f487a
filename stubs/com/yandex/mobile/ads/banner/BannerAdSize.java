// Stand-in for the Yandex Mobile Ads SDK, not the real SDK.
package com.yandex.mobile.ads.banner;

import android.content.Context;

public final class BannerAdSize {
    private BannerAdSize() {
    }

    public static BannerAdSize stickySize(Context context, int width) {
        return new BannerAdSize();
    }
}
