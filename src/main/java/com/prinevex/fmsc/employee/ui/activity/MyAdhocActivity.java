/*
 * Builds the ad hoc screen from the activity_week_roster layout. Its ViewPager gets an
 * AdhocTabPagerAdapter built on the support fragment manager, and the TabLayout is linked to the
 * pager. The activity itself sends no request and does not register on the bus.
 */
package com.prinevex.fmsc.employee.ui.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.ui.adapter.AdhocTabPagerAdapter;
import com.prinevex.fmsc.employee.ui.base.BaseActivity;
import com.prinevex.fmsc.employee.ui.util.ToolbarUtils;

/**
 * Hosts the two ad hoc tabs, Request and Your Adhoc, in a ViewPager. The tabs send their own
 * requests and handle their own replies.
 */
public class MyAdhocActivity extends BaseActivity {

    protected Toolbar mToolbar;
    protected TabLayout mSlidingTabLayout;
    protected ViewPager mViewPager;
    AdhocTabPagerAdapter adhocTabPagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_week_roster);
        mToolbar = findViewById(R.id.toolbar);
        mSlidingTabLayout = findViewById(R.id.shared_sliding_tabs);
        mViewPager = findViewById(R.id.shared_viewpager);
        ToolbarUtils.show(this, mToolbar, true);
        setSupportActionBar(mToolbar);
        setTitle(R.string.screen_title_adhoc);
        // The adapter gets this activity's support fragment manager, which adds and keeps the tab
        // fragments.
        adhocTabPagerAdapter = new AdhocTabPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adhocTabPagerAdapter);
        // Must run after setAdapter: setupWithViewPager builds one tab per page of the pager's
        // current adapter, titled with that page's title.
        mSlidingTabLayout.setupWithViewPager(mViewPager);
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
