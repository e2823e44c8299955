/*
 * Shows one goods item's detail page inside a pager. The header holds a square image banner, the
 * price and name, and a referral progress bar; below it are detail rows. A title bar fades in as
 * the list scrolls, and there are buttons for cart, messages, customer chat, favourite and buying.
 * The item id arrives through setId, or is already set when fromNetGetData runs; either path calls
 * initNetData, which fetches the item, fills the header and list, and sets canBy and isShoucang.
 * Those two fields then gate the buy button and drive the favourite toggle in initShoucang, and a
 * password dialog leads to PostBy. Every click source, including the popup menu rows and the
 * dialog buttons, is handled by the single onClick switch.
 */
package com.jalbenor.happybuy.homeguide.pager.haimarketdetial;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.sms.SMSCentreActivity;
import com.jalbenor.happybuy.gouwuche.MyGouWuCheActivity;
import com.jalbenor.happybuy.homeguide.guidadapter.CarDetialAdapter;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.mall.SearchFindActivity;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.GetAccountInfo;
import com.jalbenor.happybuy.util.GlideImageLoader;
import com.jalbenor.happybuy.util.OnViewClickedListener;
import com.galdetra.applib.util.ToastUtils;
import com.jalbenor.happybuy.view.MyPop;
import com.jalbenor.happybuy.view.NumberProgressBar;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.recycler.adapters.AnimationAdapter;
import com.galdetra.applib.recycler.adapters.SlideInLeftAnimationAdapter;
import com.galdetra.applib.recycler.animators.SlideInLeftAnimator;
import com.galdetra.applib.recycler.refreshi.IRecyclerView;
import com.galdetra.applib.recycler.refreshi.widget.footer.LoadMoreFooterView;
import com.galdetra.applib.util.MD5Util;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import dy.android.base.DyBasePager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarDetialFragment extends DyBasePager implements View.OnClickListener {
    @Bind(R.id.i_recycler)
    IRecyclerView iRecycler;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Rows shown by the adapter. initNetData clears this list at the start of every load and adds
     * two rows on success.
     */
    private List<AllModel> listData = new ArrayList<>();
    private CarDetialAdapter adapter;
    private Banner headBanner;
    @Bind(R.id.status_bar_height)
    View statusBarHeight;
    @Bind(R.id.iv_background)
    ImageView ivBackground;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.rl_guanbi)
    RelativeLayout rlGuanbi;
    @Bind(R.id.iv_cart_background)
    ImageView ivCartBackground;
    @Bind(R.id.iv_cart)
    ImageView ivCart;
    @Bind(R.id.rl_gouwuche)
    RelativeLayout rlGouwuche;
    @Bind(R.id.iv_sms_backgroud)
    ImageView ivSmsBackgroud;
    @Bind(R.id.xiaoxi)
    ImageView xiaoxi;
    @Bind(R.id.rl_sms1)
    RelativeLayout rlSms1;
    @Bind(R.id.account_title)
    LinearLayout accountTitle;
    @Bind(R.id.tv_kefu)
    TextView tvKefu;
    @Bind(R.id.tv_shoucang)
    TextView tvShoucang;
    @Bind(R.id.tv_just_by)
    TextView tvJustBy;
    private TextView tvJifen;
    private TextView tvName;
    private NumberProgressBar numPb;
    private String id;
    private MyPop popupWindow;
    private RelativeLayout rlSearch;
    private RelativeLayout rlShou;
    private RelativeLayout rlSms;
    /**
     * max and progress seed the progress bar before any data arrives. Because they start equal,
     * the buy button starts with the red background; initNetData later overrides both the bar and
     * the background.
     */
    private int max = 5;
    private int progress = 5;
    private String storeQQ;
    private Drawable shoucang;
    private Drawable noShoucang;
    /**
     * Holds the server's "is_keep" text, "0" or "1". It stays null until the first successful
     * load.
     */
    private String isShoucang;
    private TextView tvPayJIfen;
    private TextView tvCancel;
    private TextView tvPay;
    private Dialog payDialog;
    private View payView;
    private EditText etPwd;
    private TextView tvAlready;
    private TextView tvShengyu;
    /**
     * Starts false and becomes true only when the server reports no remaining referrals
     * (sy_tjmember not above 0). The buy click refuses to open the pay dialog until then.
     */
    private boolean canBy = false;

    public void setId(String id) {
        this.id = id;
        // Loads at once if the fragment already has a context. Otherwise the id is only stored,
        // and the load waits for fromNetGetData.
        if (mContext != null) {
            initNetData();
        }
    }

    @Override
    protected int onCreateViewId() {
        // initPop runs here, before the layout's views are bound, because it needs only mContext.
        // It must have run before rl_sms1 is clicked, since that click shows popupWindow.
        initPop();
        return R.layout.fragment_car_detial;
    }

    @Override
    protected void onCreateViewContent(View view) {
        // Binding must come first. initData builds the header, whose initBanner call sets
        // tvJustBy's background, so the bound fields must already be filled.
        ButterKnife.bind(this, view);
        initDialog();
        shoucang = getResources().getDrawable(R.mipmap.shouc_yi);
        noShoucang = getResources().getDrawable(R.mipmap.shouc_sp);
        // setCompoundDrawables draws each drawable within its own bounds, so both favourite icons
        // get their intrinsic size here; without bounds they would not be drawn.
        shoucang.setBounds(0, 0, shoucang.getIntrinsicWidth(), shoucang.getIntrinsicHeight());
        noShoucang.setBounds(0, 0, noShoucang.getIntrinsicWidth(), noShoucang.getIntrinsicHeight());
        initData();
    }


    @Override
    protected void fromNetGetData() {
        // Skips the request until an id has been supplied, so a page shown before setId sends no
        // query.
        if (!TextUtils.isEmpty(id) && mContext != null) {
            initNetData();
        }
    }

    private void initData() {
        // A grid with a single span lays the rows out as one column.
        iRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        // headView also fills tvJifen, tvName, numPb, tvAlready and tvShengyu, which initNetData
        // writes to later.
        iRecycler.addHeaderView(headView());
        loadMoreFooterView = (LoadMoreFooterView) this.iRecycler.getLoadMoreFooterView();
        iRecycler.setItemAnimator(new SlideInLeftAnimator());
        iRecycler.getItemAnimator().setAddDuration(500);
        iRecycler.getItemAnimator().setRemoveDuration(500);
        adapter = new CarDetialAdapter(listData, mContext);
        Log.i("sun", "jingdu==1");
        adapter.setOnViewClickedListener(new OnViewClickedListener() {
            @Override
            public void onViewClicked(int position, View view) {
                view.getId();
            }
        });
        AnimationAdapter adapterAnim = new SlideInLeftAnimationAdapter(adapter);
        // With setFirstOnly(false), the slide-in plays every time a row is bound, not only the
        // first time it appears. The overshoot tension of 0.5 gives a small bounce past the final
        // position.
        adapterAnim.setFirstOnly(false);
        adapterAnim.setDuration(500);
        adapterAnim.setInterpolator(new OvershootInterpolator(0.5f));
        iRecycler.setIAdapter(adapterAnim);
        iRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // mRecyclerY adds up every dy into a running offset from the top; scrolls of 40,
                // 60 and −20 give 80. titleAnim runs while that offset is positive or while
                // scrolling back up, so returning to 0 still repaints the bar transparent.
                mRecyclerY += dy;
                if (mRecyclerY > 0 || dy < 0) {
                    titleAnim(dy, mRecyclerY);
                }
            }
        });
        iRecycler.setLoadMoreEnabled(true);
        iRecycler.setRefreshEnabled(true);

    }

    /**
     * Running vertical scroll offset of the list, changed only by the scroll listener set in
     * initData.
     */
    private int mRecyclerY = 0;

    private View headView() {
        View headV = LayoutInflater.from(mContext).inflate(R.layout.car_detial_head, null);
        headBanner = (Banner) headV.findViewById(R.id.banner);
        WindowManager manager = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) headBanner.getLayoutParams();
        // Sets the banner height to the screen width in pixels, which makes the banner square. The
        // cast requires the banner's parent in car_detial_head to be a LinearLayout.
        linearParams.height = width;
        headBanner.setLayoutParams(linearParams);
        tvJifen = (TextView) headV.findViewById(R.id.tv_price);
        tvName = (TextView) headV.findViewById(R.id.tv_title);
        numPb = (NumberProgressBar) headV.findViewById(R.id.npb_progress);
        tvAlready = (TextView) headV.findViewById(R.id.tv_already_tuijian);
        tvShengyu = (TextView) headV.findViewById(R.id.tv_shengyu_tuijian);
        // Starts the banner with the two fixed URLs from initBanner and applies the default
        // max/progress until real data arrives.
        initBanner(null);
        return headV;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void initBanner(List<String> list) {
        numPb.setMax(max);
        numPb.setProgress(progress);
        // The button is red when the bar is full and grey otherwise; with the defaults of 5 and 5
        // it starts red.
        if (max == progress) {
            tvJustBy.setBackgroundResource(R.drawable.shape_white_red_back);
        } else {
            tvJustBy.setBackgroundResource(R.drawable.shape_white_gray_back);
        }
        headBanner.setBannerStyle(1).setImageLoader(new GlideImageLoader()).setBannerAnimation(Transformer.DepthPage);
        // A null list means no data yet, so two fixed image URLs fill the banner so it has
        // something to show.
        if (list == null) {
            list = new ArrayList<>();
            list.add("http://cdn.example/data/upload/adv_pic/2017-04-01/58df75eed7dbf.png");
            list.add("http://cdn.example/data/upload/adv_pic/2017-04-01/58df75eed7dbf.png");
        }
        //设置图片集合
        headBanner.setImages(list).isAutoPlay(true).setDelayTime(4000).start();
    }

    private void titleAnim(int scroll, int y) {
        // Maps the offset to the alpha of a fixed red title colour. The bar is transparent up to
        // 30 px and opaque beyond 250 px, and in between alpha is 255 × y / 250. For y = 125 that
        // gives 255 × 0.5 = 127.5, truncated to 127; at y = 31 the alpha jumps straight from 0 to
        // 31.
        if (y <= 30) {
            int c1 = Color.argb(0, 227, 29, 26);
            accountTitle.setBackgroundColor(c1);
        } else if (y > 30 && y <= 250) {
            float scale = (float) y / 250;
            float alpha = (255 * scale);
            int c1 = Color.argb((int) alpha, 227, 29, 26);
            accountTitle.setBackgroundColor(c1);
        } else {
            int c1 = Color.argb(255, 227, 29, 26);
            accountTitle.setBackgroundColor(c1);
        }

    }

    @Override
    @OnClick({R.id.rl_guanbi, R.id.rl_gouwuche, R.id.rl_sms1, R.id.tv_kefu, R.id.tv_shoucang, R.id.tv_just_by})
    public void onClick(View view) {
        // Handles three groups of sources: the six bound buttons, the popup rows wired in initPop,
        // and the dialog buttons wired in initDialog.
        switch (view.getId()) {
            case R.id.rl_guanbi:
                if (pageClickListener != null) {
                    // Passes code 0 and a label to the page listener from the base pager, if one
                    // is set.
                    pageClickListener.operate(0, "超市详情");
                }
                break;
            case R.id.rl_gouwuche:
                // When CheckLogin returns false, it has already shown the login toast.
                if (CheckLogin()) {
                    Intent intent = new Intent(getActivity(), MyGouWuCheActivity.class);
                    intent.putExtra("tab", "购物车");
                    intent.putExtra("id", "0");
                    startActivity(intent);
                }
                break;
            case R.id.rl_sms1:
                // Shows the popup below rlSms1, shifted 120 px to the left.
                popupWindow.showAsDropDown(rlSms1, -120, 0);
                break;
            case R.id.tv_kefu:
                // Needs a stored QQ number longer than five characters and opens a chat via the
                // mqqwpa URI with that number. A null or shorter value shows the "merchant away"
                // toast instead.
                if (storeQQ != null && storeQQ.length() > 5) {
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + storeQQ;
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    Toast.makeText(getActivity(), "商家不在，请稍后再试！", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.tv_shoucang:
                String uid0 = SharePreferenceUtil.getInstance(mContext).getString("uId");
                if (TextUtils.isEmpty(uid0)) {
                    ToastUtils.showToast(mContext, "请先进行登录操作");
                } else {
                    // Sends the current goods id. On success, initShoucang flips the local
                    // favourite state.
                    initShoucang(id, uid0);
                }
                break;
            case R.id.tv_just_by:
                String uid = SharePreferenceUtil.getInstance(mContext).getString("uId");
                if (TextUtils.isEmpty(uid)) {
                    ToastUtils.showToast(mContext, "请先进行登录操作");
                } else if (!canBy) {
                    ToastUtils.showToast(mContext, "当前推荐尚未满额，暂不能购买");
                    return;
                } else {
                    payDialog.show();
                }
                break;
            case R.id.tv_cancel:
                etPwd.setText("");
                payDialog.dismiss();
                break;
            case R.id.tv_pay:
                String pp = etPwd.getText().toString();
                String payUid = SharePreferenceUtil.getInstance(mContext).getString("uId");
                if (TextUtils.isEmpty(pp)) {
                    ToastUtils.showToast(mContext, "请输入交易密码");
                } else if (!TextUtils.equals(SharePreferenceUtil.getInstance(mContext).getString("pay"), MD5Util.Md5(pp))) {
                    ToastUtils.showToast(mContext, "交易密码不正确，请重新输入");
                } else {
                    PostBy(id, payUid);
                    payDialog.dismiss();
                }
                // Whatever the outcome, the field is cleared and the dialog closed, so after a
                // wrong password the user must press the buy button again.
                etPwd.setText("");
                payDialog.dismiss();
                break;
            case R.id.rl_home:
                popupWindow.dismiss();
                Intent intent = new Intent();
                // Sends a broadcast with the action "duihuan" before finishing the host activity.
                intent.setAction("duihuan");
                getActivity().sendBroadcast(intent);
                getActivity().finish();
                break;
            case R.id.rl_search:
                popupWindow.dismiss();
                Intent in = new Intent(mContext, SearchFindActivity.class);
                startActivity(in);
                break;
            case R.id.rl_sms:
                if (CheckLogin()) {
                    Intent sms = new Intent(getActivity(), SMSCentreActivity.class);
                    startActivity(sms);
                }
                // The popup closes whether or not the login check passed.
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * Returns true when a user id is stored under "uId". On false it also shows the login toast,
     * so callers need not.
     */
    private boolean CheckLogin() {
        boolean ss = true;
        String uid = SharePreferenceUtil.getInstance(mContext).getString("uId");
        if (TextUtils.isEmpty(uid)) {
            ss = false;
            ToastUtils.showToast(mContext, "请先进行登录操作");
        }
        return ss;
    }


    private void initPop() {
        // Builds the overflow popup from pop_hai_market. Its three rows reach onClick as
        // rl_search, rl_home and rl_sms.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_hai_market, null);
        rlSearch = (RelativeLayout) contentView.findViewById(R.id.rl_search);
        rlShou = (RelativeLayout) contentView.findViewById(R.id.rl_home);
        rlSms = (RelativeLayout) contentView.findViewById(R.id.rl_sms);
        rlSearch.setOnClickListener(this);
        rlShou.setOnClickListener(this);
        rlSms.setOnClickListener(this);
        popupWindow = new MyPop(mContext);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initNetData() {
        // Empties listData first, so a reload replaces the two detail rows instead of appending
        // another pair.
        listData.clear();
        showViewLoading(true);
        final Map<String, Object> params = new HashMap<>();
        // member_id is the stored user id, which may be empty when nobody is logged in.
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("goods_id", id);
        DyXUtilsUtil.getInstance(mContext).
                setLog(true).
                requestGet(ConstantUtil.host + "Haiqilai/index", params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {
                            // An rtnMsg of "1" marks success; otherwise result holds a message
                            // that is shown as-is.
                            if (TextUtils.equals("1", rtnMsg)) {
                                JSONObject object = new JSONObject(result);
                                JSONArray js = object.getJSONArray("banner");
                                List<String> list = new ArrayList<>();
                                // Collects goods_image from each entry of the banner array, in
                                // order, and restarts the banner with that list.
                                for (int i = 0; i < js.length(); i++) {
                                    String path = js.getJSONObject(i).getString("goods_image");
                                    list.add(path);
                                }
                                initBanner(list);
                                tvJifen.setText(object.getString("goods_price"));
                                tvName.setText(object.getString("goods_name"));
                                isShoucang = object.getString("is_keep");
                                if (TextUtils.equals("0", isShoucang)) {
                                    tvShoucang.setCompoundDrawables(null, noShoucang, null, null);
                                } else if (TextUtils.equals("1", isShoucang)) {
                                    tvShoucang.setCompoundDrawables(null, shoucang, null, null);
                                }
                                // tjmember is the count reached and sy_tjmember the count still
                                // missing. Values of 3 and 2 set the bar to 3 of 5, keep canBy
                                // false and leave the button grey. Values of 5 and 0 give a full
                                // bar, canBy true and a red button.
                                int al = object.getInt("tjmember");
                                int sheng = object.getInt("sy_tjmember");
                                numPb.setMax(al + sheng);
                                numPb.setProgress(al);
                                JSONObject storeObject = object.getJSONObject("store");
                                storeQQ = storeObject.getString("store_qq");
                                if (sheng > 0) {
                                    canBy = false;
                                    tvJustBy.setBackgroundResource(R.drawable.shape_white_gray_back);
                                } else {
                                    canBy = true;
                                    tvJustBy.setBackgroundResource(R.drawable.shape_white_red_back);
                                }
                                tvAlready.setText(al + "");
                                tvShengyu.setText(sheng + "");
                                // Adds a parameters row with no content and a details row carrying
                                // goods_body.
                                listData.add(new AllModel(null, null, null, false, "参数"));
                                listData.add(new AllModel(object.getString("goods_body"), null, null, false, "详情"));
                                adapter.notifyDataSetChanged();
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
                        // Hides loading on every state change and shows it again only for state 1.
                        // States 3 and 4 show strError as a toast.
                        showViewLoading(false);
                        if (state == 1) {
                            showViewLoading(true);
                        } else if (state == 4 || state == 3) {
                            ToastUtils.showToast(mContext, strError);
                        }
                    }
                });
    }

    private void initShoucang(String id, String uid) {
        showViewLoading(true);
        final Map<String, Object> params = new HashMap<>();
        params.put("member_id", uid);
        params.put("goods_id", id);
        DyXUtilsUtil.getInstance(mContext).
                setLog(true).
                requestPost(ConstantUtil.host + "Goods/AddMyCollect", params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {
                            if (TextUtils.equals("1", rtnMsg)) {
                                JSONObject object = new JSONObject(result);
                                // Only "0" and "1" are flipped. If no detail load has succeeded
                                // yet, isShoucang is null and the icon stays as it is while the
                                // server message is still shown.
                                if (TextUtils.equals("0", isShoucang)) {
                                    isShoucang = "1";
                                    tvShoucang.setCompoundDrawables(null, shoucang, null, null);
                                } else if (TextUtils.equals("1", isShoucang)) {
                                    isShoucang = "0";
                                    tvShoucang.setCompoundDrawables(null, noShoucang, null, null);
                                }
                                ToastUtils.showToast(mContext, object.getString("message"));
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
                        showViewLoading(false);
                        if (state == 1) {
                            showViewLoading(true);
                        } else if (state == 4 || state == 3) {
                            ToastUtils.showToast(mContext, strError);
                        }
                    }
                });
    }

    private void initDialog() {
        // Builds the password dialog once per view creation, and its cancel and pay buttons reach
        // onClick by id. Touching outside the dialog does not close it, and it uses the bottom
        // animation style.
        payView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_pay_jifen, null);
        tvPayJIfen = (TextView) payView.findViewById(R.id.tv_need_pay);
        tvCancel = (TextView) payView.findViewById(R.id.tv_cancel);
        tvPay = (TextView) payView.findViewById(R.id.tv_pay);
        etPwd = (EditText) payView.findViewById(R.id.et_pwd);
        tvPay.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        payDialog = new Dialog(getActivity(), R.style.setpicture_dailog_style);
        payDialog.setContentView(payView);
        payDialog.setCanceledOnTouchOutside(false);
        payDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }

    /**
     * Posts the exchange request for the given goods and user. On success it shows the server
     * message and creates a GetAccountInfo for the context.
     */
    private void PostBy(String id, String uid) {
        showViewLoading(true);
        final Map<String, Object> params = new HashMap<>();
        params.put("member_id", uid);
        params.put("goods_id", id);
        DyXUtilsUtil.getInstance(mContext).
                setLog(true).
                requestPost(ConstantUtil.host + "Haiqilai/lijiduihuan_car", params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {
                            if (TextUtils.equals("1", rtnMsg)) {
                                JSONObject object = new JSONObject(result);
                                ToastUtils.showToast(mContext, object.getString("message"));
                                new GetAccountInfo(mContext, null, null);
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
