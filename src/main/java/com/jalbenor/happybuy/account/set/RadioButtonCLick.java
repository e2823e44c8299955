/*
 * Callback reporting a position's checked state together with its view.
 */
package com.jalbenor.happybuy.account.set;

import android.view.View;

public interface RadioButtonCLick {

    void onChecked(int position, View view, boolean flag);
}
