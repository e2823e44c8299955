/*
 * Feeds a RecyclerView of featured offers, each row showing name, price, a struck-through second
 * price, purchase limit, remaining count, a picture and a countdown TextView obtained through
 * TimerUtils. When the list is null or empty, the adapter reports one item of view type 2 and
 * inflates the shared empty layout, and onBindViewHolder returns early for that row; otherwise
 * every row is type 1. The countdown's colours and label depend on model.shopid. The timer view is
 * rebuilt and swapped into llItemTime on every bind. Row taps go to the listener given to
 * setOnViewClickedlistener, when one is set.
 */
package com.jalbenor.happybuy.homeguide.guidadapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.timeUtils.TimerUtils;
import com.jalbenor.happybuy.util.DateUtils;
import com.jalbenor.happybuy.util.OnViewClickedListener;

import java.util.List;

public class JingPingTuiJianAdapter extends RecyclerView.Adapter<JingPingTuiJianAdapter.MyViewHolder> {
    private List<AllModel> list;
    private Context ctx;
    private OnViewClickedListener clickedListener;
    /**
     * Shared by all binds: each bind overwrites these with the hour, minute and second parts of
     * the current row and then copies them into that row's TextViews, so they only ever hold the
     * last row bound.
     */
    private String shi;
    private String fen;
    private String miao;

    public JingPingTuiJianAdapter(List<AllModel>list, Context ctx) {
        this.list = list;
        this.ctx = ctx;
    }

    public void setOnViewClickedlistener(OnViewClickedListener clickedlistener){
        this.clickedListener = clickedlistener;
    }

    @Override
    public int getItemCount() {
        // Reports one item for a null or empty list so the placeholder row has a slot; for
        // example, an empty list gives a count of 1 and a list of 5 gives 5.
        return list!=null&&list.size()!=0?list.size():1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type: 1 when there is data and 2 for the placeholder, which
        // matches the single-item count above.
        return list!=null&&list.size()!=0?1:2;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(ctx);
        View view = null;
        // Type 2 inflates common_empty_view, and the holder constructor then skips every view
        // lookup.
        if(viewType==2){
            view = layoutInflater.inflate(R.layout.common_empty_view, parent, false);
        }else{
            view = layoutInflater.inflate(R.layout.item_jingpin_tuijian, parent, false);
        }
        return new MyViewHolder(view,viewType);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // With no data, the only position is 0 and the size is 0, so the placeholder row returns
        // here before list.get could fail; a null list returns here too.
        if(list==null||list.size()==position){
            return;
        }
        AllModel model = list.get(position);
            // Shop ids "1" and "3" use the little_red drawable and colour, and "2" and "4" use
            // text_zi_blue; any other id hides llYin and builds no timer.
            if(TextUtils.equals(model.shopid,"1")||TextUtils.equals(model.shopid,"3")){
                holder.llYin.setVisibility(View.VISIBLE);
                holder.tvOpen.setTextColor(ctx.getResources().getColor(R.color.little_red));
                TextView mDateTv =null;
                // Picks the time the countdown starts from: shijian while it is positive (label
                // 距离开场), otherwise end while it is positive (label 距离结束), otherwise 0 (label 已结束).
                // For example, shijian 0 and end 3600 take the middle branch and pass 3600.
                if (model.shijian > 0) {
                    holder.tvOpen.setText("距离开场");
                    mDateTv = TimerUtils.getTimer(0,ctx, model.shijian, "dd:HH:mm:ss", R.drawable.re_red_shape)
                            .setTimerPadding(7,10,10,10)
                            .setTimerTextColor(ctx.getResources().getColor(R.color.white))
                            .setTimerTextSize(30)
                            .setTimerGapColor(ctx.getResources().getColor(R.color.little_red))
                            .getmDateTv();
                } else if (model.shijian <= 0 && model.end > 0) {
                    holder.tvOpen.setText("距离结束");
                    mDateTv = TimerUtils.getTimer(0,ctx, model.end, "dd:HH:mm:ss", R.drawable.re_red_shape)
                            .setTimerPadding(7,10,10,10)
                            .setTimerTextColor(ctx.getResources().getColor(R.color.white))
                            .setTimerTextSize(30)
                            .setTimerGapColor(ctx.getResources().getColor(R.color.little_red))
                            .getmDateTv();

                } else {
                    holder.tvOpen.setText("已结束");
                    mDateTv = TimerUtils.getTimer(0,ctx, 0, "dd:HH:mm:ss", R.drawable.re_red_shape)
                            .setTimerPadding(7,10,10,10)
                            .setTimerTextColor(ctx.getResources().getColor(R.color.white))
                            .setTimerTextSize(30)
                            .setTimerGapColor(ctx.getResources().getColor(R.color.little_red))
                            .getmDateTv();
                }
                // setmLayoutParams below sets the gravity to CENTER, which replaces this
                // CENTER_VERTICAL.
                mDateTv.setGravity(Gravity.CENTER_VERTICAL);
                // Holders are recycled, so the previous row's timer view is removed first; without
                // this, each rebind would stack another timer inside llItemTime.
                holder.llItemTime.removeAllViews();
                holder.llItemTime.addView(mDateTv);
                // Runs after addView, so the view already sits in the LinearLayout when its params
                // are cast.
                setmLayoutParams(mDateTv);

                holder.tvShi.setBackgroundResource(R.drawable.re_red_shape);
                holder.tvFen.setBackgroundResource(R.drawable.re_red_shape);
                holder.tvMiao.setBackgroundResource(R.drawable.re_red_shape);
            }else if(TextUtils.equals(model.shopid,"2")||TextUtils.equals(model.shopid,"4")){
            // Same steps as the branch above, with rg_zi_shape and text_zi_blue in place of the
            // red drawable and colour.
            holder.llYin.setVisibility(View.VISIBLE);
            holder.tvOpen.setTextColor(ctx.getResources().getColor(R.color.text_zi_blue));
            TextView mDateTv =null;
            if (model.shijian > 0) {
                holder.tvOpen.setText("距离开场");
                mDateTv = TimerUtils.getTimer(0,ctx,  model.shijian, "dd:HH:mm:ss", R.drawable.rg_zi_shape)
                        .setTimerPadding(7,10,10,10)
                        .setTimerTextColor(ctx.getResources().getColor(R.color.white))
                        .setTimerTextSize(30)
                        .setTimerGapColor(ctx.getResources().getColor(R.color.text_zi_blue))
                        .getmDateTv();
            } else if (model.shijian <= 0 && model.end > 0) {
                holder.tvOpen.setText("距离结束");
                mDateTv = TimerUtils.getTimer(0,ctx, model.end, "dd:HH:mm:ss", R.drawable.rg_zi_shape)
                        .setTimerPadding(7,10,10,10)
                        .setTimerTextColor(ctx.getResources().getColor(R.color.white))
                        .setTimerTextSize(30)
                        .setTimerGapColor(ctx.getResources().getColor(R.color.text_zi_blue))
                        .getmDateTv();
            } else {
                holder.tvOpen.setText("已结束");
                mDateTv = TimerUtils.getTimer(0,ctx,0, "dd:HH:mm:ss", R.drawable.rg_zi_shape)
                        .setTimerPadding(7,10,10,10)
                        .setTimerTextColor(ctx.getResources().getColor(R.color.white))
                        .setTimerTextSize(30)
                        .setTimerGapColor(ctx.getResources().getColor(R.color.text_zi_blue))
                        .getmDateTv();
            }
                mDateTv.setGravity(Gravity.CENTER_VERTICAL);
                holder.llItemTime.removeAllViews();
                holder.llItemTime.addView(mDateTv);
                setmLayoutParams(mDateTv);

                holder.tvShi.setBackgroundResource(R.drawable.rg_zi_shape);
                holder.tvFen.setBackgroundResource(R.drawable.rg_zi_shape);
                holder.tvMiao.setBackgroundResource(R.drawable.rg_zi_shape);
            }else{
                // llYin is hidden, but the hour, minute and second views below are still filled
                // from shijian.
                holder.llYin.setVisibility(View.GONE);
            }

        // The formatted result is split on ':' and must have at least three parts, or the lookups
        // at index 1 or 2 throw.
        String miaos = DateUtils.MessageTime2Miao(model.shijian);
        shi = miaos.split(":")[0];
        fen = miaos.split(":")[1];
        miao = miaos.split(":")[2];
        // ORs the strike-through flag into the current paint flags so that other flags stay set; a
        // rebind that finds the flag already set changes nothing.
        holder.tvJingpinOldPrice.getPaint().setFlags(holder.tvJingpinOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        holder.tvJingpingName.setText(model.name);
        holder.tvJingpinPrice.setText(model.price);
        holder.tvShi.setText(shi);
        holder.tvFen.setText(fen);
        holder.tvMiao.setText(miao);

        // num "0" means no limit; any other value goes inside the limit text, so "5" gives 限购5份.
        if(TextUtils.equals("0",model.num)){
            holder.tvJingpinLimit.setText("不限制购买份数");
        }else{
            holder.tvJingpinLimit.setText("限购"+model.num+"份");
        }
        // pinglun fills the struck-through price view.
        holder.tvJingpinOldPrice.setText(model.pinglun);
        // address carries the remaining count here; an empty value, null or the literal string
        // "null" all show 0.
        if(TextUtils.isEmpty(model.address)|| TextUtils.equals("null",model.address)){
            holder.tvJingpinShengyu.setText("剩余"+0+"份");
        }else{
            holder.tvJingpinShengyu.setText("剩余"+model.address+"份");
        }
        // An empty path skips the Glide load and clears the picture.
        if(!TextUtils.isEmpty(model.path)){
            Glide.with(ctx).load(model.path).into(holder.ivJingPinPic);
        }else{
            // Clearing cancels any load Glide still holds for this recycled ImageView, so an
            // earlier row's picture cannot arrive after the drawable is set to null.
            Glide.clear(holder.ivJingPinPic);
            holder.ivJingPinPic.setImageDrawable(null);
        }
        // Each bind replaces the old listener with a new one that reports the position captured in
        // that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickedListener!=null){
                    clickedListener.onViewClicked(position,v);
                }
            }
        });

    }
    /**
     * Centres the timer text and zeroes its margins. The cast expects LinearLayout.LayoutParams,
     * so the view must be added to llItemTime first.
     */
    private void setmLayoutParams(TextView mDateTv) {
        mDateTv.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mDateTv.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        mDateTv.setLayoutParams(lp);
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivJingPinPic;
        TextView tvJingpingName;
        TextView tvJingpinPrice;
        TextView tvJingpinOldPrice;
        TextView tvJingpinLimit;
        TextView tvJingpinShengyu;
        TextView tvShi;
        TextView tvFen;
        TextView tvMiao;
        TextView tvOpen;
        private TextView emptyTxt;
        LinearLayout llYin;
        LinearLayout llItemTime;
        /**
         * For type 2 no lookups run and every field stays null; type 1 finds all its views in
         * item_jingpin_tuijian.
         */
        public MyViewHolder(View vi,int type) {
            super(vi);
            if(type!=2){
                ivJingPinPic = (ImageView) itemView.findViewById(R.id.iv_jingpin_pic);
                tvJingpingName = (TextView) itemView.findViewById(R.id.tv_jingping_name);
                tvJingpinPrice = (TextView) itemView.findViewById(R.id.tv_jingpin_price);
                tvJingpinOldPrice = (TextView) itemView.findViewById(R.id.tv_jingpin_old_price);
                tvJingpinLimit = (TextView) itemView.findViewById(R.id.tv_jingpin_limit);
                tvJingpinShengyu = (TextView) itemView.findViewById(R.id.tv_jingpin_shengyu);
                tvShi = (TextView) itemView.findViewById(R.id.tv_hour);
                tvFen = (TextView) itemView.findViewById(R.id.tv_fen);
                tvMiao = (TextView) itemView.findViewById(R.id.tv_miao);
                tvOpen = (TextView) itemView.findViewById(R.id.tv_open);
                llYin = (LinearLayout) itemView.findViewById(R.id.ll_yin);
                llItemTime = (LinearLayout) itemView.findViewById(R.id.ll_item_time);
            }
        }
    }
}
