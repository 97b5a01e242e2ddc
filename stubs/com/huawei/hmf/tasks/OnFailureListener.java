// Stand-in for the HMS SDK, not the real one.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
