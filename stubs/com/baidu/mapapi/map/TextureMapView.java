/* Stand-in for TextureMapView of the Baidu map SDK, a native map renderer with online tiles that
 * can't be had here: a plain view, filled with one flat colour, holding the BaiduMap the app puts
 * its markers and status on. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TextureMapView extends View {

    private final BaiduMap map = new BaiduMap();

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFFE8E4D8);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
