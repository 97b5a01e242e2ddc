// Stand-in for the HMS ads SDK, not the real one: the stand-in's ads are still images, with no video.
package com.huawei.hms.ads;

public class VideoOperator {
    private VideoLifecycleListener videoLifecycleListener;

    public boolean hasVideo() {
        return false;
    }

    public VideoLifecycleListener getVideoLifecycleListener() {
        return videoLifecycleListener;
    }

    public void setVideoLifecycleListener(VideoLifecycleListener videoLifecycleListener) {
        this.videoLifecycleListener = videoLifecycleListener;
    }

    public static class VideoLifecycleListener {
        public void onVideoStart() {
        }

        public void onVideoPlay() {
        }

        public void onVideoEnd() {
        }
    }
}
