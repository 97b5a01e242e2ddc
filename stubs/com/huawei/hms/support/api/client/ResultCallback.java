// Stand-in for the HMS SDK, not the real one.
package com.huawei.hms.support.api.client;

public interface ResultCallback<R> {
    void onResult(R result);
}
