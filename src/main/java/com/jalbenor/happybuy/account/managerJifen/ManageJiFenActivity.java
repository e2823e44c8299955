/*
 * Shows a screen with two swipeable pages of points, each a fragment, with a tab strip kept in
 * step with the pager. onCreate inflates the layout, binds the views through ButterKnife, sets the
 * title and creates two empty lists. initTab then fills those lists with matching labels and
 * fragments and hands them to the adapter. Tapping the back view finishes the activity.
 */
package com.jalbenor.happybuy.account.managerJifen;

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

public class ManageJiFenActivity extends FragmentActivity {

    private List<String> list;
    private KeYongFragment keyong;
    private TuiJianFragment tuijian;
    private TabFragmentAdapter adapter;
    private List<Fragment> fragmentList;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_head)
    LinearLayout llHead;
    @Bind(R.id.view_head)
    View viewHead;
    @Bind(R.id.tab_jifen)
    XTabLayout tabJifen;
    @Bind(R.id.vp_jifen)
    ViewPager vpJifen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_ji_fen);
        // Must run after setContentView so the bound views exist, and before initTab, which uses
        // vpJifen and tabJifen.
        ButterKnife.bind(this);

        tvTitle.setText("积分管理");
        // Labels and fragments are matched by position, so index 0 of list labels index 0 of
        // fragmentList.
        list=new ArrayList<>();
        fragmentList = new ArrayList<>();
        initTab();
    }


    @OnClick(R.id.tv_back)
    public void onClick() {
        finish();
    }

    private void initTab() {
        list.add("可用积分");
        list.add("佣金积分");
        keyong=new KeYongFragment();
        tuijian=new TuiJianFragment();
        fragmentList.add(keyong);
        fragmentList.add(tuijian);
        adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragmentList, list);
        vpJifen.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments alive while either one is
        // showing.
        vpJifen.setOffscreenPageLimit(2);
        vpJifen.setPageTransformer(true, new ScaleInTransformer());

        tabJifen.setupWithViewPager(vpJifen);//将TabLayout和ViewPager进行关联，让两者联动起来
        tabJifen.setTabsFromPagerAdapter(adapter);//给Tabs设置适配器
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
