package com.galdetra.applib.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.galdetra.applib.R;

/**
 * Base of the bottom popups. A subclass constructor calls createWindowView, which inflates
 * onCreateViewId(), hands it to createContentView and then calls initData.
 */
public abstract class PopupWindowBase extends PopupWindow {

    protected Context mContext;
    private Activity mActivity;

    protected abstract int onCreateViewId();

    protected abstract void createContentView(View view);

    public abstract void initData();

    protected void createWindowView(Context context, Activity activity) {
        mContext = context;
        mActivity = activity;
        View view = LayoutInflater.from(context).inflate(onCreateViewId(), null);
        createContentView(view);
        setContentView(view);
        // Focusable with a background, so a tap outside or back closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.BottomDialog_Animation);
        initData();
    }

    /**
     * Size codes: 0 is match_parent, 2 is wrap_content; any other value is used as it is.
     */
    protected void setPopuWinSize(int width, int height) {
        setWidth(sizeOf(width));
        setHeight(sizeOf(height));
    }

    private int sizeOf(int code) {
        if (code == 0) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (code == 2) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return code;
    }

    /**
     * Dims the screen behind the popup until it is dismissed.
     */
    protected void lightOff() {
        setWindowAlpha(0.7f);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setWindowAlpha(1f);
    }

    private void setWindowAlpha(float alpha) {
        if (mActivity != null) {
            WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
            lp.alpha = alpha;
            mActivity.getWindow().setAttributes(lp);
        }
    }
}
