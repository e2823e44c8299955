/* Stand-in for PayTask of the Alipay SDK, a billing service whose SDK talks to Alipay's servers and
 * so can't be had here. Nothing is paid: payV2 answers as Alipay does when the user backs out of
 * the payment (resultStatus "6001"), with the result and memo fields the app's PayResult reads. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
