// Stand-in for AppMetrica, not the real SDK.
package io.appmetrica.analytics;

import android.content.Context;

public final class AppMetrica {
    private AppMetrica() {
    }

    public static void activate(Context context, AppMetricaConfig config) {
    }
}
