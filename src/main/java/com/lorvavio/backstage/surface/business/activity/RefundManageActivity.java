/*
 * Reuses the complaint list's tabs and pager for refund requests, only changing the tab names, the
 * title and which fragment each tab holds. Tab index i shows the status at position i of the code
 * table in createFragment, and both tables must stay the same length as classifyNames.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.content.Context;
import android.content.Intent;

import com.lorvavio.backstage.surface.business.fragment.GYRefundManagerFragment;
import com.lorvavio.backstage.surface.uibase.MyBaseFragment;

/**
 * Tabbed list of refund requests (the host of GYRefundManagerFragment): the complaint list's tabs and
 * pager, with the refund statuses. Tab labels, fragments and pager pages share one index order, fixed by
 * classifyNames.
 */
public class RefundManageActivity extends ComplainManageActivity {

    {
        // An instance initializer runs before any lifecycle method, so the parent already sees
        // these names when it builds its tabs in onCreate.
        classifyNames = new String[]{"全部", "退款中", "退款成功", "买家撤销", "卖方拒绝"};
    }

    /**
     * index selects the starting tab, 0–4; a value outside classifyNames would select no tab
     * header.
     */
    public static Intent createIntent(Context context, int index, int platformType) {
        return new Intent(context, RefundManageActivity.class).putExtra("swich", index).putExtra("type", platformType);
    }

    public static Intent createIntent(Context context, int index, int platformType,long nid) {
        // Same as the above, but also carries nid in the extras.
        return new Intent(context, RefundManageActivity.class).putExtra("swich", index).putExtra("type", platformType).putExtra("nid",nid);
    }

    @Override
    public void initData() {
        // The parent sets up the tabs first; only the title is changed after it.
        super.initData();
        titleBar.setTitle("退款管理");
    }

    @Override
    protected MyBaseFragment createFragment(int index, int category) {
        // Server status codes as the auction refunds send them; -404 asks for all.
        return GYRefundManagerFragment.createInstance(new int[]{-404, 0, 1, 3, 2}[index], platformType, nid);
    }
}
