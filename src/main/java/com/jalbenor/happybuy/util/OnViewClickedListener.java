/*
 * Reports a click on a view together with its position.
 */
package com.jalbenor.happybuy.util;

import android.view.View;

public interface OnViewClickedListener {
    void onViewClicked(int position, View v);
}
