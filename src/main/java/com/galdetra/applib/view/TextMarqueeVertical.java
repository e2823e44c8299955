package com.galdetra.applib.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.galdetra.applib.R;

/**
 * Notice ticker: one line at a time, each scrolling up out of sight as the next comes in.
 */
public class TextMarqueeVertical extends ViewFlipper {

    public TextMarqueeVertical(Context context) {
        super(context);
    }

    public TextMarqueeVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows texts, scrolling every 3 s when autoScroll is set and there is more than one. A tap
     * on a line calls listener with that line, whose tag is its index in texts.
     */
    public void setTextArrays(String[] texts, boolean autoScroll, final TextMarqueeListener listener) {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < texts.length; i++) {
            TextView txt = new TextView(getContext());
            txt.setText(texts[i]);
            txt.setTag(i);
            txt.setSingleLine(true);
            txt.setEllipsize(TextUtils.TruncateAt.END);
            txt.setGravity(Gravity.CENTER_VERTICAL);
            txt.setTextColor(getResources().getColor(R.color.text_black));
            txt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
            addView(txt, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
        if (autoScroll && texts.length > 1) {
            setFlipInterval(3000);
            startFlipping();
        }
    }

    private Animation slide(float fromY, float toY) {
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        anim.setDuration(500);
        return anim;
    }
}
