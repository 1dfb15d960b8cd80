/*
 * Sets up process-wide state when the app starts. The constructor records the instance. onCreate
 * then fills the static context and Handler fields, gets the TransactionManager once, and makes
 * this object the default handler for uncaught exceptions. The framework calls attachBaseContext
 * before onCreate, and it installs MultiDex. The static getters return null until the step that
 * sets their field has run, so getContext, getHandler and getAppContext only work after onCreate.
 */
package com.prinevex.fmsc.employee.app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.prinevex.fmsc.employee.model.transaction.TransactionManager;

public class AppController extends Application implements Thread.UncaughtExceptionHandler  {

    private static Context context;
    private static AppController instance;

    private static AppController mApplication;
    private static Handler mApplicationHandler;
    private static Context mAppContext;

    private TransactionManager mTransactionManager;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static Context getContext() {
        return context;
    }

    public AppController() {
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;

        mApplication = this;
        // The no-argument Handler binds to the Looper of the thread running onCreate, so work
        // posted through getHandler runs on that thread.
        mApplicationHandler = new Handler();
        setAppContext(getApplicationContext());

        initialize();

        // The earlier handler must be read before this object replaces it. In the other order,
        // uncaughtException would pass each throwable back to itself.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);

    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
    }

    public static AppController getInstance() {
        return instance;
    }

    public static Handler getHandler() {
        return mApplicationHandler;
    }

    public static Context getAppContext() {
        return mAppContext;
    }

    public void setAppContext(Context appContext) {
        mAppContext = appContext;
    }
    private void initialize() {
        mTransactionManager = TransactionManager.getInstance(this);
    }

    public TransactionManager getTransactionManager() {
        return mTransactionManager;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Logs the throwable and passes it to the earlier handler, then ends the process with status 1.
        Log.e("AppController", "Uncaught exception on " + thread.getName(), ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
        System.exit(1);
    }
}
