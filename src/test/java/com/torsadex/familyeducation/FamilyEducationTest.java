/*
 * Tests the family-education screens against a local BackendServer: the study tab with its course
 * sections and yearly credits, the tab's expert web page and search, course search, the teacher
 * page, course detail with joining, and a class that locks its courses. setUp starts the server,
 * points the app at it through the xsb.server property and logs a user in so requests carry that
 * session. Screens are reached through route intents resolved by JumpUtils.queryIntent, and open
 * checks each route lands on the expected activity. The await helper idles the main looper until
 * the server's answers have been shown.
 */
package com.torsadex.familyeducation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.view.LoadingView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Session;
import com.torsadex.familyeducation.activity.FamilyEducationClassDetailActivity;
import com.torsadex.familyeducation.activity.FamilyEducationCourseActivity;
import com.torsadex.familyeducation.activity.FamilyEducationCourseDetailActivity;
import com.torsadex.familyeducation.activity.FamilyEducationStudyActivity;
import com.torsadex.familyeducation.activity.FamilyEductionTeacherDetailActivity;
import com.torsadex.familyeducation.activity.LearnStatisticActivity;
import com.torsadex.familyeducation.activity.SearchActivity;
import com.torsadex.familyeducation.fragment.FamilyEducationFragment;
import com.torsadex.familyeducation.fragment.FamilyEducationStudyFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class, qualifiers = "w360dp-h1600dp")
public class FamilyEducationTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for each test keeps data written by one test, such as a joined course, out
        // of the next.
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        String answer = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(server.url() + "/zbtxz/login/password"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("phone_number=13800000001&password=pass1001")).build(),
                HttpResponse.BodyHandlers.ofString()).body();
        // Only the session id is copied into the Session, and the account is converted from the
        // same data object.
        Session session = new Session();
        JSONObject data = JSON.parseObject(answer).getJSONObject("data");
        session.id = data.getJSONObject("session").getString("id");
        XSBCoreApplication.getInstance().setSessionId(session);
        XSBCoreApplication.getInstance().setAccount(data.getJSONObject("account").toJavaObject(com.pribevan.xsb_core_net.basebean.Account.class));
    }

    @After
    public void tearDown() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void theStudyTabListsPublishedCoursesByCategoryAndTheScoreOpensTheYearsCredits() throws Exception {
        // The route is resolved against a throwaway activity, and open checks that it names the
        // study activity.
        FamilyEducationStudyActivity study = open(FamilyEducationStudyActivity.class, JumpUtils.queryIntent(from(), "/FamilyEducationStudyActivity"));
        FamilyEducationStudyFragment fragment = (FamilyEducationStudyFragment) study.getSupportFragmentManager().findFragmentById(R.id.fragment_study);
        RecyclerView sections = study.findViewById(R.id.xrl_content);
        // The wait covers the adapter count, the laid-out rows and the fragment's token, because
        // the score view below depends on data loaded after the sections.
        await(() -> sections.getAdapter().getItemCount() == 2 && sections.getChildCount() == 2 && fragment.token != null);

        View first = sections.getChildAt(0);
        assertEquals("亲子沟通", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView courses = first.findViewById(R.id.rlv_grid);
        assertEquals(2, courses.getAdapter().getItemCount()); // the draft course is not on the page

        // The title row of a section opens the course list for that category alone.
        first.findViewById(R.id.ll_title).performClick(); // the section's own course list
        FamilyEducationCourseActivity category = open(FamilyEducationCourseActivity.class, shadowOf(study).getNextStartedActivity());
        RecyclerView all = category.findViewById(R.id.xrv_content);
        await(() -> all.getChildCount() == 2);
        assertEquals("如何倾听孩子的心声", ((TextView) all.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // The score entry appears only after its data arrives, so it is awaited before the tap.
        await(() -> study.findViewById(R.id.ll_score).getVisibility() == View.VISIBLE);
        study.findViewById(R.id.ll_score).performClick();
        Intent next = shadowOf(study).getNextStartedActivity();
        LearnStatisticActivity statistic = open(LearnStatisticActivity.class, next);
        RecyclerView years = statistic.findViewById(R.id.rv_credit);
        // Credits are listed one year per row, and the wait holds until both rows show their
        // values. Row 0 must be the year with 8 credits and row 1 the year with 12.
        await(() -> years.getChildCount() == 2 && "12学分".equals(((TextView) years.getChildAt(1).findViewById(R.id.tv_credit)).getText().toString())
                && "8学分".equals(((TextView) years.getChildAt(0).findViewById(R.id.tv_credit)).getText().toString()));
        assertEquals("2024年", ((TextView) years.getChildAt(0).findViewById(R.id.tv_year)).getText().toString());
        assertEquals("8学分", ((TextView) years.getChildAt(0).findViewById(R.id.tv_credit)).getText().toString());
    }

    /** The main page's tab host stands in for MainActivity, which places the tab as CreateHomeTab builds it. */
    public static class TabHost extends BaseActivity<IBasePresenter> {
        /**
         * Sets nothing up, so the only content is what a test adds under android.R.id.content.
         */
        @Override
        public void initView(IBasePresenter presenter) {
        }
    }

    @Test
    public void theFamilyEducationTabStudiesFirstThenTheExpertPageAndSearchesForTheTabShown() throws Exception {
        TabHost host = Robolectric.buildActivity(TabHost.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FamilyEducationFragment()).commitNow();
        // The tab is ready once its two study sections are in the adapter, and by then the expert
        // web view has loaded its page.
        await(() -> host.findViewById(R.id.xrl_content) != null
                && ((RecyclerView) host.findViewById(R.id.xrl_content)).getAdapter().getItemCount() == 2);
        WebView expert = host.findViewById(R.id.webView_content);
        String tenant = XSBCoreApplication.getInstance().getTENANT_ID();
        // the page at the code's host (study.example) loads through the server setting
        assertEquals(server.url() + "/webStudy/expert?tenantId=" + tenant, shadowOf(expert).getLastLoadedUrl());

        host.findViewById(R.id.img_search).performClick();
        // With the first tab shown, the search icon opens the native search screen.
        open(SearchActivity.class, shadowOf(host).getNextStartedActivity());

        ViewPagerTabLayout tabs = host.findViewById(R.id.tab_title);
        // The second tab is the expert service, and choosing it asks the already loaded page to
        // refresh through a JavaScript call instead of reloading it.
        assertEquals("专家服务", ((TextView) tabs.getContentLayout().getChildAt(1).findViewById(R.id.xsb_view_ViewPagerTabLayout_tab_text)).getText().toString());
        tabs.getContentLayout().getChildAt(1).performClick();
        await(() -> "javascript:updatePage()".equals(shadowOf(expert).getLastLoadedUrl()));
        assertEquals("javascript:updatePage()", shadowOf(expert).getLastLoadedUrl()); // the page refreshes when its tab is chosen

        host.findViewById(R.id.img_search).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's debounce is let go before the next test
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        // With the expert tab shown, the search icon instead opens a web address on the code's
        // fixed host, carrying the tenant id and a fixed gaze_control value.
        assertEquals("https://study.example/webStudy/expertSearch?tenantId=" + tenant + "&gaze_control=01", String.valueOf(next.getData()));
    }

    @Test
    public void searchFindsPublishedCoursesByTitleAndSaysSoWhenNoneMatch() throws Exception {
        SearchActivity search = open(SearchActivity.class, JumpUtils.queryIntent(from(), getString(R.string.familySearchActivity)));
        TextView box = search.findViewById(R.id.rev_search);
        RecyclerView results = search.findViewById(R.id.rcv_content);

        box.setText("亲子");
        // The search runs when the keyboard's search action is sent, not while the text changes.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Only one published course title contains the first term.
        await(() -> results.getChildCount() == 1);
        assertEquals("睡前故事里的亲子沟通", ((TextView) results.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        box.setText("围棋");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        LoadingView loading = search.findViewById(R.id.loadingView);
        // When nothing matches, the loading view stays visible and shows its empty text instead of
        // a list.
        await(() -> loading.getTv_emptyText() != null && "搜索无结果".contentEquals(loading.getTv_emptyText().getText()));
        assertEquals(View.VISIBLE, loading.getVisibility());
    }

    @Test
    public void theTeacherPageShowsTheTeacherAndTheirPublishedCoursesNewestFirst() throws Exception {
        FamilyEductionTeacherDetailActivity teacher = open(FamilyEductionTeacherDetailActivity.class,
                JumpUtils.queryIntent(from(), getString(R.string.FamilyEductionTeacherDetailActivity) + "?id=701"));
        TextView name = teacher.findViewById(R.id.tv_name);
        await(() -> name.getText().length() > 0);
        assertEquals("林晓", name.getText().toString());
        assertEquals("家庭教育指导师", ((TextView) teacher.findViewById(R.id.tv_msg)).getText().toString());

        androidx.viewpager.widget.ViewPager pager = teacher.findViewById(R.id.vp_viewpager);
        RecyclerView courses = pager.getChildAt(0).findViewById(R.id.xrv_content);
        // The teacher's courses load into the first page of the view pager, and only published
        // ones count.
        await(() -> courses.getChildCount() == 2);
        // Row order is checked to confirm the newer course comes first.
        assertEquals("睡前故事里的亲子沟通", ((TextView) courses.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("如何倾听孩子的心声", ((TextView) courses.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aCourseShowsItsTeacherAndLessonsAndJoiningIsKeptOnTheServer() throws Exception {
        FamilyEducationCourseDetailActivity course = open(FamilyEducationCourseDetailActivity.class,
                JumpUtils.queryIntent(from(), getString(R.string.FamilyEducationCourseDetailActivity) + "?id=601"));
        RecyclerView list = course.findViewById(R.id.xrv_content);
        TextView join = course.findViewById(R.id.tv_joinClass);
        // header, teachers title, 林晓, lessons title, chapter, two lessons
        await(() -> list.getAdapter().getItemCount() == 7 && list.getChildCount() > 0);
        assertEquals("如何倾听孩子的心声", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // The teacher row at position 2 must be laid out before its view holder can be read.
        list.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("林晓", ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("加入学习", join.getText().toString());

        join.performClick();
        // The button's text flips only after the join request succeeds.
        await(() -> "退出学习".contentEquals(join.getText()));
        // A second screen for the same course, opened afresh, must load the joined state from the
        // server.
        FamilyEducationCourseDetailActivity again = open(FamilyEducationCourseDetailActivity.class,
                JumpUtils.queryIntent(from(), getString(R.string.FamilyEducationCourseDetailActivity) + "?id=601"));
        TextView joinAgain = again.findViewById(R.id.tv_joinClass);
        await(() -> joinAgain.getText().length() > 0);
        assertEquals("退出学习", joinAgain.getText().toString());
    }

    @Test
    public void aClassLocksItsCoursesUntilTheUserJoins() throws Exception {
        FamilyEducationClassDetailActivity room = open(FamilyEducationClassDetailActivity.class,
                JumpUtils.queryIntent(from(), getString(R.string.FamilyEducationClassDetailActivity) + "?id=603"));
        RecyclerView list = room.findViewById(R.id.xrv_content);
        // the class's header and its courses' title, then the two courses (the list's rows)
        await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 4);
        // The last child is the second course, and it shows a lock while the user has not joined.
        View lastCourse = list.getChildAt(list.getChildCount() - 1);
        assertEquals(View.VISIBLE, lastCourse.findViewById(R.id.img_lock).getVisibility());

        TextView join = room.findViewById(R.id.tv_joinClass);
        assertEquals("加入班级", join.getText().toString());
        join.performClick();
        await(() -> "已加入".contentEquals(join.getText()));
        // The last row is looked up again after joining, because the list is rebuilt and the lock
        // must now be hidden.
        assertEquals(View.GONE, list.getChildAt(list.getChildCount() - 1).findViewById(R.id.img_lock).getVisibility());
    }

    private static String getString(int id) {
        // Resolves route strings through the application's resources.
        return XSBCoreApplication.getInstance().getString(id);
    }

    private static Activity from() {
        // Each call builds a new blank activity, used only as the context for resolving a route.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static <A extends Activity> A open(Class<A> screen, Intent intent) {
        assertNotNull("no screen takes the route", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup takes the screen through create, start and resume, so its first requests are
        // already sent when open returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        // The wait stops after ten seconds of wall time without failing, and the assertions after
        // it decide the result.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Unlike the tab-jobs test, this runs only tasks already due and does not move the
            // looper's clock forward.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
