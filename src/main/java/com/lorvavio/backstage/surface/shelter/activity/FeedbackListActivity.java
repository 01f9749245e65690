/*
 * Shows a list of feedback entries in a pull-to-refresh RecyclerView, where each row can open its
 * pictures in a gallery, play its voice clip or be deleted. bindView reads the stored platform
 * value into type, styles the header from it and calls onRefresh, which asks the presenter for
 * page 1. The answer arrives in getFeedbackListResult, which reads voice durations on a worker
 * thread and posts the rows to mHandler, so the UI thread does the appending. feedbackList is the
 * one list shared by the adapter, the handler, the click handler and the WlMedia listeners.
 * Creating or deleting an entry triggers another fetch of the current page.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.Feedback;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.common.GalleryActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.shelter.adapter.FeedbackAdapter;
import com.lorvavio.backstage.surface.shelter.presenter.FeedbackPresenter;
import com.lorvavio.backstage.surface.shelter.view.FeedbackView;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.google.gson.Gson;
import com.dravavik.common.basic.BaseActivity;
import com.dravavik.common.entity.BaseEntity;
import com.dravavik.common.swipetoloadlayout.OnLoadMoreListener;
import com.dravavik.common.swipetoloadlayout.OnRefreshListener;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.ListUtils;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.common.utility.SpaceItemDecoration;
import com.ywl5320.wlmedia.WlMedia;
import com.ywl5320.wlmedia.enums.WlMute;
import com.ywl5320.wlmedia.enums.WlPlayModel;
import com.ywl5320.wlmedia.listener.WlOnCompleteListener;
import com.ywl5320.wlmedia.listener.WlOnErrorListener;
import com.ywl5320.wlmedia.listener.WlOnPreparedListener;
import com.zlw.main.recorderlib.custom.AudioPlayManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view and as the listener for refresh, load-more and adapter child
 * clicks.
 */
public class FeedbackListActivity extends BaseActivity<FeedbackPresenter> implements FeedbackView, OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.common_header_back_iv)
    ImageView commonHeaderBackIv;
    @BindView(R.id.common_header_title_tv)
    TextView commonHeaderTitleTv;
    @BindView(R.id.common_header_option_tv)
    TextView commonHeaderOptionTv;
    @BindView(R.id.common_header_option_iv)
    ImageView commonHeaderOptionIv;
    @BindView(R.id.common_header_root)
    RelativeLayout commonHeaderRoot;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.feedback_create_button)
    ImageView feedbackCreateButton;

    private final AudioPlayManager audioPlayManager = AudioPlayManager.getInstance();

    /**
     * Inflated once in loadData and handed to the adapter whenever a fetch returns no rows.
     */
    private View emptyView;

    private FeedbackAdapter feedbackAdapter;
    /**
     * The same list object given to the adapter in loadData; every path here changes it in place
     * and then notifies the adapter.
     */
    private List<Feedback> feedbackList = new ArrayList<>();
    /**
     * Page number sent to the presenter; it is only ever set to 1, and 1 makes stopRefresh end the
     * refresh indicator and makes mHandler replace rows instead of appending them.
     */
    private int currentPage = 1;

    /**
     * Platform value copied from preferences in bindView; it picks the header colours and is
     * passed to every list and delete request.
     */
    private int type = 0;

    private int playingIndex = -1;
    /**
     * Audio-only player built in bindView by setWlMedia; it is null before that, which is why
     * onDestroy checks it.
     */
    private WlMedia wlMedia;

    /**
     * Builds the explicit intent that opens this screen.
     */
    public static Intent createIntent(Context context) {

        return new Intent(context, FeedbackListActivity.class);
    }

    @Override
    protected int getPlatformType() {
        // Returns the same stored platform value that bindView copies into type.
        return MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
    }

    @Override
    protected void onDestroy() {
        // Stops playback when the screen is destroyed; the null check covers destruction before
        // bindView ran.
        if (wlMedia != null) {
            wlMedia.stop();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_mine;
    }

    @Override
    public void loadData() {
        // bindView attaches this adapter to recyclerView, so loadData must run before it.
        feedbackAdapter = new FeedbackAdapter(R.layout.item_feedback_recycler_list, feedbackList);
        // Inflated with no parent, because the adapter attaches it later through setEmptyView.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_master_empty_layout, null);

    }

    /**
     * Sets up the shared player as audio-only at volume 80, and starts it as soon as preparation
     * finishes, so play only has to set a source and prepare. Completion and error both clear
     * every row's isPlayAudio flag, so no row keeps showing as playing.
     */
    private void setWlMedia() {
        wlMedia = new WlMedia();
        wlMedia.setPlayModel(WlPlayModel.PLAYMODEL_ONLY_AUDIO);
        wlMedia.setMute(WlMute.MUTE_CENTER);
        wlMedia.setVolume(80);
        wlMedia.setOnPreparedListener(new WlOnPreparedListener() {
            @Override
            public void onPrepared() {
                wlMedia.start();
            }
        });
        wlMedia.setOnCompleteListener(new WlOnCompleteListener() {
            @Override
            public void onComplete() {
                LogUtils.i("播放完成");
                if (!ListUtils.isEmpty(feedbackList)) {
                    for (int i = 0; i < feedbackList.size(); i++) {
                        feedbackList.get(i).isPlayAudio = false;
                        feedbackAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        wlMedia.setOnErrorListener(new WlOnErrorListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.i("code is :" + code + ", msg is :" + msg);
                if (!ListUtils.isEmpty(feedbackList)) {
                    for (int i = 0; i < feedbackList.size(); i++) {
                        feedbackList.get(i).isPlayAudio = false;
                        feedbackAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void bindView() {

        type = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();

        setWlMedia();

        commonHeaderBackIv.setVisibility(View.VISIBLE);
        commonHeaderTitleTv.setText("客户反馈");

        // Values 2 and 5 get a white header with a black back icon, a dark title and an orange add
        // button. Values 1, 3 and 4 only change the header colour, and any other value, including
        // the initial 0, uses topbar_bg.
        switch (type) {
            case 4: {
                commonHeaderRoot.setBackgroundResource(R.color.topbar_jlbbg);
            }
            break;
            case 3: {
                commonHeaderRoot.setBackgroundResource(R.color.topbar_xhbg);
            }
            break;
            case 1: {
                commonHeaderRoot.setBackgroundResource(R.color.topbar_ztbg_blue);
            }
            break;
            case 2: {
                commonHeaderRoot.setBackgroundResource(R.color.white);
                commonHeaderBackIv.setImageResource(R.mipmap.icon_back_black);
                feedbackCreateButton.setImageResource(R.drawable.icon_add_orange);
                commonHeaderTitleTv.setTextColor(getResources().getColor(R.color.common_color_black_dark));
            }
            break;
            case 5:
                commonHeaderRoot.setBackgroundResource(R.color.white);
                commonHeaderBackIv.setImageResource(R.mipmap.icon_back_black);
                feedbackCreateButton.setImageResource(R.drawable.icon_add_orange);
                commonHeaderTitleTv.setTextColor(getResources().getColor(R.color.common_color_black_dark));

                break;
            default:
                commonHeaderRoot.setBackgroundResource(R.color.topbar_bg);
                break;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        // The dimension is cut down to whole pixels for the gap between items.
        int space = (int) getResources().getDimension(R.dimen.common_item_space_small);

        SpaceItemDecoration decoration = new SpaceItemDecoration(space, false, 0);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(decoration);

        recyclerView.setAdapter(feedbackAdapter);
        feedbackAdapter.setOnItemChildClickListener(this);

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        // Load-more is switched off, and onLoadMore does nothing, so paging stays at currentPage
        // 1.
        swipeToLoadLayout.setLoadMoreEnabled(false);

        // The loading view is hidden later, either by mHandler or by the empty branch of
        // getFeedbackListResult.
        showLoadingView();

        onRefresh();
    }

    @Override
    protected FeedbackPresenter initPresenter() {
        return new FeedbackPresenter();
    }

    /**
     * Back finishes the screen. The add button opens FeedbackCreateActivity with request code 200,
     * and onActivityResult matches that code to reload the list.
     */
    @OnClick({R.id.common_header_back_iv, R.id.feedback_create_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_header_back_iv:
                finish();
                break;
            case R.id.feedback_create_button: {
                Intent intent = FeedbackCreateActivity.createIntent(getContext());
                startActivityForResult(intent, 200);
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 200 reloads; cancelling the create screen leaves the list
        // as it is.
        if (resultCode == RESULT_OK && requestCode == 200) {
            LogUtils.e("刷新");
            onRefresh();
        }
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Ends whichever indicator the page implies: refresh for page 1, load-more otherwise.
     */
    private void stopRefresh() {
        if (currentPage == 1) {
            swipeToLoadLayout.setRefreshing(false);
        } else {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    /**
     * A true result reloads the current page; a false result leaves the list unchanged.
     */
    @Override
    public void deleteFeedbackList(boolean result) {
        if (!result) {
            return;
        }
        presenter.getFeedbackList(type, currentPage);
    }

    /**
     * Created while the activity is constructed on the UI thread, so handleMessage runs there.
     * Message 1 carries the List<Feedback> from the worker in getFeedbackListResult; for page 1 it
     * replaces the rows, otherwise it appends them, then it hides the loading view.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (currentPage == 1) {
                    feedbackList.clear();
                }
                feedbackList.addAll((List<Feedback>) msg.obj);
                feedbackAdapter.notifyDataSetChanged();
                hideLoadingView();
            }
        }
    };

    @Override
    public void getFeedbackListResult(List<Feedback> feedbackEntity) {

        // The indicator is stopped first, so it ends whether or not any rows came back.
        stopRefresh();
        // On a refresh the old rows go at once; the handler clears again before adding, so the
        // worker's rows never mix with earlier page-1 data.
        if (currentPage == 1 && feedbackList.size() > 0) {
            feedbackList.clear();
            feedbackAdapter.notifyDataSetChanged();
        }

        // An empty result shows the empty view and hides the loading view here, because no message
        // is sent to mHandler on this path.
        if (EmptyUtils.isObjectEmpty(feedbackEntity)) {
            emptyView.findViewById(R.id.master_empty_layout).setVisibility(View.VISIBLE);
            feedbackAdapter.setEmptyView(emptyView);
            feedbackAdapter.notifyDataSetChanged();
            hideLoadingView();
        } else {
            // read each voice clip's duration off the UI thread, then hand the list back via mHandler
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each entry with a voice path is prepared synchronously to read its length in
                    // milliseconds, then stored in whole seconds by integer division: a 7400 ms
                    // clip is stored as 7. An IOException leaves that entry's duration unchanged,
                    // and the finally block releases the player whether or not preparation
                    // succeeded.
                    for (int i = 0; i < feedbackEntity.size(); i++) {
                        if (!TextUtils.isEmpty(feedbackEntity.get(i).i_voice)) {
                            MediaPlayer mediaPlayer = new MediaPlayer();
                            try {
                                mediaPlayer.setDataSource(feedbackEntity.get(i).i_voice);
                                mediaPlayer.prepare();
                                int duration = mediaPlayer.getDuration();
                                feedbackEntity.get(i).setDuration(duration / 1000);
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                mediaPlayer.release();
                            }
                        }
                    }

                    // The rows are handed to the UI thread, which appends them and tells the
                    // adapter when message 1 is handled.
                    mHandler.obtainMessage(1, feedbackEntity).sendToTarget();
                }
            }).start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes stopRefresh and the handler treat the answer as a refresh.
        currentPage = 1;
        presenter.getFeedbackList(type, currentPage);
    }

    /**
     * Sets the new source, then switches to it with next() if something is playing, or prepares it
     * otherwise. In the prepare case, the prepared listener from setWlMedia starts playback.
     */
    private void play(final String path) {

        wlMedia.setSource(path);

        //播放状态中
        if (wlMedia.isPlay()) {
            wlMedia.next();
        } else {
            wlMedia.prepared();
        }
    }

    /**
     * Collects the non-empty paths from i_pic to i_pic5 in order and skips blanks: with only i_pic
     * and i_pic3 set, the result is [i_pic, i_pic3].
     */
    private ArrayList<String> getList(Feedback feedback) {
        ArrayList<String> stringsList = new ArrayList<>();

        if (!TextUtils.isEmpty(feedback.i_pic)) {
            stringsList.add(feedback.i_pic);
        }

        if (!TextUtils.isEmpty(feedback.i_pic2)) {
            stringsList.add(feedback.i_pic2);
        }
        if (!TextUtils.isEmpty(feedback.i_pic3)) {
            stringsList.add(feedback.i_pic3);
        }
        if (!TextUtils.isEmpty(feedback.i_pic4)) {
            stringsList.add(feedback.i_pic4);
        }
        if (!TextUtils.isEmpty(feedback.i_pic5)) {
            stringsList.add(feedback.i_pic5);
        }
        return stringsList;
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is looked up by adapter position in the shared list before any view id is
        // checked.
        Feedback feedback = feedbackList.get(position);
        // Each of the five image views opens the gallery at a fixed index from 0 to 4 over the
        // list from getList.
        if (view.getId() == R.id.feedback_image1) {
            ArrayList<String> stringsList = getList(feedback);
            GalleryActivity.startCustomActivity(getActivity(), 0, stringsList, false);
        }
        if (view.getId() == R.id.feedback_image2) {
            ArrayList<String> stringsList = getList(feedback);
            GalleryActivity.startCustomActivity(getActivity(), 1, stringsList, false);
        }
        if (view.getId() == R.id.feedback_image3) {
            ArrayList<String> stringsList = getList(feedback);
            GalleryActivity.startCustomActivity(getActivity(), 2, stringsList, false);
        }
        if (view.getId() == R.id.feedback_image4) {
            ArrayList<String> stringsList = getList(feedback);
            GalleryActivity.startCustomActivity(getActivity(), 3, stringsList, false);
        }
        if (view.getId() == R.id.feedback_image5) {
            ArrayList<String> stringsList = getList(feedback);
            GalleryActivity.startCustomActivity(getActivity(), 4, stringsList, false);
        }

        // Marks the row as playing and redraws before playback starts; the completion or error
        // listener later clears the flag on all rows.
        if (view.getId() == R.id.feedback_audio_play) {

            playingIndex = position;
            //播放音频
            feedbackList.get(position).isPlayAudio = true;
            feedbackAdapter.notifyDataSetChanged();
            play(feedback.i_voice);
        }

        if (view.getId() == R.id.fb_delete) {
            // Deletion runs only after the dialog's positive button is pressed, and sends the
            // current user's id with the entry's id.
            new CustomDialog(getContext()).setMessage("您确定删除吗？").setOnPositiveClick(((dialog, which) -> {
                LocalUser user = MasterApplication.getInstance().getCurrentUser();
                HttpRequest.feedback_delete(type, feedback.id, user.id, 0x0101, (flag, response, message) -> {
                    // An empty response counts as failure. Otherwise the JSON is parsed as a
                    // BaseEntity: error code 200 reloads the current page, and the reason text is
                    // shown either way.
                    if (EmptyUtils.isObjectEmpty(response)) {
                        showMessage("刪除失败");
                        return;
                    }
                    BaseEntity baseEntity = new Gson().fromJson(response, BaseEntity.class);
                    if (baseEntity.getErrorCode() == 200) {
                        presenter.getFeedbackList(type, currentPage);
                    }
                    showMessage(baseEntity.getReason());
                });
            })).show();
        }
    }


}
