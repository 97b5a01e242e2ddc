// Stand-in for the HMS ads SDK, not the real one: an app ad's download button, shown in its
// normal state.
package com.huawei.hms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class AppDownloadButton extends Button {
    public AppDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAppDownloadButtonStyle(AppDownloadButtonStyle style) {
        setTextColor(style.normalStyle.getTextColor());
        setBackground(style.normalStyle.getBackground());
    }

    public void refreshAppStatus() {
        // The text is fixed here, whereas the HMS button shows the offered app's actual status.
        setText("Install");
    }
}
