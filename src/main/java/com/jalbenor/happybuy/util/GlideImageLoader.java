/*
 * Banner image loader that passes each item to Glide as a string, shows the wusj image while
 * loading and on error, and crops the image to fill the view.
 */
package com.jalbenor.happybuy.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalbenor.happybuy.R;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads banner images (URLs) with Glide.
 */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(String.valueOf(path)).placeholder(R.mipmap.wusj).error(R.mipmap.wusj).centerCrop().into(imageView);
    }
}
