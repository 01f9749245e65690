// Stand-in for ZlwAudioRecorder's RecordConfig (com.zlw.main.recorderlib, not served): the output format.
package com.zlw.main.recorderlib.recorder;

public class RecordConfig {

    private final RecordFormat format = RecordFormat.MP3;

    /**
     * Always MP3 here; the library's RecordFormat also offers WAV and PCM.
     */
    public RecordFormat getFormat() {
        return format;
    }

    public enum RecordFormat {
        MP3(".mp3");

        private final String extension;

        RecordFormat(String extension) {
            this.extension = extension;
        }

        public String getExtension() {
            return extension;
        }
    }
}
