package com.prinevex.fmsc.employee;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.app.AppController;
import com.prinevex.fmsc.employee.model.storage.LoginShared;
import com.prinevex.fmsc.employee.model.transaction.TransactionManager.DataType;
import com.prinevex.fmsc.employee.model.transaction.param.Param;
import com.prinevex.fmsc.employee.model.transaction.response.CsResponse;
import com.prinevex.fmsc.employee.model.transaction.response.CsSecondResponse;
import com.prinevex.fmsc.employee.model.transaction.response.CsVersionResponse;
import com.prinevex.fmsc.employee.model.transaction.response.OtpResponse;
import com.prinevex.fmsc.employee.model.util.PackageUtils;
import com.prinevex.fmsc.employee.model.util.SBus;
import com.prinevex.fmsc.employee.ui.activity.MainActivity;
import com.prinevex.fmsc.employee.ui.fragment.TrackingFragment;
import com.squareup.otto.Subscribe;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import server.TransportServer;

/**
 * Test helper: one transport service replacement for the whole run, started in-process on a free
 * port, with the app's fmsc.server setting pointed at it before the application makes its queue
 * (each test class calls reset() in its @BeforeClass and so starts from the seeded state);
 * the sign-in as LoginActivity does it, for tests that begin signed in; and a screen from home's drawer.
 */
public final class TestServer {

    private static TransportServer sServer;
    private static String sMessage;

    private TestServer() {
    }

    /** The running replacement, started at first use. */
    public static synchronized TransportServer get() throws Exception {
        if (sServer == null) {
            sServer = new TransportServer("stubs/server/data").start(0);
            System.setProperty("fmsc.server", "http://127.0.0.1:" + sServer.port());
        }
        return sServer;
    }

    /** The running replacement with its state seeded anew from the data files. */
    public static synchronized TransportServer reset() throws Exception {
        JsonObject data = get().data();
        JsonObject seeded = new TransportServer("stubs/server/data").data();
        for (String key : new ArrayList<>(data.keySet())) {
            data.remove(key);
        }
        for (String key : seeded.keySet()) {
            data.add(key, seeded.get(key));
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

    /** Sends a transaction through the app's TransactionManager and parses the decrypted reply. */
    public static <T> T send(DataType type, Param param, Class<T> payload) throws Exception {
        Object listener = new Object() {
            @Subscribe
            public void on(CsResponse response) {
                sMessage = response.getmMessage();
            }

            @Subscribe
            public void on(CsSecondResponse response) {
                sMessage = response.getmMessage();
            }

            @Subscribe
            public void on(CsVersionResponse response) {
                sMessage = response.getmMessage();
            }
        };
        sMessage = null;
        SBus.INST.register(listener);
        try {
            AppController.getInstance().getTransactionManager().startTransaction(type, param);
            waitFor(() -> sMessage != null);
        } finally {
            SBus.INST.unRegister(listener);
        }
        return new Gson().fromJson(PackageUtils.decrypt(AppController.getInstance(), sMessage), payload);
    }

    /** Signs in with the OTP the server made and stores the login as LoginActivity does. */
    public static OtpResponse signIn(String mobile) throws Exception {
        send(DataType.LOGIN, new Param(mobile), Object.class);
        String otp = get().data().getAsJsonObject("otps").get(mobile).getAsString();
        OtpResponse profile = send(DataType.OTP, new Param(mobile, otp, "device", "token", "28", "android"),
                OtpResponse.class);
        LoginShared.login(AppController.getInstance(), profile);
        return profile;
    }

    /**
     * Signs in as E101, opens home until its configuration reply has stored the flags and reasons,
     * picks the drawer entry (shown by those flags) and returns the screen it starts, home closed.
     */
    public static Intent fromDrawer(int item) throws Exception {
        signIn("9000000001");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> main.get().getSupportFragmentManager()
                .findFragmentById(R.id.content_container) instanceof TrackingFragment);
        Menu menu = ((NavigationView) main.get().findViewById(R.id.nav_view)).getMenu();
        assertTrue(menu.findItem(item).isVisible());
        menu.performIdentifierAction(item, 0);
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop().destroy();
        return next;
    }
}
