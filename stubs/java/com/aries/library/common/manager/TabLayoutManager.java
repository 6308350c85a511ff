// Stand-in for the aries common library's TabLayoutManager (not served): written from the app's callers.
package com.aries.library.common.manager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.tab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a ViewPager with fragments (a FragmentStatePagerAdapter that resumes only the current page,
 * so each list loads when its tab is first shown) and ties a SlidingTabLayout to it. Calling it
 * again replaces the pages with the new fragments.
 */
public class TabLayoutManager {
    private static final TabLayoutManager INSTANCE = new TabLayoutManager();

    public static TabLayoutManager getInstance() {
        return INSTANCE;
    }

    /** Pages hosted by the fragment's child fragment manager. */
    public void setSlidingTabData(Fragment fragment, SlidingTabLayout tabLayout, ViewPager viewPager,
                                  List<String> titles, List<Fragment> fragments) {
        setSlidingTabData(fragment.getChildFragmentManager(), tabLayout, viewPager, titles, fragments);
    }

    /** Pages hosted by the activity's fragment manager. */
    public void setSlidingTabData(FragmentActivity activity, SlidingTabLayout tabLayout, ViewPager viewPager,
                                  List<String> titles, List<Fragment> fragments) {
        setSlidingTabData(activity.getSupportFragmentManager(), tabLayout, viewPager, titles, fragments);
    }

    private void setSlidingTabData(FragmentManager manager, SlidingTabLayout tabLayout, ViewPager viewPager,
                                   List<String> titles, List<Fragment> fragments) {
        final List<Fragment> pages = new ArrayList<>(fragments);
        final List<String> names = new ArrayList<>(titles);
        viewPager.setAdapter(new FragmentStatePagerAdapter(manager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position < names.size() ? names.get(position) : null;
            }
        });
        tabLayout.setViewPager(viewPager, names.toArray(new String[0]));
    }
}
