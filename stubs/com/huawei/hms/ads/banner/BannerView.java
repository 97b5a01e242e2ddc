// Stand-in for the HMS ads SDK, not the real one: a banner that shows a plain coloured box of its
// ad size and reports clicks.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import com.huawei.hms.StandIn;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;

public class BannerView extends View {
    private String adId;
    private BannerAdSize bannerAdSize = BannerAdSize.BANNER_SIZE_360_57;
    private long bannerRefresh;
    private AdListener adListener;

    public BannerView(Context context) {
        super(context);
        setBackgroundColor(0xFF43A047);
        setOnClickListener(v -> {
            if (adListener != null) adListener.onAdClicked();
        });
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public BannerAdSize getBannerAdSize() {
        return bannerAdSize;
    }

    public void setBannerAdSize(BannerAdSize bannerAdSize) {
        this.bannerAdSize = bannerAdSize;
    }

    public long getBannerRefresh() {
        return bannerRefresh;
    }

    /**
     * The value is only stored here and nothing reloads, whereas the HMS banner refreshes its ad
     * at this interval in seconds.
     */
    public void setBannerRefresh(long bannerRefresh) {
        this.bannerRefresh = bannerRefresh;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdParam adParam) {
        StandIn.later(() -> {
            if (adListener == null) return;
            if (TextUtils.isEmpty(adId)) adListener.onAdFailed(StandIn.AD_LOAD_ERROR);
            else adListener.onAdLoaded();
        });
    }

    /** A destroyed banner reports nothing more. */
    public void destroy() {
        adListener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(bannerAdSize.getWidthPx(getContext()), widthMeasureSpec),
                resolveSize(bannerAdSize.getHeightPx(getContext()), heightMeasureSpec));
    }
}
