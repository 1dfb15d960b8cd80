package com.prinevex.fmsc.employee.ui.materialSpinner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

/**
 * A drop-down list in the look of a text field: typing is off, a tap opens the list of the
 * adapter's items, and the chosen item's text fills the field and its position goes to the
 * onSpinnerItemClickListener.
 */
public class MaterialBetterSpinner extends AutoCompleteTextView {

    private onSpinnerItemClickListener<String> mItemClickListener;

    public MaterialBetterSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setKeyListener(null);
        setCursorVisible(false);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemSelected(position);
                }
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled() && getAdapter() != null) {
            showDropDown();
        }
        return true;
    }

    public void setOnSpinnerItemClickListener(onSpinnerItemClickListener<String> listener) {
        mItemClickListener = listener;
    }

    public interface onSpinnerItemClickListener<T> {
        void onItemSelected(int position);
    }
}
