package com.prinevex.fmsc.employee.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * A vertical menu of action buttons (its children in the layout) with a menu button added below
 * them. Tapping the menu button opens or closes the menu: the children are shown or hidden, and
 * the OnMenuToggleListener is told after they have been shown, so it may still hide some.
 */
public class FloatingActionMenu extends LinearLayout {

    private final ImageButton mMenuButton;
    private boolean mOpened;
    private OnMenuToggleListener mToggleListener;

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mMenuButton = new ImageButton(context);
        mMenuButton.setImageResource(android.R.drawable.ic_input_add);
        mMenuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(!mOpened, true);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(mMenuButton);
        showItems(false);
    }

    public void setOnMenuToggleListener(OnMenuToggleListener listener) {
        mToggleListener = listener;
    }

    /**
     * Closes the menu if it is open; animate turns the menu button back smoothly.
     */
    public void close(boolean animate) {
        if (mOpened) {
            toggle(false, animate);
        }
    }

    private void toggle(boolean open, boolean animate) {
        mOpened = open;
        showItems(open);
        // The plus turns into a cross while the menu is open.
        float rotation = open ? 45f : 0f;
        if (animate) {
            mMenuButton.animate().rotation(rotation);
        } else {
            mMenuButton.setRotation(rotation);
        }
        if (mToggleListener != null) {
            mToggleListener.onMenuToggle(open);
        }
    }

    private void showItems(boolean show) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mMenuButton) {
                child.setVisibility(show ? VISIBLE : GONE);
            }
        }
    }

    public interface OnMenuToggleListener {
        void onMenuToggle(boolean opened);
    }
}
