package com.galdetra.applib.widget.wheel;

/**
 * wheel的adapter接口
 */
public interface WheelAdapter {
	/**
	 * @return 获取item的数量
	 */
	int getItemsCount();

	/**
	 * 获取标识位置item的内容
	 * @param index item index
	 * @return item record
	 */
	String getItem(int index);

	/**
	 * 获取item最大的长度
	 * @return the maximum length of item string
	 */
	int getMaximumLength();
}
