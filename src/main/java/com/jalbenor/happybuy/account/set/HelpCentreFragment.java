/*
 * Shows the Help Centre page as an expandable list of article titles, each opening to its article
 * content, loaded by one POST request. onCreateViewContent binds the list view, then builds the
 * adapter over lt_one and hm. The request callback fills those same two collections in place and
 * calls notifyDataSetChanged. The adapter reports checked changes through RadioButtonCLick, and
 * the fragment expands or collapses the matching group in response.
 */
package com.jalbenor.happybuy.account.set;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.adapter.HelperCentreAdapter;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBasePager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设置 -- 帮助中心
 */
public class HelpCentreFragment extends DyBasePager {


    @Bind(R.id.elv_help)
    ExpandableListView elvHelp;
    /**
     * Group titles in response order, handed to the adapter at construction and filled later by
     * initData.
     */
    private List<String> lt_one = new ArrayList<String>();
    private HelperCentreAdapter adapter;
    /**
     * Maps each group position to its child rows. initData stores a one-element list holding the
     * article content, so each group it adds has exactly one child.
     */
    private HashMap<Integer, List<String>> hm = new HashMap<>();

    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("帮助中心");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                switch (btv.getId()) {
                    case R.id.title_bar_back:
                        if (pageClickListener != null) {
                            pageClickListener.operate(0, "帮助中心");
                        }
                        break;
                }
            }
        });
        return titleText;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_help_centre;
    }

    @Override
    protected void onCreateViewContent(View view) {
        ButterKnife.bind(this, view);
        // initAdapter needs elvHelp, so it runs after ButterKnife.bind. It must also run before a
        // response arrives, because onSuccess calls adapter.notifyDataSetChanged.
        initAdapter();
    }

    @Override
    protected void fromNetGetData() {
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void initAdapter() {

        adapter = new HelperCentreAdapter(mContext, lt_one, hm);
        elvHelp.setAdapter(adapter);
        adapter.setRadioButtonCLick(new RadioButtonCLick() {
            @Override
            public void onChecked(int position, View view, boolean flag) {
                Log.i("sun","flag ==" + flag);
                // A true flag expands the group at position and false collapses it, so the list
                // follows the checked state the adapter reports.
                if (flag) {
                    elvHelp.expandGroup(position);
                } else {
                    elvHelp.collapseGroup(position);
                }
            }
        });

    }

    private void initData() {
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        // The member id sent is the string stored under uId in shared preferences.
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        DyXUtilsUtil.getInstance(mContext).setLog(true).
                requestPost(ConstantUtil.host + "Setting/help", params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {
                            if (TextUtils.equals("1", rtnMsg)) {
                                JSONObject js_root = new JSONObject(result);
                                JSONArray js = js_root.getJSONArray("info");
                                // Example: an info array of two objects gives lt_one = [title0,
                                // title1] and hm = {0: [content0], 1: [content1]}, with each map
                                // key equal to the loop index.
                                for (int i = 0; i < js.length(); i++) {
                                    JSONObject bean = js.getJSONObject(i);
                                    String ss = bean.getString("article_title");
                                    lt_one.add(ss);
                                    List<String> list2 = new ArrayList<>();
                                    String dd = bean.getString("article_content");
                                    list2.add(dd);
                                    hm.put(i, list2);
                                }
                                // Only one refresh happens, after the loop. If getString throws
                                // partway, entries already added stay in both collections, but
                                // this refresh is skipped.
                                adapter.notifyDataSetChanged();
                            } else {
                                // Any rtnMsg other than "1" shows result as a toast and leaves the
                                // list unchanged.
                                ToastUtils.showToast(mContext, result);
                            }
                        } catch (Exception e) {
                            // A missing info array or key lands here: the exception is logged and
                            // a fixed toast is shown.
                            Log.i("sun", "异常==" + e);
                            ToastUtils.showToast(mContext, "网络故障101");
                        }

                    }

                    @Override
                    public void onLoadState(int state, String strError) {
                        // Loading is hidden first and shown again only when state is 1. States 3
                        // and 4 also toast strError.
                        showViewLoading(false);
                        if (state == 1) {
                            showViewLoading(true);
                        } else if (state == 4 || state == 3) {
                            com.galdetra.applib.util.ToastUtils.showToast(mContext, strError);
                        }
                    }
                });
    }
}
