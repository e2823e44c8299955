/*
 * Builds the search-hint page: a list of past searches stored in shared preferences under
 * "searchHis", and a wrapping row of hot store names fetched from "Seach/seachlog". fromNetGetData
 * reloads history on every call but fetches hot names only while listHot is empty. Taps on a
 * history row or a hot tag go to the listener set by setSelectListener, with type 1 and the tapped
 * text; with no listener set, taps do nothing. The loaders use the views found in
 * onCreateViewContent, so it must run before them.
 */
package com.jalbenor.happybuy.mall.pager;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.mall.adapter.SearchHistoryAdapter;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.OnAdapterListener;
import com.jalbenor.happybuy.view.AutoNextLineLinearlayout;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.util.ToastUtils;

import dy.android.base.DyBasePager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchHintFragment extends DyBasePager {
    /**
     * Each map holds "store_name" and "store_id"; a map's index here is the tag on its hot-tag
     * view.
     */
    private List<Map<String, String>> listHot = new ArrayList<>();
    /**
     * Shared with SearchHistoryAdapter and refilled in place by initDataHistory.
     */
    private List<String> listHistory = new ArrayList<>();
    AutoNextLineLinearlayout mFlowLayout;
    private SearchHistoryAdapter mAdapter1;
    private View historyView;
    private View historyClear;

    private boolean isDelete;

    @Override
    protected int onCreateViewId() {
        return R.layout.mall_search_hint;
    }

    @Override
    protected void onCreateViewContent(View view) {
        mFlowLayout = (AutoNextLineLinearlayout) view.findViewById(R.id.auto_ll);

        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.search_recycler);
        // A span count of 1 shows the history as a single column.
        recycler.setLayoutManager(new GridLayoutManager(mContext,1));

        mAdapter1 = new SearchHistoryAdapter(mContext, listHistory);

        recycler.setAdapter(mAdapter1);

        historyView = view.findViewById(R.id.search_his);
        historyClear = view.findViewById(R.id.search_his_clear);
        // Clearing hides the section and stores null under "searchHis"; listHistory itself keeps
        // its entries until it is next reloaded.
        historyClear.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                historyView.setVisibility(View.GONE);
                SharePreferenceUtil.getInstance(mContext).setListInfo((List<String>) null, "searchHis");
            }
        });

        // The view tag is read as the row index, and the text is taken from listHistory at that
        // index rather than from the content argument.
        mAdapter1.setOnAdapterClick(new OnAdapterListener() {
            @Override public void click(View v, int type, String content) {
                if (selectListener != null) {
                    int pi = (int) v.getTag();
                    selectListener.click(v, 1, listHistory.get(pi));
                }
            }
        });
    }


    @Override
    protected void fromNetGetData() {
        // History is read again on every data pass, but hot names are requested only if none are
        // loaded yet, so a reply with zero items causes a new request next time.
        isDelete = false;
        initDataHistory();

        if (listHot.isEmpty()) {
            initDataKeywords();
        }
    }


    /**
     * Replaces listHistory with the stored list and shows the section only when that list is
     * non-empty; if it is empty the old entries stay in listHistory but the section is hidden.
     */
    public void initDataHistory() {
        try {
            List<String> historyList = SharePreferenceUtil.getInstance(mContext).getListInfo("searchHis");
            if (historyList != null && historyList.size() > 0) {
                historyView.setVisibility(View.VISIBLE);
                listHistory.clear();
                listHistory.addAll(historyList);
                mAdapter1.notifyDataSetChanged();
            } else {
                historyView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ToastUtils.showToast(mContext, "---");
        }
    }

    /**
     * May be null; both click paths check it before forwarding.
     */
    OnAdapterListener selectListener;
    public void setSelectListener(OnAdapterListener selectListener) {
        this.selectListener = selectListener;
    }


    private void initDataKeywords() {
        Map<String, Object> requestParams = new HashMap<>();

        // The request is posted with no parameters.
        DyXUtilsUtil.getInstance(getActivity()).setLog(false).requestPost(ConstantUtil.host + "Seach/seachlog", requestParams, new DyXUtilsListener() {
            @Override
            public void onSuccess(String content, String code) {
                try {
                    if (TextUtils.equals("1", code)) {
                        setDataHotKeyword(content);
                    } else {
                        ToastUtils.showToast(mContext, content);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadState(int type, String content) {
                showViewLoading(false);
                // Type 1 shows the loading indicator; types 4 and 5 show the returned text as a
                // toast.
                if (type == 1) {
                    showViewLoading(true);
                } else if (type == 4 || type == 5) {
                    ToastUtils.showToast(mContext, content);
                }
            }
        });
    }

    /**
     * listHot is cleared first; if parsing stops partway, the names parsed so far are kept and the
     * tags are still rebuilt from them.
     */
    private void setDataHotKeyword(String content) {
        listHot.clear();
        try {
            JSONObject json = new JSONObject(content);

            JSONArray data = json.getJSONArray("info");

            for (int i = 0; i < data.length(); i++) {
                Map<String, String> ss = new HashMap<>();
                // store_name becomes the tag text; store_id is stored, but a tap forwards only the
                // name.
                String hotStr = data.getJSONObject(i).getString( "store_name");
                ss.put("store_name", hotStr);
                ss.put("store_id", data.getJSONObject(i).getString("store_id"));

                listHot.add(ss);
            }
        } catch (Exception e) {
        }

        fromDataHotKey();
    }

    private void fromDataHotKey() {
        // All old tags are removed first so repeated calls do not duplicate them.
        mFlowLayout.removeAllViews();
        for (int i = 0; i < listHot.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.mall_item_seach_key, null);
            TextView tv = (TextView) view.findViewById(R.id.tv_content);
            tv.setText(listHot.get(i).get("store_name"));
            // The tag is the index into listHot that the click handler reads back.
            tv.setTag(i);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (v.getTag() != null) {
                        try {
                            if (selectListener != null) {
                                int pip = (int) v.getTag();

                                selectListener.click(v, 1, listHot.get(pip).get("store_name"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            mFlowLayout.addView(view);
        }
    }
}
