/*
 * Shows the week roster as swipeable tabs. WeekRosterTabPagerAdapter supplies the pages to the
 * ViewPager, and the TabLayout builds its tabs from that pager. The activity registers on SBus
 * between onStart and onStop, and leaves with a slide-down animation.
 */
package com.prinevex.fmsc.employee.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.model.util.SBus;
import com.prinevex.fmsc.employee.ui.adapter.AdhocTabPagerAdapter;
import com.prinevex.fmsc.employee.ui.adapter.WeekRosterTabPagerAdapter;
import com.prinevex.fmsc.employee.ui.base.BaseActivity;
import com.prinevex.fmsc.employee.ui.util.ToolbarUtils;

public class WeekRosterActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    AdhocTabPagerAdapter adhocTabPagerAdapter;
    WeekRosterTabPagerAdapter weekRosterTabPagerAdapter;
    @BindView(R.id.shared_sliding_tabs)
    protected TabLayout mSlidingTabLayout;
    @BindView(R.id.shared_viewpager)
    protected ViewPager mViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_week_roster);
        ButterKnife.bind(this);
        ToolbarUtils.show(this, mToolbar, true);
        setSupportActionBar(mToolbar);
        // Both views are forced visible in case the layout starts them hidden.
        mViewPager.setVisibility(View.VISIBLE);
        mSlidingTabLayout.setVisibility(View.VISIBLE);
        // The adapter is given the support FragmentManager because the pages it supplies are
        // fragments.
        weekRosterTabPagerAdapter = new WeekRosterTabPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(weekRosterTabPagerAdapter);
        // setupWithViewPager creates one tab per pager page, using the adapter's page titles. It
        // also keeps the selected tab and the current page in step.
        mSlidingTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setAdapter(weekRosterTabPagerAdapter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is limited to the started state; onStop removes it again.
        SBus.INST.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        SBus.INST.unRegister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets the exit animation: the previous screen stays in place while this one slides down.
        overridePendingTransition(R.anim.no_change, R.anim.slide_down);
        finish();
    }
}
