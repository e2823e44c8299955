/*
 * Runs a real-name verification form whose layout depends on a status string that the host sets
 * before the view is built. initStatus uses that status to show the form, one of two panels, or a
 * read-only form that initNetData fills from the server. Three bottom dialogs built in initDialog
 * supply the card type, bank and join choice, and fromNetGetData loads the bank list into the bank
 * dialog. Each of four picture slots is picked through winSelectPic, comes back in
 * onActivityResult, and is previewed and uploaded by postPic, which keeps the server's reply in
 * map under that slot's key. Submitting runs checkCondition, which copies every input into fields
 * and stops at the first gap; postRealName then sends the values and closes the activity on
 * success.
 */
package com.jalbenor.happybuy.account.myselfcentre;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.OnDyClickListener;
import com.galdetra.applib.util.PhoneCameraUtil;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.util.StringCheckUtil;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;
import com.galdetra.applib.widget.WinCameraDialog;

import dy.android.base.DyBasePager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 真名认证
 */
public class RealNameFragment extends DyBasePager {
    @Bind(R.id.ll_shenghe_ing)
    LinearLayout llShengheIng;
    @Bind(R.id.tv_re_post)
    TextView tvRePost;
    @Bind(R.id.ll_shenghe_no)
    LinearLayout llShengheNo;
    @Bind(R.id.et_real_name)
    EditText etRealName;
    @Bind(R.id.et_real_qq)
    EditText etRealQq;
    @Bind(R.id.et_zhengjian_type)
    EditText etZhengjianType;
    @Bind(R.id.rl_zhengjian_type)
    RelativeLayout rlZhengjianType;
    @Bind(R.id.et_zhengjian_num)
    EditText etZhengjianNum;
    @Bind(R.id.et_select_bank)
    EditText etSelectBank;
    @Bind(R.id.rl_select_bank)
    RelativeLayout rlSelectBank;
    @Bind(R.id.et_bank_sheng)
    EditText etBankSheng;
    @Bind(R.id.et_bank_shi)
    EditText etBankShi;
    @Bind(R.id.et_bank_qu)
    EditText etBankQu;
    @Bind(R.id.et_bank_address)
    EditText etBankAddress;
    @Bind(R.id.et_ownner_name)
    EditText etOwnnerName;
    @Bind(R.id.et_bank_number)
    EditText etBankNumber;
    @Bind(R.id.iv_person_card_zheng)
    ImageView ivPersonCardZheng;
    @Bind(R.id.ll_person_card_zheng)
    LinearLayout llPersonCardZheng;
    @Bind(R.id.iv_person_card_fan)
    ImageView ivPersonCardFan;
    @Bind(R.id.ll_person_card_fan)
    LinearLayout llPersonCardFan;
    @Bind(R.id.iv_hand_held_card)
    ImageView ivHandHeldCard;
    @Bind(R.id.ll_hand_held_card)
    LinearLayout llHandHeldCard;
    @Bind(R.id.iv_bank_card_zheng)
    ImageView ivBankCardZheng;
    @Bind(R.id.ll_bank_card_zheng)
    LinearLayout llBankCardZheng;
    @Bind(R.id.tv_button)
    TextView tvButton;
    @Bind(R.id.sc_ziliao)
    ScrollView scZiliao;
    @Bind(R.id.et_zhengjian_address)
    EditText etZhengjianAddress;
    @Bind(R.id.et_bank_phone)
    EditText etBankPhone;
    @Bind(R.id.et_join)
    EditText etJoin;
    @Bind(R.id.rl_join)
    RelativeLayout rlJoin;
    /**
     * grade, lvGrade, gradeDialog, lv and adapter together make up the card-type dialog. lv holds
     * the three fixed labels that initDialog adds.
     */
    private View grade;//证件类型
    private ListView lvGrade;
    private Dialog gradeDialog;//证件类型
    private List<AllModel> lv;
    private MyAdapter adapter;

    /**
     * These fields make up the bank dialog. lvStr starts empty and getBank fills it. hangYeAdapter
     * holds that same list by reference, so a notifyDataSetChanged is enough to show new entries.
     */
    private Dialog hangyeDialog;//开户行
    private MyAdapter hangYeAdapter;
    private View hangyeView;
    private ListView lvHangye;
    private List<AllModel> lvStr;

    /**
     * These fields make up the join-choice dialog. ltmianfei is created with the field, so it
     * already exists when initDialog adds its two entries.
     */
    private Dialog mianfeiDialog;//免费加入
    private View mianfeiView;
    private ListView lvmianfei;
    private MyAdapter mianfeiAdapter;
    private List<AllModel> ltmianfei = new ArrayList<>();

    /**
     * cameraUtil and alertPic are created on the first call to winSelectPic and reused after that.
     */
    private PhoneCameraUtil cameraUtil;//拍照
    private WinCameraDialog alertPic;
    /**
     * flag records the slot the next picture belongs to, numbered 1 to 4 for ll_person_card_zheng,
     * ll_person_card_fan, ll_hand_held_card and ll_bank_card_zheng. onActivityResult switches on
     * it.
     */
    private int flag;
    /**
     * result holds the message text of the latest successful upload reply, and it is read right
     * after postPic parses it.
     */
    private String result;
    /**
     * isLeixing and isBank track whether the card-type and bank dialogs are showing, so a tap on
     * the matching row either opens or closes the dialog. The item click handlers set them back to
     * false.
     */
    private boolean isLeixing = false;
    private boolean isBank = false;
    /**
     * status is compared as text. The values "0" to "3" each select a layout in initStatus, and
     * "3" also makes onClick ignore taps on the picture slots.
     */
    private String status;
    /**
     * map keeps postPic's reply for each slot under the keys "zheng", "fan", "handPerson" and
     * "bankZheng". checkCondition reads the same keys, so the two sets of strings must match.
     */
    private Map<String, String> map = new HashMap<>();
    private String ZhengjianType;
    private String bankName;
    /**
     * bankId is set only by picking an entry in the bank dialog, and postRealName sends it as
     * bank_id. The bank name text is only checked for being non-empty.
     */
    private String bankId;
    /**
     * This field and the strings after it are snapshots that checkCondition takes from the inputs
     * and from map, and postRealName then sends them. They keep old values until checkCondition
     * runs again.
     */
    private String sheng;
    private String shi;
    private String qu;
    private String bankaddress;
    private String cardOwnner;
    private String bankNum;
    private String phone;
    private String realname;
    private String qqNum;
    private String address;
    private String typeCard;
    private String cardNum;
    private String mianfeiJoin;
    private String mianfei;
    private String zheng;
    private String fan;
    private String handPerson;
    private String bankZheng;
    private String selectBank;

    /**
     * Call this before the view is created, because initStatus reads status only once, in
     * onCreateViewContent. A later call does not change the layout, but it does change which
     * picture taps onClick accepts.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The back button passes control to pageClickListener with operate code 0. When no listener is
     * set, the tap does nothing.
     */
    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("资料认证");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                if (btv.getId() == R.id.title_bar_back) {
                    if (pageClickListener != null)
                        pageClickListener.operate(0, "实名认证");
                }
            }
        });
        return titleText;
    }

    /**
     * Both lists are created before initDialog, because initDialog adds to lv and gives lvStr to
     * the bank adapter, and both steps would fail on a null list.
     */
    @Override
    protected int onCreateViewId() {
        lvStr = new ArrayList<>();
        lv = new ArrayList<>();
        initDialog();
        return R.layout.fragment_real_name;
    }


    @Override
    protected void onCreateViewContent(View view) {
        // Binding has to come before initStatus, which sets visibility on the bound views.
        ButterKnife.bind(this, view);
        initStatus();
    }

    /**
     * 做网络请求
     */
    @Override
    protected void fromNetGetData() {
        getBank();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife.unbind reaches the view binder's unbind, which nulls every @Bind field.
        ButterKnife.unbind(this);
    }

    /**
     * One handler serves the nine ids wired in the view binder and dispatches on the id of the
     * clicked view.
     */
    @OnClick({R.id.tv_button, R.id.tv_re_post, R.id.rl_zhengjian_type, R.id.rl_select_bank, R.id.rl_join, R.id.ll_person_card_zheng, R.id.ll_person_card_fan, R.id.ll_hand_held_card, R.id.ll_bank_card_zheng})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_button:
                // The form goes to the server only when every check passes. On failure,
                // checkCondition has already shown its own toast.
                if (checkCondition()) {
                    postRealName();
                }
                break;
            case R.id.tv_re_post:
                // Shows the form again with both panels hidden, which is the same layout as status
                // "0". status itself is not changed.
                llShengheIng.setVisibility(View.GONE);
                llShengheNo.setVisibility(View.GONE);
                scZiliao.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_zhengjian_type:
                // Flipping isLeixing decides between show and dismiss, so the flag must stay in
                // step with the dialog. The item click handler in initDialog sets it back to false
                // when it closes the dialog.
                isLeixing = !isLeixing;
                if (isLeixing) {
                    gradeDialog.show();
                } else {
                    gradeDialog.dismiss();
                }
                break;
            case R.id.rl_select_bank:
                isBank = !isBank;
                if (isBank) {
                    hangyeDialog.show();
                } else {
                    hangyeDialog.dismiss();
                }
                break;
            case R.id.rl_join:
                // This dialog has no toggle flag, unlike the other two. Its item click is what
                // dismisses it.
                mianfeiDialog.show();
                break;
            case R.id.ll_person_card_zheng:
                // With status "3" the form is read-only, so taps on the picture slots are ignored.
                // Any other status, including null, lets the user pick a picture.
                if (!TextUtils.equals("3", status)) {
                    // flag must be set before winSelectPic, because the picture arrives later in
                    // onActivityResult, which uses flag to choose the slot.
                    flag = 1;
                    winSelectPic();
                }

                break;
            case R.id.ll_person_card_fan:
                if (!TextUtils.equals("3", status)) {
                    flag = 2;
                    winSelectPic();
                }

                break;
            case R.id.ll_hand_held_card:
                if (!TextUtils.equals("3", status)) {
                    flag = 3;
                    winSelectPic();
                }

                break;
            case R.id.ll_bank_card_zheng:
                if (!TextUtils.equals("3", status)) {
                    flag = 4;
                    winSelectPic();
                }

                break;
        }
    }

    /**
     * Builds three dialogs from the same listvew_dialog layout. Each has a MyAdapter over its own
     * list and an item listener that writes the pick into an input field.
     */
    private void initDialog() {
        //证件类型
        grade = LayoutInflater.from(getActivity()).inflate(R.layout.listvew_dialog, null);
        lvGrade = (ListView) grade.findViewById(R.id.lv_grade);
        lv.add(new AllModel("港/澳/台证件", null, null, false, null));
        lv.add(new AllModel("二代身份证", null, null, false, null));
        // The last entry acts as cancel. Picking it closes the dialog without changing
        // etZhengjianType, although ZhengjianType still takes that label.
        lv.add(new AllModel("取消", null, null, false, null));
        adapter = new MyAdapter(lv);
        lvGrade.setAdapter(adapter);
        lvGrade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are read from lv by position, because MyAdapter.getItem returns null.
                AllModel model = lv.get(position);
                ZhengjianType = model.name;
                if (!TextUtils.equals("取消", ZhengjianType)) {
                    etZhengjianType.setText(ZhengjianType);
                }
                isLeixing = false;
                gradeDialog.dismiss();
            }
        });
        // setCanceledOnTouchOutside(false) keeps the dialog open when the user taps outside it. It
        // closes through a list pick or through the row toggle.
        gradeDialog = new Dialog(getActivity(), R.style.setpicture_dailog_style);
        gradeDialog.setContentView(grade);
        gradeDialog.setCanceledOnTouchOutside(false);
        // The layout params are read only after setContentView, because a view inflated with a
        // null parent has none until the window adds it. The width is then stretched to the full
        // screen width.
        ViewGroup.LayoutParams gradeLayoutParams = grade.getLayoutParams();
        gradeLayoutParams.width = getResources().getDisplayMetrics().widthPixels;
        grade.setLayoutParams(gradeLayoutParams);
        gradeDialog.getWindow().setGravity(Gravity.BOTTOM);
        gradeDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        //开户行

        hangyeView = LayoutInflater.from(getActivity()).inflate(R.layout.listvew_dialog, null);
        lvHangye = (ListView) hangyeView.findViewById(R.id.lv_grade);
        hangYeAdapter = new MyAdapter(lvStr);
        lvHangye.setAdapter(hangYeAdapter);
        lvHangye.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AllModel model = lvStr.get(position);
                selectBank = model.name;
                etSelectBank.setText(selectBank);
                // bankId comes from the model's id, which getBank filled from the id field of each
                // bank entry.
                bankId = model.id;
                isBank = false;
                hangyeDialog.dismiss();
            }
        });
        hangyeDialog = new Dialog(getActivity(), R.style.setpicture_dailog_style);
        hangyeDialog.setContentView(hangyeView);
        hangyeDialog.setCanceledOnTouchOutside(false);
        ViewGroup.LayoutParams hangyeLayoutParams = hangyeView.getLayoutParams();
        hangyeLayoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // The bank list is given a fixed height of 800 pixels; the other two dialogs do not set a
        // height.
        hangyeLayoutParams.height = 800;
        hangyeView.setLayoutParams(hangyeLayoutParams);
        hangyeDialog.getWindow().setGravity(Gravity.BOTTOM);
        hangyeDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        //是否参加免费
        mianfeiView = LayoutInflater.from(getActivity()).inflate(R.layout.listvew_dialog, null);
        lvmianfei = (ListView) mianfeiView.findViewById(R.id.lv_grade);
        // There are two join options, and checkCondition maps their labels to "1" and "2".
        ltmianfei.add(new AllModel("免费加入", null, null, false, null));
        ltmianfei.add(new AllModel("缴费加入", null, null, false, null));
        mianfeiAdapter = new MyAdapter(ltmianfei);
        lvmianfei.setAdapter(mianfeiAdapter);
        lvmianfei.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AllModel model = ltmianfei.get(position);
                mianfeiJoin = model.name;
                etJoin.setText(mianfeiJoin);
                mianfeiDialog.dismiss();
            }
        });
        mianfeiDialog = new Dialog(getActivity(), R.style.setpicture_dailog_style);
        mianfeiDialog.setContentView(mianfeiView);
        mianfeiDialog.setCanceledOnTouchOutside(false);
        ViewGroup.LayoutParams mianfeiLayoutParams = mianfeiView.getLayoutParams();
        mianfeiLayoutParams.width = getResources().getDisplayMetrics().widthPixels;
        mianfeiView.setLayoutParams(mianfeiLayoutParams);
        mianfeiDialog.getWindow().setGravity(Gravity.BOTTOM);
        mianfeiDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

    }

    /**
     * 获取银行列表
     */
    private void getBank() {
        // lvStr is cleared right away, before any reply arrives, so the bank dialog shows an empty
        // list until the reply is parsed. The request sends only member_id, taken from shared
        // preferences.
        lvStr.clear();

        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestGet(ConstantUtil.host + "Bank/shimingadd", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    // An rtnMsg of "1" means success. Any other value makes the raw result string
                    // appear as a toast.
                    if (TextUtils.equals("1", rtnMsg)) {
                        // Each entry in the bank array becomes one AllModel, with name from
                        // bank_name and id from id. A missing key jumps to the catch before
                        // notifyDataSetChanged runs.
                        JSONArray js = new JSONObject(result).getJSONArray("bank");
                        for (int i = 0; i < js.length(); i++) {
                            JSONObject bean = js.getJSONObject(i);
                            AllModel model = new AllModel();
                            model.name = bean.getString("bank_name");
                            model.id = bean.getString("id");
                            lvStr.add(model);
                        }
                        hangYeAdapter.notifyDataSetChanged();


                    } else {
                        ToastUtils.showToast(mContext, result);
                    }

                } catch (Exception e) {
                    ToastUtils.showToast(mContext, "网络故障101");
                }

            }

            @Override
            public void onLoadState(int state, String strError) {
                // This listener never touches the loading indicator. It only shows strError for
                // states 3 and 4.
                if (state == 4 || state == 3) {
                    com.galdetra.applib.util.ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }

    /**
     * Picks which of llShengheIng, llShengheNo and scZiliao is visible based on status. A value
     * outside "0" to "3", including null, changes nothing and leaves the layout's own visibility.
     */
    private void initStatus() {
        if (TextUtils.equals("0", status)) {
            llShengheIng.setVisibility(View.GONE);
            llShengheNo.setVisibility(View.GONE);
            scZiliao.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("1", status)) {
            llShengheIng.setVisibility(View.VISIBLE);
            llShengheNo.setVisibility(View.GONE);
            scZiliao.setVisibility(View.GONE);
        } else if (TextUtils.equals("2", status)) {
            llShengheIng.setVisibility(View.GONE);
            llShengheNo.setVisibility(View.VISIBLE);
            scZiliao.setVisibility(View.GONE);
        } else if (TextUtils.equals("3", status)) {
            llShengheIng.setVisibility(View.GONE);
            llShengheNo.setVisibility(View.GONE);
            scZiliao.setVisibility(View.VISIBLE);
            tvButton.setVisibility(View.GONE);
            initNetData();
        }

    }


    /**
     * Uploads one picture and, on success, records the reply under key tt in map. tt is one of the
     * four slot keys that onActivityResult passes in.
     */
    private void postPic(String paht, final String tt) {
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        // The picture is sent as a File in the image parameter. Its preview is already showing
        // before this upload finishes.
        params.put("image", new File(paht));
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Index/more_pic", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result0, String rtnMsg) {
                try {
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object = new JSONObject(result0);
                        // The reply's message is the value that gets stored. An empty message
                        // leaves the slot unset, so checkCondition will still refuse to submit. A
                        // later upload for the same slot replaces the earlier value.
                        result = object.getString("message");

                        if (TextUtils.isEmpty(result)) {
                            com.galdetra.applib.util.ToastUtils.showToast(mContext, "图片上传失败");
                        } else {
                            map.put(tt, result);
                        }


                    } else {
                        ToastUtils.showToast(mContext, result0);
                    }

                } catch (Exception e) {
                    Log.i("sun", "图片一场==" + e);
                    ToastUtils.showToast(mContext, "网络故障101");
                }

            }

            @Override
            public void onLoadState(int state, String strError) {
                // The loader is hidden on every state change and shown again only for state 1, so
                // it stays visible only while the request reports that state.
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }

    /**
     * Every field sent here must already have been filled by checkCondition. onClick calls this
     * only after that check returns true.
     */
    private void postRealName() {
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("real_name", realname);
        params.put("qq_number", qqNum);
        params.put("addr", address);
        params.put("card_type", typeCard);
        params.put("id_card", cardNum);
        params.put("bank_id", bankId);
        params.put("bank_pro", sheng);
        params.put("bank_city", shi);
        params.put("bank_qu", qu);
        params.put("bank_branch", bankaddress);
        params.put("bank_realname", cardOwnner);
        params.put("bank_number", bankNum);
        params.put("phone", phone);
        params.put("is_join", mianfei);
        params.put("idcard_img", zheng);
        params.put("idcard_back_img", fan);
        params.put("shouchishenfenzheng_img", handPerson);
        params.put("yinhangkazhengmian_img", bankZheng);
        // Submits by POST to the same path that getBank reads with a GET.
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Bank/shimingadd", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object = new JSONObject(result);
                        ToastUtils.showToast(mContext, object.getString("message"));
                        // On success the host activity is closed, and this fragment ends with it.
                        getActivity().finish();


                    } else {
                        com.galdetra.applib.util.ToastUtils.showToast(mContext, result);
                    }

                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    com.galdetra.applib.util.ToastUtils.showToast(mContext, "网络故障101");
                }

            }

            @Override
            public void onLoadState(int state, String strError) {
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }

    /**
     * Copies the inputs into fields and checks them in a fixed order: card type, join choice, the
     * four uploaded pictures, then the text fields. The first failure shows its toast and returns
     * false.
     */
    private boolean checkCondition() {
        boolean isValid = true;
        realname = etRealName.getText().toString();
        qqNum = etRealQq.getText().toString();
        address = etZhengjianAddress.getText().toString();
        String tt = etZhengjianType.getText().toString();
        if (TextUtils.isEmpty(tt)) {
            ToastUtils.showToast(mContext, "请选择证件类型");
            return false;
        }
        // Only the two known labels set typeCard, and any other text leaves the earlier value,
        // which is null at first. For example, picking 二代身份证 gives typeCard "2", which later turns
        // on the ID number check.
        if (TextUtils.equals("港/澳/台证件", tt)) {
            typeCard = "1";
        } else if (TextUtils.equals("二代身份证", tt)) {
            typeCard = "2";
        }
        cardNum = etZhengjianNum.getText().toString();
        bankName = etSelectBank.getText().toString();
        sheng = etBankSheng.getText().toString();
        shi = etBankShi.getText().toString();
        qu = etBankQu.getText().toString();
        bankaddress = etBankAddress.getText().toString();
        cardOwnner = etOwnnerName.getText().toString();
        bankNum = etBankNumber.getText().toString();

        phone = etBankPhone.getText().toString();

        String dd = etJoin.getText().toString();
        if (TextUtils.isEmpty(dd)) {
            ToastUtils.showToast(mContext, "选择是否加入");
            return false;
        }
        // 免费加入 maps to mianfei "1" and 缴费加入 to "2". These are the same codes that initNetData
        // reads back from is_join.
        if (TextUtils.equals("免费加入", dd)) {
            mianfei = "1";
        } else if (TextUtils.equals("缴费加入", dd)) {
            mianfei = "2";
        }
        // A picture counts as uploaded only when postPic stored a non-empty reply under the slot's
        // key. A preview on screen is not enough.
        zheng = map.get("zheng");
        fan = map.get("fan");
        handPerson = map.get("handPerson");
        bankZheng = map.get("bankZheng");

        if (TextUtils.isEmpty(zheng)) {
            ToastUtils.showToast(mContext, "请上传身份证正面照片");
            return false;
        }
        if (TextUtils.isEmpty(fan)) {
            ToastUtils.showToast(mContext, "请上传身份证反面照片");
            return false;
        }
        if (TextUtils.isEmpty(handPerson)) {
            ToastUtils.showToast(mContext, "请上传手持身份证照片");
            return false;
        }
        if (TextUtils.isEmpty(bankZheng)) {
            ToastUtils.showToast(mContext, "请上传银行卡正面照片");
            return false;
        }

        if (TextUtils.isEmpty(realname)) {
            ToastUtils.showToast(mContext, "请填写真实姓名");
            return false;
        }
        if (TextUtils.isEmpty(qqNum)) {
            ToastUtils.showToast(mContext, "请填写QQ号码");
            return false;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showToast(mContext, "请填写证件所在地址");
            return false;
        }
        if (TextUtils.isEmpty(cardNum)) {
            ToastUtils.showToast(mContext, "请填写证件号码");
            return false;
        }
        // Apart from this ID check, which only a 二代身份证 takes, and the phone check further down,
        // the fields are only tested for being non-empty.
        if (TextUtils.equals("2", typeCard) && !StringCheckUtil.IDCardValidate(cardNum)) {
            ToastUtils.showToast(mContext, "请输入有效身份证号");
            return false;
        }
        if (TextUtils.isEmpty(bankName)) {
            ToastUtils.showToast(mContext, "请选择开户行");
            return false;
        }
        if (TextUtils.isEmpty(sheng)) {
            ToastUtils.showToast(mContext, "请填写开户行所在省份");
            return false;
        }
        if (TextUtils.isEmpty(shi)) {
            ToastUtils.showToast(mContext, "请填写开户行所在市");
            return false;
        }
        if (TextUtils.isEmpty(qu)) {
            ToastUtils.showToast(mContext, "请填写开户行所在区");
            return false;
        }
        if (TextUtils.isEmpty(bankaddress)) {
            ToastUtils.showToast(mContext, "请填写分行及支行名称");
            return false;
        }
        if (TextUtils.isEmpty(cardOwnner)) {
            ToastUtils.showToast(mContext, "请填写持卡人姓名");
            return false;
        }
        if (TextUtils.isEmpty(bankNum)) {
            ToastUtils.showToast(mContext, "请填写银行卡号");
            return false;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(mContext, "请填写银行预留手机号");
            return false;
        }
        // This check runs after the empty check, so an empty phone gets the fill-in message rather
        // than the format message.
        if (!StringCheckUtil.isMobileNO(phone)) {
            ToastUtils.showToast(mContext, "手机号码格式不正确");
            return false;
        }
        // isValid is never changed, so reaching this line always returns true.
        return isValid;

    }


    /**
     * Creates the camera helper and the picker dialog once and then reuses them. The dialog's
     * operate code 1 goes to the camera path and code 2 to the gallery.
     */
    private void winSelectPic() {
        if (cameraUtil == null) {
            cameraUtil = new PhoneCameraUtil(getActivity(), getActivity());
        }
        if (alertPic == null) {
            alertPic = new WinCameraDialog(mContext);
            alertPic.setOnOperateListener(new OnDyClickListener() {
                @Override
                public void onClick(View v, int operate) {
                    switch (operate) {
                        case 1:
                            cameraUtil.getImageCameraPermission();
                            break;
                        case 2:
                            cameraUtil.getImagePicture();
                            break;
                    }
                }
            });
        }
        alertPic.show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled here. For any other result, or for a request code other than 1
        // or 3, only the super call runs.
        if (resultCode == getActivity().RESULT_OK) {
            // 1: 拍照返回, 3: 相册选图返回
            if (requestCode == 1) {
                try {
                    // A URI in the returned intent replaces the static imageCaptureUri. Without
                    // one, the value already held in PhoneCameraUtil.imageCaptureUri is used.
                    if (data != null && data.getData() != null)
                        PhoneCameraUtil.imageCaptureUri = data.getData();
                    if (null != PhoneCameraUtil.imageCaptureUri) {
                        String imgFileUrl = null;
                        // On API 24 and above, every occurrence of "download" in the URI path is
                        // replaced with the external storage directory path to build a file path.
                        // Below 24, the URI path is used as it is.
                        if (Build.VERSION.SDK_INT >= 24) {
                            String ss = Environment.getExternalStorageDirectory().getPath();
                            imgFileUrl = PhoneCameraUtil.imageCaptureUri.getPath().replace("download", ss);
                        } else {
                            imgFileUrl = PhoneCameraUtil.imageCaptureUri.getPath();
                        }
                        if (!TextUtils.isEmpty(PhoneCameraUtil.imageCaptureUri.getPath())) {
                            Bitmap photo = cameraUtil.getDeal(imgFileUrl);
                            // The static URI is cleared once it has been used, so a later result
                            // cannot pick up this picture again.
                            PhoneCameraUtil.imageCaptureUri = null;
                            if (photo != null) {
                                // flag selects the slot: the local file is shown in that slot's
                                // image view and uploaded under the key that checkCondition reads.
                                // A flag outside 1 to 4 does neither.
                                switch (flag) {
                                    case 1:
                                        Glide.with(this).load(imgFileUrl).into(ivPersonCardZheng);
                                        postPic(imgFileUrl, "zheng");
                                        break;
                                    case 2:
                                        Glide.with(this).load(imgFileUrl).into(ivPersonCardFan);
                                        postPic(imgFileUrl, "fan");
                                        break;
                                    case 3:
                                        Glide.with(this).load(imgFileUrl).into(ivHandHeldCard);
                                        postPic(imgFileUrl, "handPerson");
                                        break;
                                    case 4:
                                        Glide.with(this).load(imgFileUrl).into(ivBankCardZheng);
                                        postPic(imgFileUrl, "bankZheng");
                                        break;
                                }

                                Log.e("imgUrl", "url=img=" + imgFileUrl);
                            } else {
                                ToastUtils.showToast(getActivity(), "图片路径错误");
                            }
                        } else {
                            ToastUtils.showToast(getActivity(), "图片路径获取失败");
                        }
                    } else {
                        ToastUtils.showToast(getActivity(), "路径获取失败");
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "获取失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else if (requestCode == 3 && data != null) {
                try {
                    // The gallery branch needs the intent's data URI. cameraUtil.getPath turns
                    // that URI into a file path, and an empty path shows an error toast instead.
                    PhoneCameraUtil.imageCaptureUri = data.getData();
                    String imgFileUrl = cameraUtil.getPath(PhoneCameraUtil.imageCaptureUri);
                    if (!TextUtils.isEmpty(imgFileUrl)) {

                        PhoneCameraUtil.imageCaptureUri = null;
                        switch (flag) {
                            case 1:
                                Glide.with(this).load(imgFileUrl).into(ivPersonCardZheng);
                                postPic(imgFileUrl, "zheng");
                                break;
                            case 2:
                                Glide.with(this).load(imgFileUrl).into(ivPersonCardFan);
                                postPic(imgFileUrl, "fan");
                                break;
                            case 3:
                                Glide.with(this).load(imgFileUrl).into(ivHandHeldCard);
                                postPic(imgFileUrl, "handPerson");
                                break;
                            case 4:
                                Glide.with(this).load(imgFileUrl).into(ivBankCardZheng);
                                postPic(imgFileUrl, "bankZheng");
                                break;
                        }

                        Log.e("imgUrl", "url=img=" + imgFileUrl);
                    } else {
                        ToastUtils.showToast(getActivity(), "图片路径获取失败");
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "获取失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }
        // super runs for every result, after this fragment has done its own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取实名认证信息
     */
    private void initNetData() {
        // Loads the saved verification for status "3" and shows it read-only. Text inputs lose
        // focusability, and the three choice rows are hidden so their dialogs cannot open.
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestGet(ConstantUtil.host + "Bank/shiming", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result0, String rtnMsg) {
                try {
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object = new JSONObject(result0);
                        JSONObject bean = object.getJSONObject("info");
                        etRealName.setFocusable(false);
                        etRealQq.setFocusable(false);
                        rlZhengjianType.setVisibility(View.GONE);
                        String ss = bean.getString("card_type");
                        // card_type "1" shows the 港/澳/台证件 label and any other value shows 二代身份证.
                        // This is the reverse of the mapping in checkCondition.
                        if (TextUtils.equals("1", ss)) {
                            etZhengjianType.setText("港/澳/台证件");
                        } else {
                            etZhengjianType.setText("二代身份证");
                        }

                        etRealName.setText(bean.getString("real_name"));
                        etRealQq.setText(bean.getString("qq_number"));
                        etZhengjianNum.setFocusable(false);
                        etZhengjianNum.setText(bean.getString("id_card"));
                        etZhengjianAddress.setFocusable(false);
                        etZhengjianAddress.setText(bean.getString("addr"));
                        rlSelectBank.setVisibility(View.GONE);
                        etSelectBank.setText(bean.getString("bank_name"));
                        etBankSheng.setFocusable(false);
                        etBankSheng.setText(bean.getString("bank_pro"));
                        etBankShi.setFocusable(false);
                        etBankQu.setFocusable(false);
                        etBankShi.setText(bean.getString("bank_city"));
                        etBankQu.setText(bean.getString("bank_qu"));
                        etBankAddress.setFocusable(false);
                        etBankAddress.setText(bean.getString("bank_branch"));
                        etOwnnerName.setFocusable(false);
                        etOwnnerName.setText(bean.getString("bank_realname"));
                        etBankNumber.setFocusable(false);
                        etBankNumber.setText(bean.getString("bank_number"));
                        etBankPhone.setFocusable(false);
                        etBankPhone.setText(bean.getString("phone"));
                        rlJoin.setVisibility(View.GONE);
                        String ll = bean.getString("is_join");
                        if (TextUtils.equals("1", ll)) {
                            etJoin.setText("免费加入");
                        } else {
                            etJoin.setText("缴费加入");
                        }

                        String shenz = bean.getString("idcard_img");
                        String shenf = bean.getString("idcard_back_img");
                        String shou = bean.getString("shouchishenfenzheng_img");
                        String yin = bean.getString("yinhangkazhengmian_img");

                        // Each picture is loaded only when its URL text is neither empty nor
                        // "null". If the load fails, the wusj image is shown instead.
                        if (!TextUtils.isEmpty(shenz) && !TextUtils.equals("null", shenz)) {
                            Glide.with((Context) mContext).load(shenz).error(R.mipmap.wusj).into(ivPersonCardZheng);
                        }
                        if (!TextUtils.isEmpty(shenf) && !TextUtils.equals("null", shenf)) {
                            Glide.with((Context) mContext).load(shenf).error(R.mipmap.wusj).into(ivPersonCardFan);
                        }
                        if (!TextUtils.isEmpty(shou) && !TextUtils.equals("null", shou)) {
                            Glide.with((Context) mContext).load(shou).error(R.mipmap.wusj).into(ivHandHeldCard);
                        }
                        if (!TextUtils.isEmpty(yin) && !TextUtils.equals("null", yin)) {
                            Glide.with((Context) mContext).load(yin).error(R.mipmap.wusj).into(ivBankCardZheng);
                        }
                    } else {
                        ToastUtils.showToast(mContext, result0);
                    }

                } catch (Exception e) {
                    // A missing key in info lands here. Fields already set stay filled and the
                    // rest stay untouched.
                    Log.i("sun", "图片一场==" + e);
                    ToastUtils.showToast(mContext, "网络故障101");
                }

            }

            @Override
            public void onLoadState(int state, String strError) {
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }

    /**
     * One adapter class serves all three dialogs. It keeps the caller's list by reference, so
     * changes to that list appear after notifyDataSetChanged.
     */
    public class MyAdapter extends BaseAdapter {
        List<AllModel> list;

        public MyAdapter(List<AllModel> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        /**
         * getItem and getItemId return placeholders. That is why the item listeners read from
         * their own lists by position.
         */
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
            ViewHolder vh;
            // A recycled row reuses the ViewHolder stored in its tag, so the binding runs only
            // once for each inflated row.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_grade, null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            AllModel model = list.get(position);

            vh.tvGrade.setText(model.name);
            return convertView;
        }

        /**
         * Holds the row's tv_grade text view, which its view binder fills when the holder is
         * constructed.
         */
        class ViewHolder {
            @Bind(R.id.tv_grade)
            TextView tvGrade;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
