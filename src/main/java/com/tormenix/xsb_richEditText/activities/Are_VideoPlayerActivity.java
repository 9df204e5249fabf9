/*
 * Plays one video with the platform VideoView and a MediaController, taking the path from the
 * intent and letting the shared static strategy rewrite it first.
 */
package com.tormenix.xsb_richEditText.activities;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditText.strategies.VideoStrategy;

/**
 * Plays a video of the editor (extra "video_path"). The video style sets the strategy before it
 * opens the picker or the camera; the path goes through it when it gives an address.
 */
public class Are_VideoPlayerActivity extends AppCompatActivity {
    public static final String EXTRA_VIDEO_PATH = "video_path";
    /**
     * Static and shared by all instances, so whatever the video style set last is used; when it is
     * null, the raw path plays.
     */
    public static VideoStrategy videoStrategy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.are_activity_video_player);
        String path = getIntent().getStringExtra(EXTRA_VIDEO_PATH);
        // The strategy's answer replaces the path only when it is non-null; a null answer keeps
        // the original path.
        if (path != null && videoStrategy != null) {
            String resolved = videoStrategy.resolveVideoPath(path);
            if (resolved != null) {
                path = resolved;
            }
        }
        VideoView videoView = findViewById(R.id.are_video_view);
        videoView.setMediaController(new MediaController(this));
        // Without a path the view keeps its controller but plays nothing.
        if (path != null) {
            videoView.setVideoURI(Uri.parse(path));
            videoView.start();
        }
    }
}
