/*
 * Builds a screen from a layout that must hold the ids client_title, client_status_bar,
 * client_back and client_container, wires the title bar, then lets the subclass put its page in
 * the container. onCreate sets the content view before any findViewById, and it sets titleText
 * before a page can report its title through onReceiveTitle.
 */
package com.dravator.client.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dravator.client.R;
import com.pribevan.mvp.utils.StatusBarUtils;

/**
 * The base of a web client screen: a title bar (back, the page's title) over the container that takes
 * the client's web page (add). A subclass says which page (getUrl) and adds its page in
 * addClientFragment.
 */
public abstract class AbsClientActivity extends AppCompatActivity {
    private TextView titleText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayout());
        titleText = findViewById(R.id.client_title);
        setStatusBar();
        setTitleBar();
        // On recreation the FragmentManager restores the earlier page itself, so a new page is
        // added only on a first start.
        if (savedInstanceState == null) {
            addClientFragment();
        }
    }

    /**
     * A subclass may return its own layout, as long as that layout keeps the four ids read here.
     */
    public int getContentLayout() {
        return R.layout.client_activity;
    }

    public abstract void addClientFragment();

    public abstract String getUrl();

    /** Shows fragment in the page container. */
    public void add(Fragment fragment) {
        // replace swaps out whatever page was in the container. Allowing state loss lets this run
        // after onSaveInstanceState, but then the change is lost if the screen is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.client_container, fragment).commitAllowingStateLoss();
    }

    /** The page's title, for the title bar. */
    public void onReceiveTitle(String title) {
        titleText.setText(title);
    }

    /** The status bar's room above the title bar. */
    public void setStatusBar() {
        StatusBarUtils.setStatusBarHeight(findViewById(R.id.client_status_bar));
    }

    /** The title bar's back goes back. */
    public void setTitleBar() {
        findViewById(R.id.client_back).setOnClickListener(v -> onBackPressed());
    }
}
