// Stand-in for Google Play services (com.google.android.gms.common.api): a result that is delivered
// later, on the main looper.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    /** The result is already known here, so the time limit is never reached. */
    public void setResultCallback(ResultCallback<? super R> callback, long time, TimeUnit unit) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
