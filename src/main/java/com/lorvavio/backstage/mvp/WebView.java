/*
 * View callbacks for the web-address request, adding URL delivery to BaseView.
 */
package com.lorvavio.backstage.mvp;

import com.dravavik.common.mvp.BaseView;

public interface WebView extends BaseView {

    void getWrbUrlResult(String url);
}
