/*
 * Lets the user choose where a clip starts in a picked video, then copies that stretch to a new
 * MP4 in the cache without re-encoding. The clip length is fixed in onCreate from the video's
 * duration and the picker's time limit. The seek bar moves only the start, in whole seconds, and
 * each move seeks the preview and refreshes the shown range. Save runs cut on a worker thread,
 * which copies samples with MediaExtractor and MediaMuxer. The result, or a failure toast, comes
 * back on the main thread.
 */
package com.selrovel.xsb.imagepicker.ui;

import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.selrovel.xsb.imagepicker.R;
import com.selrovel.xsb.imagepicker.entity.Item;
import com.selrovel.xsb.imagepicker.entity.SelectionSpec;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Locale;

/**
 * 视频剪辑：从选定的起点截取不超过时长上限的一段（不重新编码），结果为 cut_video_path、cut_video_duration
 */
public class XsbVideoEditActivity extends AppCompatActivity implements View.OnClickListener {
    private Item item;
    private long clipMs;
    private long startMs;
    private TextView rangeView;
    private VideoView videoView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagepicker_activity_video_edit);
        item = getIntent().getParcelableExtra(AlbumPreviewActivity.EXTRA_ITEM);
        int maxSeconds = SelectionSpec.getInstance().maxVideoTime;
        // A limit of 0 or less means no limit. Example: a 95 000 ms video with maxVideoTime 60
        // gives clipMs 60 000, while a 40 000 ms video keeps 40 000.
        clipMs = maxSeconds > 0 ? Math.min(item.duration, maxSeconds * 1000L) : item.duration;
        rangeView = findViewById(R.id.tv_range);
        videoView = findViewById(R.id.video_view);
        videoView.setVideoPath(item.getPath());
        SeekBar start = findViewById(R.id.sb_start);
        // The bar covers each whole second at which the clip still fits. 95 000 - 60 000 ms gives
        // a max of 35, and a video within the limit gives 0, so the start stays at 0.
        start.setMax((int) Math.max(0, (item.duration - clipMs) / 1000));
        start.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                startMs = progress * 1000L;
                videoView.seekTo((int) startMs);
                showRange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        showRange();
    }

    private void showRange() {
        rangeView.setText(String.format(Locale.CHINA, "%s - %s", time(startMs), time(startMs + clipMs)));
    }

    private static String time(long ms) {
        long s = ms / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancel) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (v.getId() == R.id.btn_save) {
            File out = new File(getCacheDir(), "ImagePicker/cutVideo/VID_" + System.currentTimeMillis() + ".mp4");
            // The start is copied here so the worker uses the value from the moment of the tap.
            long from = startMs;
            // 在子线程复制，完成后在主线程返回
            new Thread(() -> {
                try {
                    // The extractor and muxer count in microseconds.
                    cut(item.getPath(), out, from * 1000, (from + clipMs) * 1000);
                } catch (Exception e) {
                    runOnUiThread(() -> Toast.makeText(this, R.string.imagepicker_video_cut_failed, Toast.LENGTH_SHORT).show());
                    return;
                }
                runOnUiThread(() -> {
                    Intent data = new Intent();
                    data.putExtra("cut_video_path", out.getAbsolutePath());
                    data.putExtra("cut_video_duration", clipMs);
                    setResult(RESULT_OK, data);
                    finish();
                });
            }).start();
        }
    }

    /** 复制 [startUs, endUs) 内的音视频采样到新文件 */
    private static void cut(String source, File out, long startUs, long endUs) throws Exception {
        out.getParentFile().mkdirs();
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(source);
        MediaMuxer muxer = new MediaMuxer(out.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        int[] tracks = new int[extractor.getTrackCount()];
        // The buffer starts at 1 MiB and grows to the largest max input size any track declares.
        int bufferSize = 1 << 20;
        for (int i = 0; i < tracks.length; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            extractor.selectTrack(i);
            // Every source track is selected and mirrored in the muxer; tracks maps each source
            // index to its muxer index.
            tracks[i] = muxer.addTrack(format);
            if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
            }
        }
        ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // Seeking back to the previous sync sample starts the copy on a key frame, so it may begin
        // before startUs; those earlier samples get a time clamped to 0.
        extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        muxer.start();
        while (true) {
            info.size = extractor.readSampleData(buffer, 0);
            // Samples arrive interleaved across all tracks. The loop stops at the end of the data
            // or at the first sample of any track past endUs.
            if (info.size < 0 || extractor.getSampleTime() > endUs) {
                break;
            }
            info.offset = 0;
            info.presentationTimeUs = Math.max(0, extractor.getSampleTime() - startUs);
            info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
            muxer.writeSampleData(tracks[extractor.getSampleTrackIndex()], buffer, info);
            extractor.advance();
        }
        muxer.stop();
        muxer.release();
        extractor.release();
    }
}
