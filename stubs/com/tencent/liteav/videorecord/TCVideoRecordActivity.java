// Stand-in for the Tencent UGC demo's TCVideoRecordActivity (com.tencent.liteav, not served; video-record SDK
// with native code): an activity that records nothing. It clears the held video and finishes at once with
// RESULT_CANCELED, so callers find no video and upload nothing.
package com.tencent.liteav.videorecord;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.liteav.common.LiveAVApplication;

public class TCVideoRecordActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiveAVApplication.getInstance().setVideoRes(null);
        setResult(RESULT_CANCELED);
        finish();
    }
}
