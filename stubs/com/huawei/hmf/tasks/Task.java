// Stand-in for the HMS SDK, not the real one: a result that arrives later on the main looper, to
// the listeners added in the meantime.
package com.huawei.hmf.tasks;

import com.huawei.hms.StandIn;
import com.huawei.hms.common.ApiException;
import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private final List<OnSuccessListener<T>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();

    /** Completes later with result, or fails with an ApiException of failureCode when that is not 0. */
    public static <T> Task<T> later(T result, int failureCode) {
        Task<T> task = new Task<>();
        StandIn.later(() -> task.complete(result, failureCode == 0 ? null : new ApiException(failureCode)));
        return task;
    }

    private void complete(T result, Exception failure) {
        if (failure == null) {
            for (OnSuccessListener<T> listener : successListeners) listener.onSuccess(result);
        } else {
            for (OnFailureListener listener : failureListeners) listener.onFailure(failure);
        }
    }

    /**
     * A listener added after the result has come is never called here, unlike the HMS Task, which
     * still delivers the result to it.
     */
    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        successListeners.add(listener);
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        return this;
    }
}
