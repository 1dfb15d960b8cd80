package com.prinevex.fmsc.employee.ui.base;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.prinevex.fmsc.R;

/**
 * Base of the app's screens: an AppCompatActivity with the shared "please wait" progress dialog,
 * shown by creatProgressbar() and dismissed by removeProgressbar(), also from hosted fragments.
 */
public class BaseActivity extends AppCompatActivity {

    private ProgressDialog mProgressDialog;

    /**
     * Creates the non-cancellable dialog on first use and shows it unless it is already showing.
     */
    public void creatProgressbar() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.str_please_wait));
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Dismisses the dialog if it is showing; errors from dismissing are printed and ignored.
     */
    public void removeProgressbar() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
