/*
 * A vertical title bar with a search field, built by inflating a layout that holds a status-bar
 * spacer, back, set and edit text views and a key EditText. Callers attach one DyTitleClick to all
 * three buttons and tell them apart by the integer tags given at inflation. Typing in the search
 * field reaches callers through a TextWatcher added with setEditChangeListener, and edtSearchKey
 * fills it from code. The set and edit buttons start hidden until setShowIcon reveals them.
 */
package com.galdetra.applib.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdetra.applib.R;

public class DyTitleFind extends LinearLayout{

    /**
     * Back button; tagged 1 and shown by default.
     */
    private TextView mTxtBack;
    private TextView mTxtSet;
    private TextView mTxtEdt;
    private EditText mEdtKey;
    /**
     * Kept only so setClickTitleListener can hand the same instance to all three buttons.
     */
    private DyTitleClick clickListener;
    private View titleView;
    /**
     * Spacer the height of the status bar; setTitleBgColor(int, boolean) decides whether it takes
     * space.
     */
    private View stateBar;


    public DyTitleFind(Context context) {
        this(context, null);
    }

    public DyTitleFind(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DyTitleFind(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs in every constructor because the two shorter ones delegate here, so the child views
        // exist before any setter is called.
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        // Inflating with this as root adds the layout's views as children, which is why
        // findViewById on this finds them next.
        LinearLayout.inflate(getContext(), R.layout.lib_title_text_find, this);
        titleView = findViewById(R.id.title_view);
        stateBar = findViewById(R.id.status_bar_height);
        mEdtKey = (EditText) findViewById(R.id.title_edt_key);
        mTxtBack = (TextView) findViewById(R.id.title_bar_back);
        mTxtSet = (TextView) findViewById(R.id.title_bar_set);
        mTxtEdt = (TextView) findViewById(R.id.title_bar_edt);
        // Integer tags let one shared DyTitleClick tell the buttons apart in onClick: 1 for back,
        // 2 for set, 3 for edit.
        mTxtBack.setTag(1);
        mTxtSet.setTag(2);
        mTxtEdt.setTag(3);
        // Only back shows at first; setShowIcon changes all three.
        mTxtSet.setVisibility(GONE);
        mTxtEdt.setVisibility(GONE);
    }

    /**
     * The one listener goes to all three buttons, so a later call replaces it on each of them.
     */
    public void setClickTitleListener(DyTitleClick titleClick) {
        this.clickListener = titleClick;
        mTxtSet.setOnClickListener(clickListener);
        mTxtEdt.setOnClickListener(clickListener);
        mTxtBack.setOnClickListener(clickListener);
    }

    /**
     * Returns true when the layout supplied the search field; a null or empty hint leaves the
     * current hint in place. addTextChangedListener adds rather than replaces, so each call stacks
     * another watcher.
     */
    public boolean setEditChangeListener(String keyHint, TextWatcher textWatcher) {
        boolean isView = false;
        if (mEdtKey != null) {
            isView = true;
            if (!TextUtils.isEmpty(keyHint)) {
                mEdtKey.setHint(keyHint);
            }
            mEdtKey.addTextChangedListener(textWatcher);
        }
        return isView;
    }

    /**
     * Setting the text fires the watchers added through setEditChangeListener, just as typing
     * does.
     */
    public void edtSearchKey(String content) {
        if (mEdtKey != null) {
            mEdtKey.setText(content);
        }
    }

    /**
     * colorId is a background resource id, not a color value. The spacer is shown only when a
     * transparent status bar is asked for and the device runs Lollipop or later; otherwise it is
     * GONE and the bar sits at the very top.
     */
    public void setTitleBgColor(int colorId, boolean isTransStateBar) {
        titleView.setBackgroundResource(colorId);
        if (isTransStateBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            stateBar.setVisibility(View.VISIBLE);
        } else {
            stateBar.setVisibility(View.GONE);
        }
    }

    /**
     * Color.parseColor takes strings such as "#RRGGBB" and throws IllegalArgumentException on text
     * it cannot parse; unlike the other overload, this leaves the spacer untouched.
     */
    public void setTitleBgColor(String colorStr) {
        titleView.setBackgroundColor(Color.parseColor(colorStr));
    }

    public void setTxtTitleBackIconLeft(int iconId, String text) {
        setTextDrwName(mTxtBack, iconId);
        mTxtBack.setText(textDealWithStr(text));
    }

    public void setTxtTitleBackIconR(int iconId, String text) {
        setTextDrwNameRight(mTxtBack, iconId);
        mTxtBack.setText(textDealWithStr(text));
    }

    public void setTxtTitleSetR(int iconId, String text) {
        setTextDrwNameRight(mTxtSet, iconId);
        mTxtSet.setText(textDealWithStr(text));
    }

    /**
     * Passing 0 to setTextDrwNameRight removes any icon from the set button; textColorId is a
     * color resource id resolved here.
     */
    public void setTxtTitleSetColor(String text, int textColorId) {
        mTxtSet.setText(textDealWithStr(text));
        setTextDrwNameRight(mTxtSet, 0);
        mTxtSet.setTextColor(getResources().getColor(textColorId));
    }

    public void setTxtTitleEdtR(int iconId, String text) {
        setTextDrwNameRight(mTxtEdt, iconId);
        mTxtEdt.setText(textDealWithStr(text));
    }

    /**
     * An iconId of 0 clears the icon. Bounds come from the drawable's minimum size because
     * setCompoundDrawables draws nothing without bounds. The other three sides are set to null, so
     * any right icon is removed too.
     */
    private void setTextDrwName(TextView edtTitle, int iconId) {
        Drawable drawable = null;
        if (iconId != 0) {
            drawable = getResources().getDrawable(iconId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        edtTitle.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Mirror of setTextDrwName for the right side; it clears any left icon as well.
     */
    private void setTextDrwNameRight(TextView edtTitle, int iconId) {
        Drawable drawable = null;
        if (iconId != 0) {
            drawable = getResources().getDrawable(iconId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        edtTitle.setCompoundDrawables(null, null, drawable, null);
    }

    public void setTxtTitleBack(String text) {
        mTxtBack.setText(textDealWithStr(text));
    }

    public void setTitleEdtName(String text) {
        mTxtEdt.setText(textDealWithStr(text));
    }

    /**
     * Takes a color value directly, unlike setTxtTitleSetColor, which takes a resource id.
     */
    public void setTitleEdtColor(int textColor) {
        mTxtEdt.setTextColor(textColor);
    }

    /**
     * Turns null into "" so the setters always pass setText a non-null string.
     */
    private String textDealWithStr(String text) {
        return TextUtils.isEmpty(text) ? "" : text;
    }

    /**
     * GONE takes a view out of the layout, so the buttons that stay visible move into the freed
     * space.
     */
    public void setShowIcon(boolean bBack, boolean bEdit, boolean bSet) {
        if (bBack) {
            mTxtBack.setVisibility(VISIBLE);
        } else {
            mTxtBack.setVisibility(GONE);
        }
        if (bEdit) {
            mTxtEdt.setVisibility(VISIBLE);
        } else {
            mTxtEdt.setVisibility(GONE);
        }
        if (bSet) {
            mTxtSet.setVisibility(VISIBLE);
        } else {
            mTxtSet.setVisibility(GONE);
        }
    }

}
