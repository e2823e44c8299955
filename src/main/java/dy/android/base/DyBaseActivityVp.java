package dy.android.base;

import android.view.View;

/**
 * Title: base for view page without a title bar. It is DyBaseActivityVpt with no title: the same
 * pages (dyPagesAddChild), exitApp receiver and whereId; back returns to the index page first.
 */
public abstract class DyBaseActivityVp extends DyBaseActivityVpt {

    /**
     * No title bar, so the title frame of the base layout is hidden.
     */
    @Override
    protected View titleBarSet() {
        return null;
    }

    /**
     * From a later page, back shows the index page (page 0); on the index page it closes as usual.
     */
    @Override
    public void onBackPressed() {
        if (bViewPager != null && bViewPager.getCurrentItem() != 0) {
            bViewPager.setCurrentItem(0, false);
        } else {
            super.onBackPressed();
        }
    }
}
