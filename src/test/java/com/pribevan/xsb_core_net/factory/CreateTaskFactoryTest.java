/*
 * Checks the request path of CreateTaskFactory against a JDK HttpServer on the loopback address:
 * createService builds the Api client, createTask sends one call under a request code, and the
 * result is routed to the presenter's @MvpNetResult method with that code. Every test sets status
 * and answer before a request goes out, because the server's handler reads them when the request
 * arrives; the handler also logs each request. ask() then idles the main looper until the
 * presenter records something.
 */
package com.pribevan.xsb_core_net.factory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pribevan.mvp.Api;
import com.pribevan.xsb_core_net.XSBNetErrorCode;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Session;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Requests of the first commit's Api interface go to a local HTTP server (through the xsb.server
 * setting) and their outcome reaches the @MvpNetResult methods of the object that asked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class CreateTaskFactoryTest {
    private HttpServer server;
    /**
     * The handler fills this list on the server's thread, and it is read only after the presenter
     * has a result.
     */
    private final List<String> requests = new ArrayList<>();
    /**
     * status and answer must be set before a request is sent; a request that arrives while answer
     * is null makes the handler throw.
     */
    private int status;
    private String answer;

    /** Receives results as a presenter does: by request code, success and failure. */
    public static class Presenter {
        final List<Object> results = new ArrayList<>();

        /**
         * This method's request code 3 matches the code that ask passes to createTask; a call with
         * any other code would not reach it.
         */
        @MvpNetResult(netRequestCode = 3)
        public void onTime(String time) {
            results.add("ok " + time);
        }

        /**
         * On failure, this receives the message and then the code, which is the order the expected
         * strings use.
         */
        @MvpNetResult(netRequestCode = 3, isSuccess = false)
        public void onTimeFail(String message, int code) {
            results.add("fail " + message + " " + code);
        }
    }

    @Before
    public void startServer() throws IOException {
        // Port 0 picks a free port, and a backlog of 0 leaves the queue length to the system.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " session="
                    + exchange.getRequestHeaders().getFirst("X-SESSION-ID"));
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // The body's exact length is sent, so the client reads a fixed-length response rather
            // than a chunked one.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The app reads its server address from this property, so every Api call in the test goes
        // to this handler.
        System.setProperty("xsb.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty("xsb.server");
        server.stop(0);
    }

    private Presenter ask(int status, String answer) throws InterruptedException {
        this.status = status;
        this.answer = answer;
        Presenter presenter = new Presenter();
        // The argument 2 fills the path's placeholder, and 3 is the request code that selects the
        // presenter's methods.
        CreateTaskFactory.createTask(presenter, CreateTaskFactory.createService(Api.class).getTaskSyncTimeCount(2), 3);
        long end = System.currentTimeMillis() + 5000;
        // This waits until the first result or five seconds, idling the main looper each round
        // because results are delivered there.
        while (presenter.results.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return presenter;
    }

    @Test
    public void theEnvelopesDataReachesTheSuccessMethod() throws InterruptedException {
        Session session = new Session();
        session.id = "s1";
        // Session s1 is installed on the application, so the request must carry it in the
        // X-SESSION-ID header.
        XSBCoreApplication.getInstance().setSessionId(session);

        Presenter presenter = ask(200, "{\"code\":0,\"message\":\"success\",\"data\":\"35\"}");

        assertEquals("[ok 35]", presenter.results.toString());
        // The relative path goes to the base address, its %s takes the argument, the host is the setting's.
        assertEquals("[GET /api/user_center/selectUserTaskTimeByType/2 session=s1]", requests.toString());
    }

    @Test
    public void anEnvelopeWithAnErrorCodeGoesToTheFailureMethod() throws InterruptedException {
        // HTTP 200 with a non-zero code inside the envelope still goes to the failure method, with
        // that code and message.
        Presenter presenter = ask(200, "{\"code\":401,\"message\":\"请先登录\",\"data\":null}");

        assertEquals("[fail 请先登录 401]", presenter.results.toString());
    }

    @Test
    public void aServerErrorGivesItsStatusAndMessage() throws InterruptedException {
        // The HTTP status and the body's code are both 500 here, so this test cannot tell which
        // one the failure method is given.
        Presenter presenter = ask(500, "{\"code\":500,\"message\":\"服务器错误\"}");

        assertEquals("[fail 服务器错误 500]", presenter.results.toString());
    }

    @Test
    public void removeApiCallEndsTheRequestWithoutAnAnswer() throws InterruptedException {
        // status and answer are set directly because ask() would wait for a result, and this test
        // expects none.
        status = 200;
        answer = "{\"code\":0,\"data\":\"1\"}";
        Presenter presenter = new Presenter();
        CreateTaskFactory.createTask(presenter, CreateTaskFactory.createService(Api.class).getTaskSyncTimeCount(2), 3);
        // The call is removed straight after it is created, before the server can answer.
        CreateTaskFactory.removeApiCall(presenter);
        // 300 ms leaves time for an answer to come back; the idle would then deliver anything
        // posted, so an empty list means nothing reached the presenter.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[]", presenter.results.toString());
    }

    @Test
    public void aMalformedBodyIsAResultError() throws InterruptedException {
        // A body that is not JSON ends in the fixed 数据异常 message with NET_api_result_error as its
        // code.
        Presenter presenter = ask(200, "<html>gateway</html>");

        assertEquals("[fail 数据异常，请稍后重试 " + XSBNetErrorCode.NET_api_result_error + "]", presenter.results.toString());
    }
}
