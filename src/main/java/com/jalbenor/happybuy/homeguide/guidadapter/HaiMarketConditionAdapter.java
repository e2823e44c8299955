package com.jalbenor.happybuy.homeguide.guidadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.model.AllModel;

import java.util.List;

/**
 * Filter choices of a condition popup: each row shows the model's name, in the system red while
 * its select flag is set. Callers change the list and the flags, then notify.
 */
public class HaiMarketConditionAdapter extends BaseAdapter {
    private Context ctx;
    private List<AllModel> list;

    public HaiMarketConditionAdapter(Context ctx, List<AllModel> list) {
        this.ctx = ctx;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_hai_market_condition, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        AllModel model = list.get(position);
        tvName.setText(model.name);
        tvName.setTextColor(ctx.getResources().getColor(model.select ? R.color.system_color : R.color.text_black));
        return convertView;
    }
}
