package com.google.android.gms.tasks;

/**
 * Stand-in for the Google Play services tasks library (play-services-tasks): the host (Robolectric)
 * has no Play services app.
 */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
