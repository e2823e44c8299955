/*
 * Fills a list of payment channels from JinFuBean items, reusing row views through a ViewHolder
 * stored in each row's tag. getView writes the rate, settlement, limit and name, then picks an
 * icon and the txt1/txt5 text from the bean's tag: "we", "ali", "yin" or anything else. getItem
 * and getItemId return fixed values, so click handlers must index the list they passed in.
 */
package com.jalbenor.happybuy.jinfu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.jinfu.bean.JinFuBean;

import java.util.List;

/**
 * 选择通道的适配器
 */
public class PayCardAdapter extends BaseAdapter {
    private Context mCtx;
    private List<JinFuBean>list;
    public PayCardAdapter(Context ctx, List<JinFuBean>list) {
        mCtx = ctx;
        this.list = list;

    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for a position.
        return list!=null? list.size():0;
    }

    @Override
    public Object getItem(int position) {
        // Null for every position, so AdapterView.getItemAtPosition yields null; callers read the
        // bean from their own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh=null;
        // A recycled row already carries its holder in the tag, so the findViewById lookups run
        // once per inflated row.
        if(convertView==null){
            convertView= LayoutInflater.from(mCtx).inflate(R.layout.item_jinfu_card, null);
            vh=new ViewHolder(convertView);
            convertView.setTag(vh);
        }else{
            vh=(ViewHolder)convertView.getTag();
        }

        JinFuBean iBean=list.get(position);

        // The rate is concatenated as is, e.g. "0.6" shows "0.6%" and a null rate shows "null%".
        vh.txt2.setText(iBean.getFeilv()+"%");
        vh.txt3.setText(iBean.getPayment_jiesuan());
        vh.txt4.setText(iBean.getCard_edu());
        vh.txt0.setText(iBean.getCard_name());

        // Zero means no icon, since Android resource ids are never 0.
        int drwId=0;
        if(TextUtils.equals("we", iBean.getTag())){
            drwId=R.mipmap.weizzf_smal;
            // Every branch sets both txt1 and txt5, so a recycled row never keeps text from a bean
            // with another tag.
            vh.txt1.setText("");
            vh.txt5.setText(iBean.getCard_biaoshi());
        }else if(TextUtils.equals("ali", iBean.getTag())){
            drwId=R.mipmap.zhifb_smal;
            vh.txt1.setText("");
            vh.txt5.setText(iBean.getCard_biaoshi());
        }else if(TextUtils.equals("yin", iBean.getTag())){
            drwId=R.mipmap.yinl_smal;
            vh.txt1.setText("到账时间");
            vh.txt5.setText(iBean.getCard_tishi());
        }else{
            vh.txt1.setText("");
            vh.txt5.setText("-");
        }

        // unknown tags have no icon
        Drawable drawable=null;
        if(drwId!=0){
            drawable=mCtx.getResources().getDrawable(drwId);
            // setCompoundDrawables draws nothing useful unless the drawable has bounds, so its
            // intrinsic minimum size is applied first.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        }
        // Passing null clears an icon the recycled row carried from an earlier binding.
        vh.txt0.setCompoundDrawables(drawable,null,null,null);


        return convertView;
    }
    class ViewHolder{
        TextView txt1,txt2,txt3,txt0,txt5,txt4;
        ViewHolder(View view){
            txt1=(TextView)view.findViewById(R.id.item_jf_txt1);
            txt2=(TextView)view.findViewById(R.id.item_jf_txt2);
            txt3=(TextView)view.findViewById(R.id.item_jf_txt3);
            txt0=(TextView)view.findViewById(R.id.item_jf_txt0);
            txt5=(TextView)view.findViewById(R.id.item_jf_txt5);
            txt4=(TextView)view.findViewById(R.id.item_jf_txt4);
        }
    }
}
