// Stand-in for the HMS ads SDK, not the real one: loads a native ad, which fails for an empty ad id.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.text.TextUtils;
import com.huawei.hms.StandIn;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;

public class NativeAdLoader {
    private final String adId;
    private final NativeAd.NativeAdLoadedListener loadedListener;
    private final AdListener adListener;

    private NativeAdLoader(Builder builder) {
        adId = builder.adId;
        loadedListener = builder.loadedListener;
        adListener = builder.adListener;
    }

    public void loadAd(AdParam adParam) {
        boolean app = StandIn.nextNativeAdIsApp;
        StandIn.nextNativeAdIsApp = false;
        StandIn.later(() -> {
            if (TextUtils.isEmpty(adId)) {
                if (adListener != null) adListener.onAdFailed(StandIn.AD_LOAD_ERROR);
            } else if (loadedListener != null) {
                loadedListener.onNativeAdLoaded(new NativeAd(adId, app, adListener));
            }
        });
    }

    public static class Builder {
        private final String adId;
        private NativeAd.NativeAdLoadedListener loadedListener;
        private AdListener adListener;

        public Builder(Context context, String adId) {
            this.adId = adId;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) {
            loadedListener = listener;
            return this;
        }

        public Builder setAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder setNativeAdOptions(NativeAdConfiguration options) {
            // The options are dropped here, unlike the HMS builder, which applies them to the ads
            // it loads.
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}
