package com.galdetra.applib.util;

import android.view.View;

/**
 * Passes the item position along with the view, so one listener can serve every row.
 */
public interface OnDyClickListener
{
	void onClick(View view, int position);
}
