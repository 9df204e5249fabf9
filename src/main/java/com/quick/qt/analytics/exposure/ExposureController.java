/*
 * Keeps a weak map from each watched view to its ExposureItem and evaluates the item on every
 * pre-draw. check posts a StayDurationRunnable through the main handler once the visible share
 * reaches the config's area rate, and cancel removes it when the view shows less or detaches.
 * Listeners recognise their own registration by comparing items.get(view) with the item they
 * captured, so re-adding or removing a view makes its old listeners unregister themselves. Only
 * enabled is volatile; the rest of the state is unsynchronized and used from the main thread.
 */
package com.quick.qt.analytics.exposure;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.quick.qt.analytics.autotrack.MainHandlerHolder;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Watches the views given to addExposureView: when a view shows at least its config's share of
 * area, a StayDurationRunnable is posted for the stay duration; leaving the screen before that
 * cancels it. Runs on the main thread.
 */
public class ExposureController {
    private static final ExposureController INSTANCE = new ExposureController();
    /**
     * Weak keys let a discarded view be collected with its entry; the item holds the view only
     * weakly, so the map value does not keep its own key alive.
     */
    private final Map<View, ExposureItem> items = new WeakHashMap<>();
    private final Set<View> ignoredViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());
    /**
     * Matched by exact class, so subclasses of an ignored type are still watched.
     */
    private final Set<Class> ignoredTypes = new HashSet<>();
    private volatile boolean enabled = true;
    /**
     * With area rate 0 and stay 0, any shown view with nonzero size counts at once, posted with no
     * delay.
     */
    private QTExposureConfig defaultConfig = new QTExposureConfig(0f, 0L, null);

    public static ExposureController getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Null is ignored; the new default applies only to views added afterwards, because addView
     * stores the config on each item's data.
     */
    public void setDefaultConfig(QTExposureConfig config) {
        if (config != null) {
            defaultConfig = config;
        }
    }

    public void ignoreView(View view) {
        if (view != null) {
            ignoredViews.add(view);
        }
    }

    public void ignoreViewType(Class cls) {
        if (cls != null) {
            ignoredTypes.add(cls);
        }
    }

    public void addView(final View view, QTExposureData data) {
        // The ignore checks run only here, so ignoring a view that is already watched does not
        // stop it being watched.
        if (view == null || data == null || ignoredViews.contains(view) || ignoredTypes.contains(view.getClass())) {
            return;
        }
        // Fills the config in place, which changes the caller's QTExposureData object.
        if (data.getExposureConfig() == null) {
            data.setExposureConfig(defaultConfig);
        }
        final ExposureItem item = new ExposureItem(view, data);
        // Replacing an existing entry makes the old item's listeners see a mismatch and unregister
        // at their next callback.
        items.put(view, item);
        final ViewTreeObserver.OnPreDrawListener listener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Returning true always lets the draw go ahead; the listener removes itself once
                // its item is replaced, removed or reported.
                if (items.get(view) != item || item.isReported()) {
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                } else {
                    check(item);
                }
                return true;
            }
        };
        view.getViewTreeObserver().addOnPreDrawListener(listener);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (items.get(view) == item && !item.isReported()) {
                    // Removing before adding registers the listener on the view's current observer
                    // exactly once, even after several reattachments.
                    v.getViewTreeObserver().removeOnPreDrawListener(listener);
                    v.getViewTreeObserver().addOnPreDrawListener(listener);
                } else {
                    v.removeOnAttachStateChangeListener(this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnPreDrawListener(listener);
                // Detaching stops the pending stay timer, so time spent off the window never
                // counts; the attach listener stays for a later reattach unless the item is stale
                // or reported.
                cancel(item);
                if (items.get(view) != item || item.isReported()) {
                    v.removeOnAttachStateChangeListener(this);
                }
            }
        });
        // An immediate check lets a view already on screen start counting without waiting for the
        // next draw.
        check(item);
    }

    /** A null tag removes the view's exposure whatever its tag. */
    public void removeView(View view, String tag) {
        ExposureItem item = items.get(view);
        // An item whose data tag is null can be removed only with a null tag, because equals(null)
        // is false.
        if (item != null && (tag == null || tag.equals(item.getData().getTag()))) {
            cancel(item);
            items.remove(view);
        }
    }

    private void check(ExposureItem item) {
        View view = item.getView();
        // A collected view, a disabled controller or a reported item returns here without
        // cancelling, so a timer already posted keeps running when the controller is disabled.
        if (view == null || !enabled || item.isReported()) {
            return;
        }
        if (isVisible(view, item.getData().getExposureConfig().getAreaRate())) {
            // The counting flag prevents a second runnable from being posted on every pre-draw
            // while the view stays visible.
            if (!item.isCounting()) {
                item.setCounting(true);
                item.pending = new StayDurationRunnable(item);
                MainHandlerHolder.getInstance().getHandler().postDelayed(item.pending,
                        item.getData().getExposureConfig().getStayDuration());
            }
        } else {
            cancel(item);
        }
    }

    private void cancel(ExposureItem item) {
        // The exact runnable instance stored in pending is removed, so timers of other items are
        // untouched.
        if (item.isCounting() && item.pending != null) {
            MainHandlerHolder.getInstance().getHandler().removeCallbacks(item.pending);
        }
        item.setCounting(false);
    }

    /**
     * Compares the part of the view on screen with its full size: a 100x200 view showing 100x50
     * gives 5000/20000 = 0.25, which meets a rate of 0.25 but not 0.3. A zero-size view never
     * counts, and the long product avoids int overflow for large views.
     */
    private static boolean isVisible(View view, float areaRate) {
        Rect rect = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(rect)) {
            return false;
        }
        long area = (long) view.getWidth() * view.getHeight();
        return area > 0 && (float) rect.width() * rect.height() / area >= areaRate;
    }
}
