/*
 * Order list screen with six tabs over a ViewPager of order fragments. onCreate inflates and binds
 * the layout, sets the title and creates the two lists, then initTab fills them and links the tabs
 * to the pager through TabFragmentAdapter. Tapping back finishes the activity.
 */
package com.jalbenor.happybuy.account.order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.adapter.TabFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class AccountOrderActivity extends FragmentActivity {

    @Bind(R.id.view_head)
    View viewHead;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_head)
    LinearLayout llHead;
    @Bind(R.id.tab_order)
    TabLayout tabOrder;
    @Bind(R.id.vp_order)
    ViewPager vpOrder;
    private AllOrderFragment allOrderFragment;
    private DaiFaFragment daiFaFragment;
    private DaiFuFragment daiFuFragment;
    private DaiPingFragment daiPingFragment;
    private DaiShouFragment daiShouFragment;
    private TuiKuanFragment tuiKuanFragment;
    /**
     * list and lt_str are parallel: entry i of each belongs to the same tab, and both go to the
     * adapter.
     */
    private List<Fragment> list;
    private List<String> lt_str;
    private TabFragmentAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_order);
        ButterKnife.bind(this);
        tvTitle.setText("订单");
        // Both lists must exist before initTab adds to them.
        list = new ArrayList<>();
        lt_str = new ArrayList<>();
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
        // The fragments are created in a different order from the list; only the add order below
        // sets tab positions, matching the titles above.
        allOrderFragment = new AllOrderFragment();
        daiShouFragment = new DaiShouFragment();
        daiFaFragment = new DaiFaFragment();
        daiFuFragment = new DaiFuFragment();
        daiPingFragment = new DaiPingFragment();
        tuiKuanFragment = new TuiKuanFragment();
        list.add(allOrderFragment);
        list.add(daiFuFragment);
        list.add(daiFaFragment);
        list.add(daiShouFragment);
        list.add(daiPingFragment);
        list.add(tuiKuanFragment);
        // Scrollable mode lets the six tabs run wider than the screen instead of being squeezed.
        tabOrder.setTabMode(TabLayout.MODE_SCROLLABLE);
        adapter = new TabFragmentAdapter(getSupportFragmentManager(),list,lt_str);
        vpOrder.setAdapter(adapter);
        // With six pages, a limit of 5 keeps every page within reach of any other page, so no
        // fragment view is torn down while switching tabs.
        vpOrder.setOffscreenPageLimit(5);
        tabOrder.setupWithViewPager(vpOrder);
        // The tab titles are refreshed from the adapter's page titles after the pager is linked.
        tabOrder.setTabsFromPagerAdapter(adapter);
    }
}
