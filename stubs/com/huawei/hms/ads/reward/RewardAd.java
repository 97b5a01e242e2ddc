// Stand-in for the HMS ads SDK, not the real one: a rewarded ad that is watched to its end as soon
// as it is shown.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import com.huawei.hms.StandIn;
import com.huawei.hms.ads.AdParam;

public class RewardAd {
    private final String adId;
    private boolean loaded;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    public void loadAd(AdParam adParam, RewardAdLoadListener listener) {
        StandIn.later(() -> {
            loaded = !TextUtils.isEmpty(adId);
            if (loaded) listener.onRewardedLoaded();
            else listener.onRewardAdFailedToLoad(StandIn.AD_LOAD_ERROR);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
        loaded = false;
        // Runs even when nothing was loaded and never calls onRewardAdFailedToShow, which the HMS
        // ad can call.
        StandIn.later(() -> {
            listener.onRewardAdOpened();
            listener.onRewarded(new Reward());
            listener.onRewardAdClosed();
        });
    }
}
