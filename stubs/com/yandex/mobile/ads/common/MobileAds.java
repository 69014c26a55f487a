// Stand-in for the Yandex Mobile Ads SDK, not the real SDK.
package com.yandex.mobile.ads.common;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void setUserConsent(boolean consent) {
    }

    public static void setAgeRestrictedUser(boolean ageRestricted) {
    }

    public static void initialize(Context context, InitializationListener listener) {
        listener.onInitializationCompleted();
    }
}
