/*
 * Shows a form for binding a bank card to the member whose id is stored under "uId" in shared
 * preferences. fromNetGetData loads the member's name, ID card number and the selectable bank list
 * with a GET to Bank/add. Picking a bank in the bottom dialog writes its name into etBankName and
 * its id into that view's tag. The bind button checks the inputs, asks for confirmation, then
 * POSTs the card to the same Bank/add path and finishes the activity on success. initDialog must
 * run before the list loads, since the response handler refreshes the adapter it creates.
 */
package com.jalbenor.happybuy.jinfu.pager;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.jinfu.bean.BankCardBean;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.OnAdapterListener;
import com.jalbenor.happybuy.view.WinConfirmDialog;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.util.StringCheckUtil;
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
 * 绑定银行卡
 */
public class BackAddFragment extends DyBasePager {

    /**
     * Views filled in by ButterKnife.bind in onCreateViewContent and set back to null by
     * ButterKnife.unbind in onDestroyView.
     */
    @Bind(R.id.txt_desc1)
    TextView txtDesc1;
    @Bind(R.id.et_real_name)
    EditText etRealName;
    @Bind(R.id.et_person_id)
    EditText etPersonId;
    @Bind(R.id.et_bank_name)
    TextView etBankName;
    @Bind(R.id.et_card_nun)
    EditText etCardNun;
    @Bind(R.id.tv_saomiao)
    TextView tvSaomiao;
    @Bind(R.id.et_yuliu_phone)
    EditText etYuliuPhone;
    @Bind(R.id.tv_bond)
    TextView tvBond;
    /**
     * Banks shown in the picker dialog. The adapter reads this list directly, so every change must
     * be followed by notifyDataSetChanged, and while it is empty fromNetGetData fetches again.
     */
    private List<BankCardBean> lvBank = new ArrayList<>();
    /**
     * Member id read from shared preferences in fromNetGetData. The load request is skipped when
     * it is empty, and the submit toasts instead.
     */
    private String dataUid;
    /**
     * Name of the last bank picked in the dialog, also shown in etBankName.
     */
    private String selectGrade;


    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.blue_high_low_bg, true);
        titleText.setTxtTitleName("绑定银行卡");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                switch (btv.getId()) {
                    case R.id.title_bar_back:
                        // The back arrow reports to the host through pageClickListener; with no
                        // listener set, the tap does nothing.
                        if (null != pageClickListener) {
                            pageClickListener.operate(0, "绑定银行卡");
                        }
                        break;
                }
            }
        });
        return titleText;
    }

    @Override
    protected int onCreateViewId() {
        // Builds the bank picker here, before views are bound, so gradeDialog and adapter exist
        // before any click or network response can use them.
        initDialog();

        return R.layout.fragment_bond_card;
    }

    @Override
    protected void onCreateViewContent(View view) {
        ButterKnife.bind(this, view);

    }

    @Override
    protected void fromNetGetData() {
        // The id is re-read on every call, but the request is sent only while lvBank is still
        // empty, so a response with an empty bank_list leaves the next call to fetch again.
        dataUid = SharePreferenceUtil.getInstance(getActivity()).getString("uId");
        if (lvBank.isEmpty()) {
            initDataNet();

        }
    }

    @Override
    public void onDestroyView() {
        // The picker is dismissed before the view goes away so it is not left showing over a
        // destroyed view; unbind afterwards clears the view fields.
        if (gradeDialog != null && gradeDialog.isShowing()) {
            gradeDialog.dismiss();
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.et_bank_name, R.id.tv_bond, R.id.tv_saomiao})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_bank_name:
                // Showing the picker is the only way to choose a bank; its item click sets the id
                // that the bind check reads from etBankName's tag.
                if (gradeDialog != null) {
                    gradeDialog.show();
                }
                break;

            case R.id.tv_saomiao:

                break;
            case R.id.tv_bond:

                // Checks run in the order card number, bank, phone, phone format, card format, and
                // the first failure toasts and stops. For example, an empty card number is
                // reported even when no bank has been chosen either.
                if (TextUtils.isEmpty(etCardNun.getText().toString())) {
                    ToastUtils.showToast(mContext, "请输入银行卡号");

                    return;
                }
                // The tag is set only by the picker's item click, so null here means no bank was
                // picked from the list.
                if (etBankName.getTag() == null) {
                    ToastUtils.showToast(mContext, "请选择银行");

                    return;
                }

                if (TextUtils.isEmpty(etBankName.getTag().toString())) {
                    ToastUtils.showToast(mContext, "请选择银行");

                    return;
                }

                if (TextUtils.isEmpty(etYuliuPhone.getText().toString())) {
                    ToastUtils.showToast(mContext, "请输入银行卡手机号码");

                    return;
                }
                if (!StringCheckUtil.isMobileNO(etYuliuPhone.getText().toString())) {
                    ToastUtils.showToast(mContext, "手机号码有误！请核对");

                    return;
                }

                if (!StringCheckUtil.checkBankCard(etCardNun.getText().toString())) {
                    ToastUtils.showToast(mContext, "银行卡号有误！请核对");

                    return;
                }
                // Submission happens only from the confirm callback, and the callback's arguments
                // are ignored.
                WinConfirmDialog win = new WinConfirmDialog(mContext, "确定提交吗");
                win.setOnOperateListener(new OnAdapterListener() {
                    @Override
                    public void click(View v, int y, String b) {
                        initDataNetSubmit();//绑定
                    }
                });
                win.show();
                break;
        }
    }

    /**
     * 初始化数据
     */
    private void initDataNet() {
        // With no member id nothing is requested and the form stays empty.
        if (!TextUtils.isEmpty(dataUid)) {
            Map<String, Object> params = new HashMap<>();
            params.put("member_id", dataUid);
            // Same Bank/add path as the submit, but sent as a GET with only member_id and with
            // logging turned off.
            DyXUtilsUtil.getInstance(getActivity()).setLog(false).requestGet(ConstantUtil.host + "Bank/add", params, new DyXUtilsListener() {
                @Override
                public void onSuccess(String result, String rtnMsg) {
                    JSONObject objR = null;

                    try {
                        // An rtnMsg of "1" means result is a JSON body; any other value treats
                        // result as a message to toast. A body that fails to parse is logged and
                        // ends the handler, leaving the form untouched.
                        if (TextUtils.equals("1", rtnMsg)) {
                            objR = new JSONObject(result);  //创建JSON对象
                        } else {
                            ToastUtils.showToast(mContext, result);

                            return;
                        }
                    } catch (Exception e) {
                        Log.i("sun", "异常==" + e);

                        return;
                    }

                    //获取用户信息
                    try {
                        // User info and the bank list sit in separate try blocks, so a missing or
                        // malformed minfo still lets bank_list load, and the reverse; each failure
                        // is dropped silently.
                        JSONObject objUser = objR.getJSONObject("minfo");
                        String name = objUser.getString("real_name");
                        txtDesc1.setText("*请绑定" + name + "名下的银行卡");
                        // An empty real_name leaves the field editable for the user to fill;
                        // otherwise the server's name is shown and locked.
                        if (TextUtils.isEmpty(name)) {
                            etRealName.setEnabled(true);
                        } else {
                            etRealName.setText(name);
                            etRealName.setEnabled(false);
                        }
                        String strIdCard = objUser.getString("id_card");
                        etPersonId.setText(strIdCard);
                    } catch (Exception e) {
                    }

                    //获取银行列表
                    try {
                        JSONArray ary = objR.getJSONArray("bank_list");
                        // A non-empty bank_list replaces lvBank's contents and refreshes the
                        // picker. An empty one leaves lvBank as it was and calls showEmptyView.
                        if (ary.length() > 0) {
                            lvBank.clear();
                            for (int i = 0; i < ary.length(); i++) {
                                JSONObject iObj = ary.getJSONObject(i);
                                BankCardBean model = new BankCardBean();
                                model.setId(iObj.getString("id"));
                                model.setBank_name(iObj.getString("bank_name"));
                                lvBank.add(model);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            showEmptyView(false);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onLoadState(int state, String strError) {
                    // The loading view is hidden on every state change and shown again only for
                    // state 1; states 3 and 4 toast strError.
                    showViewLoading(false);
                    if (state == 1) {
                        showViewLoading(true);
                    } else if ((state == 4) || (state == 3)) {
                        ToastUtils.showToast(mContext, strError);
                    }
                }
            });
        }
    }

    /**
     * 绑定
     */
    private void initDataNetSubmit() {
        // bank_id comes from the tag set by the picker, and onClick has already checked that it is
        // non-empty before showing the confirm dialog.
        if (TextUtils.isEmpty(dataUid)) {
            ToastUtils.showToast(mContext, "用户信息丢失");

            return;
        }
        // Only member_id, card number, bank id and phone are posted; the name and ID number fields
        // are not sent.
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", dataUid);
        params.put("bank_num", etCardNun.getText().toString());
        params.put("bank_id", etBankName.getTag().toString());
        params.put("bank_phone", etYuliuPhone.getText().toString());
        DyXUtilsUtil.getInstance(getActivity()).setLog(false).requestPost(ConstantUtil.host + "Bank/add", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                JSONObject objR = null;

                try {
                    // When rtnMsg is "1", the server's message is toasted and the hosting activity
                    // finished. Any other rtnMsg, or a parse failure, toasts the raw result and
                    // keeps the form open.
                    if (TextUtils.equals("1", rtnMsg)) {
                        objR = new JSONObject(result);  //创建JSON对象
                        String strMsg = objR.getString("message");
                        ToastUtils.showToast(mContext, strMsg);
                        getActivity().finish();
                    } else {
                        ToastUtils.showToast(mContext, result);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);

                    ToastUtils.showToast(mContext, result);
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                } else if ((state == 4) || (state == 3)) {
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }

    private MyAdapter adapter;
    private View grade;
    private ListView lvGrade;
    private Dialog gradeDialog;

    /**
     * Inflates the list layout, hooks MyAdapter over lvBank and builds a bottom-anchored dialog
     * that a tap outside does not close; picking an item dismisses it.
     */
    private void initDialog() {
        grade = LayoutInflater.from(getActivity()).inflate(
                R.layout.listvew_dialog, null);
        lvGrade = (ListView) grade.findViewById(R.id.lv_grade);
        adapter = new MyAdapter();
        lvGrade.setAdapter(adapter);
        lvGrade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes lvBank directly, the same list that getCount and getView use.
                selectGrade = lvBank.get(position).getBank_name();
                etBankName.setText(selectGrade);
                etBankName.setTag(lvBank.get(position).getId());
                gradeDialog.dismiss();
            }
        });
        gradeDialog = new Dialog(getActivity(), R.style.setpicture_dailog_style);
        gradeDialog.setContentView(grade);
        gradeDialog.setCanceledOnTouchOutside(false);
        // The content fills the screen width and half its height; a 1080×1920 display, for
        // example, gives 1080×960 pixels, and the integer division drops any odd pixel.
        ViewGroup.LayoutParams layoutParams = grade.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels / 2;
        grade.setLayoutParams(layoutParams);
        gradeDialog.getWindow().setGravity(Gravity.BOTTOM);
        gradeDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }

    /**
     * Feeds lvBank to the picker list and reuses rows through a ViewHolder stored in each row's
     * tag. The item click reads lvBank itself rather than going through getItem or getItemId.
     */
    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return lvBank.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when no recycled view is offered; a recycled row keeps
            // its holder in the tag, so only the text is reset.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_grade, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String text = lvBank.get(position).getBank_name();
            holder.tvGrade.setText(text);
            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.tv_grade)
            TextView tvGrade;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
