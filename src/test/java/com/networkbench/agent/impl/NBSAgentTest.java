/*
 * Runs the monitoring agent inside Robolectric against a local JDK HttpServer that reads each
 * request body and answers 201 "ok". The network tests start the agent with a licence key, enable
 * content recording, send a POST through the instrumented OkHttp client and read the recorded
 * transaction, and the first one also harvests it. Other tests cover a blank licence key, the
 * bitmap pool after a size change, and an app-exit event that cannot be uploaded. setUp turns
 * collection off, clears the token and empties the harvest data, so each test starts with nothing
 * recorded.
 */
package com.networkbench.agent.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ApplicationExitInfo;
import android.graphics.Bitmap;

import com.networkbench.agent.impl.crash.appexit.AppExitEventQueue;
import com.networkbench.agent.impl.crash.appexit.AppExitEventUploader;
import com.networkbench.agent.impl.crash.appexit.AppExitReason;
import com.networkbench.agent.impl.harvest.ActionData;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.instrumentation.NBSOk3RequestBody;
import com.networkbench.agent.impl.instrumentation.NBSOk3RequestBodyInstrument;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.networkbench.agent.impl.session.network.NBSNetworkCallbackManager;
import com.networkbench.agent.impl.session.screen.NBSBitmapPool;
import com.networkbench.agent.impl.util.AgentConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NBSAgentTest {
    /**
     * A fresh loopback server per test, stopped in tearDown.
     */
    private HttpServer server;

    /** A body the way the app's upload bodies are written: its sink goes through the agent's tee. */
    static class FormBody extends NBSOk3RequestBody {
        @Override
        public MediaType contentType() {
            return MediaType.parse("text/plain; charset=utf-8");
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Bytes go through the agent's wrapped sink so the agent can keep a copy; flush pushes
            // them on to the real sink.
            NBSOk3RequestBodyInstrument.wrapSink(this, sink).writeUtf8("title=hello").flush();
        }
    }

    /** A body that takes the sink's buffer and then still writes a buffer through the sink. */
    static class BufferedFormBody extends FormBody {
        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            BufferedSink tee = NBSOk3RequestBodyInstrument.wrapSink(this, sink);
            // The returned buffer is not used; taking it is the step this body exists to exercise.
            tee.buffer();
            Buffer form = new Buffer().writeUtf8("title=hello");
            // Moves all of form's bytes through the tee at once; the test expects them recorded a
            // single time.
            tee.write(form, form.size());
            tee.flush();
        }
    }

    @Before
    public void setUp() throws IOException {
        AgentConfig.getInstance().setCollectionEnabled(false);
        AgentConfig.getInstance().setToken(null);
        // Empties the shared harvest data so counts start at zero in every test.
        Harvest.getInstance().getHarvestData().reset();
        // Port 0 picks a free port, and a backlog of 0 leaves the queue length to the system
        // default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The whole body is read before answering, so the client finishes writing before the
            // response arrives.
            exchange.getRequestBody().readAllBytes();
            byte[] answer = "ok".getBytes();
            // The length given matches the 2-byte answer exactly.
            exchange.sendResponseHeaders(201, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Stops harvesting, which is shared across tests.
        Harvest.getInstance().stop();
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/news/post";
    }

    @Test
    public void recordsARequestWithItsBodyAndHarvestsItToTheCollector() throws IOException {
        // A non-blank key lets start report success.
        assertTrue(NBSAppAgent.setLicenseKey("test-licence").start(RuntimeEnvironment.getApplication()));
        AgentConfig.getInstance().getNetworkContentConfig().setEnabled(true);
        // Both switches are set: the content config and the callback manager's recording flag.
        NBSNetworkCallbackManager.instance.setEnableNetworkContentRecord(true);

        OkHttpClient client = NBSOkHttp3Instrumentation.init();
        try (Response response = client.newCall(new Request.Builder().url(url()).post(new FormBody()).build()).execute()) {
            assertEquals(201, response.code());
        }

        List<ActionData> recorded = Harvest.getInstance().getHarvestData().getHttpTransactions();
        assertEquals(1, recorded.size());
        assertEquals(url(), recorded.get(0).getUrl());
        assertEquals("POST", recorded.get(0).getHttpMethod());
        assertEquals(201, recorded.get(0).getStatusCode());
        // The recorded body is the exact text written through the tee.
        assertEquals("title=hello", recorded.get(0).getRequestBody());

        // harvestNow reports success and leaves the harvest data empty afterwards.
        assertTrue(Harvest.getInstance().harvestNow());
        assertTrue(Harvest.getInstance().getHarvestConnection().getLastBatch().contains("/news/post"));
        // The last request went to the batch-report endpoint with a version parameter.
        assertTrue(Harvest.getInstance().getHarvestConnection().getLastUrl().contains("/reportBatchData?version="));
        assertTrue(Harvest.getInstance().getHarvestData().isEmpty());
    }

    @Test
    public void aBodyWrittenAfterTakingTheSinksBufferIsRecordedOnce() throws IOException {
        assertTrue(NBSAppAgent.setLicenseKey("test-licence").start(RuntimeEnvironment.getApplication()));
        AgentConfig.getInstance().getNetworkContentConfig().setEnabled(true);
        NBSNetworkCallbackManager.instance.setEnableNetworkContentRecord(true);

        OkHttpClient client = NBSOkHttp3Instrumentation.init();
        try (Response response = client.newCall(new Request.Builder().url(url()).post(new BufferedFormBody()).build()).execute()) {
            assertEquals(201, response.code());
        }

        List<ActionData> recorded = Harvest.getInstance().getHarvestData().getHttpTransactions();
        assertEquals(1, recorded.size());
        // Recorded once: "title=hello" and not the text twice.
        assertEquals("title=hello", recorded.get(0).getRequestBody());
    }

    @Test
    public void withoutALicenceKeyTheAgentStaysOffAndRecordsNothing() throws IOException {
        // A blank key makes start report false.
        assertFalse(NBSAppAgent.setLicenseKey(" ").start(RuntimeEnvironment.getApplication()));

        try (Response response = NBSOkHttp3Instrumentation.init().newCall(new Request.Builder().url(url()).build()).execute()) {
            assertEquals(201, response.code());
        }
        // The request still succeeds, but with the agent off nothing is recorded.
        assertTrue(Harvest.getInstance().getHarvestData().isEmpty());
    }

    @Test
    public void afterTheScreenRotatesThePoolGivesABitmapOfTheNewSize() {
        NBSBitmapPool pool = new NBSBitmapPool();
        // 40 by 80 holds the same 3200 pixels as 80 by 40, so only the actual dimensions can tell
        // the two shapes apart.
        pool.get(40, 80, Bitmap.Config.ARGB_8888).complete();

        Bitmap rotated = pool.get(80, 40, Bitmap.Config.ARGB_8888).getBitmap();
        // The bitmap must have the new shape, 80 wide and 40 high, not the earlier 40 by 80.
        assertEquals(80, rotated.getWidth());
        assertEquals(40, rotated.getHeight());
    }

    @Test
    public void anAppExitThatCannotBeSentYetStaysQueuedForTheNextUpload() {
        AppExitEventQueue.getInstance().addEvent(new AppExitReason(1000L, ApplicationExitInfo.REASON_USER_REQUESTED,
                0, 100, 42, 0, 0, 1000L, "app", "", "", null, 0, 0, "session", "", 0));

        // With setUp having cleared the token and disabled collection, upload reports false and
        // the queue's JSON still holds the single event.
        assertFalse(AppExitEventUploader.upload(Harvest.getInstance().getHarvestConnection()));
        assertEquals(1, AppExitEventQueue.getInstance().toJson().getAsJsonArray("events").size());
    }
}
