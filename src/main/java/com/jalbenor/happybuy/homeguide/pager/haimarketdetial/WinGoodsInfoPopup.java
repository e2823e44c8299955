/*
 * Shows a bottom popup with a product-parameter list and a close control. createContentView wires
 * the close view to dismiss, fills the list with four newly constructed AllModel items and hands
 * it to ShangPinCanShuAdapter; initData does nothing.
 */
package com.jalbenor.happybuy.homeguide.pager.haimarketdetial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.guidadapter.ShangPinCanShuAdapter;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.galdetra.applib.widget.PopupWindowBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城-详情-商品参数
 */
public class WinGoodsInfoPopup extends PopupWindowBase{
	private Dialog shangDialog;
     private ShangPinCanShuAdapter shangAdapter;
     private ListView lvShang;
     private RelativeLayout rlClose;
     private List<AllModel> ltShang=new ArrayList<AllModel>();
    /**
     * 构造方法
     */
    public WinGoodsInfoPopup(Context context, Activity activity) {
        super.createWindowView(context, activity);
        super.setPopuWinSize(0, 2);
    }

    /**
     * 显示视图
     */
    public void show(View view) {
        this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        super.lightOff();    // 背景透一点
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.dialog_shangpin_canshu;
    }

    @Override
    protected void createContentView(View view) {
    	View vClose = view.findViewById(R.id.rl_close);
		vClose.setOnClickListener(clickClose);
		lvShang=(ListView) view.findViewById(R.id.lv_canshu);
		// ltShang is not cleared first, so each call appends four more AllModel instances, and the
		// adapter shows whatever the list holds.
		for (int i = 0; i <4; i++) {
			AllModel model=new AllModel();
			ltShang.add(model);
		}
		shangAdapter = new ShangPinCanShuAdapter(mContext, ltShang);
		lvShang.setAdapter(shangAdapter);
    }

    @Override
    public void initData() {
    }

    /**
     * Close handler for the rl_close view; it only dismisses the popup.
     */
    private View.OnClickListener clickClose = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismiss();
		}
	};
}
