// Stand-in for wlmedia's WlMedia (com.ywl5320.wlmedia, not served; an FFmpeg player with native code): no
// decoder is available here, so prepared() and next() report onError and nothing ever plays.
package com.ywl5320.wlmedia;

import com.ywl5320.wlmedia.enums.WlMute;
import com.ywl5320.wlmedia.enums.WlPlayModel;
import com.ywl5320.wlmedia.listener.WlOnCompleteListener;
import com.ywl5320.wlmedia.listener.WlOnErrorListener;
import com.ywl5320.wlmedia.listener.WlOnPreparedListener;

public class WlMedia {

    private static final int ERROR_NO_DECODER = -1;

    private String source;
    private WlPlayModel playModel;
    private WlMute mute;
    private int volume;
    private WlOnPreparedListener onPreparedListener;
    private WlOnCompleteListener onCompleteListener;
    private WlOnErrorListener onErrorListener;

    public void setPlayModel(WlPlayModel playModel) {
        this.playModel = playModel;
    }

    public void setMute(WlMute mute) {
        this.mute = mute;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setOnPreparedListener(WlOnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnCompleteListener(WlOnCompleteListener listener) {
        this.onCompleteListener = listener;
    }

    public void setOnErrorListener(WlOnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void prepared() {
        if (onErrorListener != null) {
            onErrorListener.onError(ERROR_NO_DECODER, "no decoder available to play " + source);
        }
    }

    /**
     * Empty, like stop() below; the real player begins playback after a successful prepare, but
     * here nothing is ever prepared.
     */
    public void start() {
    }

    public void stop() {
    }

    /**
     * Runs prepared() again, so each next() only reports the same onError; the real player moves
     * on to the next source.
     */
    public void next() {
        prepared();
    }

    public boolean isPlay() {
        return false;
    }
}
