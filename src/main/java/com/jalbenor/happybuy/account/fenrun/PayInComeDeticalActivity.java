/*
 * Shows two fragment pages under tabs. onCreate inflates the layout, binds its views with
 * ButterKnife and creates the title and fragment lists. Only then does it call initTab, which
 * needs both lists to exist. initTab fills the lists in matching order and wires a ViewPager and
 * an XTabLayout to one TabFragmentAdapter.
 */
package com.jalbenor.happybuy.account.fenrun;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.adapter.TabFragmentAdapter;
import com.zhy.magicviewpager.transformer.ScaleInTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * - 分润详情
 */
public class PayInComeDeticalActivity extends FragmentActivity {

    @Bind(R.id.view_head)
    View viewHead;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_head)
    LinearLayout llHead;
    @Bind(R.id.xtab)
    XTabLayout xtab;
    @Bind(R.id.vp_detical)
    ViewPager vpDetical;
    private TabFragmentAdapter adapter;
    private List<String> list;
    private ShopFenRunFragment shop;
    private PersonFenRunFragment person;
    private List<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_in_come_detical);
        ButterKnife.bind(this);
        list = new ArrayList<>();
        fragmentList = new ArrayList<>();
        initTab();
    }

    @OnClick(R.id.tv_back)
    public void onClick() {
        finish();
    }

    /**
     * - 设置XTab父布局
     */
    private void initTab() {
        // Titles and fragments are added in the same order. 个人分润 goes with PersonFenRunFragment at
        // index 0, and 商户分润 goes with ShopFenRunFragment at index 1.
        list.add("个人分润");
        list.add("商户分润");
        shop = new ShopFenRunFragment();
        person = new PersonFenRunFragment();
        fragmentList.add(person);
        fragmentList.add(shop);

        adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragmentList, list);
        vpDetical.setAdapter(adapter);
        vpDetical.setPageTransformer(true, new ScaleInTransformer());
        // A limit of 2 covers both pages, so neither fragment's view is dropped when swiping
        // between them.
        vpDetical.setOffscreenPageLimit(2);
        xtab.setupWithViewPager(vpDetical);
        xtab.setTabsFromPagerAdapter(adapter);
    }
}
