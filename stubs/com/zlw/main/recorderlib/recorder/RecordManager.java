// Stand-in for ZlwAudioRecorder's RecordManager (com.zlw.main.recorderlib, not served; microphone device service
// with a native MP3 encoder): no recorder is available here, so start() stays IDLE and reports onError to the
// state listener; stop() and finish() have nothing to end, and no result file is produced.
package com.zlw.main.recorderlib.recorder;

import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

public final class RecordManager {

    private static final RecordManager INSTANCE = new RecordManager();

    private final RecordConfig recordConfig = new RecordConfig();
    private String recordDir;
    private RecordStateListener stateListener;
    private RecordSoundSizeListener soundSizeListener;
    private RecordResultListener resultListener;
    private RecordFftDataListener fftDataListener;

    private RecordManager() {
    }

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void changeRecordDir(String recordDir) {
        this.recordDir = recordDir;
    }

    public RecordConfig getRecordConfig() {
        return recordConfig;
    }

    /**
     * Always IDLE, even after start(); in the library, start() moves the recorder to RECORDING.
     * The sound-size, result and FFT listeners are kept but never called, since no audio is
     * captured.
     */
    public RecordHelper.RecordState getState() {
        return RecordHelper.RecordState.IDLE;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        this.stateListener = listener;
    }

    public void setRecordSoundSizeListener(RecordSoundSizeListener listener) {
        this.soundSizeListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        this.resultListener = listener;
    }

    public void setRecordFftDataListener(RecordFftDataListener listener) {
        this.fftDataListener = listener;
    }

    public void start(String fileName) {
        if (stateListener != null) {
            stateListener.onError("录音失败: no audio recorder available for " + recordDir + "/" + fileName);
        }
    }

    public void stop() {
    }

    public void finish() {
    }
}
