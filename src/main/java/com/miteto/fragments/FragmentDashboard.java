/*
 * Hosts a five-page ViewPager and a bottom navigation bar and keeps them on the same index.
 * Selecting a page checks the menu item at that index, and selecting a menu item finds its index
 * and moves the pager there. Every page change then resets the toolbar title from the titles
 * array. The pager and the menu are static fields, so each new view replaces the references left
 * by the previous one.
 */
package com.miteto.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.miteto.animewallpaper4k.R;

/**
 * Five pages (home, latest, most viewed, most rated, categories) with a bottom navigation kept in
 * step; the toolbar title follows the page.
 */
public class FragmentDashboard extends Fragment {

    static ViewPager mViewPager;
    static BottomNavigationView bottomNavigationMenu;
    /**
     * Indexed by pager position, and its length is the page count. Adding a page therefore needs a
     * title here, a case in getItem and a menu item, all in the same order.
     */
    private final int[] titles = {R.string.home, R.string.latest, R.string.most_viewed, R.string.most_rated, R.string.categories};

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);
        mViewPager = rootView.findViewById(R.id.view_pager);
        bottomNavigationMenu = rootView.findViewById(R.id.bottom_navigation);

        // The pages live in the activity's fragment manager: they add their screens to
        // R.id.frame_layout and hide this dashboard, the first fragment there.
        mViewPager.setAdapter(new FragmentPagerAdapter(getFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new FragmentHome();
                    case 1:
                        // Pages 1 and 2 both use FragmentLatest and differ only in the argument, 0
                        // or 1. That pairs with the latest and most viewed titles.
                        return FragmentLatest.newInstance(0);
                    case 2:
                        return FragmentLatest.newInstance(1);
                    case 3:
                        return new FragmentRated();
                    default:
                        // Position 4, and any position past it, gives the categories page.
                        return new FragmentCategories();
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // This assumes the menu has at least titles.length items, in the same order as the
                // pages.
                bottomNavigationMenu.getMenu().getItem(position).setChecked(true);
                setTitle();
            }
        });
        bottomNavigationMenu.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Menu items are compared by identity with the selected one. An item beyond the
                // first titles.length matches nothing, but the selection is still reported as
                // handled.
                for (int i = 0; i < titles.length; i++) {
                    if (bottomNavigationMenu.getMenu().getItem(i) == item) {
                        mViewPager.setCurrentItem(i);
                    }
                }
                return true;
            }
        });
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // shown again when back pops a screen that was added over it
        if (!hidden) {
            setTitle();
        }
    }

    /**
     * Reads the pager's current index, so the title is right after a swipe, a menu tap or a return
     * from a screen added over the dashboard.
     */
    private void setTitle() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(titles[mViewPager.getCurrentItem()]));
    }
}
