// Stand-in for wlmedia's WlOnErrorListener (com.ywl5320.wlmedia, not served).
package com.ywl5320.wlmedia.listener;

public interface WlOnErrorListener {
    void onError(int code, String msg);
}
