// Stand-in for the Yandex Mobile Ads SDK, not the real SDK.
package com.yandex.mobile.ads.rewarded;

public final class Reward {
    private final int amount;

    Reward(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
