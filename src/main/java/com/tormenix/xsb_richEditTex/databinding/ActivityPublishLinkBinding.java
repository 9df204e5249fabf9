/*
 * Data-binding class for the link editor. A static table maps each view id to a slot, mapBindings
 * fills an 18-slot array from the inflated tree, and the private constructor casts the slots into
 * the public fields. There are no variables, so the dirty-flag cycle of invalidateAll,
 * requestRebind and executeBindings only sets and clears one bit. The bottom bar comes from an
 * included layout, so it is exposed as its own ForumPublishBottomBinding rather than as a view.
 */
package com.tormenix.xsb_richEditTex.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditText.widget.ForumPublishMiddleView;
import com.tormenix.xsb_richEditText.widget.ForumTopicEditor;

/**
 * Binding of layout activity_publish_link (root tag "layout/activity_publish_link_0"), in the form the
 * data-binding compiler generates; no variables. The link editor: the link stage (link, get title), the
 * title stage (title, link card, cover picture), topics, circle row and the bottom bar (included
 * forum_publish_bottom).
 */
public class ActivityPublishLinkBinding extends ViewDataBinding {
    /**
     * Maps view id to slot index in the bindings array. Slot 0 is kept for the tagged root, so the
     * indices run from 1 to 17.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgBack, 1);
        sViewsWithIds.put(R.id.rtvNext, 2);
        sViewsWithIds.put(R.id.clInputUrl, 3);
        sViewsWithIds.put(R.id.etLinkUrl, 4);
        sViewsWithIds.put(R.id.flGetTitle, 5);
        sViewsWithIds.put(R.id.tvGetTitle, 6);
        sViewsWithIds.put(R.id.llInputTitle, 7);
        sViewsWithIds.put(R.id.etContent, 8);
        sViewsWithIds.put(R.id.linkTitleCount, 9);
        sViewsWithIds.put(R.id.llUrlInfo, 10);
        sViewsWithIds.put(R.id.ivUrlOriginCover, 11);
        sViewsWithIds.put(R.id.tvUrlOriginTitle, 12);
        sViewsWithIds.put(R.id.ivImg, 13);
        sViewsWithIds.put(R.id.imgDel, 14);
        sViewsWithIds.put(R.id.topicEditor, 15);
        sViewsWithIds.put(R.id.publishMiddle, 16);
        sViewsWithIds.put(R.id.publishBottom, 17);
    }

    @NonNull
    public final ImageView imgBack;
    @NonNull
    public final TextView rtvNext;
    @NonNull
    public final LinearLayout clInputUrl;
    @NonNull
    public final EditText etLinkUrl;
    @NonNull
    public final FrameLayout flGetTitle;
    @NonNull
    public final TextView tvGetTitle;
    @NonNull
    public final LinearLayout llInputTitle;
    @NonNull
    public final EditText etContent;
    @NonNull
    public final TextView linkTitleCount;
    @NonNull
    public final LinearLayout llUrlInfo;
    @NonNull
    public final ImageView ivUrlOriginCover;
    @NonNull
    public final TextView tvUrlOriginTitle;
    @NonNull
    public final ImageView ivImg;
    @NonNull
    public final ImageView imgDel;
    @NonNull
    public final ForumTopicEditor topicEditor;
    @NonNull
    public final ForumPublishMiddleView publishMiddle;
    @NonNull
    public final ForumPublishBottomBinding publishBottom;
    /**
     * -1 sets every bit, so the binding counts as pending even before invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    public ActivityPublishLinkBinding(DataBindingComponent bindingComponent, View root) {
        // 18 slots are the 17 mapped ids plus the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }

    private ActivityPublishLinkBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields: nothing in the layout is watched for changes.
        super(bindingComponent, root, 0);
        this.imgBack = (ImageView) bindings[1];
        this.rtvNext = (TextView) bindings[2];
        this.clInputUrl = (LinearLayout) bindings[3];
        this.etLinkUrl = (EditText) bindings[4];
        this.flGetTitle = (FrameLayout) bindings[5];
        this.tvGetTitle = (TextView) bindings[6];
        this.llInputTitle = (LinearLayout) bindings[7];
        this.etContent = (EditText) bindings[8];
        this.linkTitleCount = (TextView) bindings[9];
        this.llUrlInfo = (LinearLayout) bindings[10];
        this.ivUrlOriginCover = (ImageView) bindings[11];
        this.tvUrlOriginTitle = (TextView) bindings[12];
        this.ivImg = (ImageView) bindings[13];
        this.imgDel = (ImageView) bindings[14];
        this.topicEditor = (ForumTopicEditor) bindings[15];
        this.publishMiddle = (ForumPublishMiddleView) bindings[16];
        // bindings[17] holds the included bar's root view, which ForumPublishBottomBinding.bind
        // wraps. Each cast's index must match its slot number in sViewsWithIds.
        this.publishBottom = ForumPublishBottomBinding.bind((View) bindings[17]);
        ((View) bindings[0]).setTag(null);
        // The root's layout tag has just been cleared. This stores the binding on the root, so the
        // data-binding library can later return it for the same view.
        setRootTag(root);
        // Marks the binding dirty and schedules executeBindings.
        invalidateAll();
    }

    @NonNull
    public static ActivityPublishLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates through the data-binding library without a DataBindingComponent.
        return ViewDataBinding.<ActivityPublishLinkBinding>inflateInternal(inflater, R.layout.activity_publish_link, root, attachToRoot, null);
    }

    @NonNull
    public static ActivityPublishLinkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public void invalidateAll() {
        // The flags are touched only under this lock, which hasPendingBindings and executeBindings
        // share.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings clears the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so clearing the flags is the whole binding
            // pass.
            mDirtyFlags = 0;
        }
    }
}
