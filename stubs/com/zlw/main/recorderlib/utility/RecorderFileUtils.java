// Stand-in for ZlwAudioRecorder's file utilities (com.zlw.main.recorderlib, not served): the current time as text.
package com.zlw.main.recorderlib.utility;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class RecorderFileUtils {

    private RecorderFileUtils() {
    }

    public static String getNowString(SimpleDateFormat format) {
        return format.format(new Date());
    }
}
