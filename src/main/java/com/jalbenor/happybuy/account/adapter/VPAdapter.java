/*
 * Pages through a fixed list of fragments: getItem returns the stored instance at the position and
 * getCount the list size, so list order is page order.
 */
package com.jalbenor.happybuy.account.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class VPAdapter extends FragmentPagerAdapter {
    private List<Fragment> lv;
    private Context ctx;
    public VPAdapter(FragmentManager fm,List<Fragment> lv,Context ctx) {
        super(fm);
        this.lv=lv;
        this.ctx=ctx;
    }

    @Override
    public Fragment getItem(int position) {
        return lv.get(position);
    }

    @Override
    public int getCount() {
        return lv.size();
    }
}
