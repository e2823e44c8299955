/*
 * Lists user reviews. Each row shows the reviewer name passed through StringSubUtil.changStrPass,
 * a time formatted from shijian by DateUtils.getCompleteTime2, the review text from pinglun, and
 * an avatar loaded by ConstantImg.imgCorner. A null or empty list is reported as one item of type
 * 2, which inflates common_empty_view and shows 暂无评价~~. No click handling is attached.
 */
package com.jalbenor.happybuy.homeguide.guidadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.ConstantImg;
import com.jalbenor.happybuy.util.DateUtils;
import com.galdetra.applib.util.StringSubUtil;
import com.galdetra.applib.util.glide.GlideCircleImageView;

import java.util.List;

public class PingLunAdapter extends RecyclerView.Adapter<PingLunAdapter.ViewHolder> {
    private List<AllModel> mList;
    private Context mCtx;

    public PingLunAdapter(List<AllModel> list, Context ctx) {
        mList = list;
        mCtx = ctx;
    }

    @Override
    public int getItemCount() {
        // A null or empty list still reports one item so the placeholder row is drawn; otherwise
        // the count is the list size.
        return mList != null && mList.size() != 0 ? mList.size() : 1;
    }


    @Override
    public int getItemViewType(int position) {
        return mList != null && mList.size() != 0 ? 1 : 2;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(mCtx);
        View view = null;

        if (viewType == 2) {
            view = layoutInflater.inflate(R.layout.common_empty_view, parent, false);
        } else {
            view = layoutInflater.inflate(R.layout.item_market_pingjia2, parent, false);
        }
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // On the placeholder, the position is 0 and the size is 0, so this writes the empty text
        // into text_info and returns; a null list does the same.
        if(mList==null||mList.size()==position){
            holder.emptyTxt.setText("暂无评价~~");
            return;
        }
        AllModel model = mList.get(position);
        holder.tvUserName.setText(StringSubUtil.changStrPass(model.name));
        holder.tvTime.setText(DateUtils.getCompleteTime2(model.shijian));
        holder.tvContent.setText(model.pinglun);
        // model.path is the avatar source; R.mipmap.toux_wo and a new GlideCircleImageView are
        // passed on every bind.
        ConstantImg.imgCorner(mCtx, holder.ivPic, model.path, R.mipmap.toux_wo, new GlideCircleImageView(mCtx));

    }

    /**
     * 定义内部类,要注意,这个内部类由于是非静态的类,每实例化一个对象,就需要外部类的一个引用,
     * 所以每new一个内部类的实例就需要一个外部类的实例.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvUserName;
        TextView tvTime;
        TextView tvContent;
        private TextView emptyTxt;

        /**
         * Type 2 looks up only text_info, so emptyTxt is set only for placeholder rows and the
         * review fields stay null there.
         */
        ViewHolder(View vi, int type) {
            super(vi);
            if (type == 2) {
                emptyTxt = (TextView) vi.findViewById(R.id.text_info);

            } else {
                ivPic = (ImageView) vi.findViewById(R.id.iv_pic);
                tvUserName = (TextView) vi.findViewById(R.id.tv_user_name);
                tvTime = (TextView) vi.findViewById(R.id.tv_time);
                tvContent = (TextView) vi.findViewById(R.id.tv_content);
            }
        }
    }
}
