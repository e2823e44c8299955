/*
 * ListView adapter for product parameter rows built from item_chanpin_canshu, one row per list
 * entry, so the list must be non-null. getView reuses a recycled convertView together with its
 * tagged ViewHolder, whose fields ButterKnife fills when the row is first inflated. getItem
 * returns null and getItemId returns 0 for every position.
 */
package com.jalbenor.happybuy.homeguide.guidadapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.model.AllModel;

import java.util.List;

public class ShangPinCanShuAdapter extends BaseAdapter {
    private List<AllModel> list;
    private Context ctx;
    /**
     * Counts getView calls over the adapter's lifetime, including rebinds of recycled rows, and is
     * logged on each call.
     */
    int viewCount = 0;

    public ShangPinCanShuAdapter(Context ctx, List<AllModel>list) {
        this.ctx = ctx;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewCount++;
        ViewHolder vh = null;
        // A new row is inflated and its holder stored as the tag only when no recycled view is
        // offered; otherwise the tag set here earlier is read back.
        if(convertView==null){
            // Inflating with a null root ignores the layout attributes on the row's root element
            // in the XML.
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_chanpin_canshu,null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }
        Log.i("sun","参数==" + viewCount);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_canshu_name)
        TextView tvCanshuName;
        @Bind(R.id.tv_content)
        TextView tvContent;

        ViewHolder(View view) {
            // ButterKnife.bind fills tvCanshuName and tvContent from view through
            // ShangPinCanShuAdapter$ViewHolder$$ViewBinder.
            ButterKnife.bind(this,view);
        }
    }

}
