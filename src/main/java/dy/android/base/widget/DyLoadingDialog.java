/*
 * Dialog that shows the loading GIF on an opaque rounded card with a 30 px corner radius.
 * Construction and cancel behaviour match the empty dialog. Only the background color differs, and
 * here it has no alpha part, so the card is visible behind the animation.
 */
package dy.android.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.view.View;

import com.galdetra.applib.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * 仅仅是显示gif图片
 */

public class DyLoadingDialog extends Dialog {

    private GradientDrawable gd = null;
    private GifImageView mGifImageView;


    public DyLoadingDialog(@NonNull Context context) {
        // Delegates to the two-argument constructor, which applies the DialogAlertAlex style.
        this(context, 0);
    }

    public DyLoadingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, R.style.DialogAlertAlex);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Bypasses the fixed style and cancel settings and uses the caller's cancelable flag and
     * listener.
     */
    protected DyLoadingDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.gitloading_main);
        int CornerRadius = 30;
        View view = (View) findViewById(R.id.mBackground);
        gd = new GradientDrawable();
        gd.setCornerRadius(CornerRadius);
        // Six hex digits carry no alpha, so parseColor yields a fully opaque color.
        int backGroundColor = Color.parseColor("#467fe7");
        gd.setColor(backGroundColor);
        view.setBackground(gd);
        mGifImageView = (GifImageView) findViewById(R.id.gifImageView);
        mGifImageView.setImageResource(R.mipmap.lib_load);
    }


}
