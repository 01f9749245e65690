/*
 * An IntentService that reads the input, dir and output extras of each intent on its worker thread
 * and turns them into an ffmpeg command array; its status reports use the same local broadcast
 * format as CompressService.
 */
package com.lorvavio.backstage.services;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.dravavik.common.utility.LogUtils;

public class CompressVideoIntentService extends IntentService {

    private LocalBroadcastManager mLocalBroadcastManager;
    public static final String INPUT = "input";
    public static final String DIR = "dir";
    public static final String OUTPUT = "output";

    public CompressVideoIntentService() {
        // This name is given to the worker thread that runs onHandleIntent.
        super("MyIntentService");
        LogUtils.e("MyIntentService");
    }


    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.e("onCreate");
        // 在应用程序中获取本地broadcastmanager实例
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        String input = intent.getStringExtra(INPUT);
        String dir = intent.getStringExtra(DIR);
        String ouput = intent.getStringExtra(OUTPUT);

        LogUtils.e("onHandleIntent \ninput=" + input + "\ndir=" + dir + "\ninput=" + ouput);

        runFFmpegRxJava(input, dir, ouput);
    }

    private int count;

    private void runFFmpegRxJava(String input, String dir, String output) {
        // -b:v 1800k targets a video bitrate of 1800 kbit/s and -y overwrites an existing output
        // file. With input /a.mp4 and output /b.mp4, the split gives seven elements: ffmpeg, -i,
        // /a.mp4, -b:v, 1800k, -y, /b.mp4.
        String cmd = "ffmpeg -i " + input + " -b:v 1800k -y " + output + "";

        String[] cmds = cmd.split(" ");
    }

    private boolean isRunning;

    private void sendThreadStatus(String status, int progress) {
        Intent intent = new Intent("action.type.thread");
        intent.putExtra("status", status);
        intent.putExtra("progress", progress);
        mLocalBroadcastManager.sendBroadcast(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e("线程结束运行..." + count);
    }
}
