// Part of the stand-in for the app's server (see BikeServer): the wallet. It keeps the deposit amount,
// the open pay channels, the recharge amounts, the deposit-free package activity, the recharge orders
// and the users' payments. An order placed by userRecharge takes effect only when the pay channel
// reports it paid (payNotify, the notify URL the server hands the channel), never from the app alone.
package standin.server;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class WalletDesk {
    static final int PAGE_SIZE = 10;
    private static final int WECHAT = 1, ALIPAY = 2;

    private final BikeServer server;
    private int depositAmount = 199;
    private boolean wxpay = true, alipay = true;
    private int[] rechargeAmounts = {10, 20, 50, 100};
    private String activityTime;
    private int[] activityAmounts;
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Payment> payments = new ArrayList<>();

    /** A recharge order: kind 1 deposit, 2 recharge, 3 the activity's deposit-free package. */
    private static final class Order {
        String orderno, uid;
        int kind, money, paytype;
        boolean paid;
    }

    /** One line of a user's wallet detail, as userWalletDetailGet sends it. */
    private static final class Payment {
        String source, time, amount;
        int type;
        transient String uid;
    }

    WalletDesk(BikeServer server) {
        this.server = server;
        server.endpoints.put("depositInfoGet", this::depositInfoGet);
        server.endpoints.put("payTypeGet", this::payTypeGet);
        server.endpoints.put("rechargeInfoGet", this::rechargeInfoGet);
        server.endpoints.put("userRecharge", this::userRecharge);
        server.endpoints.put("payNotify", this::payNotify);
        server.endpoints.put("userWalletDetailGet", this::userWalletDetailGet);
        server.endpoints.put("userReturnDeposit", this::userReturnDeposit);
    }

    // ---- the host's part ----

    /** Opens (true) or closes (false) the WeChat and the Alipay channel. */
    public void setPayChannels(boolean wxpay, boolean alipay) {
        synchronized (server) {
            this.wxpay = wxpay;
            this.alipay = alipay;
        }
    }

    /** Starts an activity (mode 2) that offers these packages instead of the deposit, until time (a text); null ends it. */
    public void setActivity(String time, int... amounts) {
        synchronized (server) {
            activityTime = time;
            activityAmounts = amounts;
        }
    }

    /** The URL a pay channel reports a paid order to. */
    public String notifyUrl() {
        return server.baseUrl() + "payNotify";
    }

    // ---- endpoints ----

    private Map<String, Object> depositInfoGet(Request request) throws BikeServer.Failure {
        server.user(request);
        Map<String, Object> answer = BikeServer.ok();
        answer.put("deposit", depositAmount);
        if (activityTime != null) {
            Map<String, Object> activity = new LinkedHashMap<>();
            activity.put("time", activityTime);
            activity.put("itemArray", items(activityAmounts, "充%d元", "免押金骑行"));
            answer.put("activity", activity);
        }
        return answer;
    }

    private Map<String, Object> payTypeGet(Request request) throws BikeServer.Failure {
        server.user(request);
        Map<String, Object> answer = BikeServer.ok();
        answer.put("wxpay", wxpay ? 1 : 0);
        answer.put("alipay", alipay ? 1 : 0);
        return answer;
    }

    private Map<String, Object> rechargeInfoGet(Request request) throws BikeServer.Failure {
        server.user(request);
        Map<String, Object> answer = BikeServer.ok();
        answer.put("recharge", items(rechargeAmounts, "%d元", ""));
        return answer;
    }

    private Map<String, Object> userRecharge(Request request) throws BikeServer.Failure {
        BikeServer.User user = server.user(request);
        int kind = (int) request.number("kind"), paytype = (int) request.number("paytype");
        int money = (int) request.number("money");
        if (!(paytype == WECHAT && wxpay || paytype == ALIPAY && alipay)) {
            throw new BikeServer.Failure(400, "该支付方式暂不可用 / pay channel closed");
        }
        boolean offered = kind == 1 ? money == depositAmount && user.deposit == 1
                : kind == 2 ? contains(rechargeAmounts, money)
                : kind == 3 && activityTime != null && contains(activityAmounts, money) && user.deposit == 1;
        if (!offered) {
            throw new BikeServer.Failure(400, "无效的充值类型或金额 / no such kind or amount on offer");
        }
        Order order = new Order();
        order.orderno = server.nextOrderNo();
        order.uid = user.id;
        order.kind = kind;
        order.money = money;
        order.paytype = paytype;
        orders.put(order.orderno, order);

        Map<String, Object> answer = BikeServer.ok();
        if (paytype == WECHAT) {
            Map<String, Object> wx = new LinkedHashMap<>();
            wx.put("appid", "YOUR_WX_APP_ID");
            wx.put("partnerid", "YOUR_WX_MCH_ID");
            // WeChat Pay issues the prepayid from its unified order call and expects sign to be
            // computed over these fields with the merchant key; here prepayid is this server's own
            // order number, and sign is only the hex hash code of the order object.
            wx.put("prepayid", order.orderno);
            wx.put("noncestr", Long.toHexString(server.random.nextLong()));
            wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.put("package", "Sign=WXPay");
            wx.put("sign", Integer.toHexString(order.hashCode()));
            answer.put("wx", wx);
        } else {
            // Alipay's app payment takes an order string signed by the merchant, carrying the app
            // id, method and biz_content; this one carries only the order number, amount, subject
            // and notify URL, with no signature.
            answer.put("alipay", "out_trade_no=" + order.orderno + "&total_amount=" + money
                    + "&subject=" + URLEncoder.encode(source(kind), StandardCharsets.UTF_8)
                    + "&notify_url=" + URLEncoder.encode(notifyUrl(), StandardCharsets.UTF_8));
        }
        return answer;
    }

    /** The pay channel's report of a paid order (out_trade_no, or WeChat's prepayid); applied once. */
    private Map<String, Object> payNotify(Request request) throws BikeServer.Failure {
        // WeChat and Alipay sign their payment notifications (WeChat's come as XML), and a
        // receiver verifies that signature; here the order number is read from plain request
        // fields, and no signature is read or checked.
        String orderno = request.fields.containsKey("prepayid") ? request.text("prepayid") : request.text("out_trade_no");
        Order order = orders.get(orderno);
        if (order == null) {
            throw new BikeServer.Failure(404, "订单不存在 / unknown order");
        }
        if (!order.paid) {
            order.paid = true;
            BikeServer.User user = server.users.get(order.uid);
            if (order.kind == 1) {
                user.deposit = 2;
            } else {
                user.amount += order.money;
                if (order.kind == 3) {
                    user.deposit = 4;
                }
            }
            record(order.uid, source(order.kind), order.paytype, String.valueOf(order.money));
        }
        return BikeServer.ok();
    }

    private Map<String, Object> userWalletDetailGet(Request request) throws BikeServer.Failure {
        BikeServer.User user = server.user(request);
        int page = (int) request.number("page");
        List<Payment> own = new ArrayList<>();
        for (int i = payments.size() - 1; i >= 0; i--) {
            if (payments.get(i).uid.equals(user.id)) {
                own.add(payments.get(i));
            }
        }
        Map<String, Object> answer = BikeServer.ok();
        answer.put("payinfo", BikeServer.onePage(own, page, PAGE_SIZE));
        return answer;
    }

    /** Takes a refund request for a paid deposit: the state becomes 3 (refund pending). */
    private Map<String, Object> userReturnDeposit(Request request) throws BikeServer.Failure {
        BikeServer.User user = server.user(request);
        if (user.deposit != 2) {
            throw new BikeServer.Failure(400, "没有可退还的押金 / no paid deposit");
        }
        Order paid = orders.values().stream().filter(o -> o.uid.equals(user.id) && o.kind == 1 && o.paid)
                .reduce((older, newer) -> newer).orElse(null);
        user.deposit = 3;
        record(user.id, "退还押金", paid == null ? ALIPAY : paid.paytype,
                String.valueOf(paid == null ? depositAmount : paid.money));
        return BikeServer.ok();
    }

    // ---- helpers ----

    private static List<Map<String, Object>> items(int[] amounts, String title, String line) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (int money : amounts) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("info1", String.format(title, money));
            item.put("info2", line);
            item.put("money", money);
            item.put("checked", false);
            items.add(item);
        }
        return items;
    }

    private static boolean contains(int[] amounts, int money) {
        for (int amount : amounts) {
            if (amount == money) {
                return true;
            }
        }
        return false;
    }

    private static String source(int kind) {
        return kind == 1 ? "缴纳押金" : kind == 2 ? "余额充值" : "免押金套餐";
    }

    private void record(String uid, String source, int type, String amount) {
        Payment payment = new Payment();
        payment.uid = uid;
        payment.source = source;
        payment.type = type;
        payment.amount = amount;
        payment.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        payments.add(payment);
    }
}
