/*
 * Shows the employee's completed shuttle rides in pages of ten. The ShuttleRidesResponse arrives
 * over SBus as a CsSecondResponse, and only while the fragment is started.
 * shuttleCompletedResponse decrypts and parses it, keeps the full completed list, and hands off to
 * setAdapterValues. setAdapterValues shows the first ten rows and installs a load-more listener
 * that appends ten more after a two-second delay. The progress bar is removed one second after
 * each reply by a posted runnable.
 */
package com.prinevex.fmsc.employee.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.model.entity.RideCompletedList;
import com.prinevex.fmsc.employee.model.transaction.response.CsSecondResponse;
import com.prinevex.fmsc.employee.model.transaction.response.ShuttleRidesResponse;
import com.prinevex.fmsc.employee.model.util.PackageUtils;
import com.prinevex.fmsc.employee.model.util.SBus;
import com.prinevex.fmsc.employee.ui.adapter.CompleteAdapter;
import com.prinevex.fmsc.employee.ui.base.BaseActivity;
import com.prinevex.fmsc.employee.ui.listener.OnCompleteLoadMoreListener;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class CompletedFragment extends Fragment {

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private CompleteAdapter myRideAdapter;
    private TextView txtPendingBooking;
    /**
     * Full completed list from the last reply. The display list is always a prefix of it.
     */
    List<RideCompletedList> rideCompletedLists;
    /**
     * Rows currently handed to the adapter. It grows by ten on each load-more, and it briefly
     * holds a null entry while the footer spinner shows.
     */
    ArrayList<RideCompletedList> rideDisplayCompletedLists = new ArrayList<>();

    public CompletedFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_completed, container, false);
        mRecyclerView = view.findViewById(R.id.share_ride_req_recycler_view);
        txtPendingBooking = view.findViewById(R.id.txtPendingNoBooking);
        return view;
    }

    /**
     * Re-creates the layout manager and adapter on every reply, so the list starts again from its
     * first page.
     */
    private void setAdapterValues() {
        try {
            mRecyclerView.setHasFixedSize(true);
            // use a linear layout manager
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());

            if(rideCompletedLists != null) {
                mRecyclerView.setVisibility(View.VISIBLE);
                txtPendingBooking.setVisibility(View.INVISIBLE);
                // Copies at most the first ten rows. For example, with 23 completed rides, rows 0
                // to 9 are shown. The full count of 23 is passed to the adapter along with them.
                for(int i = 0;i<10 ;i++){
                    if(i <rideCompletedLists.size()) {
                        rideDisplayCompletedLists.add(rideCompletedLists.get(i));
                    }
                }
                myRideAdapter = new CompleteAdapter(rideDisplayCompletedLists,
                        getActivity(), mRecyclerView, rideCompletedLists.size());
                mRecyclerView.setAdapter(myRideAdapter);

                myRideAdapter.setOnLoadMoreListener(new OnCompleteLoadMoreListener() {
                    @Override
                    public void onCompleteLoadMore() {
                        //add null , so the adapter will check view_type and show progress bar at bottom
                        rideDisplayCompletedLists.add(null);
                        myRideAdapter.notifyItemInserted(rideDisplayCompletedLists.size() - 1);
                        // Tracing 23 rides from 10 shown: the null placeholder makes the size 11.
                        // After 2000 ms it is removed, bringing the size back to 10. Then start is
                        // 10 and end is 20, so rows 10 to 19 are added and the size becomes 20.
                        // The next load adds only rows 20 to 22, because of the bound check.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //   remove progress item
                                rideDisplayCompletedLists.remove(rideDisplayCompletedLists.size() - 1);
                                myRideAdapter.notifyItemRemoved(rideDisplayCompletedLists.size());
                                //add items one by one
                                int start = rideDisplayCompletedLists.size();
                                int end = start + 10;

                                for (int i = start; i < end ; i++) {
                                    if(i<rideCompletedLists.size()) {
                                        rideDisplayCompletedLists.add(rideCompletedLists.get(i));
                                    }
                                }
                                if(rideDisplayCompletedLists.size() <= rideCompletedLists.size()) {
                                    // setLoaded is called after the refresh so that the adapter
                                    // can fire the next load-more.
                                    myRideAdapter.notifyDataSetChanged();
                                    myRideAdapter.setLoaded();
                                }
                            }
                        }, 2000);
                    }
                });

            } else {
                txtPendingBooking.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            txtPendingBooking.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }
    /**
     * Posts the delayed progress-bar removal on the thread that created the fragment.
     */
    public Handler threadHandler = new Handler();
    private Runnable progressThread = new Runnable() {

        @Override
        public void run() {
            // If the fragment has no activity by the time this runs, the resulting exception is
            // swallowed.
            try {
                ((BaseActivity) getActivity()).removeProgressbar();
            } catch (Exception e) {

            }
        }
    };
    @Subscribe
    public void shuttleCompletedResponse(CsSecondResponse response) {
        try {

            // The removal is scheduled before anything else, so it runs whatever the result is and
            // even if parsing throws below.
            threadHandler.postDelayed(progressThread, 1000);

            switch (response.getFetcherResult()) {
                case FAIL:
                    Toast.makeText(getActivity(), getString(R.string.error_msg_invalid_server_response),
                            Toast.LENGTH_SHORT).show();
                    break;
                case NO_NETWORK_CONNECTION:
                    Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem),
                            Toast.LENGTH_SHORT).show();
                    break;
                case SUCCESS:
                    if (response != null) {
                        String json = PackageUtils.decrypt(getActivity(), response.getmMessage());
                        ShuttleRidesResponse shuttleRidesResponse = new Gson().fromJson(json, ShuttleRidesResponse.class);
                        // An empty or missing completed list shows the empty text in place of
                        // the rows.
                        if (shuttleRidesResponse.getmBookingDetails().getmCompletedDetail() != null
                                && shuttleRidesResponse.getmBookingDetails().getmCompletedDetail().size() != 0) {
                            rideCompletedLists = shuttleRidesResponse.getmBookingDetails().getmCompletedDetail();
                            // Clearing the shown rows first keeps a repeated reply from appending
                            // a second copy of the first page.
                            rideDisplayCompletedLists.clear();
                            setAdapterValues();
                        } else {
                            txtPendingBooking.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), getString(R.string.error_msg_invalid_server_response),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onStart() {
        super.onStart();
        // No request is sent here. The fragment only listens for replies while it is started.
        SBus.INST.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        SBus.INST.unRegister(this);
    }
}
