/*
 * Lists places one level at a time and collects the name of each tapped one. A tap either finishes
 * with the collected names, or it loads the places under the tapped one into the same list. An
 * empty or failed lookup cancels the whole pick.
 */
package com.lorvavio.backstage.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorvavio.backstage.entity.ProvinceInfo;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CommonConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * A window to pick a place level by level (province, then city) from the server's place lists;
 * after maxLevel picks the names come back as RESULT_PLACE_LIST.
 */
public class PlacePickerWindow extends AbstractActivity {

    public static final String INTENT_PACKAGE_NAME = "INTENT_PACKAGE_NAME";
    public static final String INTENT_MAX_LEVEL = "INTENT_MAX_LEVEL";
    public static final String RESULT_PLACE_LIST = "RESULT_PLACE_LIST";

    /**
     * Names in the order picked, province first; sent back as they are once maxLevel is reached.
     */
    private final ArrayList<String> picked = new ArrayList<>();
    /**
     * Always the list behind the current adapter, so a tapped position indexes the row shown.
     */
    private List<ProvinceInfo> places = new ArrayList<>();
    private ListView listView;
    private int maxLevel;

    public static Intent createIntent(Context context, String packageName, int maxLevel) {
        return new Intent(context, PlacePickerWindow.class)
                .putExtra(INTENT_PACKAGE_NAME, packageName)
                .putExtra(INTENT_MAX_LEVEL, maxLevel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 2 and is never below 1, so a passed value of 0 or less still ends after one
        // tap.
        maxLevel = Math.max(1, getIntent().getIntExtra(INTENT_MAX_LEVEL, 2));
        listView = new ListView(this);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            ProvinceInfo place = places.get(position);
            picked.add(place.name);
            // With maxLevel 2, the first tap gives size 1 and loads that province's cities; the
            // second gives size 2 and returns both names.
            if (picked.size() >= maxLevel) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(RESULT_PLACE_LIST, picked));
                finish();
            } else {
                load(place.id);
            }
        });
        setContentView(listView);
        load("");
    }

    /** Shows the places under parentId ("" for the provinces). */
    private void load(final String parentId) {
        showProgressDialog("正在加载...");
        runThread("PlacePickerWindow.load", () -> {
            List<ProvinceInfo> list = CommonConstant.getZTProvinces(parentId);
            runUiThread(() -> {
                dismissProgressDialog();
                if (list == null || list.isEmpty()) {
                    showShortToast("获取地区失败");
                    // Names picked before the failure are dropped with it, since no data goes
                    // back.
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                }
                // Replaced only after a good answer, and in the same step as the adapter, so
                // positions stay in line with the rows.
                places = list;
                List<String> names = new ArrayList<>();
                for (ProvinceInfo info : list) {
                    names.add(info.name);
                }
                listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
            });
        });
    }
}
