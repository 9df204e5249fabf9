/*
 * Keeps one shared set of masking rules for screen recording and turns them into NBSMaskViewRect
 * regions that the recorder must hide. Masks come from several sources: single views and rects,
 * view classes, ids, tags and page names registered one at a time, config lists parsed from JSON,
 * and three flags for inputs, plain text and images. All of these live in copy-on-write
 * collections, so they can change while a scan reads them. getIgnoreRectFromRoot walks a view
 * tree, asking getIgnoreViewRect about each candidate; the other public getters report registered
 * views and rects, fragments, the current activity and whether that activity is masked as a whole.
 * Start, pause, resume and stop calls are passed straight to the bitmap recorder.
 */
package com.networkbench.agent.impl.session.screen;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.InputType;
import android.text.Layout;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.R;
import com.networkbench.agent.impl.floatbtnmanager.FloatBtnManager;
import com.networkbench.agent.impl.fragmentadapt.FragmentAdapter;
import com.networkbench.agent.impl.util.Logger;
import com.networkbench.agent.impl.util.StringChecker;
import com.networkbench.agent.impl.util.ContentLengthLimit;
import com.networkbench.com.google.gson.Gson;
import com.networkbench.com.google.gson.JsonArray;
import com.networkbench.com.google.gson.JsonElement;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Reached only through getInstance because the constructor is private; the nested holder class
 * builds the single instance the first time it is touched.
 */
public class NBSScreenRecordControl implements ScreenRecordInterface {
    private static final String TAG = "NBSScreenRecordControl";
    /**
     * Views are held weakly, so registering one does not keep it alive; entries whose view was
     * collected are skipped when read, not pruned.
     */
    private List<WeakReference<View>> views = new CopyOnWriteArrayList<>();
    /**
     * Ids, tags and page names registered one at a time by the app; the matching Config sets below
     * are replaced wholesale from JSON, and getAllIgnore* merges the two when reading.
     */
    private Set<Integer> ignoreViewsIds = new CopyOnWriteArraySet<>();
    private Set<String> ignoreViewsTags = new CopyOnWriteArraySet<>();
    private Set<String> ignoreConfigViewsTags = new CopyOnWriteArraySet<>();
    private Set<Class<?>> ignoreClasses = new CopyOnWriteArraySet<>();
    private Set<Class<?>> ignoreWebViewClasses = new CopyOnWriteArraySet<>();
    private Set<String> ignorePagesName = new CopyOnWriteArraySet<>();
    private Set<String> ignoreConfigPageName = new CopyOnWriteArraySet<>();
    /**
     * These three flags change only through maskConfiguredView, which sets all of them at once.
     */
    private boolean maskInputEnabled = false;
    private boolean maskTextEnabled = false;
    private boolean maskImageEnabled = false;
    /**
     * Raw rectangles are stored as given and reported unchanged, with an empty class name, by
     * getIgnoredRects.
     */
    private List<Rect> rects = new CopyOnWriteArrayList<>();


    /**
     * Returns the visible area of a TextView with padding removed, or null for a non-TextView, for
     * a view with neither text nor hint, or for a view with no visible area.
     */
    private NBSMaskViewRect calcTextViewRect(View v) {
        if (!(v instanceof TextView)) {
            return null;
        }
        TextView t = (TextView) v;
        if ((t.getText() == null || t.getText().length() == 0) && (t.getHint() == null || t.getHint().length() == 0)) {
            return null;
        }
        Logger.debug(TAG, "text content is:" + t.getText() + ", hint is:" + t.getHint());
        Rect visibleRect = NBSViewHelper.getVisibleRect(v);
        if (visibleRect == null) {
            return null;
        }
        int top = v.getPaddingTop();
        int bottom = v.getPaddingBottom();
        int left = v.getPaddingLeft();
        int right = v.getPaddingRight();
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        // When the view is cut off vertically, padding on the hidden edge is already off screen
        // and must not be subtracted again. Example: a view at y=100, 200 tall, padding 10 on
        // every side, visible from 150 to 300: 100 < 150, so top padding becomes 0 and the rect
        // runs from 150 to 290.
        if (visibleRect.height() < v.getHeight()) {
            if (location[1] < visibleRect.top) {
                top = 0;
            } else {
                bottom = 0;
            }
        }

        // Same rule horizontally: zero the padding on whichever side, left or right, lies outside
        // the visible rect.
        if (visibleRect.width() < v.getWidth()) {
            if (location[0] < visibleRect.left) {
                left = 0;
            } else {
                right = 0;
            }
        }

        Rect rect = new Rect(visibleRect.left + left, visibleRect.top + top, visibleRect.right - right, visibleRect.bottom - bottom);
        return new NBSMaskViewRect(rect, NBSMaskViewType.OTHERS, v.getClass().getName());
    }

    private static class NBSScreenRecordHolder {
        public static NBSScreenRecordControl resource = new NBSScreenRecordControl();
    }

    private NBSScreenRecordControl() {
        defaultWebviewIgnore();
    }

    /**
     * WebViews are always candidates for WEB_VIEW masks. Besides the platform class, two optional
     * WebView classes are looked up by name and added only if findClass returns them, so apps that
     * lack those libraries still work.
     */
    private void defaultWebviewIgnore() {
        ignoreWebViewClasses.add(WebView.class);
        Class<?> tencentWebView = ContentLengthLimit.findClass("com.tencent.smtt.sdk.WebView");
        if (tencentWebView != null) {
            ignoreWebViewClasses.add(tencentWebView);
        }
        Class<?> ucWebView = ContentLengthLimit.findClass("com.uc.webview.export.WebView");
        if (ucWebView != null) {
            ignoreWebViewClasses.add(ucWebView);
        }
    }

    @Override
    public void startScreenRecord() {
        NBSBitmapBeansControl.getInstance().getBitmapBeans().startVideo();
    }

    @Override
    public void pauseScreenRecord() {
        NBSBitmapBeansControl.getInstance().getBitmapBeans().pauseVideo();
    }

    @Override
    public void resumeScreenRecord() {
        NBSBitmapBeansControl.getInstance().getBitmapBeans().resumeVideo();
    }

    @Override
    public void stopScreenRecord() {
        NBSBitmapBeansControl.getInstance().getBitmapBeans().stopVideo();
    }

    @Override
    public void maskSensitiveRegion(View v) {
        // Duplicates are found by comparing live referents with equals; a second registration of
        // the same view is logged and dropped.
        for (WeakReference<View> view : views) {
            if (view.get() != null && view.get().equals(v)) {
                Logger.warning(TAG, "NBSScreenRecordTimer  maskSensitiveRegion error ");
                return;
            }
        }
        views.add(new WeakReference<>(v));
        Logger.debug(TAG, "NBSScreenRecordTimer maskSensitiveRegion views : " + views.size());
    }

    @Override
    public void maskSensitiveRegion(Rect rect) {
        // Rect.equals compares the four coordinates, so a rect equal to one already stored is not
        // added twice.
        if (rects.contains(rect)) {
            return;
        }
        rects.add(rect);
        Logger.debug(TAG, "NBSScreenRecordTimer maskSensitiveRegion Rect : " + rects.size());
    }

    @Override
    public void maskSensitiveRegion(float x, float y) {


    }

    @Override
    public void unMaskSensitiveRegion(View view) {
        // Iteration runs over a copy-on-write snapshot, so removing inside the loop does not
        // throw, and every entry for this view is removed.
        for (WeakReference<View> viewWeakRef : views) {
            if (viewWeakRef.get() != null) {
                if (viewWeakRef.get().equals(view)) {
                    views.remove(viewWeakRef);
                    Logger.debug(TAG, "NBSScreenRecordTimer unMaskSensitiveRegion views : " + views.size());
                }

            }
        }
    }

    @Override
    public void unMaskSensitiveRegion(Rect rect) {
        // Removes the first stored rect whose coordinates equal the given one.
        rects.remove(rect);
    }

    @Override
    public void unmaskSensitiveRegion(float x, float y) {

    }

    /**
     * Classes are matched with isInstance, so subclasses are masked too; the same set is checked
     * against the current activity and handed to the fragment adapter.
     */
    public void maskViewByClass(Class clazz) {
        if (clazz == null) {
            return;
        }

        Logger.debug(TAG, "maskViewByClass className:" + clazz.getName());
        ignoreClasses.add(clazz);
    }

    public void unMaskViewByClass(Class clazz) {
        if (clazz == null) {
            return;
        }

        Logger.debug(TAG, "unMaskViewByClass className:" + clazz.getName());
        ignoreClasses.remove(clazz);
    }

    public void maskViewById(int id) {
        // Ids of zero or below, such as View.NO_ID (-1), are rejected.
        if (id <= 0) return;
        ignoreViewsIds.add(id);
    }

    public void unMaskViewById(int id) {
        if (id <= 0) return;
        ignoreViewsIds.remove(id);
    }

    public void maskViewByTag(String tag) {
        // Tags are compared with the value each view stores under the R.string.view_attached_id
        // tag key, not with its plain tag.
        if (StringChecker.isEmpty(tag)) return;
        ignoreViewsTags.add(tag);
    }

    public void unMaskViewByTag(String tag) {
        if (StringChecker.isEmpty(tag)) return;
        ignoreViewsTags.remove(tag);
    }

    public void maskPageByName(String name) {
        if (StringChecker.isEmpty(name)) return;
        Logger.debug(TAG, "maskPageByName:" + name);
        // At most 100 names are kept; further new names are dropped until some are removed.
        if (ignorePagesName.size() < 100) {
            ignorePagesName.add(name);
        }
    }

    public void unMaskPageByName(String name) {
        if (StringChecker.isEmpty(name)) return;
        Logger.debug(TAG, "unMaskPageByName:" + name);
        ignorePagesName.remove(name);
    }

    /**
     * Decides whether one view is masked and returns its rect, or null. checkViewType is true when
     * the caller already matched the view by class, id, tag or WebView type, and viewType labels
     * the result. With maskTextEnabled, any non-editable TextView goes straight to
     * calcTextViewRect and skips every other rule, so even a matched TextView gets the
     * padding-trimmed OTHERS rect. With maskImageEnabled, image views are always masked and
     * labelled IMAGE.
     */
    private NBSMaskViewRect getIgnoreViewRect(View view, boolean checkViewType, NBSMaskViewType viewType) {
        if (view == null) {
            return null;
        }
        NBSMaskViewRect rect = null;
        if (maskTextEnabled && (view instanceof TextView) && !(view instanceof EditText)) {
            rect = calcTextViewRect(view);
            return rect;
        }

        boolean shouldIgnore = checkViewType;
        if (maskImageEnabled && (view instanceof ImageView || view instanceof ImageButton)) {
            viewType = NBSMaskViewType.IMAGE;
            shouldIgnore = true;
        } else if (view instanceof EditText) {
            EditText editText = (EditText) view;
            Logger.debug(TAG, "inputType:" + editText.getInputType());
            // A field is a password when its input class and variation together equal one of the
            // password variations. The class and variation are read through their masks.
            int inputClass = editText.getInputType() & InputType.TYPE_MASK_CLASS;
            int variation = editText.getInputType() & InputType.TYPE_MASK_VARIATION;
            // Example: an EditText with inputType TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD
            // (0x81) gives class 0x1 and variation 0x80, which matches the second test.
            if ((inputClass == InputType.TYPE_CLASS_NUMBER && variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD)
                    || (inputClass == InputType.TYPE_CLASS_TEXT && variation == InputType.TYPE_TEXT_VARIATION_PASSWORD)
                    || (inputClass == InputType.TYPE_CLASS_TEXT && variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                    || (inputClass == InputType.TYPE_CLASS_TEXT && variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
            ) {
                Logger.debug(TAG, "find password inputType");
                shouldIgnore = true;
            }
            // With input masking on, every EditText is masked, password or not.
            if (maskInputEnabled) {
                shouldIgnore = true;
            }
        }
        if (!shouldIgnore) {
            return null;
        }
        // Masking needs a visible area; a view entirely off screen gives null even when it matched
        // a rule.
        Rect visibleRect = NBSViewHelper.getVisibleRect(view);
        if (visibleRect == null) {
            return null;
        }

        rect = new NBSMaskViewRect(visibleRect, viewType, view.getClass().getName());
        // A WebView gets a stable id: a UUID is stored in the view's tag under
        // R.string.webview_uuid_tag the first time and reused on later scans, so one WebView keeps
        // one id across frames.
        if (viewType == NBSMaskViewType.WEB_VIEW) {
            Object uuid = view.getTag(R.string.webview_uuid_tag);
            if (uuid != null && uuid instanceof String) {
                rect.setViewId((String) uuid);
            } else {
                String uuid1 = StringChecker.generateUuid();
                view.setTag(R.string.webview_uuid_tag, uuid1);
                rect.setViewId(uuid1);
            }
        }
        return rect;
    }

    /**
     * Scan ignored views from root view.
     */
    private ArrayList<NBSMaskViewRect> getIgnoreRectFromRoot(View view) {
        // Returns masks for this view and its descendants in depth-first order. An empty list
        // means nothing under this root needs masking.
        ArrayList<NBSMaskViewRect> rects = new ArrayList<>();
        if (view == null) {
            return rects;
        }
        // A hidden view, or one with no on-screen area, cuts off its whole subtree, because its
        // children cannot be visible either.
        if (view.getVisibility() != View.VISIBLE) {
            Logger.debug(TAG, "view is not visible, skip");
            return rects;
        }
        Rect rect = new Rect();
        boolean result = view.getGlobalVisibleRect(rect);
        if (!result) {
            Logger.debug(TAG, "view is not visible, skip");
            return rects;
        }

        // Registered classes, plus EditText when input masking is on, mask the whole view; a match
        // returns at once and its children are never scanned.
        Set<Class<?>> classes = new HashSet<>();
        classes.addAll(ignoreClasses);
        if (maskInputEnabled) {
            classes.add(EditText.class);
        }
        for (Class<?> clazz : classes) {
            if (clazz.isInstance(view)) {
                NBSMaskViewRect rect1 = getIgnoreViewRect(view, true, NBSMaskViewType.OTHERS);
                if (rect1 != null) {
                    rects.add(rect1);
                }
                return rects;
            }
        }
        // A WebView match only adds its rect and breaks out of this loop; the view still goes
        // through the id and tag check and, being a ViewGroup, has its children scanned.
        for (Class<?> clazz : ignoreWebViewClasses) {
            if (clazz.isInstance(view)) {
                NBSMaskViewRect rect1 = getIgnoreViewRect(view, true, NBSMaskViewType.WEB_VIEW);
                if (rect1 != null) {
                    rects.add(rect1);
                }
                break;
            }
        }
        // An id or tag match also masks the whole view and stops descent into its children.
        if (ignoreViewsIds.contains(view.getId()) || getAllIgnoreViewsTags().contains(view.getTag(R.string.view_attached_id))) {
            NBSMaskViewRect rect1 = getIgnoreViewRect(view, true, NBSMaskViewType.OTHERS);
            if (rect1 != null) {
                rects.add(rect1);
            }
            return rects;
        }
        // Leaf views pass false, so only the text, image, input and password rules can mask them.
        if (!(view instanceof ViewGroup)) {
            NBSMaskViewRect rect1 = getIgnoreViewRect(view, false, NBSMaskViewType.OTHERS);
            if (rect1 != null) {
                rects.add(rect1);
            }
            return rects;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        // Child results are appended in child order.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            rects.addAll(getIgnoreRectFromRoot(viewGroup.getChildAt(i)));
        }
        return rects;
    }

    /**
     * Builds a new HashSet on each call, merging page names registered in code with those from
     * config.
     */
    private Set<String> getAllIgnorePageName() {
        Set<String> result = new HashSet<>();
        result.addAll(ignorePagesName);
        result.addAll(ignoreConfigPageName);
        return result;
    }

    private Set<String> getAllIgnoreViewsTags() {
        Set<String> result = new HashSet<>();
        result.addAll(ignoreViewsTags);
        result.addAll(ignoreConfigViewsTags);
        return result;
    }

    public static NBSScreenRecordControl getInstance() {
        return NBSScreenRecordHolder.resource;
    }

    /**
     * Covers the whole activity from (0,0) to the given size and labels it with the current
     * activity's class name, or with "" when no live activity is tracked.
     */
    public NBSMaskViewRect getCurrentActivityMaskRect(int activityWidth, int activityHeight) {
        String activityName = "";
        Reference<Activity> activityReference = FloatBtnManager.getInstance().getActivityReference();
        if (activityReference != null && activityReference.get() != null) {
            activityName = activityReference.get().getClass().getName();
        }
        NBSMaskViewRect rect = new NBSMaskViewRect(new Rect(0, 0, activityWidth, activityHeight), NBSMaskViewType.ACTIVITY, activityName);
        Logger.debug(TAG, "activity ignore rects add  : " + rect);
        return rect;
    }

    /**
     * Page names are joined with a trailing semicolon, for example {A, B} becomes "A;B;"; HashSet
     * order is unspecified, so the order of names may vary.
     */
    public List<NBSMaskViewRect> getIgnoreFragmentRect() {
        StringBuffer buffer = new StringBuffer();
        for (String pageName : getAllIgnorePageName()) {
            buffer.append(pageName + ";");
        }
        Logger.debug(TAG, "getIgnoreFragmentRect fragmentNames: " + buffer.toString());
        return FragmentAdapter.INSTANCE.getIgnoreFragmentRects(buffer.toString(), ignoreClasses);
    }

    public ArrayList<NBSMaskViewRect> getIgnoreViewsRectFromRoot(View view) {
        return getIgnoreRectFromRoot(view);
    }

    /**
     * Visible rects are read at call time, so they reflect where registered views are now; views
     * that were collected or are off screen are skipped.
     */
    public ArrayList<NBSMaskViewRect> getIgnoredRects() {

        List<WeakReference<View>> views = this.views;
        List<Rect> rects = this.rects;
        ArrayList<NBSMaskViewRect> ignoredAllViewsAndRects = new ArrayList();
        if (views.size() > 0) {
            for (int i = 0; i < views.size(); i++) {
                View view = views.get(i).get();
                if (view != null) {
                    Rect rect = NBSViewHelper.getVisibleRect(view);
                    if (rect != null) {
                        NBSMaskViewRect ignoredRect = new NBSMaskViewRect(rect, NBSMaskViewType.OTHERS, view.getClass().getName());
                        ignoredAllViewsAndRects.add(ignoredRect);
                    }
                }
            }
        }
        if (rects.size() > 0) {
            for (int i = 0; i < rects.size(); i++) {
                NBSMaskViewRect ignoredRect = new NBSMaskViewRect(rects.get(i), NBSMaskViewType.OTHERS, "");
                ignoredAllViewsAndRects.add(ignoredRect);
                Logger.debug(TAG, "NBSScreenRecordTimer  getIgnoredViews  rects add  : " + ignoredRect);

            }
        }
        return ignoredAllViewsAndRects;
    }

    /**
     * True when the current activity's class name is in the merged page list or the activity is an
     * instance of a registered class; false when no live activity is tracked.
     */
    public boolean isActivityInIgnore() {
        Reference<Activity> activityReference = FloatBtnManager.getInstance().getActivityReference();
        if (activityReference != null && activityReference.get() != null) {
            if (getAllIgnorePageName().contains(activityReference.get().getClass().getName())) {
                Logger.debug(TAG, "find activity to ignore:" + activityReference.get().getClass().getName());
                return true;
            }
            for (Class<?> ignoreClass : ignoreClasses) {
                if (ignoreClass.isInstance(activityReference.get())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Expects a JSON array of strings. The config set is cleared only after parsing succeeds, so
     * malformed JSON keeps the previous list; an empty string returns without clearing it.
     */
    public void maskConfigurePageName(String maskPageBlacklist) {
        if (StringChecker.isEmpty(maskPageBlacklist)) {
            return;
        }

        try {
            JsonArray maskConfigureViewIdList = new Gson().fromJson(maskPageBlacklist, JsonArray.class);
            ignoreConfigPageName.clear();
            for (JsonElement jsonElement : maskConfigureViewIdList) {
                Logger.debug(TAG, "ignore page name:" + jsonElement.getAsString());
                ignoreConfigPageName.add(jsonElement.getAsString());
            }
        } catch (Throwable e) {
            Logger.error(TAG, "error parse maskPageBlacklist", e);
        }
    }

    /**
     * Same parsing and replacement rules as maskConfigurePageName, applied to the config view tags
     * that getAllIgnoreViewsTags merges in.
     */
    public void maskConfigureViewIdList(String maskConfigureViewIdList) {
        if (StringChecker.isEmpty(maskConfigureViewIdList)) {
            return;
        }

        try {
            JsonArray jsonArray = new Gson().fromJson(maskConfigureViewIdList, JsonArray.class);
            ignoreConfigViewsTags.clear();
            for (JsonElement jsonElement : jsonArray) {
                Logger.debug(TAG, "ignore view tag name:" + jsonElement.getAsString());
                ignoreConfigViewsTags.add(jsonElement.getAsString());
            }
        } catch (Throwable e) {
            Logger.error(TAG, "error parse maskConfigureViewIdList", e);
        }
    }

    /**
     * All three flags are replaced together; later scans by getIgnoreViewRect and
     * getIgnoreRectFromRoot read the new values.
     */
    public void maskConfiguredView(boolean maskInputEnabled, boolean maskTextEnabled, boolean maskImageEnabled) {
        this.maskInputEnabled = maskInputEnabled;
        this.maskTextEnabled = maskTextEnabled;
        this.maskImageEnabled = maskImageEnabled;
        Logger.debug(TAG, "maskConfiguredView maskInputEnabled:" + maskInputEnabled + ", maskTextEnabled:" + maskTextEnabled
                + ", maskImageEnabled:" + maskImageEnabled);
    }

    /**
     * Computes a screen-space box around a TextView's text, or its hint when the text is empty. It
     * returns null for non-TextViews and before layout, when getLayout is null. The box is first
     * built in view-local coordinates from the first line's bounds, the total top padding, the
     * font leading and the layout height. It is then moved by the global visible rect and trimmed
     * where the view is clipped.
     */
    private Rect getTextContextPositon(View v) {
        if (v == null || !(v instanceof TextView)) {
            return null;
        }

        TextView textView = (TextView) v;


        Layout layout = textView.getLayout();
        if (layout == null) {
            return null;
        }
        Rect tTextRect = new Rect();
        int innerTopStartIndex = layout.getLineForOffset(0);

        layout.getLineBounds(innerTopStartIndex, tTextRect);

        Logger.debug(TAG, "yAxisTop: " + tTextRect.top + ", xAxisLeft:" + layout.getPrimaryHorizontal(0));

        int xAxisLeft = (int) layout.getPrimaryHorizontal(0); // Text内容左边位置

        // The secondary horizontal at the end offset marks the right edge of single-line text.
        int xAxisRight = (int) layout.getSecondaryHorizontal(textView.length());

        String text = "";
        if(textView.getText() != null && textView.getText().length() != 0){
            text = textView.getText().toString();
        }else if(textView.getHint() != null && textView.getHint().length() > 0){
            text = textView.getHint().toString();
            Logger.debug(TAG, "hint is:" + textView.getHint().toString());
        }
        Logger.debug(TAG, "text is:" + text);

        TextPaint paint = textView.getPaint();
        paint.setTextSize(textView.getTextSize());
        int textWidth = (int) (xAxisRight - xAxisLeft);
        // Multi-line text spans the full content width; for example, a 300 px wide view with 16 px
        // side padding gives 268.
        if(!isSingleLine(textView)){
            textWidth =  textView.getWidth() - textView.getPaddingRight() - textView.getPaddingLeft();
        }
        Logger.debug(TAG,"get textSize:" + textView.getTextSize());
        Rect textViewTextBound = new Rect();
        paint.getTextBounds(text.toString(), 0, text.length(), textViewTextBound);
        int contextHeight = layout.getHeight();
        int startPadding = textView.getPaddingStart();
        Logger.debug(TAG,"startPadding:" + startPadding + ", topPadding:" + textView.getPaddingTop() + ", totalpadding:" + textView.getTotalPaddingTop());

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        Logger.debug(TAG, "height0:" + contextHeight + ", height1:" + (fontMetrics.descent - fontMetrics.ascent) + ", heighit2:" + (fontMetrics.bottom - fontMetrics.top + fontMetrics.leading));

        // The left edge uses the start padding plus the horizontal position of offset 0, and the
        // top uses the first line's top plus total top padding and leading.
        Rect finalResult = new Rect((int) (startPadding + layout.getPrimaryHorizontal(0)), (int) (tTextRect.top + textView.getTotalPaddingTop() + fontMetrics.leading), (int) (startPadding + layout.getPrimaryHorizontal(0) + textWidth), (int) (tTextRect.top + textView.getTotalPaddingTop() + fontMetrics.leading + contextHeight));
        Logger.debug(TAG, "finalResult:" + finalResult.toString() + ", content:" + text + ", " + finalResult.left + ", " + finalResult.top + ", " + finalResult.right + ", " + finalResult.bottom + ", " + finalResult.width() + ", " + finalResult.height() + ", textWidth:" + textWidth + ", measureWidth:" + textView.getMeasuredWidth() + ", textBound.wdith:" + textViewTextBound.width());

        // convert to correct position
        Rect globalRect = new Rect();
        v.getGlobalVisibleRect(globalRect);

        int[] location = new int[2];
        v.getLocationOnScreen(location);

        // Moves the box from view-local to global coordinates using the visible rect's origin.
        finalResult.offset(globalRect.left, globalRect.top);

        // When the view is clipped vertically, the box snaps to the visible rect. If the view's
        // top is above the visible top, the box takes that top and the visible bottom minus bottom
        // padding; otherwise it takes the visible top plus top padding and the visible bottom.
        if (globalRect.height() < v.getHeight()) {
            if (location[1] < globalRect.top) {
                finalResult.top = globalRect.top;
                finalResult.bottom = globalRect.bottom - v.getPaddingBottom();
            } else {
                finalResult.top =  globalRect.top + v.getPaddingTop();
                finalResult.bottom = globalRect.bottom;
            }
        }

        // The same rule applies horizontally, using left and right padding.
        if (globalRect.width() < v.getWidth()) {
            if (location[0] < globalRect.left) {
                finalResult.left = globalRect.left;
                finalResult.right = globalRect.right - v.getPaddingRight();
            } else {
                finalResult.left =  globalRect.left + v.getPaddingLeft();
                finalResult.right = globalRect.right;
            }
        }

        return finalResult;
    }

    /**
     * Only a layout with exactly one line counts; empty text with zero lines is treated as
     * multi-line.
     */
    private boolean isSingleLine(TextView textView) {
        return textView.getLineCount() == 1;
    }
}
