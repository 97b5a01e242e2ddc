// Stand-in for the HMS ads SDK, not the real one: a splash that shows its slogan while it loads,
// then a plain coloured box until its display time ends.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import com.huawei.hms.StandIn;
import com.huawei.hms.ads.AdParam;

public class SplashView extends View {
    public static final long DISPLAY_MILLIS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public SplashView(Context context) {
        super(context);
    }

    public void setSloganResId(int sloganResId) {
        setBackgroundResource(sloganResId);
    }

    /** The stand-in plays no sound, so it takes no audio focus. */
    public void setAudioFocusType(int audioFocusType) {
    }

    /**
     * The orientation and the request are ignored here, whereas the HMS splash loads an ad suited
     * to that orientation.
     */
    public void load(String adId, int orientation, AdParam adParam, SplashAdLoadListener listener) {
        handler.post(() -> {
            if (TextUtils.isEmpty(adId)) {
                listener.onAdFailedToLoad(StandIn.AD_LOAD_ERROR);
                listener.onAdDismissed();
                return;
            }
            setBackgroundColor(0xFF5E35B1);
            listener.onAdLoaded();
            handler.postDelayed(listener::onAdDismissed, DISPLAY_MILLIS);
        });
    }

    /** Stops what is still to come and takes the view off the screen. */
    public void destroyView() {
        handler.removeCallbacksAndMessages(null);
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }

    public static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }
}
