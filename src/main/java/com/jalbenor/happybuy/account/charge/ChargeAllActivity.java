/*
 * Hosts the recharge center as a four-page ViewPager with a matching tab strip. onCreate inflates
 * the layout, binds the views, sets the title and calls initTab. initTab builds the page titles
 * and fragments in the same order and hands both to TabFragmentAdapter. A page listener stores the
 * selected index in posi, and onActivityResult uses it to pass results on to the phone or data
 * fragment while that page is showing.
 */
package com.jalbenor.happybuy.account.charge;

import android.content.Intent;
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
 * 充值中心
 */

public class ChargeAllActivity extends FragmentActivity {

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
    @Bind(R.id.tab_charge)
    XTabLayout tabCharge;
    @Bind(R.id.vp_charge)
    ViewPager vpCharge;
    private TabFragmentAdapter adapter;
    /**
     * Tab titles: entry k names fragment k in list, so both lists must be filled in the same
     * order.
     */
    private List<String> lt_str = new ArrayList<>();
    private List<Fragment> list = new ArrayList<>();
    /**
     * Selected page index; it starts at 0 for the points page because onPageSelected only fires on
     * a change.
     */
    private int posi = 0;
    private ChargeFragment chargeFragment;
    private ChargePhoneFragment chargePhoneFragment;
    private ChargeNetFragment chargeNetFragment;
    private ChargeCardFragment chargeCardFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, since bind looks up the views in it and
        // fails on any it cannot find.
        setContentView(R.layout.activity_charge_all);
        ButterKnife.bind(this);
        tvTitle.setText("充值中心");
        initTab();
    }

    @OnClick(R.id.tv_back)
    public void onClick() {
        finish();
    }

    private void initTab() {
        lt_str.add("充值积分");
        lt_str.add("充值话费");
        lt_str.add("充值流量");
        lt_str.add("充值会员卡");

        chargeFragment = new ChargeFragment();
        chargePhoneFragment = new ChargePhoneFragment();
        chargeNetFragment = new ChargeNetFragment();
        chargeCardFragment = new ChargeCardFragment();
        list.add(chargeFragment);
        list.add(chargePhoneFragment);
        list.add(chargeNetFragment);
        list.add(chargeCardFragment);
        adapter = new TabFragmentAdapter(getSupportFragmentManager(), list, lt_str);
        vpCharge.setAdapter(adapter);
        // With four pages, a limit of 4 keeps every page alive, so switching tabs does not destroy
        // a fragment or the input it holds.
        vpCharge.setOffscreenPageLimit(4);
        vpCharge.setPageTransformer(true, new ScaleInTransformer());
        tabCharge.setupWithViewPager(vpCharge);
        tabCharge.setTabsFromPagerAdapter(adapter);
        vpCharge.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                posi = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Index 1 is chargePhoneFragment and index 2 is chargeNetFragment, following the order
        // used in initTab; results that arrive while page 0 or 3 is showing go no further than
        // super. Example: a result that returns while the phone tab is showing reaches
        // chargePhoneFragment only.
        if (posi == 1) {
            chargePhoneFragment.onActivityResult(requestCode, resultCode, data);
        } else if (posi == 2) {
            chargeNetFragment.onActivityResult(requestCode, resultCode, data);
        }

    }
}
