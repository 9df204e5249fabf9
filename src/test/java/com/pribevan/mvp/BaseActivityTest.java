/*
 * Tests the BaseActivity scaffolding and the JumpUtils routing helpers. ScreenActivity is a
 * minimal BaseActivity subclass whose type argument names the presenter the base creates, and it
 * records what initView receives. The tests cover presenter creation and its binding and release
 * over the lifecycle, and the title bar's back button. They also cover route-to-intent-filter
 * resolution, how route values are read from extras and from the data Uri, and the layout name
 * derived from a class name.
 */
package com.pribevan.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.PatternMatcher;

import com.pribevan.lib_annotation.LayoutAnnInit;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class BaseActivityTest {

    /**
     * An empty subclass is enough, since only a concrete presenter class is needed.
     */
    public static class ScreenPresenter extends IBasePresenter<IBaseView> {
    }

    public static class ScreenActivity extends BaseActivity<ScreenPresenter> {
        /**
         * Holds what initView received so the test can compare it with the presenter field.
         */
        ScreenPresenter initViewPresenter;

        @Override
        public void initView(ScreenPresenter presenter) {
            initViewPresenter = presenter;
        }
    }

    @Test
    public void aScreenGetsThePresenterItsTypeNamesAndItsTitleBarBackButtonClosesIt() {
        ActivityController<ScreenActivity> controller = Robolectric.buildActivity(ScreenActivity.class).setup();
        ScreenActivity activity = controller.get();

        assertNotNull(activity.presenter);
        assertSame(activity.presenter, activity.initViewPresenter);
        // While the screen lives, the presenter's v points back at it; after destroy it is null,
        // as the last assertion checks.
        assertSame(activity, activity.presenter.v);

        TitleView titleView = new TitleView(activity);
        // The title bar is attached by hand; tapping its left button must finish the activity.
        activity.setTitleView(titleView);
        titleView.setTitle("标题");
        assertEquals("标题", titleView.getTitle());
        titleView.getImb_left_one().performClick();
        assertTrue(activity.isFinishing());

        controller.destroy();
        assertEquals(null, activity.presenter.v);
    }

    @Test
    public void aRouteKeyOpensTheActivityWhoseIntentFilterMatchesItsPath() {
        XSBCoreApplication app = (XSBCoreApplication) RuntimeEnvironment.getApplication();
        ComponentName main = new ComponentName(app, ScreenActivity.class);
        // Robolectric's package manager has no filter for the test activity, so one is registered
        // to match the action, the default category, the scheme, the host and the main path
        // literally.
        IntentFilter filter = new IntentFilter(app.getString(R.string.xsb_action));
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(app.getString(R.string.default_scheme));
        filter.addDataAuthority(app.getString(R.string.default_host), null);
        filter.addDataPath(app.getString(R.string.main_activity_path), PatternMatcher.PATTERN_LITERAL);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        ScreenActivity from = Robolectric.buildActivity(ScreenActivity.class).setup().get();

        Bundle bundle = new Bundle();
        bundle.putString("id", "42");
        JumpUtils.activityJump(from, R.string.main_activity_path, bundle);

        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(main, started.getComponent());
        // The data Uri is built from the scheme, host and path resources that the filter above was
        // registered with.
        assertEquals("xsb://app/main", started.getDataString());
        assertEquals("42", JumpUtils.getString("id", started));
        // An unregistered path matches no activity, so activityObjectJump returns false.
        assertFalse(JumpUtils.activityObjectJump(from, "/no/such/screen", null, -1));
    }

    @Test
    public void routeValuesComeFromExtrasThenFromTheQueryAndNumbersDefaultToMinusOne() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xsb://app/news?id=7&type=x"));
        intent.putExtra("id", "9");
        // Extras win over the query: id is 9 from the extra, not 7 from the Uri, while type has no
        // extra and comes from the query.
        assertEquals("9", JumpUtils.getString("id", intent));
        assertEquals("x", JumpUtils.getString("type", intent));
        // A null key returns the whole data string.
        assertEquals("xsb://app/news?id=7&type=x", JumpUtils.getString(null, intent));
        assertEquals(9, JumpUtils.getInt("id", intent));
        // getInt gives -1 both when the value is not a number ("x") and when it is absent.
        assertEquals(-1, JumpUtils.getInt("type", intent));
        assertEquals(-1, JumpUtils.getInt("missing", intent));
    }

    @Test
    public void aScreenWithoutItsOwnLayoutIdUsesTheLayoutNamedAfterItsClass() {
        // Each capital starts a new lower-case word joined by an underscore, and an existing
        // underscore is not doubled, so InviteFriends_NewActivity becomes
        // invite_friends_new_activity.
        assertEquals("screen_activity", LayoutAnnInit.layoutName(ScreenActivity.class));
        assertEquals("invite_friends_new_activity", LayoutAnnInit.layoutName(InviteFriends_NewActivity.class));
    }

    /**
     * A plain class is enough, because layoutName is given only the class.
     */
    static class InviteFriends_NewActivity {
    }
}
