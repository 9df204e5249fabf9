/*
 * Checks which moderation actions ForumAuditBottomView shows for a post's audit type and the
 * user's permissions. Up to three actions fill the first places, and "更多" in the fourth opens a
 * popup listing the rest. Every action, on the bar or in the popup, goes to the callback as a
 * string key.
 */
package com.tormenix.xsb_richEditText;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditText.widget.ForumAuditBottomView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** A moderator's bar under a post: the actions the user may take, four at most with the rest under "更多". */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class ForumAuditBottomViewTest {

    /**
     * Returns an empty string for a hidden button, so one assertEquals checks both that a place is
     * empty and what a shown button says.
     */
    private static String text(ForumAuditBottomView bar, int id) {
        TextView button = bar.findViewById(id);
        return button.getVisibility() == View.VISIBLE ? button.getText().toString() : "";
    }

    @Test
    public void theFourthPlaceOpensTheRestAndEachActionIsReportedByItsKey() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ForumAuditBottomView bar = new ForumAuditBottomView(activity);
        activity.setContentView(bar);
        List<String> picked = new ArrayList<>();
        bar.setForumAuditCallback(picked::add);
        // Type 0 is set after the callback, so the taps below are already reported.
        bar.setForumAuditType(0);
        assertEquals("删除", text(bar, R.id.tv_first));
        assertEquals("通过", text(bar, R.id.tv_third));
        assertEquals("更多", text(bar, R.id.tv_fourth));

        bar.findViewById(R.id.tv_second).performClick();
        // The second place's label is not asserted; only the key it reports is checked.
        assertEquals("forum_audit_type_fail", picked.get(0));

        bar.findViewById(R.id.tv_fourth).performClick();
        // Running the main looper clears pending work so the popup is in place before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // popupWindow is private and the bar offers no getter, so reflection is the only way to
        // reach the overflow list.
        Field field = ForumAuditBottomView.class.getDeclaredField("popupWindow");
        field.setAccessible(true);
        PopupWindow more = (PopupWindow) field.get(bar);
        RecyclerView rest = more.getContentView().findViewById(R.id.rvList);
        // The popup's list is never laid out by the test environment. Measuring it at 400 wide and
        // laying it out creates the rows that getChildAt reads.
        rest.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        rest.layout(0, 0, 400, 1000);
        assertEquals(3, rest.getChildCount()); // 移动, 推荐, 编辑
        assertEquals("推荐", ((TextView) rest.getChildAt(1)).getText().toString());
        rest.getChildAt(1).performClick();
        assertEquals("forum_audit_type_recommend", picked.get(1));
    }

    @Test
    public void withoutPermissionsTheirActionsLeaveTheBarAndARemovedPostCanOnlyBeRestored() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This bar is never added to the activity, and the labels and visibility are still set.
        ForumAuditBottomView bar = new ForumAuditBottomView(activity);
        bar.setForumAuditType(1); // already failed: no "通过"
        bar.hasForumOperatePermissions(false); // no delete, pass, fail, restore
        bar.hasForumRecommendPermissions(true); // recommending is only for type 1 posts
        // The actions still allowed move up to the first places, and with only three left the
        // fourth place is hidden instead of showing "更多".
        assertEquals("移动", text(bar, R.id.tv_first));
        assertEquals("推荐", text(bar, R.id.tv_second));
        assertEquals("编辑", text(bar, R.id.tv_third));
        assertEquals("", text(bar, R.id.tv_fourth));

        ForumAuditBottomView removed = new ForumAuditBottomView(activity);
        // Type 4 offers "恢复" alone, even though no permissions were changed on this bar.
        removed.setForumAuditType(4);
        assertEquals("恢复", text(removed, R.id.tv_first));
        assertEquals("", text(removed, R.id.tv_second));
    }
}
