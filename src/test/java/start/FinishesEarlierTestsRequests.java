/*
 * Reaches into BaseTask's static OkHttp client by reflection and cancels every call on its
 * dispatcher. It then polls every 5 ms until none is running or queued, giving up after 10 s of
 * wall time, so set-up only goes on once the earlier test's calls have finished.
 */
package start;

import android.os.Looper;

import com.core.network.BaseTask;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * Before each test (Robolectric loads it from META-INF/services), the app's requests that the test
 * before left running are ended. A test ends as soon as it has read what it checks, often while its
 * screen still loads more (a post's comments, say). Had such an answer come back during the next
 * test's set-up, after Robolectric emptied the main looper, its screen update would run before that
 * test's application exists, and laying out text needs the application. Ended here, before the
 * looper is emptied, what they hand to the main thread is dropped with the rest.
 */
public class FinishesEarlierTestsRequests implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        if (Looper.getMainLooper() == null) return;   // the sandbox's first test: nothing ran before it (and BaseTask needs the looper)
        try {
            // get(null) reads client as a static field; a null value leaves no dispatcher to
            // drain, so nothing is done.
            Field client = BaseTask.class.getDeclaredField("client");
            client.setAccessible(true);
            OkHttpClient app = (OkHttpClient) client.get(null);
            if (app == null) return;
            Dispatcher requests = app.dispatcher();
            // OkHttp keeps a cancelled call counted as running until its thread has finished with
            // it, which is why the loop below still waits after cancelling.
            requests.cancelAll();
            // The bound keeps one call that never finishes from hanging the whole run; set-up
            // simply goes on after 10 s.
            long end = System.currentTimeMillis() + 10_000;
            while (requests.runningCallsCount() + requests.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(5);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            // A BaseTask without a field of that name, or an interrupted wait, fails set-up at
            // once rather than letting the next test start with requests still open.
            throw new IllegalStateException(e);
        }
    }
}
