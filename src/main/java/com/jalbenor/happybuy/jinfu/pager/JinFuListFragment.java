package com.jalbenor.happybuy.jinfu.pager;

import android.view.View;
import android.widget.ListView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.jinfu.adapter.PayCardAdapter;
import com.jalbenor.happybuy.jinfu.bean.JinFuBean;

import dy.android.base.DyBasePager;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of JinFuMainFragment's pager: the payment channels of one kind (bank card, Alipay or
 * WeChat), handed in by the host through setJinFuData. It fetches nothing itself.
 */
public class JinFuListFragment extends DyBasePager {

    private List<JinFuBean> listData = new ArrayList<>();
    private PayCardAdapter mAdapter;

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_jin_fu_list;
    }

    @Override
    protected void onCreateViewContent(View view) {
        ListView lvJinFu = (ListView) view.findViewById(R.id.lv_jin_fu);
        mAdapter = new PayCardAdapter(mContext, listData);
        lvJinFu.setAdapter(mAdapter);
    }

    @Override
    protected void fromNetGetData() {
        showData();
    }

    /**
     * May come before the view exists: the list is kept and shown once the page is built.
     */
    public void setJinFuData(List<JinFuBean> list) {
        listData.clear();
        if (list != null) {
            listData.addAll(list);
        }
        showData();
    }

    private void showData() {
        // the empty view's text can only be set once the page is built
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            showEmptyView(listData.isEmpty(), "暂无通道");
        }
    }
}
