/*
 * Collects a feedback submission made of text, up to MAX_IMAGE_COUNT picked images and at most one
 * voice clip limited to RECORDER_TIME_LIMIT seconds, then uploads it all and posts the feedback.
 * pictureList drives the grid: picked images come first, followed by optionCount trailing tiles
 * (an add-image tile, a record tile, or both). Every place that edits the list keeps images ahead
 * of those tiles and updates optionCount and the adapter together. Recording runs through
 * RecordManager and its listeners, with a Chronometer as the visible clock, and the finished file
 * path lands in localAudioPath. Submitting chains asynchronous steps: the voice file is uploaded
 * first, then each image, and once every image reply has arrived the text, joined image results
 * and audio result are sent in one request.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.ResultRes;
import com.lorvavio.backstage.surface.exhibition.adapter.PictureAdapter;
import com.lorvavio.backstage.surface.exhibition.model.Picture;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dravavik.common.entity.BaseEntity;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.FileUtils;
import com.dravavik.common.utility.KeyboardUtils;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.gallery.entity.ImageEntity;
import com.dravavik.gallery.helper.ImagePicker;
import com.dravavik.gallery.surface.ImagePickerActivity;
import com.ywl5320.wlmedia.WlMedia;
import com.ywl5320.wlmedia.enums.WlMute;
import com.ywl5320.wlmedia.enums.WlPlayModel;
import com.zlw.main.recorderlib.custom.OnAudioPlayListener;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.RecordManager;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;
import com.zlw.main.recorderlib.utility.RecorderFileUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * One instance receives clicks, chronometer ticks, playback events, grid item and child clicks,
 * and the image-upload Callback, so all of these paths share the fields below.
 */
public class FeedbackCreateActivity extends AbstractActivity implements View.OnClickListener, Chronometer.OnChronometerTickListener, MediaPlayer.OnCompletionListener, OnAudioPlayListener, Callback, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Recording cap in seconds; onChronometerTick stops the recorder once the parsed clock reaches
     * it, and initEvent formats it into the limit hint.
     */
    private final static int RECORDER_TIME_LIMIT = 60;
    /**
     * Passed to the adapter as its item count; the grid layout itself uses a span of 4.
     */
    private static final int MAX_ITEM_COUNT = 4;
    /**
     * Free image slots are always computed as MAX_IMAGE_COUNT - pictureList.size() + optionCount,
     * e.g. 5 - (3 images + 2 tiles) + 2 = 2.
     */
    private static final int MAX_IMAGE_COUNT = 5;
    /**
     * Checked in onActivityResult to recognise the reply from ImagePickerActivity.
     */
    private static final int REQUEST_TO_SELECT_PICTURE = 0x0014;
    /**
     * Shared recorder from getInstance; initEvent points its directory and listeners at this
     * screen, and onDestroy and a successful submit call finish on it.
     */
    private final RecordManager recordManager = RecordManager.getInstance();
    private EditText feedbackCreateEditor;
    private RecyclerView recyclerView;
    private PictureAdapter pictureAdapter;
    /**
     * Image entries carry a path while tiles only carry a resource id; uploadImages skips entries
     * without a path, which keeps tiles out of the upload.
     */
    private List<Picture> pictureList;

    private ImageView commonHeaderBackIv;
    private RelativeLayout commonHeaderRoot;
    private TextView commonHeaderTitleTv;
    private TextView commonHeaderOptionTv;
    private Button btn_submit;

    private LinearLayout audioRecorderLayout;
    private Chronometer chronometer;
    private ImageView record_start;
    private ImageView record_play;
    private TextView audioRecorderCancel;
    private TextView audioRecorderSubmit;
    private TextView audioRecordLimit;

    private LinearLayout feedbackAudioLayout;
    private LinearLayout feedbackAudioPlay;
    private TextView feedbackAudioHint;
    private TextView feedbackAudioLength;
    private ImageView feedbackAudioDelete;

    /**
     * type holds the stored platform value, used for theming and sent with the feedback.
     * optionCount counts the trailing tiles: 2 means add then record, 1 means a single tile (add
     * when a clip exists, record when images are full), 0 means images are full and a clip is
     * attached.
     */
    private int type = 0
            , optionCount;

    /**
     * Single player shared by the recorder-panel preview and the attached-clip chip; created in
     * setWlMedia.
     */
    private WlMedia wlMedia;
    private ImageView feedbackAudioAnimation;

    /**
     * Kept so startPlay can stop a previous run and the completion listener can reset it to its
     * first frame.
     */
    private AnimationDrawable animationDrawable;

    /**
     * Bookkeeping for one image batch: fileList holds the files sent, serverList the results
     * received, and stringBuilder joins those results with '$'; uploadImages resets all three.
     */
    private List<File> fileList = new ArrayList<>();
    private List<String> serverList = new ArrayList<>();
    private StringBuilder stringBuilder = new StringBuilder();
    /**
     * Clip length in seconds, parsed from the chronometer text in saveVoice.
     */
    private long duration;
    /**
     * content is the trimmed editor text read on submit; localAudioPath is the recorded file, or
     * null when no clip is attached; netAudioPath is the result of the voice upload, sent with the
     * feedback.
     */
    private String content, localAudioPath, netAudioPath;

    public static Intent createIntent(Context context) {
        return new Intent(context, FeedbackCreateActivity.class);
    }

    @Override
    protected int getPlatformType() {
        // Reads the same stored platform value that onCreate copies into type.
        return MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_create);
        type = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();

        // Seeds the grid with the add-image tile followed by the record tile, which is the
        // two-tile state that optionCount = 2 describes.
        pictureList = new ArrayList<>();
        Picture picture = new Picture();
        picture.setResourceId(R.drawable.icon_circle_add);
        pictureList.add(picture);

        Picture picture3 = new Picture();
        picture3.setResourceId(R.mipmap.icon_record_select);
        pictureList.add(picture3);

        optionCount = 2;

        // The adapter is built here so initData can attach it. initView must run before initData
        // and initEvent because both use the views it looks up.
        pictureAdapter = new PictureAdapter(R.layout.item_gallery_recycler_list, pictureList);
        pictureAdapter.setOptionCount(optionCount);
        pictureAdapter.setItemCount(MAX_ITEM_COUNT);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        feedbackCreateEditor = findViewById(R.id.feedback_create_editor);
        commonHeaderBackIv = findViewById(R.id.common_header_back_iv);
        btn_submit = findViewById(R.id.btn_submit);
        commonHeaderRoot = findViewById(R.id.common_header_root);
        commonHeaderTitleTv = findViewById(R.id.common_header_title_tv);
        commonHeaderOptionTv = findViewById(R.id.common_header_option_tv);

        feedbackAudioLayout = findViewById(R.id.feedback_audio_layout);
        feedbackAudioPlay = findViewById(R.id.feedback_audio_play);
        feedbackAudioHint = findViewById(R.id.feedback_audio_hint);
        feedbackAudioLength = findViewById(R.id.feedback_audio_length);
        feedbackAudioDelete = findViewById(R.id.feedback_audio_delete);

        audioRecorderLayout = findViewById(R.id.record_audio_root_layout);
        chronometer = findViewById(R.id.record_audio_time);
        record_start = findViewById(R.id.record_audio_record);
        record_play = findViewById(R.id.record_play);
        audioRecorderCancel = findViewById(R.id.record_audio_cancel);
        audioRecorderSubmit = findViewById(R.id.record_audio_submit);

        feedbackAudioPlay = findViewById(R.id.feedback_audio_play);
        feedbackAudioHint = findViewById(R.id.feedback_audio_hint);
        feedbackAudioLength = findViewById(R.id.feedback_audio_length);
        feedbackAudioDelete = findViewById(R.id.feedback_audio_delete);
        feedbackAudioAnimation = findViewById(R.id.feedback_audio_animation);

        audioRecordLimit = findViewById(R.id.record_audio_limit);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initData() {
        // The player has to exist before any click can reach startPlay or startPlay2, which use it
        // without a null check.
        setWlMedia();

        // Four columns, so images and tiles wrap at four per row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(pictureAdapter);

        pictureAdapter.setOnItemChildClickListener(this);
        pictureAdapter.setOnItemClickListener(this);

        commonHeaderBackIv.setVisibility(View.VISIBLE);
        commonHeaderTitleTv.setText("提交反馈");
        // Theme by platform value: 1, 3 and 4 each have their own colours; 2 and 5 share a white
        // header with a dark back icon and title; any other value gets the default theme.
        switch (type) {
            case 1:
                btn_submit.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle5dp_zt));
                commonHeaderRoot.setBackgroundResource(R.color.topbar_ztbg_blue);
                break;
            case 3:
                btn_submit.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle5dp_xh));
                commonHeaderRoot.setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                btn_submit.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle5dp_jlb));
                commonHeaderRoot.setBackgroundResource(R.color.topbar_jlbbg);
                break;
            case 2:
            case 5:
                btn_submit.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle5dp_gy));
                commonHeaderRoot.setBackgroundResource(R.color.white);
                commonHeaderBackIv.setImageResource(R.mipmap.icon_back_black);
                commonHeaderOptionTv.setTextColor(getActivity().getResources().getColor(R.color.gy_yellow));
                commonHeaderTitleTv.setTextColor(getActivity().getResources().getColor(R.color.common_color_black_dark));
                break;
            default:
                btn_submit.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle5dp_gp));
                commonHeaderRoot.setBackgroundResource(R.color.topbar_bg);
                break;
        }
    }

    @Override
    public void initEvent() {
        commonHeaderBackIv.setOnClickListener(this);
        commonHeaderOptionTv.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        record_start.setOnClickListener(this);
        audioRecorderCancel.setOnClickListener(this);
        record_play.setOnClickListener(this);
        audioRecorderSubmit.setOnClickListener(this);
        feedbackAudioPlay.setOnClickListener(this);
        feedbackAudioDelete.setOnClickListener(this);

        // The recorder saves into the same directory the IDLE branch of onClick uses to build
        // localAudioPath, so that path names the file being recorded.
        String saveDir = FileUtils.getAudioPath();
        recordManager.changeRecordDir(saveDir);
        // Setting these replaces whatever listeners the shared manager held. The state listener
        // drives the chronometer, and the result listener fills localAudioPath.
        recordManager.setRecordStateListener(mRecordStateListener);
        recordManager.setRecordSoundSizeListener(mRecordSoundSizeListener);
        recordManager.setRecordResultListener(mRecordResultListener);
        recordManager.setRecordFftDataListener(mRecordFftDataListener);

        chronometer.setOnChronometerTickListener(this);

        // Fills the limit hint with RECORDER_TIME_LIMIT, e.g. 60.
        audioRecordLimit.setText(String.format(getActivity().getResources().getString(R.string.audio_recorder_limit), RECORDER_TIME_LIMIT));
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_back_iv:
                onBackPressed();
                break;
            case R.id.btn_submit:
                KeyboardUtils.showSoftInput(getActivity(), feedbackCreateEditor);
                // Submitting requires non-empty text; uploadVoice then starts the upload chain
                // that ends in submitFeedback.
                content = EmptyUtils.getEditorText(feedbackCreateEditor, true);
                if (EmptyUtils.isObjectEmpty(content)) {
                    showShortToast("提交内容不能为空，请输入！");
                    return;
                }
                uploadVoice();
                break;
            case R.id.record_audio_record:
                // The record button toggles by recorder state: IDLE starts a new file, RECORDING
                // asks for confirmation before stopping, and other states are ignored.
                switch (recordManager.getState()) {
                    case IDLE: {
                        String fileName;
                        // The file name is 'record_' plus a yyyyMMddHHmmss timestamp plus the
                        // extension of the recorder's configured format.
                        fileName = String.format(Locale.getDefault(), "record_%s%s",
                                RecorderFileUtils.getNowString(new SimpleDateFormat("yyyyMMddHHmmss", Locale.SIMPLIFIED_CHINESE)), recordManager.getRecordConfig().getFormat().getExtension());
                        localAudioPath = FileUtils.getAudioPath() + File.separator + fileName;
                        recordManager.start(fileName);
                    }
                    break;
                    case RECORDING:
                        new CustomDialog(context, "", "是否完成当前录音？", true, 0, (dialog, positive) -> {
                            if (positive) {
                                // The state is checked again inside the dialog callback because
                                // the recording may already have stopped while the dialog was
                                // open, for example at the time limit.
                                if (recordManager.getState() == RecordHelper.RecordState.RECORDING
                                        || recordManager.getState() == RecordHelper.RecordState.PAUSE) {
                                    recordManager.stop();
                                }
                                record_play.setVisibility(View.VISIBLE);
                                record_start.setVisibility(View.GONE);
                                chronometer.stop();
                                // lastedTime marks when the clock stopped, so the state listener
                                // can shift the chronometer base if recording resumes.
                                lastedTime = SystemClock.elapsedRealtime();
                                record_start.setImageResource(R.drawable.ic_media_play);
                                audioRecorderSubmit.setVisibility(View.VISIBLE);
                            }
                        }).show();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.record_play:
                startPlay2();
                break;
            case R.id.record_audio_cancel:
                // Cancel discards the clip. It stops an active recording, forgets localAudioPath
                // and resets the clock, so the next session starts from 00:00.
                if (recordManager.getState() == RecordHelper.RecordState.RECORDING
                        || recordManager.getState() == RecordHelper.RecordState.PAUSE) {
                    recordManager.stop();
                }
                localAudioPath = null;
                cancelEnable = true;
                audioRecorderLayout.setVisibility(View.GONE);
                chronometer.setText("00:00");
                lastedTime = 0;
                chronometer.stop();
                chronometer.setBase(SystemClock.elapsedRealtime());
                break;
            case R.id.record_audio_submit:
                saveVoice();
                break;
            case R.id.feedback_audio_play:
                startPlay();
                break;
            case R.id.feedback_audio_delete:
                // Deleting the attached clip appends the record tile again and sets two trailing
                // tiles, so the record option reappears.
                optionCount = 2;
                localAudioPath = null;
                Picture picture3 = new Picture();
                picture3.setResourceId(R.mipmap.icon_record_select);
                pictureList.add(picture3);
                pictureAdapter.setOptionCount(optionCount);
                pictureAdapter.notifyDataSetChanged();
                feedbackAudioLayout.setVisibility(View.GONE);
                break;
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on the trailing tiles do anything, and which tile is which depends on
        // optionCount and, for a single tile, on localAudioPath. With optionCount 0 every tap is
        // ignored.
        KeyboardUtils.hideSoftInput(getActivity(), feedbackCreateEditor);
        if (optionCount == 1) {
            // With one tile and no clip, the tile is the record tile because images are full; with
            // a clip it is the add-image tile.
            if (position == pictureList.size() - 1) {
                if (localAudioPath == null) {
                    RxPermissions rxPermissions = new RxPermissions(this);
                    // On this path the runtime permissions are requested first, and the Android
                    // 11+ all-files access check runs only after they are granted. If that access
                    // is missing, the user is sent to its settings screen instead of the recorder
                    // panel.
                    rxPermissions.request(permission.RECORD_AUDIO, permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE).subscribe(grant -> {
                        if (grant) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                startActivity(intent);
                            } else {
                                // Opens the recorder panel in its start state: only the record
                                // button shows, and play and submit stay hidden until a clip
                                // exists.
                                audioRecorderLayout.setVisibility(View.VISIBLE);
                                audioRecorderSubmit.setVisibility(View.GONE);
                                record_play.setVisibility(View.GONE);
                                record_play.setImageResource(R.drawable.ic_media_play);
                                record_start.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A denied request shows a dialog whose positive button opens this
                            // app's details settings.
                            new CustomDialog(context).setTitle("温馨提示").setMessage("如果没有录音权限、存储权限将不能使用该功能").setPositiveText("去设置").setOnPositiveClick((dialog, which) -> {
                                dialog.dismiss();
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                            }).show();
                        }
                    });
                } else {
                    // On Android 11+ without all-files access the user is sent to grant it, and
                    // the picker only opens on a later tap once access is granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    } else {
                        RxPermissions rxPermissions = new RxPermissions(this);
                        rxPermissions.request(permission.CAMERA, permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE).subscribe(grant -> {
                            if (grant) {
                                // The limit is the number of free slots, e.g. 5 - (2 images + 1
                                // tile) + 1 = 3.
                                ImagePicker.getInstance().setSelectLimit(MAX_IMAGE_COUNT - pictureList.size() + optionCount);
                                startActivityForResult(new Intent(context, ImagePickerActivity.class), REQUEST_TO_SELECT_PICTURE);
                            } else {
                                new CustomDialog(context).setTitle("温馨提示").setMessage("如果没有相机权限、存储权限将不能使用该功能").setPositiveText("去设置").setOnPositiveClick((dialog, which) -> {
                                    dialog.dismiss();
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                }).show();
                            }
                        });
                    }
                }
            }
        } else if (optionCount == 2) {
            // With two tiles, size-2 is the add-image tile and size-1 is the record tile; with 3
            // images the size is 5, so positions 3 and 4.
            if (position == pictureList.size() - 2) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                } else {
                    RxPermissions rxPermissions = new RxPermissions(this);
                    rxPermissions.request(permission.CAMERA, permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE).subscribe(grant -> {
                        if (grant) {
                            ImagePicker.getInstance().setSelectLimit(MAX_IMAGE_COUNT - pictureList.size() + optionCount);
                            startActivityForResult(new Intent(context, ImagePickerActivity.class), REQUEST_TO_SELECT_PICTURE);
                        } else {
                            new CustomDialog(context).setTitle("温馨提示").setMessage("如果没有相机权限、存储权限将不能使用该功能").setPositiveText("去设置").setOnPositiveClick((dialog, which) -> {
                                dialog.dismiss();
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                            }).show();
                        }
                    });
                }
            } else if (position == pictureList.size() - 1) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                } else {
                    RxPermissions rxPermissions = new RxPermissions(this);
                    rxPermissions.request(permission.RECORD_AUDIO, permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE).subscribe(grant -> {
                        if (grant) {
                            audioRecorderLayout.setVisibility(View.VISIBLE);
                            audioRecorderSubmit.setVisibility(View.GONE);
                            record_play.setVisibility(View.GONE);
                            record_play.setImageResource(R.drawable.ic_media_play);
                            record_start.setVisibility(View.VISIBLE);
                        } else {
                            new CustomDialog(context).setTitle("温馨提示").setMessage("如果没有录音权限、存储权限将不能使用该功能").setPositiveText("去设置").setOnPositiveClick((dialog, which) -> {
                                dialog.dismiss();
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                            }).show();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Removes the single entry at the tapped position (the child click on an image). The code
        // below then restores the tiles that a full grid had hidden.
        if (pictureList.size() >= 1) {
            for (int i = 0; i < pictureList.size(); i++) {
                if (position == i) {
                    pictureList.remove(i);
                }
            }
        }
        // Zero tiles means the grid was full with a clip attached, so after one image is removed
        // the add tile returns as the single tile.
        if (pictureAdapter.getOptionCount() == 0) {
            Picture picture = new Picture();
            picture.setResourceId(R.drawable.icon_circle_add);
            pictureList.add(picture);
            optionCount = 1;
            pictureAdapter.setOptionCount(optionCount);
        }
        // One tile with no clip means the record tile was the only tile. It is dropped and
        // re-added behind a new add tile so the order stays add then record, e.g. [5 images,
        // record] minus one image becomes [4 images, add, record].
        if (pictureAdapter.getOptionCount() == 1 && localAudioPath == null) {
            pictureList.remove(pictureList.size() - 1);

            Picture picture3 = new Picture();
            picture3.setResourceId(R.drawable.icon_circle_add);
            pictureList.add(picture3);

            Picture picture4 = new Picture();
            picture4.setResourceId(R.mipmap.icon_record_select);
            pictureList.add(picture4);

            optionCount = 2;
            pictureAdapter.setOptionCount(optionCount);
        }
        pictureAdapter.notifyDataSetChanged();
    }

    private void uploadVoice() {
        // With a clip, the voice file goes up first and voiceUploadCallback continues to
        // uploadData after storing the returned path. Without a clip, uploadData runs at once and
        // netAudioPath keeps whatever value it already had.
        if (!EmptyUtils.isObjectEmpty(localAudioPath)) {
            showProgressDialog("正在上传...");
            Map<String, Object> params = new HashMap<>();
            params.put("Filedata", new File(localAudioPath));
            HttpRequest.uploadImage("http://upload.example/application/jlUpload_fk2_app.asp", params, voiceUploadCallback);
        } else {
            uploadData();
        }
    }

    private void submitFeedback(String photo) {
        // Sends type, text, the app version name, the joined image results (an empty string when
        // there are none), the audio result and the fixed value 200. Every reply dismisses the
        // progress dialog, and an empty reply shows the save-failed toast.
        String thumb = EmptyUtils.isObjectEmpty(photo) ? "" : photo;
        HttpRequest.submitFeedback(type, content, CommonTools.getAppVersionName(context), thumb, netAudioPath, 200, (status, results, error) -> {
            dismissProgressDialog();
            if (EmptyUtils.isObjectEmpty(results)) {
                showShortToast(R.string.save_failed);
                return;
            }
            Gson gson = new Gson();
            BaseEntity entity = gson.fromJson(results, BaseEntity.class);
            // Error code 200 ends the recorder, reports RESULT_OK to the caller and closes the
            // screen; any other code toasts the server's reason.
            if (entity.getErrorCode() == 200) {
                recordManager.finish();
                setResult(RESULT_OK);
                finish();
            } else {
                showShortToast(entity.getReason());
            }
        });
    }

    private void startPlay() {
        // A new play request while the player is busy is refused with a toast rather than
        // interrupting playback.
        if (wlMedia.isPlay()) {
            showShortToast("语音尚未播放完毕");
            return;
        }
        if (!EmptyUtils.isObjectEmpty(animationDrawable)) {
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
        }
        // The chip's own drawable is restarted and the hint switches to playing; the completion
        // listener in setWlMedia resets both.
        animationDrawable = (AnimationDrawable) feedbackAudioAnimation.getDrawable();
        animationDrawable.start();
        feedbackAudioHint.setText("播放中");
        File file = new File(localAudioPath);
        LogUtils.i("file.getAbsolutePath()=" + file.getAbsolutePath());
        play(file.getAbsolutePath());
    }

    private void startPlay2() {
        // Preview inside the recorder panel uses the same busy check, and the play button shows a
        // pause icon until the completion listener swaps it back.
        if (wlMedia.isPlay()) {
            showShortToast("语音尚未播放完毕");
            return;
        }
        record_play.setImageResource(R.drawable.ic_media_pause);
        File file = new File(localAudioPath);
        LogUtils.i("file.getAbsolutePath()=" + file.getAbsolutePath());
        play(file.getAbsolutePath());
    }

    private void saveVoice() {
        // Attaching the clip stops an active recording and swaps the recorder panel for the clip
        // chip. It then records the clip length and removes the record tile.
        if (recordManager.getState() == RecordHelper.RecordState.RECORDING
                || recordManager.getState() == RecordHelper.RecordState.PAUSE) {
            LogUtils.i("recordManager.stop();");
            recordManager.stop();
        }
        cancelEnable = false;
        audioRecorderLayout.setVisibility(View.GONE);
        feedbackAudioLayout.setVisibility(View.VISIBLE);

        String time = chronometer.getText().toString();
        if (time.contains(":")) {
            String[] split = time.split(":");
            // Two-part text is MM:SS, e.g. '00:42' gives 0 * 60 + 42 = 42 seconds.
            if (split.length == 2) {
                duration = Integer.parseInt(split[0]) * 60 + Integer.parseInt(split[1]);
            } else if (split.length == 3) {
                duration = Integer.parseInt(split[0]) * 24 * 60 +  Integer.parseInt(split[2]) * 60 + Integer.parseInt(split[3]);
            }
        } else {
            duration = Integer.parseInt(time);
        }
        feedbackAudioLength.setText(String.format("%d s", duration));
        // The clock is reset so the next recording starts from zero.
        chronometer.setText("00:00");
        lastedTime = 0;
        chronometer.stop();
        chronometer.setBase(SystemClock.elapsedRealtime());
        // Removing the last entry drops the record tile. If no image slots are left, e.g. [5
        // images, record] with one tile gives 5 - 6 + 1 = 0, the grid ends with no tiles;
        // otherwise the add tile remains as the single tile.
        if (MAX_IMAGE_COUNT - pictureList.size() + optionCount == 0) {
            optionCount = 0;
            pictureList.remove(pictureList.size() - 1);
            pictureAdapter.setOptionCount(optionCount);
            pictureAdapter.notifyDataSetChanged();
        } else {
            optionCount = 1;
            pictureList.remove(pictureList.size() - 1);
            pictureAdapter.setOptionCount(optionCount);
            pictureAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored; only the picker's RESULT_CODE_ITEMS for
        // REQUEST_TO_SELECT_PICTURE is handled.
        if (resultCode == RESULT_CANCELED || EmptyUtils.isObjectEmpty(data)) return;
        if (resultCode == ImagePickerActivity.RESULT_CODE_ITEMS) {
            if (requestCode == REQUEST_TO_SELECT_PICTURE) {
                //添加图片返回
                ArrayList<ImageEntity> entities = (ArrayList<ImageEntity>) data.getSerializableExtra("extraResultItems");
                for (ImageEntity item : entities) {
                    Picture picture = new Picture();
                    picture.setName(item.getName());
                    picture.setPath(item.getPath());
                    picture.setSize(item.getSize());
                    // Each picked image is inserted just before the trailing tiles, so tiles
                    // always stay last.
                    pictureList.add(pictureList.size() - optionCount, picture);
                }
                // When the picks fill every slot, the add tile goes. With a clip it is the last
                // entry, since the record tile is already gone; without a clip it sits at size-2,
                // just before the record tile.
                if (MAX_IMAGE_COUNT - pictureList.size() + optionCount == 0) {
                    if (localAudioPath != null) {
                        //Remove AddImage
                        pictureList.remove(pictureList.size() - 1);
                        optionCount = 0;
                        pictureAdapter.setOptionCount(optionCount);
                    } else {
                        //Remove AddImage
                        pictureList.remove(pictureList.size() - 2);
                        optionCount = 1;
                        pictureAdapter.setOptionCount(optionCount);
                    }
                }
                pictureAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the recorder and stops the player so neither keeps running after the screen
        // closes.
        recordManager.finish();
        wlMedia.stop();
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // 判断已录制时长是否达到规定的录制时间
        if (!chronometer.getText().toString().contains(":")) {
            return;
        }
        // Under an hour the chronometer text is MM:SS, e.g. '01:00' parses to 60, which meets
        // RECORDER_TIME_LIMIT.
        String[] split = chronometer.getText().toString().split(":");
        int duration = 0;
        if (split.length == 2) {
            duration = Integer.parseInt(split[0]) * 60 + Integer.parseInt(split[1]);
        } else if (split.length == 3) {
            duration = Integer.parseInt(split[0]) * 60 * 60 + Integer.parseInt(split[1]) * 60 + Integer.parseInt(split[0]);
        }
        // At the limit the recording stops and the panel shows play and submit, the same as after
        // a manual stop, with lastedTime reset to 0.
        if (duration >= RECORDER_TIME_LIMIT) {
            record_start.setVisibility(View.GONE);
            record_play.setVisibility(View.VISIBLE);
            audioRecorderSubmit.setVisibility(View.VISIBLE);
            recordManager.stop();
            chronometer.stop();
            lastedTime = 0;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Releases mediaPlayer if one is held and resets the chip hint.
        if (EmptyUtils.isObjectEmpty(mediaPlayer)) return;
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
        feedbackAudioHint.setText("点击播放");
    }

    @Override
    public void onStartPlay(Uri uri) {
        // Starts the chip's frame animation when its drawable is an AnimationDrawable.
        if (feedbackAudioAnimation != null) {
            final Drawable drawable = feedbackAudioAnimation.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                AnimationDrawable animation = (AnimationDrawable) drawable;
                animation.start();
            }
        }
    }

    @Override
    public void onStopPlay(Uri uri) {
        // Stops the chip animation and returns it to its first frame, so the icon looks idle.
        if (feedbackAudioAnimation != null) {
            final Drawable drawable = feedbackAudioAnimation.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                AnimationDrawable animation = (AnimationDrawable) drawable;
                animation.stop();
                animation.selectDrawable(0);
            }
        }
    }

    @Override
    public void onCompletePlay(Uri uri) {
        // Playback completion resets the chip animation to its first frame, the same as a stop.
        if (feedbackAudioAnimation != null) {
            final Drawable drawable = feedbackAudioAnimation.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                AnimationDrawable animation = (AnimationDrawable) drawable;
                animation.stop();
                animation.selectDrawable(0);
            }
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Failure of any image upload closes the progress dialog and toasts on the UI thread.
        // serverList then never reaches fileList's size, so submitFeedback is not called for this
        // batch.
        dismissProgressDialog();
        runUiThread(new Runnable() {
            @Override
            public void run() {
                showShortToast("文件上传失败");
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (EmptyUtils.isObjectEmpty(response) || EmptyUtils.isObjectEmpty(response.body())) {
            dismissProgressDialog();
            runUiThread(new Runnable() {
                @Override
                public void run() {
                    showShortToast("文件上传失败");
                }
            });
            return;
        }
        if (response.isSuccessful()) {
            // Each successful reply's result is appended in arrival order and separated by '$',
            // e.g. three replies give 'a$b$c'.
            final String string = response.body().string();
            Gson gson = new Gson();
            ResultRes entity = gson.fromJson(string, ResultRes.class);
            serverList.add(entity.getResult());
            if (stringBuilder.length() <= 0) {
                stringBuilder.append(entity.getResult());
            } else {
                stringBuilder.append("$").append(entity.getResult());
            }
            // Feedback is submitted only once there are as many results as files sent.
            if (serverList.size() == fileList.size()) {
                submitFeedback(stringBuilder.toString());
            }
        } else {
            dismissProgressDialog();
            runUiThread(new Runnable() {
                @Override
                public void run() {
                    showShortToast("文件上传失败");
                }
            });
        }
    }

    /**
     * Handles only the voice upload; the image uploads use the activity itself as their Callback.
     */
    Callback voiceUploadCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            dismissProgressDialog();
            FeedbackCreateActivity.this.runOnUiThread(() -> {
                FeedbackCreateActivity.this.showShortToast("音频上传失败");
            });
        }

        @Override
        public void onResponse(Call call, okhttp3.Response response) throws IOException {
            dismissProgressDialog();
            if (EmptyUtils.isObjectEmpty(response) || EmptyUtils.isObjectEmpty(response.body())) {
                FeedbackCreateActivity.this.runOnUiThread(() -> {
                    FeedbackCreateActivity.this.showShortToast("音频上传失败");
                });
                return;
            }
            if (response.isSuccessful()) {
                // The body is read on the callback's thread, while parsing and the next step run
                // on the UI thread. The result becomes netAudioPath before uploadData starts the
                // image step.
                final String string = response.body().string();
                FeedbackCreateActivity.this.runOnUiThread(() -> {
                    Gson gson = new Gson();
                    BaseEntity entity = gson.fromJson(string, BaseEntity.class);
                    if (entity != null) {
                        netAudioPath = entity.getResult();
                        uploadData();
                    }
                });
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Every back action, including the header back button, asks for confirmation; super.finish
        // closes the screen directly.
        new CustomDialog(context).setMessage("您确定要退出吗？").setOnPositiveClick((dialog, which) -> {
            dialog.dismiss();
            super.finish();
        }).show();
    }

    private MediaPlayer mediaPlayer;

    /**
     * Elapsed-realtime timestamp of when the clock was stopped, or 0 when there is none; the state
     * listener uses it to leave stopped time out of the count.
     */
    private long lastedTime;

    private void uploadImages() {
        // Resets the batch bookkeeping, then sends one upload per entry that has a path, with this
        // activity as the callback.
        fileList.clear();
        serverList.clear();
        stringBuilder.setLength(0);
        for (int i = 0; i < pictureList.size(); i++) {
            Map<String, Object> params = new HashMap<>();
            if (EmptyUtils.isObjectEmpty(pictureList.get(i).getPath())) continue;
            File file = new File(pictureList.get(i).getPath());
            fileList.add(file);
            params.put("Filedata", file);
            HttpRequest.uploadImage("http://upload.example/application/jlUpload_fk_app.asp?", params, this);
        }
    }

    private void uploadData() {
        showProgressDialog(R.string.adding);
        // Whether any images exist is decided by comparing the list size with the tile count: with
        // two tiles more than 2 entries means images, with one tile more than 1. With no tiles the
        // grid is full, so images always exist.
        if (optionCount == 0) {
            //添加本地图片
            uploadImages();
        } else if (optionCount == 1) {
            //添加本地图片
            if (pictureList.size() > 1) {
                uploadImages();
            } else {
                submitFeedback(null);
            }
        } else if (optionCount == 2) {
            if (pictureList.size() > 2) {
                uploadImages();
            } else {
                submitFeedback(null);
            }
        }
    }

    private void setWlMedia() {
        // Sets the player to audio only at volume 80, starts playback as soon as preparation
        // completes, and only logs errors.
        wlMedia = new WlMedia();
        wlMedia.setPlayModel(WlPlayModel.PLAYMODEL_ONLY_AUDIO);
        wlMedia.setMute(WlMute.MUTE_CENTER);
        wlMedia.setVolume(80);
        //播放自动
        wlMedia.setOnPreparedListener(() -> wlMedia.start());
        //播放完成回调
        wlMedia.setOnCompleteListener(() -> {
            LogUtils.i("播放完成");
            // On completion the chip animation and hint are reset, and the recorder panel's play
            // icon is restored.
            if (animationDrawable != null) {
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
                feedbackAudioHint.setText("点击播放");
            }
            record_play.setImageResource(R.drawable.ic_media_play);
        });
        //播放错误回调
        wlMedia.setOnErrorListener((code, msg) -> LogUtils.i("code is :" + code + ", msg is :" + msg));
    }

    /**
     * 播放
     */
    private void play(String fileName) {
        // With the new source set, next switches tracks when something is already playing;
        // otherwise prepared starts loading and the prepared listener starts playback.
        wlMedia.setSource(fileName);
        if (wlMedia.isPlay()) {
            wlMedia.next();
        } else {
            wlMedia.prepared();
        }
    }

    // 录音状态回调
    RecordStateListener mRecordStateListener = new RecordStateListener() {

        @Override
        public void onStateChange(RecordHelper.RecordState state) {
            switch (state) {
                case IDLE:
                    record_start.setImageResource(R.drawable.icon_mic_white);
                    break;
                case RECORDING:
                    // Resuming after a stop moves the base forward by the stopped gap so elapsed
                    // time continues, e.g. base 1000 ms, stopped at 5000, resumed at 8000 gives
                    // base 4000, still showing 4 s. A fresh start sets the base to now.
                    if (lastedTime != 0) {
                        chronometer.setBase(chronometer.getBase() + (SystemClock.elapsedRealtime() - lastedTime));
                    } else {
                        chronometer.setBase(SystemClock.elapsedRealtime() - lastedTime);
                    }
                    chronometer.start();
                    record_start.setImageResource(R.drawable.ic_media_pause);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onError(String error) {
        }
    };

    // 音量大小回调
    RecordSoundSizeListener mRecordSoundSizeListener = new RecordSoundSizeListener() {
        @Override
        public void onSoundSize(int soundSize) {
        }
    };

    // 结果回调
    RecordResultListener mRecordResultListener = new RecordResultListener() {
        @Override
        public void onResult(File result) {
            LogUtils.i("localAudioPath============" + localAudioPath);
            // Replaces the path built at start with the absolute path of the file the recorder
            // actually produced.
            localAudioPath = result.getAbsolutePath();
        }
    };

    // fft数据回调
    RecordFftDataListener mRecordFftDataListener = new RecordFftDataListener() {
        @Override
        public void onFftData(byte[] data) {
        }
    };
}
