/*
 * Reuses the pigeon business flash-sale form and replaces only its two requests and the help text.
 * The base class calls requestPageData to load the form and requestAdd to submit it; both pass the
 * base's ad_id to the hall's flash-sale calls. A click on tv_check opens a fixed rules text, and
 * every other click goes to the base class.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.business.activity.GYFrashSaleAddActivity;
import com.lorvavio.backstage.surface.business.activity.NormalTextActivity;
import com.lorvavio.backstage.utility.HttpRequest;

/**
 * 功能：展厅新增限时抢购商品界面（zt/product/pro_editms.asp）: the pigeon business form with the hall's calls and rules.
 */
public class ZTFrashSaleAddActivity extends GYFrashSaleAddActivity {

    public static Intent createIntent(Context context, int product_id) {
        // The product id travels under the extra key "product_id".
        return new Intent(context, ZTFrashSaleAddActivity.class).putExtra("product_id", product_id);
    }

    @Override
    protected void requestPageData(int iid, HttpManager.OnResponseListener listener) {
        // Passes the base's ad_id together with the item id given by the caller.
        HttpRequest.getZTFlashSalePageData(ad_id, iid, 1, listener);
    }

    @Override
    protected void requestAdd(long iid, String i_price, String marketPrice, String startTime, String endTime, String buy_num, HttpManager.OnResponseListener listener) {
        // The base supplies the price, times and quantity as strings; they are passed through
        // unchanged with ad_id and iid.
        HttpRequest.getZTFlashSaleAdd(ad_id, 1, 1, iid, i_price, marketPrice, startTime, endTime, buy_num, 1, listener);
    }

    @Override
    public void onClick(View v) {
        // Only tv_check is handled here. Returning right after super keeps every other click from
        // opening the help screen.
        if (v.getId() != R.id.tv_check) {
            super.onClick(v);
            return;
        }
        // Shown unchanged as the body of a NormalTextActivity titled 说明.
        String waitDes = "1、限时特价又称秒杀，是指限定某一商品在特定时间内给出极其特殊优惠的价格通过网上下单抢购销售，是一种网上推广宣传行为；\n" +
                "2、每家展厅目前最多可同时选6个商品进入展厅限时特价栏目，参与展厅必须开通在线购买功能，通过展厅在线订单交易；\n" +
                "3、商品中标有市场价和会员价的商品才能列入待选商品列表，商品会员价必须小于市场价5折及以上的商品才能推选为展厅限时特价商品； \n" +
                "4、所推选商品必须经展厅管理员审核后才能列入展厅限时特价栏目，并根据栏目运营情况随时做取消特价商品显示处理；\n" +
                "5、隐藏商品、0库存商品、批发商品不能参加活动；\n" +
                "6、报名参加的限时抢购商品自参加报名时间2天后，直至抢购抢购结束时间内不可取消；";
        toActivity(NormalTextActivity.createIntent(context, "说明", waitDes));
    }
}
