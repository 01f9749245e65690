// Stand-in for JiGuang's JCollectionAuth (cn.jiguang, not served; push host service): records whether the user
// allowed the push SDK to collect data. No push SDK runs here, so nothing is collected either way.
package cn.jiguang.api.utils;

import android.content.Context;

public final class JCollectionAuth {

    private static boolean auth = true;

    private JCollectionAuth() {
    }

    /**
     * Only keeps the flag, which nothing here reads; in the JiGuang SDK the flag decides whether
     * the SDK collects data.
     */
    public static void setAuth(Context context, boolean enable) {
        auth = enable;
    }
}
