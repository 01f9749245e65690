// Stand-in for wlmedia's WlOnCompleteListener (com.ywl5320.wlmedia, not served).
package com.ywl5320.wlmedia.listener;

public interface WlOnCompleteListener {
    void onComplete();
}
