/*
 * Click callback that both title bars attach to their back, set and edit views.
 */
package com.galdetra.applib.view;

import android.view.View;

public interface DyTitleClick extends View.OnClickListener {
    @Override
    void onClick(View v);
}
