/*
 * Hosts two ranking pages in a ViewPager, with a two-tab header above it. initAdapter fills
 * fragmentList with MonthRankFragment and then AllRankFragment, so index 0 is the month page and
 * index 1 the all page. Tab clicks and initpager both rely on that order. A tab click only moves
 * the pager, and the pager's onPageSelected calls initpager. Swipes and clicks therefore restyle
 * the tabs by the same path.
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

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.adapter.VPAdapter;
import com.zhy.magicviewpager.transformer.ScaleInTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行
 */

public class RankActivity extends FragmentActivity {
    @Bind(R.id.view_head)
    View viewHead;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_head)
    LinearLayout llHead;
    @Bind(R.id.tv_rank_month)
    TextView tvRankMonth;
    @Bind(R.id.tv_rank_all)
    TextView tvRankAll;
    @Bind(R.id.vp_rank)
    ViewPager vpRank;
    private VPAdapter adapter;
    private List<Fragment> fragmentList;
    private MonthRankFragment mothRank;
    private AllRankFragment allRank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        ButterKnife.bind(this);
        tvTitle.setText("龙虎榜");
        // fragmentList must exist before initAdapter, which adds both fragments to it.
        fragmentList = new ArrayList<>();
        initAdapter();
        vpRank.setCurrentItem(0);
    }

    /**
     * tv_back closes the screen, and each tab selects pager index 0 or 1.
     */
    @OnClick({R.id.tv_back, R.id.tv_rank_month, R.id.tv_rank_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_rank_month:
                vpRank.setCurrentItem(0);
                break;
            case R.id.tv_rank_all:
                vpRank.setCurrentItem(1);
                break;
        }
    }

    private void initAdapter() {
        mothRank = new MonthRankFragment();
        allRank = new AllRankFragment();
        fragmentList.add(mothRank);
        fragmentList.add(allRank);
        adapter = new VPAdapter(getSupportFragmentManager(), fragmentList, this);
        vpRank.setAdapter(adapter);
        // Passing true draws the pages in reverse order, last to first, while the transformer
        // runs.
        vpRank.setPageTransformer(true, new ScaleInTransformer());
        vpRank.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                initpager(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initpager(int i) {
        // Both tabs are first reset to a transparent background and white text, so the previously
        // selected tab loses its highlight. Then only the tab at index i gets its white
        // half-circle drawable and little_red text. Any index other than 0 or 1 leaves both tabs
        // plain.
        tvRankMonth.setBackgroundColor(getResources().getColor(R.color.trans));
        tvRankAll.setBackgroundColor(getResources().getColor(R.color.trans));
        tvRankMonth.setTextColor(getResources().getColor(R.color.white));
        tvRankAll.setTextColor(getResources().getColor(R.color.white));
        switch (i) {
            case 0:
                tvRankMonth.setBackgroundDrawable(getResources().getDrawable(R.drawable.half_circle_white));
                tvRankMonth.setTextColor(getResources().getColor(R.color.little_red));
                break;
            case 1:
                tvRankAll.setBackgroundDrawable(getResources().getDrawable(R.drawable.half_circle_white_right));
                tvRankAll.setTextColor(getResources().getColor(R.color.little_red));
                break;
        }
    }
}
