// Stand-in for RongCloud IMLib's UserInfo (io.rong, not served; IM host service): an IM user's id, name and portrait.
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {

    /**
     * No getters in this stub, unlike IMLib's getUserId, getName and getPortraitUri.
     */
    private final String userId;
    private final String name;
    private final Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }
}
