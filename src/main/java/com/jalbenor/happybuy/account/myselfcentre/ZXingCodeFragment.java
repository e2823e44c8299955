/*
 * Builds the "my QR code" page: a title bar with a back button, the member's phone number, a round
 * avatar and a QR image. fromNetGetData posts the member id from shared preferences to
 * Recommend/index and fills all three views from the JSON reply. onCreateViewContent must bind the
 * views before that reply can land, and also encodes the fixed content string into a square QR
 * bitmap through getCode. onDestroyView unbinds, and the network callback checks for this so that
 * a late reply writes nothing.
 */
package com.jalbenor.happybuy.account.myselfcentre;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.DensityUtils;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.util.glide.GlideCircleImageView;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import dy.android.base.DyBasePager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ZXingCodeFragment extends DyBasePager {
    private  String content = "我是大帅哥";
    @Bind(R.id.tv_head)
    ImageView tvHead;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.iv_code)
    ImageView ivCode;
    /**
     * These hold the reply fields member_mobile, member_avatar and invest_img; the last is a URL
     * loaded into ivCode.
     */
    private String phone,head,path;

    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("我的二维码");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                //单击监听
                if (btv.getId() == R.id.title_bar_back) {
                    // A back tap goes to the host through the inherited listener with code 0 and
                    // the page title; with no listener set, the tap does nothing.
                    if (pageClickListener != null) {
                        pageClickListener.operate(0, "我的二维码");
                    }
                }
            }
        });
        return titleText;
    }

    protected int onCreateViewId() {
        return R.layout.fragment_zxing_code;
    }

    protected void onCreateViewContent(View view) {
        ButterKnife.bind(this, view);
        // The same converted 180dp value is passed as both width and height, so the encoded code
        // is square.
        int code = DensityUtils.dip2px(mContext, 180);
        getCode(content, code, code);
    }


    @Override
    protected void fromNetGetData() {

        showViewLoading(true);

        Map<String,Object>params = new HashMap<>();
        params.put("member_id",SharePreferenceUtil.getInstance(mContext).getString("uId"));
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host +"Recommend/index", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String tag) {
                // ButterKnife.unbind in onDestroyView nulls tvPhone, so this drops a reply that
                // arrives after the view is gone.
                if (tvPhone == null) {
                    return;
                }
                try {
                    // Only tag "1" counts as success; for any other tag the raw result text is
                    // shown as a toast.
                    if (TextUtils.equals("1", tag)) {
                        JSONObject object = new JSONObject(result);
                        phone = object.getString("member_mobile");
                        head = object.getString("member_avatar");
                        path = object.getString("invest_img");
                        tvPhone.setText(phone);
                        Glide.with((Context) mContext).load(head).bitmapTransform(new GlideCircleImageView(mContext)).error(R.mipmap.xiaotx).into(tvHead);
                        Glide.with((Context) mContext).load(path).into(ivCode);
                    } else {
                        ToastUtils.showToast(mContext, result);
                    }
                } catch (Exception e) {
                    // A missing key or a body that is not JSON throws a JSONException, which lands
                    // here as a generic toast.
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {

                // Loading is hidden first and shown again only while state is 1; for states 3 and
                // 4 the error text is toasted instead.
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Encodes str as a QR matrix of width by height and copies it into a bitmap; it returns null
     * when encoding throws WriterException or IllegalArgumentException.
     */
    private Bitmap getCode(String str, int width, int height) {
        Bitmap bitmap = null;
        MultiFormatWriter writer = new MultiFormatWriter();

        try {
            BitMatrix matrix = writer.encode(str, BarcodeFormat.QR_CODE, width, height);

            // Pixels are row-major, so index = row * width + col; with width 360, row 2, col 5
            // lands at 725.
            int[] pixels = new int[width * height];
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    if (matrix.get(col, row)) {
                        // Set modules get 0x00000000 and unset ones opaque white; RGB_565 drops
                        // alpha, so set modules come out black.
                        pixels[row * width + col] = 0x00000000;
                    } else {
                        pixels[row * width + col] = 0xffffffff;
                    }
                }
            }
            //这里的matrix为生成的二维码矩阵信息
            bitmap = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException ie) {

        }
        return bitmap;
    }
}
