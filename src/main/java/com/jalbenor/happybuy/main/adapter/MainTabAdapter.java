/*
 * Drives a home-screen RecyclerView in which each item is one page of up to ten tab slots, each
 * slot an icon and a label. The constructor fills a single page of ten built-in tabs through
 * setData, and dataParseCate can instead turn a JSON array of categories into pages of ten.
 * onBindViewHolder copies each tab into its slot through setTabInfo, which attaches a ClickTab
 * listener keyed by the tab's display name. ClickTab sends each click to an activity, a toast or
 * an external link. It checks login through CheckLogin and, for the recharge tab, uses the
 * real-name status that getRealName fetches and caches in realname.
 */
package com.jalbenor.happybuy.main.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.charge.ChargeAllActivity;
import com.jalbenor.happybuy.homeguide.HomeGuideActivity;
import com.jalbenor.happybuy.login.UserEnterActivity;
import com.jalbenor.happybuy.main.bean.MainTabAryBean;
import com.jalbenor.happybuy.main.bean.MainTabBean;
import com.jalbenor.happybuy.util.ConstantImg;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.util.glide.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 主页init商品分类数据显示
 */
public class MainTabAdapter extends RecyclerView.Adapter<MainTabAdapter.ViewHolder> {

    /**
     * Used for inflating, preference reads, toasts, image loading and every startActivity call
     * made by the adapter and its listeners.
     */
    private Context mCtx;
    /**
     * Holds one entry per RecyclerView item, each MainTabAryBean carrying one page's tab list.
     * setData stores the caller's list by reference without copying it, so later edits to that
     * list appear only after another notify call.
     */
    private List<MainTabAryBean> mList;
    //实名认证状态：1认证中，2未通过，3通过，其他未认证
    private String realname;

    /**
     * With no stored uId, construction itself shows the login toast and starts UserEnterActivity.
     * The realname lookup runs when a uId exists at this moment, and again on a 充值中心 click
     * while no status has been fetched yet; that click is then replayed once the status is in.
     */
    public MainTabAdapter(Context mCtx) {
        this.mCtx = mCtx;
        mList=new ArrayList<>();
      // Builds the built-in page first, so the grid has content before any network data arrives,
      // and also when none ever does.
      initDataStoreClass();

        if (CheckLogin()) {
            // Passing null means no click is replayed when the status arrives; the request only
            // fills the realname cache ahead of a later click.
            getRealName(null);
        }

    }

    /**
     * Replaces the whole list and redraws every item. A null list makes getItemCount report 1,
     * while onBindViewHolder binds nothing.
     */
    public void setData(List<MainTabAryBean> dataList){
        mList=dataList;
        notifyDataSetChanged();
    }
    //本地数据初始化
    private void initDataStoreClass() {
        // All ten built-in tabs share sc_id "1", sc_sort "1" and an empty image URL; only the
        // names and image_id differ. ClickTab routes on the name alone, so renaming a tab here
        // changes where it leads.
        List<MainTabAryBean> listTabAry=new ArrayList<>();
        List<MainTabBean> listTabs=new ArrayList<>();

        MainTabAryBean itemAry0=new MainTabAryBean();
        MainTabBean tab0=new MainTabBean();
        tab0.setSc_id("1");
        tab0.setSc_name("嗨呸商城");
        tab0.setSc_image("");
        tab0.setSc_sort("1");
        tab0.setImage_id(R.mipmap.hpshc);
        listTabs.add(tab0);
        // itemAry0 keeps a reference to listTabs, so the tabs added after this call still end up
        // on the page; the later setTab call sets the same list again.
        itemAry0.setTab(listTabs);

        MainTabBean tab1=new MainTabBean();
        tab1.setSc_id("1");
        tab1.setSc_name("嗨起来");
        tab1.setSc_image("");
        tab1.setSc_sort("1");
        tab1.setImage_id(R.mipmap.haiql);
        listTabs.add(tab1);

        MainTabBean tab2=new MainTabBean();
        tab2.setSc_id("1");
        tab2.setSc_name("嗨呸淘");
        tab2.setSc_image("");
        tab2.setSc_sort("1");
        tab2.setImage_id(R.mipmap.hptao);
        listTabs.add(tab2);

        MainTabBean tab3=new MainTabBean();
        tab3.setSc_id("1");
        tab3.setSc_name("我要加入");
        tab3.setSc_image("");
        tab3.setSc_sort("1");
        tab3.setImage_id(R.mipmap.wyjr);
        listTabs.add(tab3);

        MainTabBean tab4=new MainTabBean();
        tab4.setSc_id("1");
        tab4.setSc_name("我要分享");
        tab4.setSc_image("");
        tab4.setSc_sort("1");
        tab4.setImage_id(R.mipmap.wyfx);
        listTabs.add(tab4);

        MainTabBean tab5=new MainTabBean();
        tab5.setSc_id("1");
        tab5.setSc_name("充值中心");
        tab5.setSc_image("");
        tab5.setSc_sort("1");
        tab5.setImage_id(R.mipmap.chzhzx);
        listTabs.add(tab5);

        MainTabBean tab6=new MainTabBean();
        tab6.setSc_id("1");
        tab6.setSc_name("娱乐中心");
        tab6.setSc_image("");
        tab6.setSc_sort("1");
        tab6.setImage_id(R.mipmap.yulzx);
        listTabs.add(tab6);

        MainTabBean tab7=new MainTabBean();
        tab7.setSc_id("1");
        tab7.setSc_name("联盟商家");
        tab7.setSc_image("");
        tab7.setSc_sort("1");
        tab7.setImage_id(R.mipmap.lmshj);
        listTabs.add(tab7);

        MainTabBean tab8=new MainTabBean();
        tab8.setSc_id("1");
        tab8.setSc_name("在线客服");
        tab8.setSc_image("");
        tab8.setSc_sort("1");
        tab8.setImage_id(R.mipmap.zxkf);
        listTabs.add(tab8);

        MainTabBean tab9=new MainTabBean();
        tab9.setSc_id("1");
        tab9.setSc_name("嗨呸智能");
        tab9.setSc_image("");
        tab9.setSc_sort("1");
        tab9.setImage_id(R.mipmap.hpzhn);
        listTabs.add(tab9);

        itemAry0.setTab(listTabs);
        listTabAry.add(itemAry0);

        // Ten tabs fill exactly one page, so the RecyclerView shows a single item with every slot
        // visible.
        setData(listTabAry);
    }


    //分类数据解析
    private void dataParseCate(String strData,int netCache) {
        // Empty or null input leaves the current pages untouched. A JSON error is printed and also
        // leaves them as they were, because setData runs only after the whole parse succeeds.
        if (!TextUtils.isEmpty(strData)) {
            try {
                JSONArray typeArray=new JSONArray(strData);
                List<MainTabBean>list=new ArrayList<>();
                for (int i=0;i<typeArray.length();i++){
                    MainTabBean itemBean=new MainTabBean();
                    JSONObject obj=typeArray.getJSONObject(i);
                    // optString gives an empty string for a missing key instead of throwing, so an
                    // incomplete object does not stop the parse. image_id is not set for parsed
                    // tabs.
                    itemBean.setSc_id(obj.optString("sc_id"));
                    itemBean.setSc_name(obj.optString("sc_name"));
                    itemBean.setSc_image(obj.optString("sc_image"));
                    itemBean.setSc_sort(obj.optString("sc_sort"));
                    list.add(itemBean);
                }
                int mPageNo1=0;
                int mPageSize=10;//每页显示多少条
                List<MainTabAryBean>mTabList=new ArrayList<>();
                if (list!=null) {
                    //总页数
                    mPageNo1 = (int) Math.ceil(list.size() * 1.0 / mPageSize);
                    for (int j = 0; j < mPageNo1; j++) {
                        // The offset uses the literal 10, so it matches mPageSize only while both
                        // stay at 10.
                        int nextNum = j * 10;//每页起始位置
                        MainTabAryBean itemBean = new MainTabAryBean();
                        // Page numbers are one-based strings, so j = 0 gives "1".
                        itemBean.setPageNumber(j + 1 + "");
                        List<MainTabBean> listI = new ArrayList<>();
                        if (nextNum < list.size()) {
                            // The last page keeps the source order, and so does a page of exactly
                            // ten that ends the list. With 23 items, page three takes indices 20
                            // to 22; with exactly 10 items, the single page takes 0 to 9
                            // unchanged.
                            if (nextNum + mPageSize >= list.size()) {//最后一页：取起始位置到list结尾
                                for (int m = nextNum; m < list.size(); m++) {
                                    listI.add(list.get(m));
                                }
                            } else {//整页：先取偶数位置，再取奇数位置
                                // A full page that is not the last is reordered. For offset 0,
                                // this loop adds indices 0, 2, 4, 6 and 8, because the extra k++
                                // skips one each pass. The next loop adds 1, 3, 5, 7 and 9, so
                                // slots 0 to 4 get the even entries and slots 5 to 9 the odd ones.
                                for (int k = nextNum; k < nextNum + mPageSize; k++) {
                                    listI.add(list.get(k));
                                    k++;
                                }
                                for (int k = nextNum + 1; k < nextNum + mPageSize; k++) {
                                    listI.add(list.get(k));
                                    k++;
                                }
                            }
                        }
                        itemBean.setTab(listI);
                                mTabList.add(itemBean);
                    }


                    setData(mTabList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every item uses the same ten-slot layout. viewType is passed to ViewHolder, which
        // ignores it.
        View view= LayoutInflater.from(mCtx).inflate(R.layout.main_home_item_tab,parent,false);
        ViewHolder holder=new ViewHolder(view,viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (mList != null) {
            MainTabAryBean iBean=mList.get(position);
                if (iBean.getTab()!=null){
                    // Only indices 0 to 9 have slots, so a page with more tabs binds the first ten
                    // and ignores the rest.
                    for (int i=0;i<iBean.getTab().size();i++){
                        if (i==0){
                            MainTabBean tb=iBean.getTab().get(0);
                            // The first slot passes the literal "0" as its id instead of sc_id, so
                            // a click on that slot always forwards id "0".
                            setTabInfo(holder.tab0,holder.txtTab0,holder.imgTab0,tb.getSc_image(),tb.getSc_name(),"0",tb.getImage_id());
                        }else if (i==1){
                            MainTabBean tb=iBean.getTab().get(1);
                            setTabInfo(holder.tab1,holder.txtTab1,holder.imgTab1,tb.getSc_image(),tb.getSc_name(),tb.getSc_id(),tb.getImage_id());
                        }else if (i==2){
                            MainTabBean tb=iBean.getTab().get(2);
                            setTabInfo(holder.tab2,holder.txtTab2,holder.imgTab2,tb.getSc_image(),tb.getSc_name(),tb.getSc_id(),tb.getImage_id());
                        }else if (i==3){
                            MainTabBean tb=iBean.getTab().get(3);
                            setTabInfo(holder.tab3,holder.txtTab3,holder.imgTab3,tb.getSc_image(),tb.getSc_name(),tb.getSc_id(),tb.getImage_id());
                        }else if (i==4){
                            MainTabBean tb=iBean.getTab().get(4);
                            setTabInfo(holder.tab4,holder.txtTab4,holder.imgTab4,tb.getSc_image(),tb.getSc_name(),tb.getSc_id(),tb.getImage_id());
                        }else if (i==5){
                            MainTabBean tb=iBean.getTab().get(5);
                            setTabInfo(holder.tab5,holder.txtTab5,holder.imgTab5,tb.getSc_image(),tb.getSc_name(),tb.getSc_id(),tb.getImage_id());
                        }else if (i==6){
                            MainTabBean tb=iBean.getTab().get(6);
                            setTabInfo(holder.tab6,holder.txtTab6,holder.imgTab6,tb.getSc_image(),tb.getSc_name(),tb.getSc_id(),tb.getImage_id());
                        }else if (i==7){
                            MainTabBean tb=iBean.getTab().get(7);
                            setTabInfo(holder.tab7,holder.txtTab7,holder.imgTab7,tb.getSc_image(),tb.getSc_name(),tb.getSc_id(),tb.getImage_id());
                        }else if (i==8){
                            MainTabBean tb=iBean.getTab().get(8);
                            setTabInfo(holder.tab8,holder.txtTab8,holder.imgTab8,tb.getSc_image(),tb.getSc_name(),tb.getSc_id(),tb.getImage_id());
                        }else if (i==9){
                            MainTabBean tb=iBean.getTab().get(9);
                            setTabInfo(holder.tab9,holder.txtTab9,holder.imgTab9,tb.getSc_image(),tb.getSc_name(),tb.getSc_id(),tb.getImage_id());
                        }
                    }
                    // Slots at or beyond tabSize are made INVISIBLE, not GONE, so they keep their
                    // space and the grid does not shift. setTabInfo turns each bound slot back to
                    // VISIBLE, which matters because a recycled holder may still have slots hidden
                    // by a shorter page. Example: 7 tabs hide tab7 to tab9. A size of 0 or 10
                    // hides nothing.
                    int tabSize= iBean.getTab().size();
                    if (tabSize==1){
                        holder.tab1.setVisibility(View.INVISIBLE);
                        holder.tab2.setVisibility(View.INVISIBLE);
                        holder.tab3.setVisibility(View.INVISIBLE);
                        holder.tab4.setVisibility(View.INVISIBLE);
                        holder.tab5.setVisibility(View.INVISIBLE);
                        holder.tab6.setVisibility(View.INVISIBLE);
                        holder.tab7.setVisibility(View.INVISIBLE);
                        holder.tab8.setVisibility(View.INVISIBLE);
                        holder.tab9.setVisibility(View.INVISIBLE);
                    }else if (tabSize==2){
                        holder.tab2.setVisibility(View.INVISIBLE);
                        holder.tab3.setVisibility(View.INVISIBLE);
                        holder.tab4.setVisibility(View.INVISIBLE);
                        holder.tab5.setVisibility(View.INVISIBLE);
                        holder.tab6.setVisibility(View.INVISIBLE);
                        holder.tab7.setVisibility(View.INVISIBLE);
                        holder.tab8.setVisibility(View.INVISIBLE);
                        holder.tab9.setVisibility(View.INVISIBLE);
                    }else if (tabSize==3){
                        holder.tab3.setVisibility(View.INVISIBLE);
                        holder.tab4.setVisibility(View.INVISIBLE);
                        holder.tab5.setVisibility(View.INVISIBLE);
                        holder.tab6.setVisibility(View.INVISIBLE);
                        holder.tab7.setVisibility(View.INVISIBLE);
                        holder.tab8.setVisibility(View.INVISIBLE);
                        holder.tab9.setVisibility(View.INVISIBLE);
                    }else if (tabSize==4){
                        holder.tab4.setVisibility(View.INVISIBLE);
                        holder.tab5.setVisibility(View.INVISIBLE);
                        holder.tab6.setVisibility(View.INVISIBLE);
                        holder.tab7.setVisibility(View.INVISIBLE);
                        holder.tab8.setVisibility(View.INVISIBLE);
                        holder.tab9.setVisibility(View.INVISIBLE);
                    }else if (tabSize==5){
                        holder.tab5.setVisibility(View.INVISIBLE);
                        holder.tab6.setVisibility(View.INVISIBLE);
                        holder.tab7.setVisibility(View.INVISIBLE);
                        holder.tab8.setVisibility(View.INVISIBLE);
                        holder.tab9.setVisibility(View.INVISIBLE);
                    }else if (tabSize==6){
                        holder.tab6.setVisibility(View.INVISIBLE);
                        holder.tab7.setVisibility(View.INVISIBLE);
                        holder.tab8.setVisibility(View.INVISIBLE);
                        holder.tab9.setVisibility(View.INVISIBLE);
                    }else if (tabSize==7){
                        holder.tab7.setVisibility(View.INVISIBLE);
                        holder.tab8.setVisibility(View.INVISIBLE);
                        holder.tab9.setVisibility(View.INVISIBLE);
                    }else if (tabSize==8){
                        holder.tab8.setVisibility(View.INVISIBLE);
                        holder.tab9.setVisibility(View.INVISIBLE);
                    }else if (tabSize==9){
                        holder.tab9.setVisibility(View.INVISIBLE);
                    }
                }

        }

    }
    //是否已经登录
    private boolean CheckLogin() {
        // Login is judged only by a non-empty uId in preferences. On failure the method shows a
        // toast, opens UserEnterActivity with page=login and returns false, so callers only need
        // to skip their own action.
        String uid = SharePreferenceUtil.getInstance(mCtx).getString("uId");
        if (TextUtils.isEmpty(uid)) {
            ToastUtils.showToast(mCtx, "请先进行登录操作");
            Intent intent = new Intent();
            intent.setClass(mCtx, UserEnterActivity.class);
            intent.putExtra("page", "login");
            mCtx.startActivity(intent);
            return false;
        }
        return true;
    }

    //tab
    private void setTabInfo(View tab,TextView txt,ImageView img,String url,String name,String id,int id_img) {
        // The tag holds the display name. A new ClickTab is made on every bind, so a recycled slot
        // always routes by the tab it currently shows.
        tab.setTag(name);
        tab.setVisibility(View.VISIBLE);
        tab.setOnClickListener(new ClickTab(name,id));
        txt.setText(name);
        // Hands the URL and the local resource id to ConstantImg.imgCorner, together with a
        // rounded-corner transformation applied to all corners.
        ConstantImg.imgCorner(mCtx,img,url,id_img,new RoundedCornersTransformation(mCtx, 17, 5, RoundedCornersTransformation.CornerType.ALL));
    }
    //设置text，drawableTop
    private void setDrawTxt(TextView txt,int resId){
        Drawable drawable = mCtx.getResources().getDrawable(resId);
        // setCompoundDrawables uses the drawable's own bounds, so they are set first to its
        // minimum size; the drawable is placed above the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        txt.setCompoundDrawables(null, drawable, null, null);
    }
    //设置text文字style
    private void setTextStyle(TextView txt,int Style,int length) {
        SpannableString ss = new SpannableString(txt.getText());
        // Styles characters 0 up to length of the current text. length must not exceed the text's
        // length, or setSpan throws IndexOutOfBoundsException.
        ss.setSpan(new TextAppearanceSpan(mCtx, Style), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt.setText(ss);
    }

    @Override
    public int getItemCount() {
        // A null list still reports one item, which onBindViewHolder leaves unbound, so that item
        // shows the inflated layout as it is.
        return mList== null?1:mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the adapter's default type, 0, so all items share one holder type.
        return super.getItemViewType(position);
    }

    /**
     * Holds the ten slot containers with their image and text views, looked up once per inflated
     * item. The numeric suffix matches the tab's index within a page.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private View tab0,tab1,tab2,tab3,tab4,tab5,tab6,tab7,tab8,tab9;
        private ImageView imgTab0,imgTab1,imgTab2,imgTab3,imgTab4,imgTab5,imgTab6,imgTab7,imgTab8,imgTab9;
        private TextView txtTab0,txtTab1,txtTab2,txtTab3,txtTab4,txtTab5,txtTab6,txtTab7,txtTab8,txtTab9;
        public ViewHolder(View itemView,int viewType) {
            super(itemView);
            imgTab0=(ImageView) itemView.findViewById(R.id.item_tab0_img);
            imgTab1=(ImageView) itemView.findViewById(R.id.item_tab1_img);
            imgTab2=(ImageView) itemView.findViewById(R.id.item_tab2_img);
            imgTab3=(ImageView) itemView.findViewById(R.id.item_tab3_img);
            imgTab4=(ImageView) itemView.findViewById(R.id.item_tab4_img);
            imgTab5=(ImageView) itemView.findViewById(R.id.item_tab5_img);
            imgTab6=(ImageView) itemView.findViewById(R.id.item_tab6_img);
            imgTab7=(ImageView) itemView.findViewById(R.id.item_tab7_img);
            imgTab8=(ImageView) itemView.findViewById(R.id.item_tab8_img);
            imgTab9=(ImageView) itemView.findViewById(R.id.item_tab9_img);

            txtTab0=(TextView) itemView.findViewById(R.id.item_tab0_txt);
            txtTab1=(TextView) itemView.findViewById(R.id.item_tab1_txt);
            txtTab2=(TextView) itemView.findViewById(R.id.item_tab2_txt);
            txtTab3=(TextView) itemView.findViewById(R.id.item_tab3_txt);
            txtTab4=(TextView) itemView.findViewById(R.id.item_tab4_txt);
            txtTab5=(TextView) itemView.findViewById(R.id.item_tab5_txt);
            txtTab6=(TextView) itemView.findViewById(R.id.item_tab6_txt);
            txtTab7=(TextView) itemView.findViewById(R.id.item_tab7_txt);
            txtTab8=(TextView) itemView.findViewById(R.id.item_tab8_txt);
            txtTab9=(TextView) itemView.findViewById(R.id.item_tab9_txt);

            // setTabInfo shows, hides and makes clickable these container views; the image and
            // text views inside them only display data.
            tab0=(View)itemView.findViewById(R.id.item_tab0);
            tab1=(View)itemView.findViewById(R.id.item_tab1);
            tab2=(View)itemView.findViewById(R.id.item_tab2);
            tab3=(View)itemView.findViewById(R.id.item_tab3);
            tab4=(View)itemView.findViewById(R.id.item_tab4);
            tab5=(View)itemView.findViewById(R.id.item_tab5);
            tab6=(View)itemView.findViewById(R.id.item_tab6);
            tab7=(View)itemView.findViewById(R.id.item_tab7);
            tab8=(View)itemView.findViewById(R.id.item_tab8);
            tab9=(View)itemView.findViewById(R.id.item_tab9);
        }

    }
    //tab
    class ClickTab implements View.OnClickListener {
        /**
         * Both values are captured at bind time: name drives the routing in onClick, and id is
         * forwarded as an extra.
         */
        String name,id;
        public ClickTab(String n,String id) {
            name = n;
            this.id=id;
        }

        @Override
        public void onClick(View v) {

            Log.i("sun","id==="+id);

            // Routing compares display names, so these strings must match the sc_name values
            // exactly. A name not listed falls through to HomeGuideActivity without a login check.
            if(TextUtils.equals(name,"我要分享")){//我要分享
                if (CheckLogin()) {
                    Intent inTrading = new Intent(mCtx, HomeGuideActivity.class);
                    inTrading.putExtra("tab", name);
                    inTrading.putExtra("id", id);
                    mCtx.startActivity(inTrading);
                }
            }else if(TextUtils.equals("娱乐中心",name)){//娱乐中心
                ToastUtils.showToast(mCtx, "暂未开放，请耐心等待");
            }else if(TextUtils.equals("在线客服",name)){//在线客服
                // Opens the link through ACTION_VIEW. If no installed app handles the scheme, the
                // ActivityNotFoundException is caught and only printed, so the click does nothing
                // visible.
                String url="mqqwpa://im/chat?chat_type=wpa&uin=123456789";
                try {
                    mCtx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

            }else if(TextUtils.equals("嗨呸智能",name)){
                ToastUtils.showToast(mCtx, "暂未开放，请耐心等待");
            }else if(TextUtils.equals("我要加入",name)){//我要加入
                if (CheckLogin()) {
                    Intent inTrading = new Intent(mCtx, HomeGuideActivity.class);
                    inTrading.putExtra("tab", name);
                    inTrading.putExtra("id", id);
                    mCtx.startActivity(inTrading);
                }
            }else if(TextUtils.equals("充值中心",name)){//充值中心
                SharePreferenceUtil.getInstance(mCtx).getString("uId");
                if (CheckLogin()){
                    // The first click with no cached status starts the request with this view and
                    // returns. onSuccess then stores a status and calls performClick, so this
                    // branch runs again with realname set and does not loop. If onSuccess never
                    // stores a value, realname stays null and the next click asks again.
                    if (realname == null) {
                        getRealName(v);
                        return;
                    }
                    // Status "3" is the only value that opens the recharge screen. A "0" from a
                    // non-success code and any unknown value get the please-verify toast.
                    if (TextUtils.equals("1", realname)) {//认证中
                        ToastUtils.showToast(mCtx,"资料认证审核中");
                    } else if (TextUtils.equals("2",realname)) {//认证未通过
                        ToastUtils.showToast(mCtx,"资料认证审核未通过");
                    } else if (TextUtils.equals("3",realname)) {//认证通过
                        //充值中心
                        Intent charge = new Intent(mCtx, ChargeAllActivity.class);
                        mCtx.startActivity(charge);
                    } else {//未认证
                        ToastUtils.showToast(mCtx,"请到“我的”界面进行“资料认证”");
                    }
                }
            } else {
                // This is the route for the other built-in tabs and for any parsed category name,
                // with the name and id passed as extras.
                Intent inTrading = new Intent(mCtx, HomeGuideActivity.class);
                inTrading.putExtra("tab", name);
                inTrading.putExtra("id", id);
                mCtx.startActivity(inTrading);
            }
        }
    }


    /**
     * Requests Bank/shiming for the stored uId's status. retry is the clicked view to replay once
     * a status is stored, or null for a prefetch that only fills the cache.
     */
    private void getRealName(final View retry) {
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mCtx).getString("uId"));
        DyXUtilsUtil.getInstance(mCtx).setLog(true).requestGet(ConstantUtil.host + "Bank/shiming", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result0, String coderesult) {
                try {
                    // The body is parsed for statuss only when the result code is "1". Any other
                    // code is stored as "0", which ClickTab treats as unverified.
                    if (TextUtils.equals("1", coderesult)) {
                        JSONObject object = new JSONObject(result0);
                        // getString throws when statuss is missing, and the JSONObject constructor
                        // throws when the body is not JSON. The catch then shows the network-error
                        // toast, realname keeps its old value and no click is replayed.
                        realname = object.getString("statuss");
                    } else {
                        realname = "0";//未认证
                    }
                    if (retry != null) {
                        retry.performClick();
                    }

                } catch (Exception e) {
                    Log.i("sun","个人信息异常=="+e);
                    com.galdetra.applib.util.ToastUtils.showToast(mCtx, "网络故障");
                }

            }

            @Override
            public void onLoadState(int i, String s) {
                // Only states 3 and 4 show the message s as a toast; states 1, 2 and all others
                // are ignored. None of them touches realname, so a request that never reaches
                // onSuccess leaves it as it was.
                switch (i) {
                    case 1:
                        break;
                    case 2:
                        break;
                    case 4:
                    case 3:
                        ToastUtils.showToast(mCtx, s);
                        break;
                    default:
                        break;
                }
            }
        });
    }


}
