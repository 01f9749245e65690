/*
 * Plays one video named by the "path" extra and loads the "coverpath" image over it until the
 * player is prepared. Playback pauses when the screen goes to the background.
 */
package com.lorvavio.backstage.surface.video.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.ImageLoaderUtils;

/** Previews a video ("path", a url or a file) with its cover ("coverpath") shown until it plays. */
public class TCVideoPreviewActivity extends AbstractActivity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tc_video_preview_activity);
        String path = getIntent().getStringExtra("path");
        // Without a path there is nothing to play, so a toast is shown and the activity closes
        // before any view is wired.
        if (path == null || path.isEmpty()) {
            showShortToast("视频地址为空");
            finish();
            return;
        }
        ImageView cover = findViewById(R.id.video_preview_cover);
        ImageLoaderUtils.loadImage(cover, getIntent().getStringExtra("coverpath"));
        videoView = findViewById(R.id.video_preview_video);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnPreparedListener(mp -> cover.setVisibility(View.GONE));
        // A path starting with "/" is treated as a local file; anything else is parsed as a URI,
        // such as an http url.
        videoView.setVideoURI(path.startsWith("/") ? Uri.fromFile(new java.io.File(path)) : Uri.parse(path));
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }
}
