/*
 * Compound view that inflates a driver-information layout into itself and exposes its child views
 * as public fields for callers to fill in; the fields stay null until inflation finishes.
 */
package com.prinevex.fmsc.employee.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinevex.fmsc.R;

public class DriverInformationWidget extends RelativeLayout {
	private String sCall;
	public TextView mDriverVehicleTextView;
	public TextView mWaitTimer, mAfterWaitTimer;
	public TextView mDriverStatus, mReachTimeView;
	public ImageView mDriverImageView;
	public View mWaitProgress;

	public DriverInformationWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Passing true as the last argument attaches the inflated children directly under this
		// RelativeLayout.
		inflater.inflate(R.layout.widget_track_driver_info, this, true);
	}

	@Override
	protected void onFinishInflate() {
		// The lookups run here because the children must exist first; an id missing from the
		// layout leaves its field null.
		super.onFinishInflate();
		mDriverVehicleTextView = findViewById(R.id.track_booking_driver_vehicle);
		mDriverStatus = findViewById(R.id.reachedtime);
		mReachTimeView = findViewById(R.id.reachedtimeview);
		mDriverImageView = findViewById(R.id.driver_photo);
		mWaitTimer = findViewById(R.id.wait_timer_text);
		mAfterWaitTimer = findViewById(R.id.after_timer_text);
		mWaitProgress = findViewById(R.id.progress_weel);
	}

}
