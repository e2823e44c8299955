/*
 * Sets the look of four bottom tabs, passed in order 0 to 3. Each method marks one tab as selected
 * by giving it its ...1 icon and system_color text, and resets the other three to their ...0 icon
 * and text_gray, so any single call fully replaces the previous selection. isIndex selects tab 0,
 * isMoney tab 1, isMer tab 2 and isMine tab 3.
 */
package com.jalbenor.happybuy.util;

import com.jalbenor.happybuy.R;
import com.galdetra.applib.view.TextIconPointView;

public class ResetTabUtil {
    /**
     * Callers must pass the tabs in the same order to every method, because each position is tied
     * to its own icon set (h, m, p, u); a swapped argument would show the wrong icon on that tab.
     */
    public static void isIndex(TextIconPointView mTab_at0,
                               TextIconPointView mTab_at1,
                               TextIconPointView mTab_at2,
                               TextIconPointView mTab_at3) {
        mTab_at0.setImageResource(R.mipmap.main_tab_h1);
        // setTxtColor receives a color resource id from R.color, not a resolved color value.
        mTab_at0.setTxtColor(R.color.system_color);
        mTab_at1.setImageResource(R.mipmap.main_tab_m0);
        mTab_at1.setTxtColor(R.color.text_gray);
        mTab_at2.setImageResource(R.mipmap.main_tab_p0);
        mTab_at2.setTxtColor(R.color.text_gray);
        mTab_at3.setImageResource(R.mipmap.main_tab_u0);
        mTab_at3.setTxtColor(R.color.text_gray);
    }

    /**
     * Selects tab 1 with main_tab_m1 and leaves tabs 0, 2 and 3 unselected.
     */
    public static void isMoney(TextIconPointView mTab_at0,
                               TextIconPointView mTab_at1,
                               TextIconPointView mTab_at2,
                               TextIconPointView mTab_at3) {
        mTab_at0.setImageResource(R.mipmap.main_tab_h0);
        mTab_at0.setTxtColor(R.color.text_gray);
        mTab_at1.setImageResource(R.mipmap.main_tab_m1);
        mTab_at1.setTxtColor(R.color.system_color);
        mTab_at2.setImageResource(R.mipmap.main_tab_p0);
        mTab_at2.setTxtColor(R.color.text_gray);
        mTab_at3.setImageResource(R.mipmap.main_tab_u0);
        mTab_at3.setTxtColor(R.color.text_gray);
    }

    /**
     * Selects tab 2 with main_tab_p1 and leaves tabs 0, 1 and 3 unselected.
     */
    public static void isMer(TextIconPointView mTab_at0,
                             TextIconPointView mTab_at1,
                             TextIconPointView mTab_at2,
                             TextIconPointView mTab_at3) {
        mTab_at0.setImageResource(R.mipmap.main_tab_h0);
        mTab_at0.setTxtColor(R.color.text_gray);
        mTab_at1.setImageResource(R.mipmap.main_tab_m0);
        mTab_at1.setTxtColor(R.color.text_gray);
        mTab_at2.setImageResource(R.mipmap.main_tab_p1);
        mTab_at2.setTxtColor(R.color.system_color);
        mTab_at3.setImageResource(R.mipmap.main_tab_u0);
        mTab_at3.setTxtColor(R.color.text_gray);
    }

    /**
     * Selects tab 3 with main_tab_u1 and leaves tabs 0 to 2 unselected.
     */
    public static void isMine(TextIconPointView mTab_at0,
                              TextIconPointView mTab_at1,
                              TextIconPointView mTab_at2,
                              TextIconPointView mTab_at3) {
        mTab_at0.setImageResource(R.mipmap.main_tab_h0);
        mTab_at0.setTxtColor(R.color.text_gray);
        mTab_at1.setImageResource(R.mipmap.main_tab_m0);
        mTab_at1.setTxtColor(R.color.text_gray);
        mTab_at2.setImageResource(R.mipmap.main_tab_p0);
        mTab_at2.setTxtColor(R.color.text_gray);
        mTab_at3.setImageResource(R.mipmap.main_tab_u1);
        mTab_at3.setTxtColor(R.color.system_color);
    }
}
