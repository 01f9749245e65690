/*
 * Plays one video given by its address in the extras, using the platform VideoView with a media
 * controller. The screen closes itself when the address is missing or when playback ends, and it
 * pauses playback when it leaves the foreground.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;

import butterknife.ButterKnife;

/**
 * Plays a circle post's video ("video_url"; "newsid" and "media_tp" name the post); the goods bar stays
 * hidden, the extras name no goods.
 */
public class VideoViewerActivity extends AbstractActivity {

    LinearLayout goods_layout;
    TextView goods_title;
    TextView goods_tp;

    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_viewer_activity);
        ButterKnife.bind(this);
        // Looked up before the address check, so onPause finds a view even when the screen closes
        // at once.
        videoView = findViewById(R.id.video_viewer_video);
        String url = getIntent().getStringExtra("video_url");
        // A missing or empty address closes the screen before any player is set up.
        if (url == null || url.isEmpty()) {
            showShortToast("视频地址为空");
            finish();
            return;
        }
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(url));
        // Finishing when playback ends means the video is never replayed here.
        videoView.setOnCompletionListener(mp -> finish());
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers a view that was never found in the layout.
        if (videoView != null) {
            videoView.pause();
        }
    }
}
