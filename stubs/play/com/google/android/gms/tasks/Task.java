package com.google.android.gms.tasks;

/**
 * Stand-in for the Google Play services tasks library (play-services-tasks): the host (Robolectric)
 * has no Play services app, and only this small part of the library is called.
 * A task here is created already completed with its result.
 */
public class Task<TResult> {

    private final TResult mResult;

    public Task(TResult result) {
        mResult = result;
    }

    public boolean isSuccessful() {
        return true;
    }

    public TResult getResult() {
        return mResult;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }
}
