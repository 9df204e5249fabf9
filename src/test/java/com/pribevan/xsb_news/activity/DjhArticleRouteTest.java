/*
 * Checks two navigations of the DJH module, with a local server behind the xsb.server property.
 * The first hosts DajiangChannelFragment in a bare AppCompatActivity, finds its
 * DajiangHaoItemFragment child and taps the first row. It resolves the started intent through the
 * package manager to NewsDetailWebActivity, builds that page and waits for its article. The second
 * taps 去认证 on CertificationActivity and checks that the intent goes to BaseWebActivity with the
 * certification link. It then fetches the URL the web view actually loaded and checks the local
 * server's page.
 */
package com.pribevan.xsb_news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.djh.activity.CertificationActivity;
import com.melnefen.jxttn.djh.fragment.DajiangChannelFragment;
import com.melnefen.jxttn.djh.fragment.DajiangHaoItemFragment;
import com.pribevan.web.BaseWebActivity;
import com.tormenix.xsb_richEditText.ForumScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;
import me.jingbin.library.ByRecyclerView;

/** DJH article rows open the article (/djh_news_details, the news detail page); 去认证 opens the certification page. */
@RunWith(RobolectricTestRunner.class)
public class DjhArticleRouteTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
    }

    @After
    public void stop() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void aDjhChannelRowOpensItsArticle() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DajiangChannelFragment tab = new DajiangChannelFragment();
        // commitNow attaches the fragment synchronously, so its child fragments exist once the
        // looper is idled.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        ByRecyclerView accounts = null;
        // The last DajiangHaoItemFragment child wins, and its root view is cast to ByRecyclerView.
        // If none is found, list stays null and the wait lambda throws.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof DajiangHaoItemFragment) accounts = (ByRecyclerView) f.getView();
        }
        // The value is copied into a final local because the lambda below cannot capture the
        // reassigned accounts.
        ByRecyclerView list = accounts;
        ForumScreens.waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();

        Intent opened = shadowOf(host).getNextStartedActivity();
        ActivityInfo info = host.getPackageManager().getActivityInfo(opened.getComponent(), 0);
        // An activity-alias names its real class in targetActivity, while a plain activity leaves
        // it null and uses its own name. Either way, page is the class that will run.
        String page = info.targetActivity != null ? info.targetActivity : info.name;
        assertEquals(NewsDetailWebActivity.class.getName(), page);
        NewsDetailWebActivity detail = (NewsDetailWebActivity) Robolectric.buildActivity(
                Class.forName(page).asSubclass(Activity.class), opened).setup().get();
        // Waits up to 5 seconds, sleeping before each idle so the background load can post its
        // result. On timeout, the assert reading article.doc_title fails with a
        // NullPointerException.
        long end = System.currentTimeMillis() + 5000;
        while (detail.article == null && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("江边步道全线贯通 市民周末踏青", detail.article.doc_title);
    }

    @Test
    public void goCertifyOpensTheCertificationPage() throws Exception {
        CertificationActivity page = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        page.findViewById(R.id.ac_go_to_certification_rtv).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), opened.getComponent().getClassName());
        // The intent carries the configured link unchanged. The check below shows that the web
        // view loads a different address, one under the local server.
        assertEquals("https://social.example/h5/djh/certification", opened.getDataString());
        BaseWebActivity web = Robolectric.buildActivity(BaseWebActivity.class, opened).setup().get();
        String url = shadowOf(web.bwv_news_tab).getLastLoadedUrl();
        // The url is passed as the message so a failure shows what was loaded. startsWith allows a
        // query string after the path.
        assertTrue(url, url.startsWith(server.url() + "/h5/djh/certification"));
        // The page is fetched from the local server directly, because Robolectric's web view only
        // records URLs and renders nothing.
        try (InputStream in = new URL(url).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("<h1>大江号认证</h1>"));
        }
    }
}
