package com.pribevan.xsb_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.web.BaseWebActivity;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.activity.NewsDetailWebActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** A qingxinwen:// link handed to the app opens UriOpenActivity, which goes on through start(). */
@RunWith(RobolectricTestRunner.class)
public class UriOpenActivityTest {
    /**
     * The same server serves every test in the class; it starts before any activity is built.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 lets the system choose a free port, and the property is set before any request
        // reads the address.
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
    }

    @AfterClass
    public static void stopBackend() {
        // The property is cleared before the server stops, so nothing later reads an address that
        // no longer answers.
        System.clearProperty("xsb.server");
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // The wait is capped at 10 seconds; on timeout it returns quietly, and the assertion that
        // follows reports the failure.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each round advances 100 ms of main-looper time, so callbacks posted from background
            // threads get delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The short real sleep gives background threads time to progress between looper
            // rounds.
            Thread.sleep(10);
        }
    }

    /** The activity Android hands the link to, opened with it. */
    private static Activity openLink(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Resolving through the package manager checks the manifest's intent filters, not just the
        // class.
        String handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        try {
            // The intent is made explicit for the resolved handler, as Android does before
            // starting it.
            intent.setClassName(RuntimeEnvironment.getApplication(), handler);
            return Robolectric.buildActivity(Class.forName(handler).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // The class name comes from the manifest, so a missing class is reported as a test
            // failure.
            throw new AssertionError(e);
        }
    }

    @Test
    public void aLinkOnAFreshInstallShowsTheAgreementThenTheLinkedPage() throws Exception {
        // With the first-install flag set, the link activity shows the agreement dialog before
        // routing.
        SPUtil.get().put("isFirstInstallKey", true);
        Activity link = openLink("qingxinwen://app/news/detail?id=5001");
        assertTrue(link instanceof UriOpenActivity);
        await(() -> ShadowDialog.getLatestDialog() instanceof XSBDialog);
        ((XSBDialog) ShadowDialog.getLatestDialog()).getRightView().performClick();
        await(link::isFinishing);

        // the main page opens under the linked page
        Intent main = shadowOf(link).getNextStartedActivity();
        Intent page = shadowOf(link).getNextStartedActivity();
        if (main.getComponent().getClassName().equals(NewsDetailWebActivity.class.getName())) {
            Intent top = main;
            main = page;
            page = top;
        }
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(NewsDetailWebActivity.class.getName(), page.getComponent().getClassName());
        // The article intent carries the id 5001 from the link, which the web view turns into a
        // URL ending in /article/5001.
        NewsDetailWebActivity article = Robolectric.buildActivity(NewsDetailWebActivity.class, page).setup().get();
        await(() -> shadowOf(article.bwv_news_tab).getLastLoadedUrl() != null);
        String url = shadowOf(article.bwv_news_tab).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/article/5001"));
    }

    @Test
    public void aLinkNoPageServesOrABadPushPayloadEndsOnTheMainPage() throws Exception {
        // With the flag cleared, no agreement dialog appears and routing starts at once.
        SPUtil.get().put("isFirstInstallKey", false);
        Activity link = openLink("qingxinwen://app/no/such/page");
        await(link::isFinishing);
        // The unknown path falls back to the main page, and the null that follows proves nothing
        // else was started.
        assertEquals(MainActivity.class.getName(), shadowOf(link).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(link).getNextStartedActivity());

        // A payload that is not valid JSON still ends on the main page rather than stopping the
        // activity.
        Intent push = new Intent().putExtra(UriOpenActivity.payload_KEY, "{not json");
        Activity bad = Robolectric.buildActivity(UriOpenActivity.class, push).setup().get();
        await(bad::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(bad).getNextStartedActivity().getComponent().getClassName());

        // a link of the share host goes to the micro-download entry, which opens it the same way: the article's page
        Activity share = openLink("https://share.example/news/detail?id=5003");
        // An https link on the share host resolves to UriOpenWeiXiaZaiActivity, not
        // UriOpenActivity.
        assertTrue(share instanceof UriOpenWeiXiaZaiActivity);
        await(share::isFinishing);
        Intent opened = shadowOf(share).getNextStartedActivity();
        while (!BaseWebActivity.class.getName().equals(opened.getComponent().getClassName())) opened = shadowOf(share).getNextStartedActivity();
        BaseWebActivity web = Robolectric.buildActivity(BaseWebActivity.class, opened).setup().get();
        String url = shadowOf(web.bwv_news_tab).getLastLoadedUrl();
        // The loaded address is the server's base URL followed by the link's path and query.
        assertTrue(url, url.startsWith(server.url() + "/news/detail?id=5003"));
        try (InputStream in = new URL(url).openStream()) {
            // The page is fetched over real HTTP from the local server to check that it serves the
            // article's headline and lead.
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page, page.contains("<h1>社区食堂开门 老人吃饭不再愁</h1>") && page.contains("首批三家社区食堂投入使用"));
        }
        XSBCoreApplication.getInstance().getTag(R.id.isAppRunning, true);
    }
}
