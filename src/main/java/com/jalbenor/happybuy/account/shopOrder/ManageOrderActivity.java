/*
 * Shows a seller's order management screen as six swipeable pages, one fragment per order state,
 * with a scrolling tab strip above them. onCreate inflates the layout, binds its views, sets the
 * title and creates the two lists before initTab fills them. The title list and the fragment list
 * are filled in the same order, so index i of each describes the same page, and one adapter hands
 * both to the pager and the tabs.
 */
package com.jalbenor.happybuy.account.shopOrder;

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

import java.util.ArrayList;
import java.util.List;

public class ManageOrderActivity extends FragmentActivity {

    @Bind(R.id.view_head)
    View viewHead;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_other)
    TextView tvOther;
    @Bind(R.id.ll_head)
    LinearLayout llHead;
    @Bind(R.id.tab_order)
    XTabLayout tabOrder;
    @Bind(R.id.vp_order)
    ViewPager vpOrder;
    private List<String> lt_str;//存放标题的容器
    private List<Fragment> list;
    private TabFragmentAdapter adapter;
    private ShopAllOrderFragment allOrderFragment;
    private ShopDaiFuFragment shopDaiFuFragment;
    private ShopTuiKuanFragment shopTuiKuanFragment;
    private ShopDaiFaFragment shopDaiFaFragment;
    private ShopDaiShouFragment shopDaiShouFragment;
    private ShopDaiPingFragment shopDaiPingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_order);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout, and must come before any use of tvTitle or the tab and pager fields.
        ButterKnife.bind(this);
        tvTitle.setText("订单管理");
        list=new ArrayList<>();
        lt_str=new ArrayList<>();
        initTab();
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        finish();
    }

    private void initTab() {
        lt_str.add("全部");
        lt_str.add("待付款");
        lt_str.add("待发货");
        lt_str.add("待收货");
        lt_str.add("待评价");
        lt_str.add("退款");
        allOrderFragment=new ShopAllOrderFragment();
        shopDaiFuFragment=new ShopDaiFuFragment();
        shopDaiFaFragment=new ShopDaiFaFragment();
        shopDaiShouFragment=new ShopDaiShouFragment();
        shopDaiPingFragment=new ShopDaiPingFragment();
        shopTuiKuanFragment=new ShopTuiKuanFragment();

        list.add(allOrderFragment);
        list.add(shopDaiFuFragment);
        list.add(shopDaiFaFragment);
        list.add(shopDaiShouFragment);
        list.add(shopDaiPingFragment);
        list.add(shopTuiKuanFragment);

        tabOrder.setTabMode(0);//可以溢出显示
        adapter= new TabFragmentAdapter(getSupportFragmentManager(),list,lt_str);
        vpOrder.setAdapter(adapter);
        // With six pages, a limit of five keeps every other page alive from whichever page is
        // showing, so no fragment is torn down when the user switches tabs.
        vpOrder.setOffscreenPageLimit(5);
        // The tabs are linked only after the pager has its adapter, so the tab strip is built from
        // that adapter's pages.
        tabOrder.setupWithViewPager(vpOrder);
        tabOrder.setTabsFromPagerAdapter(adapter);
    }

}
