/*
 * Shows a member's point totals, read from shared preferences, as three pages in a ViewPager, with
 * a Gallery of labels above them that stays in step with the pager. onCreate binds the views,
 * builds the confirmation dialog and registers a receiver for the refresh action. It then inflates
 * the three page layouts and hands them to the pager adapter. One onClick handles the back button,
 * the dialog buttons and the buttons inside the pages; confirming in the dialog sends a GET
 * request and shows the result as a toast. The receiver rereads the same preference keys, and
 * onDestroy unregisters it.
 */
package com.jalbenor.happybuy.account.managerJifen;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeOneActivity;
import com.jalbenor.happybuy.account.adapter.VpViewAdapter;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.DensityUtils;
import com.galdetra.applib.util.MathDoubleUtil;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.zhy.magicviewpager.transformer.ScaleInTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class JiFenExplainActivity extends Activity implements View.OnClickListener {
    @Bind(R.id.view_head)
    View viewHead;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.gallery)
    Gallery gallery;
    @Bind(R.id.vp_jifen)
    ViewPager vpJifen;
    /**
     * Gallery labels, filled in initAdapter; index i names the page at index i of viewList.
     */
    private List<String> list = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * Pages for the pager, filled by initPoint in the order available, commission, shopping to
     * match the labels.
     */
    private List<View> viewList = new ArrayList<View>();
    private Drawable grayPoint;
    private Drawable redPoint;
    /**
     * Index of the selected label; MyAdapter.getView draws this index in red and all others in
     * gray.
     */
    private int weiZhi = 0;
    /**
     * Last position the gallery pushed to the pager, so a selection that already matches is not
     * sent again.
     */
    private int pointll = 0;
    /**
     * Last page the pager pushed to the gallery; it mirrors pointll in the other direction.
     */
    private int vpll = 0;
    private VpViewAdapter vpadapter;
    private View view;
    private TextView tvNo, tbOk;
    private Dialog payDialog;//dialog
    private TextView tvContent;
    private MyBroadCast myBroadCast;
    @Bind(R.id.tv_all_jifen)
    TextView tvAllJifen;

    private TextView tvCanTi;
    private TextView tvCanBy;
    private TextView tvYongJin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ji_fen_explain);
        // Must follow setContentView because ButterKnife finds the bound views in the layout just
        // set.
        ButterKnife.bind(this);
        initDialog();
        // The receiver is created before register() so that registerReceiver gets a non-null
        // instance, and onDestroy unregisters the same instance.
        myBroadCast = new MyBroadCast();
        register();

        tvAllJifen.setText(MathDoubleUtil.formatString(SharePreferenceUtil.getInstance(this).getString("all")));
        // initPoint fills viewList and the page text fields before initAdapter builds the
        // VpViewAdapter from that list.
        initPoint();
        initAdapter();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(myBroadCast);
        super.onDestroy();
    }


    /**
     * The annotation wires only tv_back. The dialog ids and page-button ids reach this method
     * through setOnClickListener(this) in initDialog and initPoint.
     */
    @OnClick(R.id.tv_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            // The request is started and the dialog closes at once; the outcome arrives later as a
            // toast from postTixian's callbacks.
            case R.id.tv_ok:
                postTixian();
                payDialog.dismiss();
                break;
            case R.id.tv_ll_cancel:
                payDialog.dismiss();
                break;
            // Only the commission page's button opens the dialog, after setting the shared content
            // view to this confirmation text.
            case R.id.tv_can_use:
                tvContent.setText("您选择佣金转出将不能继续参与佣金购物计划，确定立即转出吗？");
                payDialog.show();

                break;
            // The three record buttons open the same activity with the same name extra and differ
            // only in the id extra.
            case R.id.tv_go_by:
                Intent money = new Intent(this, AccountGradeOneActivity.class);
                money.putExtra("name", "积分记录");
                money.putExtra("id", "xiaofei_log");
                startActivity(money);
                break;
            case R.id.tv_go_dui:
                Intent duichong = new Intent(this, AccountGradeOneActivity.class);
                duichong.putExtra("name", "积分记录");
                duichong.putExtra("id", "jf");
                startActivity(duichong);
                break;
            case R.id.tv_see_recoder:
                Intent yongjin = new Intent(this, AccountGradeOneActivity.class);
                yongjin.putExtra("name", "积分记录");
                yongjin.putExtra("id", "yongjin_log");
                startActivity(yongjin);
                break;
            default:
                break;
        }

    }

    private void initAdapter() {
        list.add("可用积分");
        list.add("佣金积分");
        list.add("消费积分");

        adapter = new MyAdapter();
        // Example: tapping label 2 sets weiZhi to 2 and redraws the labels. Since 2 differs from
        // pointll 0, it moves the pager to page 2 and stores 2. A repeat selection of 2 then skips
        // the pager call.
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                weiZhi = position;
                adapter.notifyDataSetChanged();
                if (position != pointll) {
                    vpJifen.setCurrentItem(position);
                    pointll = position;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        gallery.setAdapter(adapter);
        vpadapter = new VpViewAdapter(viewList);
        vpJifen.setAdapter(vpadapter);
        // The margin is 50 pixels. An offscreen limit of 3 covers all three pages, so none is
        // destroyed while swiping.
        vpJifen.setPageMargin(50);
        vpJifen.setOffscreenPageLimit(3);
        vpJifen.setPageTransformer(true, new ScaleInTransformer());
        vpJifen.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Syncs the gallery to a swiped page. When the gallery then reports that position
                // back, pointll is the only value that still differs, so setCurrentItem targets
                // the page already shown.
                if (vpll != i) {
                    gallery.setSelection(i);
                    vpll = i;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    private void initPoint() {
        grayPoint = getResources().getDrawable(R.mipmap.dian_gray);
        redPoint = getResources().getDrawable(R.mipmap.dian_org);
        // setCompoundDrawables draws with the bounds it is given, so each dot gets bounds equal to
        // its minimum size here; both instances are reused by every label view.
        grayPoint.setBounds(0, 0, grayPoint.getMinimumWidth(), grayPoint.getMinimumHeight());
        redPoint.setBounds(0, 0, redPoint.getMinimumWidth(), redPoint.getMinimumHeight());

        View tixian = LayoutInflater.from(this).inflate(R.layout.ketiuxian, null);
        tvCanTi = (TextView) tixian.findViewById(R.id.tv_ketixian);
        TextView tvduichong = (TextView) tixian.findViewById(R.id.tv_go_dui);

        View gouwu = LayoutInflater.from(this).inflate(R.layout.kegouwu, null);
        tvCanBy = (TextView) gouwu.findViewById(R.id.tv_kegouwu);
        TextView tvGoShoping = (TextView) gouwu.findViewById(R.id.tv_go_by);

        View yongjin = LayoutInflater.from(this).inflate(R.layout.yongjin, null);
        tvYongJin = (TextView) yongjin.findViewById(R.id.tv_all_yongjin);
        TextView tvRecoder = (TextView) yongjin.findViewById(R.id.tv_see_recoder);
        TextView tvCanUse = (TextView) yongjin.findViewById(R.id.tv_can_use);

        //点击监听
        tvduichong.setOnClickListener(this);
        tvGoShoping.setOnClickListener(this);
        tvRecoder.setOnClickListener(this);
        tvCanUse.setOnClickListener(this);

        // Each page shows its preference value passed through MathDoubleUtil.formatString; the
        // receiver rewrites these same three views.
        tvCanTi.setText(MathDoubleUtil.formatString(SharePreferenceUtil.getInstance(this).getString("keyong")));
        tvCanBy.setText(MathDoubleUtil.formatString(SharePreferenceUtil.getInstance(this).getString("shopping")));
        tvYongJin.setText(MathDoubleUtil.formatString(SharePreferenceUtil.getInstance(this).getString("tuijian")));

        // Add order sets the page index; it must stay aligned with the label order in initAdapter.
        viewList.add(tixian);
        viewList.add(yongjin);
        viewList.add(gouwu);

    }

    //注册广播接受者
    private void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refreshAccountInfo");
        registerReceiver(myBroadCast, intentFilter);
    }

    //初始化dialog
    private void initDialog() {
        view = LayoutInflater.from(this).inflate(R.layout.dialog_pay, null);
        tvNo = (TextView) view.findViewById(R.id.tv_ll_cancel);
        tbOk = (TextView) view.findViewById(R.id.tv_ok);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvNo.setOnClickListener(this);
        tbOk.setOnClickListener(this);
        // A single dialog is built once and reused; each show reuses the same content view and
        // buttons.
        payDialog = new Dialog(this, R.style.setpicture_dailog_style);
        payDialog.setContentView(view);
        // Touching outside does not close the dialog, so it is normally closed through its
        // buttons.
        payDialog.setCanceledOnTouchOutside(false);
        Window window = payDialog.getWindow();
        window.setWindowAnimations(R.style.BottomDialog_Animation);
    }

    private void postTixian() {

        Map<String, Object> params = new HashMap<>();
        // The only request parameter is the member id stored under the uId preference.
        params.put("member_id", SharePreferenceUtil.getInstance(this).getString("uId"));

        DyXUtilsUtil.getInstance(this)
                .setLog(true)
                .requestGet(ConstantUtil.host + "Haiqilai/lijiduihuan", params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String response, String type) {
                        try {
                            Log.i("sun", "订单==" + response);
                            // A type of 1 means the body is JSON and its message field is shown.
                            // Any other type shows the raw response.
                            if (TextUtils.equals("1", type)) {
                                JSONObject jsonObject = new JSONObject(response);
                                ToastUtils.showToast(JiFenExplainActivity.this, jsonObject.getString("message"));
                            } else {
                                ToastUtils.showToast(JiFenExplainActivity.this, response);
                            }
                        } catch (Exception e) {
                            Log.i("sun", "异常==" + e);
                            ToastUtils.showToast(JiFenExplainActivity.this, "网络故障101");
                        }
                    }

                    @Override
                    public void onLoadState(int state, String strError) {
                        // states 3 and 4 report a failed request
                        switch (state) {
                            case 3:
                            case 4:
                                ToastUtils.showToast(JiFenExplainActivity.this, strError);
                                break;
                        }
                    }
                });
    }


    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Three labels once initAdapter has run.
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            // getView reads list directly, so these return fixed placeholders.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            String ss = list.get(i);
            TextView textView = new TextView(JiFenExplainActivity.this);

            // The selected label gets red 14sp text with the red dot above it; others get gray
            // 12sp text with the gray dot, both 10dp from the text.
            if (weiZhi == i) {
                textView.setTextColor(getResources().getColor(R.color.little_red));
                textView.setTextSize(14);
                textView.setText(ss);
                textView.setCompoundDrawables(null, redPoint, null, null);
                textView.setCompoundDrawablePadding(DensityUtils.dip2px(JiFenExplainActivity.this, 10));
            } else {
                textView.setTextColor(getResources().getColor(R.color.text_gray));
                textView.setTextSize(12);
                textView.setText(ss);
                textView.setCompoundDrawables(null, grayPoint, null, null);
                textView.setCompoundDrawablePadding(DensityUtils.dip2px(JiFenExplainActivity.this, 10));
            }
            return textView;
        }
    }

    public class MyBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Rereads the same four preference keys used at startup whenever the refresh action
            // arrives.
            tvAllJifen.setText(MathDoubleUtil.formatString(SharePreferenceUtil.getInstance(JiFenExplainActivity.this).getString("all")));

            tvCanTi.setText(MathDoubleUtil.formatString(SharePreferenceUtil.getInstance(JiFenExplainActivity.this).getString("keyong")));
            tvCanBy.setText(MathDoubleUtil.formatString(SharePreferenceUtil.getInstance(JiFenExplainActivity.this).getString("shopping")));
            tvYongJin.setText(MathDoubleUtil.formatString(SharePreferenceUtil.getInstance(JiFenExplainActivity.this).getString("tuijian")));
        }
    }
}
