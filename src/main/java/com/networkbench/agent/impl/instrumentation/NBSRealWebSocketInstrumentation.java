/*
 * Hooks on OkHttp's RealWebSocket that pass pong reads, sends and ping writes to the socket's
 * listener when that listener is an NBSWebSocketListener. Each hook reads the listener field by
 * reflection. A hook does nothing when collection is off or the socket is null or not a
 * RealWebSocket. Errors are logged rather than thrown, so the socket itself keeps working.
 */
package com.networkbench.agent.impl.instrumentation;

import com.networkbench.agent.impl.okhttp3.websocket.NBSWebSocketListener;
import com.networkbench.agent.impl.util.FieldReader;
import com.networkbench.agent.impl.util.Logger;
import com.networkbench.agent.impl.util.AgentConfig;

import okhttp3.WebSocketListener;
import okhttp3.internal.ws.RealWebSocket;

import okio.ByteString;

public class NBSRealWebSocketInstrumentation {

    private static final String TAG = "NBSRealWebSocketInstrumentation";

    private static boolean isCollection() {
        return AgentConfig.getInstance().isCollectionEnabled();
    }

    public static void onReadPong(Object webSocket, ByteString payload) {
        try {
            if (!isCollection() || webSocket == null) {
                return;
            }
            if (webSocket instanceof RealWebSocket) {
                // The listener is read from the field named "listener"; a listener of any other
                // type is left alone.
                WebSocketListener okWebSocketListener = (WebSocketListener) FieldReader.readField(webSocket, "listener");
                if (okWebSocketListener instanceof NBSWebSocketListener) {
                    ((NBSWebSocketListener) okWebSocketListener).onReadPong(payload);
                }
            }
        } catch (Throwable e) {
            Logger.error(TAG, "websocket onReadPong", e);
        }
    }

    public static void send(Object webSocket, ByteString byteString, int formatOpcode) {
        try {
            if (!isCollection() || webSocket == null) {
                return;
            }
            if (webSocket instanceof RealWebSocket) {
                // Passes the payload and the frame opcode on unchanged.
                WebSocketListener okWebSocketListener = (WebSocketListener) FieldReader.readField(webSocket, "listener");
                if (okWebSocketListener instanceof NBSWebSocketListener) {
                    ((NBSWebSocketListener) okWebSocketListener).send(byteString, formatOpcode);
                }
            }
        } catch (Throwable e) {
            Logger.error(TAG, "websocket send", e);
        }
    }

    public static void writePingFrame(Object webSocket) {
        try {
            if (!isCollection() || webSocket == null) {
                return;
            }
            if (webSocket instanceof RealWebSocket) {
                // A ping carries no payload here, so only the event is passed on.
                WebSocketListener okWebSocketListener = (WebSocketListener) FieldReader.readField(webSocket, "listener");
                if (okWebSocketListener instanceof NBSWebSocketListener) {
                    ((NBSWebSocketListener) okWebSocketListener).writePingFrame();
                }
            }
        } catch (Throwable e) {
            Logger.error(TAG, "websocket send", e);
        }
    }
}
