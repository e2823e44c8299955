/* Stand-in for ImageLoaderInterface of the Banner library (com.youth.banner 1.x), which no registry
 * serves: what a Banner uses to make the view of one page and show an image (a path, URL or
 * resource, as given to setImages) in it. */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
