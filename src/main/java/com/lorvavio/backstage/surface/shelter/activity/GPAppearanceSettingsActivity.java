/*
 * Reuses the ZTAppearanceSettingsActivity screen unchanged under its own class; createIntent only
 * supplies the merchant name extra and targets this subclass.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.content.Context;
import android.content.Intent;

import com.lorvavio.backstage.surface.exhibition.activity.ZTAppearanceSettingsActivity;

/**
 * 外观设置（公棚、鸽业、协会、俱乐部、本地鸽店）：封面图与形象图两页，页面按当前平台取各自的接口。
 */
public class GPAppearanceSettingsActivity extends ZTAppearanceSettingsActivity {

    /**
     * @param name 商户名称
     */
    public static Intent createIntent(Context context, String name) {
        return new Intent(context, GPAppearanceSettingsActivity.class).putExtra("name", name);
    }
}
