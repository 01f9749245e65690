/*
 * Runs queued video compressions as a started service. handleCommand turns each start intent into
 * a CompressTask, skips inputs already queued, appends it to the application-wide list from
 * MasterApplication.getmTasks() and starts work only when isRunnungTask is false.
 * VideoCompressAsyncTask compresses in the background, then copies the result into the shop's
 * folder, registers it with the media store, removes its task and starts the next list head, so
 * tasks run one at a time in list order. Progress goes out as local broadcasts.
 */
package com.lorvavio.backstage.services;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.utility.AlbumNotifyHelper;
import com.iceteck.silicompressorr.SiliCompressor;
import com.squareup.picasso.Picasso;
import com.dravavik.common.utility.FileUtils;
import com.dravavik.common.utility.ListUtils;
import com.dravavik.common.utility.LogUtils;

import java.io.File;
import java.io.IOException;

public class CompressService extends Service {

    private static final String TAG = "DownloadService";
    /**
     * 接收器Action
     */
    public static final String RECEIVER_ACTION = "com.sampledev.simpleservice";

    /**
     * 传递过来的Action
     */
    public static final String ACTION_DOWNLOAD = "com.sampledev.startdownload";

    /**
     * 传递过来的ActionStart
     */
    public static final String ACTION_START_SERVICER = "com.sampledev.startservice";

    /**
     * 传递过来的Input
     */
    public static final String INPUT = "input";

    /**
     * 传递过来的保存目录
     */
    public static final String DIR = "dir";

    /**
     * 传递过来的图片
     */
    public static final String IMAGE = "iamge_url";

    /**
     * 传递过来的环号
     */
    public static final String HUAN_HAO = "huan_hao";

    /**
     * 传递过来的Output
     */
    public static final String OUTPUT = "output";

    private Looper mServiceLooper;
    private ServiceHandler mServiceHandler;
    private LocalBroadcastManager mLocalBroadcastManager;

    /**
     * Binding yields no interface; all work arrives through onStartCommand.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Compresses one task off the main thread. onPostExecute then moves the file and chains the
     * next queued task, so the queue advances only from here.
     */
    class VideoCompressAsyncTask extends AsyncTask<String, String, String> {
        CompressTask task;
        Context mContext;

        public VideoCompressAsyncTask(Context context, CompressTask task) {
            mContext = context;
            this.task = task;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... paths) {
            String filePath = null;
            LogUtils.e("paths[0]源地址=" + paths[0]);
            LogUtils.e("paths[1]输出地址=" + paths[1]);
            try {
                filePath = SiliCompressor.with(CompressService.this).compressVideo(paths[0], paths[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return filePath;

        }


        @Override
        protected void onPostExecute(String compressedFilePath) {
            super.onPostExecute(compressedFilePath);

            LogUtils.e("压缩成功，视频保存地址：" + compressedFilePath);

            String shopname = MasterApplication.getInstance().getCurrentUser().shopname;
            // The folder comes from the shop name, or 公棚 when that is empty, and the file is named
            // by huanhao; huanhao 123 gives 123.mp4 in that folder.
            String videoPath = FileUtils.getTanShiDir(TextUtils.isEmpty(shopname) ? "公棚" : shopname) + File.separator + task.getHuanhao() + ".mp4";

            // Everything in this block, including the final status broadcast, depends on the copy
            // succeeding; a null result from a failed compression goes to copyFile as is.
            if (FileUtils.copyFile(mContext, compressedFilePath, videoPath)) {
                LogUtils.i("压缩视频已移动到目录之下：" + videoPath);
                //开始刷新媒体

                int duration = 0;

                try {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(videoPath);
                    // The duration comes back as a string of milliseconds; if it is missing,
                    // parseInt throws and the catch registers the video with duration 0 instead.
                    String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    duration = Integer.parseInt(time);
                    AlbumNotifyHelper.insertVideoToMediaStore(CompressService.this, videoPath, 0, duration);
                } catch (Exception e) {
                    e.printStackTrace();
                    AlbumNotifyHelper.insertVideoToMediaStore(CompressService.this, videoPath, 0, 0);
                }

                // The temporary file is removed only after the copy, so a failed copy leaves it in
                // place.
                if (FileUtils.deleteFile(compressedFilePath)) {
                    LogUtils.i("临时视频已删除：" + compressedFilePath);
                }

                sendThreadStatus("任务结束", 100);
            }

            // This runs whether or not the copy worked, so a failed task never stalls the queue.
            // remove finds this exact object because CompressTask has no equals, and get(0) then
            // picks the oldest remaining task.
            MasterApplication.getmTasks().remove(task);
            if (!ListUtils.isEmpty(MasterApplication.getmTasks())) {
                CompressTask compressTask = MasterApplication.getmTasks().get(0);
                new VideoCompressAsyncTask(CompressService.this, compressTask).execute(compressTask.getInput(), compressTask.getDir());
            } else {
                // Clearing the flag lets the next handleCommand start a new chain; while it is
                // true, new tasks are only appended and get picked up here.
                isRunnungTask = false;
                LogUtils.e("所有任务结束");
            }
            Log.i("Silicompressor", "Path: " + compressedFilePath);
        }
    }

    @Override
    public void onCreate() {
        // 在应用程序中获取本地broadcastmanager实例
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //命令启动服务
        Log.i(TAG, "服务启动...");

        handleCommand(intent);
        //如果服务在执行 onStartCommand()后被系统所终止，系统还是会重建这个服务，并且执行 onStartCommand()，但不会重新发送那个实体中的Interent到onStartCommand()中，而是送一个空的Intent.
        return START_STICKY;
    }

    /**
     * 加入压缩任务，空闲时立即开始执行
     */
    private void handleCommand(Intent intent) {
        // A START_STICKY restart delivers a null intent, which this check turns into a no-op.
        if (intent != null) {
            String input = intent.getStringExtra(INPUT);
            String output = intent.getStringExtra(OUTPUT);
            String dir = intent.getStringExtra(DIR);
            String huanhao = intent.getStringExtra(HUAN_HAO);
            LogUtils.e("onHandleIntent 开启任务 " + "\ninput=" + input + "\ndir=" + dir + "\nouput=" + output + "\nhuanhao=" + huanhao);
            // An intent without an input is ignored; dir, output and huanhao may still be null
            // here.
            if (!TextUtils.isEmpty(input)) {
                CompressTask compressTask = new CompressTask(input, dir, output, huanhao);

                boolean isExistsTask = false;
                // Matches on input only. The running task stays in the list until its
                // onPostExecute, so resending the file that is being compressed is also dropped.
                for (int i = 0; i < MasterApplication.getmTasks().size(); i++) {
                    if (((CompressTask) MasterApplication.getmTasks().get(i)).getInput().equals(input)) {
                        LogUtils.i("已存在相同任务 input=" + input);
                        isExistsTask = true;
                    }
                }

                if (!isExistsTask) {
                    MasterApplication.getmTasks().add(compressTask);
                    if (!isRunnungTask) {
                        isRunnungTask = true;
                        new VideoCompressAsyncTask(CompressService.this, compressTask).execute(input, dir);
                    }
                }
            }
        }
    }


    private Boolean isRunnungTask = false;

    /**
     * Builds a maximum-priority notification on channelId; tapping it opens a content picker for
     * the task's dir. On API 26 and up, createNotificationChannel must have created that channel
     * first.
     */
    public void sendNotification(Context context, CompressTask compressTask, String title, String content, String channelId) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId) // 必须填写渠道ID。
                .setSmallIcon(R.drawable.icon_logo).setContentTitle(title) // 图标、通知栏标题
                .setContentText(content) // 通知栏内容
                .setTicker(context.getString(R.string.app_name_normal) + "为您推送了一条新的信息\n" + content) // 通知内容
                .setAutoCancel(true) // 是否自动清除
                .setFullScreenIntent(null, false).setDefaults(Notification.DEFAULT_ALL) // 声音 闪灯和振动均系统默认。
                .setPriority(NotificationCompat.PRIORITY_MAX);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setDataAndType(Uri.fromFile(new File(compressTask.getDir())), "*/*");
        // Request code 0 with FLAG_UPDATE_CURRENT means each call updates the same PendingIntent
        // with the latest dir.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();

        // The assignment replaces every flag the builder set with FLAG_AUTO_CANCEL alone.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        // With the fixed id 1, each new notification replaces the one shown before.
        manager.notify(1, notification);
    }

    /**
     * 创建通知渠道，8.0以上才需要
     */
    @TargetApi(Build.VERSION_CODES.O)
    public void createNotificationChannel(Context context, String channelId, String channelName, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
        } else {
            Log.e("DownloadService", "Android版本低于26，无需创建通知渠道");
        }
    }


    /**
     * 通过广播发送线程状态
     */
    private void sendThreadStatus(String status, int progress) {
        // Only receivers registered with LocalBroadcastManager in this process get this broadcast;
        // the compression path sends it once per copied task, with progress 100.
        Intent intent = new Intent("action.type.thread");
        intent.putExtra("status", status);
        intent.putExtra("progress", progress);
        mLocalBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Loads the image URL in msg.obj with Picasso's blocking get, so this handler must run on a
     * non-main looper, and broadcasts the bitmap under RECEIVER_ACTION. stopSelf then stops the
     * whole service, whether or not the load succeeded.
     */
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            String url = (String) msg.obj;
            Bitmap mBitmap = null;
            try {
                mBitmap = Picasso.with(getApplicationContext()).load(url).get();
                Intent intent = new Intent();
                intent.putExtra("bitmap", mBitmap);
                intent.setAction(RECEIVER_ACTION);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            } catch (IOException e) {
                e.printStackTrace();
            }
            stopSelf();
        }
    }

}
