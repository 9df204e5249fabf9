/*
 * Base RequestBody that holds the bytes captured while it is written and turns them into a string
 * bounded by the configured content length. It decodes with the content type's charset, or with
 * UTF-8 when there is none.
 */
package com.networkbench.agent.impl.instrumentation;

import com.networkbench.agent.impl.util.ContentLengthLimit;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

/**
 * 可捕获写出内容的 RequestBody 基类。
 */
public abstract class NBSOk3RequestBody extends RequestBody {

    /**
     * Limit used when the configured maximum is not positive or cannot be read.
     */
    private static final int FALLBACK_MAX_CONTENT_LENGTH = 4096;

    /** 由 {@link NBSOk3ForwardingSink} 把写入的字节原样拷贝到这里。 */
    volatile Buffer captured = new Buffer();

    private Charset resolveCharset() {
        try {
            MediaType mediaType = contentType();
            if (mediaType != null) {
                Charset charset = mediaType.charset();
                if (charset != null) return charset;
            }
        } catch (Throwable ignore) {
        }
        return StandardCharsets.UTF_8;
    }

    /**
     * Called by the sink wrapper before each new write, so a body written again does not add to
     * its earlier capture.
     */
    void clearCaptured() {
        try {
            if (captured != null) captured.clear();
        } catch (Throwable ignore) {
        }
    }

    public  String getRequestBodyContent() {
        try {
            Buffer buf = captured;
            if (buf == null) return null;
            long fullLength = buf.size();
            if (fullLength <= 0) return null;
            // Capped at the limit; e.g. 5000 captured bytes with a 4096 limit decode only the
            // first 4096.
            int limit = (int) Math.min(fullLength, resolveMaxContentLength());
            // Reads from a clone so the captured bytes stay available for later calls.
            byte[] bytes = buf.clone().readByteArray(limit);
            return new String(bytes, 0, bytes.length, resolveCharset());
        } catch (Throwable ignore) {
            return null;
        }
    }

    /**
     * 单次请求 body 的最大捕获字节数。依据 {@link ContentLengthLimit#getMaxContentLength()} 获取，
     * 未配置时使用默认值。
     */
    long resolveMaxContentLength() {
        try {
            long configured = ContentLengthLimit.getMaxContentLength();
            if (configured > 0) return configured;
        } catch (Throwable ignore) {
        }
        return FALLBACK_MAX_CONTENT_LENGTH;
    }
}
