// Stand-in for Google Play services tasks, used by the Firebase Auth stand-in.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
