/*
 * Mirrors each byte written to a wrapped okio BufferedSink into the owning request body's captured
 * buffer until the owner's maximum content length is reached, and forwards every call unchanged to
 * the delegate. Direct write methods copy their arguments before delegating. Source-based writes
 * wrap the source, so bytes are copied as the delegate reads them. Once a caller gets the
 * delegate's Buffer through buffer() or getBuffer(), bytes can reach that buffer without passing
 * through this class, so lastBufferSize records its size and teeBufferDelta copies any growth
 * before write, emit, flush and close. Every capture step swallows its own errors so the real
 * request goes ahead.
 */
package com.networkbench.agent.impl.instrumentation;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okio.Buffer;
import okio.BufferedSink;
import okio.ByteString;
import okio.ForwardingSource;
import okio.Source;
import okio.Timeout;

/**
 * 请求体捕获代理。
 *
 * 把写入 delegate 的字节按容量上限镜像拷贝到 owner 的捕获缓冲区。当 delegate 的 buffer 被外部直接取走后，
 * 在每次使用缓冲区前调用 {@link #teeBufferDelta()}，把 delegate 新增的字节拷贝到捕获缓冲区。
 */
public class NBSOk3ForwardingSink implements BufferedSink {

    /**
     * Receives every call after capture; all return values and exceptions come from it.
     */
    private final BufferedSink delegate;
    /**
     * Holds the captured buffer and the length limit; when null, capacity() returns 0 and nothing
     * is captured.
     */
    private final NBSOk3RequestBody owner;

    /** 未被外部持有直接引用时为 -1；一旦调用 {@link #buffer()} / {@link #getBuffer()} 切换为非负值，进入期望大小追踪模式。 */
    private long lastBufferSize = -1L;

    public NBSOk3ForwardingSink(BufferedSink delegate, NBSOk3RequestBody owner) {
        this.delegate = delegate;
        this.owner = owner;
    }

    /**
     * Remaining capture room is the limit minus the bytes already captured; e.g. a 4096 limit with
     * 4000 captured gives 96. It returns 0 when there is no owner or buffer, or on any error, and
     * that turns every tee method into a no-op.
     */
    private long capacity() {
        try {
            if (owner == null || owner.captured == null) return 0L;
            return owner.resolveMaxContentLength() - owner.captured.size();
        } catch (Throwable ignore) {
            return 0L;
        }
    }

    /**
     * 首次把 delegate 的 buffer 切换为“哨兵长度”模式（基于它当前的 size），让后续 {@link #teeBufferDelta()}
     * 按增量拷贝。该方法是幂等的：只有在尚未切换模式时才记录初始长度。
     */
    private void markBufferEscaped(Buffer b) {
        try {
            // Only the first escape records the size, so later calls do not move the baseline and
            // bytes already counted are not copied twice. On error, tracking starts at 0, so
            // teeBufferDelta copies from the buffer's start.
            if (lastBufferSize < 0 && b != null) {
                lastBufferSize = b.size();
            }
        } catch (Throwable ignore) {
            lastBufferSize = 0L;
        }
    }

    /** 把 source 的前 {@code byteCount} 个字节按容量上限拷贝到捕获缓冲区，不消费 source。 */
    private void teeBuffer(Buffer source, long byteCount) {
        try {
            long capacity = capacity();
            if (capacity <= 0) return;
            // copyTo reads from offset 0 without removing bytes, so the delegate still receives
            // the full source afterwards.
            source.copyTo(owner.captured, 0, Math.min(byteCount, capacity));
        } catch (Throwable ignore) {
            // 探针自身异常不影响请求发送
        }
    }

    /**
     * 增量拷贝：把 delegate buffer 中超出 lastBufferSize 的新增字节按容量上限追加到捕获缓冲区。
     */
    private void teeBufferDelta() {
        // Nothing is tracked until the buffer has escaped.
        if (lastBufferSize < 0) return;
        try {
            Buffer b = delegate.buffer();
            if (b == null) return;
            long size = b.size();
            if (size > lastBufferSize) {
                long delta = size - lastBufferSize;
                long capacity = capacity();
                if (capacity > 0) {
                    long copyLen = Math.min(delta, capacity);
                    // Copies only the bytes added since the last check; e.g. tracked 100, now 150
                    // and capacity 30 copies bytes 100 to 129.
                    b.copyTo(owner.captured, lastBufferSize, copyLen);
                }
            }
            // Recorded even when capacity is used up, so the next delta starts from the current
            // end.
            lastBufferSize = size;
        } catch (Throwable ignore) {
            // 出错后停止追踪，保证请求不受影响
            lastBufferSize = -1L;
        }
    }

    private void teeByte(int b) {
        try {
            if (capacity() <= 0) return;
            owner.captured.writeByte(b);
        } catch (Throwable ignore) {
        }
    }

    private void teeByteString(ByteString bs) {
        try {
            long capacity = capacity();
            if (capacity <= 0 || bs == null) return;
            Buffer cap = owner.captured;
            int size = bs.size();
            // The min of an int size and a long capacity always fits an int. The array copy is
            // needed only when truncating; e.g. size 10 with capacity 4 writes the first 4 bytes.
            int copyLen = (int) Math.min(size, capacity);
            if (copyLen == size) {
                cap.write(bs);
            } else {
                byte[] data = bs.toByteArray();
                cap.write(data, 0, copyLen);
            }
        } catch (Throwable ignore) {
        }
    }

    private void teeBytes(byte[] source, int offset, int byteCount) {
        try {
            long capacity = capacity();
            if (capacity <= 0) return;
            owner.captured.write(source, offset, (int) Math.min(byteCount, capacity));
        } catch (Throwable ignore) {
        }
    }

    private void teeString(String string, int beginIndex, int endIndex, Charset charset) {
        try {
            long capacity = capacity();
            if (capacity <= 0 || string == null) return;
            Buffer cap = owner.captured;
            // The substring is encoded first and the limit is then applied to the encoded bytes,
            // so a multi-byte character can be cut in the middle when capacity runs out.
            String sub = string.substring(beginIndex, endIndex);
            // A null charset falls back to UTF-8 for capture only; the delegate still gets the
            // caller's charset.
            Charset c = charset != null ? charset : StandardCharsets.UTF_8;
            byte[] data = sub.getBytes(c);
            cap.write(data, 0, (int) Math.min(data.length, capacity));
        } catch (Throwable ignore) {
        }
    }

    /** 包装 Source，使得后续从 source 读取的字节被自动拷贝至捕获缓冲区。 */
    private Source wrapSource(Source source) {
        if (source == null) return null;
        return new ForwardingSource(source) {
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                // The delegate's read appends to the end of sink, so the new bytes are the last
                // read bytes; e.g. a sink of 500 bytes after reading 200 holds them at offset 300.
                long read = super.read(sink, byteCount);
                if (read > 0) {
                    try {
                        long capacity = capacity();
                        if (capacity > 0) {
                            long copyLen = Math.min(read, capacity);
                            sink.copyTo(owner.captured, sink.size() - read, copyLen);
                        }
                    } catch (Throwable ignore) {
                    }
                }
                return read;
            }
        };
    }

    @Override
    public Buffer buffer() {
        // Exposing the buffer turns on delta tracking, because the caller can now write into it
        // directly.
        Buffer b = delegate.buffer();
        markBufferEscaped(b);
        return b;
    }

    @Override
    public void close() throws IOException {
        // Captures direct buffer writes before the delegate writes them out and closes.
        teeBufferDelta();
        delegate.close();
    }

    @Override
    public BufferedSink emit() throws IOException {
        // The delta is taken first because emit moves buffered bytes downstream and shrinks the
        // buffer.
        teeBufferDelta();
        delegate.emit();
        try {
            if (lastBufferSize >= 0) {
                // Re-bases tracking on the size left after emitting, so bytes that were moved out
                // are not seen as a drop or copied again.
                lastBufferSize = delegate.buffer().size();
            }
        } catch (Throwable ignore) {
        }
        return this;
    }

    @Override
    public BufferedSink emitCompleteSegments() throws IOException {
        teeBufferDelta();
        delegate.emitCompleteSegments();
        try {
            if (lastBufferSize >= 0) {
                // Same re-basing as after emit, for the bytes left after complete segments are
                // moved out.
                lastBufferSize = delegate.buffer().size();
            }
        } catch (Throwable ignore) {
        }
        return this;
    }

    @Override
    public void flush() throws IOException {
        teeBufferDelta();
        delegate.flush();
        try {
            if (lastBufferSize >= 0) {
                // Same re-basing, since flush empties the buffer.
                lastBufferSize = delegate.buffer().size();
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    public Buffer getBuffer() {
        // buffer() has already marked the escape; the second mark does nothing because only the
        // first one records a size.
        Buffer b = buffer();
        markBufferEscaped(b);
        return b;
    }

    @Override
    public boolean isOpen() {
        return delegate.isOpen();
    }

    @Override
    public OutputStream outputStream() {
        // 包装委托返回的 OutputStream，逐方法镜像拷贝写入的字节。
        final OutputStream out = delegate.outputStream();
        if (out == null) return null;
        // Only writes are captured, and close and flush pass straight through. Each tee runs
        // before its write, so the capture holds the bytes even if the write then fails.
        return new OutputStream() {
            @Override
            public void close() throws IOException {
                out.close();
            }

            @Override
            public void flush() throws IOException {
                out.flush();
            }

            @Override
            public void write(int b) throws IOException {
                teeByte(b);
                out.write(b);
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                // A null array is not captured and is passed to the delegate stream as is.
                if (b != null) teeBytes(b, off, len);
                out.write(b, off, len);
            }

            @Override
            public void write(byte[] b) throws IOException {
                if (b != null) teeBytes(b, 0, b.length);
                out.write(b);
            }
        };
    }

    @Override
    public Timeout timeout() {
        return delegate.timeout();
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        // Pending direct-buffer bytes are captured before the new source bytes, which keeps the
        // capture in write order. Afterwards the tracked size is reset, because delegate.write
        // grows that buffer by bytes that teeBuffer has already captured.
        teeBufferDelta();
        teeBuffer(source, byteCount);
        delegate.write(source, byteCount);
        try {
            if (lastBufferSize >= 0) {
                lastBufferSize = delegate.buffer().size();
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    public long writeAll(Source source) throws IOException {
        // 包装 source，使 delegate 读出的字节同时被捕获。
        Source wrapped = wrapSource(source);
        // The delegate reads through the wrapper, so capture happens as bytes flow and capacity is
        // checked again on each read.
        return delegate.writeAll(wrapped);
    }

    @Override
    public BufferedSink writeByte(int b) throws IOException {
        teeByte(b);
        delegate.writeByte(b);
        return this;
    }

    @Override
    public BufferedSink writeDecimalLong(long v) throws IOException {
        // The whole encoded value is captured once any capacity remains, so the capture can run
        // past the limit by up to the width of the value.
        try {
            if (capacity() > 0) {
                owner.captured.writeDecimalLong(v);
            }
        } catch (Throwable ignore) {
        }
        delegate.writeDecimalLong(v);
        return this;
    }

    @Override
    public BufferedSink writeHexadecimalUnsignedLong(long v) throws IOException {
        try {
            if (capacity() > 0) {
                owner.captured.writeHexadecimalUnsignedLong(v);
            }
        } catch (Throwable ignore) {
        }
        delegate.writeHexadecimalUnsignedLong(v);
        return this;
    }

    @Override
    public BufferedSink writeInt(int i) throws IOException {
        try {
            if (capacity() > 0) {
                owner.captured.writeInt(i);
            }
        } catch (Throwable ignore) {
        }
        delegate.writeInt(i);
        return this;
    }

    @Override
    public BufferedSink writeIntLe(int i) throws IOException {
        try {
            if (capacity() > 0) {
                owner.captured.writeIntLe(i);
            }
        } catch (Throwable ignore) {
        }
        delegate.writeIntLe(i);
        return this;
    }

    @Override
    public BufferedSink writeLong(long v) throws IOException {
        try {
            if (capacity() > 0) {
                owner.captured.writeLong(v);
            }
        } catch (Throwable ignore) {
        }
        delegate.writeLong(v);
        return this;
    }

    @Override
    public BufferedSink writeLongLe(long v) throws IOException {
        try {
            if (capacity() > 0) {
                owner.captured.writeLongLe(v);
            }
        } catch (Throwable ignore) {
        }
        delegate.writeLongLe(v);
        return this;
    }

    @Override
    public BufferedSink writeShort(int s) throws IOException {
        try {
            if (capacity() > 0) {
                owner.captured.writeShort(s);
            }
        } catch (Throwable ignore) {
        }
        delegate.writeShort(s);
        return this;
    }

    @Override
    public BufferedSink writeShortLe(int s) throws IOException {
        try {
            if (capacity() > 0) {
                owner.captured.writeShortLe(s);
            }
        } catch (Throwable ignore) {
        }
        delegate.writeShortLe(s);
        return this;
    }

    @Override
    public BufferedSink writeString(String string, Charset charset) throws IOException {
        if (string != null) {
            teeString(string, 0, string.length(), charset);
        }
        delegate.writeString(string, charset);
        return this;
    }

    @Override
    public BufferedSink writeUtf8(String string) throws IOException {
        if (string != null) {
            teeString(string, 0, string.length(), StandardCharsets.UTF_8);
        }
        delegate.writeUtf8(string);
        return this;
    }

    @Override
    public BufferedSink writeUtf8CodePoint(int codePoint) throws IOException {
        try {
            if (capacity() > 0) {
                // Character.toChars gives one char or a surrogate pair, so code points above
                // U+FFFF are captured as their 4-byte UTF-8 form. An invalid code point throws
                // here and is swallowed, and the delegate call still runs.
                String s = new String(Character.toChars(codePoint));
                teeString(s, 0, s.length(), StandardCharsets.UTF_8);
            }
        } catch (Throwable ignore) {
        }
        delegate.writeUtf8CodePoint(codePoint);
        return this;
    }

    @Override
    public BufferedSink write(ByteString byteString) throws IOException {
        teeByteString(byteString);
        delegate.write(byteString);
        return this;
    }

    @Override
    public BufferedSink write(ByteString byteString, int offset, int byteCount) throws IOException {
        // substring takes an end index, so offset 2 with byteCount 3 captures bytes 2 to 4.
        teeByteString(byteString.substring(offset, offset + byteCount));
        delegate.write(byteString, offset, byteCount);
        return this;
    }

    @Override
    public BufferedSink writeString(String string, int beginIndex, int endIndex, Charset charset) throws IOException {
        if (string != null) {
            teeString(string, beginIndex, endIndex, charset);
        }
        delegate.writeString(string, beginIndex, endIndex, charset);
        return this;
    }

    @Override
    public BufferedSink writeUtf8(String string, int beginIndex, int endIndex) throws IOException {
        if (string != null) {
            teeString(string, beginIndex, endIndex, StandardCharsets.UTF_8);
        }
        delegate.writeUtf8(string, beginIndex, endIndex);
        return this;
    }

    @Override
    public BufferedSink write(byte[] source) throws IOException {
        if (source != null) {
            teeBytes(source, 0, source.length);
        }
        delegate.write(source);
        return this;
    }

    @Override
    public BufferedSink write(byte[] source, int offset, int byteCount) throws IOException {
        if (source != null) {
            teeBytes(source, offset, byteCount);
        }
        delegate.write(source, offset, byteCount);
        return this;
    }

    @Override
    public BufferedSink write(Source source, long byteCount) throws IOException {
        // Wrapped so the bytes are captured as the delegate pulls them from the source.
        delegate.write(wrapSource(source), byteCount);
        return this;
    }

    @Override
    public int write(ByteBuffer b) throws IOException {
        try {
            long capacity = capacity();
            if (capacity > 0 && b != null && b.hasRemaining()) {
                int copyLen = (int) Math.min(b.remaining(), capacity);
                // Reads through a duplicate so the position of b, which delegate.write then
                // consumes, stays unchanged; the duplicate's limit is narrowed to copyLen bytes
                // past its position.
                ByteBuffer dup = b.duplicate();
                ((java.nio.Buffer) dup).limit(dup.position() + copyLen);
                byte[] data = new byte[copyLen];
                dup.get(data);
                owner.captured.write(data);
            }
        } catch (Throwable ignore) {
        }
        return delegate.write(b);
    }
}
