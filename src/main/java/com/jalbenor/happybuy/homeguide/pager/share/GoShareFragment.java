/*
 * Shows an invite-a-friend page. After inflating and binding its views, it fills the recommender
 * and code lines from stored preferences, then posts the stored member id to the Recommend/index
 * endpoint. The reply supplies the share link plus the avatar and invite image URLs, which Glide
 * loads into the bound image views. The share button sends the stored link to WeChat, and the back
 * icon reports to the host's DyPagerClickListener. Because the request is asynchronous, its
 * callback checks the view fields, which onDestroyView clears, before touching them.
 */
package com.jalbenor.happybuy.homeguide.pager.share;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.galdetra.applib.util.ToastUtils;
import com.jalbenor.happybuy.util.WeChatUtils;
import com.jalbenor.happybuy.util.WechatShareManager;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.util.StringSubUtil;
import com.galdetra.applib.util.glide.GlideCircleImageView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import dy.android.base.DyPagerClickListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
   * Description : 邀请好友
   */
public class GoShareFragment extends Fragment {
    @Bind(R.id.ic_back) ImageView icBack;
    @Bind(R.id.tv_title) TextView tvTitle;
    @Bind(R.id.tv_tuijianren) TextView tvTuijianren;
    @Bind(R.id.tv_tuijiancode) TextView tvTuijiancode;
    @Bind(R.id.textView) TextView textView;
    @Bind(R.id.tv_button) TextView tvButton;
    @Bind(R.id.iv_pic) ImageView ivPic;
    @Bind(R.id.iv_tou) ImageView ivTou;
    /**
     * Share link taken from the server reply; it stays null until a successful response sets it.
     */
    private String url;

    private WechatShareManager WXmanager;
    /**
     * Set by the host through setPageClickListener; it may stay null, so the back click checks it
     * first.
     */
    protected DyPagerClickListener pageClickListener;
    private Bitmap ZXingPic;

    public void setPageClickListener(DyPagerClickListener clickListener){
        this.pageClickListener = clickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_go_share, container, false);
        // Binding must happen before the setText calls below, since it fills the fields they use.
        ButterKnife.bind(this, view);
        // The stored account passes through changStrPass before display, and the stored phone
        // value is shown as the referral code.
        tvTuijianren.setText("梦想推荐人："+ StringSubUtil.changStrPass(SharePreferenceUtil.getInstance(getActivity()).getString("account"))) ;
        tvTuijiancode.setText("推荐码："+SharePreferenceUtil.getInstance(getActivity()).getString("phone"));
        WXmanager = WechatShareManager.getInstance(getActivity());

        initZXing();
        return view;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Clearing the bound fields here is what the request callback's null checks rely on.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_button, R.id.ic_back})public void onClick(View view){
        switch (view.getId()){
            case R.id.ic_back:
                if(pageClickListener!=null){
                    // Passes code 0 with this label to the host, which decides what going back
                    // means.
                    pageClickListener.operate(0,"我要分享");
                }
                break;
            case R.id.tv_button:
                String strTit = "嗨呴购";
                String strDes = "一起来嗨，一起购";
                WeChatUtils weChatUtils = new WeChatUtils(getActivity());
                // Shares the link received from the server with the fixed title, the fixed
                // description and the app logo.
                weChatUtils.shareHtml(strTit,strDes,url,R.mipmap.app_logo,1);
                break;
        }
    }

    /**
     * 生成二维码
     * @param str
     * @param width
     * @param height
     */
    private Bitmap getCode(String str,int width,int height) {
        Bitmap bitmap = null;
        int[] pixels;
        MultiFormatWriter multiWriter = new MultiFormatWriter();
        try {
            BitMatrix bitMatrix = multiWriter.encode(str,BarcodeFormat.QR_CODE, width,height);
            pixels = new int[width * height];
            for(int i = 0; i< height;i++){
                for(int j = 0; j< width;j++){
                    if(bitMatrix.get(j,i)){
                        pixels[i * width + j] = 0x00000000;
                    }else {
                        pixels[i * width + j] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(pixels,0,width,width,height,Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }catch (IllegalArgumentException e){}
        return bitmap;
    }

    /**
     * 从后台获取二维码和头像
     */
    private void initZXing() {
        Map<String, Object> params = new HashMap<>();
        // The server identifies the member by the uId preference value.
        params.put("member_id", SharePreferenceUtil.getInstance(getActivity()).getString("uId"));
        DyXUtilsUtil.getInstance(getActivity()).setLog(true)
                .requestPost(ConstantUtil.host + "Recommend/index", params, new DyXUtilsListener() {
                    @Override public void onSuccess(String result, String rtnMsg) {
                        // The reply can arrive after the user has left: a detached fragment has no
                        // activity, and a destroyed view has nulled fields, so returning early
                        // avoids crashes.
                        if (getActivity() == null || ivTou == null || ivPic == null) {
                            return;
                        }
                        try {
                            // Only an rtnMsg of "1" counts as success; any other value shows the
                            // raw result text as a toast.
                            if (TextUtils.equals("1", rtnMsg)) {
                                JSONObject object = new JSONObject(result);
                                url = object.getString("gourl");
                                String head = object.getString("member_avatar");
                                String path = object.getString("invest_img");

                                // The avatar goes through the GlideCircleImageView transformation,
                                // while the invite image loads unchanged.
                                Glide.with(getActivity()).load(head).bitmapTransform( new GlideCircleImageView(getActivity())).into(ivTou);
                                Glide.with(getActivity()).load(path).into(ivPic);
                            } else {
                                ToastUtils.showToast(getActivity(), result);
                            }
                        } catch (Exception e) {
                            // Any exception, such as a missing key in the JSON, ends here with a
                            // fixed error toast; url stays unset unless gourl was already read.
                            ToastUtils.showToast(getActivity(), "网络故障101");
                        }
                    }

                    @Override public void onLoadState(int state, String strError) {
                        // Only states 3 and 4 produce a toast with the error text; other states
                        // show nothing.
                        if (state == 1) {
                        } else if (state == 4 || state == 3) {
                            ToastUtils.showToast(getActivity(), strError);
                        }
                    }
                });
    }
}
