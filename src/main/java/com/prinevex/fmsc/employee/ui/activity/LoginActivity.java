/*
 * Logs an employee in with two requests from one screen. The first submit, with the OTP field
 * empty, sends only the 10-digit number; a status-one reply locks the number field and shows the
 * OTP field. The second submit sends the number, OTP, device details, FCM token and version code,
 * and a status-one reply saves the login and opens MainActivity in a new task. Requests go through
 * the TransactionManager, and replies come back on the SBus bus to the two subscriber methods,
 * which receive them only between onStart and onStop. An SMS broadcast can fill in the OTP, and a
 * text watcher makes submit clickable once the OTP has more than three characters.
 */
package com.prinevex.fmsc.employee.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.app.AppController;
import com.prinevex.fmsc.employee.model.storage.LoginShared;
import com.prinevex.fmsc.employee.model.transaction.TransactionManager;
import com.prinevex.fmsc.employee.model.transaction.param.Param;
import com.prinevex.fmsc.employee.model.transaction.response.CsResponse;
import com.prinevex.fmsc.employee.model.transaction.response.CsSecondResponse;
import com.prinevex.fmsc.employee.model.transaction.response.LoginResponse;
import com.prinevex.fmsc.employee.model.transaction.response.OtpResponse;
import com.prinevex.fmsc.employee.model.util.ConnectionUtils;
import com.prinevex.fmsc.employee.model.util.PackageUtils;
import com.prinevex.fmsc.employee.model.util.SBus;
import com.prinevex.fmsc.employee.ui.base.BaseActivity;
import com.prinevex.fmsc.employee.ui.util.DisplayUtil;
import com.prinevex.fmsc.employee.ui.util.WakeLocker;
import com.squareup.otto.Subscribe;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.login_username)
    EditText _mailMobileText;

    @BindView(R.id.otpmessage)
    EditText _otpmessageText;

    @BindView(R.id.login_submit_btn)
    Button mLoginSubmit;

    @BindView(R.id.coordinatorLayout)
    protected CoordinatorLayout coordinatorLayout;
    /**
     * Created in onCreate, registered in onCreate and again in onStart, and unregistered in
     * onStop.
     */
    IntentFilter filter;
    BroadcastReceiver receiver;
    String Str_OTP;
    /**
     * Stays null until the token task succeeds, so an OTP request sent before then carries a null
     * token.
     */
    String fcm;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        mLoginSubmit.setOnClickListener(this);
        _otpmessageText.addTextChangedListener(otpWatcher);

        //Check SMS Broadcaster for Auto Fill OTP
        filter = new IntentFilter(getString(R.string.str_sms_read));
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundleObj = intent.getExtras();
                // The OTP is read from the extra whose key is the str_value string resource.
                Str_OTP = bundleObj.getString(getString(R.string.str_value));
                if (Str_OTP != null) {
                    // Restores the submit label and makes it clickable, which login success
                    // disabled.
                    mLoginSubmit.setText(R.string.lbl_submit);
                    mLoginSubmit.setClickable(true);
                    _otpmessageText.setText(Str_OTP);
                }
            }
        };

        // The overload that takes flags exists from API 26, so older versions use the call without
        // flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        fetchFcmToken();
    }

    public void fetchFcmToken() {
        // A one-element array lets the anonymous listener store the token, since Java lets inner
        // classes capture only effectively final locals.
        final String[] token = {""};
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // If the task fails, fcm keeps its previous value.
                if (task.isSuccessful()) {
                    token[0] = task.getResult();//new token

                    Log.e("AppConstants", "onComplete: new Token got");
                    fcm = token[0];
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_submit_btn:
                signin();
                break;
        }
    }

    public void signin() {
        if (!validate()) {
            return;
        }
        String strUsername = _mailMobileText.getText().toString();
        String strOTP = _otpmessageText.getText().toString();
        // Any text in the OTP field selects the verification request; an empty field requests an
        // OTP for the number.
        if (_otpmessageText.getText().length() > 0 && _otpmessageText != null) {
            if (ConnectionUtils.isNetworkAvailable(getApplicationContext())) {
                // The version code is sent as a string in the request.
                int versionCode = DisplayUtil.getAppVersionCode(getApplicationContext());
                // The progress bar is removed in empLoginResponse or empOtpResponse when the reply
                // arrives.
                creatProgressbar();
                AppController.getInstance().getTransactionManager()
                        .startTransaction(TransactionManager.DataType.OTP, new Param(strUsername, strOTP, ConnectionUtils.getDeviceDetails(), fcm, String.valueOf(versionCode), getString(R.string.str_android)));
            } else {
                snackBar(getString(R.string.error_msg_network_problem));
            }

        } else {
            if (ConnectionUtils.isNetworkAvailable(getApplicationContext())) {
                creatProgressbar();
                AppController.getInstance().getTransactionManager()
                        .startTransaction(TransactionManager.DataType.LOGIN, new Param(strUsername));
            } else {
                snackBar(getString(R.string.error_msg_network_problem));
            }
        }
    }

    public void onSigninFailed() {
        Toast.makeText(getBaseContext(), getString(R.string.str_login_error), Toast.LENGTH_LONG).show();
        mLoginSubmit.setEnabled(true);
    }

    public boolean validate() {
        boolean valid = true;
        String strUsername = _mailMobileText.getText().toString();
        // Only the length is checked: exactly 10 characters pass, so "98765" fails, and non-digits
        // are not rejected here.
        if (strUsername.isEmpty() || strUsername.length() != 10) {
            snackBar(getString(R.string.str_mobile_validation));
            valid = false;
        } else {
            // Clears any error shown earlier on the number field.
            _mailMobileText.setError(null);
        }
        return valid;
    }

    private void snackBar(String message) {
        Snackbar bar = Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG);
        bar.getView().
                setBackgroundColor(
                        getApplicationContext().
                                getResources().
                                getColor(R.color.p));
        bar.show();
    }

    @Subscribe
    public void empLoginResponse(CsResponse csObject) {
        removeProgressbar();
        switch (csObject.getFetcherResult()) {
            case FAIL:
                Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                break;
            case NO_NETWORK_CONNECTION:
                snackBar(getString(R.string.error_msg_network_problem));
                break;
            case SUCCESS:
                if (csObject != null) {
                    String data;
                    try {
                        // The message arrives encrypted. Decrypt or parse failures show the
                        // invalid-response message, and the screen stays as it was once the
                        // progress bar is removed.
                        data = PackageUtils.decrypt(this, csObject.getmMessage());
                        LoginResponse loginResponse = new Gson().fromJson(data, LoginResponse.class);
                        // The status is compared, ignoring case, with the status_one string
                        // resource.
                        if (loginResponse.getmStatus().equalsIgnoreCase(getString(R.string.status_one))) {
                            mLoginSubmit.setText(R.string.otpverify_submit);
                            // Submit stays unclickable until the OTP watcher or the SMS receiver
                            // enables it again.
                            mLoginSubmit.setClickable(false);
                            _mailMobileText.setEnabled(false);
                            _otpmessageText.setVisibility(View.VISIBLE);
                            _otpmessageText.requestFocus();
                            _otpmessageText.setVisibility(View.VISIBLE);
                        } else {
                            snackBar(loginResponse.getmMessage().toString());

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Subscribe
    public void empOtpResponse(CsSecondResponse csObject) {
        removeProgressbar();
        switch (csObject.getFetcherResult()) {
            case FAIL:
                Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                break;
            case NO_NETWORK_CONNECTION:
                snackBar(getString(R.string.error_msg_network_problem));
                break;
            case SUCCESS:
                if (csObject != null) {
                    String data;
                    try {
                        data = PackageUtils.decrypt(this, csObject.getmMessage());
                        OtpResponse otpResponse = new Gson().fromJson(data, OtpResponse.class);
                        if (otpResponse.getmStatus().equalsIgnoreCase(getString(R.string.status_one))) {
                            // The login is saved before MainActivity starts, so the new screen can
                            // read it.
                            LoginShared.login(this, otpResponse);

                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            // NEW_TASK together with CLEAR_TASK replaces the current task, so Back
                            // from MainActivity does not return to this screen.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            LoginActivity.this.finish();
                        } else {
                            // Re-enables submit after a rejected OTP, so the user can correct it
                            // and send it again.
                            mLoginSubmit.setEnabled(true);
                            snackBar(otpResponse.getmMessage().toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                    }
                }

                break;

        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps the subscriber methods active
        // only while the activity is visible.
        SBus.INST.register(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
            registerReceiver(mHandleMessageReceiver, new IntentFilter("com.atis.cogmats." + "DISPLAY_MESSAGE"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
            registerReceiver(mHandleMessageReceiver, new IntentFilter("com.atis.cogmats." + "DISPLAY_MESSAGE"));
        }


    }

    @Override
    public void onStop() {
        super.onStop();
        SBus.INST.unRegister(this);
        unregisterReceiver(receiver);
        unregisterReceiver(mHandleMessageReceiver);

    }


    private final BroadcastReceiver mHandleMessageReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    intent.getExtras().getString("message");
                    // Waking up mobile if it is sleeping
                    WakeLocker.acquire(getApplicationContext());

                    // Releasing wake lock
                    WakeLocker.release();
                }
            };

    TextWatcher otpWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            // Example: "1234" makes submit clickable, while "123" or an empty field makes it
            // unclickable.
            if (s.length() > 3)
                mLoginSubmit.setClickable(true);
            else
                mLoginSubmit.setClickable(false);
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before,
                                  int count) {

        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
