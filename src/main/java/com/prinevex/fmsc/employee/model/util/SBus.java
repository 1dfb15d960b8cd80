package com.prinevex.fmsc.employee.model.util;

import com.squareup.otto.Bus;

/**
 * The app's event bus: transaction replies are posted here on the main thread and reach the
 * screens registered for their class.
 */
public enum SBus {
    INST;

    private final Bus mBus = new Bus();

    public void post(Object event) {
        mBus.post(event);
    }

    public void register(Object subscriber) {
        mBus.register(subscriber);
    }

    public void unRegister(Object subscriber) {
        mBus.unregister(subscriber);
    }
}
