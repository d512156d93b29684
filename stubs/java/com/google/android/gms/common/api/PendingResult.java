// Stand-in for Google Play services: a sign-in service, not rebuilt. The result is already there
// and goes straight to the callback.
package com.google.android.gms.common.api;

public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
