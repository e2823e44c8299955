/*
 * Shows two earnings-detail pages that are switched by tabs. onCreate inflates the layout and
 * binds the @Bind fields through ButterKnife. It then creates the two lists, and initTab fills
 * them. initTab pairs the title list with the fragment list in TabFragmentAdapter, which the
 * ViewPager and XTabLayout then share. The lists must exist before initTab runs, because it only
 * appends to them.
 */
package com.jalbenor.happybuy.jinfu.pager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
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

public class ShouYiDeticalActivity extends FragmentActivity {
    @Bind(R.id.view_head)
    View viewHead;
    @Bind(R.id.xtab)
    XTabLayout xtab;
    @Bind(R.id.vp_detical)
    ViewPager vpDetical;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_other)
    TextView tvOther;
    /**
     * Holds the tab titles in the same order as fragmentList, so title i labels fragment i.
     */
    private List<String> list;
    private SelfShouYiFragment shouYiFragment;
    private ShangHuFragment shangHuFragment;
    private List<Fragment> fragmentList;
    private TabFragmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shou_yi_detical);
        // Binding must follow setContentView, or the required-view lookups find nothing and fail.
        ButterKnife.bind(this);
        list = new ArrayList<>();
        fragmentList = new ArrayList<>();
        initTab();
    }

    @OnClick(R.id.tv_back)
    public void onClick() {
        // Closes this activity and returns to whichever screen started it.
        finish();
    }

    private void initTab() {
        list.add("个人收益");
        list.add("商户收益");
        shouYiFragment = new SelfShouYiFragment();
        shangHuFragment = new ShangHuFragment();
        // The add order must match the titles above: personal earnings first, merchant earnings
        // second.
        fragmentList.add(shouYiFragment);
        fragmentList.add(shangHuFragment);
        adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragmentList, list);
        vpDetical.setAdapter(adapter);
        // Passing true draws pages in reverse order while ScaleInTransformer scales them during a
        // swipe.
        vpDetical.setPageTransformer(true, new ScaleInTransformer());
        // With only two pages, a limit of 2 keeps both fragments alive instead of recreating them
        // on each swipe.
        vpDetical.setOffscreenPageLimit(2);
        xtab.setupWithViewPager(vpDetical);
        // The tab strip is rebuilt from the adapter's page titles, giving one tab per fragment.
        xtab.setTabsFromPagerAdapter(adapter);
    }
}
