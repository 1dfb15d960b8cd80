package com.prinevex.fmsc.employee.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.prinevex.fmsc.R;

/**
 * A message dialog with a title, an optional message and one button, built with chained setters.
 * Its type marks the outcome: 2 a failure (red title, alert icon), 3 a success or notice (green
 * title, info icon). The button's listener decides itself when to dismiss.
 */
public class PromptDialog extends Dialog {

    public static final int DIALOG_TYPE_FAILURE = 2;
    public static final int DIALOG_TYPE_SUCCESS = 3;

    private final TextView mTitleView;
    private final TextView mContentView;
    private final Button mPositiveButton;

    public PromptDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_prompt_dialog);
        mTitleView = findViewById(R.id.prompt_title);
        mContentView = findViewById(R.id.prompt_content);
        mPositiveButton = findViewById(R.id.prompt_positive);
    }

    public PromptDialog setDialogType(int type) {
        if (type == DIALOG_TYPE_FAILURE) {
            mTitleView.setTextColor(Color.parseColor("#D32F2F"));
            mTitleView.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_dialog_alert, 0, 0, 0);
        } else if (type == DIALOG_TYPE_SUCCESS) {
            mTitleView.setTextColor(Color.parseColor("#388E3C"));
            mTitleView.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_dialog_info, 0, 0, 0);
        }
        return this;
    }

    /**
     * With animation the dialog fades and scales in and out as the platform's dialogs do.
     */
    public PromptDialog setAnimationEnable(boolean enable) {
        getWindow().setWindowAnimations(enable ? android.R.style.Animation_Dialog : 0);
        return this;
    }

    public PromptDialog setTitleText(String title) {
        mTitleView.setText(title);
        return this;
    }

    public PromptDialog setContentText(String content) {
        mContentView.setText(content);
        mContentView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Whether Back or a touch outside closes the dialog.
     */
    public PromptDialog setCancelEnable(boolean enable) {
        setCancelable(enable);
        setCanceledOnTouchOutside(enable);
        return this;
    }

    public PromptDialog setPositiveListener(String label, final OnPositiveListener listener) {
        mPositiveButton.setText(label);
        mPositiveButton.setVisibility(View.VISIBLE);
        mPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(PromptDialog.this);
                }
            }
        });
        return this;
    }

    public interface OnPositiveListener {
        void onClick(PromptDialog dialog);
    }
}
