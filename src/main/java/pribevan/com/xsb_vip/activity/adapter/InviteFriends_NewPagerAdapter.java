/*
 * Serves a caller-supplied list of fragments to a pager, one page per entry, in list order.
 */
package pribevan.com.xsb_vip.activity.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** The invite pages (new friends, old friends), one fragment each. */
public class InviteFriends_NewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public InviteFriends_NewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // With this behavior only the page on screen is resumed; the other pages are held no
        // further than started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The list is kept as passed, not copied. Its size and order decide the pages, and a
        // position outside it throws from List.get.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
