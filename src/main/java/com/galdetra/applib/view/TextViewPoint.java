/*
 * A vertical text item with a number badge, inflated from a layout and set up from the
 * TextIconColor attributes. The textBg attribute sets the name's background, and text sets its
 * label. The badge starts hidden, and the setTextNumber overloads control it. A click listener can
 * be attached to the name together with a String tag that identifies it.
 */
package com.galdetra.applib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdetra.applib.R;

public class TextViewPoint extends LinearLayout {
    private TextView mTvName, mTvNum;
    private Context mContext;
    /**
     * Set only by setTextNumber(int, boolean); getNumber returns it.
     */
    private int number;
    /**
     * Stored by setTextClickListener even when it is never attached to the name.
     */
    private View.OnClickListener textClickListener;

    public TextViewPoint(Context context) {
        this(context, null);
    }

    public TextViewPoint(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewPoint(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        mContext = getContext();
        setOrientation(LinearLayout.VERTICAL);
        View view = LinearLayout.inflate(mContext, R.layout.lib_text_point, this);
        mTvName = (TextView) view.findViewById(R.id.lib_tab_text);
        mTvNum = (TextView) view.findViewById(R.id.lib_tab_num);
        if (mTvNum != null) {
            // The badge stays hidden until setTextNumber shows it.
            mTvNum.setVisibility(GONE);
        }
        // Without XML attributes, the layout's own background and text are kept.
        if (attrs == null) {
            return;
        }
        TypedArray typedAry = mContext.obtainStyledAttributes(attrs, R.styleable.TextIconColor);
        int n = typedAry.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = typedAry.getIndex(i);
            if (attr == R.styleable.TextIconColor_textBg) {
                // If textBg does not resolve to a resource, the gray point background is used
                // instead.
                int bgDrw = typedAry.getResourceId(R.styleable.TextIconColor_textBg,
                        com.galdetra.applib.R.drawable.lib_text_point_bg_gray);
                mTvName.setBackgroundResource(bgDrw);
            } else if (attr == R.styleable.TextIconColor_color) {
                // the color is read but not applied
                typedAry.getColor(attr, 0xf9211a);
            } else if (attr == R.styleable.TextIconColor_text) {
                String textName = typedAry.getString(attr);
                mTvName.setText(textName);
            } else if (attr == R.styleable.TextIconColor_text_size) {
                // the size is read but not applied
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
                typedAry.getDimension(attr, 13);
            }
        }
        // The array is released after the loop and is not read again.
        typedAry.recycle();
    }

    public OnClickListener getTextClickListener() {
        return textClickListener;
    }

    /**
     * The listener is always stored, but it and the tag are applied to the name only when the name
     * exists and tagId is non-null; a null tagId leaves any earlier listener on the name.
     */
    public void setTextClickListener(String tagId, OnClickListener textClickListener) {
        this.textClickListener = textClickListener;
        if (null != mTvName && tagId != null) {
            mTvName.setOnClickListener(getTextClickListener());
            mTvName.setTag(tagId);
        }
    }

    /**
     * The call returns early only when the name view is missing; the badge itself is not checked.
     */
    public void setTextNumber(String number, boolean isShow) {
        if (mTvName == null) {
            return;
        }
        // Only the exact string "0" hides the badge when isShow is true, so "00" or "" still show
        // it. A null number is unequal to "0", so it shows an empty badge.
        if (isShow && !TextUtils.equals("0", number)) {
            mTvNum.setVisibility(VISIBLE);
        } else {
            mTvNum.setVisibility(GONE);
        }
        mTvNum.setText(number);
    }

    public int getNumber() {
        return number;
    }

    /**
     * A count of zero or less hides the badge whatever isShow says, and the count is stored for
     * getNumber.
     */
    public void setTextNumber(int number, boolean isShow) {
        this.number = number;
        if (isShow && number > 0) {
            mTvNum.setVisibility(VISIBLE);
        } else {
            mTvNum.setVisibility(GONE);
        }
        mTvNum.setText("" + number);
    }

    public void setTxtNumBackground(int drawableId) {
        mTvNum.setBackgroundResource(drawableId);
    }

    /**
     * drwId is a drawable resource id, and it replaces any background set through textBg.
     */
    public void setTextBack(int drwId) {
        mTvName.setBackgroundResource(drwId);
    }

    /**
     * A color of 0 keeps the current text color; any other value is treated as a color resource
     * id.
     */
    public void setTextNameColor(String name, int color) {
        mTvName.setText(name);
        if (color != 0) {
            mTvName.setTextColor(getResources().getColor(color));
        }
    }
}
