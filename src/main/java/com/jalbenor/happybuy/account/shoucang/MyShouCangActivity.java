/*
 * Hosts the favorites screen: a two-page pager with a goods tab and a store tab, under a header
 * whose right-hand button toggles edit mode. The fragments are created once in initTab and kept in
 * fields, so both the button and the page-change listener can ask the current page's fragment for
 * its edit state and label the button to match. Each fragment keeps its own edit flag, so
 * switching tabs only relabels the button and never changes either fragment's mode.
 */
package com.jalbenor.happybuy.account.shoucang;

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

/*我的收藏*/
public class MyShouCangActivity extends FragmentActivity {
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
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.tv_other)
    TextView tvOther;

    private ShangpinFragment fmGoods;
    private DianPuFragment fmStore;
    private TabFragmentAdapter adapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shou_cang);
        // Binding has to follow setContentView so the ids can be found, and precede initTab, which
        // uses the bound views.
        ButterKnife.bind(this);
        tvTitle.setText("我的收藏");
        // The right-hand header button is shown here as the edit toggle, labelled for the
        // not-editing state.
        tvOther.setVisibility(View.VISIBLE);
        tvOther.setText("编辑");


        initTab();
        viewPager.setCurrentItem(0);
    }

    @OnClick({R.id.tv_back, R.id.tv_other})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_other:
                // Acts on the fragment of the visible page: index 0 is the goods fragment and 1
                // the store fragment, matching the order they are added in initTab. The label
                // flips between the edit and done texts along with the mode.
                if (viewPager != null) {
                    if (viewPager.getCurrentItem() == 0) {
                        if (fmGoods != null) {
                            if (fmGoods.isEditState()) {
                                fmGoods.setEditState(false);
                                tvOther.setText("编辑");
                            } else {
                                fmGoods.setEditState(true);
                                tvOther.setText("完成");
                            }
                        }
                    } else if (viewPager.getCurrentItem() == 1) {
                        if (fmStore != null) {
                            if (fmStore.isEditState()) {
                                fmStore.setEditState(false);
                                tvOther.setText("编辑");
                            } else {
                                fmStore.setEditState(true);
                                tvOther.setText("完成");
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void initTab() {
        fmGoods = new ShangpinFragment();
        fmStore = new DianPuFragment();

        // List order sets the page order, and the tab titles below are paired with the pages by
        // the same index.
        fragmentList.clear();
        fragmentList.add(fmGoods);
        fragmentList.add(fmStore);

        List<String> listTab = new ArrayList<>();
        listTab.add("商品");
        listTab.add("店铺");

        adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragmentList, listTab);
        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(true, new ScaleInTransformer());
        // A limit of 2 keeps both pages' fragments alive while either is shown, so their lists and
        // edit modes survive tab switches.
        viewPager.setOffscreenPageLimit(2);
        xtab.setupWithViewPager(viewPager);
        xtab.setTabsFromPagerAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    if (fmGoods != null) {
                        if (fmGoods.isEditState()) {
                            tvOther.setText("完成");
                        } else {
                            tvOther.setText("编辑");
                        }
                    }
                } else if (position == 1) {
                    if (fmStore != null) {
                        if (fmStore.isEditState()) {
                            tvOther.setText("完成");
                        } else {
                            tvOther.setText("编辑");
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }
}
