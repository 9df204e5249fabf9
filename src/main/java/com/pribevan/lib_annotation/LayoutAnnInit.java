/*
 * Resolves a screen's layout id and installs it. bindActivity sets the layout as the activity's
 * content through createSwipeBackView, while inflateFragment inflates it without attaching it.
 * Both hand the view found under the title id to setTitleView. layoutId prefers the screen's own
 * id and otherwise looks up a resource by the name layoutName builds.
 */
package com.pribevan.lib_annotation;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Gives a screen its layout and title bar. The layout is the screen's layoutId(), or else the
 * layout resource named after the class in snake case (InviteFriends_NewActivity ->
 * invite_friends_new_activity). Activities get it wrapped in their swipe-back pane; the view with
 * the title id, when the layout has one, goes to setTitleView.
 */
public class LayoutAnnInit {

    public static <A extends Activity & LayoutAnnInterface> void bindActivity(A activity, int titleViewId) {
        int layoutId = layoutId(activity, activity);
        // A result of 0 means neither the screen nor a resource named after its class gave a
        // layout, so the activity is left without content.
        if (layoutId == 0) {
            return;
        }
        activity.setContentView(activity.createSwipeBackView(layoutId));
        View titleView = activity.findViewById(titleViewId);
        if (titleView != null) {
            activity.setTitleView(titleView);
        }
    }

    public static <F extends Fragment & LayoutAnnInterface> View inflateFragment(F fragment, ViewGroup container, int titleViewId) {
        // Without a container, the fragment's own context is used; requireContext throws if the
        // fragment is not attached.
        Context context = container != null ? container.getContext() : fragment.requireContext();
        int layoutId = layoutId(fragment, context);
        if (layoutId == 0) {
            return null;
        }
        // The container only supplies layout params here; the view is returned unattached, and a 0
        // layout id returned null above instead.
        View view = LayoutInflater.from(context).inflate(layoutId, container, false);
        View titleView = view.findViewById(titleViewId);
        if (titleView != null) {
            fragment.setTitleView(titleView);
        }
        return view;
    }

    public static int layoutId(LayoutAnnInterface screen, Context context) {
        int layoutId = screen.layoutId();
        if (layoutId != 0) {
            return layoutId;
        }
        return context.getResources().getIdentifier(layoutName(screen.getClass()), "layout", context.getPackageName());
    }

    /**
     * InviteFriends_NewActivity -> invite_friends_new_activity.
     */
    public static String layoutName(Class<?> screenClass) {
        String name = screenClass.getSimpleName();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (Character.isUpperCase(c)) {
                // No underscore goes at the start or after an existing one:
                // 'InviteFriends_NewActivity' keeps its single '_' before 'n', while 'QQShare'
                // becomes 'q_q_share'.
                if (sb.length() > 0 && sb.charAt(sb.length() - 1) != '_') {
                    sb.append('_');
                }
                sb.append(Character.toLowerCase(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
