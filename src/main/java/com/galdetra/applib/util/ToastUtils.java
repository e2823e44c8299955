/*
 * Shows short toasts through reused static Toast objects: mToast for plain text or string
 * resources, and customToast for an inflated icon-and-text layout centered on screen. Reusing one
 * instance means a new call replaces the text of the toast already showing instead of queueing
 * another. customCancel cancels whatever customToast currently shows.
 */
package com.galdetra.applib.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdetra.applib.R;

/**
 * 简单的ToastUtils
 */

public class ToastUtils {

    /**
     * Built with the application context on first use and shared by both showToast overloads.
     */
    private static Toast mToast;

    public static void showToast(Context context, String message) {

        if (mToast == null) {

            mToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);

        } else {

            // An existing toast is updated in place, so rapid calls show only the latest message.
            mToast.setText(message);

            mToast.setDuration(Toast.LENGTH_SHORT);
        }

        mToast.show();
    }

    /**
     * Shared by customCancel, customTxt and customFull, and created with whichever context first
     * reaches it.
     */
    private static Toast customToast = null;

    public static void customCancel(Context ctx) {
        // When no toast exists yet, an empty Toast is created and cancelled, which has no visible
        // effect.
        if (customToast == null) {
            customToast = new Toast(ctx);
        }
        customToast.cancel();
    }


    public static Toast customTxt(Context context, CharSequence text, int imgId) {
        if (customToast == null) {
            customToast = new Toast(context);
        }
        customToast.setDuration(Toast.LENGTH_SHORT);
        // Each call inflates a fresh win_toast_custom view, fills its image from imgId and sets
        // its text, then swaps the view into the shared toast.
        View view = View.inflate(context, R.layout.win_toast_custom, null);
        TextView tvPrompt = (TextView) view.findViewById(R.id.toast_txt);
        ImageView imgIc = (ImageView) view.findViewById(R.id.toast_img);
        imgIc.setImageResource(imgId);
        tvPrompt.setText(text);
        customToast.setView(view);
        customToast.setGravity(Gravity.CENTER, 0, 0);
        customToast.show();
        return customToast;
    }

    public static Toast customFull(Context mCtx, CharSequence text, int imgId) {
        if (customToast == null) {
            customToast = new Toast(mCtx);
        }

        customToast.setDuration(Toast.LENGTH_SHORT);

        View view = LayoutInflater.from(mCtx).inflate(R.layout.win_toast_custom, null);
        TextView tvPrompt = (TextView) view.findViewById(R.id.toast_txt);
        ImageView imgIc = (ImageView) view.findViewById(R.id.toast_img);
        imgIc.setImageResource(imgId);
        tvPrompt.setText(text);
        // Unlike customTxt, the inflated view gets match-parent layout params with zero margins.
        FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        vlp.setMargins(0, 0, 0, 0);
        view.setLayoutParams(vlp);
        customToast.setView(view);
        customToast.setGravity(Gravity.CENTER, 0, 0);
        customToast.show();
        return customToast;
    }

    @SuppressWarnings("deprecation")
    private void customFullT(Context mCtx, CharSequence text, int imgId) {
        // Builds a separate default toast, casts its view to LinearLayout and appends a TextView
        // sized to the full display in pixels.
        Toast toast = Toast.makeText(mCtx, null, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout toastView = (LinearLayout) toast.getView();

        WindowManager wm = (WindowManager) mCtx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        TextView tv = new TextView(mCtx);
        FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(outMetrics.widthPixels, outMetrics.heightPixels);
        vlp.setMargins(0, 0, 0, 0);
        tv.setLayoutParams(vlp);
        tv.setText("Hello Toast! I am full screen now.");
        tv.setGravity(Gravity.CENTER);
        toastView.addView(tv);
        toast.show();
    }


    public static void showToast(Context context, int messageResId) {

        if (mToast == null) {

            // Resource-id variant that shares mToast with the string overload, so either one
            // replaces the other's text.
            mToast = Toast.makeText(context.getApplicationContext(), messageResId, Toast.LENGTH_SHORT);

        } else {

            mToast.setText(messageResId);

            mToast.setDuration(Toast.LENGTH_SHORT);
        }

        mToast.show();
    }

}
