/*
 * A process-wide singleton that coordinates the version-check result with a start pop-up. Once a
 * pop-up view is registered, a check result that arrives later is parked in pendingVersion. The
 * view's detach from its window then releases that result to the presenter of the activity the
 * pop-up was shown on. With no pop-up registered, the result goes straight to the current
 * MainActivity's presenter. The fields are read and written without locks outside getInstance, and
 * the detach callback arrives on the UI thread.
 */
package com.pribevan.xsb_main.dialog;

import android.view.View;

import com.pribevan.xsb_main.MainActivity;
import com.pribevan.xsb_main.bean.CheckVersionResponse;

/**
 * Orders the dialogs the main page shows at start: the update dialog of a newer version waits
 * while a start pop-up (HzAdDialog) is on screen and shows when it closes.
 */
public class BootDialogHelper {
    /**
     * Created lazily by getInstance and kept for the life of the process, so its state outlives
     * any one activity.
     */
    private static BootDialogHelper instance;

    /**
     * The pop-up view now on screen, or null; while it is non-null, an update has to wait.
     */
    private View showingDialogView;
    private MainActivity showingOn;
    /**
     * Only the newest result is kept: a second check during the same pop-up replaces the first.
     */
    private CheckVersionResponse.VersionBean pendingVersion;

    public static synchronized BootDialogHelper getInstance() {
        if (instance == null) {
            instance = new BootDialogHelper();
        }
        return instance;
    }

    /** The version check has answered: the main page offers a newer version now or after the pop-up. */
    public void onVersionChecked(CheckVersionResponse.VersionBean latest, boolean success) {
        // A failed check or an empty answer offers nothing and leaves any waiting version
        // untouched.
        if (!success || latest == null) {
            return;
        }
        if (showingDialogView != null) {
            pendingVersion = latest;
            return;
        }
        // If no MainActivity is current, showUpdate drops the version without showing anything.
        showUpdate(MainActivity.current(), latest);
    }

    private void showUpdate(MainActivity activity, CheckVersionResponse.VersionBean latest) {
        // Both checks skip a page that is gone or not yet set up; otherwise the version goes to
        // the presenter's checkData.
        if (activity != null && activity.presenter != null) {
            activity.presenter.checkData(latest);
        }
    }

    /** A start pop-up's view is on the main page; the update dialog waits until it is gone. */
    public static void onPopUpShown(View dialogView, MainActivity activity) {
        if (dialogView == null || activity == null) {
            return;
        }
        BootDialogHelper helper = getInstance();
        // A newer pop-up replaces the older one as the thing to wait for; when the older view
        // detaches, its listener sees the mismatch and does nothing.
        helper.showingDialogView = dialogView;
        helper.showingOn = activity;
        dialogView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The listener is removed first, so it fires once per pop-up even if the view is
                // attached again.
                v.removeOnAttachStateChangeListener(this);
                // Ignores a pop-up that a later onPopUpShown call has superseded, so its closing
                // cannot end the wait early.
                if (helper.showingDialogView != v) {
                    return;
                }
                helper.showingDialogView = null;
                CheckVersionResponse.VersionBean pending = helper.pendingVersion;
                // Cleared before showUpdate so the version is offered only once.
                helper.pendingVersion = null;
                if (pending != null) {
                    helper.showUpdate(helper.showingOn, pending);
                }
                // Dropped after use so the singleton keeps no reference to the activity.
                helper.showingOn = null;
            }
        });
    }
}
