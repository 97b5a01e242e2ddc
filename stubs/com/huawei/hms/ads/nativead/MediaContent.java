// Stand-in for the HMS ads SDK, not the real one: an ad's still image, a plain colour.
package com.huawei.hms.ads.nativead;

public class MediaContent {
    final int color;

    MediaContent(int color) {
        this.color = color;
    }
}
