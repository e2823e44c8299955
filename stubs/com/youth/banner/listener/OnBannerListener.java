/* Stand-in for OnBannerListener of the Banner library (com.youth.banner 1.x), which no registry
 * serves: told which image of a Banner was clicked. */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
