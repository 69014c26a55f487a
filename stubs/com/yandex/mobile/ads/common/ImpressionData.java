// Stand-in for the Yandex Mobile Ads SDK, not the real SDK.
package com.yandex.mobile.ads.common;

public final class ImpressionData {
}
