// Stand-in for the HMS SDK, not the real one: a result that its callback gets later on the main looper.
package com.huawei.hms.support.api.client;

import com.huawei.hms.StandIn;

public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        StandIn.later(() -> callback.onResult(result));
    }
}
