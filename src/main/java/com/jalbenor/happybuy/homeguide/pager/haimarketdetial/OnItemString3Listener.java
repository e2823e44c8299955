/*
 * Callback that passes a position, a tag and three strings to a handler.
 */
package com.jalbenor.happybuy.homeguide.pager.haimarketdetial;

public interface OnItemString3Listener {
	public void operate(int position,int tag,String operate,String name,String content);
}
