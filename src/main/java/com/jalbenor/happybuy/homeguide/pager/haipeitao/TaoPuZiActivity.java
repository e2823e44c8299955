/*
 * Shows a store's detail page: a collapsing toolbar with an image banner, and a vertical list of
 * info rows. onCreate reads the id and phone extras, builds the dial dialog, sets up the toolbar
 * and adapter, then posts store_id to Tao/detail. The reply fills the banner, toolbar title and
 * coordinates, and appends five rows. Each row's status decides what a tap does: "地址" opens
 * MapActivity with the coordinates, "名字" shows the dial dialog, and "全部" opens HomeGuideActivity
 * on its all-goods tab. Taps on other rows do nothing.
 */
package com.jalbenor.happybuy.homeguide.pager.haipeitao;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.HomeGuideActivity;
import com.jalbenor.happybuy.homeguide.guidadapter.PuZiAdapter;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.GlideImageLoader;
import com.jalbenor.happybuy.util.OnViewClickedListener;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaoPuZiActivity extends AppCompatActivity implements View.OnClickListener {
    private List<AllModel> list;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private PuZiAdapter mAdapter;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;
    private Banner backdrop;
    /**
     * Banner image URLs taken from the reply's pic array. initNetData runs once from onCreate, so
     * this list is filled once.
     */
    private List<String> ll = new ArrayList<>();
    private String phone;
    private Dialog phoneDialog;
    private View phoneview;
    private TextView tvPhone, tvCancel, tvPlay;
    private String phoneNum;
    private String id;
    /**
     * jing holds the reply's lat and wei its lng. Rows only exist after the reply, so these are
     * set before any row can be tapped.
     */
    private double jing,wei;

    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tao_pu_zi);
        ButterKnife.bind(this);

        id = getIntent().getStringExtra("id");
        phone = getIntent().getStringExtra("phone");
        // Must run after phone is read, because the dialog copies phone into tvPhone once, when it
        // is built.
        initDialog();
        list = new ArrayList<>();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        backdrop = (Banner) findViewById(R.id.backdrop);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // With a transparent expanded title, the store name shows only after the toolbar
        // collapses.
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.trans));             //设置还没收缩时状态下字体颜色
        collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);               //设置收缩后Toolbar上字体的颜色
        // The back arrow drawable is tinted white before it is installed as the up indicator.
        Drawable upArrow = getResources().getDrawable(R.mipmap.return_black);
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        Log.i("sun", "6");
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        Log.i("sun", "7");
        // The adapter is installed before the request, so notifyDataSetChanged in the reply
        // reaches an attached adapter.
        initAdapter();
        initNetData();

    }

    private void initAdapter() {
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new PuZiAdapter(list, this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnViewClickedListener(new OnViewClickedListener() {
            @Override
            public void onViewClicked(int position, View v) {
                AllModel model = list.get(position);
                // Status strings are compared exactly; a row whose status matches no case is
                // ignored.
                switch (model.status) {
                    case "地址":

                        Intent intent = new Intent(TaoPuZiActivity.this, MapActivity.class);
                        // Extras carry lat as "jing" and lng as "wei", matching how the fields
                        // were filled.
                        intent.putExtra("jing",jing);
                        intent.putExtra("wei",wei);
                        intent.putExtra("name",name);
                        startActivity(intent);
                        break;
                    case "名字":
                        phoneDialog.show();
                        break;
                    case "全部":

                        // Passes the tab label and store id so HomeGuideActivity can show this
                        // store's goods.
                        Intent intent1 = new Intent(TaoPuZiActivity.this, HomeGuideActivity.class);
                         intent1.putExtra("tab","全部商品");
                        intent1.putExtra("id",id);
                        startActivity(intent1);

                        break;
                }
            }
        });

    }

    private void initDialog() {

        phoneview = LayoutInflater.from(this).inflate(R.layout.dialog_two_button, null);
        tvPhone = (TextView) phoneview.findViewById(R.id.tv_phone);
        tvCancel = (TextView) phoneview.findViewById(R.id.tv_cancel);
        tvPlay = (TextView) phoneview.findViewById(R.id.tv_play);
        // The number shown here is read back when the user taps tv_play.
        tvPhone.setText(phone);
        tvPlay.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        phoneDialog = new Dialog(this, R.style.setpicture_dailog_style);

        phoneDialog.setContentView(phoneview);
        // Only the two buttons close the dialog; a touch outside does not.
        phoneDialog.setCanceledOnTouchOutside(false);

        phoneDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_play:
                phoneDialog.dismiss();
                // The dialed number is whatever tvPhone displays, not the phone field.
                phoneNum = tvPhone.getText().toString();
                try {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call. If no app handles it, startActivity throws and the catch ignores
                    // the tap.
                    Intent in = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phoneNum);
                    in.setData(data);
                    startActivity(in);
                } catch (Exception e) {
                    // no app can dial; ignore
                }

                break;
            case R.id.tv_cancel:
                phoneDialog.dismiss();
                break;
        }
    }


    private void initNetData() {
        Map<String, Object> params = new HashMap<>();
        params.put("store_id", id);
        // Request logging is on here, unlike in the goods list fragment.
        DyXUtilsUtil.getInstance(this).setLog(true).requestPost(ConstantUtil.host + "Tao/detail", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String error) {
                try {
                    if (TextUtils.equals("1", error)) {
                        JSONObject object = new JSONObject(result);
                        JSONObject str = object.getJSONObject("info");
                        str.getString("store_banner");
                        JSONArray js = str.getJSONArray("pic");
                        // Each entry of pic is read as a string URL and added to ll in order.
                        for (int i = 0; i < js.length(); i++) {
                            String s = js.getString(i);
                            ll.add(s);
                        }
                        initBanner(ll);
                        // Title is the store name, seen only in the collapsed toolbar because the
                        // expanded color is transparent.
                        collapsingToolbar.setTitle(str.getString("store_name"));
                        AllModel model = new AllModel();
                        model.time = str.getString("store_workingtime");
                        model.name = str.getString("store_name");
                        model.status = "名字";
                        jing  = str.getDouble("lat");
                        wei = str.getDouble("lng");
                        name = str.getString("store_name");
                        // Rows are added in a fixed order: name, address, all-goods, intro,
                        // category. The click handler looks each row up by position in this list.
                        AllModel model1 = new AllModel(str.getString("company_address"), str.getString("company_address_detail"), null, false, "地址");
                        AllModel model2 = new AllModel(null, null, null, false, "全部");
                        AllModel model3 = new AllModel("商家简介", null, str.getString("company_detial"), false, "简介");
                        AllModel model4 = new AllModel("经营分类", null, str.getString("sc_id"), false, "简介");

                        // Rows are added only after every field has parsed; a missing key throws
                        // before any row is added.
                        list.add(model);
                        list.add(model1);
                        list.add(model2);
                        list.add(model3);
                        list.add(model4);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(TaoPuZiActivity.this, result);
                    }
                } catch (Exception E) {
                    Log.i("sun", "异常==" + E);
                    ToastUtils.showToast(TaoPuZiActivity.this, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String res) {
                // Only states 3 and 4 show res as a toast; no other state gives feedback.
                if (state != 1 && (state == 4 || state == 3)) {
                    ToastUtils.showToast(TaoPuZiActivity.this, res);

                }
            }
        });
    }

    private void initBanner(List<String> list) {
        // The tag marks whether the banner is set up: null means first use, so it is configured
        // and started; after that the tag is 1 and later calls only swap the images.
        if (backdrop.getTag() == null) {
            backdrop.setBannerStyle(1)
                    .setImageLoader(new GlideImageLoader())
                    .setBannerAnimation(Transformer.DepthPage);
            // fall back to placeholder images when the shop has none
            if (list.size() <= 0) {
                list = new ArrayList<>();
                list.add("http://images.example/data/upload/adv_pic/2017-04-01/58df75eed7dbf.png");
                list.add("http://images.example/data/upload/adv_pic/2017-04-01/58df75eed7dbf.png");

            }
            // Auto-plays, switching images every 4000 ms.
            backdrop.setImages(list)
                    .isAutoPlay(true)
                    .setDelayTime(4000)
                    .start();
            backdrop.setTag(1);
        } else {
            backdrop.update(list);
        }
    }
}
