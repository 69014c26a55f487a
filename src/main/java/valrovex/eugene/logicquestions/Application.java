/*
 * Initializes process-wide services at app start: AppMetrica analytics with API_KEY, a per-process
 * WebView data directory on Android 9 and later, then Yandex mobile ads with consent and age
 * restriction set.
 */
package valrovex.eugene.logicquestions;

import android.os.Build;
import android.webkit.WebView;

import androidx.multidex.MultiDexApplication;

import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.common.MobileAds;

import io.appmetrica.analytics.AppMetrica;
import io.appmetrica.analytics.AppMetricaConfig;

public class Application extends MultiDexApplication {
    private String API_KEY = "YOUR_APPMETRICA_API_KEY";

    @Override
    public void onCreate() {
        super.onCreate();
        // Creating an extended library configuration.
        AppMetricaConfig config = AppMetricaConfig.newConfigBuilder(API_KEY).build();
        // Initializing the AppMetrica SDK.
        AppMetrica.activate(this, config);

        // To avoid problems with the program calls with "WebView.setDataDirectorySuffix()"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            // The main process is named after the package; any other process gets its own WebView
            // data suffix, which must be set before WebView is first used there.
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        //Настройка получения рекламы от Яндекса
        MobileAds.setUserConsent(true);
        MobileAds.setAgeRestrictedUser(true);

        // The empty callback means nothing waits for ads to finish initializing.
        MobileAds.initialize(this, new InitializationListener() {
            @Override public void onInitializationCompleted() {
            }
        });
    }
}
