package com.jalbenor.happybuy.account.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment pages with tab titles: page i is lv.get(i) and its tab reads titles.get(i), which the
 * TabLayout takes through getPageTitle.
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> lv;
    private List<String> titles;

    public TabFragmentAdapter(FragmentManager fm, List<Fragment> lv, List<String> titles) {
        super(fm);
        this.lv = lv;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return lv.get(position);
    }

    @Override
    public int getCount() {
        return lv.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
