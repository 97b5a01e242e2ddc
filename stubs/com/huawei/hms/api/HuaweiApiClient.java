// Stand-in for the HMS SDK, not the real one: a client connection to the HMS services.
package com.huawei.hms.api;

import android.app.Activity;
import com.huawei.hms.StandIn;

public class HuaweiApiClient {
    /** The error code of a connection that an activity which is finishing cannot host. */
    public static final int ERROR_ACTIVITY_FINISHING = 13;

    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionFailed(int errorCode);
    }

    public void connect(Activity activity, ConnectionCallbacks callbacks) {
        StandIn.later(() -> {
            if (activity.isFinishing()) callbacks.onConnectionFailed(ERROR_ACTIVITY_FINISHING);
            else callbacks.onConnected();
        });
    }
}
