// Stand-in for the HMS SDK, not the real one: the buoy keeps only whether its float window is shown.
package com.huawei.hms.jos.games;

import com.huawei.hms.StandIn;

public class BuoyClient {
    public void showFloatWindow() {
        StandIn.buoyShown = true;
    }

    public void hideFloatWindow() {
        StandIn.buoyShown = false;
    }
}
