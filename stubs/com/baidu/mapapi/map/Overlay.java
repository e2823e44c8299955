/* Stand-in for Overlay of the Baidu map SDK (a native renderer that can't be had here): something
 * added to a BaiduMap. */
package com.baidu.mapapi.map;

public abstract class Overlay {
}
