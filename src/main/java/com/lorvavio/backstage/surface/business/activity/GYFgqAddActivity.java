/*
 * Reuses the GYCouptonAddActivity form for another coupon type, changing only the edit title and
 * the request. submit passes the form's parameters straight to HttpRequest.getGYFgqAdd.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.content.Context;
import android.content.Intent;

import com.lorvavio.backstage.entity.Parameter;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.business.model.GYCouptonListBean;
import com.lorvavio.backstage.utility.HttpRequest;

import java.util.List;

/**
 * 供应商模块发布满减券界面: the coupon form, saved through gy/pro_fgqop.asp
 */
public class GYFgqAddActivity extends GYCouptonAddActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, GYFgqAddActivity.class);
    }

    /**
     * This variant adds the DataBean as the "bean" extra; the other createIntent starts the form
     * without it.
     */
    public static Intent createIntent(Context context, GYCouptonListBean.DataBean dataBean) {
        return new Intent(context, GYFgqAddActivity.class).putExtra("bean", dataBean);
    }

    @Override
    protected String getEditTitle() {
        return "修改满减券";
    }

    @Override
    protected void submit(List<Parameter> parameters, HttpManager.OnResponseListener listener) {
        HttpRequest.getGYFgqAdd(parameters, 1, listener);
    }
}
