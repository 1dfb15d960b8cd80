/*
 * Lists the trips awaiting feedback. onStart registers on the bus, shows a progress bar and sends
 * FEEDBACK_LIST with an empty Param. The CsResponse reply reaches feedbackListResponse, which
 * hides the bar, decrypts the message with PackageUtils and parses it into a FeedbackListResponse.
 * A non-empty ride list gets a fresh FeedbackAdapter; a missing or empty one swaps the list for
 * the no-data text. Bus registration spans onStart to onStop, so replies that arrive while the
 * screen is stopped are not delivered here.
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
import com.prinevex.fmsc.employee.model.transaction.response.FeedbackListResponse;
import com.prinevex.fmsc.employee.model.util.PackageUtils;
import com.prinevex.fmsc.employee.model.util.SBus;
import com.prinevex.fmsc.employee.ui.adapter.FeedbackAdapter;
import com.prinevex.fmsc.employee.ui.base.BaseActivity;
import com.prinevex.fmsc.employee.ui.util.ToolbarUtils;
import com.squareup.otto.Subscribe;

/**
 * Lists the trips awaiting feedback in a FeedbackAdapter, whose rating button opens
 * RatingActivity. The FEEDBACK_LIST request is sent on every start, so the list is reloaded when
 * the user comes back from a rating.
 */
public class FeedbackActivity extends BaseActivity {

    protected Toolbar mToolbar;
    private RecyclerView mRecyclerView;
    private TextView txtNoData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_list);
        mToolbar = findViewById(R.id.toolbar);
        ToolbarUtils.show(this, mToolbar, true);
        setSupportActionBar(mToolbar);
        setTitle(R.string.screen_title_feedback);
        mRecyclerView = findViewById(R.id.feedback_recycler_view);
        txtNoData = findViewById(R.id.txt_no_data);
        // Row changes will not resize the RecyclerView itself, so it can skip a relayout when the
        // adapter is swapped.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Otto routes events by parameter type, so any CsResponse posted while this screen is
     * registered lands here, not only the FEEDBACK_LIST reply.
     */
    @Subscribe
    public void feedbackListResponse(CsResponse response) {
        // Runs first for every outcome, including EMPTY and ERROR, which reach the default branch
        // with no message shown.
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
                    // The message is Base64 AES cipher text. A decrypt or parse failure is caught
                    // below and only logged, so the list already on screen stays as it was.
                    String json = PackageUtils.decrypt(this, response.getmMessage());
                    FeedbackListResponse feedbackResponse = new Gson().fromJson(json, FeedbackListResponse.class);
                    if (feedbackResponse.getmRideDetail() != null && feedbackResponse.getmRideDetail().size() != 0) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        txtNoData.setVisibility(View.GONE);
                        mRecyclerView.setAdapter(new FeedbackAdapter(feedbackResponse.getmRideDetail(), this));
                    } else {
                        // Detaching the adapter drops rows from an earlier load, so a trip rated
                        // in the meantime does not linger once the list comes back empty.
                        mRecyclerView.setAdapter(null);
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
        // Registers before the request is sent, so this screen is already subscribed whenever the
        // reply is posted.
        SBus.INST.register(this);
        creatProgressbar();
        AppController.getInstance().getTransactionManager()
                .startTransaction(TransactionManager.DataType.FEEDBACK_LIST, new Param());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the register call in onStart, so each start and stop cycle registers exactly
        // once.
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
