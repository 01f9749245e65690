/*
 * Reuses the ZTDiscountAddActivity form and changes only where it saves. createIntent builds the
 * parent's intent with null as the last argument and retargets it at this class, keeping all
 * extras. add sends the form values to HttpRequest.getGYAdd together with the inherited ad_id.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.content.Context;
import android.content.Intent;

import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.exhibition.activity.ZTDiscountAddActivity;
import com.lorvavio.backstage.utility.HttpRequest;

/**
 * 功能：商城优惠申请 (pigeon business): the exhibition form, saved through gy/pro_editprice.asp.
 */
public class GYDiscountAddActivity extends ZTDiscountAddActivity {

    public static Intent createIntent(Context context, int product_id, String i_pic, String i_price, String i_sprice) {
        return ZTDiscountAddActivity.createIntent(context, product_id, i_pic, i_price, i_sprice, null)
                .setClass(context, GYDiscountAddActivity.class);
    }

    @Override
    protected void add(long product_id, String my_price, String market_price, HttpManager.OnResponseListener listener) {
        HttpRequest.getGYAdd(ad_id, 1, 1, product_id, my_price, market_price, 1, listener);
    }
}
