// Part of the stand-in for the app's server (see BikeServer): the account endpoints. It changes a
// user's phone number through SMS codes, stores avatars, nicknames and real-name certification,
// keeps each user's credit records, coupons and invitation awards, pages them and the finished
// rides, and ends sessions on logout.
package standin.server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public final class AccountDesk {
    public static final int PAGE_SIZE = 10;
    /** What the inviter gets for each friend who enters the inviter's code. */
    public static final int INVITE_AWARD_AMOUNT = 2;
    static final int INVITE_AWARD_DAYS = 30;

    private final BikeServer server;
    /** Users whose old phone passed step 2, and the new number step 3 sent a code to. */
    private final Set<String> oldPhoneChecked = new HashSet<>();
    private final Map<String, String> newMobiles = new HashMap<>();
    private final Map<String, List<CreditRecord>> credits = new HashMap<>();
    private final Map<String, List<Coupon>> coupons = new HashMap<>();
    private final Map<String, CouponCode> couponCodes = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> awards = new HashMap<>();
    /** Invited user id to inviter id: each user can be invited once. */
    private final Map<String, String> invitedBy = new HashMap<>();

    private static final class CreditRecord {
        String type, time;
        int credit;
    }

    private static final class Coupon {
        int amount;
        LocalDate expiry;
        boolean used;
        String code;
    }

    private static final class CouponCode {
        int amount, days;
    }

    AccountDesk(BikeServer server) {
        this.server = server;
        server.endpoints.put("userLogout", this::userLogout);
        server.endpoints.put("mobileUpdate_Step1", this::mobileUpdateStep1);
        server.endpoints.put("mobileUpdate_Step2", this::mobileUpdateStep2);
        server.endpoints.put("mobileUpdate_Step3", this::mobileUpdateStep3);
        server.endpoints.put("mobileUpdate_Step4", this::mobileUpdateStep4);
        server.endpoints.put("userHeadImageUpload", this::userHeadImageUpload);
        server.endpoints.put("userInfoModify", this::userInfoModify);
        server.endpoints.put("userCertification", this::userCertification);
        server.endpoints.put("userCreditHistoryGet", this::userCreditHistoryGet);
        server.endpoints.put("userNegativeRecordGet", this::userNegativeRecordGet);
        server.endpoints.put("userTravelGet", this::userTravelGet);
        server.endpoints.put("userBikeCouponGet", this::userBikeCouponGet);
        server.endpoints.put("userCouponCodeAdd", this::userCouponCodeAdd);
        server.endpoints.put("userInviteAwardGet", this::userInviteAwardGet);
        server.endpoints.put("userInviteCodeCheck", this::userInviteCodeCheck);
    }

    // ---- the host's part: state for tests ----

    /** Whether this user holds a session (logged in and not logged out). */
    public boolean hasSession(String mobile) {
        synchronized (server) {
            BikeServer.User user = server.user(mobile);
            return user != null && server.sessions.containsValue(user.id);
        }
    }

    /** A credit change of this user (negative for a bad record): the score moves by it. */
    public void addCreditRecord(String mobile, String type, int credit) {
        synchronized (server) {
            BikeServer.User user = server.addUser(mobile);
            CreditRecord record = new CreditRecord();
            record.type = type;
            record.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            record.credit = credit;
            credits.computeIfAbsent(user.id, key -> new ArrayList<>()).add(0, record);
            user.credit += credit;
            user.changecredit = (credit > 0 ? "+" : "") + credit;
            user.credittime = record.time.substring(0, 10);
        }
    }

    /** A coupon of this user, valid up to and including its expiry day unless used. */
    public void addCoupon(String mobile, int amount, LocalDate expiry, boolean used) {
        synchronized (server) {
            giveCoupon(server.addUser(mobile).id, amount, expiry, null).used = used;
        }
    }

    /** A code that adds a coupon of this amount, valid for this many days, to each user who enters it. */
    public void addCouponCode(String code, int amount, int days) {
        synchronized (server) {
            CouponCode couponCode = new CouponCode();
            couponCode.amount = amount;
            couponCode.days = days;
            couponCodes.put(code, couponCode);
        }
    }

    // ---- endpoints ----

    private Map<String, Object> userLogout(Request request) throws BikeServer.Failure {
        BikeServer.User user = server.user(request);
        server.sessions.remove(request.userkey, user.id);
        return BikeServer.ok();
    }

    private Map<String, Object> mobileUpdateStep1(Request request) throws BikeServer.Failure {
        BikeServer.User user = server.user(request);
        oldPhoneChecked.remove(user.id);
        return server.sendCheckCode(user.mobile);
    }

    private Map<String, Object> mobileUpdateStep2(Request request) throws BikeServer.Failure {
        BikeServer.User user = server.user(request);
        server.useCheckCode(user.mobile, request.text("checkcode"));
        oldPhoneChecked.add(user.id);
        return BikeServer.ok();
    }

    private Map<String, Object> mobileUpdateStep3(Request request) throws BikeServer.Failure {
        BikeServer.User user = server.user(request);
        String mobile = BikeServer.mobile(request.text("newmobile"));
        if (!oldPhoneChecked.contains(user.id)) {
            throw new BikeServer.Failure(400, "请先验证原手机号 / verify the current number first");
        }
        if (server.user(mobile) != null) {
            throw new BikeServer.Failure(400, "该手机号已注册 / this number belongs to another account");
        }
        newMobiles.put(user.id, mobile);
        return server.sendCheckCode(mobile);
    }

    private Map<String, Object> mobileUpdateStep4(Request request) throws BikeServer.Failure {
        BikeServer.User user = server.user(request);
        String mobile = newMobiles.get(user.id);
        if (mobile == null || !oldPhoneChecked.contains(user.id)) {
            throw new BikeServer.Failure(400, "请先获取新手机号的验证码 / ask for a code for the new number first");
        }
        server.useCheckCode(mobile, request.text("checkcode"));
        newMobiles.remove(user.id);
        oldPhoneChecked.remove(user.id);
        user.mobile = mobile;
        return BikeServer.ok();
    }

    private Map<String, Object> userHeadImageUpload(Request request) throws BikeServer.Failure {
        BikeServer.User user = server.user(request);
        Request.FilePart file = request.files.stream().filter(part -> "file".equals(part.name)).findFirst()
                .orElseThrow(() -> new BikeServer.Failure(400, "缺少图片 / missing file"));
        user.headimg = server.store(file);
        Map<String, Object> answer = BikeServer.ok();
        answer.put("path", user.headimg);
        return answer;
    }

    private Map<String, Object> userInfoModify(Request request) throws BikeServer.Failure {
        decodeFields(request);
        BikeServer.User user = server.user(request);
        user.nickname = request.text("nickname");
        return BikeServer.ok();
    }

    private Map<String, Object> userCertification(Request request) throws BikeServer.Failure {
        decodeFields(request);
        BikeServer.User user = server.user(request);
        String name = request.text("name");
        if (!request.text("cardno").matches("\\d{17}[\\dXx]")) {
            throw new BikeServer.Failure(400, "身份证号码格式不正确 / invalid ID number");
        }
        if (user.certification == 3) {
            throw new BikeServer.Failure(400, "您已实名认证 / already certified");
        }
        user.name = name;
        user.certification = 3;
        return BikeServer.ok();
    }

    private Map<String, Object> userCreditHistoryGet(Request request) throws BikeServer.Failure {
        BikeServer.User user = server.user(request);
        return pageOf(request, "info", credits.getOrDefault(user.id, List.of()), AccountDesk::creditRow);
    }

    private Map<String, Object> userNegativeRecordGet(Request request) throws BikeServer.Failure {
        BikeServer.User user = server.user(request);
        List<CreditRecord> negative = credits.getOrDefault(user.id, List.of()).stream()
                .filter(record -> record.credit < 0).collect(Collectors.toList());
        return pageOf(request, "info", negative, AccountDesk::creditRow);
    }

    private Map<String, Object> userTravelGet(Request request) throws BikeServer.Failure {
        BikeServer.User user = server.user(request);
        List<BikeServer.Ride> finished = server.rides.stream()
                .filter(ride -> ride.uid.equals(user.id) && ride.status == 100)
                .sorted(Comparator.comparingLong((BikeServer.Ride ride) -> ride.lockMillis).reversed())
                .collect(Collectors.toList());
        return pageOf(request, "travel", finished, ride -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("orderno", ride.orderno);
            row.put("bikeno", ride.bikeno);
            row.put("locktime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ride.lockMillis)));
            row.put("amount", String.format("%.2f元", ride.fee));
            row.put("time", BikeServer.startedMinutes(ride.unlockMillis, ride.lockMillis) + "分钟");
            row.put("distance", String.format("%.2f公里", ride.distance));
            return row;
        });
    }

    private Map<String, Object> userBikeCouponGet(Request request) throws BikeServer.Failure {
        BikeServer.User user = server.user(request);
        return pageOf(request, "info", coupons.getOrDefault(user.id, List.of()), coupon -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("amount", coupon.amount);
            // the app shows a coupon whose expiry is no date as used
            row.put("expiry", coupon.used ? "已使用" : coupon.expiry.format(DateTimeFormatter.ofPattern("yyyy/MM/dd")));
            return row;
        });
    }

    private Map<String, Object> userCouponCodeAdd(Request request) throws BikeServer.Failure {
        BikeServer.User user = server.user(request);
        String code = request.text("code");
        CouponCode couponCode = couponCodes.get(code);
        if (couponCode == null) {
            throw new BikeServer.Failure(400, "优惠券代码无效 / unknown coupon code");
        }
        if (coupons.getOrDefault(user.id, List.of()).stream().anyMatch(coupon -> code.equals(coupon.code))) {
            throw new BikeServer.Failure(400, "您已领取过该优惠券 / this code was used already");
        }
        giveCoupon(user.id, couponCode.amount, LocalDate.now().plusDays(couponCode.days), code);
        return BikeServer.ok();
    }

    private Map<String, Object> userInviteAwardGet(Request request) throws BikeServer.Failure {
        BikeServer.User user = server.user(request);
        return pageOf(request, "info", awards.getOrDefault(user.id, List.of()), Function.identity());
    }

    private Map<String, Object> userInviteCodeCheck(Request request) throws BikeServer.Failure {
        BikeServer.User user = server.user(request);
        String code = request.text("code");
        BikeServer.User inviter = server.users.values().stream()
                .filter(other -> code.equalsIgnoreCase(other.invitecode)).findFirst()
                .orElseThrow(() -> new BikeServer.Failure(400, "邀请码不存在 / unknown invite code"));
        if (inviter == user) {
            throw new BikeServer.Failure(400, "不能填写自己的邀请码 / this is your own code");
        }
        if (invitedBy.containsKey(user.id)) {
            throw new BikeServer.Failure(400, "您已填写过邀请码 / you were invited already");
        }
        invitedBy.put(user.id, inviter.id);
        giveCoupon(inviter.id, INVITE_AWARD_AMOUNT, LocalDate.now().plusDays(INVITE_AWARD_DAYS), null);
        Map<String, Object> award = new LinkedHashMap<>();
        award.put("award", "邀请" + user.mobile.substring(0, 3) + "****" + user.mobile.substring(7)
                + " 获得" + INVITE_AWARD_AMOUNT + "元优惠券");
        award.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        awards.computeIfAbsent(inviter.id, key -> new ArrayList<>()).add(0, award);
        return BikeServer.ok();
    }

    // ---- helpers ----

    private Coupon giveCoupon(String uid, int amount, LocalDate expiry, String code) {
        Coupon coupon = new Coupon();
        coupon.amount = amount;
        coupon.expiry = expiry;
        coupon.code = code;
        coupons.computeIfAbsent(uid, key -> new ArrayList<>()).add(0, coupon);
        return coupon;
    }

    /** The multipart endpoints get their text values URL-encoded. */
    private static void decodeFields(Request request) {
        request.fields.replaceAll((name, value) -> URLDecoder.decode(value, StandardCharsets.UTF_8));
    }

    private static Map<String, Object> creditRow(CreditRecord record) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("type", record.type);
        row.put("time", record.time);
        row.put("credit", record.credit);
        return row;
    }

    /** Page "page" (from 1) of the items, PAGE_SIZE a page; past the end an empty list. */
    private static <T> Map<String, Object> pageOf(Request request, String key, List<T> items,
                                                  Function<T, Map<String, Object>> row) throws BikeServer.Failure {
        int page = (int) request.number("page");
        if (page < 1) {
            throw new BikeServer.Failure(400, "页码从1开始 / pages start at 1");
        }
        Map<String, Object> answer = BikeServer.ok();
        answer.put(key, BikeServer.onePage(items, page, PAGE_SIZE).stream().map(row).collect(Collectors.toList()));
        return answer;
    }
}
