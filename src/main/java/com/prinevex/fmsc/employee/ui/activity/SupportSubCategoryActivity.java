/*
 * Lists the sub-categories of one support category and forwards a tapped one to
 * SupportUpdateActivity. The category name and a list of encoded entries arrive in the Intent.
 * Each entry is split for its title, which SupportSubCategoryAdapter shows. The unsplit entry is
 * kept at the same index and sent on when tapped.
 */
package com.prinevex.fmsc.employee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.ui.adapter.SupportSubCategoryAdapter;
import com.prinevex.fmsc.employee.ui.base.BaseActivity;
import com.prinevex.fmsc.employee.ui.util.ToolbarUtils;

import java.util.ArrayList;
import java.util.List;

public class SupportSubCategoryActivity extends BaseActivity {
    @BindView(R.id.support_subname_recycler_view)
    protected RecyclerView support_sub_recycle;

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    LinearLayoutManager mLayoutManager;
    private RecyclerView.Adapter mysupport_subname_Adapter;
    /**
     * sub_category holds display titles and sub_category_list the raw entries; both grow together,
     * so position i refers to the same entry in each.
     */
    private List<String> sub_category,sub_category_list;
    String category;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_sub_name);
        ButterKnife.bind(this);

        sub_category=new ArrayList<>();
        sub_category_list=new ArrayList<>();

        support_sub_recycle.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        support_sub_recycle.setLayoutManager(mLayoutManager);
        support_sub_recycle.setItemAnimator(new DefaultItemAnimator());
        Intent intent = getIntent();


        category = intent.getExtras().getString(getString(R.string.str_category));
        // subcategoryList must be present in the Intent: a null list would fail at size() below.
        List<String> subcategoryList = intent.getStringArrayListExtra(getString(R.string.key_subcategory));

        mToolbar.setTitle(category);
        ToolbarUtils.show(this, mToolbar, true);
        setSupportActionBar(mToolbar);

        // Each entry is "title@@#description@@#id"; the list shows only the title
        for(int i=0;i<subcategoryList.size();i++){
            String entry=subcategoryList.get(i);
            // split takes a regex, but @@# has no special characters, so it matches literally. An
            // entry without the separator yields itself as separated[0]; for example
            // "Login@@#Cannot sign in@@#7" shows as Login.
            String[] separated = entry.split("@@#");
            sub_category.add(separated[0]);
            sub_category_list.add(entry);
        }


        // The adapter gets only titles; the raw entry is fetched from sub_category_list on tap.
        mysupport_subname_Adapter = new SupportSubCategoryAdapter(sub_category);
        support_sub_recycle.setAdapter(mysupport_subname_Adapter);


        support_sub_recycle.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), support_sub_recycle, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                String category_name =category;
                String category_data=sub_category_list.get(position);
                Intent i = new Intent(SupportSubCategoryActivity.this, SupportUpdateActivity.class);
                i.putExtra(getString(R.string.str_category), category_name);
                i.putExtra(getString(R.string.key_subcategory), category_data);
                startActivity(i);
                // Finishing here removes this screen from the back stack, so leaving
                // SupportUpdateActivity returns to the screen that started this one.
                finish();
            }
            @Override
            public void onLongClick(View view, int position) {
            }
        }));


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

}
