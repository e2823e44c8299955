/*
 * Popup window that lists JoinTypeBean names and reports the picked row. The constructor sets up
 * the window through PopupWindowBase, and createContentView attaches TypeAdapter to the list view.
 * setListData copies new beans into listData and refreshes the adapter, and show places the window
 * at the bottom of the screen. Picking a row dismisses the popup before the listener is called.
 */
package com.jalbenor.happybuy.homeguide.pager;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.model.JoinTypeBean;
import com.jalbenor.happybuy.util.OnAdapterListener;
import com.galdetra.applib.widget.PopupWindowBase;

import java.util.ArrayList;
import java.util.List;

public class WinJoinType extends PopupWindowBase {

    /**
     * Owned by the popup: setListData copies beans into it rather than keeping the caller's list,
     * so later changes to that list are not shown.
     */
    private List<JoinTypeBean> listData = new ArrayList<>();
    private OnAdapterListener adapterListener;
    private ListView listView;
    private TypeAdapter adapter;

    public WinJoinType(Context context, Activity activity) {
        super.createWindowView(context, activity);
        super.setPopuWinSize(0, 2);
    }

    public void setAdapterListener(OnAdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public void show(View view) {
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
        super.lightOff();
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.win_popup_join;
    }

    @Override
    protected void createContentView(View view) {
        listView = (ListView) view.findViewById(R.id.list_view);
        adapter = new TypeAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 // The popup is dismissed first; then the listener gets the row view, its position
                 // in listData, and "id" plus the adapter id. getItemId returns 0, so that string
                 // is "id0" for every row.
                 WinJoinType.this.dismiss();
                if (adapterListener != null)
                    adapterListener.click(view, position, "id" + id);
            }
        });
    }

    @Override
    public void initData() {
    }

    /**
     * A null list leaves the current items in place; the refresh uses adapter, which exists only
     * once createContentView has run.
     */
    public void setListData(List<JoinTypeBean> list) {
        if (list != null) {
            try {
                listData.clear();
                listData.addAll(list);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class TypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listData != null ? listData.size() : 0;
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

            ViewHolder vh;
            // Rows are recycled: a new row is inflated and tagged with its ViewHolder only when no
            // view is offered; otherwise the stored tag is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grade, null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            String text = listData.get(position).getGard_name();
            vh.tvGrade.setText(text);
            return convertView;
        }

        class ViewHolder {
            TextView tvGrade;

            ViewHolder(View view) {
                tvGrade = (TextView) view.findViewById(R.id.tv_grade);
            }
        }
    }
}
