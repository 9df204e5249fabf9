// Generated-form data binding of layout circle_detail_main_layout (as the Android build would generate it).
package com.melnefen.jxttn.djh.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.melnefen.jxttn.djh.R;

/** Binding of layout circle_detail_main_layout (root tag "layout/circle_detail_main_layout_0"), in the form the data-binding compiler generates. */
public class CircleDetailMainLayoutBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array mapBindings fills; slot 0 is reserved for the
     * root, so the ids take slots 1 to 19.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_id, 1);
        sViewsWithIds.put(R.id.appbar, 2);
        sViewsWithIds.put(R.id.collapsing_toolbar_layout, 3);
        sViewsWithIds.put(R.id.circle_face_id, 4);
        sViewsWithIds.put(R.id.circle_title_id, 5);
        sViewsWithIds.put(R.id.circle_desc_id, 6);
        sViewsWithIds.put(R.id.circle_members_id, 7);
        sViewsWithIds.put(R.id.click1, 8);
        sViewsWithIds.put(R.id.click2, 9);
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.app_title_back_root, 11);
        sViewsWithIds.put(R.id.app_title_back, 12);
        sViewsWithIds.put(R.id.headline_gz_txt_root_id, 13);
        sViewsWithIds.put(R.id.app_title_right_root, 14);
        sViewsWithIds.put(R.id.app_title_right_id, 15);
        sViewsWithIds.put(R.id.freely_user_tabbar_id, 16);
        sViewsWithIds.put(R.id.freely_user_fragment_root_id, 17);
        sViewsWithIds.put(R.id.circle_take_parts, 18);
        sViewsWithIds.put(R.id.stateview, 19);
    }

    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeId;
    public final com.google.android.material.appbar.AppBarLayout appbar;
    public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbarLayout;
    public final android.widget.ImageView circleFaceId;
    public final android.widget.TextView circleTitleId;
    public final android.widget.TextView circleDescId;
    public final android.widget.TextView circleMembersId;
    public final android.widget.TextView click1;
    public final android.widget.TextView click2;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.FrameLayout appTitleBackRoot;
    public final android.widget.ImageView appTitleBack;
    public final android.widget.TextView headlineGzTxtRootId;
    public final android.widget.FrameLayout appTitleRightRoot;
    public final android.widget.ImageView appTitleRightId;
    public final com.google.android.material.tabs.TabLayout freelyUserTabbarId;
    public final androidx.viewpager2.widget.ViewPager2 freelyUserFragmentRootId;
    public final android.widget.TextView circleTakeParts;
    public final com.github.nukc.stateview.StateView stateview;
    private com.melnefen.jxttn.djh.model.TopicDetailModel mViewModel;
    private com.melnefen.jxttn.djh.bean.CircleListResponse mDetail;
    private com.melnefen.jxttn.djh.model.CircleActiveEvent mActiveList;
    /**
     * Nonzero means a rebind is pending; it starts at -1, but the constructor's invalidateAll sets
     * it to 1, and executeBindings returns it to 0.
     */
    private long mDirtyFlags = -1;

    public CircleDetailMainLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Asks for 20 slots: the root at 0 plus the 19 mapped ids at 1 to 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }

    private CircleDetailMainLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The last argument, 0, is the count of observable local fields; none are tracked, which
        // matches onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // Each slot is cast to the type the layout uses at that id; a view of another type throws
        // ClassCastException here.
        this.swipeId = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1];
        this.appbar = (com.google.android.material.appbar.AppBarLayout) bindings[2];
        this.collapsingToolbarLayout = (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[3];
        this.circleFaceId = (android.widget.ImageView) bindings[4];
        this.circleTitleId = (android.widget.TextView) bindings[5];
        this.circleDescId = (android.widget.TextView) bindings[6];
        this.circleMembersId = (android.widget.TextView) bindings[7];
        this.click1 = (android.widget.TextView) bindings[8];
        this.click2 = (android.widget.TextView) bindings[9];
        this.toolbar = (androidx.appcompat.widget.Toolbar) bindings[10];
        this.appTitleBackRoot = (android.widget.FrameLayout) bindings[11];
        this.appTitleBack = (android.widget.ImageView) bindings[12];
        this.headlineGzTxtRootId = (android.widget.TextView) bindings[13];
        this.appTitleRightRoot = (android.widget.FrameLayout) bindings[14];
        this.appTitleRightId = (android.widget.ImageView) bindings[15];
        this.freelyUserTabbarId = (com.google.android.material.tabs.TabLayout) bindings[16];
        this.freelyUserFragmentRootId = (androidx.viewpager2.widget.ViewPager2) bindings[17];
        this.circleTakeParts = (android.widget.TextView) bindings[18];
        this.stateview = (com.github.nukc.stateview.StateView) bindings[19];
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root's tag so DataBindingUtil can find it again from the
        // view.
        setRootTag(root);
        // Marks everything dirty and requests a pass, so the first bind runs even if no setter is
        // ever called.
        invalidateAll();
    }

    public static CircleDetailMainLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CircleDetailMainLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil does the inflation and maps the root to this binding; attachToRoot is
        // passed straight through.
        return DataBindingUtil.inflate(inflater, R.layout.circle_detail_main_layout, root, attachToRoot);
    }

    public static CircleDetailMainLayoutBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the flags to 1 under the lock that hasPendingBindings and executeBindings also
            // take.
            mDirtyFlags = 0x1L;
        }
        // Only schedules a pass; views change on the next rebind, or at once if the caller runs
        // executePendingBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until a pass has run, and true again after any setDetail or
            // setActiveList.
            return mDirtyFlags != 0;
        }
    }

    public void setViewModel(com.melnefen.jxttn.djh.model.TopicDetailModel viewModel) {
        mViewModel = viewModel;
    }

    public com.melnefen.jxttn.djh.model.TopicDetailModel getViewModel() {
        return mViewModel;
    }

    /** The circle shown: its picture, name, description, members and curators. */
    public void setDetail(com.melnefen.jxttn.djh.bean.CircleListResponse detail) {
        mDetail = detail;
        // Setting the circle re-runs the whole pass, which rewrites both the circle views and the
        // active count.
        invalidateAll();
    }

    public com.melnefen.jxttn.djh.bean.CircleListResponse getDetail() {
        return mDetail;
    }

    /** The circle's most active members (the count shows on click2). */
    public void setActiveList(com.melnefen.jxttn.djh.model.CircleActiveEvent activeList) {
        mActiveList = activeList;
        // Also triggers a full pass, so the circle fields are reapplied from mDetail as well.
        invalidateAll();
    }

    public com.melnefen.jxttn.djh.model.CircleActiveEvent getActiveList() {
        return mActiveList;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id and stores nothing, so the variables can only be set through
        // the typed setters.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the fields are read, so a setter that runs during the pass
            // marks the binding dirty again and gets its own pass.
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass uses one object even if setDetail runs in the
        // meantime.
        com.melnefen.jxttn.djh.bean.CircleListResponse detail = mDetail;
        // With no circle set, these views keep whatever they already show, which on the first pass
        // is the layout's defaults.
        if (detail != null) {
            circleTitleId.setText(detail.getTitle());
            // The toolbar title repeats the circle name.
            headlineGzTxtRootId.setText(detail.getTitle());
            circleDescId.setText(detail.getDescription());
            // For example, 12 members shows "12人已加入".
            circleMembersId.setText(detail.getMembers() + "人已加入");
            StringBuilder names = new StringBuilder("圈主：");
            // Each curator's nick is followed by one space; with curators A and B the builder
            // holds "圈主：A B " before the trim.
            for (com.melnefen.jxttn.djh.bean.user.UserFollowListBean u : detail.getCurators()) names.append(u.getNick()).append(' ');
            // trim drops only that trailing space; with no curators the text is "圈主：" alone.
            click1.setText(names.toString().trim());
            // Glide loads the face picture asynchronously into the image view and ties the request
            // to the lifecycle of the screen holding that view.
            com.bumptech.glide.Glide.with(circleFaceId).load(detail.getFace()).into(circleFaceId);
        }
        com.melnefen.jxttn.djh.model.CircleActiveEvent active = mActiveList;
        // Runs even with no circle set: a null event or a null member list gives "活跃号 >", and
        // three members give "活跃号 3 >".
        click2.setText(active != null && active.getMembers() != null ? "活跃号 " + active.getMembers().size() + " >" : "活跃号 >");
    }
}
