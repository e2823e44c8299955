/*
 * Click listener type that adds nothing beyond View.OnClickListener's onClick.
 */
package com.galdetra.applib.view;

import android.view.View;

public interface TextMarqueeListener extends View.OnClickListener {
    @Override
    void onClick(View v);
}
