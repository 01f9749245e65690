// Stand-in for Umeng Share's ShareBoardConfig (com.umeng.socialize, not served): look of the share board.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {

    private boolean indicatorVisible = true;

    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        this.indicatorVisible = visible;
        return this;
    }
}
