/*
 * Runs the app's Api through the network core against a local BackendServer, end to end. The test
 * first signs in over plain HTTP and gives the session id to the application. It then sends a task
 * sync and, after that answer arrives, asks for the task count. Results come back through methods
 * of Target marked with MvpNetResult. The entries they record are compared with the expected
 * sequence.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.pribevan.mvp.Api;
import com.pribevan.mvp.bean.DoTaskBean;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Session;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;

/** The first commit's mvp Api, through the network core, reaches the backend stand-in: a tracked task is counted back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class AppApiThroughServerTest {
    private BackendServer server;

    public static class Target {
        /**
         * Records every result in arrival order as a string. The failure handlers write "code
         * message", so any failed request appears in the final assertion instead of being lost.
         */
        final List<Object> got = new ArrayList<>();

        @MvpNetResult(netRequestCode = 1)
        public void synced(Object data) {
            got.add("synced");
        }

        @MvpNetResult(netRequestCode = 2)
        public void counted(String time) {
            got.add(time);
        }

        /**
         * isSuccess = false routes a failed request with code 1 here, while its success goes to
         * synced; code 2 is split the same way between counted and failed2.
         */
        @MvpNetResult(netRequestCode = 1, isSuccess = false)
        public void failed1(String message, int code) {
            got.add(code + " " + message);
        }

        @MvpNetResult(netRequestCode = 2, isSuccess = false)
        public void failed2(String message, int code) {
            got.add(code + " " + message);
        }
    }

    @Before
    public void setUp() throws Exception {
        // A new server is started for each test, so no data from other tests is visible.
        server = BackendServer.start(0);
        // The server's url is published as the system property xsb.server before the test creates
        // its service.
        System.setProperty("xsb.server", server.url());
    }

    @After
    public void tearDown() {
        // Cleared before the server stops, so later tests do not see the address of a server that
        // is no longer running.
        System.clearProperty("xsb.server");
        server.stop();
    }

    /**
     * Waits until t.got holds at least n entries or ten seconds pass. It returns quietly on
     * timeout and leaves the failure to the assertion.
     */
    private static void await(Target t, int n) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (t.got.size() < n && System.currentTimeMillis() < end) {
            // Runs whatever is queued on the main looper; under Robolectric work posted there runs
            // only when the looper is idled, so a callback delivered to the main thread would
            // otherwise never arrive.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void trackedTaskIsCountedBackForTheSignedInUser() throws Exception {
        HttpClient http = HttpClient.newHttpClient();
        // Asks for an SMS code first, because the login below succeeds only with a code the server
        // has issued for that phone number.
        http.send(HttpRequest.newBuilder(URI.create(server.url() + "/zbtxz/sms/send"))
                .POST(HttpRequest.BodyPublishers.ofString("phone_number=13800000001"))
                .header("Content-Type", "application/x-www-form-urlencoded").build(), HttpResponse.BodyHandlers.ofString());
        String body = http.send(HttpRequest.newBuilder(URI.create(server.url() + "/zbtxz/login/sms"))
                .POST(HttpRequest.BodyPublishers.ofString("phone_number=13800000001&code=" + server.smsCodeFor("13800000001")))
                .header("Content-Type", "application/x-www-form-urlencoded").build(), HttpResponse.BodyHandlers.ofString()).body();
        Session session = new Session();
        // The session id is read from data.session.id in the login response and handed to the
        // application, which makes the following requests run as this signed-in user.
        session.id = JSON.parseObject(body).getJSONObject("data").getJSONObject("session").getString("id");
        XSBCoreApplication.getInstance().setSessionId(session);

        Api api = CreateTaskFactory.createService(Api.class);
        Target t = new Target();
        // Request code 1 ties this call to synced or failed1. Waiting for one entry before the
        // next request makes sure the sync has landed before the count is read.
        CreateTaskFactory.createTask(t, api.taskSyncDoTask(new DoTaskBean(3, 5001, "步道")), 1);
        await(t, 1);
        // Asks for the count under the same first value, 3, used in the DoTaskBean above.
        CreateTaskFactory.createTask(t, api.getTaskSyncTimeCount(3), 2);
        await(t, 2);
        // The expected list is one sync and then a count of 1. A count of 0, or a "code message"
        // entry from a failure handler, would show up here.
        assertEquals("[synced, 1]", t.got.toString());
    }
}
