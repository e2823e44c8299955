package com.galdetra.applib.widget.wheel;

/**
 * Callbacks at the start and at the end of a wheel scroll.
 */
public interface OnWheelScrollListener {
	/**
	 * 滚动刚开始监听
	 * @param wheel wheel view
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * 滚动结束监听
	 * @param wheel wheel view
	 */
	void onScrollingFinished(WheelView wheel);
}
