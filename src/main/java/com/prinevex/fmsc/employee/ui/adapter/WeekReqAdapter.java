/*
 * Lets the user choose weekly pickup and drop times, one row per day, where each row pairs the
 * DateDetailList and the WeekRosterReqList entry at the same index. All rows share two
 * ArrayAdapters over the pickup and drop time lists. Each spinner choice or radio toggle writes
 * into that row's WeekRosterReqList and passes the whole list to callback.callAPI, so setCallback
 * must run before the first selection event. A repeat checkbox on the first row makes the other
 * rows take row 0's spinner positions and radio states when they bind, through shared fields that
 * hold the repeat flag, row 0's positions and row 0's radio states.
 */
package com.prinevex.fmsc.employee.ui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.model.entity.DateDetailList;
import com.prinevex.fmsc.employee.model.entity.ShiftDetailList;
import com.prinevex.fmsc.employee.model.entity.WeekRosterReqList;
import com.prinevex.fmsc.employee.ui.fragment.WeekRequestFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WeekReqAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private List<DateDetailList> dateDetailLists;
    public int pos = -1;
    private List<String> pickupTime;
    private List<String> dropTime;
    private List<WeekRosterReqList> weekRosterReqLists;
    private CallListener callback;

    @BindView(R.id.coordinatorLayout)
    protected CoordinatorLayout coordinatorLayout;
    private AlertDialog alertdialog1;
    String reqDate, selPickupTime, selDropTime;
    public String defaultTime = "00:00:00";
    /**
     * Display pattern: short month name, two-digit day, short weekday name.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, EEE");
    private List<ShiftDetailList> shiftDetailLists;
    /**
     * repeatBool is shared by all rows; the two radio flags hold row 0's last pickup and drop
     * radio states, starting on.
     */
    boolean repeatBool = false, firstPickUpRadioBool = true, firstDropRadioBool = true;
    /**
     * Count spinner selection events since repeat was last turned on. Once a count reaches
     * getItemCount, rows other than 0 stop adding to it, and the next pickup event, or pickup
     * radio click, on row 0 turns repeat off. For example, with 7 rows, repeat on resets the count
     * to 0, the rebind events bring it to 7, and a new time in row 0 then clears the checkbox.
     */
    int pickItemSize = 0, dropItemSize = 0;
    /**
     * Row 0's last spinner positions, applied to every row while repeat is on.
     */
    int repeatPickupPos = 0, repeatDropPos = 0;
    private Activity mActivity;
    /**
     * One adapter per time list, reused by every row instead of building one per bind.
     */
    final ArrayAdapter<String> pickupTimeAdapter;
    final ArrayAdapter<String> dropTimeAdapter;


    /**
     * The two data lists are read by index together, so weekRosterReqLists needs at least as many
     * entries as dateDetailLists.
     */
    public WeekReqAdapter(List<DateDetailList> dateDetailLists, List<String> pickupTime, List<String> dropTime,
                          List<WeekRosterReqList> weekRosterReqLists, Activity mActivity) {
        this.dateDetailLists = dateDetailLists;
        this.pickupTime = pickupTime;
        this.dropTime = dropTime;
        pickupTimeAdapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_dropdown_item, this.pickupTime);
        dropTimeAdapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_dropdown_item, this.dropTime);
        this.weekRosterReqLists = weekRosterReqLists;
        this.mActivity = mActivity;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType, where a null date entry means a loading row.
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.week_roster_req_row, parent, false);
            return new UserViewHolder(view);

        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
            return new LoadingViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
        // Both lists are read at pos, and the holder is cast to a day row.
        DateDetailList dItem = dateDetailLists.get(pos);
        final WeekRosterReqList wItem = weekRosterReqLists.get(pos);
        final UserViewHolder userViewHolder = (UserViewHolder) holder;
        userViewHolder.txtReqDay.setText(dItem.getmDayName());
        userViewHolder.spnPickUpTime.setAdapter(pickupTimeAdapter);
        userViewHolder.spnDropTime.setAdapter(dropTimeAdapter);
        // setAdapter goes back to the first time: the row shows the times its item holds.
        userViewHolder.spnPickUpTime.setSelection(wItem.getInTimePos());
        userViewHolder.spnDropTime.setSelection(wItem.getOutTimePos());
        // Only the first row shows the repeat control, since the other rows copy from it.
        if (pos == 0) {
            userViewHolder.txtRepeat.setVisibility(View.VISIBLE);
            userViewHolder.chkRepeat.setVisibility(View.VISIBLE);
        } else {
            userViewHolder.txtRepeat.setVisibility(View.GONE);
            userViewHolder.chkRepeat.setVisibility(View.GONE);
        }
        // The item flag and the checkbox follow the shared flag, so a recycled row never shows a
        // stale check.
        if (repeatBool) {
            wItem.setRepeatBool(true);
            userViewHolder.chkRepeat.setChecked(true);
        } else {
            wItem.setRepeatBool(false);
            userViewHolder.chkRepeat.setChecked(false);
        }

        // repeat the timings for same shift as of first row
        userViewHolder.chkRepeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning repeat off only clears the flag. Turning it on rebinds all rows so they
                // take row 0's values, and resets both counters so the new rebind events are
                // counted from zero.
                if (repeatBool) {
                    repeatBool = false;
                } else {
                    repeatBool = true;
                    notifyDataSetChanged();
                    pickItemSize = 0;
                    dropItemSize = 0;
                }

            }
        });


        // first time row selection pickup radio button
        if (wItem.getPickUpStatus() == 1) {
            // Status 1 makes pickup selectable and on, and any other status disables it. The
            // item's flag is reset from the status on each bind.
            userViewHolder.rdoPickup.setChecked(true);
            userViewHolder.rdoPickup.setEnabled(true);
            userViewHolder.spnPickUpTime.setEnabled(true);
            wItem.setInTimeBool(true);
        } else {
            userViewHolder.rdoPickup.setChecked(false);
            userViewHolder.rdoPickup.setEnabled(false);
            userViewHolder.spnPickUpTime.setEnabled(false);
            wItem.setInTimeBool(false);
        }

        // first time row selection drop radio button
        if (wItem.getDropStatus() == 1) {
            userViewHolder.rdoDrop.setChecked(true);
            userViewHolder.rdoDrop.setEnabled(true);
            userViewHolder.spnDropTime.setEnabled(true);
            wItem.setOutTimeBool(true);
        } else {
            userViewHolder.rdoDrop.setChecked(false);
            userViewHolder.rdoDrop.setEnabled(false);
            userViewHolder.spnDropTime.setEnabled(false);
            wItem.setOutTimeBool(false);
        }


        userViewHolder.spnPickUpTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View view, int position, long id) {
                // remember the first row's selection for repeating
                if (pos == 0) {
                    repeatPickupPos = position;
                }
                // The stored position is restored by setSelection the next time this row binds.
                wItem.setInTimePos(position);
                // "NA" is stored as is; any other entry gets seconds added, so "08:30" becomes
                // "08:30:00".
                if (pickupTime.get(position).equals("NA"))
                    wItem.setmInTime(pickupTime.get(position));
                else
                    wItem.setmInTime(pickupTime.get(position) + ":00");

                // The full list goes out after every change, and callback has no null check here.
                callback.callAPI(weekRosterReqLists);

                // disable the repeat if user changes the select time for first tile
                if (repeatBool&& pos==0&& pickItemSize == getItemCount()) {
                    userViewHolder.chkRepeat.setChecked(false);
                    repeatBool = false;
                } else if (!repeatBool|| pos==0|| pickItemSize != getItemCount())
                    pickItemSize++;

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        userViewHolder.spnDropTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View view, int position, long id) {
                // Same as the pickup listener, with its own drop counter and row-0 position.
                if (pos == 0) {
                    repeatDropPos = position;
                }
                wItem.setOutTimePos(position);
                if (dropTime.get(position).equals("NA"))
                    wItem.setmOutTime(dropTime.get(position));
                else
                    wItem.setmOutTime(dropTime.get(position) + ":00");
                callback.callAPI(weekRosterReqLists);

                if (repeatBool&& pos==0&& dropItemSize == getItemCount()) {
                    userViewHolder.chkRepeat.setChecked(false);
                    repeatBool = false;
                } else if (!repeatBool|| pos==0|| dropItemSize != getItemCount())
                    dropItemSize++;

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The toggle goes by the item's flag, since clicking a checked RadioButton does not
        // uncheck it by itself.
        userViewHolder.rdoPickup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // toggles the radio button and the dropdown
                if (wItem.isInTimeBool()) {
                    userViewHolder.rdoPickup.setChecked(false);
                    userViewHolder.spnPickUpTime.setEnabled(false);
                    wItem.setInTimeBool(false);
                    callback.callAPI(weekRosterReqLists);
                } else {
                    userViewHolder.rdoPickup.setChecked(true);
                    userViewHolder.spnPickUpTime.setEnabled(true);
                    wItem.setInTimeBool(true);
                    callback.callAPI(weekRosterReqLists);
                }
                // Row 0's state is kept so that repeat can copy it to the other rows.
                if (pos == 0)
                    firstPickUpRadioBool = wItem.isInTimeBool();
                // Repeat is dropped only after the counter shows that the rebind events have
                // passed.
                if (repeatBool && pos == 0 && pickItemSize == getItemCount()) {
                    userViewHolder.chkRepeat.setChecked(false);
                    repeatBool = false;
                }
            }
        });

        userViewHolder.rdoDrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // toggles the radio button and the dropdown
                if (wItem.isOutTimeBool()) {
                    userViewHolder.rdoDrop.setChecked(false);
                    wItem.setOutTimeBool(false);
                    userViewHolder.spnDropTime.setEnabled(false);
                    callback.callAPI(weekRosterReqLists);
                } else {
                    userViewHolder.rdoDrop.setChecked(true);
                    userViewHolder.spnDropTime.setEnabled(true);
                    wItem.setOutTimeBool(true);
                    callback.callAPI(weekRosterReqLists);
                }
                if (pos == 0)
                    firstDropRadioBool = wItem.isOutTimeBool();
                if (repeatBool && pos == 0 && dropItemSize == getItemCount()) {
                    userViewHolder.chkRepeat.setChecked(false);
                    repeatBool = false;
                }
            }
        });
        //Repeat scroll data validate
        if (repeatBool) {
            // While repeat is on, a row keeps a radio on only if row 0 has it on and the row's
            // status is not 0.
            userViewHolder.spnPickUpTime.setSelection(repeatPickupPos);
            userViewHolder.spnDropTime.setSelection(repeatDropPos);
            if (firstPickUpRadioBool && wItem.getPickUpStatus() != 0) {
                userViewHolder.rdoPickup.setChecked(true);
                userViewHolder.spnPickUpTime.setEnabled(true);
                wItem.setInTimeBool(true);
            } else {
                userViewHolder.rdoPickup.setChecked(false);
                userViewHolder.spnPickUpTime.setEnabled(false);
                wItem.setInTimeBool(false);

            }
            if (firstDropRadioBool && wItem.getDropStatus() != 0) {
                userViewHolder.rdoDrop.setChecked(true);
                userViewHolder.spnDropTime.setEnabled(true);
                wItem.setOutTimeBool(true);
            } else {
                userViewHolder.rdoDrop.setChecked(false);
                wItem.setOutTimeBool(false);
                userViewHolder.spnDropTime.setEnabled(false);

            }
        }

        // Final sync of the radios and spinners to the item's flags, whichever branch above set
        // them.
        if (wItem.isInTimeBool()) {
            userViewHolder.rdoPickup.setChecked(true);
            userViewHolder.spnPickUpTime.setEnabled(true);
        } else {
            userViewHolder.rdoPickup.setChecked(false);
            userViewHolder.spnPickUpTime.setEnabled(false);
        }

        if (wItem.isOutTimeBool()) {
            userViewHolder.rdoDrop.setChecked(true);
            userViewHolder.spnDropTime.setEnabled(true);
        } else {
            userViewHolder.rdoDrop.setChecked(false);
            userViewHolder.spnDropTime.setEnabled(false);
        }

        // Input pattern is year, month without padding and two-digit day. If parsing fails, the
        // date text is not set and a recycled row keeps its old text.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-M-dd");
        try {
            Date date = sdf1.parse(dItem.getmDate());
            userViewHolder.txtReqDate.setText(sdf.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    //API CALL CALLBACK
    public interface CallListener {
        /**
         * Receives the whole list, not just the row that changed.
         */
        void callAPI(List<WeekRosterReqList> weekRosterReqLists);
    }

    /**
     * The assignment compiles only because WeekRequestFragment implements CallListener.
     */
    public void setCallback(WeekRequestFragment callListener) {
        callback = callListener;
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        TextView txtReqDay;
        TextView txtReqDate;
        TextView txtRepeat;
        Spinner spnPickUpTime;
        Spinner spnDropTime;
        RadioButton rdoPickup;
        RadioButton rdoDrop;
        Button btnSubmit;
        CheckBox chkRepeat;


        public UserViewHolder(View itemView) {
            super(itemView);
            txtReqDay = (TextView) itemView.findViewById(R.id.txt_req_day);
            txtReqDate = (TextView) itemView.findViewById(R.id.txt_Date);
            spnPickUpTime = (Spinner) itemView.findViewById(R.id.spin_intime);
            spnDropTime = (Spinner) itemView.findViewById(R.id.spin_outtime);
            rdoPickup = (RadioButton) itemView.findViewById(R.id.radioPickup);
            rdoDrop = (RadioButton) itemView.findViewById(R.id.radioDrop);
            txtRepeat = (TextView) itemView.findViewById(R.id.txt_repeat);
            chkRepeat = (CheckBox) itemView.findViewById(R.id.check_repeat);

        }
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public ImageView progress;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
            progress = (ImageView) view.findViewById(R.id.progress);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null date entry stands for a loading row at that position.
        return dateDetailLists.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // The count comes from the date list alone.
        return dateDetailLists.size();
    }


}
