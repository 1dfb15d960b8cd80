package com.prinevex.fmsc.employee.model.transaction;

import android.os.Handler;

import com.android.volley.Request;
import com.android.volley.Response;

/**
 * The base transaction interface.
 *
 * @param <P> The parameters to be send to server
 * @param <T> The response type.
 */

public interface ITransaction<P, T> extends Response.Listener<T>,
        Response.ErrorListener, Runnable {
    /**
     * Volley will execute the request.
     */
    int EXECUTE_IN_VOLLEY_THREAD = 1;

    /**
     * This transaction must be executed on a
     * worker thread. For eg. when using other libraries or for DB access operation.
     * Transactions of this type, can block the volley thread, hence you can create your own
     * worker threads and define this mode of execution.
     */
    int EXECUTE_IN_WORKER_THREAD = 2;

    /**
     * Execution mode for the main thread.
     */
    int EXECUTE_IN_MAIN_THREAD = 3;

    /**
     * Callback to the transaction that it will be executed now.
     */
    int onPreExecute();

    /**
     * Get Volley request object
     * @return get volley request.
     */
    Request<T> getVolleyRequest();

    /**
     * Set the parameters of the transaction.
     * @param param Parameters required for calling the network.
     */
    void setParams(P param);

    /**
     * Set the response handler for the transaction thread.
     * @param responseHandler The handler corresponding to thread that posts the response
     *                        back to the UI thread.
     */
    void setResponseHandler(Handler responseHandler);
}
