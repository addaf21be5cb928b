/*
 * Feeds a ViewPager from a list of (title, fragment) pairs. The pair at each position supplies
 * both the page and its tab title, so the page count and the titles always match.
 */
package com.jalnoren.plugin.debugsystem.adapter;

import android.util.Pair;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 描述：调试界面的标签页，每项为（标题，页面）
 */
public class TabFragmentPageAdapter extends FragmentPagerAdapter {
    private final List<Pair<String, Fragment>> pages;

    public TabFragmentPageAdapter(FragmentManager fm, List<Pair<String, Fragment>> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment the caller built up front, the same instance each time.
        return pages.get(position).second;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).first;
    }
}
