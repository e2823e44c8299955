/*
 * Shows the goods of one order in a grid so the user can write a review per item and submit them
 * together. Loading sends a GET to Order/evaluate with the stored member id and the order id given
 * to setId, and appends one AllModel per returned goods entry to list, which the adapter renders.
 * Each row's EditText carries its current position as a tag, and a watcher copies typed text into
 * that position's model. The button collects the non-empty comments into one string and POSTs it
 * to the same endpoint, and a success closes the hosting activity.
 */
package com.jalbenor.happybuy.account.order;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.galdetra.applib.util.ToastUtils;
import com.jalbenor.happybuy.view.MyGirdView;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBasePager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PingJiaFragment extends DyBasePager {

    @Bind(R.id.mgv_pingjia)
    MyGirdView mgvPingjia;
    private MyAdapter adapter;
    @Bind(R.id.tv_button)
    TextView tvButton;
    /**
     * Shared by the loader (appends), the adapter (reads), the text watcher (writes pinglun) and
     * onClick (reads); the loader never clears it first.
     */
    private List<AllModel> list = new ArrayList<>();
    /**
     * Sent as the "order" parameter in both requests, so setId has to be called before data is
     * loaded; until then it is null.
     */
    private String id;

    public void setId(String s) {
        id = s;
    }

    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("评价订单");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                // Only the back icon is handled, and it is forwarded only when a page listener has
                // been set.
                if (btv.getId() == R.id.title_bar_back) {
                    if (pageClickListener != null) {
                        pageClickListener.operate(0, "评价订单");
                    }
                }

            }
        });
        return titleText;
    }


    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_ping_jia;
    }

    @Override
    protected void onCreateViewContent(View view) {
        // Binding must come first because initAdapter dereferences mgvPingjia, which stays null
        // until bind runs.
        ButterKnife.bind(this, view);
        initAdapter();
    }

    @Override
    protected void fromNetGetData() {
        initData();
    }

    private void initAdapter() {
        adapter = new PingJiaFragment.MyAdapter();
        mgvPingjia.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls the bound views so the fragment does not keep the destroyed
        // layout.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.tv_button)
    public void onClick() {
        // Entries are "goodsId,comment", joined by "|"
        String ss="";
        // Example: ids 12, 15, 20 with comments "good", empty, "ok" give "12,good|20,ok"; the
        // separator is added only once ss already has an entry, and items with a null or empty
        // comment are skipped.
        for (int i = 0; i < list.size(); i++) {
            AllModel model = list.get(i);
            if (!TextUtils.isEmpty(model.pinglun)) {
                if (TextUtils.isEmpty(ss)) {
                    ss = model.id + "," + model.pinglun;

                } else {
                    ss = ss + "|" + model.id + "," + model.pinglun;
                }

            }
            Log.i("sun", "评论==" + i + "===" + model.pinglun);
        }
        // When every comment is empty nothing is sent and the user is asked to enter a review.
        if (TextUtils.isEmpty(ss)) {
            ToastUtils.showToast(mContext,"请输入评价内容");
        } else {
            postPingjia(ss);
        }
    }

    private void initData() {
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        // The member id is read from shared preferences under "uId"; the same lookup is repeated
        // in postPingjia.
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("order", id);
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestGet(ConstantUtil.host + "Order/evaluate", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    Log.i("sun", "订单==" + result);
                    // Only rtnMsg "1" is parsed; any goods entry missing one of these keys makes
                    // getString throw, which lands in the catch and shows the fixed error toast,
                    // leaving earlier entries already added to list.
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object = new JSONObject(result);
                        JSONArray js = object.getJSONArray("goods_list");
                        for (int j = 0; j < js.length(); j++) {
                            JSONObject bean = js.getJSONObject(j);
                            AllModel model = new AllModel();
                            model.name = bean.getString("goods_name");
                            model.id = bean.getString("goods_id");
                            model.num = bean.getString("goods_num");
                            model.path = bean.getString("goods_image_url");
                            model.price = bean.getString("goods_price");

                            // New models have no pinglun yet; the row watcher fills it as the user
                            // types.
                            list.add(model);
                        }

                        adapter.notifyDataSetChanged();
                    } else {
                        // Any other rtnMsg shows the empty view and toasts the raw result.
                        showEmptyView(true, "暂无相关数据");
                        ToastUtils.showToast(mContext, result);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                // Loading is hidden first, then shown again only for state 1; states 3 and 4 toast
                // strError, and any other state just leaves loading hidden.
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4) {
                    ToastUtils.showToast(mContext, strError);
                } else if (state == 3) {
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }

    private void postPingjia(String string) {
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        // The joined "goodsId,comment|..." string built by onClick.
        params.put("evaluate", string);
        params.put("order", id);
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Order/evaluate", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    Log.i("sun", "订单==" + result);
                    // On success the server's "message" field is toasted and the activity closes;
                    // a non-"1" rtnMsg keeps the page open and toasts the raw result.
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object = new JSONObject(result);

                        ToastUtils.showToast(mContext, object.getString("message"));

                        getActivity().finish();
                    } else {

                        ToastUtils.showToast(mContext, result);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                // Same state handling as the GET request.
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4) {
                    ToastUtils.showToast(mContext, strError);
                } else if (state == 3) {
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }

    /**
     * Reads list directly through the fragment's outer instance, so notifyDataSetChanged after
     * list changes is what refreshes the grid.
     */
    public class MyAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * A new row gets one watcher for its lifetime; a recycled row keeps that watcher and only
         * its position tag and text change.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_pingjia, null);
                vh = new ViewHolder(convertView);
                // The tag is set before the watcher is attached, so the watcher always finds a
                // position.
                vh.etPingjia.setTag(position);
                vh.etPingjia.addTextChangedListener(new PingJiaFragment.MyTextChangeListener(vh));
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();

                // The tag must change before setText, because setText fires afterTextChanged,
                // which writes into list at the tagged position; in the other order a row moved
                // from position 2 to 7 would overwrite item 2's comment with item 7's text.
                vh.etPingjia.setTag(position);
                // A model with no comment has a null pinglun, which clears the field; the watcher
                // then stores an empty string for that item.
                vh.etPingjia.setText(list.get(position).pinglun);
            }

            AllModel model = list.get(position);
            vh.tvName.setText(model.name);
            vh.tvShuliang.setText(model.num);
            vh.tvJifen.setText(model.price);
            // An empty path clears the image, so a reused view does not keep the previous one.
            if (!TextUtils.isEmpty(model.path)) {
                Glide.with(mContext).load(model.path).into(vh.ivPic);
            } else {
                Glide.with(mContext).load((String) null).into(vh.ivPic);
            }
            return convertView;
        }

        /**
         * Fields are filled by the constructor's bind; tvLeixing and llXinghao are bound but
         * getView does not set them.
         */
        class ViewHolder {
            @Bind(R.id.iv_pic)
            ImageView ivPic;
            @Bind(R.id.tv_name)
            TextView tvName;
            @Bind(R.id.tv_leixing)
            TextView tvLeixing;
            @Bind(R.id.tv_shuliang)
            TextView tvShuliang;
            @Bind(R.id.ll_xinghao)
            LinearLayout llXinghao;
            @Bind(R.id.tv_jifen)
            TextView tvJifen;
            @Bind(R.id.et_pingjia)
            EditText etPingjia;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Tied to a holder rather than a position, so one watcher follows its recycled row and
     * resolves the item from the tag on each change.
     */
    private class MyTextChangeListener implements TextWatcher {
        private final PingJiaFragment.MyAdapter.ViewHolder holder;

        public MyTextChangeListener(PingJiaFragment.MyAdapter.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            // The EditText's tag holds the position of the item it currently shows
            int position = (int) holder.etPingjia.getTag();
            AllModel model = list.get(position);
            // Each change replaces the whole comment with the field's full current text, so the
            // model always matches what the row shows.
            model.pinglun = s.toString();


        }
    }
}
