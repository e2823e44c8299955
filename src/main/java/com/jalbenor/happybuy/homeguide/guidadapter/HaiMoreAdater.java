/*
 * Lists AllModel items as sale cards in item_haiqilai_more, or shows a single empty-state row when
 * the list is null or empty. getItemCount and getItemViewType together turn an empty list into one
 * row of type 2; onCreateViewHolder inflates that row from common_empty_view and onBindViewHolder
 * leaves it untouched. For shop ids "1"/"3" and "2"/"4", a countdown TextView built through
 * TimerUtils is put in llItemTime with red or blue styling, and other ids hide llYin. Each bind
 * also writes the name, the prices, the purchase limit, the remaining count, the time fields
 * derived from shijian, and a click handler.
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

public class HaiMoreAdater extends RecyclerView.Adapter<HaiMoreAdater.MyViewHolder> {

    private List<AllModel> list;
    private Context ctx;
    private OnViewClickedListener clickedListener;

    public HaiMoreAdater(List<AllModel> list, Context ctx) {
        this.list = list;
        this.ctx = ctx;
    }

    public void setOnViewClickedlistener(OnViewClickedListener clickedlistener) {
        this.clickedListener = clickedlistener;
    }

    @Override
    public int getItemCount() {
        // Example: a null or empty list gives a count of 1, so RecyclerView still asks for one row
        // at position 0.
        return list == null || list.size() == 0 ? 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list has data, not on the position: 2 for the
        // empty-state row, and 1 for every item otherwise.
        return list == null || list.size() == 0 ? 2 : 1;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View vi = null;
        LayoutInflater mInflater = LayoutInflater.from(ctx);
        // Inflating with parent and false lets the row pick up the RecyclerView's layout
        // parameters without attaching it; RecyclerView attaches the row itself.
        if (viewType == 2) {
            vi = mInflater.inflate(R.layout.common_empty_view, parent, false);
        } else {
            vi = mInflater.inflate(R.layout.item_haiqilai_more, parent, false);
        }
        return new MyViewHolder(vi, viewType);
    }

    /**
     * These instance fields are overwritten on every bind and hold only the last bound row's split
     * time; nothing in them carries over between rows.
     */
    private String shi, fen, miao;

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Returns early for the empty-state row. With an empty list the only position is 0, which
        // equals the size 0, so the holder's unset null fields are never touched. A null list also
        // returns here.
        if (list == null || list.size()==position) {
            return;
        }
        AllModel allModel = list.get(position);

        // Shop ids "1" and "3" use the red shape and colour. The "2"/"4" branch below repeats the
        // same steps with rg_zi_shape and text_zi_blue.
        if (TextUtils.equals("1", allModel.shopid) || TextUtils.equals("3", allModel.shopid)) {
            holder.llYin.setVisibility(View.VISIBLE);
            holder.tvOpen.setTextColor(ctx.getResources().getColor(R.color.little_red));
            TextView mDateTv = null;
            // Picks the countdown. A positive shijian counts toward the start, labelled "距离开场".
            // Otherwise a positive end counts toward the end, labelled "距离结束". If neither is
            // positive, the timer is built with 0 and the label reads "已结束". Example: shijian 0
            // with end 5000 takes the second case.
            if (allModel.shijian > 0) {
                holder.tvOpen.setText("距离开场");
                mDateTv = TimerUtils.getTimer(0, ctx, allModel.shijian, "dd:HH:mm:ss", R.drawable.re_red_shape).setTimerPadding(7, 10, 10, 10).setTimerTextColor(ctx.getResources()
                        .getColor(R.color.white)).setTimerTextSize(30).setTimerGapColor(ctx.getResources().getColor(R.color.little_red)).getmDateTv();
            } else if (allModel.shijian <= 0 && allModel.end > 0) {
                holder.tvOpen.setText("距离结束");
                mDateTv = TimerUtils.getTimer(0, ctx, allModel.end, "dd:HH:mm:ss", R.drawable.re_red_shape).setTimerPadding(7, 10, 10, 10).setTimerTextColor(ctx.getResources()
                        .getColor(R.color.white)).setTimerTextSize(30).setTimerGapColor(ctx.getResources().getColor(R.color.little_red)).getmDateTv();
            } else {
                holder.tvOpen.setText("已结束");
                mDateTv = TimerUtils.getTimer(0, ctx, 0, "dd:HH:mm:ss", R.drawable.re_red_shape).setTimerPadding(7, 10, 10, 10).setTimerTextColor(ctx.getResources()
                        .getColor(R.color.white)).setTimerTextSize(30).setTimerGapColor(ctx.getResources().getColor(R.color.little_red)).getmDateTv();
            }
            mDateTv.setGravity(Gravity.CENTER_VERTICAL);
            // The container must be cleared first because holders are recycled; without this, each
            // rebind would add another timer view beside the old one.
            holder.llItemTime.removeAllViews();
            holder.llItemTime.addView(mDateTv);
            // Must run after addView, because only then are the timer's layout params LinearLayout
            // ones, which setmLayoutParams casts to.
            setmLayoutParams(mDateTv);

            holder.tvShi.setBackgroundResource(R.drawable.re_red_shape);
            holder.tvFen.setBackgroundResource(R.drawable.re_red_shape);
            holder.tvMiao.setBackgroundResource(R.drawable.re_red_shape);

        } else if (TextUtils.equals("2", allModel.shopid) || TextUtils.equals("4", allModel.shopid)) {
            holder.llYin.setVisibility(View.VISIBLE);
            holder.tvOpen.setTextColor(ctx.getResources().getColor(R.color.text_zi_blue));
            TextView mDateTv = null;
            if (allModel.shijian > 0) {
                holder.tvOpen.setText("距离开场");
                mDateTv = TimerUtils.getTimer(0, ctx, allModel.shijian, "dd:HH:mm:ss", R.drawable.rg_zi_shape).setTimerPadding(7, 10, 10, 10).setTimerTextColor(ctx.getResources()
                        .getColor(R.color.white)).setTimerTextSize(30).setTimerGapColor(ctx.getResources().getColor(R.color.text_zi_blue)).getmDateTv();
            } else if (allModel.shijian <= 0 && allModel.end > 0) {
                holder.tvOpen.setText("距离结束");
                mDateTv = TimerUtils.getTimer(0, ctx, allModel.end, "dd:HH:mm:ss", R.drawable.rg_zi_shape).setTimerPadding(7, 10, 10, 10).setTimerTextColor(ctx.getResources()
                        .getColor(R.color.white)).setTimerTextSize(30).setTimerGapColor(ctx.getResources().getColor(R.color.text_zi_blue)).getmDateTv();
            } else {
                holder.tvOpen.setText("已结束");
                mDateTv = TimerUtils.getTimer(0, ctx, 0, "dd:HH:mm:ss", R.drawable.rg_zi_shape).setTimerPadding(7, 10, 10, 10).setTimerTextColor(ctx.getResources()
                        .getColor(R.color.white)).setTimerTextSize(30).setTimerGapColor(ctx.getResources().getColor(R.color.text_zi_blue)).getmDateTv();
            }
            mDateTv.setGravity(Gravity.CENTER_VERTICAL);
            holder.llItemTime.removeAllViews();
            holder.llItemTime.addView(mDateTv);
            setmLayoutParams(mDateTv);
            holder.tvShi.setBackgroundResource(R.drawable.rg_zi_shape);
            holder.tvFen.setBackgroundResource(R.drawable.rg_zi_shape);
            holder.tvMiao.setBackgroundResource(R.drawable.rg_zi_shape);
        } else {
            // Other shop ids hide the countdown area, but the tvShi, tvFen and tvMiao texts below
            // are still filled.
            holder.llYin.setVisibility(View.GONE);
        }

        // The three indexes assume DateUtils returns at least three colon-separated fields, which
        // go in order to tvShi, tvFen and tvMiao.
        String time = DateUtils.MessageTime2Miao(allModel.shijian);
        shi = time.split(":")[0];
        fen = time.split(":")[1];
        miao = time.split(":")[2];

        // OR-ing the strike-through flag into the existing flags keeps the other paint flags, and
        // repeating it on every bind has no further effect.
        holder.tvJingpinOldPrice.getPaint().setFlags(holder.tvJingpinOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        holder.tvJingpingName.setText(allModel.name);
        holder.tvJingpinPrice.setText(allModel.price);
        holder.tvShi.setText(shi);
        holder.tvFen.setText(fen);
        holder.tvMiao.setText(miao);

        // num "0" means no purchase limit; any other value is shown as is, so "5" reads "限购5份".
        if (TextUtils.equals("0", allModel.num))
            holder.tvJingpinLimit.setText("不限制购买份数");
        else
            holder.tvJingpinLimit.setText("限购" + allModel.num + "份");

        holder.tvJingpinOldPrice.setText(allModel.pinglun);
        // An empty address, or the literal text "null", falls back to a remaining count of 0.
        if (!TextUtils.isEmpty(allModel.address)&&!TextUtils.equals("null", allModel.address))
            holder.tvJingpinShengyu.setText("剩余" + allModel.address + "份");
        else
            holder.tvJingpinShengyu.setText("剩余0份");
        // An empty or null path skips the image load and clears the picture.
        if (!TextUtils.isEmpty(allModel.path))
            Glide.with(ctx).load(allModel.path).into(holder.ivJingPinPic);
        else {
            Glide.clear(holder.ivJingPinPic);
            holder.ivJingPinPic.setImageDrawable(null);
        }

        // The listener field is read when the click happens; it receives the position captured at
        // bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickedListener != null) {
                    clickedListener.onViewClicked(position, v);
                }
            }
        });
    }

    /**
     * Centres the timer text and zeroes its margins; the CENTER gravity set here replaces the
     * CENTER_VERTICAL set just before the call. The cast requires the view to already sit in a
     * LinearLayout such as llItemTime.
     */
    private void setmLayoutParams(TextView mDateTv) {
        mDateTv.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mDateTv.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        mDateTv.setLayoutParams(layoutParams);
    }

    /**
     * Only type 1 looks up child views. A type 2 holder leaves every field null, which is why
     * binding returns early for the empty-state row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView emptyTxt;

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
        LinearLayout llYin;
        LinearLayout llItemTime;

        public MyViewHolder(View vi, int viewType) {
            super(vi);
            switch (viewType) {
                case 1:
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
                    break;
                case 2:
                    break;
            }

        }
    }
}
