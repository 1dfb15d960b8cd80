/*
 * Collects a star rating for each employee-feedback category of a trip and sends them as one
 * string. onCreate fills the trip header from intent extras, builds the category list from default
 * SharedPreferences and hands it to RatingAdapter, whose constructor shares it through rating_list
 * with both button handlers. Rating bar changes write into that list. Submit requires every item
 * rated at least 1, skip sends a zero per item, and both start a RATING transaction behind a
 * progress bar. The reply arrives on the SBus subscriber, which thanks the user and closes the
 * screen on success.
 */
package com.prinevex.fmsc.employee.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.app.AppController;
import com.prinevex.fmsc.employee.model.entity.RatingList;
import com.prinevex.fmsc.employee.model.storage.PrefUtils;
import com.prinevex.fmsc.employee.model.transaction.TransactionManager;
import com.prinevex.fmsc.employee.model.transaction.param.Param;
import com.prinevex.fmsc.employee.model.transaction.response.FBResponse;
import com.prinevex.fmsc.employee.model.transaction.response.FeedBackResponse;
import com.prinevex.fmsc.employee.model.util.ConnectionUtils;
import com.prinevex.fmsc.employee.model.util.PackageUtils;
import com.prinevex.fmsc.employee.model.util.SBus;
import com.prinevex.fmsc.employee.ui.base.BaseActivity;
import com.prinevex.fmsc.employee.ui.dialog.PromptDialog;
import com.prinevex.fmsc.employee.ui.util.ToolbarUtils;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class RatingActivity extends BaseActivity {


    /**
     * Set by RatingAdapter's constructor to the list it displays, which is arrayList; the click
     * handlers and rating listeners read and write items through it.
     */
    List<RatingList> rating_list;

    ArrayList<RatingList> arrayList;
    private TextView txt_cabid, txt_dLocation, txt_sLocation, date_time;

    Button skip, submit;
    /**
     * Display format for the trip time: abbreviated month, day, weekday and a 12-hour clock with
     * AM/PM.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, EEE h:mm a");
    /**
     * Roster id from the extras, sent as the first Param value; stays null when the intent has no
     * extras.
     */
    String Str_Feedback_RosterID;
    private RatingAdapter adapter;


    ListView lv_feedbackDetails;
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        ToolbarUtils.show(this, mToolbar, false);
        setSupportActionBar(mToolbar);

        lv_feedbackDetails = findViewById(R.id.listView);
        txt_cabid = findViewById(R.id.txt_tripid);
        txt_sLocation = findViewById(R.id.txt_frm);
        txt_dLocation = findViewById(R.id.txt_to);
        date_time = findViewById(R.id.txt_date_time);
        skip = findViewById(R.id.btnskip);
        submit = findViewById(R.id.btnsubmit);


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // String.valueOf turns a missing extra into the text "null" rather than throwing, so
            // an absent key is shown or sent as that text.
            String tripType = String.valueOf(bundle.get(getString(R.string.key_trip_type)));
            // For trip type key_p the str_eloc extra is the origin and str_emp_loc the
            // destination; any other type swaps them.
            if (tripType.equalsIgnoreCase(getString(R.string.key_p))) {
                txt_sLocation.setText(String.valueOf(bundle.get(getString(R.string.str_eloc))));
                txt_dLocation.setText(String.valueOf(bundle.get(getString(R.string.str_emp_loc))));
            } else {
                txt_dLocation.setText(String.valueOf(bundle.get(getString(R.string.str_eloc))));
                txt_sLocation.setText(String.valueOf(bundle.get(getString(R.string.str_emp_loc))));
            }
            // Converts the incoming "yyyy-M-dd HH:mm:ss" value into the sdf display format; a
            // value that does not parse is only logged, and the date view keeps its layout text.
            SimpleDateFormat simpleDate1 = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
            try {
                date_time.setText(sdf.format(simpleDate1.parse(String.valueOf(bundle.get("feedback_datetime")))));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            txt_cabid.setText(String.valueOf(bundle.get(getString(R.string.key_cab_no))));
            Str_Feedback_RosterID = String.valueOf(bundle.get(getString(R.string.key_feedbackrosterid)));
        }


        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Categories are stored under indexed keys; size defaults to 0, in which case the list
        // stays empty.
        int size = preferences.getInt(getString(R.string.str_size), 0);




        arrayList = new ArrayList<>();
        String catname = "";
        for (int i = 0; i < size; i++) {
            // Each index i reads key_category+i; only categories equal to key_EmpFeedback,
            // ignoring case, become items, built with rating 0 and the str_val+i and str_id+i
            // strings. For example, size 3 with matches at 0 and 2 gives two items, in that order.
            catname = preferences.getString(getString(R.string.key_category) + i, String.valueOf(i));
            if (catname.equalsIgnoreCase(getString(R.string.key_EmpFeedback))) {
                RatingList rank = new RatingList(0, preferences.getString(getString(R.string.str_val) + i, String.valueOf(i)), preferences.getString(getString(R.string.str_id) + i, String.valueOf(i)));
                arrayList.add(rank);
            }
        }


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strRating = "";
                boolean hasUnrated = false;
                List<RatingList> rat_list = rating_list;
                // Every item adds its star value followed by "|", trailing bar included, so two
                // items rated 4 and 5 give those values in order, each followed by a bar. Any
                // value below 1, such as an untouched 0, marks the set as incomplete.
                for (int i = 0; i < rat_list.size(); i++) {
                    if (rat_list.get(i).getRatingStar() < 1) {
                        hasUnrated = true;
                    }
                    strRating = strRating + rat_list.get(i).getRatingStar() + "|";
                }
                // An incomplete set only shows the toast; with no network nothing is sent and no
                // message appears.
                if (hasUnrated)
                    Toast.makeText(RatingActivity.this, getString(R.string.str_apply_rating_msg), Toast.LENGTH_LONG).show();
                else if (ConnectionUtils.isNetworkAvailable(RatingActivity.this)) {
                    // The progress bar stays up until feedbackresponse removes it.
                    creatProgressbar();
                    AppController.getInstance().getTransactionManager()
                            .startTransaction(TransactionManager.DataType.RATING, new Param(Str_Feedback_RosterID, PrefUtils.getEmpId(), strRating)
                            );
                }
            }
        });


        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strRating = "";
                List<RatingList> rat_list = rating_list;
                // Sends one "0|" per item without looking at the stars, so three items give
                // "0|0|0|".
                for (int i = 0; i < rat_list.size(); i++) {
                    strRating = strRating + "0|";
                }
                if (ConnectionUtils.isNetworkAvailable(RatingActivity.this)) {
                    creatProgressbar();

                    AppController.getInstance().getTransactionManager()
                            .startTransaction(TransactionManager.DataType.RATING, new Param(Str_Feedback_RosterID, PrefUtils.getEmpId(), strRating)
                            );
                }
            }
        });

        // Built before any click can arrive, so rating_list is set by the time either handler reads
        // it.
        adapter = new RatingAdapter(RatingActivity.this, R.layout.rating_list_adapter, arrayList);
        lv_feedbackDetails.setAdapter(adapter);
    }

    @Subscribe
    public void feedbackresponse(FBResponse fbResponse) {
        // Removed before the switch, so any result clears the progress bar, but only SUCCESS leads
        // to further action.
        removeProgressbar();
        switch (fbResponse.getFetcherResult()) {
            case SUCCESS:
                if (fbResponse != null) {
                    try {
                        // The message is decrypted, parsed as JSON into FeedBackResponse and
                        // compared with the status_true string; any exception here is logged and
                        // no dialog appears.
                        String response = PackageUtils.decrypt(RatingActivity.this, fbResponse.getmMessage());
                        Gson gson = new Gson();
                        FeedBackResponse feedBackResponse = gson.fromJson(response, FeedBackResponse.class);
                        if (feedBackResponse.getmApiresponse().equals(getString(R.string.status_true))) {
                            // Not cancellable, so the screen stays until OK is tapped; OK
                            // dismisses the dialog and finishes the activity.
                            new PromptDialog(this).setDialogType(PromptDialog.DIALOG_TYPE_SUCCESS)
                                    .setAnimationEnable(true)
                                    .setTitleText("Thank you")
                                    .setContentText("")
                                    .setCancelEnable(false)
                                    .setPositiveListener(getString(R.string.action_ok), new PromptDialog.OnPositiveListener() {
                                        @Override
                                        public void onClick(PromptDialog dialog) {
                                            dialog.setCancelEnable(true);
                                            dialog.dismiss();
                                            finish();
                                        }
                                    }).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }


    public class RatingAdapter extends ArrayAdapter<RatingList> {

        private Activity mActivity;
        private LayoutInflater inflater;
        RatingList ratelist;

        public RatingAdapter(Activity activity, int resource, List<RatingList> objects) {
            super(activity, resource, objects);
            // Publishes the list to the outer activity, so the list the adapter shows and the one
            // the buttons read are one instance.
            rating_list = objects;
            this.mActivity = activity;
        }

        /**
         * Reads from rating_list, the same list passed to the superclass.
         */
        @Override
        public RatingList getItem(int position) {
            return rating_list.get(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            inflater = (LayoutInflater) mActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.rating_list_adapter, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The listener is replaced on every bind because rows are recycled; each new listener
            // captures this position, so a reused row writes ratings to the item it now shows
            // rather than to its earlier one.
            holder.ratingBar.setOnRatingBarChangeListener(
                    onRatingChangedListener(holder, position));

            holder.ratingBar.setTag(position);  //Mark the position on RatingBar
            // Restores the stored stars, so a row scrolled back into view keeps its rating.
            holder.ratingBar.setRating(getItem(position).getRatingStar());
            holder.RatingName.setText(getItem(position).getName());
            return convertView;
        }

        private RatingBar.OnRatingBarChangeListener onRatingChangedListener(final ViewHolder holder, final int position) {
            return new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {

                    // Tints layer 2 of the bar's progress drawable by the new value: 1 red, 2
                    // bg_focussed, 3 yellow, 4 light_green, 5 ntlgreen_text_color; a value
                    // matching none of these keeps the previous tint.
                    LayerDrawable stars = (LayerDrawable) holder.ratingBar.getProgressDrawable();
                    if (holder.ratingBar.getRating() == 2.0) {
                        stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.bg_focussed), PorterDuff.Mode.SRC_ATOP);
                    } else if (holder.ratingBar.getRating() == 3.0) {
                        stars.getDrawable(2).setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);
                    } else if (holder.ratingBar.getRating() == 1.0) {
                        stars.getDrawable(2).setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
                    } else if (holder.ratingBar.getRating() == 5.0) {
                        stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.ntlgreen_text_color), PorterDuff.Mode.SRC_ATOP);
                    } else if (holder.ratingBar.getRating() == 4.0) {
                        stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.light_green), PorterDuff.Mode.SRC_ATOP);
                    }
                    // getItem reads rating_list, so these two lines set the same object.
                    ratelist = getItem(position);
                    ratelist.setRatingStar(rating);
                    rating_list.get(position).setRatingStar(rating);
                }
            };
        }

        private class ViewHolder {
            private RatingBar ratingBar;
            private TextView RatingName;

            public ViewHolder(View v) {
                // Disables the row root and clears its click listener; the rating bar inside is
                // looked up separately and takes the input.
                v.setEnabled(false);
                v.setOnClickListener(null);
                ratingBar = v.findViewById(R.id.rate_img);
                RatingName = v.findViewById(R.id.rating_name);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here means replies reach feedbackresponse only while the activity is
        // started; onStop unregisters it.
        SBus.INST.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        SBus.INST.unRegister(this);
    }
}
