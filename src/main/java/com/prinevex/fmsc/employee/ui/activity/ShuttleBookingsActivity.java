package com.prinevex.fmsc.employee.ui.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.app.AppController;
import com.prinevex.fmsc.employee.model.storage.PrefUtils;
import com.prinevex.fmsc.employee.model.transaction.TransactionManager;
import com.prinevex.fmsc.employee.model.transaction.param.Param;
import com.prinevex.fmsc.employee.model.util.ConnectionUtils;
import com.prinevex.fmsc.employee.ui.adapter.ShuttleTabPagerAdapter;
import com.prinevex.fmsc.employee.ui.base.BaseActivity;
import com.prinevex.fmsc.employee.ui.util.ToolbarUtils;

/**
 * Hosts the Upcoming and Completed shuttle booking tabs. The tabs only answer the SHUTTLE_RIDES
 * reply (CsSecondResponse), so this host sends the request on every start; it does not listen to
 * that reply itself.
 */
public class ShuttleBookingsActivity extends BaseActivity {

    protected Toolbar mToolbar;
    protected TabLayout mSlidingTabLayout;
    protected ViewPager mViewPager;
    ShuttleTabPagerAdapter shuttleTabPagerAdapter;

    /**
     * Sends SHUTTLE_RIDES. It is posted through the pager, so on the first start it runs after the
     * pager's first layout has added the tab fragments and they have registered on the bus.
     */
    private final Runnable mRidesRequest = new Runnable() {
        @Override
        public void run() {
            if (ConnectionUtils.isNetworkAvailable(ShuttleBookingsActivity.this)) {
                creatProgressbar();
                AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.SHUTTLE_RIDES, new Param(PrefUtils.getEmpId()));
            } else {
                Toast.makeText(ShuttleBookingsActivity.this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_week_roster);
        mToolbar = findViewById(R.id.toolbar);
        mSlidingTabLayout = findViewById(R.id.shared_sliding_tabs);
        mViewPager = findViewById(R.id.shared_viewpager);
        ToolbarUtils.show(this, mToolbar, true);
        setSupportActionBar(mToolbar);
        setTitle(R.string.screen_title_bookings);
        shuttleTabPagerAdapter = new ShuttleTabPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(shuttleTabPagerAdapter);
        mSlidingTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onStart() {
        super.onStart();
        mViewPager.post(mRidesRequest);
    }

    @Override
    public void onStop() {
        super.onStop();
        mViewPager.removeCallbacks(mRidesRequest);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.no_change, R.anim.slide_down);
        finish();
    }
}
