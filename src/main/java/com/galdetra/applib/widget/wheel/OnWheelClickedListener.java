package com.galdetra.applib.widget.wheel;

/**
 * Callback for a tap on one wheel item, given that item's index.
 */
public interface OnWheelClickedListener {
	/**
	 * item的点击接口
	 * @param wheel WheelView
	 * @param itemIndex item index
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
