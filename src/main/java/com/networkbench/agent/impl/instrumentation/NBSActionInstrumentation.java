/*
 * Keeps, per thread, a stack of actions whose handler has entered but not exited: enter pushes one
 * named from the current screen and the view, and exit pops the innermost and records it through
 * Harvest.record. Nested handlers on one thread therefore pair correctly. Adapters call
 * setRowTagForList while binding, so describe can add a row number to views inside list items, and
 * other classes read the innermost open action through currentAction.
 */
package com.networkbench.agent.impl.instrumentation;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.HarvestData;
import com.networkbench.agent.impl.harvest.ScreenNameManager;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Called at the start and end of the app's click, long-click and key handlers. Each handler run
 * becomes one user action, named after its screen and view, timed from enter to exit.
 */
public class NBSActionInstrumentation {

    /** An action that has entered and not yet exited. */
    static final class PendingAction {
        final String name;
        /**
         * Start is taken twice: wall-clock time for the report, and nanoTime for the duration so
         * clock changes do not distort it.
         */
        final long startTime = System.currentTimeMillis();
        final long startNanos = System.nanoTime();

        PendingAction(String name) {
            this.name = name;
        }
    }

    /**
     * One stack per thread, so handlers running on different threads never pop each other's
     * actions.
     */
    private static final ThreadLocal<ArrayDeque<PendingAction>> pending = new ThreadLocal<ArrayDeque<PendingAction>>() {
        @Override
        protected ArrayDeque<PendingAction> initialValue() {
            return new ArrayDeque<>();
        }
    };

    /** Row positions of list item views, set while the adapter binds them. */
    private static final Map<View, Integer> rowTags = new WeakHashMap<>();

    public static void onClickEventEnter(View view) {
        enter("click", view);
    }

    /** Handlers with several return paths may exit more often than they enter: extra exits do nothing. */
    public static void onClickEventExit() {
        exit();
    }

    public static void onLongClickEventEnter(View view) {
        enter("longClick", view);
    }

    public static void onLongClickEventExit() {
        exit();
    }

    /** The back key is a user action of its own; other keys are not recorded. */
    public static void onKeyDownAction(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Recorded at once with zero duration, since no exit call follows to time it; the name
            // is "back#" plus the current screen name.
            Harvest.record(HarvestData.TYPE_ACTION, "back#" + ScreenNameManager.getCurrentScreenName(),
                    System.currentTimeMillis(), 0);
        }
    }

    public static void setRowTagForList(Object holder, int position) {
        // Only RecyclerView holders are tagged; when an item view is rebound, its entry is
        // overwritten with the new position.
        if (holder instanceof RecyclerView.ViewHolder) {
            View itemView = ((RecyclerView.ViewHolder) holder).itemView;
            // WeakHashMap is not thread-safe, so every access goes through this lock, and its weak
            // keys let discarded item views be collected.
            synchronized (rowTags) {
                rowTags.put(itemView, position);
            }
        }
    }

    /** The action the current thread is handling, or null. */
    static PendingAction currentAction() {
        // Peeks without removing, so the action stays open for its own exit call.
        return pending.get().peek();
    }

    private static void enter(String type, View view) {
        // A click on a Button with id entry "submit" and text "OK" in row 3 is named "click#" plus
        // the screen name plus "#Button/submit[OK]@row3".
        pending.get().push(new PendingAction(type + "#" + ScreenNameManager.getCurrentScreenName() + "#" + describe(view)));
    }

    private static void exit() {
        // poll on an empty stack returns null, which is how extra exits end up doing nothing.
        PendingAction action = pending.get().poll();
        if (action != null) {
            // Nanoseconds divided by 1000000 and truncated: 2,700,000 ns gives 2 ms.
            Harvest.record(HarvestData.TYPE_ACTION, action.name, action.startTime,
                    (System.nanoTime() - action.startNanos) / 1000000L);
        }
    }

    /** View class, its id's entry name and text, and the list row it sits in. */
    static String describe(View view) {
        // A null view gives an empty description, so the action name ends in "#".
        if (view == null) {
            return "";
        }
        StringBuilder name = new StringBuilder(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // getResourceEntryName throws for ids it cannot resolve; the raw numeric id is used
            // instead.
            try {
                name.append('/').append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception e) {
                name.append('/').append(view.getId());
            }
        }
        // Any TextView subclass, buttons included, adds its current text in brackets.
        if (view instanceof TextView && ((TextView) view).getText() != null) {
            name.append('[').append(((TextView) view).getText()).append(']');
        }
        Integer row = rowOf(view);
        if (row != null) {
            name.append("@row").append(row);
        }
        return name.toString();
    }

    private static Integer rowOf(View view) {
        synchronized (rowTags) {
            // Checks the view itself first, then walks up its parents; the nearest tagged ancestor
            // wins, and the walk stops at the first parent that is not a View, such as the window
            // root.
            ViewParent node = view.getParent();
            Integer row = rowTags.get(view);
            while (row == null && node instanceof View) {
                row = rowTags.get(node);
                node = node.getParent();
            }
            return row;
        }
    }
}
