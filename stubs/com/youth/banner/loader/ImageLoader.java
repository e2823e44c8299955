/* Stand-in for ImageLoader of the Banner library (com.youth.banner 1.x), which no registry serves:
 * a loader whose pages are plain ImageViews; subclasses only say how an image is shown. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }
}
