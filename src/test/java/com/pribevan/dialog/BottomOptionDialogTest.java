/*
 * Shows the bottom option sheet in a bare FragmentActivity with two options built by option(). The
 * test checks that the root view holds a centre child plus one child per option, in the order
 * given. It then checks that tapping the first option starts the screen its link names and
 * dismisses the sheet.
 */
package com.pribevan.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pribevan.mvp.news_title.PopupConfigBean;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** The bottom option sheet: one option per entry on its arc; a tap opens the option's link and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class BottomOptionDialogTest {
    /**
     * Only name and link are set, the two fields this sheet is checked on.
     */
    private static PopupConfigBean option(String name, String link) {
        PopupConfigBean b = new PopupConfigBean();
        b.name = name;
        b.link = link;
        return b;
    }

    @Test
    public void tappedOptionOpensItsLinkAndTheSheetCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BottomOptionDialogFragment dialog = new BottomOptionDialogFragment();
        dialog.setOptions(Arrays.asList(option("积分商城", "/web/shopping"), option("举报", "/news/report")));
        dialog.show(activity.getSupportFragmentManager(), "options");
        // show() commits the fragment asynchronously; idling the main looper makes its view exist
        // before requireView.
        ShadowLooper.idleMainLooper();

        ViewGroup root = (ViewGroup) dialog.requireView();
        assertEquals(3, root.getChildCount()); // the centre point and the two options
        // Index 1 is the first option, because index 0 is the centre point.
        TextView title = root.getChildAt(1).findViewById(R.id.dbso_option_title_rtv);
        assertEquals("积分商城", title.getText().toString());

        root.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        // The path link "/web/shopping" has to resolve to the shopping activity's class for this
        // assertion to hold.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.pribevan.web.ShoppingActivity", next.getComponent().getClassName());
        // After the tap and the idle, isAdded being false shows that the dismissal has been
        // committed.
        assertFalse(dialog.isAdded());
    }
}
