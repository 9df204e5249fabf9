/*
 * Each of the three hooks only writes one debug line through Logger under one tag and keeps no
 * state. Sizes come from ByteString.size, and a null payload logs as 0 bytes. For example, a
 * 5-byte frame with opcode 1 logs "frame sent, opcode 1, 5 bytes".
 */
package com.networkbench.agent.impl.okhttp3.websocket;

import com.networkbench.agent.impl.util.Logger;

import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * A web socket listener that the agent puts in place, told of the pongs read and the frames and
 * pings sent.
 */
public class NBSWebSocketListener extends WebSocketListener {
    private static final String TAG = "NBSWebSocketListener";

    public void onReadPong(ByteString payload) {
        Logger.debug(TAG, "pong read, " + (payload != null ? payload.size() : 0) + " bytes");
    }

    public void send(ByteString byteString, int formatOpcode) {
        Logger.debug(TAG, "frame sent, opcode " + formatOpcode + ", " + (byteString != null ? byteString.size() : 0) + " bytes");
    }

    public void writePingFrame() {
        Logger.debug(TAG, "ping sent");
    }
}
