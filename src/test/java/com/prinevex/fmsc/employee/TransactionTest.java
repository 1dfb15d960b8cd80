package com.prinevex.fmsc.employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.google.gson.Gson;
import com.prinevex.fmsc.employee.app.AppController;
import com.prinevex.fmsc.employee.model.storage.LoginShared;
import com.prinevex.fmsc.employee.model.transaction.TransactionManager;
import com.prinevex.fmsc.employee.model.transaction.TransactionManager.DataType;
import com.prinevex.fmsc.employee.model.transaction.param.Param;
import com.prinevex.fmsc.employee.model.transaction.response.CsResponse;
import com.prinevex.fmsc.employee.model.transaction.response.CsSecondResponse;
import com.prinevex.fmsc.employee.model.transaction.response.CsVersionResponse;
import com.prinevex.fmsc.employee.model.transaction.response.LoginResponse;
import com.prinevex.fmsc.employee.model.transaction.response.OtpResponse;
import com.prinevex.fmsc.employee.model.transaction.response.PropertyResponse;
import com.prinevex.fmsc.employee.model.transaction.response.TransactionResult;
import com.prinevex.fmsc.employee.model.transaction.response.VersionResponse;
import com.prinevex.fmsc.employee.model.util.PackageUtils;
import com.prinevex.fmsc.employee.model.util.SBus;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.TransportServer;

/** Sign-in and start-up transactions as the app sends them, against the service replacement. */
@RunWith(RobolectricTestRunner.class)
public class TransactionTest {

    private static TransportServer sServer;
    private final Gson mGson = new Gson();
    private Object mReply;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = TestServer.get();
    }

    @Before
    public void register() {
        SBus.INST.register(this);
    }

    @After
    public void unregister() {
        SBus.INST.unRegister(this);
    }

    @Subscribe
    public void onLogin(CsResponse response) {
        mReply = response;
    }

    @Subscribe
    public void onOtp(CsSecondResponse response) {
        mReply = response;
    }

    @Subscribe
    public void onVersion(CsVersionResponse response) {
        mReply = response;
    }

    private <T> T send(DataType type, Param param, Class<T> payload) throws Exception {
        mReply = null;
        TransactionManager manager = ((AppController) RuntimeEnvironment.getApplication()).getTransactionManager();
        manager.startTransaction(type, param);
        TestServer.waitFor(() -> mReply != null);
        String message;
        if (mReply instanceof CsResponse) {
            assertEquals(TransactionResult.SUCCESS, ((CsResponse) mReply).getFetcherResult());
            message = ((CsResponse) mReply).getmMessage();
        } else if (mReply instanceof CsSecondResponse) {
            message = ((CsSecondResponse) mReply).getmMessage();
        } else {
            message = ((CsVersionResponse) mReply).getmMessage();
        }
        return mGson.fromJson(PackageUtils.decrypt(RuntimeEnvironment.getApplication(), message), payload);
    }

    @Test
    public void signInThenConfiguration() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String mobile = "9000000002";
        assertEquals("1", send(DataType.LOGIN, new Param(mobile), LoginResponse.class).getmStatus());
        String otp = sServer.data().getAsJsonObject("otps").get(mobile).getAsString();

        OtpResponse refused = send(DataType.OTP, new Param(mobile, "wrong", "device", "token", "28", "android"),
                OtpResponse.class);
        assertEquals("0", refused.getmStatus());

        OtpResponse profile = send(DataType.OTP, new Param(mobile, otp, "device", "token", "28", "android"),
                OtpResponse.class);
        assertEquals("1", profile.getmStatus());
        assertEquals("E102", profile.getmEmpId());
        assertNotNull(profile.getmSessionId());
        LoginShared.login(context, profile);

        VersionResponse version = send(DataType.APPVERSION,
                new Param(profile.getmEmpId(), profile.getmBranchId(), "28", profile.getmAutoId()), VersionResponse.class);
        assertEquals("1", version.getmStatus());
        String appVersion = null;
        for (PropertyResponse property : version.getPropertyDetails()) {
            if ("app_version".equals(property.getProperty_name())) {
                appVersion = property.getProperty_value();
            }
        }
        assertEquals("28", appVersion);
    }
}
