/*
 * Reports a click on a view with its position and a code string.
 */
package com.jalbenor.happybuy.util;

import android.view.View;

public interface OnAdapterListener {

    void click(View v, int position, String code);

}
