/*
 * Wraps Glide loads into an ImageView with full disk caching, using one drawable both as the
 * placeholder and as the error image.
 */
package com.jalbenor.happybuy.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ConstantImg {

    /**
     * Downscales to 600x600 and centre-crops, so the view is filled and the edges may be cut.
     */
    public static void imgLoad(Context con, ImageView imgView, String img, int drwId) {
        Glide.with(con).load(img)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(600, 600)
                .centerCrop()
                .placeholder(drwId)
                .error(drwId)
                .into(imgView);
    }

    /**
     * Uses the same 600x600 load as imgLoad, but no crop is requested here.
     */
    public static void imgLoadOne(Context con, ImageView imgView, String img, int drwId) {
        Glide.with(con).load(img).diskCacheStrategy(DiskCacheStrategy.ALL).override(600, 600).placeholder(drwId).error(drwId).into(imgView);
    }

    /**
     * Applies the caller's transformation and loads at the larger 900x900 size.
     */
    public static void imgCorner(Context con, ImageView imgView, String img, int drwId, Transformation trans) {
        Glide.with(con).load(img)
                .bitmapTransform(trans)
                .placeholder(drwId)
                .error(drwId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(900, 900)
                .into(imgView);
    }


}
