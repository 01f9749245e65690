// Stand-in for ZlwAudioRecorder's OnAudioPlayListener (com.zlw.main.recorderlib, not served): playback events.
package com.zlw.main.recorderlib.custom;

import android.net.Uri;

public interface OnAudioPlayListener {
    void onStartPlay(Uri uri);

    void onStopPlay(Uri uri);

    void onCompletePlay(Uri uri);
}
