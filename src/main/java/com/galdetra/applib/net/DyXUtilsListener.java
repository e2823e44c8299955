package com.galdetra.applib.net;

/** 请求数据返回接口 */
public interface DyXUtilsListener {
    /** 请求结果回调接口 */
    void onSuccess(String result, String state);
    /** 加载状态回调接口  1 start  2 success/end  3 cancel  4 error*/
    void onLoadState(int loadState, String result);
}
