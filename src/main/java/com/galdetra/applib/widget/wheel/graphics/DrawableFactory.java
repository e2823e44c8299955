/*
 * Picks the wheel background drawable from the skin: Common gets a CommonDrawable, Holo a
 * HoloDrawable, and any other skin a WheelDrawable built without the wheel size or item height.
 */
package com.galdetra.applib.widget.wheel.graphics;

import android.graphics.drawable.Drawable;

import com.galdetra.applib.widget.wheel.widget.WheelView;

public class DrawableFactory {

	public static Drawable createDrawable(WheelView.Skin skin, int width, int height,
			WheelView.WheelViewStyle style, int wheelSize, int itemH) {
		return skin.equals(WheelView.Skin.Common) ? new CommonDrawable(width, height, style,
				wheelSize, itemH) : (skin
				.equals(WheelView.Skin.Holo) ? new HoloDrawable(width, height,
				style, wheelSize, itemH)
				: new WheelDrawable(width, height, style));
	}
}
