/*
 * Shows the support categories in a list and opens the sub-category screen for a tapped row. Each
 * start with no categories loaded shows a progress bar and starts a SUPPORT transaction. The reply
 * comes back on the SBus event bus to shuttleSupportResponse, which decrypts and parses it. For a
 * non-empty first result it fills two parallel lists through setAdapterValues. A tap reads both
 * lists at the tapped position and passes the category name and its sub-category strings on in an
 * Intent.
 */
package com.prinevex.fmsc.employee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.app.AppController;
import com.prinevex.fmsc.employee.model.entity.SupportCategoryList;
import com.prinevex.fmsc.employee.model.transaction.TransactionManager;
import com.prinevex.fmsc.employee.model.transaction.param.Param;
import com.prinevex.fmsc.employee.model.transaction.response.CsResponse;
import com.prinevex.fmsc.employee.model.transaction.response.SupportResponse;
import com.prinevex.fmsc.employee.model.util.PackageUtils;
import com.prinevex.fmsc.employee.model.util.SBus;
import com.prinevex.fmsc.employee.ui.adapter.SupportCategoryAdapter;
import com.prinevex.fmsc.employee.ui.base.BaseActivity;
import com.prinevex.fmsc.employee.ui.util.ToolbarUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class SupportCategoryActivity extends BaseActivity{

    @BindView(R.id.support_recycler_view)
    protected RecyclerView support_recycle;

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    LinearLayoutManager mLayoutManager;
    private RecyclerView.Adapter mysupportAdapter;
    /**
     * Replaced wholesale by the parsed support_det list; setAdapterValues reads it to fill the two
     * lists below.
     */
    private List<SupportCategoryList> support_Lists = new ArrayList<SupportCategoryList>();

    /**
     * category and sub_category are kept in step: index i of both comes from the same support
     * entry, and a row's position indexes both.
     */
    private List<String> category = new ArrayList<String>();
    private List<List<String>> sub_category=new ArrayList<List<String>>();


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        ButterKnife.bind(this);

        ToolbarUtils.show(this, mToolbar, true);
        setSupportActionBar(mToolbar);

        support_recycle.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        support_recycle.setLayoutManager(mLayoutManager);
        support_recycle.setItemAnimator(new DefaultItemAnimator());

        // For example, tapping the third row (position 2) sends category.get(2) and
        // sub_category.get(2) to SupportSubCategoryActivity under the str_category and
        // key_subcategory string keys.
        support_recycle.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), support_recycle, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                String str_category;
                List<String> str_sub_category;
                str_category=category.get(position);
                str_sub_category=sub_category.get(position);

                Intent i = new Intent(SupportCategoryActivity.this, SupportSubCategoryActivity.class);
                i.putExtra(getString(R.string.str_category), str_category);
                // putStringArrayListExtra needs an ArrayList, so this cast requires the
                // sub-category list held for that row to be an ArrayList.
                i.putStringArrayListExtra(getString(R.string.key_subcategory), (ArrayList<String>) str_sub_category);
                startActivity(i);
            }
            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        if(category.size()>0){
            category.clear();
            sub_category.clear();
        }


    }




    /**
     * Appends every entry of support_Lists to the parallel lists and sets a new adapter over
     * category. Calling it twice would add each category again, which is why the subscriber calls
     * it only while category is empty. An empty support_Lists leaves the recycler's visibility
     * untouched.
     */
    private void setAdapterValues() {
        try {
            if(support_Lists.size()>0) {
                support_recycle.setVisibility(View.VISIBLE);
                for(int i=0;i<support_Lists.size();i++){
                    category.add(support_Lists.get(i).getSupportCategory());
                    sub_category.add(support_Lists.get(i).getSupportSub_category());
                }
                mysupportAdapter = new SupportCategoryAdapter(category);
                support_recycle.setAdapter(mysupportAdapter);

            }
        } catch (Exception ex) {

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so replies posted while the activity
        // is stopped are not delivered here; the list is asked for on each start until it loads.
        SBus.INST.register(this);
        if (category.isEmpty()) {
            // The progress bar shown here is removed in shuttleSupportResponse whatever the
            // result.
            creatProgressbar();
            Param param = new Param(null);
            AppController.getInstance().getTransactionManager()
                    .startTransaction(TransactionManager.DataType.SUPPORT, param);
        }

    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaves with the no_change and slide_down animation pair.
        overridePendingTransition(R.anim.no_change, R.anim.slide_down); //exit anim
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        SBus.INST.unRegister(this);
    }



    /**
     * Otto delivers every CsResponse posted on SBus while this activity is registered, between
     * onStart and onStop. FAIL and NO_NETWORK_CONNECTION show a short toast. Results other than
     * these and SUCCESS only remove the progress bar.
     */
    @Subscribe
    public void shuttleSupportResponse(CsResponse response) {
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
                        // The message body is decrypted before Gson parses it into
                        // SupportResponse.
                        String json = PackageUtils.decrypt(this, encryptedMessage);
                        Gson gson = new Gson();
                        SupportResponse supportresponse = gson.fromJson(json, SupportResponse.class);
                        // An empty support_det, or a second reply once the list has loaded, leaves
                        // the screen unchanged. Decrypt or parse failures show the invalid-response
                        // message.
                        if(supportresponse.getSupport_det().size()!=0 && category.isEmpty())
                        {
                            support_Lists = supportresponse.getSupport_det();
                            setAdapterValues();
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
