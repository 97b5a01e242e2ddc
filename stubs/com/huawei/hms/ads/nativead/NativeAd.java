// Stand-in for the HMS ads SDK, not the real one: a native ad made from its ad id; an app ad
// (creative type 103) also offers an app.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.VideoOperator;

public class NativeAd {
    public static final int CREATIVE_TYPE_IMAGE = 101;
    public static final int CREATIVE_TYPE_APP = 103;

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    private final String title;
    private final AppInfo appInfo;
    private final VideoOperator videoOperator = new VideoOperator();
    private AdListener adListener;

    NativeAd(String adId, boolean app, AdListener adListener) {
        this.title = "Ad " + adId;
        this.appInfo = app ? new AppInfo("App " + adId, "com.huawei.standin." + adId) : null;
        this.adListener = adListener;
    }

    public String getTitle() {
        return title;
    }

    public String getAdSource() {
        // The label is fixed here, whereas the HMS ad names the source its server sent.
        return "HMS stand-in";
    }

    public String getCallToAction() {
        return appInfo != null ? "Install" : "Open";
    }

    public int getCreativeType() {
        return appInfo != null ? CREATIVE_TYPE_APP : CREATIVE_TYPE_IMAGE;
    }

    public MediaContent getMediaContent() {
        return new MediaContent(appInfo != null ? 0xFFFB8C00 : 0xFF00897B);
    }

    public VideoOperator getVideoOperator() {
        return videoOperator;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void showAppDetailPage(Context context) {
        appInfo.showPage(context, "detail");
    }

    void click() {
        if (adListener != null) adListener.onAdClicked();
    }

    /** A destroyed ad reports no more clicks. */
    public void destroy() {
        adListener = null;
    }
}
