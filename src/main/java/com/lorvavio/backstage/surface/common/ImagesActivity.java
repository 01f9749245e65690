/*
 * Lets album screens open the viewer with their own extras. It adds "imgurls" to the image list
 * and copies "position" into INTENT_POSITION during initView, which runs before initData reads
 * that extra.
 */
package com.lorvavio.backstage.surface.common;

import android.content.Intent;

import java.util.Arrays;

/** The pictures viewer as the album adapters start it: "imgurls" (String[]) from "position". */
public class ImagesActivity extends GalleryActivity {

    @Override
    public void initView() {
        Intent intent = getIntent();
        String[] urls = intent.getStringArrayExtra("imgurls");
        if (urls != null) {
            images.addAll(Arrays.asList(urls));
        }
        intent.putExtra(INTENT_POSITION, intent.getIntExtra("position", 0));
        super.initView();
    }
}
