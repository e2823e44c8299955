/*
 * A vertical title bar with a centre title, built by inflating a layout that holds a status-bar
 * spacer, a name view and back, set and edit text views. One DyTitleClick serves all three
 * buttons, which are told apart by the integer tags set at inflation. The setters change text,
 * icons, colors, gravity and visibility, and null or empty text is always shown as "". The set and
 * edit buttons start hidden until setShowIcon reveals them.
 */
package com.galdetra.applib.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdetra.applib.R;

public class DyTitleText extends LinearLayout {

    /**
     * Title text; it takes no click listener and no tag.
     */
    private TextView mTxtName;
    private TextView mTxtBack;
    private TextView mTxtSet;
    private TextView mTxtEdt;
    private DyTitleClick clickListener;
    private View titleView;
    private View stateBar;

    public DyTitleText(Context context) {
        this(context, null);
    }

    public DyTitleText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here, so initView runs exactly once per instance.
     */
    public DyTitleText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        // The layout is inflated into this view, so the finds that follow search its own children.
        LinearLayout.inflate(getContext(), R.layout.lib_title_text, this);
        titleView = findViewById(R.id.title_view);
        stateBar = findViewById(R.id.status_bar_height);
        mTxtName = (TextView) findViewById(R.id.title_bar_name);
        mTxtBack = (TextView) findViewById(R.id.title_bar_back);
        mTxtSet = (TextView) findViewById(R.id.title_bar_set);
        mTxtEdt = (TextView) findViewById(R.id.title_bar_edt);
        // Tags 1, 2 and 3 identify back, set and edit inside the shared onClick.
        mTxtBack.setTag(1);
        mTxtSet.setTag(2);
        mTxtEdt.setTag(3);
        // Only back is visible after inflation.
        mTxtSet.setVisibility(GONE);
        mTxtEdt.setVisibility(GONE);
    }

    /**
     * A later call replaces the listener on all three buttons at once.
     */
    public void setClickTitleListener(DyTitleClick titleClick) {
        this.clickListener = titleClick;
        mTxtSet.setOnClickListener(clickListener);
        mTxtEdt.setOnClickListener(clickListener);
        mTxtBack.setOnClickListener(clickListener);
    }

    /**
     * colorId is a resource id. The spacer shows only when transparency is asked for and the
     * device runs Lollipop or later; otherwise it is GONE.
     */
    public void setTitleBgColor(int colorId, boolean isTransStateBar) {
        titleView.setBackgroundResource(colorId);
        if (isTransStateBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            stateBar.setVisibility(View.VISIBLE);
        } else {
            stateBar.setVisibility(View.GONE);
        }
    }

    public void setTitleBgColor(String colorStr) {
        // Looks the bar up again rather than using titleView; parseColor throws
        // IllegalArgumentException on an unparseable string such as "red1".
        findViewById(R.id.title_view).setBackgroundColor(Color.parseColor(colorStr));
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
     * Clears the set button's icon; textColorId must be a color resource id.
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
     * An iconId of 0 removes the icon. Bounds are set from the minimum size because
     * setCompoundDrawables needs explicit bounds, and the null sides drop any right icon.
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
     * Right-side twin of setTextDrwName; any left icon is cleared.
     */
    private void setTextDrwNameRight(TextView edtTitle, int iconId) {
        Drawable drawable = null;
        if (iconId != 0) {
            drawable = getResources().getDrawable(iconId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        edtTitle.setCompoundDrawables(null, null, drawable, null);
    }

    public void setTxtTitleName(String text) {
        mTxtName.setText(textDealWithStr(text));
    }

    /**
     * Accepts forms such as "#333333"; an unparseable string throws.
     */
    public void setTxtTitleNameColor(String color) {
        mTxtName.setTextColor(Color.parseColor(color));
    }

    /**
     * Sets the text and pins it to the left edge, vertically centred, in place of the layout's
     * default gravity.
     */
    public void setTxtTitleNameGravity(String text) {
        mTxtName.setText(textDealWithStr(text));
        mTxtName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    /**
     * resText is a string resource id; it gets no null-to-"" handling because setText(int)
     * resolves the text itself.
     */
    public void setTitleName(int resText) {
        mTxtName.setText(resText);
    }

    public void setTxtTitleBack(String text) {
        mTxtBack.setText(textDealWithStr(text));
    }

    public void setTitleEdtName(String text) {
        mTxtEdt.setText(textDealWithStr(text));
    }

    /**
     * Takes a color value, not a resource id.
     */
    public void setTitleEdtColor(int textColor) {
        mTxtEdt.setTextColor(textColor);
    }

    /**
     * Null becomes "" so no setter passes null to setText.
     */
    private String textDealWithStr(String text) {
        return TextUtils.isEmpty(text) ? "" : text;
    }

    /**
     * Each flag picks VISIBLE or GONE; GONE buttons take up no space.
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
