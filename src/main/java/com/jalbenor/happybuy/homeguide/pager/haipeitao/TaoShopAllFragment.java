/*
 * An empty pager: it keeps the base class title bar, adds no header, and its recycler setup and
 * data loading do nothing, so it shows no items.
 */
package com.jalbenor.happybuy.homeguide.pager.haipeitao;

import android.view.View;
import android.view.ViewGroup;

import com.galdetra.applib.recycler.refreshi.IRecyclerView;

import dy.android.base.DyBaseRecyclerPager;

/**
 * 功能描述：商铺全部商品
 *
 */
public class TaoShopAllFragment extends DyBaseRecyclerPager {


    @Override
    protected View titleBarSet() {
        return super.titleBarSet();
    }

    @Override
    protected View headView(ViewGroup content) {
        return null;
    }

    @Override
    protected void recyclerSet(IRecyclerView bRecycler) {
    }

    @Override
    protected void fromNetGetData() {
    }

}
