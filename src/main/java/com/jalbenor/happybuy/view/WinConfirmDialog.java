/*
 * Wraps a bottom-styled Dialog that shows a message with OK and cancel buttons. The constructor
 * inflates and builds the dialog at once, and show() then toggles it. Only the OK button reports
 * to the listener set through setOnOperateListener before it dismisses the dialog.
 */
package com.jalbenor.happybuy.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.util.OnAdapterListener;

public class WinConfirmDialog {
    private Context mCtx;
    private Dialog dialog;
    private OnAdapterListener listener;

    /**
     * Can be set after construction, because the OK handler reads listener only when the button is
     * pressed.
     */
    public void setOnOperateListener(OnAdapterListener operateListener) {
        listener = operateListener;
    }

    public WinConfirmDialog(Context context,String info) {
        mCtx = context;
        initDialog(info);
    }

    /**
     * A call made while the dialog is showing dismisses it instead of showing it again.
     */
    public void show() {
        if (dialog == null) {
            initDialog("是否确认？");
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            dialog.show();
        }
    }

    private void initDialog(String info) {
        View view = LayoutInflater.from(mCtx).inflate(
                R.layout.win_confirm_dialog, null);
        dialog = new Dialog(mCtx, R.style.Dialog_Dy_bottom);// 创建自定义样式dialog
        dialog.setCancelable(true);
        dialog.setContentView(view);// 设置布局
        // Closing by back press or an outside tap does not call the listener.
        dialog.setCanceledOnTouchOutside(true);//点击外面可以取消
        //内容
        TextView txtHint = (TextView) view.findViewById(R.id.txt_hint);
        txtHint.setText(info);
        //确定
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Reports position 1 and the tag "ok"; with no listener set, the button only
                    // dismisses.
                    listener.click(view, 1, "ok");
                }
                dialog.dismiss();
            }
        });
        //取消
        view.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
