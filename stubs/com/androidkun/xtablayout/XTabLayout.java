/* Stand-in for the XTabLayout tab strip library (com.androidkun:XTabLayout), which no registry serves.
 * It hands on to design's TabLayout: setupWithViewPager, setTabsFromPagerAdapter and setTabMode
 * (MODE_SCROLLABLE = 0, MODE_FIXED = 1) are TabLayout's, so the strip shows one tab per page title
 * of the pager's adapter and follows the pager both ways. Layouts set it up with TabLayout's
 * attributes (app:tabMode, app:tabIndicatorColor, app:tabSelectedTextColor, ...). */
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class XTabLayout extends TabLayout {

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
