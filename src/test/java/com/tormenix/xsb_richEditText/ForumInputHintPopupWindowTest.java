/*
 * Checks the topic hints popup that ForumInputHintPopupWindow shows over the editor. Hints are
 * passed in through onUpdateInput, and clicks go back to a ForumInputHintPopupWindowInterface. A
 * hint with no id is a typed name, not an existing topic. If creating is allowed, its row offers
 * "添加新话题" and a click asks for a new topic; a hint with an id is picked as a topic. The same
 * unknown name in a popup that does not allow creating shows "换个话题试试" instead.
 */
package com.tormenix.xsb_richEditText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditText.widget.ForumInputHintPopupWindow;
import com.tormenix.xsb_richEditText.widget.ForumInputHintPopupWindowInterface;
import com.tormenix.xsb_richEditText.widget.ForumTopicBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The #topic hints over the keyboard: a known topic is picked, an unknown name asks for a new topic. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class ForumInputHintPopupWindowTest {

    /**
     * id and post count may be null. That is how a name that is not yet a topic is built below.
     */
    private static ForumTopicBean topic(String id, String name, String posts) {
        ForumTopicBean bean = new ForumTopicBean();
        bean.setId(id);
        bean.setTopicName(name);
        bean.setTotalPostCountText(posts);
        return bean;
    }

    /**
     * Clears the main looper, then measures and lays out the list at 1080 by 1920. Without that
     * the RecyclerView has no child rows to read.
     */
    private static RecyclerView rows(ForumInputHintPopupWindow popup) {
        RecyclerView list = (RecyclerView) popup.getContentView();
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void aKnownTopicIsPickedAndATypedNameAsksForANewTopicOnlyWhereCreatingIsAllowed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> asked = new ArrayList<>();
        List<ForumTopicBean> picked = new ArrayList<>();
        ForumInputHintPopupWindowInterface editor = new ForumInputHintPopupWindowInterface() {
            @Override
            public void onSelectTopic(ForumTopicBean topic) {
                picked.add(topic);
            }

            @Override
            public void onRequestAddNewTopic(String topicName) {
                asked.add(topicName);
            }
        };
        // true allows creating, so the typed name below gets the "添加新话题" row. The popup is
        // anchored to the activity's decor view.
        ForumInputHintPopupWindow popup = ForumInputHintPopupWindow.Companion.showForumInputHintPopupWindow(
                true, activity.getWindow().getDecorView(), 600, activity, editor);
        assertTrue(popup.isShowing());
        List<ForumTopicBean> hints = new ArrayList<>();
        hints.add(topic(null, "钱塘江观潮", null));
        hints.add(topic("31", "#西湖夜景", "128"));
        popup.onUpdateInput(hints);
        RecyclerView list = rows(popup);

        View typed = list.getChildAt(0);
        // "#" is added in front of the typed name. The known topic already carries its "#" and is
        // shown as given.
        assertEquals("#钱塘江观潮", ((TextView) typed.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("添加新话题", ((TextView) typed.findViewById(R.id.tvCommentCount)).getText().toString());
        View known = list.getChildAt(1);
        assertEquals("#西湖夜景", ((TextView) known.findViewById(R.id.tvTitle)).getText().toString());
        // The known topic's count is shown followed by "讨论": "128" becomes "128讨论".
        assertEquals("128讨论", ((TextView) known.findViewById(R.id.tvCommentCount)).getText().toString());

        typed.performClick();
        known.performClick();
        // The typed row reports its name without the "#", while the known row hands back the whole
        // bean.
        assertEquals("钱塘江观潮", asked.get(0));
        assertEquals("31", picked.get(0).getId());

        // Built directly with false and never shown, so only the row text is checked here.
        ForumInputHintPopupWindow noCreating = new ForumInputHintPopupWindow(activity, false, editor);
        List<ForumTopicBean> unknown = new ArrayList<>();
        unknown.add(topic(null, "钱塘江观潮", null));
        noCreating.onUpdateInput(unknown);
        assertEquals("换个话题试试", ((TextView) rows(noCreating).getChildAt(0).findViewById(R.id.tvCommentCount)).getText().toString());
    }
}
