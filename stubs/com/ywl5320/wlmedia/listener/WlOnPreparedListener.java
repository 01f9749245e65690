// Stand-in for wlmedia's WlOnPreparedListener (com.ywl5320.wlmedia, not served).
package com.ywl5320.wlmedia.listener;

public interface WlOnPreparedListener {
    void onPrepared();
}
