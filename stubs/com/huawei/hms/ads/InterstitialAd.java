// Stand-in for the HMS ads SDK, not the real one: an interstitial that closes as soon as it is shown.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import com.huawei.hms.StandIn;

public class InterstitialAd {
    private String adId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdParam adParam) {
        StandIn.later(() -> {
            loaded = !TextUtils.isEmpty(adId);
            if (loaded) adListener.onAdLoaded();
            else adListener.onAdFailed(StandIn.AD_LOAD_ERROR);
        });
    }

    public void show(Activity activity) {
        loaded = false;
        StandIn.later(adListener::onAdClosed);
    }
}
