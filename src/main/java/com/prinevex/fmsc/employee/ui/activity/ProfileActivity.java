/*
 * Shows the logged-in employee's profile (name, contact, emergency number, home, office, pickup
 * point, notification buffer time, SMS setting) and lets some of it be edited. bindValue loads
 * everything from LoginShared and PrefUtils into the views and into staged fields. Each edit
 * changes only those staged fields and reveals the save button. profileUpdate sends the staged
 * values as a PROFILEUPDATE transaction, and profileUpdateResponse writes them back to storage
 * only on a status-one reply. Pickup search and logout follow the same pattern: send a
 * transaction, then handle the reply that arrives on SBus while the activity is registered between
 * onStart and onStop.
 */
package com.prinevex.fmsc.employee.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.app.AppController;
import com.prinevex.fmsc.employee.model.storage.LoginShared;
import com.prinevex.fmsc.employee.model.storage.PrefUtils;
import com.prinevex.fmsc.employee.model.transaction.TransactionManager;
import com.prinevex.fmsc.employee.model.transaction.param.Param;
import com.prinevex.fmsc.employee.model.transaction.response.CsResponse;
import com.prinevex.fmsc.employee.model.transaction.response.CsSecondResponse;
import com.prinevex.fmsc.employee.model.transaction.response.CsThirdResponse;
import com.prinevex.fmsc.employee.model.transaction.response.LocationResponse;
import com.prinevex.fmsc.employee.model.transaction.response.PickupPointResponse;
import com.prinevex.fmsc.employee.model.transaction.response.ProfileUpdateResponse;
import com.prinevex.fmsc.employee.model.util.PackageUtils;
import com.prinevex.fmsc.employee.model.util.SBus;
import com.prinevex.fmsc.employee.ui.adapter.MaterialLocationAdapter;
import com.prinevex.fmsc.employee.ui.adapter.PickupLocAdapter;
import com.prinevex.fmsc.employee.ui.base.BaseActivity;
import com.prinevex.fmsc.employee.ui.dialog.PromptDialog;
import com.prinevex.fmsc.employee.ui.util.ToolbarUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for every editable row and as the PickupLocAdapter callback, so a
 * pickup row chosen in the search dialog reports back through callAPI.
 */
public class ProfileActivity extends BaseActivity implements View.OnClickListener, PickupLocAdapter.CallListener {
    private static final int REQUEST_PLACE_PICKER = 1;
    /**
     * Becomes true once LocationActivity returns a place, so profileUpdate sends the picked home
     * instead of the stored one.
     */
    boolean homeEditBool;
    MaterialLocationAdapter locationAdapter;
    /**
     * Pickup point id sent on save; starts empty and is replaced by the stored id in bindValue,
     * and validate refuses to save while it is empty.
     */
    String strLocationId = "";
    /**
     * Home values sent on save; they stay "0" only until bindValue copies the stored ones in.
     */
    String homeLoc = "0";
    String homeLat = "0";
    String homeLng = "0";
    /**
     * Raw buffer minute values in the same order as the spinner labels, so a spinner position
     * indexes straight into this list.
     */
    List<String> listTime;
    String strBufferTime;
    /**
     * Counts onItemSelected calls; the first call comes from the spinner laying out its initial
     * selection and must not count as a user edit.
     */
    int spinnerLoad;
    boolean smsStatusBool;
    /**
     * "1" means SMS on and "2" means off; this is the form both sent to the server and written to
     * PrefUtils.
     */
    String strSmsStatus;
    String img_str, strLocation;
    private String strEditHomePlace = "0";
    private String strEditOfficePlace = "0";
    /**
     * Coordinates returned from LocationActivity; a latitude of 0 is read throughout as "no place
     * picked".
     */
    private double locLat, endLat;
    private double locLng, endLng;
    /**
     * Kept in a field so the dialog's button listeners can dismiss the dialog they belong to.
     */
    private Dialog editPickupDialog;
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.coordinatorLayout)
    protected CoordinatorLayout coordinatorLayout;
    @BindView(R.id.buffertime_card_view)
    CardView _bufferTimeCard;
    @BindView(R.id.sms_card_view)
    CardView _smsCard;
    @BindView(R.id.contact_txt)
    EditText _contactText;
    @BindView(R.id.email_txt)
    TextView _emailText;
    @BindView(R.id.econtact_txt)
    EditText _emergencyText;
    @BindView(R.id.home_txt)
    TextView _homeText;
    @BindView(R.id.office_txt)
    TextView _officeText;
    @BindView(R.id.pickup_txt)
    TextView _pickupText;
    @BindView(R.id.name_txt)
    TextView _nameText;

    @BindView(R.id.btn_profile)
    Button _btnProfile;
    @BindView(R.id.buffer_spinner)
    Spinner _bufferSpinner;
    @BindView(R.id.home_edit_img)
    ImageView _homeedit;

    @BindView(R.id.pickup_edit_img)
    ImageView _pickupedit;
    @BindView(R.id.sms_switch)
    SwitchCompat _smsSwitch;
    @BindView(R.id.sms_rlyt)
    RelativeLayout _smsRlyt;
    @BindView(R.id.editcontact)
    ImageView _btneditcontact;

    /**
     * Filled by validate from the emergency field; profileUpdate and the success handler both read
     * it after that call.
     */
    String eMobile;
    /**
     * Pickup points from the latest PICKUP_POINT reply; the search dialog's adapter is built from
     * this list.
     */
    private List<LocationResponse> location_List = new ArrayList<>();

    /**
     * Binds views, routes every tappable row to onClick, and hides the save button until some edit
     * reveals it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        ToolbarUtils.show(this, mToolbar, true);
        setSupportActionBar(mToolbar);
        // The emergency number stays read-only until the edit-contact icon enables it.
        _emergencyText.setEnabled(false);
        _homeText.setOnClickListener(this);
        _officeText.setOnClickListener(this);
        _btnProfile.setOnClickListener(this);
        _btneditcontact.setOnClickListener(this);
        _homeedit.setOnClickListener(this);
        _pickupedit.setOnClickListener(this);
        _smsRlyt.setOnClickListener(this);
        _btnProfile.setVisibility(View.GONE);
        // Reset before bindValue installs the spinner listener, so the listener's first automatic
        // call is skipped.
        spinnerLoad = 0;
        bindValue();
    }

    /**
     * Fills the views from storage and also seeds the staged fields (pickup id and name, home
     * place and coordinates), so a save that changes only one thing still resends the stored
     * values for the rest.
     */
    public void bindValue() {
        _contactText.setText(LoginShared.getLoginMobile(this));
        _nameText.setText(LoginShared.getLoginName(this));
        _emailText.setText(LoginShared.getLoginEmail(this));
        _emergencyText.setText(LoginShared.getLoginEmobile(this));
        _homeText.setText(PrefUtils.getHome());
        _pickupText.setText(PrefUtils.getKeyLocationName());
        strLocationId = PrefUtils.getKeyLocationId();
        strLocation = PrefUtils.getKeyLocationName();
        homeLat = PrefUtils.getHomeLat();
        homeLng = PrefUtils.getHomeLng();
        homeLoc = PrefUtils.getHome();
        _homeText.setSelected(true);
        _officeText.setText(PrefUtils.getOffice());
        _officeText.setSelected(true);
        // Buffer Spinner creation...
        listTime = new ArrayList<>();
        // Display labels built from listTime, for example a stored "10" becomes "10 min"; the raw
        // values are kept separately for sending.
        List<String> spin = new ArrayList<>();
        // No buffer set is stored until MainActivity has had its first version reply.
        if (PrefUtils.getBufferTime() != null) {
            listTime.addAll(PrefUtils.getBufferTime());
        }
        for (int i = 0; i < listTime.size(); i++) {
            spin.add(listTime.get(i) + " min");
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, spin);
        _bufferSpinner.setAdapter(adapter);

        // The home and pickup edit icons appear only when the stored home-edit status is exactly
        // "true".
        if (PrefUtils.getHomeEditStatus().equals("true")) {
            _homeedit.setVisibility(View.VISIBLE);
            _pickupedit.setVisibility(View.VISIBLE);
        } else {
            _homeedit.setVisibility(View.GONE);
            _pickupedit.setVisibility(View.GONE);
        }
        // Sets the switch and strSmsStatus from storage before any tap can toggle them.
        smsSwitchAction();

        if (PrefUtils.getSmsOptimization().equals("1")) {
            _smsCard.setVisibility(View.VISIBLE);
        } else {
            _smsCard.setVisibility(View.GONE);
        }

        // The buffer card is shown only when a non-empty buffer list is stored; a null list and an
        // empty list both hide it.
        if (PrefUtils.getBufferTime()==null){
            _bufferTimeCard.setVisibility(View.GONE);
        } else if (PrefUtils.getBufferTime().size() > 0) {
            _bufferTimeCard.setVisibility(View.VISIBLE);
        } else{
            _bufferTimeCard.setVisibility(View.GONE);
        }

        // "0" means no buffer has been saved. Otherwise the saved value is located in listTime,
        // for example "15" in ["5","10","15"] selects position 2.
        if(!PrefUtils.getNotificationBufferTime().equals("0")){
            _bufferSpinner.setSelection(listTime.indexOf(PrefUtils.getNotificationBufferTime()));
        }
        _bufferSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // Every selection, including the automatic first one, stages the raw value, so
                // strBufferTime is filled whenever the list is non-empty.
                strBufferTime = listTime.get(position);
                if (spinnerLoad > 0) {
                    _btnProfile.setVisibility(View.VISIBLE);
                }
                spinnerLoad++;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * A stored "1" turns SMS on; any other stored value turns it off and stages "2".
     */
    public void smsSwitchAction() {
        if (PrefUtils.getSmsStatus().equals("1")) {
            smsStatusBool = true;
            _smsSwitch.setChecked(true);
            strSmsStatus = "1";
        } else {
            smsStatusBool = false;
            _smsSwitch.setChecked(false);
            strSmsStatus = "2";
        }
    }

    /**
     * Validates the input, stages the home values, shows progress, and starts the transaction; the
     * result comes back later through profileUpdateResponse.
     */
    public void profileUpdate() {
        // validate also reads eMobile, so it must run before the emptiness check below.
        if (!validate()) {
            return;
        }
        if (eMobile.isEmpty()) {
            // An empty emergency number is sent as the status_zero string instead of as an empty
            // value.
            eMobile = getString(R.string.status_zero);
        }
        // A place picked in this session is sent by its description and picked coordinates;
        // otherwise the stored home is resent unchanged.
        if (homeEditBool) {
            homeLoc = strEditHomePlace;
            homeLat = Double.toString(locLat);
            homeLng = Double.toString(locLng);
        } else {
            homeLoc = PrefUtils.getHome();
            homeLat = PrefUtils.getHomeLat();
            homeLng = PrefUtils.getHomeLng();
        }
        // The progress indicator shown here is removed by the reply handler, whatever the outcome.
        creatProgressbar();
        AppController.getInstance().getTransactionManager().startTransaction(
                TransactionManager.DataType.PROFILEUPDATE, new Param(eMobile, homeLoc, homeLat, homeLng, PrefUtils.getEmpId(),
                        strBufferTime, strSmsStatus, strLocationId));
    }


    /**
     * Runs both checks so that each failure shows its message. An empty emergency number passes,
     * but one equal to the login mobile does not. Returns false if either check fails.
     */
    public boolean validate() {
        boolean valid = true;
        eMobile = _emergencyText.getText().toString();
        if (!eMobile.isEmpty() && eMobile.equals(LoginShared.getLoginMobile(this))) {
            snackBar(getString(R.string.str_dif_mobile_msg));
            valid = false;
        }
        // strLocationId holds the stored pickup point or the one chosen here; a save needs one.
        if(strLocationId.isEmpty()) {
            snackBar(getString(R.string.str_pickup_point_error));
            valid = false;
        }
        return valid;
    }

    /**
     * Shows a long snackbar on the coordinator layout with its background set to the color
     * resource p.
     */
    private void snackBar(String message) {
        Snackbar snackBar = Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG);
        View snackBarView = snackBar.getView();
        snackBarView.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.p));
        snackBar.show();
    }

    /**
     * Asks for confirmation first. Yes sends a LOGOUT transaction for the stored employee id, and
     * logoutResponse handles the reply; No only closes the dialog.
     */
    public void logoutAlert() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getString(R.string.str_alert));
        alertDialogBuilder.setMessage(getString(R.string.str_logout_alert));
        alertDialogBuilder.setPositiveButton(getString(R.string.status_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
                creatProgressbar();
                AppController.getInstance().getTransactionManager().startTransaction(
                        TransactionManager.DataType.LOGOUT, new Param(PrefUtils.getEmpId()));

            }
        });

        alertDialogBuilder.setNegativeButton(getString(R.string.status_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });

        AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();
    }

    /**
     * Handles the PROFILEUPDATE reply from the bus. A fetch failure or missing network shows a
     * toast. On success the message is decrypted and parsed as ProfileUpdateResponse. A status
     * matching status_one, compared without case, commits the staged values to storage; any other
     * status shows the server's message in a failure dialog.
     */
    @Subscribe
    public void profileUpdateResponse(CsResponse response) {
        removeProgressbar();
        switch (response.getFetcherResult()) {
            case FAIL:
                Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                break;
            case NO_NETWORK_CONNECTION:
                Toast.makeText(this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                break;
            case SUCCESS:
                if (response != null) {
                    try {
                        String result = PackageUtils.decrypt(this, response.getmMessage());
                        Gson gsonobj = new Gson();
                        ProfileUpdateResponse updateResponse = gsonobj.fromJson(result, ProfileUpdateResponse.class);
                        if (updateResponse.getmStatus().equalsIgnoreCase(getString(R.string.status_one))) {
                            // The home place is committed only when a place with a non-zero
                            // latitude was picked; otherwise the stored home is left as it is.
                            if (locLat != 0) {
                                PrefUtils.setHome(strEditHomePlace);
                                PrefUtils.setHomeLat(Double.toString(locLat));
                                PrefUtils.setHomeLng(Double.toString(locLng));
                            }
                            if (endLat != 0) {
                                PrefUtils.setOffice(strEditOfficePlace);
                                PrefUtils.setOfficeLat(Double.toString(endLat));
                                PrefUtils.setOfficeLng(Double.toString(endLng));
                            }
                            if (!eMobile.isEmpty())
                                LoginShared.updateENumber(this, eMobile);

                            // These values are written on every successful save, whether or not
                            // they were edited; untouched ones are the stored values that
                            // bindValue staged.
                            PrefUtils.setSmsStatus(strSmsStatus);
                            PrefUtils.setNotificationBufferTime(strBufferTime);
                            PrefUtils.setKeyLocationId(strLocationId);
                            PrefUtils.setKeyLocationName(strLocation);
                            // OK restarts this activity, so the views rebind from the storage just
                            // updated.
                            new PromptDialog(this)
                                    .setDialogType(PromptDialog.DIALOG_TYPE_SUCCESS)
                                    .setAnimationEnable(true)
                                    .setCancelEnable(false)
                                    .setTitleText(getString(R.string.str_success))
                                    .setContentText(getString(R.string.str_success_update))
                                    .setPositiveListener(getString(R.string.action_ok), new PromptDialog.OnPositiveListener() {
                                        @Override
                                        public void onClick(PromptDialog dialog) {
                                            dialog.setCancelEnable(true);
                                            dialog.dismiss();
                                            startActivity(new Intent(getApplicationContext(), ProfileActivity.class));
                                            finish();

                                        }
                                    }).show();
                        } else {
                            // Restarting on OK also throws away every staged edit, so the screen
                            // goes back to the stored values.
                            new PromptDialog(this)
                                    .setDialogType(PromptDialog.DIALOG_TYPE_FAILURE)
                                    .setAnimationEnable(true)
                                    .setCancelEnable(false)
                                    .setTitleText("Profile Update")
                                    .setContentText(updateResponse.getmMessage())
                                    .setPositiveListener(getString(R.string.action_ok), new PromptDialog.OnPositiveListener() {
                                        @Override
                                        public void onClick(PromptDialog dialog) {
                                            dialog.setCancelEnable(true);
                                            dialog.dismiss();
                                            startActivity(new Intent(getApplicationContext(), ProfileActivity.class));
                                            finish();

                                        }
                                    }).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles the LOGOUT reply. Only a status matching status_true, compared without case, clears
     * the login and preference storage; any other status leaves the user on this screen with the
     * progress indicator removed.
     */
    @Subscribe
    public void logoutResponse(CsSecondResponse response) {
        removeProgressbar();
        switch (response.getFetcherResult()) {
            case FAIL:
                Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                break;
            case NO_NETWORK_CONNECTION:
                Toast.makeText(this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                break;
            case SUCCESS:
                if (response != null) {
                    try {
                        String result = PackageUtils.decrypt(this, response.getmMessage());
                        Gson gsonobj = new Gson();
                        ProfileUpdateResponse logoutReply = gsonobj.fromJson(result, ProfileUpdateResponse.class);
                        if (logoutReply.getmStatus().equalsIgnoreCase(getString(R.string.status_true))) {

                            LoginShared.logout(getApplicationContext());
                            PrefUtils.clearShare();
                            Intent loginIntent = new Intent(this, LoginActivity.class);
                            // These flags start the login screen in a fresh task, so Back cannot
                            // return to the cleared session.
                            loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(loginIntent);
                            finish();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches taps on the save button, the edit icons and the SMS row; each edit path reveals
     * the save button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_profile:
                profileUpdate();
                break;
            case R.id.editcontact:
                // Makes the emergency number editable; its value is read only later, by validate.
                _emergencyText.setEnabled(true);
                _emergencyText.setFocusable(true);
                _btnProfile.setVisibility(View.VISIBLE);
                break;
            case R.id.home_edit_img:
                // The picked place arrives in onActivityResult under the same request code.
                startActivityForResult(new Intent(this, LocationActivity.class), LocationActivity.REQUEST_CODE_LOCATION);
                break;

            case R.id.pickup_edit_img:
                // The search uses the current homeLat and homeLng, which point to a newly picked
                // home if there is one, since onActivityResult updates them.
                creatProgressbar();
                AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.PICKUP_POINT,
                        new Param(homeLat, homeLng));
                break;
            case R.id.sms_rlyt:
                // Tapping the row toggles the switch, keeps strSmsStatus in step with it, and
                // reveals the save button.
                if (_smsSwitch.isChecked()) {
                    smsStatusBool = false;
                    _smsSwitch.setChecked(false);
                    strSmsStatus = "2";
                    _btnProfile.setVisibility(View.VISIBLE);

                } else {
                    smsStatusBool = true;
                    _smsSwitch.setChecked(true);
                    strSmsStatus = "1";
                    _btnProfile.setVisibility(View.VISIBLE);
                }
                break;

        }
    }


    /**
     * Handles the PICKUP_POINT reply. A status-one reply with at least one point opens the search
     * dialog. An empty list shows a failure dialog whose OK restarts the activity. A null list
     * throws on size() and is caught, showing the invalid-response toast. Any other status does
     * nothing beyond removing progress.
     */
    @Subscribe
    public void getPickupResponse(CsThirdResponse response) {
        removeProgressbar();
        switch (response.getFetcherResult()) {
            case FAIL:
                Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                break;
            case NO_NETWORK_CONNECTION:
                Toast.makeText(this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                break;
            case SUCCESS:
                if (response != null) {
                    try {
                        String result = PackageUtils.decrypt(this, response.getmMessage());
                        Gson gsonobj = new Gson();
                        PickupPointResponse pickupResponse = gsonobj.fromJson(result, PickupPointResponse.class);
                        if (pickupResponse.getmStatus().equalsIgnoreCase(getString(R.string.status_one))) {
                            location_List = pickupResponse.getLocationDetail();

                            if (location_List.size() > 0) {
                                editPickupPointDialog();
                            } else {
                                new PromptDialog(this)
                                        .setDialogType(PromptDialog.DIALOG_TYPE_FAILURE)
                                        .setAnimationEnable(true)
                                        .setCancelEnable(false)
                                        .setTitleText("Pickup Point Search")
                                        .setContentText("No Pickup Point Found")
                                        .setPositiveListener(getString(R.string.action_ok), new PromptDialog.OnPositiveListener() {
                                            @Override
                                            public void onClick(PromptDialog dialog) {
                                                dialog.setCancelEnable(true);
                                                dialog.dismiss();
                                                startActivity(new Intent(getApplicationContext(), ProfileActivity.class));
                                                finish();

                                            }
                                        }).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new dialog on every search. Its list is filtered as the user types, and a tapped
     * row reports back through callAPI, which stages the choice.
     */
    public void editPickupPointDialog() {
        editPickupDialog = new Dialog(this);
        editPickupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        editPickupDialog.setContentView(R.layout.layout_location_editdialog);
        TextView btnNegative = editPickupDialog.findViewById(R.id.btnNegative);
        TextView btnPositive = editPickupDialog.findViewById(R.id.btnPositive);
        TextView tvContent = editPickupDialog.findViewById(R.id.tvContent);
        RecyclerView mRecycleView = editPickupDialog.findViewById(R.id.loc_recycler_view);
        EditText searchEditText = editPickupDialog.findViewById(R.id.search_loc);
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        PickupLocAdapter locationAdapter = new PickupLocAdapter(location_List, this);
        locationAdapter.setCallback(this);
        mRecycleView.setAdapter(locationAdapter);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke sends the full current text to the adapter's filter, so the list
                // always matches the whole query.
                locationAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        btnNegative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; a choice already reported through callAPI stays
                // staged and is still sent on save.
                editPickupDialog.dismiss();
            }
        });

        btnPositive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Copies the staged name into the pickup label. With no row picked, that is still
                // the stored name loaded by bindValue.
                _pickupText.setText(strLocation);
                editPickupDialog.dismiss();
            }
        });

        // A transparent window background lets only the layout's own background show.
        editPickupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touching outside does not close the dialog, but the back button still does.
        editPickupDialog.setCanceledOnTouchOutside(false);
        editPickupDialog.setCancelable(true);
        editPickupDialog.show();
    }

    /**
     * On RESULT_OK for the location request, stages the picked description and coordinates;
     * missing coordinate extras default to 0. homeEditBool is set in every case, but the save
     * button appears only for a non-zero latitude, so a place at latitude 0 stays unsaved unless
     * another edit reveals the button.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case LocationActivity.REQUEST_CODE_LOCATION:
                if (resultCode == Activity.RESULT_OK) {
                    strEditHomePlace = data.getStringExtra("place_picker_place_desc");
                    _homeText.setText(strEditHomePlace);
                    locLat = data.getDoubleExtra("place_picker_place_latitude", 0);
                    locLng = data.getDoubleExtra("place_picker_place_longitude", 0);
                    homeLat = Double.toString(locLat);
                    homeLng = Double.toString(locLng);
                    homeEditBool = true;
                    if (locLat != 0) {
                        _btnProfile.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        // Inflate the menu items for use in the action bar
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

   /**
    * The logout item only opens the confirmation dialog; the actual logout waits for the server
    * reply.
    */
   @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case R.id.action_logout:
                logoutAlert();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Clears any progress indicator still showing when the activity comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        removeProgressbar();
    }

    @Override
    public void onStart() {
        super.onStart();
        SBus.INST.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        SBus.INST.unRegister(this);
    }

    /**
     * Closes the screen with a slide-down exit animation instead of the default transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.no_change, R.anim.slide_down);
        finish();
    }


    /**
     * Called by PickupLocAdapter when a row is chosen. It stages the id and name and reveals the
     * save button; the visible label changes only when the dialog's positive button is pressed.
     */
    @Override
    public void callAPI(String s_id, String location) {
        strLocation = location;
        strLocationId = s_id;
        _btnProfile.setVisibility(View.VISIBLE);

    }
}
