/*
 * A vertical tab item made of an icon, a name and a number badge, inflated from a layout and set
 * up from the TextIconColor XML attributes. In XML, icon and text set the image and name, and
 * sizeT sets the name's text size and scales the icon square from it. The badge starts hidden, and
 * the setTextNumber overloads show or hide it. The int overload also records the count, which
 * getNumber returns.
 */
package com.galdetra.applib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdetra.applib.R;

public class TextIconPointView extends LinearLayout {
    private TextView mTvName, mTvNum;
    private ImageView mImgIcon;
    private Context mContext;
    /**
     * Last count passed to setTextNumber(int, boolean); the String overload leaves it unchanged.
     */
    private int number;

    public TextIconPointView(Context context) {
        this(context, null);
    }

    public TextIconPointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextIconPointView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        mContext = getContext();
        setOrientation(LinearLayout.VERTICAL);
        View view = LinearLayout.inflate(mContext, R.layout.lib_text_icon_point, this);
        mTvName = (TextView) view.findViewById(R.id.lib_tab_text);
        mTvNum = (TextView) view.findViewById(R.id.lib_tab_num);
        // The badge stays hidden until a setTextNumber call shows it.
        if (mTvNum != null) {
            mTvNum.setVisibility(GONE);
        }
        mImgIcon = (ImageView) view.findViewById(R.id.lib_tab_icon);
        // A view built in code has no XML attributes, so only the inflated defaults apply.
        if (attrs == null) {
            return;
        }

        TypedArray typedAry = mContext.obtainStyledAttributes(attrs, R.styleable.TextIconColor);
        // getIndexCount covers only the attributes actually set on this view, so unset ones keep
        // their layout defaults.
        int n = typedAry.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = typedAry.getIndex(i);
            if (attr == R.styleable.TextIconColor_icon) {
                // The icon attribute may resolve to any kind of drawable.
                Drawable d = typedAry.getDrawable(attr);
                mImgIcon.setImageDrawable(d);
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
            } else if (attr == R.styleable.TextIconColor_sizeT) {
                // The value goes to setTextSize, which reads it as sp. The icon side is textSize *
                // 5 + 10 pixels, truncated to an int: 14 gives 80 and 12.5 gives 72.
                float textSize = typedAry.getFloat(attr, 14);
                mTvName.setTextSize(textSize);
                textSize = textSize * 5 + 10;
                int sizeA = (int) textSize;
                ViewGroup.LayoutParams layoutParams = mImgIcon.getLayoutParams();
                layoutParams.height = sizeA;
                layoutParams.width = sizeA;
                // Assigning the edited params again makes the icon lay out at the new size.
                mImgIcon.setLayoutParams(layoutParams);
            }
        }
        // The TypedArray goes back to the system after the loop and must not be read afterwards.
        typedAry.recycle();
    }

    public void setImageResource(int imgId) {
        mImgIcon.setImageResource(imgId);
    }

    /**
     * The badge shows whenever isShow is true, even for "0", and the stored count is left
     * unchanged.
     */
    public void setTextNumber(String number, boolean isShow) {
        if (isShow) {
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
     * The badge shows only for a positive count, so 0 or a negative count stays hidden even when
     * isShow is true; the text is updated either way, for example "-2".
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

    public void setTxtNumBackground(int drwId) {
        mTvNum.setBackgroundResource(drwId);
    }

    /**
     * isOne picks the system color over black. Empty or null text hides the name and keeps its
     * previous text instead of setting a blank one.
     */
    public void setTextViewName(String text, boolean isOne) {
        if (isOne) {
            mTvName.setTextColor(getResources().getColor(R.color.system_color));
        } else {
            mTvName.setTextColor(getResources().getColor(R.color.text_black));
        }
        if (TextUtils.isEmpty(text)) {
            mTvName.setVisibility(View.GONE);
        } else {
            mTvName.setVisibility(View.VISIBLE);
            mTvName.setText(text);
        }
    }

    /**
     * Unlike the String overload, this never changes the name's visibility.
     */
    public void setTextViewName(int textId, boolean isOne) {
        if (isOne) {
            mTvName.setTextColor(getResources().getColor(R.color.system_color));
        } else {
            mTvName.setTextColor(getResources().getColor(R.color.text_black));
        }
        mTvName.setText(textId);
    }

    public void setTxtName(String name) {
        mTvName.setText(name);
    }

    /**
     * The argument is a color resource id, resolved through getResources.
     */
    public void setTxtColor(int drwId) {
        mTvName.setTextColor(getResources().getColor(drwId));
    }
}
