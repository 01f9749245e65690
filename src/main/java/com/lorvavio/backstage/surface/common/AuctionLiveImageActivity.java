package com.lorvavio.backstage.surface.common;

import android.content.Context;
import android.content.Intent;

import com.lorvavio.backstage.surface.auction.AuctionImageActivity;

/**
 * 现场拍卖拍品图片: the pictures of one lot of an on-site auction, kept the same way as those of
 * any auction lot.
 */
public class AuctionLiveImageActivity extends AuctionImageActivity {

    public static Intent createIntent(Context context, long id, int platform) {
        return new Intent(context, AuctionLiveImageActivity.class).putExtra("id", id).putExtra("type", platform);
    }
}
