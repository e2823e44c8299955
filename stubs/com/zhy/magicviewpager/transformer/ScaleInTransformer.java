/* Stand-in for ScaleInTransformer of the MagicViewPager library (com.zhy), which no registry serves.
 * A ViewPager page transformer: the page in the middle is full size, and pages shrink towards
 * MIN_SCALE as they move one page width away, each scaled from the edge that faces the middle. */
package com.zhy.magicviewpager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScaleInTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        int width = page.getWidth();
        page.setPivotY(page.getHeight() / 2f);
        float off = Math.min(1f, Math.abs(position));
        float scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - off);
        // a page left of the middle shrinks towards its right edge, one right of it towards its left
        page.setPivotX(position < 0 ? width : position > 0 ? 0 : width / 2f);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
