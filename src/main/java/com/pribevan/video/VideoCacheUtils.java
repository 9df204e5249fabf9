/*
 * Builds ExoPlayer players and progressive media sources whose reads go through one SimpleCache in
 * the app's cache directory, and reports or fills that cache for a URL. The cache is created
 * lazily on first use and then shared by the whole process. Every data source wraps a default
 * upstream factory, so a miss is fetched from the source and written to disk. buildPlayer and
 * buildMediaSource are independent of each other; the caller gives the source to the player.
 */
package com.pribevan.video;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.google.android.exoplayer2.upstream.cache.ContentMetadata;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The players and the shared video cache (500 MB, least recently used goes first): media sources
 * read through the cache, so a video fetched once (or preloaded) plays from disk.
 */
public class VideoCacheUtils {
    /**
     * Created lazily by getInstance; the cache below is static and shared by all callers, not tied
     * to the instance.
     */
    private static VideoCacheUtils instance;
    private static Cache cache;

    /** Runs player clean-up off the main thread. */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized VideoCacheUtils getInstance() {
        if (instance == null) {
            instance = new VideoCacheUtils();
        }
        return instance;
    }

    /**
     * Synchronized so two threads cannot create two SimpleCache objects on the same folder, which
     * SimpleCache does not allow. The limit is 500 * 1024 * 1024 = 524,288,000 bytes. The
     * application context is used, so no activity is held.
     */
    private static synchronized Cache cache(Context context) {
        if (cache == null) {
            Context app = context.getApplicationContext();
            cache = new SimpleCache(new File(app.getCacheDir(), "video_cache"),
                    new LeastRecentlyUsedCacheEvictor(500L * 1024 * 1024), new ExoDatabaseProvider(app));
        }
        return cache;
    }

    private static CacheDataSource.Factory cacheFactory(Context context) {
        return new CacheDataSource.Factory()
                .setCache(cache(context))
                .setUpstreamDataSourceFactory(new DefaultDataSourceFactory(context.getApplicationContext()));
    }

    /**
     * Repeat-all is used only when isLoop is set and isLive is not; e.g. isLoop true with isLive
     * true gives REPEAT_MODE_OFF. The player is built on the application context.
     */
    public static SimpleExoPlayer buildPlayer(Context context, boolean isLoop, boolean playWhenReady, boolean isLive) {
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(context.getApplicationContext()).build();
        player.setRepeatMode(isLoop && !isLive ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
        player.setPlayWhenReady(playWhenReady);
        return player;
    }

    /** A source for the path (URL or local file), read through the cache. */
    public static MediaSource buildMediaSource(Context context, String path) {
        // Each call builds a new factory, but all of them read and write the same shared cache.
        return new ProgressiveMediaSource.Factory(cacheFactory(context)).createMediaSource(MediaItem.fromUri(Uri.parse(path)));
    }

    // the names NewsPlayVoiceView calls (a player that does not loop, and a source for a path)
    public static SimpleExoPlayer createPlayer(Context context, boolean isLoop, boolean playWhenReady) {
        return buildPlayer(context, isLoop, playWhenReady, false);
    }

    public static MediaSource getMediaSource(Context context, String path) {
        return buildMediaSource(context, path);
    }

    /** How much of the video is cached, in percent; 0 while its length is unknown. */
    public double getCachePercent(Context context, String url) {
        Cache c = cache(context);
        // The length is known only after a read has stored it in the cache metadata; until then it
        // is unset, and the method returns 0.
        long length = ContentMetadata.getContentLength(c.getContentMetadata(url));
        if (length <= 0) {
            return 0;
        }
        // Counts the cached bytes over the whole range; e.g. 500,000 of 2,000,000 bytes gives
        // 25.0.
        return c.getCachedBytes(url, 0, length) * 100d / length;
    }

    /** Fetches the whole video into the cache; blocks, so call it off the main thread. */
    public void preload(Context context, String url) {
        try {
            // CacheWriter reads the full range and writes what is missing, skipping spans already
            // cached. Failures are only printed, so the method returns normally either way;
            // getCachePercent shows how much arrived.
            new CacheWriter(cacheFactory(context).createDataSource(), new DataSpec(Uri.parse(url)), null, null).cache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
