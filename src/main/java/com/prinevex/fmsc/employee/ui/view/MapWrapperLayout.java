/*
 * FrameLayout that passes every touch event reaching it to an optional drag listener, then hands
 * the event on to normal dispatch.
 */
package com.prinevex.fmsc.employee.ui.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapWrapperLayout extends FrameLayout {

	public MapWrapperLayout(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The listener sees each event first, and it cannot change the returned value.
		if (mOnDragListener != null) {
			mOnDragListener.onDrag(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	public void setOnDragListener(OnDragListener mOnDragListener) {
		this.mOnDragListener = mOnDragListener;
	}

	private OnDragListener mOnDragListener;

	public interface OnDragListener {
		void onDrag(MotionEvent event);
	}
}
