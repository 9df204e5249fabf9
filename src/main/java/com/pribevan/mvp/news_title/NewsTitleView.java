/*
 * A host sets baseFragment or baseActivity, plus initTitleTabLayout when the bar has tabs, and
 * then calls setMainTabBean. That call clears the three containers and asks
 * NewsTitleViewCreateView to add each configured item, passing this view along. Once the bar is
 * built, jumpNew, getTextColor and updateSidebarMessage serve it.
 */
package com.pribevan.mvp.news_title;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.R;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.util.List;

/**
 * The title bar of a home tab: three containers (left, middle, right) filled with the items the
 * tab's header_nav_config lists (weather, search, sign, message, tabs, sidebar, custom text or
 * image), each made by NewsTitleViewCreateView. The host (a BaseTitleFragment or a BaseActivity)
 * is where its jumps start from.
 */
public class NewsTitleView extends ConstraintLayout {
    public LinearLayout ll_left;
    public LinearLayout ll_middle;
    public LinearLayout ll_right;
    /** A plain title text over the middle, shown by setTitleText. */
    public RoundTextView rtv_news_titleLogo;
    /** The message item, when the bar has one. */
    public View view_messageRight;
    public BaseTitleFragment baseFragment;
    public BaseActivity baseActivity;
    /** Fills the title's tab strip (TAB_TYPE / TAB_DOUBLE items) with the host's pages. */
    public InitTitleTabLayout initTitleTabLayout;
    private int textColor;

    public interface InitTitleTabLayout {
        void initTitleTab(ViewPagerTabLayout tabLayout, List<NewsTitleTabBean> tabs);
    }

    public NewsTitleView(Context context) {
        this(context, null);
    }

    public NewsTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attachToRoot set to true, so the containers are children of this view and
        // can be found right away.
        LayoutInflater.from(context).inflate(R.layout.news_title_view, this, true);
        ll_left = findViewById(R.id.ll_left);
        ll_middle = findViewById(R.id.ll_middle);
        ll_right = findViewById(R.id.ll_right);
        rtv_news_titleLogo = findViewById(R.id.rtv_news_titleLogo);
    }

    /** Builds the bar from the tab's configuration: header_nav_config holds the left, middle and right items. */
    public void setMainTabBean(MainTabBean mainTabBean) {
        // Clearing first lets setMainTabBean run again for another tab without stacking items.
        // view_messageRight is dropped along with the old items.
        ll_left.removeAllViews();
        ll_middle.removeAllViews();
        ll_right.removeAllViews();
        view_messageRight = null;
        // A null tab leaves the containers empty, with whatever visibility they already had.
        if (mainTabBean == null) {
            return;
        }
        // Set before any item is made, so getTextColor already returns the new tab's colour while
        // the items are built.
        textColor = getColor(mainTabBean.textColor);
        LinearLayout[] parents = {ll_left, ll_middle, ll_right};
        for (int i = 0; i < parents.length; i++) {
            // List i fills container i, and a shorter config leaves the rest empty. For example,
            // two lists fill left and middle, and the right container gets none.
            List<MainTabTitleBean> items = mainTabBean.header_nav_config != null && mainTabBean.header_nav_config.size() > i
                    ? mainTabBean.header_nav_config.get(i) : null;
            if (items != null) {
                for (MainTabTitleBean item : items) {
                    NewsTitleViewCreateView.Companion.createViewById(mainTabBean, item, getContext(), parents[i], this);
                }
            }
            // INVISIBLE rather than GONE, so an empty container still takes up its space and the
            // others keep their positions.
            parents[i].setVisibility(parents[i].getChildCount() == 0 ? View.INVISIBLE : View.VISIBLE);
        }
        // Runs once, after all three containers have been filled.
        NewsTitleViewCreateView.Companion.middleLayout(ll_middle);
    }

    /** The colour of the tab's title texts (the tab's textColor). */
    public int getTextColor() {
        return textColor;
    }

    public int getColor(String colorText) {
        return NewsTitleViewCreateView.Companion.getColor(colorText);
    }

    /**
     * Opens an item's link from the host; an item that needs login sends a guest to login first
     * (with requestCode, so the host hears back).
     */
    public void jumpNew(String url, int requestCode, boolean needLogin) {
        // The jump starts from the fragment if one is set, else from the activity, else from this
        // view's context.
        Object host = baseFragment != null ? baseFragment : baseActivity != null ? baseActivity : getContext();
        // On this path the url is not opened afterwards. A signed-in user with an empty url gets
        // no jump at all.
        if (needLogin && !XSBCoreApplication.getInstance().isLogin()) {
            JumpUtils.activityJump(host, getResources().getString(R.string.loginregister_login_path), requestCode);
        } else if (!TextUtils.isEmpty(url)) {
            JumpUtils.activityJump(host, url);
        }
    }

    /** Shows the number of unread messages on the sidebar item. */
    public void updateSidebarMessage(int count) {
        // Looks up the sidebar item inside this bar; if there is none, nothing happens.
        View sidebar = findViewById(R.id.clSidebar);
        TextView number = sidebar == null ? null : sidebar.findViewById(R.id.tvSidebarMessage);
        if (number != null) {
            // Counts over 99 show as 99+, so 120 shows as 99+. A count of 0 or less hides the
            // badge.
            number.setText(count > 99 ? "99+" : String.valueOf(count));
            number.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows a plain title text in the middle, in the given colour. */
    public void setTitleText(String text, int color) {
        rtv_news_titleLogo.setText(text);
        rtv_news_titleLogo.setTextColor(color);
        rtv_news_titleLogo.setVisibility(View.VISIBLE);
    }
}
