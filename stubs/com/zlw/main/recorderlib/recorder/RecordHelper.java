// Stand-in for ZlwAudioRecorder's RecordHelper (com.zlw.main.recorderlib, not served): the recorder's states.
package com.zlw.main.recorderlib.recorder;

public class RecordHelper {

    public enum RecordState {
        IDLE,
        RECORDING,
        PAUSE
    }
}
