/*
 * Shows a clear icon at the right end of an EditText only while it is focused and holds text.
 * Focus changes and every text edit both re-run showClear. A touch released over the icon area
 * empties the field, and the text watcher then hides the icon again.
 */
package com.galdetra.applib.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear icon on the right, shown while it has focus and text; a tap on the icon
 * empties the field.
 */
public class AutoClearEditText extends EditText {

    private Drawable clearIcon;

    public AutoClearEditText(Context context) {
        this(context, null);
    }

    public AutoClearEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle as the default style keeps the normal EditText look when no style
        // is given.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public AutoClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // The icon is a square 1.2 times the text size, e.g. 48 px for 40 px text; bounds must be
        // set because setCompoundDrawables draws with the bounds it is given.
        int side = (int) (getTextSize() * 1.2f);
        clearIcon.setBounds(0, 0, side, side);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showClear(hasFocus());
            }
        });
        // Starts hidden, whatever text the layout set.
        showClear(false);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        showClear(focused);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A release counts as a tap on the icon only if the icon is showing and x lies within one
        // icon width of the right padding: width 600, padding 20 and a 48 px icon give x > 532.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void showClear(boolean focused) {
        Drawable[] d = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and swaps only the right one.
        setCompoundDrawables(d[0], d[1], focused && length() > 0 ? clearIcon : null, d[3]);
    }
}
