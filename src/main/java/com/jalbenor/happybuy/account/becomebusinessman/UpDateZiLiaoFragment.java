/*
 * Runs a merchant application form: text fields, bottom sheets for type, industry and self-run
 * status, and cascading province, city and district popups. On first load, fromNetGetData fetches
 * the province and industry lists. When reUpData is "2" or "4", it also prefills the form from
 * Shop/step4. Each picked picture is previewed and uploaded on its own, and the server value
 * returned for it is stored in map under a fixed slot key. On submit, checkCondition copies every
 * field into member strings and checks them in a fixed order; if all pass, postShopInfo or
 * postReUpdata sends them. A successful submit calls jumpActivity, which broadcasts "closeone" and
 * tells the page listener to move on.
 */
package com.jalbenor.happybuy.account.becomebusinessman;

import android.app.Dialog;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.galdetra.applib.util.ToastUtils;
import com.jalbenor.happybuy.view.MyPop;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.OnDyClickListener;
import com.galdetra.applib.util.PhoneCameraUtil;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.util.StringCheckUtil;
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
 * 上传资料
 */
public class UpDateZiLiaoFragment extends DyBasePager {


    /**
     * These fields are filled by ButterKnife.bind in onCreateViewContent and cleared by
     * ButterKnife.unbind in onDestroyView. Code that touches them must run between those two
     * calls.
     */
    @Bind(R.id.et_shangjia_shuxing)
    EditText etShangjiaShuxing;
    /**
     * Each RelativeLayout row is only a tap target that opens a sheet or popup. The EditText
     * paired with it holds the chosen text, and that text is what checkCondition reads.
     */
    @Bind(R.id.rl_shuxing)
    RelativeLayout rlShuxing;
    @Bind(R.id.et_shangjia_name)
    EditText etShangjiaName;
    @Bind(R.id.et_zhizhao)
    EditText etZhizhao;
    @Bind(R.id.et_shangjia_hangye)
    EditText etShangjiaHangye;
    @Bind(R.id.rl_hangye)
    RelativeLayout rlHangye;
    @Bind(R.id.et_shangjia_city)
    EditText etShangjiaCity;
    @Bind(R.id.rl_select_city)
    RelativeLayout rlSelectCity;
    @Bind(R.id.et_shangjia_address)
    EditText etShangjiaAddress;
    @Bind(R.id.et_lianxiren_name)
    EditText etLianxirenName;
    @Bind(R.id.et_lianxiren_phone)
    EditText etLianxirenPhone;
    @Bind(R.id.et_lianxiren_email)
    EditText etLianxirenEmail;
    @Bind(R.id.et_lianxiren_qq)
    EditText etLianxirenQq;
    @Bind(R.id.et_kefu_tele)
    EditText etKefuTele;
    @Bind(R.id.et_tui_name)
    EditText etTuiName;
    @Bind(R.id.et_tui_phone)
    EditText etTuiPhone;
    @Bind(R.id.et_tui_address)
    EditText etTuiAddress;
    @Bind(R.id.et_shangjia_jianjie)
    EditText etShangjiaJianjie;
    /**
     * The four picture views only show a Glide preview of the picked file. The value that is
     * actually submitted comes from map, which postPic fills after a successful upload.
     */
    @Bind(R.id.iv_updata_zhizhao)
    ImageView ivUpdataZhizhao;
    @Bind(R.id.iv_updata_one)
    ImageView ivUpdataOne;
    @Bind(R.id.iv_updata_two)
    ImageView ivUpdataTwo;
    @Bind(R.id.iv_updata_three)
    ImageView ivUpdataThree;
    @Bind(R.id.tv_button)
    TextView tvButton;
    @Bind(R.id.et_shangjia_shi)
    EditText etShangjiaShi;
    @Bind(R.id.rl_address_shi)
    RelativeLayout rlAddressShi;
    @Bind(R.id.et_shangjia_phone)
    EditText etShangjiaPhone;
    @Bind(R.id.et_shangjia_qu)
    EditText etShangjiaQu;
    @Bind(R.id.rl_address_qu)
    RelativeLayout rlAddressQu;
    @Bind(R.id.et_ziying)
    EditText etZiying;
    @Bind(R.id.rl_ziying)
    RelativeLayout rlZiying;
    @Bind(R.id.et_zhizhao_address)
    EditText etZhizhaoAddress;
    @Bind(R.id.et_zhizhao_start)
    EditText etZhizhaoStart;
    @Bind(R.id.et_zhizhao_end)
    EditText etZhizhaoEnd;
    @Bind(R.id.et_zhizhao_fanwei)
    EditText etZhizhaoFanwei;
    /**
     * Toggle flags for the type and industry sheets. Each tap on the row flips the flag and then
     * shows or dismisses the sheet to match. Tapping a list item clears the flag.
     */
    private boolean isLeixing = false;
    private boolean isHangYe = false;
    /**
     * Parts of the type bottom sheet, built once in initDialog over the fixed entries in lv.
     */
    private View grade;
    private ListView lvGrade;
    private Dialog gradeDialog;
    private MyAdapter adapter;
    /**
     * lv holds three fixed entries. The last one, "取消", closes the sheet without touching the type
     * field.
     */
    private List<AllModel> lv;
    private List<String> ll = new ArrayList<>();

    /**
     * Parts of the industry bottom sheet. Its rows come from lvStr, which getType fills, and the
     * id of the picked row is kept in hangye.
     */
    private View hangyeView;
    private ListView lvHangye;
    private Dialog hangyeDialog;
    private List<AllModel> lvStr;
    private MyAdapter hangYeAdapter;
    /**
     * Created lazily on the first picture tap in winSelectPic, then reused for every later pick.
     */
    private PhoneCameraUtil cameraUtil;
    private WinCameraDialog alertPic;



    /**
     * Submission values. checkCondition overwrites them from the form on every submit, and the
     * post methods only read them, so a post must follow a checkCondition that returned true.
     */
    private String accountName;
    private String contactsEmail;
    private String contactsName;
    private String contactsPhone;
    private String contactsQQ;
    private String companyName;
    private String companyAddress;
    private String companyAddressDetail;
    private String companyPhone;
    /**
     * Holds the type label text until checkCondition maps "线上商家" to "1" and "线下商家" to "2".
     */
    private String companyType;
    /**
     * Set by checkCondition to "1" for "自营" or "2" for "非自营", and sent as is_ziying.
     */
    private String isZiying;
    private String salesReturnAddress;
    private String salesReturnName;
    private String salesReturnPhoto;
    private String customerServicePhoto;
    private String companyDetial;
    /**
     * Set from outside through setReUpData. The code branches on "0", "2" and "4", both in
     * fromNetGetData (prefill) and in onClick (which request submits).
     */
    private String reUpData;
    /**
     * Parts of the self-run bottom sheet, built in initDialog over ltziYing.
     */
    private View ziYingView;
    private ListView lvziYing;
    private Dialog ziYingDialog;
    private MyAdapter ziYingYeAdapter;

    /**
     * Licence text fields and picture values, filled by checkCondition. zhizhao and otherOne to
     * otherThree are copied from map, and otherPath joins the last three with commas.
     */
    private String yingyeNum;
    private String zhiZhaoAddress;
    private String zhiZhaoStart;
    private String zhiZhaoEnd;
    private String yingYeFanwei;
    private String zhizhao;
    private String otherOne;
    private String otherTwo;
    private String otherThree;
    private String otherPath;

    /**
     * Must be called before fromNetGetData runs, because the prefill decision there reads
     * reUpData.
     */
    public void setReUpData(String reUpData) {
        this.reUpData = reUpData;
    }

    /**
     * Picture slot chosen by the last picture tap. 1 means ivUpdataZhizhao with key "zhizhao"; 2,
     * 3 and 4 mean ivUpdataOne to ivUpdataThree with keys "otherOne" to "otherThree".
     * onActivityResult reads it to pick the preview view and the map key.
     */
    private int flag;
    /**
     * Last message returned by Index/more_pic. It is copied into map only when it is non-empty.
     */
    private String result;
    /**
     * Upload results keyed by slot name. postPic removes a key when its upload starts and puts it
     * back only on success, and checkCondition reads the keys at submit time.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * jumpActivity notifies the page listener only when both isInfo and isShop are true.
     * postShopInfo and postReUpdata set both; postInfo sets only isInfo.
     */
    private boolean isInfo = false;
    private boolean isShop = false;
    /**
     * Starts at 1 and becomes 2 once the user taps a picture or submits a valid form.
     * fromNetGetData loads and prefills only while it is 1, so a later call neither appends the
     * industry list to lvStr again nor overwrites typed fields with server data.
     */
    private int biaoji = 1;

    /**
     * 头部的设置
     */
    protected View titleBarSet() {
        // Builds the title bar with a gradient background, the title text and a back icon. Only
        // taps on the back button are handled.
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("上传资料");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(final View btv) {
                // Taps with any id other than title_bar_back fall through the switch and do
                // nothing.
                switch (btv.getId()) {
                    case R.id.title_bar_back:
                        //返回操作
                        if (pageClickListener != null) {
                            // The host decides what back does through operate(0, ...). When no
                            // listener is set, the tap has no effect.
                            pageClickListener.operate(0, "上传资料返回");
                        }
                        break;
                }
            }
        });
        return titleText;
    }

    /**
     * Parts of the province, city and district popups. initPop builds them once, and initSheng,
     * initShi and initQu refill their lists in place.
     */
    private MyPop myPop;
    private View sheng;
    private ListView lvsheng;
    private List<AllModel> list;
    private MyAdapter shengAdapter;
    private MyPop myPopQu;
    private View qu;
    private List<AllModel> listQu;
    private ListView lvQu;
    private MyAdapter quAdapter;
    private MyPop myPopShi;
    private View shi;
    private ListView lvshi;
    private List<AllModel> listShi;
    private MyAdapter shiAdapter;

    /**
     * Every backing list is created before initDialog and initPop run. Those methods add fixed
     * entries to lv and ltziYing and hand each list to an adapter that keeps that same list
     * object. If a list were replaced later, its adapter would keep showing the old one.
     */
    protected int onCreateViewId() {
        lvStr = new ArrayList<>();
        lv = new ArrayList<>();
        list = new ArrayList<>();
        listShi = new ArrayList<>();
        listQu = new ArrayList<>();
        ltziYing = new ArrayList<>();
        initDialog();
        initPop();
        return R.layout.fragment_up_date_zi_liao;
    }

    protected void onCreateViewContent(View view) {
        // Fills the bound fields from the inflated view. The sheet and popup item listeners built
        // earlier only write to these fields when a row is tapped, which needs the view to be
        // shown.
        ButterKnife.bind(this, view);

    }

    /**
     * Starts the province request, the industry request and, for a resubmission, the prefill
     * request one after another without waiting. Each toggles the same loading view through its
     * own onLoadState.
     */
    protected void fromNetGetData() {

        if (biaoji == 1) {
            initSheng();
            getType();
        }

        // Only reUpData "2" or "4" prefills from the server. "0" starts with an empty form.
        if (biaoji == 1 && (TextUtils.equals(reUpData, "4") || TextUtils.equals("2", reUpData))) {
            getPostData();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound field back to null, so any request callback still running after this
        // point would find null fields.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.rl_shuxing, R.id.rl_hangye, R.id.rl_select_city, R.id.rl_address_shi, R.id.iv_updata_zhizhao, R.id.iv_updata_one, R.id.iv_updata_two, R.id.iv_updata_three, R.id.tv_button, R.id.rl_ziying, R.id.rl_address_qu})
    public void onClick(View view) {
        // Dispatches on the tapped view's id. Every id in the @OnClick list has a case here except
        // R.id.rl_select_city's neighbours, each handled below.
        switch (view.getId()) {
            case R.id.tv_button:

                // checkCondition both validates and fills the submission fields. The post methods
                // read those fields, so it must run first and return true.
                if (checkCondition()) {
                    // Set before posting so that a later fromNetGetData call does not reload the
                    // lists or overwrite the form.
                    biaoji = 2;

                    // "0" and "2" both go to shop/step2 through postShopInfo, and "4" goes to
                    // Shop/step4 through postReUpdata. Any other value passes validation but sends
                    // nothing.
                    if (TextUtils.equals("0", reUpData)) {
                        postShopInfo();
                    } else if (TextUtils.equals("4", reUpData)) {
                        postReUpdata();
                    } else if (TextUtils.equals("2", reUpData)) {
                        postShopInfo();
                    }
                }

                break;
            case R.id.rl_shuxing:
                isLeixing = !isLeixing;
                if (isLeixing) {
                    //显示
                    gradeDialog.show();
                } else {
                    gradeDialog.dismiss();
                }

                break;
            case R.id.rl_hangye:
                isHangYe = !isHangYe;
                if (isHangYe) {
                    hangyeDialog.show();
                } else {
                    hangyeDialog.dismiss();
                }

                break;
            case R.id.rl_ziying:
                // The self-run sheet has no toggle flag. It opens on every tap and closes when a
                // row is picked.
                ziYingDialog.show();
                break;
            case R.id.rl_select_city:
                // Anchors the province popup under the tapped row. Its list may still be empty if
                // initSheng has not answered yet.
                myPop.showAsDropDown(rlSelectCity);

                break;
            case R.id.rl_address_shi:
                // Cities depend on a chosen province, since initShi fills listShi only after a
                // province is picked. An empty province field therefore blocks the popup and shows
                // a toast.
                String ss = etShangjiaCity.getText().toString();
                if (TextUtils.isEmpty(ss)) {
                    ToastUtils.showToast(mContext, "请先选择所在省");
                } else {
                    myPopShi.showAsDropDown(rlAddressShi);
                }
                break;
            case R.id.rl_address_qu:
                // The same gate one level down: districts need a chosen city, and listQu is filled
                // by initQu only after a city pick.
                String shi = etShangjiaShi.getText().toString();
                if (TextUtils.isEmpty(shi)) {
                    ToastUtils.showToast(mContext, "请先选择所在市");
                } else {
                    myPopQu.showAsDropDown(rlAddressQu);
                }
                break;

            case R.id.iv_updata_zhizhao:
                // Each picture tap sets flag to its slot before opening the chooser. The slot that
                // a returned picture fills is whichever was tapped last.
                biaoji = 2;
                flag = 1;
                winSelectPic();
                break;
            case R.id.iv_updata_one:
                biaoji = 2;
                flag = 2;
                winSelectPic();
                break;
            case R.id.iv_updata_two:
                biaoji = 2;
                flag = 3;
                winSelectPic();
                break;
            case R.id.iv_updata_three:
                biaoji = 2;
                flag = 4;
                winSelectPic();
                break;
        }
    }

    private void initDialog() {

        // Builds three bottom sheets that share the listvew_dialog layout and its lv_grade list.
        // Each spans the screen width, sits at the bottom, and closes through a row tap because
        // outside taps are ignored.
        grade = LayoutInflater.from(getActivity()).inflate(R.layout.listvew_dialog, null);
        lvGrade = (ListView) grade.findViewById(R.id.lv_grade);

        lv.add(new AllModel("线上商家", null, null, false, null));
        lv.add(new AllModel("线下商家", null, null, false, null));
        lv.add(new AllModel("取消", null, null, false, null));

        adapter = new UpDateZiLiaoFragment.MyAdapter(lv);
        lvGrade.setAdapter(adapter);
        lvGrade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                AllModel model = lv.get(position);
                // Picking "取消" leaves the type field as it was. Any other entry writes its label,
                // which checkCondition later maps to "1" or "2".
                if (!TextUtils.equals("取消", model.name)) {

                    etShangjiaShuxing.setText(model.name);

                }
                // Resetting the flag makes the next row tap show the sheet, rather than dismissing
                // one that is already closed.
                isLeixing = false;
                gradeDialog.dismiss();

            }
        });
        gradeDialog = new Dialog(getActivity(), R.style.setpicture_dailog_style);
        gradeDialog.setContentView(grade);
        gradeDialog.setCanceledOnTouchOutside(false);
        // The view was inflated with a null parent, so it only gets layout params once
        // setContentView has attached it. Reading them before that call would return null.
        ViewGroup.LayoutParams params = grade.getLayoutParams();
        // Screen width in pixels, so the sheet spans the full width.
        params.width = getResources().getDisplayMetrics().widthPixels;
        grade.setLayoutParams(params);
        gradeDialog.getWindow().setGravity(Gravity.BOTTOM);
        gradeDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);


        //选择行业
        hangyeView = LayoutInflater.from(getActivity()).inflate(R.layout.listvew_dialog, null);
        lvHangye = (ListView) hangyeView.findViewById(R.id.lv_grade);

        hangYeAdapter = new MyAdapter(lvStr);
        lvHangye.setAdapter(hangYeAdapter);
        lvHangye.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // lvStr is filled by getType. If that request failed, the sheet has no rows to
                // pick.
                AllModel model = lvStr.get(position);

                etShangjiaHangye.setText(model.name);
                // This is the only place hangye is set. It is sent as sc_id, so it stays null
                // until the user picks an industry here.
                hangye = model.id;

                isHangYe = false;
                hangyeDialog.dismiss();

            }
        });
        hangyeDialog = new Dialog(getActivity(), R.style.setpicture_dailog_style);
        hangyeDialog.setContentView(hangyeView);
        hangyeDialog.setCanceledOnTouchOutside(false);
        ViewGroup.LayoutParams params1 = hangyeView.getLayoutParams();
        params1.width = getResources().getDisplayMetrics().widthPixels;
        // A fixed height of 600 pixels bounds the sheet no matter how many industries getType
        // returns; the list scrolls inside it.
        params1.height = 600;
        hangyeView.setLayoutParams(params1);
        hangyeDialog.getWindow().setGravity(Gravity.BOTTOM);
        hangyeDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        //选择自营
        ziYingView = LayoutInflater.from(getActivity()).inflate(R.layout.listvew_dialog, null);
        lvziYing = (ListView) ziYingView.findViewById(R.id.lv_grade);

        // Two fixed entries, which checkCondition maps to isZiying "1" and "2".
        ltziYing.add(new AllModel("自营", null, null, false, null));
        ltziYing.add(new AllModel("非自营", null, null, false, null));

        ziYingYeAdapter = new MyAdapter(ltziYing);
        lvziYing.setAdapter(ziYingYeAdapter);
        lvziYing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                AllModel model = ltziYing.get(position);

                etZiying.setText(model.name);

                ziYingDialog.dismiss();

            }
        });
        ziYingDialog = new Dialog(getActivity(), R.style.setpicture_dailog_style);
        ziYingDialog.setContentView(ziYingView);
        ziYingDialog.setCanceledOnTouchOutside(false);
        ViewGroup.LayoutParams params3 = ziYingView.getLayoutParams();
        params3.width = getResources().getDisplayMetrics().widthPixels;
        ziYingView.setLayoutParams(params3);
        ziYingDialog.getWindow().setGravity(Gravity.BOTTOM);
        ziYingDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);


    }

    private void initPop() {

        // Builds the three cascading popups. Each list is refilled by a request, and picking an
        // entry clears the fields below it, so a district never stays paired with a different
        // city.
        sheng = LayoutInflater.from(getActivity()).inflate(R.layout.listvew_dialog, null);
        lvsheng = (ListView) sheng.findViewById(R.id.lv_grade);

        shengAdapter = new MyAdapter(list);
        lvsheng.setAdapter(shengAdapter);
        lvsheng.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                AllModel model = list.get(position);

                etShangjiaCity.setText(model.name);
                etShangjiaShi.setText("");
                etShangjiaQu.setText("");

                // Dismisses the popup before the city request starts, so the form is visible again
                // while initShi runs.
                myPop.dismiss();

                // Loads the cities of this province. The city and district fields are cleared.
                initShi(model.id);

            }
        });
        // 20-pixel padding around the list, applied the same way to all three popups.
        sheng.setPadding(20, 20, 20, 20);
        myPop = new MyPop(sheng, 400, 800, true);
        myPop.setTouchable(true);
        // The popups accept outside taps, while the bottom sheets built in initDialog do not.
        myPop.setOutsideTouchable(true);
        myPop.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_gray_stroke_white_soild));


        //市
        shi = LayoutInflater.from(getActivity()).inflate(R.layout.listvew_dialog, null);
        lvshi = (ListView) shi.findViewById(R.id.lv_grade);

        shiAdapter = new MyAdapter(listShi);
        lvshi.setAdapter(shiAdapter);
        lvshi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                AllModel model = listShi.get(position);

                etShangjiaShi.setText(model.name);
                etShangjiaQu.setText("");
                // Loads the districts of the chosen city. The district field is cleared.
                initQu(model.id);

                // Closed after initQu has started, so the district request is already running when
                // the form shows again.
                myPopShi.dismiss();


            }
        });
        shi.setPadding(20, 20, 20, 20);
        myPopShi = new MyPop(shi, 400, 800, true);
        myPopShi.setTouchable(true);
        myPopShi.setOutsideTouchable(true);
        myPopShi.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_gray_stroke_white_soild));


        //区县
        qu = LayoutInflater.from(getActivity()).inflate(R.layout.listvew_dialog, null);
        lvQu = (ListView) qu.findViewById(R.id.lv_grade);

        quAdapter = new MyAdapter(listQu);
        lvQu.setAdapter(quAdapter);
        lvQu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                AllModel model = listQu.get(position);

                // District is the last level, so picking one only sets the text and clears
                // nothing.
                etShangjiaQu.setText(model.name);


                myPopQu.dismiss();


            }
        });
        qu.setPadding(20, 20, 20, 20);
        myPopQu = new MyPop(qu, 400, 800, true);
        myPopQu.setTouchable(true);
        myPopQu.setOutsideTouchable(true);
        myPopQu.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_gray_stroke_white_soild));

    }

    private void initSheng() {

        // Clearing first leaves the popup empty until the response arrives. This request posts
        // only member_id to Index/select_city; initShi and initQu call the same endpoint with an
        // area_id.
        list.clear();
        //显示加载框
        showViewLoading(true);
        //4.设置请求参数
        Map<String, Object> requestPrams = new HashMap<String, Object>();
        requestPrams.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        //5.发起请求
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Index/select_city", requestPrams, new DyXUtilsListener() {
            @Override
            public void onSuccess(String response, String rtnMsg) {
                //6.处理请求数据
                try {
                    // rtnMsg "1" marks success, and the response then holds an "info" array of
                    // objects with area_name and area_id. Any other rtnMsg shows the raw response
                    // text as a toast.
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONArray js = new JSONObject(response).getJSONArray("info");

                        for (int i = 0; i < js.length(); i++) {

                            AllModel model = new AllModel();
                            JSONObject bean = js.getJSONObject(i);
                            model.name = bean.getString("area_name");
                            model.id = bean.getString("area_id");

                            list.add(model);

                        }

                        // Needed because shengAdapter holds this same list object and only redraws
                        // when notified.
                        shengAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(mContext, response);
                    }

                } catch (Exception e) {
                    // A missing key or malformed JSON ends here with the generic toast. Entries
                    // added before the failure stay in the list.
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                // Every state change first hides the loading view. State 1 shows it again, and
                // states 3 and 4 report strError. The same handling is repeated in every request
                // in this class.
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }

    private void initShi(String id) {

        // Fills listShi from the province's area_id the same way initSheng fills list. It does not
        // show the loading view before the request.
        listShi.clear();
        //4.设置请求参数
        Map<String, Object> requestPrams = new HashMap<String, Object>();
        requestPrams.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        // area_id limits Index/select_city to the children of the given area.
        requestPrams.put("area_id", id);
        //5.发起请求
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Index/select_city", requestPrams, new DyXUtilsListener() {
            @Override
            public void onSuccess(String response, String rtnMsg) {
                //6.处理请求数据
                try {
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONArray js = new JSONObject(response).getJSONArray("info");

                        for (int i = 0; i < js.length(); i++) {

                            AllModel model = new AllModel();
                            JSONObject bean = js.getJSONObject(i);
                            model.name = bean.getString("area_name");
                            model.id = bean.getString("area_id");

                            listShi.add(model);

                        }

                        // shiAdapter holds listShi, so the city popup shows the new rows once
                        // notified.
                        shiAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(mContext, response);
                    }

                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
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

    private void initQu(String id) {

        // Fills listQu from the city's area_id, following the same request and parsing steps as
        // initShi.
        listQu.clear();
        //4.设置请求参数
        Map<String, Object> requestPrams = new HashMap<String, Object>();
        requestPrams.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        requestPrams.put("area_id", id);
        //5.发起请求
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Index/select_city", requestPrams, new DyXUtilsListener() {
            @Override
            public void onSuccess(String response, String rtnMsg) {
                //6.处理请求数据
                try {
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONArray js = new JSONObject(response).getJSONArray("info");

                        for (int i = 0; i < js.length(); i++) {

                            AllModel model = new AllModel();
                            JSONObject bean = js.getJSONObject(i);
                            model.name = bean.getString("area_name");
                            model.id = bean.getString("area_id");

                            listQu.add(model);

                        }

                        // quAdapter holds listQu, so the district popup shows the new rows once
                        // notified.
                        quAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(mContext, response);
                    }

                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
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

    private void postInfo() {

        //4.设置请求参数
        Map<String, Object> requestPrams = new HashMap<String, Object>();
        // Sends the company and contact fields, without any licence or picture fields, to
        // Shop/step1. The values are the ones checkCondition last stored.
        requestPrams.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        requestPrams.put("member_name", accountName);
        requestPrams.put("company_name", companyName);
        requestPrams.put("company_address", companyAddress);
        requestPrams.put("company_address_detail", companyAddressDetail);
        requestPrams.put("company_phone", companyPhone);
        requestPrams.put("contacts_name", contactsName);
        requestPrams.put("contacts_phone", contactsPhone);
        requestPrams.put("contacts_email", contactsEmail);
        requestPrams.put("company_type", companyType);
        requestPrams.put("is_ziying", isZiying);
        requestPrams.put("contacts_qq", contactsQQ);
        requestPrams.put("customer_service_photo", customerServicePhoto);
        requestPrams.put("sales_return_name", salesReturnName);
        requestPrams.put("sales_return_photo", salesReturnPhoto);
        requestPrams.put("sales_return_address", salesReturnAddress);
        requestPrams.put("company_detial", companyDetial);
        //5.发起请求
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Shop/step1", requestPrams, new DyXUtilsListener() {
            @Override
            public void onSuccess(String response, String rtnMsg) {
                //6.处理请求数据
                try {
                    if (TextUtils.equals("1", rtnMsg)) {
                        Log.i("sun", "结果==" + rtnMsg);

                        // Parsing the body as JSON means a non-JSON success body takes the catch
                        // path instead of jumping.
                        JSONObject js = new JSONObject(response);

                        // Only isInfo is set here, so jumpActivity broadcasts "closeone" but
                        // notifies the listener only if isShop is already true.
                        isInfo = true;

                        jumpActivity(isInfo, isShop);
                    } else {
                        ToastUtils.showToast(mContext, response);
                    }

                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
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
     * Shows each AllModel's name as one row. The adapter keeps the list it was given, so the
     * fragment refreshes it by editing that same list and calling notifyDataSetChanged.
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

        @Override
        public Object getItem(int position) {
            // Returns null and an id of 0 for every row, so the item click handlers read the
            // backing list by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // Rows are reused. A new row is inflated and given a ViewHolder as its tag only when
            // convertView is null; a recycled row reuses the holder stored in its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_grade, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            AllModel model = list.get(position);
            // The text is set on every call because a recycled row still shows the previous item's
            // name.
            holder.tvGrade.setText(model.name);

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

    private boolean checkCondition() {

        // Copies every form value into the submission fields, then checks them one at a time and
        // stops at the first failure with a toast and false. It returns true only when all
        // required text is present, the company, contact and return phones pass
        // StringCheckUtil.isMobileNO, and the picture slots needed for the chosen type hold upload
        // results. accountName comes from saved preferences, not from the form.
        accountName = SharePreferenceUtil.getInstance(mContext).getString("account");

        contactsEmail = etLianxirenEmail.getText().toString();
        contactsName = etLianxirenName.getText().toString();
        contactsPhone = etLianxirenPhone.getText().toString();
        contactsQQ = etLianxirenQq.getText().toString();
        companyName = etShangjiaName.getText().toString();
        String sheng = etShangjiaCity.getText().toString();
        String shi = etShangjiaShi.getText().toString();
        String qu = etShangjiaQu.getText().toString();
        // Joins province, city and district with no separator, e.g. "A" + "B" + "C" gives "ABC".
        // The result is empty only when all three fields are empty.
        companyAddress = sheng + shi + qu;
        companyAddressDetail = etShangjiaAddress.getText().toString();
        companyDetial = etShangjiaJianjie.getText().toString();
        companyPhone = etShangjiaPhone.getText().toString();
        companyType = etShangjiaShuxing.getText().toString();
        String ziying = etZiying.getText().toString();

        // Maps the label to the code sent as company_type. Any other text is kept unchanged.
        if (TextUtils.equals("线上商家", companyType)) {
            companyType = "1";
        } else if (TextUtils.equals("线下商家", companyType)) {
            companyType = "2";
        }

        // This check runs before all the others, so an empty self-run field is reported first even
        // when other fields are empty too.
        if (TextUtils.isEmpty(ziying)){
            ToastUtils.showToast(mContext,"请选择是否自营");
            return false;
        }else {
            if (TextUtils.equals("自营",ziying)){
                isZiying="1";
            }else if (TextUtils.equals("非自营",ziying)){
                isZiying="2";
            }
        }

        salesReturnAddress = etTuiAddress.getText().toString();
        salesReturnName = etTuiName.getText().toString();
        salesReturnPhoto = etTuiPhone.getText().toString();
        customerServicePhoto = etKefuTele.getText().toString();

        yingyeNum = etZhizhao.getText().toString();

        String industry = etShangjiaHangye.getText().toString();
        zhiZhaoAddress = etZhizhaoAddress.getText().toString();
        zhiZhaoStart = etZhizhaoStart.getText().toString();
        zhiZhaoEnd = etZhizhaoEnd.getText().toString();
        yingYeFanwei = etZhizhaoFanwei.getText().toString();

        // Picture values come from map. A slot whose upload is still running or did not succeed
        // reads as null here.
        zhizhao = map.get("zhizhao");

        otherOne = map.get("otherOne");
        otherTwo = map.get("otherTwo");
        otherThree = map.get("otherThree");

        // Joins the three other picture values with commas, e.g. "x,y,z". The result is sent as
        // qualification_photo.
        otherPath=otherOne+","+otherTwo+","+otherThree;

        // The order of checks decides which toast the user sees first: address, detail address,
        // introduction, name, type, company phone, account, contact fields, service phone,
        // self-run, return address, recipient, return phone, licence number, scope, licence
        // address, start, end, industry, licence picture, then the other pictures.
        if (TextUtils.isEmpty(companyAddress)) {
            ToastUtils.showToast(mContext, "所在城市不能为空");
            return false;
        } else if (TextUtils.isEmpty(companyAddressDetail)) {
            ToastUtils.showToast(mContext, "商家地址不能为空");
            return false;
        } else if (TextUtils.isEmpty(companyDetial)) {
            ToastUtils.showToast(mContext, "商家介绍不能为空");
            return false;
        } else {
            if (TextUtils.isEmpty(companyName)) {
                ToastUtils.showToast(mContext, "商家名称不能为空");
                return false;
            } else {
                if (TextUtils.isEmpty(companyType)) {
                    ToastUtils.showToast(mContext, "商家属性不能为空");
                    return false;
                } else {
                    if (TextUtils.isEmpty(companyPhone)) {
                        ToastUtils.showToast(mContext, "商家电话不能为空");
                        return false;
                    } else if (!StringCheckUtil.isMobileNO(companyPhone)) {
                        ToastUtils.showToast(mContext, "非法电话号码");
                        return false;
                    } else {
                        if (TextUtils.isEmpty(accountName)) {
                            ToastUtils.showToast(mContext, "当前账户信息丢失，请重新登陆");
                            return false;
                        } else {
                            if (TextUtils.isEmpty(contactsEmail)) {
                                ToastUtils.showToast(mContext, "联系人邮箱不能为空");
                                return false;
                            } else {
                                if (TextUtils.isEmpty(contactsName)) {
                                    ToastUtils.showToast(mContext, "联系人姓名不能为空");
                                    return false;
                                } else {
                                    if (TextUtils.isEmpty(contactsPhone)) {
                                        ToastUtils.showToast(mContext, "联系人手机号不能为空");
                                        return false;
                                    } else if (!StringCheckUtil.isMobileNO(contactsPhone)) {
                                        ToastUtils.showToast(mContext, "非法电话号码");
                                        return false;
                                    } else {
                                        if (TextUtils.isEmpty(contactsQQ)) {
                                            ToastUtils.showToast(mContext, "联系人QQ不能为空");
                                            return false;
                                        } else {
                                            if (TextUtils.isEmpty(customerServicePhoto)) {
                                                ToastUtils.showToast(mContext, "客服电话不能为空");
                                                return false;
                                            } else {
                                                if (TextUtils.isEmpty(isZiying)) {
                                                    ToastUtils.showToast(mContext, "商家类型不能为空");
                                                    return false;
                                                } else {
                                                    if (TextUtils.isEmpty(salesReturnAddress)) {
                                                        ToastUtils.showToast(mContext, "退货邮寄地址不能为空");
                                                        return false;
                                                    } else {
                                                        if (TextUtils.isEmpty(salesReturnName)) {
                                                            ToastUtils.showToast(mContext, "退货收件人不能为空");
                                                            return false;
                                                        } else {
                                                            if (TextUtils.isEmpty(salesReturnPhoto)) {
                                                                ToastUtils.showToast(mContext, "收件人电话不能为空");
                                                                return false;
                                                            } else if (!StringCheckUtil.isMobileNO(salesReturnPhoto)) {
                                                                ToastUtils.showToast(mContext, "非法电话号码");
                                                                return false;
                                                            } else {
                                                                if (TextUtils.isEmpty(yingyeNum)) {
                                                                    ToastUtils.showToast(mContext, "营业执照号码不能为空");
                                                                    return false;
                                                                } else {
                                                                    if (TextUtils.isEmpty(yingYeFanwei)) {
                                                                        ToastUtils.showToast(mContext, "营业范围不能为空");
                                                                        return false;
                                                                    } else {
                                                                        if (TextUtils.isEmpty(zhiZhaoAddress)) {
                                                                            ToastUtils.showToast(mContext, "营业执照所在地不能为空");
                                                                            return false;
                                                                        } else {
                                                                            if (TextUtils.isEmpty(zhiZhaoStart)) {
                                                                                ToastUtils.showToast(mContext, "执照有效期开始时间不能为空");
                                                                                return false;
                                                                            } else {
                                                                                if (TextUtils.isEmpty(zhiZhaoEnd)) {
                                                                                    ToastUtils.showToast(mContext, "执照有效期结束时间不能为空");
                                                                                    return false;
                                                                                } else {
                                                                                    // This checks the industry text only. hangye, which
                                                                                    // is sent as sc_id, is set only by a pick in the
                                                                                    // industry sheet.
                                                                                    if (TextUtils.isEmpty(industry)) {
                                                                                        ToastUtils.showToast(mContext, "所属行业不能为空");
                                                                                        return false;
                                                                                    } else {

                                                                                        // The licence picture is required for every type.
                                                                                        if (TextUtils.isEmpty(zhizhao)) {
                                                                                            ToastUtils.showToast(mContext, "请上传营业执照");
                                                                                            return false;
                                                                                        } else {

                                                                                            // Only companyType "2" (from "线下商家") needs all three
                                                                                            // other pictures. For example, "线上商家" with just the
                                                                                            // licence uploaded passes, while "线下商家" with two of
                                                                                            // the three others fails with "请上传其他资料".
                                                                                            if (TextUtils.equals("2", companyType)){
                                                                                                if (TextUtils.isEmpty(otherOne)) {
                                                                                                    ToastUtils.showToast(mContext, "请上传其他资料");
                                                                                                    return false;
                                                                                                } else {
                                                                                                    if (TextUtils.isEmpty(otherTwo)) {
                                                                                                        ToastUtils.showToast(mContext, "请上传其他资料");
                                                                                                        return false;
                                                                                                    } else {
                                                                                                        if (TextUtils.isEmpty(otherThree)) {
                                                                                                            ToastUtils.showToast(mContext, "请上传其他资料");
                                                                                                            return false;
                                                                                                        } else {
                                                                                                            return true;
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }else {
                                                                                                return true;
                                                                                            }




                                                                                        }

                                                                                    }
                                                                                }
                                                                            }
                                                                        }

                                                                    }
                                                                }

                                                            }
                                                        }

                                                    }
                                                }

                                            }
                                        }

                                    }
                                }

                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * sc_id of the industry picked in the sheet; null until a pick.
     */
    private String hangye;
    /**
     * Created in onCreateViewId and filled once with two fixed entries in initDialog.
     */
    private List<AllModel> ltziYing;

    private void getType() {
        //4.设置请求参数
        Map<String, Object> requestPrams = new HashMap<String, Object>();
        // GET Shop/step2 with member_id. On success, the "info" array's sc_name and sc_id pairs
        // are appended to lvStr. Nothing clears lvStr, so fromNetGetData's biaoji check is what
        // limits this to one load.
        requestPrams.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        //5.发起请求
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestGet(ConstantUtil.host + "Shop/step2", requestPrams, new DyXUtilsListener() {
            @Override
            public void onSuccess(String response, String rtnMsg) {
                //6.处理请求数据
                try {
                    if (TextUtils.equals("1", rtnMsg)) {

                        JSONArray js = new JSONObject(response).getJSONArray("info");

                        for (int i = 0; i < js.length(); i++) {

                            AllModel model = new AllModel();
                            JSONObject bean = js.getJSONObject(i);

                            model.name = bean.getString("sc_name");
                            model.id = bean.getString("sc_id");

                            lvStr.add(model);
                        }

                        // hangYeAdapter holds lvStr, so the industry sheet shows the new rows once
                        // notified.
                        hangYeAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(mContext, response);
                    }

                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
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

    private void postShopInfo() {


        //4.设置请求参数
        Map<String, Object> requestPrams = new HashMap<String, Object>();
        // Posts every submission field, the industry id, the licence data, the picture values and
        // joinin_state "11" to shop/step2. It reads the values checkCondition has just set.
        requestPrams.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        requestPrams.put("member_name", accountName);
        requestPrams.put("company_name", companyName);
        requestPrams.put("company_address", companyAddress);
        requestPrams.put("company_address_detail", companyAddressDetail);
        requestPrams.put("company_phone", companyPhone);
        requestPrams.put("contacts_name", contactsName);
        requestPrams.put("contacts_phone", contactsPhone);
        requestPrams.put("contacts_email", contactsEmail);
        requestPrams.put("company_type", companyType);
        requestPrams.put("is_ziying", isZiying);
        requestPrams.put("contacts_qq", contactsQQ);
        requestPrams.put("customer_service_photo", customerServicePhoto);
        requestPrams.put("sales_return_name", salesReturnName);
        requestPrams.put("sales_return_photo", salesReturnPhoto);
        requestPrams.put("sales_return_address", salesReturnAddress);
        requestPrams.put("company_detial", companyDetial);

        // Licence and picture fields; qualification_photo carries the comma-joined otherPath.
        requestPrams.put("business_licence_number", yingyeNum);
        requestPrams.put("sc_id", hangye);
        requestPrams.put("business_licence_address", zhiZhaoAddress);
        requestPrams.put("business_licence_start", zhiZhaoStart);
        requestPrams.put("business_licence_end", zhiZhaoEnd);
        requestPrams.put("business_sphere", yingYeFanwei);
        requestPrams.put("business_licence_number_electronic", zhizhao);
        requestPrams.put("qualification_photo", otherPath);

        requestPrams.put("joinin_state", "11");

        //5.发起请求
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "shop/step2", requestPrams, new DyXUtilsListener() {
            @Override
            public void onSuccess(String response, String rtnMsg) {
                //6.处理请求数据
                try {
                    if (TextUtils.equals("1", rtnMsg)) {

                        JSONObject js = new JSONObject(response);

                        // Both flags are set, so jumpActivity always notifies the listener after
                        // this request succeeds.
                        isShop = true;

                        isInfo=true;

                        jumpActivity(isInfo, isShop);
                    } else {
                        ToastUtils.showToast(mContext, response);
                    }

                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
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
     * Uploads one image file to Index/more_pic and stores the returned message under key in map.
     * key must be one of the names checkCondition reads. The slot is cleared when the upload
     * starts; an empty message leaves it unset and asks the user to upload again.
     */
    private void postPic(String otherPath, final String key) {
        map.remove(key);
        //4.设置请求参数
        Map<String, Object> requestPrams = new HashMap<String, Object>();
        requestPrams.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        // The local path chosen in onActivityResult is sent as a File under "image", together with
        // member_id.
        requestPrams.put("image", new File(otherPath));
        //5.发起请求
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Index/more_pic", requestPrams, new DyXUtilsListener() {
            @Override
            public void onSuccess(String response, String rtnMsg) {
                //6.处理请求数据
                try {
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object = new JSONObject(response);

                        // The value under "message" is what gets stored and later submitted. A
                        // missing key throws and ends in the catch, leaving the slot empty.
                        result = object.getString("message");

                        if (TextUtils.isEmpty(result)) {
                            ToastUtils.showToast(mContext, "当前图片上传失败，请重新上传");
                        } else {
                            // This put is the only thing that fills a slot. Submitting before it
                            // runs fails with "请上传营业执照" or "请上传其他资料".
                            map.put(key, result);
                        }
                        Log.i("sun", "多图片上传==" + response);
                    } else {
                        ToastUtils.showToast(mContext, response);
                    }

                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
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

    private void winSelectPic() {
        // Creates the camera helper and the chooser dialog once and shows the dialog on every
        // call. Operate 1 calls getImageCameraPermission and operate 2 calls getImagePicture.
        if (cameraUtil == null) {
            cameraUtil = new PhoneCameraUtil(mContext, getActivity());
        }
        if (alertPic == null) {
            alertPic = new WinCameraDialog(mContext);
            // The listener is attached only when the dialog is created. Later taps reuse it, and
            // the slot to fill is decided by flag when the result is handled.
            alertPic.setOnOperateListener(new OnDyClickListener() {
                @Override
                public void onClick(View view, int operate) {
                    Log.i("sun", "标志==" + operate);
                    if (operate == 1) {
                        cameraUtil.getImageCameraPermission();
                    } else if (operate == 2) {
                        cameraUtil.getImagePicture();
                    }
                }
            });
        }
        alertPic.show();
    }

    // 根据请求码处理返回的图片，显示并上传
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles request codes 1 and 3 only when resultCode is RESULT_OK. Both paths end by
        // showing a Glide preview in the view chosen by flag and calling postPic with the matching
        // key. Any other result just reaches super.
        Log.i("sun", "requestCode==" + requestCode + "==resultCode==" + resultCode);
        // Request code 1 reads the picture location from the static
        // PhoneCameraUtil.imageCaptureUri. data.getData() replaces it only when the Intent that
        // came back carries a Uri.
        if (resultCode == getActivity().RESULT_OK && requestCode == 1) {
            try {
                if (data != null && data.getData() != null) {
                    PhoneCameraUtil.imageCaptureUri = data.getData();
                }
                Log.i("sun", "结果==" + PhoneCameraUtil.imageCaptureUri);

                if (PhoneCameraUtil.imageCaptureUri != null) {
                    // 获取图片的绝对路径
                    String imgFileUrl;
                    // On SDK 24 and later, every "download" in the Uri path is replaced by the
                    // external storage root. For example, with a root of "/sdcard",
                    // "/download/a.jpg" becomes "/sdcard/a.jpg". Earlier versions use the path as
                    // is.
                    if (Build.VERSION.SDK_INT >= 24) {
                        String ss = Environment.getExternalStorageDirectory().getPath();
                        imgFileUrl = PhoneCameraUtil.imageCaptureUri.getPath().replace("download", ss);
                    } else {
                        imgFileUrl = PhoneCameraUtil.imageCaptureUri.getPath();
                    }

                    Log.i("sun", "结果==" + imgFileUrl);

                    // The check is on the Uri's own path, not on imgFileUrl.
                    if (!TextUtils.isEmpty(PhoneCameraUtil.imageCaptureUri.getPath())) {
                        // The preview and upload happen only when getDeal returns a non-null
                        // Bitmap for the path. The Bitmap is not used after that check.
                        Bitmap photo = cameraUtil.getDeal(imgFileUrl);
                        // Clearing the shared static Uri keeps a later result from reusing this
                        // picture's location.
                        PhoneCameraUtil.imageCaptureUri = null;
                        if (photo!=null){


                            // Slot mapping by flag: 1 goes to ivUpdataZhizhao with key "zhizhao",
                            // and 2 to 4 go to ivUpdataOne to ivUpdataThree with keys "otherOne"
                            // to "otherThree".
                            if (flag==1){
                                Glide.with(mContext).load(imgFileUrl).into(ivUpdataZhizhao);
                                postPic(imgFileUrl,"zhizhao");
                            }else if (flag==2){
                                Glide.with(mContext).load(imgFileUrl).into(ivUpdataOne);
                                postPic(imgFileUrl,"otherOne");
                            }else if (flag==3){
                                Glide.with(mContext).load(imgFileUrl).into(ivUpdataTwo);
                                postPic(imgFileUrl,"otherTwo");
                            }else if (flag==4){
                                Glide.with(mContext).load(imgFileUrl).into(ivUpdataThree);
                                postPic(imgFileUrl,"otherThree");
                            }
                        }else {
                            com.galdetra.applib.util.ToastUtils.showToast(mContext, "图片路径错误");
                        }
                    } else {
                        com.galdetra.applib.util.ToastUtils.showToast(mContext, "图片路径获取失败");
                    }
                } else {
                    com.galdetra.applib.util.ToastUtils.showToast(mContext, "路径获取失败");
                }

            } catch (Exception e) {
                Toast.makeText(mContext, "获取失败", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else if (resultCode == getActivity().RESULT_OK && requestCode == 3 && data != null) {
            try {
                PhoneCameraUtil.imageCaptureUri = data.getData();
                String imgFileUrl = cameraUtil.getPath(PhoneCameraUtil.imageCaptureUri);

                if (!TextUtils.isEmpty(imgFileUrl)) {

                    // The same clearing of the shared Uri as in the request code 1 path.
                    PhoneCameraUtil.imageCaptureUri = null;
                    if (flag==1){
                        Glide.with(mContext).load(imgFileUrl).into(ivUpdataZhizhao);
                        postPic(imgFileUrl,"zhizhao");
                    }else if (flag==2){
                        Glide.with(mContext).load(imgFileUrl).into(ivUpdataOne);
                        postPic(imgFileUrl,"otherOne");
                    }else if (flag==3){
                        Glide.with(mContext).load(imgFileUrl).into(ivUpdataTwo);
                        postPic(imgFileUrl,"otherTwo");
                    }else if (flag==4){
                        Glide.with(mContext).load(imgFileUrl).into(ivUpdataThree);
                        postPic(imgFileUrl,"otherThree");
                    }
                } else {
                    com.galdetra.applib.util.ToastUtils.showToast(mContext, "图片路径获取失败");
                }

            } catch (Exception e) {
                Toast.makeText(mContext, "获取失败", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
        // Runs for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void jumpActivity(boolean info, boolean shop) {

        // Always broadcasts the "closeone" action first, whatever the flags. The listener receives
        // operate(3, ...) only when both info and shop are true.
        Intent intent = new Intent();
        intent.setAction("closeone");
        getActivity().sendBroadcast(intent);
        if (info && shop) {
            if (pageClickListener != null) {
                pageClickListener.operate(3, "去申请");
            }
        }
    }

    private void getPostData() {
        //4.设置请求参数
        Map<String, Object> requestPrams = new HashMap<String, Object>();
        // GET Shop/step4 with member_id, then fills the form from the "store_join_info" object.
        // getString throws on a missing key, so one absent key stops filling at that field and
        // shows the generic toast.
        requestPrams.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        //5.发起请求
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestGet(ConstantUtil.host + "Shop/step4", requestPrams, new DyXUtilsListener() {
            @Override
            public void onSuccess(String response, String rtnMsg) {
                //6.处理请求数据
                try {
                    if (TextUtils.equals("1", rtnMsg)) {

                        JSONObject js = new JSONObject(response).getJSONObject("store_join_info");

                        // Province, city, district, industry, introduction and pictures are not
                        // filled here, so they must be chosen again before checkCondition passes.
                        etShangjiaName.setText(js.getString("company_name"));
                        etShangjiaPhone.setText(js.getString("company_phone"));
                        etShangjiaAddress.setText(js.getString("company_address_detail"));

                        etZhizhao.setText(js.getString("business_licence_number"));
                        etZhizhaoStart.setText(js.getString("business_licence_start"));
                        etZhizhaoAddress.setText(js.getString("business_licence_address"));
                        etZhizhaoEnd.setText(js.getString("business_licence_end"));
                        etZhizhaoFanwei.setText(js.getString("business_sphere"));

                        etLianxirenName.setText(js.getString("contacts_name"));
                        etLianxirenPhone.setText(js.getString("contacts_phone"));
                        etLianxirenEmail.setText(js.getString("contacts_email"));
                        etLianxirenQq.setText(js.getString("contacts_qq"));
                        etKefuTele.setText(js.getString("customer_service_photo"));
                        etTuiName.setText(js.getString("sales_return_name"));
                        etTuiPhone.setText(js.getString("sales_return_photo"));
                        etTuiAddress.setText(js.getString("sales_return_address"));
                        // Reverses checkCondition's mapping: "1" and "2" become their labels
                        // again, so a resubmit maps them back. Any other value leaves the field
                        // unchanged.
                        String zz = js.getString("is_ziying");
                        if (TextUtils.equals("1", zz)) {
                            etZiying.setText("自营");
                        } else if (TextUtils.equals("2", zz)) {
                            etZiying.setText("非自营");
                        }
                        // The same reversal for company_type, turning "1" and "2" back into the
                        // type labels.
                        String type = js.getString("company_type");
                        if (TextUtils.equals("1", type)) {
                            etShangjiaShuxing.setText("线上商家");
                        } else if (TextUtils.equals("2", type)) {
                            etShangjiaShuxing.setText("线下商家");
                        }
                    } else {
                        ToastUtils.showToast(mContext, response);
                    }

                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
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

    private void postReUpdata() {
        //4.设置请求参数
        Map<String, Object> requestPrams = new HashMap<String, Object>();
        // Sends the same fields as postShopInfo, without joinin_state, by POST to Shop/step4, the
        // path getPostData reads by GET.
        requestPrams.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));

        requestPrams.put("business_licence_number", yingyeNum);
        requestPrams.put("sc_id", hangye);
        requestPrams.put("business_licence_address", zhiZhaoAddress);
        requestPrams.put("business_licence_start", zhiZhaoStart);
        requestPrams.put("business_licence_end", zhiZhaoEnd);
        requestPrams.put("business_sphere", yingYeFanwei);
        requestPrams.put("business_licence_number_electronic", zhizhao);
        requestPrams.put("qualification_photo", otherPath);

        requestPrams.put("member_name", accountName);
        requestPrams.put("company_name", companyName);
        requestPrams.put("company_address", companyAddress);
        requestPrams.put("company_address_detail", companyAddressDetail);
        requestPrams.put("company_phone", companyPhone);
        requestPrams.put("contacts_name", contactsName);
        requestPrams.put("contacts_phone", contactsPhone);
        requestPrams.put("contacts_email", contactsEmail);
        requestPrams.put("company_type", companyType);  //商家属性  1线上商家 2线下商家
        requestPrams.put("is_ziying", isZiying);
        requestPrams.put("contacts_qq", contactsQQ);
        requestPrams.put("customer_service_photo", customerServicePhoto);
        requestPrams.put("sales_return_name", salesReturnName);
        requestPrams.put("sales_return_photo", salesReturnPhoto);
        requestPrams.put("sales_return_address", salesReturnAddress);
        requestPrams.put("company_detial", companyDetial);

        //5.发起请求
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Shop/step4", requestPrams, new DyXUtilsListener() {
            @Override
            public void onSuccess(String response, String rtnMsg) {
                //6.处理请求数据
                try {
                    if (TextUtils.equals("1", rtnMsg)) {
                        // As in the other posts, a non-JSON success body goes to the catch instead
                        // of jumping.
                        JSONObject js = new JSONObject(response);

                        isShop = true;
                        // Both flags are set, so jumpActivity notifies the listener after this
                        // request succeeds.
                        isInfo=true;

                        jumpActivity(isInfo, isShop);
                    } else {
                        ToastUtils.showToast(mContext, response);
                    }

                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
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


}
