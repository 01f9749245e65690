/*
 * Builds the list of share targets from two parallel resource arrays, pairing each platform name
 * with the icon at the same index.
 */
package com.lorvavio.backstage.poster;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;

import com.lorvavio.backstage.R;
import com.dravavik.common.entity.Option;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取有哪些可用的分享平台集合
 */

public class SharePlatformUtils {
    /**
     * 读取分享平台名称和logo的资源数据
     * @param context 上下文
     * @return List<Option>
     */
    public static List<Option> getFileCategoryList(@NonNull Context context) {
        List<Option> list = new ArrayList<>();
        String[] names = context.getResources().getStringArray(R.array.share_platform_names);
        TypedArray imgs = context.getResources().obtainTypedArray(R.array.share_platform_resources);
        // The names array drives the count, giving one Option per name; an icon that is missing at
        // that index, or is not a resource, falls back to icon_file_blue.
        for (int i = 0; i < names.length; i++) {
            Option item = new Option();
            item.setDescribe(names[i]);
            item.setResourceId(imgs.getResourceId(i, R.mipmap.icon_file_blue));
            list.add(item);
        }
        // The TypedArray must be recycled after its last read, so no getResourceId call may follow
        // this line.
        imgs.recycle();
        return list;
    }
}
