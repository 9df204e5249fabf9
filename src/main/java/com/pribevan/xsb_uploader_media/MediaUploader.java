/*
 * Runs each upload_new call on its own background thread: images one by one, then videos, each as
 * a blocking OkHttp call through the shared CLIENT. Every result is posted to the listener through
 * a main-looper Handler. RUNNING holds instances whose thread is still working, so the static
 * destroy can cancel all of them. cancel sets a flag that is checked before each file and aborts
 * the call in flight. upload returns the answer's data object, from which url and, for videos, id
 * are read.
 */
package com.pribevan.xsb_uploader_media;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.core.network.okhttp.HostOverrideInterceptor;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Session;
import com.pribevan.xsb_uploader_image.response.UploadFileResponse;
import com.pribevan.xsb_uploader_video.bean.UploadedVideo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads local pictures and videos, one multipart request each ("file"), to the server's upload
 * address (upload/image, upload/video under the network layer's base address) and reports each file
 * and the totals to the listener on the main thread. The answer's data.url is the file's address.
 */
public class MediaUploader {
    /**
     * One client is shared by all instances, so they reuse its connection pool, and every upload
     * request passes through HostOverrideInterceptor.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().addInterceptor(new HostOverrideInterceptor()).build();
    private static final Set<MediaUploader> RUNNING = new HashSet<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * The upload thread writes this before each execute, and cancel reads it from another thread.
     * It still refers to the last call after that call has ended.
     */
    private volatile Call current;
    private volatile boolean canceled;

    /** Uploads the images, then the videos; type is the kind of content they belong to. */
    public void upload_new(List<String> images, List<String> videos, IMediaUploadNewListener listener, int type) {
        // Registered before the thread starts, so a destroy right after this call still reaches
        // the instance.
        synchronized (RUNNING) {
            RUNNING.add(this);
        }
        new Thread(() -> {
            List<UploadFileResponse> okImages = new ArrayList<>(), badImages = new ArrayList<>();
            if (images != null) {
                for (String path : images) {
                    // Checked only between files. A cancel during a file aborts its call, which
                    // then fails in upload's catch and is posted as a failure. If that was the
                    // last image, the loop ends normally and the video stage's own check reports
                    // the cancel.
                    if (canceled) {
                        main.post(() -> listener.onUploadImageCanceled("已取消", -1));
                        // Returning here skips the summaries and successAll, and leaves this
                        // instance in RUNNING until destroy clears it.
                        return;
                    }
                    UploadFileResponse r = new UploadFileResponse();
                    r.localPath = path;
                    String[] error = new String[1];
                    r.imgUrl = url(upload("upload/image", path, "image/*", type, error));
                    boolean ok = r.imgUrl != null;
                    (ok ? okImages : badImages).add(r);
                    // r, ok and error are fresh per iteration, so each posted lambda reports its
                    // own file while the loop moves on.
                    main.post(() -> listener.onUploadImageSingleResult(r, ok, error[0], ok ? 0 : -1));
                }
                main.post(() -> listener.onUploadImageSuccess(okImages, badImages));
            }
            List<UploadedVideo> okVideos = new ArrayList<>(), badVideos = new ArrayList<>();
            // Unlike the image branch, an empty video list also skips the video summary.
            // onUploadVideoSuccess is therefore posted only when at least one video was given.
            if (videos != null && !videos.isEmpty()) {
                for (String path : videos) {
                    if (canceled) {
                        main.post(() -> listener.onUploadVideoCanceled("已取消", -1));
                        return;
                    }
                    UploadedVideo v = new UploadedVideo();
                    v.localPath = path;
                    String[] error = new String[1];
                    // Read before the upload. A missing file gives 0, and that 0 is then reported
                    // as both sizes.
                    long size = new File(path).length();
                    JSONObject data = upload("upload/video", path, "video/*", type, error);
                    v.videoUrl = url(data);
                    v.video_id = data == null ? null : data.getString("id");
                    boolean ok = v.videoUrl != null;
                    (ok ? okVideos : badVideos).add(v);
                    main.post(() -> {
                        listener.onUploadVideoProgress(size, size, true, new File(path).getName());
                        listener.onUploadVideoSingleResult(v, ok, error[0], ok ? 0 : -1);
                    });
                }
                main.post(() -> listener.onUploadVideoSuccess(okVideos, badVideos));
            }
            // The Handler runs posts in order, so this runs after every other callback of the
            // call.
            main.post(listener::successAll);
            synchronized (RUNNING) {
                RUNNING.remove(this);
            }
        }, "MediaUploader").start();
    }

    private static String url(JSONObject data) {
        return data == null ? null : data.getString("url");
    }

    /** The server's answer for the uploaded file (its url, its id), or null with the reason in error[0]. */
    private JSONObject upload(String path, String file, String mime, int type, String[] error) {
        File f = new File(file);
        if (!f.isFile()) {
            error[0] = "文件不存在";
            return null;
        }
        // The base address is joined to the path as text, so it needs a trailing slash for
        // upload/image to become a separate path segment.
        HttpUrl url = HttpUrl.parse(XSBCoreApplication.getInstance().getBaseUrl() + path);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("type", String.valueOf(type))
                .addFormDataPart("file", f.getName(), RequestBody.create(f, MediaType.parse(mime)))
                .build();
        Request.Builder request = new Request.Builder().url(url).post(body);
        Session session = XSBCoreApplication.getInstance().getSessionId();
        if (session != null && session.id != null) {
            request.header("X-SESSION-ID", session.id);
        }
        // The call is stored in current before it executes, so cancel can abort it.
        // try-with-resources closes the response on every path.
        try (Response response = (current = CLIENT.newCall(request.build())).execute()) {
            // The body is parsed before the status check so that an error answer's message can be
            // read. An empty or non-JSON body throws and ends in the catch as a generic failure.
            JSONObject json = JSON.parseObject(response.body().string());
            if (!response.isSuccessful()) {
                error[0] = json == null ? "上传失败" : json.getString("message");
                return null;
            }
            // A successful answer without a data object gives null. The caller counts that as a
            // failure with no message.
            return json.getJSONObject("data");
        } catch (Exception e) {
            error[0] = "上传失败";
            return null;
        }
    }

    public void cancel() {
        // The flag is set first, so the loop stops even when no call is in flight.
        canceled = true;
        Call call = current;
        if (call != null) {
            call.cancel();
        }
    }

    /** Cancels every upload still running. */
    public static void destroy() {
        synchronized (RUNNING) {
            for (MediaUploader u : RUNNING) {
                u.cancel();
            }
            // Cleared after cancelling, so a later destroy skips these instances. Threads that
            // finish still remove themselves, which does nothing once the set is empty.
            RUNNING.clear();
        }
    }
}
