// Stand-in for AppMetrica, not the real SDK.
package io.appmetrica.analytics;

public final class AppMetricaConfig {
    private AppMetricaConfig() {
    }

    /**
     * Drops the API key, which the real builder keeps in the config.
     */
    public static Builder newConfigBuilder(String apiKey) {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        public AppMetricaConfig build() {
            return new AppMetricaConfig();
        }
    }
}
