/*
 * Dialog that shows only the loading GIF over a rounded background whose color is fully
 * transparent, so only the animation is visible. The public constructors apply the DialogAlertAlex
 * style, allow cancelling with back and block cancelling by touching outside. onCreate inflates
 * the layout and styles it.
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

public class DyEmptyDialog extends Dialog {

    private GradientDrawable gd = null;
    private GifImageView mGifImageView;


    public DyEmptyDialog(@NonNull Context context) {
        // Both public constructors end in the two-argument one, where the style resource is always
        // DialogAlertAlex.
        this(context, 0);
    }

    public DyEmptyDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, R.style.DialogAlertAlex);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Skips the cancel settings above and uses the caller's cancelable flag and listener with the
     * platform default style.
     */
    protected DyEmptyDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * setBackground requires API 16.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.gitloading_main);
        getWindow().getDecorView().findViewById(android.R.id.content);
        int CornerRadius = 30;
        View background = (View) findViewById(R.id.mBackground);
        gd = new GradientDrawable();//创建drawable
        gd.setCornerRadius(CornerRadius);
        // In the AARRGGBB form the leading 00 is zero alpha, so the 30 px rounding draws nothing
        // visible.
        int backGroundColor = Color.parseColor("#001991EC");
        gd.setColor(backGroundColor);
        background.setBackground(gd);
        mGifImageView = (GifImageView) findViewById(R.id.gifImageView);
        mGifImageView.setImageResource(R.mipmap.lib_load);
    }


}
