// Stand-in for Alipay's client SDK (payment; not served by any registry): no Alipay client is here,
// so every payment ends as cancelled by the user ("6001"), unless a test sets a result with
// setTestResult. A result of "9000" (paid) is first reported, as Alipay's server does, to the
// notify_url of the order string (out_trade_no and total_amount, form-encoded).
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile Map<String, String> testResult;

    /**
     * The activity is ignored here; Alipay's PayTask uses it to open the Alipay app or a web
     * checkout.
     */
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
        if ("9000".equals(result.get("resultStatus"))) {
            notifyPaid(orderInfo);
        }
        return result;
    }

    private static void notifyPaid(String orderInfo) {
        Map<String, String> order = new HashMap<>();
        for (String pair : orderInfo.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                order.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(order.get("notify_url")).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                // Only these two fields are posted, unsigned; Alipay's own notice also carries
                // trade_status and a sign that the merchant verifies.
                out.write(("out_trade_no=" + order.get("out_trade_no") + "&total_amount=" + order.get("total_amount"))
                        .getBytes(StandardCharsets.UTF_8));
            }
            connection.getResponseCode();
        } catch (IOException e) {
            // Like the real server's notice, a lost one leaves the order unpaid at the merchant.
        }
    }

    /** For tests only: the map every later payV2 answers (e.g. resultStatus "9000"); null restores the default. */
    public static void setTestResult(Map<String, String> result) {
        testResult = result;
    }
}
