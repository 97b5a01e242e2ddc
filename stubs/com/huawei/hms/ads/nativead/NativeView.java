// Stand-in for the HMS ads SDK, not the real one: the layout that shows a native ad; a click on it
// or on its call-to-action reports the ad's click.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import com.huawei.hms.ads.AppDownloadButton;

public class NativeView extends RelativeLayout {
    private MediaView mediaView;
    private View titleView;
    private View adSourceView;
    private View callToActionView;

    public NativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public View getTitleView() {
        return titleView;
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }

    public View getAdSourceView() {
        return adSourceView;
    }

    public void setAdSourceView(View adSourceView) {
        this.adSourceView = adSourceView;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View callToActionView) {
        this.callToActionView = callToActionView;
    }

    public void setNativeAd(NativeAd ad) {
        OnClickListener click = v -> ad.click();
        setOnClickListener(click);
        if (callToActionView != null) callToActionView.setOnClickListener(click);
    }

    /** Takes the download button; the project registers one for an app ad only. */
    public boolean register(AppDownloadButton appDownloadButton) {
        // Always succeeds and ignores the button, whereas the HMS view can return false and
        // otherwise ties the button to the shown app ad.
        return true;
    }
}
