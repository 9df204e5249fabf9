/*
 * Same progress-reporting wrapper for the video uploader: length and type are delegated to the
 * wrapped OkHttp RequestBody. writeTo routes its bytes through an Okio buffer and a counting sink,
 * and then into the instrumentation wrapper and OkHttp's sink.
 */
package com.pribevan.xsb_uploader_video.presenter;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOk3RequestBody;
import com.networkbench.agent.impl.instrumentation.NBSOk3RequestBodyInstrument;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 包装请求体以支持进度变化监听
 */
@NBSInstrumented
public class ProgressRequestBody extends NBSOk3RequestBody{

    // 实际的待包装请求体
    private RequestBody requestBody;
    // 进度回调接口
    private ProgressListener mListener;
    /**
     * Made anew on each writeTo around that call's sink, so a second write (a retry, say) reaches
     * its own sink and counts from zero.
     */
    private BufferedSink bufferedSink;

    /**
     * 构造函数，赋值
     *
     * @param requestBody 待包装的请求体
     * @param listener    回调接口
     */
    public ProgressRequestBody(RequestBody requestBody, ProgressListener listener) {
        super();
        this.requestBody = requestBody;
        this.mListener = listener;
    }

    /**
     * Each call returns a sink with its own zeroed totals, so counts never carry over between
     * writes.
     */
    private Sink sink(BufferedSink sink) {
        return new ForwardingSink(sink) {
            //当前写入字节数
            long bytesWritten = 0L;
            //总字节长度，避免多次调用contentLength()方法
            long contentLength = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Bytes are forwarded before counting, so a failing downstream write reports no
                // progress for that chunk.
                super.write(source, byteCount);
                // Zero means not yet fetched, so an empty body asks contentLength again each time;
                // an unknown length of -1 is kept, and done stays false.
                if (contentLength == 0) {
                    contentLength = contentLength();
                }
                bytesWritten += byteCount;
                // Called on the writing thread; e.g. 3000 bytes in chunks of 2048 and 952 report
                // (2048, 3000, false) and then (3000, 3000, true).
                if (mListener != null) {
                    mListener.onProgress(bytesWritten, contentLength, bytesWritten == contentLength);

                }
            }
        };
    }

    /**
     * 重写调用实际的请求体的contentLength
     */
    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    /**
     * 重写调用实际的请求体的contentType
     */
    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    /**
     * 重写进行写入
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {

        //静态打点
        sink = NBSOk3RequestBodyInstrument.wrapSink(this, sink);

        //包装完成BufferedSink
        bufferedSink = Okio.buffer(sink(sink));
        // The flush after this write is what drives the last buffered bytes, and so the done
        // callback, through the counter.
        requestBody.writeTo(bufferedSink);
        //必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();

    }

    /**
     * 回调接口
     */
    public interface ProgressListener {
        //次方法将在每次写入RequestBody的时候被调用，以便上层调用更新进度长
        //bytesRead到目前为止写入的字节总数，contentLength总字节长度，done是否写入完成
        void onProgress(long bytesRead, long contentLength, boolean done);
    }
}
