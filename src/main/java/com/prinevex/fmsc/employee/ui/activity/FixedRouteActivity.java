/*
 * Shows the fixed shuttle routes. onCreate shows a progress bar and sends FIXEDROUTE once. The
 * CsResponse reply is decrypted and parsed into a FixedRouteResponse, whose routes feed a
 * FixedRouteSearchAdapter. The search field filters through that adapter's Filter, and text typed
 * before the reply arrives is applied once the adapter exists. Selecting a route hands its id, end
 * points, name and type to WaypointActivity under keys taken from string resources.
 */
package com.prinevex.fmsc.employee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.app.AppController;
import com.prinevex.fmsc.employee.model.entity.FixedRouteList;
import com.prinevex.fmsc.employee.model.transaction.TransactionManager;
import com.prinevex.fmsc.employee.model.transaction.param.Param;
import com.prinevex.fmsc.employee.model.transaction.response.CsResponse;
import com.prinevex.fmsc.employee.model.transaction.response.FixedRouteResponse;
import com.prinevex.fmsc.employee.model.util.PackageUtils;
import com.prinevex.fmsc.employee.model.util.SBus;
import com.prinevex.fmsc.employee.ui.adapter.FixedRouteSearchAdapter;
import com.prinevex.fmsc.employee.ui.base.BaseActivity;
import com.prinevex.fmsc.employee.ui.util.ToolbarUtils;
import com.squareup.otto.Subscribe;

/**
 * Lists the fixed shuttle routes with a search field that filters them. A tapped route opens
 * WaypointActivity; the toolbar menu opens the shuttle bookings.
 */
public class FixedRouteActivity extends BaseActivity implements FixedRouteSearchAdapter.RouteAdapterListener {

    protected Toolbar mToolbar;
    private RecyclerView mRecyclerView;
    private EditText edtSearch;
    private TextView txtNoData;
    /**
     * Stays null until the first successful non-empty reply, which is why both the text watcher
     * and the reply handler check it first.
     */
    private FixedRouteSearchAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixed_route);
        mToolbar = findViewById(R.id.toolbar);
        ToolbarUtils.show(this, mToolbar, true);
        setSupportActionBar(mToolbar);
        setTitle(R.string.screen_title_shuttle);
        mRecyclerView = findViewById(R.id.route_recycler_view);
        edtSearch = findViewById(R.id.edt_search);
        txtNoData = findViewById(R.id.txt_no_data);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Before the routes arrive there is nothing to filter. The typed text stays in the
                // field, and fixedRouteResponse applies it later.
                if (mAdapter != null) {
                    // Under Android's Filter contract, filtering runs off the main thread and
                    // publishes its result back to the adapter.
                    mAdapter.getFilter().filter(s.toString());
                }
            }
        });

        creatProgressbar();
        AppController.getInstance().getTransactionManager()
                .startTransaction(TransactionManager.DataType.FIXEDROUTE, new Param());
    }

    @Subscribe
    public void fixedRouteResponse(CsResponse response) {
        // Runs for every outcome. EMPTY and ERROR reach the default branch with no message shown.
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
                    // screen as it was.
                    String json = PackageUtils.decrypt(this, response.getmMessage());
                    FixedRouteResponse routeResponse = new Gson().fromJson(json, FixedRouteResponse.class);
                    if (routeResponse.getmRoute() != null && routeResponse.getmRoute().size() != 0) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        txtNoData.setVisibility(View.GONE);
                        // A new adapter is built for each non-empty reply, with this activity as
                        // its listener for onRouteSelected.
                        mAdapter = new FixedRouteSearchAdapter(this, routeResponse.getmRoute(), this);
                        mRecyclerView.setAdapter(mAdapter);
                        // Re-applies text typed while the list was loading. For example, "air"
                        // typed during the load narrows the fresh list at once.
                        if (edtSearch.getText().length() > 0) {
                            mAdapter.getFilter().filter(edtSearch.getText().toString());
                        }
                    } else {
                        // A missing or empty route list hides the list and shows the no-data text.
                        // Any adapter from an earlier reply stays attached but hidden.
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
    public void onRouteSelected(FixedRouteList fixedRouteList) {
        Intent intent = new Intent(this, WaypointActivity.class);
        // The keys come from string resources, so WaypointActivity must read the extras with the
        // same resource strings.
        intent.putExtra(getString(R.string.key_routeid), fixedRouteList.getmRouteId());
        intent.putExtra(getString(R.string.key_from), fixedRouteList.getmStartPoint());
        intent.putExtra(getString(R.string.key_to), fixedRouteList.getmEndPoint());
        intent.putExtra(getString(R.string.key_routename), fixedRouteList.getmRouteName());
        intent.putExtra(getString(R.string.key_routetype), fixedRouteList.getmRouteType());
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_fixed_route, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the bookings item is handled here. Every other item, including Up, goes to super.
        if (item.getItemId() == R.id.action_my_bookings) {
            startActivity(new Intent(this, ShuttleBookingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Listens only while resumed: WaypointActivity, started from here, also takes CsResponse, and
     * its route reply can arrive before this screen is stopped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SBus.INST.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume so register and unregister stay balanced. Otto throws when asked to
        // unregister an object that is not registered.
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
