// Stand-in for Alipay's client SDK (payment; not served by any registry): no Alipay client is here,
// so every payment ends as cancelled by the user ("6001"), unless a test sets a result with
// setTestResult.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile Map<String, String> testResult;

    public PayTask(Activity activity) {
    }

    /** Blocks like the real call; answers the result map (resultStatus, result, memo). */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (testResult != null) {
            result.putAll(testResult);
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户取消");
        }
        return result;
    }

    /** For tests only: the map every later payV2 answers (e.g. resultStatus "9000"); null restores the default. */
    public static void setTestResult(Map<String, String> result) {
        testResult = result;
    }
}
