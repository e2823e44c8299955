/*
 * Lets the user pick a city in two steps within one list: first the provinces, then the cities of
 * the tapped province. The province field records which step is shown. initArea fetches a level
 * and, only on success, replaces the rows and sets province, so a failed request leaves the
 * previous step in place. Back from the city step reloads the provinces, and back from the
 * province step goes to the host. Tapping a city ends the activity with the city's name as its
 * result.
 */
package com.jalbenor.happybuy.homeguide.pager.haipeitao;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.guidadapter.HaiMarketConditionAdapter;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.homeguide.model.LocateState;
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
 * 地区选择: province, then city, from the Address/get_address cascade. The picked city goes back
 * to the opener as extra "picked_city" with result LocateState.SUCCESS.
 */
public class SelectAddressFragment extends DyBasePager {

    private TextView tvCurrent;
    private List<AllModel> list = new ArrayList<>();
    private HaiMarketConditionAdapter adapter;
    /**
     * The province whose cities are shown; null while the provinces are shown.
     */
    private AllModel province;

    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("地区选择");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                // Only the back icon is handled.
                if (btv.getId() != R.id.title_bar_back) {
                    return;
                }
                if (province != null) {
                    // Passing null reloads the province level instead of leaving the page.
                    initArea(null);
                } else if (pageClickListener != null) {
                    pageClickListener.operate(0, "地区选择");
                }
            }
        });
        return titleText;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_select_address;
    }

    @Override
    protected void onCreateViewContent(View view) {
        tvCurrent = (TextView) view.findViewById(R.id.tv_current);
        ListView lvArea = (ListView) view.findViewById(R.id.lv_area);
        adapter = new HaiMarketConditionAdapter(mContext, list);
        lvArea.setAdapter(adapter);
        lvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                AllModel model = list.get(position);
                if (province == null) {
                    // A tapped province loads its cities. province changes only when that reply
                    // succeeds, so a second tap made before then still counts as a province tap.
                    initArea(model);
                } else {
                    Intent data = new Intent();
                    data.putExtra("picked_city", model.name);
                    // The result code LocateState.SUCCESS and the extra picked_city carry the name
                    // back to the activity that opened this one for a result.
                    getActivity().setResult(LocateState.SUCCESS, data);
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    protected void fromNetGetData() {
        // Loads only while the list is empty, so the rows already shown are kept on repeat calls.
        // province is normally null at this point, which loads the provinces.
        if (list.isEmpty()) {
            initArea(province);
        }
    }

    /**
     * Loads the provinces (parent null) or the cities of parent.
     */
    private void initArea(final AllModel parent) {
        // The heading changes at once, before the reply arrives. If the request then fails, it
        // names the new level while the old rows stay.
        tvCurrent.setText(parent == null ? "请选择省份" : "当前：" + parent.name + "，请选择城市");
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        if (parent != null) {
            // area_id is sent only for the city level; without it, the provinces are requested.
            params.put("area_id", parent.id);
        }
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Address/get_address", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    if (TextUtils.equals("1", rtnMsg)) {
                        list.clear();
                        JSONArray js = new JSONObject(result).getJSONArray("area");
                        for (int i = 0; i < js.length(); i++) {
                            JSONObject bean = js.getJSONObject(i);
                            // area_name and area_id fill each row. The id is what a later initArea
                            // sends back as area_id.
                            list.add(new AllModel(bean.getString("area_name"), bean.getString("area_id"), null, false, null));
                        }
                        // Set only after the rows have been replaced, which keeps province and the
                        // visible level in step.
                        province = parent;
                        adapter.notifyDataSetChanged();
                    } else {
                        // When rtnMsg is not "1", the raw result is toasted and the rows and level
                        // stay unchanged.
                        ToastUtils.showToast(mContext, result);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                // The loading view is cleared on every state and shown again only for state 1.
                // States 3 and 4 toast strError.
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }
}
