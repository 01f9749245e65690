/*
 * Hosts ViolationSellPointsFragment in a container under a header with a back button, passing on
 * the type extra from the intent.
 */
package com.lorvavio.backstage.surface.auction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.auction.fragment.ViolationSellPointsFragment;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;

/**
 * 销分记录: the sell points deducted from the seller.
 */
public class SellPointsActivity extends AbstractActivity {

    public static Intent createIntent(Context context, int type) {
        return new Intent(context, SellPointsActivity.class).putExtra("type", type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_points);
        // Without a type extra, the platform type is used.
        int type = getIntent().getIntExtra("type", getPlatformType());
        findViewById(R.id.common_header_root).setBackgroundResource(getStatusBarColor());
        tvBaseTitle.setText("销分记录");
        findViewById(R.id.common_header_back_iv, v -> finish());
        // After recreation the fragment manager restores the fragment itself, so adding it only on
        // a fresh start avoids two stacked copies.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.sell_points_container, ViolationSellPointsFragment.createInstance(2, type, ""))
                    .commit();
        }
    }
}
