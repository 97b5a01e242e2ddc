// Stand-in for the HMS ads SDK, not the real one.
package com.huawei.hms.ads.nativead;

public class NativeAdConfiguration {
    public static class Builder {
        public Builder setChoicesPosition(int choicesPosition) {
            // The position is ignored here, whereas the HMS builder places the ad choices icon
            // there.
            return this;
        }

        public NativeAdConfiguration build() {
            return new NativeAdConfiguration();
        }
    }
}
