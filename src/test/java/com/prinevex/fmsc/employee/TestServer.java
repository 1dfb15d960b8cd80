package com.prinevex.fmsc.employee;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import server.TransportServer;

/**
 * Test helper: one transport service replacement for the whole run, started in-process on a free
 * port, with the app's fmsc.server setting pointed at it before the application makes its queue.
 */
public final class TestServer {

    private static TransportServer sServer;

    private TestServer() {
    }

    public static synchronized TransportServer get() throws Exception {
        if (sServer == null) {
            sServer = new TransportServer("stubs/server/data").start(0);
            System.setProperty("fmsc.server", "http://127.0.0.1:" + sServer.port());
        }
        return sServer;
    }

    /** Idles the main looper, where Volley delivers the replies, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
