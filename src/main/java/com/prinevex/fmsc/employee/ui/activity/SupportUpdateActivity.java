/*
 * Shows one support sub-category's title and description and lets the user send a remark about it.
 * The Intent supplies the category name for the toolbar and an encoded entry whose third part is
 * the id sent with the message. A non-blank message starts a SUPPORTUPDATE transaction. The reply
 * arrives on SBus at shuttleSupportUpdateResponse while the activity is started. A true response
 * locks the form and waits for OK before closing.
 */
package com.prinevex.fmsc.employee.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.app.AppController;
import com.prinevex.fmsc.employee.model.storage.LoginShared;
import com.prinevex.fmsc.employee.model.transaction.TransactionManager;
import com.prinevex.fmsc.employee.model.transaction.param.Param;
import com.prinevex.fmsc.employee.model.transaction.response.CsResponse;
import com.prinevex.fmsc.employee.model.transaction.response.SupportUpdateResponse;
import com.prinevex.fmsc.employee.model.util.PackageUtils;
import com.prinevex.fmsc.employee.model.util.SBus;
import com.prinevex.fmsc.employee.ui.base.BaseActivity;
import com.prinevex.fmsc.employee.ui.util.DisplayUtil;
import com.prinevex.fmsc.employee.ui.util.ToolbarUtils;
import com.squareup.otto.Subscribe;

public class SupportUpdateActivity extends BaseActivity {
    @BindView(R.id.coordinatorLayout)
    protected CoordinatorLayout coordinatorLayout;

    @BindView(R.id.Submit)
    protected Button btn_Submit;

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    @BindView(R.id.mailmessage)
    protected EditText mailMessage;

    @BindView(R.id.mailid)
    protected EditText mailID;

    @BindView(R.id.description_head)
    protected TextView txt_describ_head;

    @BindView(R.id.description)
    protected TextView txt_description;



    /**
     * Third part of the encoded entry, sent as the first Param value along with the remark.
     */
    String support_position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_detail);
        ButterKnife.bind(this);

        // The email field is only prefilled; the Param built on submit carries the id and message
        // alone.
        mailID.setText(LoginShared.getLoginEmail(this));
        Intent intent = getIntent();
        String category = intent.getExtras().getString(getString(R.string.str_category));
        String category_data = intent.getExtras().getString(getString(R.string.key_subcategory));

        // Format: "title@@#description@@#id"
        String[] separated = category_data.split("@@#");

        mToolbar.setTitle(category);
        ToolbarUtils.show(this, mToolbar, true);
        setSupportActionBar(mToolbar);

        // The entry needs three parts with the last non-empty. split drops trailing empty strings,
        // so "Title@@#Text@@#" gives two parts and separated[2] throws. "Title@@#@@#5" gives an
        // empty description and works.
        txt_describ_head.setText(separated[0]);
        txt_description.setText(separated[1]);
        support_position=separated[2];


        btn_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // trim makes a message of only spaces count as empty, which shows the
                // please-enter-remarks snackbar.
                String issue_msgs = mailMessage.getText().toString().trim();
                if (!issue_msgs.equals("")) {
                    // The progress bar stays up until a CsResponse reaches the subscriber, which
                    // removes it first whatever the result.
                    creatProgressbar();

                    Param param = new Param(support_position,issue_msgs);
                    AppController.getInstance().getTransactionManager()
                            .startTransaction(TransactionManager.DataType.SUPPORTUPDATE, param);
                } else {
                    DisplayUtil.snackBar(SupportUpdateActivity.this, coordinatorLayout, getString(R.string.str_Please_enter_remarks));
                }
            }
        });
    }




    @Override
    public void onStart() {
        super.onStart();
        // With registration only between onStart and onStop, a reply posted while the activity is
        // stopped does not reach it, and this activity does not remove its progress bar.
        SBus.INST.register(this);
    }


    @Override
    public void onStop() {
        super.onStop();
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
        finish();
    }


    @Subscribe
    public void shuttleSupportUpdateResponse(CsResponse response) {
        removeProgressbar();
        switch (response.getFetcherResult()) {
            case FAIL:
                Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                break;
            case NO_NETWORK_CONNECTION:
                Toast.makeText(this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                break;
            case SUCCESS:
                if (response != null) {
                    try {
                        String encryptedMessage = response.getmMessage();
                        // Decrypts before parsing. Decrypt or parse failures show the
                        // invalid-response message and leave the form enabled.
                        String json = PackageUtils.decrypt(this, encryptedMessage);
                        Gson gson = new Gson();
                        SupportUpdateResponse updateresponse = gson.fromJson(json, SupportUpdateResponse.class);
                        // Success is a case-insensitive match of mResponse with the
                        // status_cap_true string; anything else shows the update-failed snackbar.
                        if (updateresponse.getmResponse().equalsIgnoreCase(getString(R.string.status_cap_true))) {
                            // Disabling the button and clearing and locking the message field
                            // stops a second submission of the same remark.
                            btn_Submit.setEnabled(false);
                            mailMessage.setText("");
                            mailMessage.setEnabled(false);
                            // LENGTH_INDEFINITE keeps the confirmation up until OK is pressed,
                            // which dismisses it and finishes the activity.
                            final Snackbar snackbar = Snackbar.make(coordinatorLayout, getString(R.string.str_complaint_msg), Snackbar.LENGTH_INDEFINITE);
                            snackbar.setAction(getString(R.string.action_ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    snackbar.dismiss();
                                    SupportUpdateActivity.this.finish();
                                }
                            });
                            snackbar.setActionTextColor(Color.YELLOW);
                            View sbView = snackbar.getView();
                            sbView.setBackgroundColor(Color.DKGRAY);
                            // snackbar_text is the Material snackbar's message view, recoloured
                            // white against the dark grey background.
                            TextView textView = sbView.findViewById(com.atis.topsae.R.id.snackbar_text);
                            textView.setTextColor(Color.WHITE);
                            snackbar.show();

                        } else {
                            DisplayUtil.snackBar(SupportUpdateActivity.this, coordinatorLayout, getString(R.string.str_update_fail));
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();

                    }
                }
                break;
            default:
                break;
        }
    }


}
