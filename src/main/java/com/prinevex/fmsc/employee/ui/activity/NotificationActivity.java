/*
 * Shows the employee's notifications. onCreate shows a progress bar and sends NOTIFICATION once
 * with an empty Param. notificationResponse hides the bar, decrypts the CsResponse message and
 * parses it into a NotificationResponse. A non-empty list fills a NotificationAdapter; a missing
 * or empty one shows the no-data text. Because the request lives in onCreate, coming back to this
 * screen does not reload the list, while bus registration is renewed on each start.
 */
package com.prinevex.fmsc.employee.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.app.AppController;
import com.prinevex.fmsc.employee.model.transaction.TransactionManager;
import com.prinevex.fmsc.employee.model.transaction.param.Param;
import com.prinevex.fmsc.employee.model.transaction.response.CsResponse;
import com.prinevex.fmsc.employee.model.transaction.response.NotificationResponse;
import com.prinevex.fmsc.employee.model.util.PackageUtils;
import com.prinevex.fmsc.employee.model.util.SBus;
import com.prinevex.fmsc.employee.ui.adapter.NotificationAdapter;
import com.prinevex.fmsc.employee.ui.base.BaseActivity;
import com.prinevex.fmsc.employee.ui.util.ToolbarUtils;
import com.squareup.otto.Subscribe;

/**
 * Lists the employee's notifications. The NOTIFICATION request is sent once on create and its
 * CsResponse reply fills a NotificationAdapter.
 */
public class NotificationActivity extends BaseActivity {

    protected Toolbar mToolbar;
    private RecyclerView mRecyclerView;
    private TextView txtNoData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        mToolbar = findViewById(R.id.toolbar);
        ToolbarUtils.show(this, mToolbar, true);
        setSupportActionBar(mToolbar);
        setTitle(R.string.screen_title_notification);
        mRecyclerView = findViewById(R.id.notification_recycler_view);
        txtNoData = findViewById(R.id.txt_no_data);
        // Row changes will not resize the RecyclerView itself, so it can skip a relayout when the
        // adapter is set.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The request is sent here, before onStart registers this screen on the bus.
        creatProgressbar();
        AppController.getInstance().getTransactionManager()
                .startTransaction(TransactionManager.DataType.NOTIFICATION, new Param());
    }

    /**
     * Otto routes by parameter type, so any CsResponse posted while this screen is registered
     * lands here.
     */
    @Subscribe
    public void notificationResponse(CsResponse response) {
        // Runs for every outcome. EMPTY and ERROR fall to the default branch with no message
        // shown.
        removeProgressbar();
        switch (response.getFetcherResult()) {
            case FAIL:
                Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                break;
            case NO_NETWORK_CONNECTION:
                Toast.makeText(this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                break;
            case SUCCESS:
                try {
                    // A decrypt or parse failure is caught below and only logged, leaving the
                    // progress bar removed and the list unchanged.
                    String json = PackageUtils.decrypt(this, response.getmMessage());
                    NotificationResponse notificationResponse = new Gson().fromJson(json, NotificationResponse.class);
                    if (notificationResponse.getmNoteResponse() != null && notificationResponse.getmNoteResponse().size() != 0) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        txtNoData.setVisibility(View.GONE);
                        mRecyclerView.setAdapter(new NotificationAdapter(notificationResponse.getmNoteResponse(), this));
                    } else {
                        // A missing or empty list hides the list and shows the no-data text
                        // instead.
                        mRecyclerView.setVisibility(View.GONE);
                        txtNoData.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration spans onStart to onStop, so a reply posted while the screen is stopped is
        // not delivered here.
        SBus.INST.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        SBus.INST.unRegister(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super so the slide-down exit applies to this screen's finish.
        overridePendingTransition(R.anim.no_change, R.anim.slide_down);
        finish();
    }
}
