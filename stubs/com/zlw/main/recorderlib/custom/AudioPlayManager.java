// Stand-in for ZlwAudioRecorder's AudioPlayManager (com.zlw.main.recorderlib, not served): the player singleton;
// the app only obtains it.
package com.zlw.main.recorderlib.custom;

public final class AudioPlayManager {

    private static final AudioPlayManager INSTANCE = new AudioPlayManager();

    private AudioPlayManager() {
    }

    public static AudioPlayManager getInstance() {
        return INSTANCE;
    }
}
