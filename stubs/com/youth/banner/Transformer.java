/* Stand-in for Transformer of the Banner library (com.youth.banner 1.x), which no registry serves:
 * the page animations a Banner can be given, as transformer classes it makes itself. */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {

    public static Class<? extends ViewPager.PageTransformer> DepthPage = DepthPageTransformer.class;
    public static Class<? extends ViewPager.PageTransformer> ScaleInOut = ScaleInOutTransformer.class;

    /** The leaving page stays in place, fading and shrinking, while the next one slides over it. */
    public static class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;

        @Override
        public void transformPage(View page, float position) {
            if (position <= 0f || position >= 1f) {
                page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
                page.setTranslationX(0f);
                page.setScaleX(1f);
                page.setScaleY(1f);
            } else {
                page.setAlpha(1f - position);
                page.setTranslationX(page.getWidth() * -position);
                float scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - position);
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        }
    }

    /** Pages grow in from, and shrink out to, the edge they move across. */
    public static class ScaleInOutTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            float p = Math.max(-1f, Math.min(1f, position));
            page.setPivotX(p < 0f ? 0f : page.getWidth());
            page.setPivotY(page.getHeight() / 2f);
            float scale = 1f - Math.abs(p);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
