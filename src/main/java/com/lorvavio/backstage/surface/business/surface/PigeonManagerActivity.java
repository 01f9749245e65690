/*
 * Shows the product list for one category or freight template and lets the header drive it.
 * onCreate looks up the header views, then places a PigeonManagerFragment built from the intent's
 * ids and wires the clicks. The option text switches batch delete on and off in the fragment, and
 * the search text opens PigeonSearchActivity for the same category. The fragment reports back
 * through onCallback, which puts the product count into the title.
 */
package com.lorvavio.backstage.surface.business.surface;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.dravavik.common.callback.OnFragmentToActivity;

/**
 * Product management (产品管理) of the pigeon business and the local shop: hosts
 * PigeonManagerFragment for one category (0 = all) or one freight template, with search and the
 * batch-delete switch in the header.
 */
public class PigeonManagerActivity extends AbstractActivity implements View.OnClickListener, OnFragmentToActivity<Integer> {

    /**
     * Intent keys shared by startCustomActivity and initData.
     */
    private static final String EXTRA_CATEGORY_ID = "categoryId";
    private static final String EXTRA_TPL_ID = "tplid";

    private long categoryId;
    private PigeonManagerFragment fragment;
    private TextView titleTv;
    private TextView optionTv;
    /**
     * Starts false; every tap on the option text flips it and passes the new value to the
     * fragment.
     */
    private boolean deleteEnable = false;

    public static void startCustomActivity(Context context, long categoryId, long tplid) {
        context.startActivity(new Intent(context, PigeonManagerActivity.class)
                .putExtra(EXTRA_CATEGORY_ID, categoryId).putExtra(EXTRA_TPL_ID, tplid));
    }

    @Override
    protected int getPlatformType() {
        return MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gy_pigeon_manager);
        // initView must come first, because initData writes to titleTv and initEvent attaches a
        // listener to optionTv.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        titleTv = (TextView) findViewById(R.id.common_header_title_tv);
        optionTv = (TextView) findViewById(R.id.common_header_option_tv);
    }

    @Override
    public void initData() {
        titleTv.setText("产品管理");
        // A missing extra reads as 0 for both ids.
        categoryId = getIntent().getLongExtra(EXTRA_CATEGORY_ID, 0L);
        long tplid = getIntent().getLongExtra(EXTRA_TPL_ID, 0L);
        fragment = PigeonManagerFragment.createInstance(0, categoryId, tplid);
        // replace (not add) puts exactly one fragment in the container, and onClick later talks to
        // this same instance.
        getSupportFragmentManager().beginTransaction().replace(R.id.gy_pigeon_manager_content, fragment).commit();
    }

    @Override
    public void initEvent() {
        findViewById(R.id.common_header_back_iv).setOnClickListener(this);
        findViewById(R.id.common_header_search_tv).setOnClickListener(this);
        optionTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_header_back_iv) {
            finish();
        } else if (v.getId() == R.id.common_header_search_tv) {
            // Search receives only the category id, not the template id.
            PigeonSearchActivity.startCustomActivity(context, categoryId);
        } else if (v.getId() == R.id.common_header_option_tv) {
            // Example: the first tap sets true, shows "完成" and turns delete mode on in the
            // fragment; the second tap restores "批量删除" and turns it off.
            deleteEnable = !deleteEnable;
            optionTv.setText(deleteEnable ? "完成" : "批量删除");
            fragment.setDeleteEnable(deleteEnable);
        }
    }

    @Override
    public void onCallback(int resultCode, String action, Integer data) {
        // The fragment reports how many products its list holds after each load.
        if (ACTION_UPDATE_PIGEON.equals(action)) {
            // Example: data 12 gives the title "产品管理(12)"; other actions leave the title alone.
            titleTv.setText("产品管理(" + data + ")");
        }
    }
}
