/*
 * Downloads one URL into a file path on an OkHttp background callback, with one shared static flag
 * allowing only one download at a time. download sets the flag, builds a client with 3-second
 * timeouts and enqueues the call. The response callback streams the body into the file and calls
 * the listener only after the whole body is written. Both callbacks clear the flag when they end,
 * so a later call can start. fileExists lets callers check for an earlier result.
 */
package com.pribevan.hz_ads;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@NBSInstrumented
public class FileDownLoadUtil {
    /**
     * Shared by all calls. It is true from just before a request is built until its callback ends,
     * so a second download call in that window returns at once and its listener is never called.
     */
    private static boolean isDownloading = false;

    /**
     * 下载
     *
     * @param filePath
     * @param url
     * @param downLoadListener
     */
    public static void download(String filePath, String url, OnDownLoadListener downLoadListener) {
        // 暂不支持多个任务下载
        if (TextUtils.isEmpty(url)) {
            // An empty or null URL is ignored before the flag is touched, so it cannot block later
            // downloads.
            return;
        }
        if(isDownloading){
            return;
        }
        // Set before the call is built; it is cleared only inside the callbacks below.
        isDownloading = true;
        Request request = new Request.Builder().url(url).build();
        // Connect, read, write and whole-call timeouts are each 3000 ms. A file that needs more
        // than 3 seconds end to end fails through onFailure even while data is still arriving.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(3000, TimeUnit.MILLISECONDS)
                .readTimeout(3000, TimeUnit.MILLISECONDS)
                .writeTimeout(3000, TimeUnit.MILLISECONDS)
                .callTimeout(3000, TimeUnit.MILLISECONDS);
        // enqueue runs the callbacks on an OkHttp worker thread, not the caller's thread, so
        // onSuccess is also called off the caller's thread.
        NBSOkHttp3Instrumentation.builderInit(builder).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The listener gets no failure call, so clearing the flag is all a failure
                // changes.
                isDownloading = false;
                new StringBuilder().append("download failed, msg=").append(e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] b = new byte[2048];
                int current=-1;
                InputStream input = null;
                FileOutputStream fileOutput = null;
                try {
                    // A non-2xx status closes the response and returns without touching the file;
                    // the finally block still clears the flag, and the listener is not called.
                    if (!response.isSuccessful()) {
                        response.close();
                        return;
                    }
                    input = response.body().byteStream();
                    File file = new File(filePath);
                    // createNewFile needs the parent directory to exist; if it does not, the
                    // IOException is caught below and the file path is deleted.
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    // FileOutputStream truncates an existing file, so an earlier download at the
                    // same path is overwritten, not appended to.
                    fileOutput = new FileOutputStream(file);
                    // Each read fills at most 2048 bytes and only the first current bytes are
                    // written. For example, a 5000-byte body is written as 2048, 2048 and 904.
                    while ((current = input.read(b)) != -1) {
                        fileOutput.write(b, 0, current);
                    }
                    fileOutput.flush();
                    // onSuccess runs only after the whole body is written and flushed, and before
                    // the streams are closed.
                    if (downLoadListener != null) {
                        downLoadListener.onSuccess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any error while reading or writing deletes the partial file, so fileExists
                    // does not report a cut-off download.
                    new File(filePath).delete();
                    new StringBuilder().append("download failed, msg=").append(e.getLocalizedMessage());
                } finally {
                    // Each stream is closed in its own try, so a failure closing one still lets
                    // the other close and the flag reset.
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (fileOutput != null) {
                        try {
                            fileOutput.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Cleared in finally, so the flag resets after success, after an error and
                    // after a non-success status alike.
                    isDownloading = false;
                }
            }
        });
    }

    /**
     * 判断文件是否存在
     */
    public static boolean fileExists(String filePath) {
        File f = new File(filePath);
        return f.exists();
    }

    /**
     * Has only a success hook, so a caller learns of failure only because onSuccess is never
     * called.
     */
    public interface OnDownLoadListener {
        void onSuccess();
    }
}
