package com.prinevex.fmsc.employee.model.transaction;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.prinevex.fmsc.employee.app.AppController;

/**
 * An abstract transaction class that can be inherited to defined custom transactions.
 *
 * @param <P> The parameter required for sending request.
 * @param <T> The response parameter to be send once we receive it from the server.
 */

public abstract class AbstractTransaction<P, T> implements ITransaction<P, T> {
    private P mParam;

    private Handler mResponseHandler;

    @Override
    public void setParams(P param) {
        this.mParam = param;
    }

    protected P getParams() {
        return this.mParam;
    }

    @Override
    public void setResponseHandler(Handler responseHandler) {
        this.mResponseHandler = responseHandler;
    }

    /**
     * Requires setResponseHandler to have been called first. The message targets that handler, so
     * the response is handled on the handler's thread rather than the caller's.
     */
    protected void deliverResponse(T response) {
        Message msg = Message.obtain(mResponseHandler);
        msg.obj = response;
        mResponseHandler.sendMessage(msg);
    }

    protected Context getContext() {
        return AppController.getInstance();
    }

    /**
     * Defaults to Volley mode, but getVolleyRequest returns null here, so a subclass must override
     * it or nothing is queued.
     */
    @Override
    public int onPreExecute() {
        return EXECUTE_IN_VOLLEY_THREAD;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    @Override
    public void run() {

    }

    @Override
    public Request<T> getVolleyRequest() {
        return null;
    }

    @Override
    public void onResponse(T response) {

    }
}
