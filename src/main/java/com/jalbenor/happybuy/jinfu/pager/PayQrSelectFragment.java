/*
 * Channel picker shown after an amount is entered: the title bar shows the amount, and the list is
 * filled by two POST requests, one per channel kind, each sending the stored member id. Each reply
 * refills only its own backing list, listAli or listWec, and then listData, the list the adapter
 * shows, is rebuilt as Alipay rows followed by WeChat rows. Tapping a row starts
 * JinFuPayCodeActivity with the channel kind, the amount and the channel id. Pull-to-refresh
 * repeats both requests, and loading more is turned off.
 */
package com.jalbenor.happybuy.jinfu.pager;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.jinfu.JinFuPayCodeActivity;
import com.jalbenor.happybuy.jinfu.adapter.SelectWayLineAdapter;
import com.jalbenor.happybuy.jinfu.bean.JinFuBean;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.OnViewClickedListener;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.recycler.refreshi.IRecyclerView;
import com.galdetra.applib.recycler.refreshi.OnRefreshListener;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBaseRecyclerPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Online channel picker of "扫码付": the Alipay channels (Jinfu/choose_way_alipay) then the WeChat
 * ones (Jinfu/choose_way_weixin) for the amount given by setJinFuData. Tapping one opens
 * JinFuPayCodeActivity on that channel's collection QR code ("onlineAli" / "onlineWec").
 */
public class PayQrSelectFragment extends DyBaseRecyclerPager {

    private String dataUid;
    /**
     * Amount string from setJinFuData; it is read by the title bar and put into the intent, so it
     * stays null if the host never calls setJinFuData.
     */
    private String dataMoney;
    private SelectWayLineAdapter mAdapter;
    /**
     * listData is what the adapter shows; the two lists below each hold one kind's last good
     * reply, so one kind's reply never wipes out the other kind's rows.
     */
    private List<JinFuBean> listData = new ArrayList<>();
    private List<JinFuBean> listAli = new ArrayList<>();
    private List<JinFuBean> listWec = new ArrayList<>();

    /**
     * Lives in the custom title layout, not in the list; it is null until titleBarSet runs.
     */
    TextView tvTransMoney;

    @Override
    protected View titleBarSet() {
        View title = LayoutInflater.from(mContext).inflate(R.layout.fragment_select_style, null);
        DyTitleText titleText = (DyTitleText) title.findViewById(R.id.title_bar);
        titleText.setTitleBgColor(R.drawable.blue_high_low_bg, true);
        titleText.setTxtTitleName("选择通道");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                if (btv.getId() == R.id.title_bar_back) {
                    if (pageClickListener != null) {
                        pageClickListener.operate(0, "选择通道");
                    }
                }
            }
        });
        tvTransMoney = (TextView) title.findViewById(R.id.tv_trans_money);
        // Shows any amount stored by an earlier setJinFuData call.
        tvTransMoney.setText(dataMoney);
        return title;
    }

    /**
     * May come before the title bar is built; the amount is then shown when it is.
     */
    public void setJinFuData(String money) {
        dataMoney = money;
        if (tvTransMoney != null) {
            tvTransMoney.setText(money);
        }
    }

    @Override
    protected View headView(ViewGroup container) {
        return null;
    }

    @Override
    protected void recyclerSet(IRecyclerView bRecycler) {
        // A grid with a span count of 1 lays the channels out as a single column.
        bRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        bRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                initDataNetWay();
            }
        });
        mAdapter = new SelectWayLineAdapter(mContext, listData);
        mAdapter.setOnViewClickedListener(new OnViewClickedListener() {
            @Override
            public void onViewClicked(int position, View view) {
                // The position indexes listData, the same list the adapter was built on.
                JinFuBean bean = listData.get(position);
                if (TextUtils.isEmpty(bean.getId())) {
                    ToastUtils.showToast(mContext, "信息丢失了！请稍后");
                    return;
                }
                Intent intent = new Intent(mContext, JinFuPayCodeActivity.class);
                // Any tag other than "wec" maps to "onlineAli"; rows from the WeChat request carry
                // "wec" and all others carry "ali".
                intent.putExtra("tab", TextUtils.equals("wec", bean.getTag()) ? "onlineWec" : "onlineAli");
                intent.putExtra("money", dataMoney);
                intent.putExtra("tdId", bean.getId());
                startActivity(intent);
            }
        });
        super.recyclerSetAnim(mAdapter, false);
        // both lists come whole in one request each
        bRecycler.setLoadMoreEnabled(false);
        bRecycler.setRefreshEnabled(true);
    }

    @Override
    protected void fromNetGetData() {
        dataUid = SharePreferenceUtil.getInstance(getActivity()).getString("uId");
        // Coming back to the page keeps the channels already shown.
        if (listData.isEmpty()) {
            // dataUid is read again just above on every load, but the requests only go out for an
            // empty page; a pull-to-refresh reloads even when rows are already shown.
            initDataNetWay();
        }
    }

    private void initDataNetWay() {
        // Without a stored uId neither request is sent, and the list stays as it is.
        if (TextUtils.isEmpty(dataUid)) {
            return;
        }
        initDataNetWay("Jinfu/choose_way_alipay", "ali", listAli);
        initDataNetWay("Jinfu/choose_way_weixin", "wec", listWec);
    }

    /**
     * Fills into one kind's list from the reply's "content" rows, tagged tag; the shown list is
     * then Alipay's rows followed by WeChat's, whichever reply comes first.
     */
    private void initDataNetWay(String action, final String tag, final List<JinFuBean> into) {
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", dataUid);
        DyXUtilsUtil.getInstance(getActivity()).setLog(false).requestPost(ConstantUtil.host + action, params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                // A reply whose rtnMsg is not "1" leaves both kinds' lists and the shown list
                // untouched.
                if (!TextUtils.equals("1", rtnMsg)) {
                    return;
                }
                try {
                    JSONArray ary = new JSONObject(result).getJSONArray("content");
                    // This list is cleared only after "content" has been read as an array, so a
                    // reply without that array keeps this kind's earlier rows.
                    into.clear();
                    for (int i = 0; i < ary.length(); i++) {
                        JSONObject iObj = ary.getJSONObject(i);
                        JinFuBean iBean = new JinFuBean();
                        iBean.setTag(tag);
                        // getString throws when a key is missing, which ends the loop; the rows
                        // added before that point stay in the list.
                        iBean.setId(iObj.getString("id"));
                        iBean.setCard_name(iObj.getString("card_name"));
                        iBean.setCard_edu(iObj.getString("card_edu"));
                        iBean.setCard_tishi(iObj.getString("card_tishi"));
                        iBean.setPayment_jiesuan(iObj.getString("payment_jiesuan"));
                        iBean.setCard_code(iObj.getString("card_code"));
                        iBean.setCard_biaoshi(iObj.getString("card_biaoshi"));
                        // The rate is read with optString, so a missing card_rate gives "" instead
                        // of ending the loop.
                        iBean.setFeilv(iObj.optString("card_rate"));
                        into.add(iBean);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                }
                // This also runs after the catch, so the shown list is rebuilt from both kinds'
                // current lists even after a parse error.
                listData.clear();
                listData.addAll(listAli);
                listData.addAll(listWec);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLoadState(int state, String strError) {
                // The loading view is hidden first and then shown again only for state 1.
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                } else {
                    // a pull-to-refresh ends with the reply
                    mRecycler.setRefreshing(false);
                    // Only states 3 and 4 show the error text as a toast.
                    if (state == 4 || state == 3) {
                        ToastUtils.showToast(mContext, strError);
                    }
                }
            }
        });
    }
}
