/*
 * The selection dialog is created through its Kotlin companion factory, given two NewsTitleTabBean
 * choices and a callback, shown in a bare FragmentActivity, and laid out. The test checks that
 * there are two rows and that the second row's subtitle is its desc. It then taps that row and
 * expects the callback to receive the same bean with position 1, and the dialog to be gone.
 */
package com.pribevan.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.mvp.news_title.NewsTitleTabBean;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** The home-page choice dialog: it lists the choices and hands the tapped one back, then closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class SelectionDialogTest {
    private static NewsTitleTabBean choice(String title, String desc) {
        NewsTitleTabBean b = new NewsTitleTabBean();
        b.title = title;
        b.desc = desc;
        return b;
    }

    @Test
    public void tappedChoiceIsHandedBackAndDialogCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewsTitleTabBean news = choice("新闻版", "看新闻"), service = choice("服务版", "办事情");
        // An array lets the lambda record values, since locals captured by a lambda must be
        // effectively final.
        Object[] picked = new Object[2];
        SelectionDialogFragment dialog = SelectionDialogFragment.Companion.newInstance();
        dialog.setData(Arrays.asList(news, service));
        dialog.setOnItemSelected((bean, position) -> {
            picked[0] = bean;
            picked[1] = position;
            // The callback is a Kotlin function type returning Unit, so Java code has to return
            // Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });
        dialog.show(activity.getSupportFragmentManager(), "selection");
        ShadowLooper.idleMainLooper();

        RecyclerView list = dialog.requireView().findViewById(R.id.rv_list);
        // RecyclerView creates no child views until it is measured and laid out; 1000 by 1000
        // leaves room for both rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, list.getChildCount());
        assertEquals("办事情", ((TextView) list.getChildAt(1).findViewById(R.id.tv_subtitle)).getText().toString());

        list.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        // assertSame shows that the very object from the data list is handed back.
        assertSame(service, picked[0]);
        assertEquals(1, picked[1]);
        assertFalse(dialog.isAdded());
    }
}
