/*
 * Turns a DataType key into a fresh transaction object and runs it through either a shared Volley
 * request queue or a small worker thread pool. startTransaction looks up the class registered for
 * the key and creates an instance. It hands that instance the caller's parameter and the shared
 * response handler, then asks onPreExecute which execution mode to use. Transactions report
 * results by sending a Message to that handler, which posts each non-null result on the SBus event
 * bus, so callers receive results as bus events rather than return values. The instance must first
 * be created with getInstance(Context), because the no-argument getInstance only returns what that
 * call stored.
 */
package com.prinevex.fmsc.employee.model.transaction;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.prinevex.fmsc.employee.model.transaction.request.AdhocListTransaction;
import com.prinevex.fmsc.employee.model.transaction.request.AdhocReqTransaction;
import com.prinevex.fmsc.employee.model.transaction.request.AdhocTimeTransaction;
import com.prinevex.fmsc.employee.model.transaction.request.FeedbackListTransaction;
import com.prinevex.fmsc.employee.model.transaction.request.LoginTransaction;
import com.prinevex.fmsc.employee.model.transaction.request.LogoutTransaction;
import com.prinevex.fmsc.employee.model.transaction.request.NoShowTransaction;
import com.prinevex.fmsc.employee.model.transaction.request.NotificationTransaction;
import com.prinevex.fmsc.employee.model.transaction.request.OtpTransaction;
import com.prinevex.fmsc.employee.model.transaction.request.PanicTransaction;
import com.prinevex.fmsc.employee.model.transaction.request.PickupPointTransaction;
import com.prinevex.fmsc.employee.model.transaction.request.ProfileUpdateTransaction;
import com.prinevex.fmsc.employee.model.transaction.request.RatingTransaction;
import com.prinevex.fmsc.employee.model.transaction.request.RidesTransaction;
import com.prinevex.fmsc.employee.model.transaction.request.SafeDropTransaction;
import com.prinevex.fmsc.employee.model.transaction.request.ShuttleBookingTransaction;
import com.prinevex.fmsc.employee.model.transaction.request.ShuttleCancelTransaction;
import com.prinevex.fmsc.employee.model.transaction.request.ShuttleFixedRouteTransaction;
import com.prinevex.fmsc.employee.model.transaction.request.ShuttleRidesTransaction;
import com.prinevex.fmsc.employee.model.transaction.request.SupportTransaction;
import com.prinevex.fmsc.employee.model.transaction.request.SupportUpdateTransaction;
import com.prinevex.fmsc.employee.model.transaction.request.TrackTransaction;
import com.prinevex.fmsc.employee.model.transaction.request.TrackingTransaction;
import com.prinevex.fmsc.employee.model.transaction.request.VersionTransaction;
import com.prinevex.fmsc.employee.model.transaction.request.WayPointTransaction;
import com.prinevex.fmsc.employee.model.transaction.request.WeekRosterEditTransaction;
import com.prinevex.fmsc.employee.model.transaction.request.WeekRosterSubmitTransaction;
import com.prinevex.fmsc.employee.model.transaction.request.WeekRosterTimeTransaction;
import com.prinevex.fmsc.employee.model.util.SBus;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The transaction manager class.
 * <p/>
 * <p>This is a singleton class.</p>
 */

public final class TransactionManager {

    /**
     * The transaction manager instance.
     */
    private static TransactionManager sTransactionManager;

    /**
     * The response handler responsible for delivering responses to the event bus.
     */
    private static final Handler mResponseHandler = new Handler() {
        // Runs on the Looper of the thread that initialized this class, because the no-argument
        // Handler constructor binds to the current thread's Looper;
        // AbstractTransaction.deliverResponse puts the response in msg.obj and sends it here.
        @Override
        public void handleMessage(Message msg) {
            // A transaction that delivers null produces no event, so subscribers never receive a
            // null post.
            if (msg.obj != null) {
                // post it on the event bus.
                SBus.INST.post(msg.obj);
            }
        }
    };

    /**
     * Volley Request queue.
     */
    private RequestQueue mRequestQueue;

    /**
     * Fetcher class maps.
     */
    private final Map<DataType, Class<? extends ITransaction<?,?>>> mFetcherMap =
            new HashMap<DataType, Class<? extends ITransaction<?,?>>>();


    /**
     * The worker thread pool. Used when callee specifies that some request is to be
     * executed in worker thread.
     */
    private final ExecutorService mThreadPoolExecutor = Executors.newFixedThreadPool(5, new ThreadFactory() {
        // Counts created threads, so pool threads are named TransactionThread-1,
        // TransactionThread-2 and so on in creation order, and a replacement thread takes the next
        // number.
        private final AtomicInteger atomicInteger = new AtomicInteger();
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable,
                    "TransactionThread-"+atomicInteger.incrementAndGet());
        }
    });

    /**
     * Keys of mFetcherMap; initialize registers a class for every one of the 28 values, so a value
     * added without a matching put makes getFetcherInstance return null for it.
     */
    public static enum DataType {
        NOSHOW, LOGOUT, SAFE_DROP, TRACKING, APPVERSION, RATING, PANIC,FEEDBACK_LIST,RIDES,
        SUPPORT, LOGIN, OTP,PROFILEUPDATE,NOTIFICATION,SUPPORTUPDATE,ADHOCTIME,
        ADHOC,ADHOCLIST,WEEKROSTERREQ,WEEKROSTERSUBMIT,WEEKROSTEREDIT,FIXEDROUTE,WAYPOINT
        ,TRACKING_SHUTTLE,SHUTTLE_BOOKING,SHUTTLE_RIDES,SHUTTLE_CANCEL,PICKUP_POINT
    }


    /**
     * Private so that instances come only from getInstance(Context); the map and the queue are
     * both ready before the constructor returns.
     */
    private TransactionManager(Context context) {
        initialize(context);
    }

    /**
     * Get the transaction manager instance, creating it on first use.
     */
    public static TransactionManager getInstance(Context context) {
        // The first caller's Context is the one used to build the request queue; later calls
        // ignore their Context and return the same instance.
        if (sTransactionManager == null) {
            sTransactionManager = new TransactionManager(context);
        }
        return sTransactionManager;
    }

    /**
     * Get the transaction manager instance, if already created.
     * @return The transaction manger instance.
     */
    public static TransactionManager getInstance() {
        // Returns null until getInstance(Context) has run once.
        return sTransactionManager;
    }

    /**
     * Several keys map to classes with different names, such as TRACKING to TrackTransaction and
     * TRACKING_SHUTTLE to TrackingTransaction, so trace a key through this table rather than by
     * name.
     */
    private void initialize(Context context) {
        mFetcherMap.put(DataType.LOGIN,LoginTransaction.class);
        mFetcherMap.put(DataType.OTP,OtpTransaction.class);
        mFetcherMap.put(DataType.PROFILEUPDATE,ProfileUpdateTransaction.class);
        mFetcherMap.put(DataType.APPVERSION, VersionTransaction.class);
        mFetcherMap.put(DataType.TRACKING, TrackTransaction.class);
        mFetcherMap.put(DataType.PANIC,PanicTransaction.class);
        mFetcherMap.put(DataType.RIDES, RidesTransaction.class);
        mFetcherMap.put(DataType.NOSHOW,NoShowTransaction.class);
        mFetcherMap.put(DataType.SAFE_DROP,SafeDropTransaction.class);
        mFetcherMap.put(DataType.FEEDBACK_LIST, FeedbackListTransaction.class);
        mFetcherMap.put(DataType.RATING,RatingTransaction.class);
        mFetcherMap.put(DataType.SUPPORT,SupportTransaction.class);
        mFetcherMap.put(DataType.SUPPORTUPDATE,SupportUpdateTransaction.class);
        mFetcherMap.put(DataType.NOTIFICATION,NotificationTransaction.class);
        mFetcherMap.put(DataType.LOGOUT,LogoutTransaction.class);
        mFetcherMap.put(DataType.ADHOCTIME, AdhocTimeTransaction.class);
        mFetcherMap.put(DataType.ADHOC,AdhocReqTransaction.class);
        mFetcherMap.put(DataType.ADHOCLIST,AdhocListTransaction.class);
        mFetcherMap.put(DataType.WEEKROSTERREQ,WeekRosterTimeTransaction.class);
        mFetcherMap.put(DataType.WEEKROSTERSUBMIT,WeekRosterSubmitTransaction.class);
        mFetcherMap.put(DataType.WEEKROSTEREDIT,WeekRosterEditTransaction.class);
        mFetcherMap.put(DataType.FIXEDROUTE, ShuttleFixedRouteTransaction.class);
        mFetcherMap.put(DataType.WAYPOINT,WayPointTransaction.class);
        mFetcherMap.put(DataType.TRACKING_SHUTTLE,TrackingTransaction.class);
        mFetcherMap.put(DataType.SHUTTLE_BOOKING,ShuttleBookingTransaction.class);
        mFetcherMap.put(DataType.SHUTTLE_RIDES,ShuttleRidesTransaction.class);
        mFetcherMap.put(DataType.SHUTTLE_CANCEL,ShuttleCancelTransaction.class);
        mFetcherMap.put(DataType.PICKUP_POINT,PickupPointTransaction.class);
        // The request queue is created once here and shared by all Volley-mode transactions.
        // The system property fmsc.server (e.g. http://127.0.0.1:8080) replaces each request URL's
        // scheme and host; unset, the URLs stand as the transactions give them.
        final String server = System.getProperty("fmsc.server");
        mRequestQueue = server == null ? Volley.newRequestQueue(context) : Volley.newRequestQueue(context,
                new HurlStack(url -> server + url.substring(url.indexOf('/', url.indexOf("//") + 2))));
    }

    /**
     * Start the transaction.
     * @param dataType The datatype to be fetched.
     * @param param    The associated parameters.
     */
    public void startTransaction(final DataType dataType, final Object param) {
        // A new transaction object is created on every call, so no state carries over between
        // transactions of the same type.
        final ITransaction<?,?> fetcher = getFetcherInstance(dataType);

        // warning. When a fetcher instance is retrieved, than type information is lost.
        // Since that type information is not important here.
        // So do not worry about suppressing the warnings.
        ((ITransaction) fetcher).setParams(param);

        // The params and the handler are set before onPreExecute, so getVolleyRequest or run can
        // already read them when they are invoked below.
        fetcher.setResponseHandler(mResponseHandler);

        // AbstractTransaction returns EXECUTE_IN_VOLLEY_THREAD unless a subclass overrides it.
        int execMode = fetcher.onPreExecute();
        // Only modes 1 and 2 have cases; EXECUTE_IN_MAIN_THREAD or any other value matches
        // neither, so the transaction is neither queued nor run.
        switch (execMode) {
            case ITransaction.EXECUTE_IN_VOLLEY_THREAD: {
                Request volleyRequest = fetcher.getVolleyRequest();
                // A transaction that keeps AbstractTransaction's getVolleyRequest, which returns
                // null, is not sent and produces no event.
                if (volleyRequest != null) {
                    mRequestQueue.add(volleyRequest);
                }
            }
            break;
            // The transaction's run executes on a pool thread, but its result still goes through
            // the handler, so handleMessage runs on the handler's Looper thread rather than on the
            // pool thread.
            case ITransaction.EXECUTE_IN_WORKER_THREAD: {
                mThreadPoolExecutor.execute(fetcher);
            }
            break;
        }
    }

    /**
     * Instantiates by reflection, so every registered class needs an accessible no-argument
     * constructor.
     */
    private ITransaction<?, ?> getFetcherInstance(final DataType type) {
        Class<? extends ITransaction<?, ?>> cls = mFetcherMap.get(type);
        if (cls != null) {
            try {
                return cls.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // Reached for a key with no registered class, or after instantiation threw and its stack
        // trace was printed.
        return null;
    }

    /**
     * Exposes the same queue that Volley-mode transactions use, which is built with the rewriting
     * stack when fmsc.server is set.
     */
    public RequestQueue getVolleyQueue() {
        return mRequestQueue;
    }
}
