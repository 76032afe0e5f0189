// Stand-in for the app's server (POST /API/APP/<action>, answers JSON {code, message, ...}), which
// can't be had: a small replacement on loopback that keeps users, check codes, sessions, bikes,
// reservations and rides in memory and computes every answer from the request and that state.
// It also serves the web pages (/page/<name>; the trip pages show the order's ride), images
// (/img/<name>.png) and stored files (/files/<n>/<name>) its answers link to. Tests and the start
// run it and set its state here.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class BikeServer {
    public static final double AROUND_RADIUS_METERS = 2000;
    static final long CHECK_CODE_LIFETIME_MS = 5 * 60 * 1000;
    private static final String[][] PAGES = {
            {"advert", "活动推荐", "最新的骑行活动与优惠。"},
            {"csquestion", "常见问题", "找车、开锁、计费与押金的常见问题解答。"},
            {"jkbickdetail", "外扩电池说明", "车辆外扩电池的使用与充电说明。"},
            {"unlockdetail", "开锁说明", "扫描车身二维码或输入车辆编号即可开锁。"},
            {"creditrule", "信用积分规则", "按规骑行与停车可获得积分，违停会扣除积分。"},
            {"aboutus", "关于我们", "城市共享单车服务。"},
            {"userservice", "用户服务协议", "使用本服务前请阅读本协议。"},
            {"useragreement", "用车服务条款", "注册即表示同意本用车服务条款。"},
            {"depositdetail", "押金说明", "押金可随时申请退还，退款将原路返回。"},
            {"rechargeagreement", "充值协议", "充值金额仅用于支付骑行费用。"},
            {"traveldetail", "行程详情", "本次骑行的路线、时长与费用。"},
            {"healthdata", "健康数据", "骑行中的心率、卡路里与运动数据。"},
            {"citytrack", "附近区域", "附近的停车区域与车辆分布。"},
            {"nolock", "开不了锁", "请确认车辆编号正确并靠近车辆后重试，仍不能开锁请上报故障。"},
            {"noaccount", "关锁无法结算", "关锁后未结算时，请在行程中手动结算或联系客服。"},
            {"tripshare", "行程分享", "分享我的骑行行程。"},
            {"inviteshare", "邀请好友", "邀请好友注册骑行，双方均可获得奖励。"},
            {"activity", "骑行活动", "本月骑行满十次即可获得骑行券。"},
            {"download", "下载新版本", "请下载并安装最新版本的应用。"},
            {"guide1", "如何找车", "在首页地图上查看附近的车辆。"},
            {"guide2", "如何预约", "点击车辆图标即可预约，预约保留15分钟。"},
            {"guide3", "扫码开锁", "扫描车身二维码，或手动输入车辆编号开锁。"},
            {"guide4", "临时停车", "骑行中可临时停车，计费继续。"},
            {"guide5", "还车与计费", "在停车区域内关锁即完成还车并自动结算。"},
            {"guide6", "押金说明", "缴纳押金后才可用车，押金可随时退还。"},
            {"guide7", "充值说明", "余额用于支付骑行费用，可通过微信或支付宝充值。"},
            {"guide8", "信用积分", "信用积分影响用车资格与优惠。"},
            {"guide9", "故障上报", "车辆有故障时请拍照上报。"},
            {"guide10", "违停举报", "发现违规停车可拍照举报。"},
            {"notice", "活动详情", "本期骑行活动的内容与参与方式。"},
    };

    private static BikeServer instance;

    private final HttpServer http;
    final String root;
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final Map<String, Endpoint> endpoints = new HashMap<>();
    final Random random = new Random();

    final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, CheckCode> checkCodes = new HashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, Bike> bikes = new LinkedHashMap<>();
    final List<Ride> rides = new ArrayList<>();
    final List<Map<String, Object>> notices = new ArrayList<>();
    final List<Request.FilePart> files = new ArrayList<>();
    HealthDesk health;
    private int nextUserId, orderCount;
    ReportDesk report;
    NoticeDesk notice;
    AccountDesk account;
    RideDesk ride;
    private String appVersion;
    WalletDesk wallet;

    /** A user as userInfoGet/userLogin send it (the fields are the JSON keys). */
    public static final class User {
        public String id, mobile, name = "", nickname, headimg, sex = "男", birthday = "1990-01-01",
                star = "摩羯座", blood = "O", changecredit = "0", credittime, invitecode;
        public int height = 170, weight = 65, deposit = 1, certification = 1, credit = 100;
        public double amount, creditbeatrate;
    }

    /** A bike as aroundBikeGet sends it; the transient fields are the server's own. */
    public static final class Bike {
        public String no;
        public double lat, lng, price;
        transient String reservedBy;
        transient long reservedUntil;
    }

    /** A ride (order) from unlock to settlement; status 0 riding, 2 temp stop, 100 finished, 200 locked. */
    public static final class Ride {
        public String orderno, bikeno, uid;
        public long unlockMillis, lockMillis;
        public int status;
        public double distance, fee;
        /** The reported track points, {lat, lng}. */
        public final List<double[]> track = new ArrayList<>();
    }

    private static final class CheckCode {
        final String code;
        final long expires;

        CheckCode(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    static final class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Endpoint {
        Map<String, Object> answer(Request request) throws Failure;
    }

    private BikeServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "bike-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.createContext("/", this::handle);
        root = "http://127.0.0.1:" + http.getAddress().getPort();
        reset();
        endpoints.put("baseDataGet", this::baseDataGet);
        endpoints.put("appVersionCheck", this::appVersionCheck);
        endpoints.put("mobileCheckCodeGet", this::mobileCheckCodeGet);
        endpoints.put("userLogin", this::userLogin);
        endpoints.put("userInfoGet", this::userInfoGet);
        endpoints.put("aroundBikeGet", this::aroundBikeGet);
        endpoints.put("cityDynamicDataGet", this::cityDynamicDataGet);
    }

    // ---- the host's part: start, stop, state for tests ----

    /** Starts the server once per class loader (port: system property bike.server.port, 0 = any) and sets bike.base_url. */
    public static synchronized BikeServer start() {
        if (instance == null) {
            try {
                BikeServer server = new BikeServer(Integer.getInteger("bike.server.port", 0));
                // Started from a daemon thread, the server's dispatcher thread is a daemon too and
                // does not keep the JVM alive.
                Thread starter = new Thread(server.http::start, "bike-server-start");
                starter.setDaemon(true);
                starter.start();
                starter.join();
                instance = server;
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException("bike server did not start", e);
            }
        }
        System.setProperty("bike.base_url", instance.baseUrl());
        return instance;
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start().baseUrl());
        Thread.currentThread().join();
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.http.stop(0);
            instance = null;
        }
    }

    public RideDesk ride() {
        return ride;
    }

    public String baseUrl() {
        return root + "/API/APP/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Forgets every user, code, session, bike, ride, notice and stored file, and each area's state. */
    public synchronized void reset() {
        users.clear();
        checkCodes.clear();
        sessions.clear();
        bikes.clear();
        rides.clear();
        notices.clear();
        files.clear();
        nextUserId = 10001;
        appVersion = "2.0.2";
        // Each area of the app has its own endpoints in a class of this package, created anew here so
        // that its state starts empty too.
        wallet = new WalletDesk(this);
        report = new ReportDesk(this);
        notice = new NoticeDesk(this);
        account = new AccountDesk(this);
        health = new HealthDesk(this);
        ride = new RideDesk(this);
    }

    public ReportDesk report() {
        return report;
    }

    public NoticeDesk notice() {
        return notice;
    }

    public AccountDesk account() {
        return account;
    }

    public HealthDesk health() {
        return health;
    }

    /** Adds a bike, or moves and re-prices the bike with this number. */
    public synchronized Bike addBike(String no, double lat, double lng, double price) {
        Bike bike = bikes.computeIfAbsent(no, key -> new Bike());
        bike.no = no;
        bike.lat = lat;
        bike.lng = lng;
        bike.price = price;
        return bike;
    }

    public synchronized Bike bike(String no) {
        return bikes.get(no);
    }

    /** Finds the user with this mobile number or registers a new one (no deposit, not certified, balance 0). */
    public synchronized User addUser(String mobile) {
        for (User user : users.values()) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        User user = new User();
        user.id = String.valueOf(nextUserId++);
        user.mobile = mobile;
        user.nickname = "骑友" + mobile.substring(Math.max(0, mobile.length() - 4));
        user.headimg = root + "/img/avatar_" + user.id + ".png";
        user.credittime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        user.invitecode = "BK" + Integer.toString(Integer.parseInt(user.id), 36).toUpperCase();
        users.put(user.id, user);
        return user;
    }

    public synchronized User user(String mobile) {
        return users.values().stream().filter(user -> user.mobile.equals(mobile)).findFirst().orElse(null);
    }

    /** Deposit: 1 none, 2 paid, 3 refund pending, 4 exempt. */
    public synchronized void setDeposit(String mobile, int deposit) {
        addUser(mobile).deposit = deposit;
    }

    /** Certification: 1 none, 2 pending, 3 done. */
    public synchronized void setCertification(String mobile, int certification) {
        addUser(mobile).certification = certification;
    }

    public synchronized void setBalance(String mobile, double amount) {
        addUser(mobile).amount = amount;
    }

    /** The last check code issued for this mobile (what an SMS would carry), or null. */
    public synchronized String checkCode(String mobile) {
        CheckCode checkCode = checkCodes.get(mobile);
        return checkCode == null ? null : checkCode.code;
    }

    /** Adds a notice to cityDynamicDataGet: the app pops it up (img, url, shown for time seconds). */
    public synchronized void addNotice(String img, String url, int time) {
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("img", img);
        notice.put("url", url);
        notice.put("time", time);
        notices.add(notice);
    }

    /** Adds a finished ride (status 100) of this user, as settling one leaves it. */
    public synchronized Ride addRide(String mobile, String bikeno, long unlockMillis, long lockMillis,
                                     double distance, double fee) {
        Ride ride = new Ride();
        ride.orderno = nextOrderNo();
        ride.bikeno = bikeno;
        ride.uid = addUser(mobile).id;
        ride.unlockMillis = unlockMillis;
        ride.lockMillis = lockMillis;
        ride.status = 100;
        ride.distance = distance;
        ride.fee = fee;
        rides.add(ride);
        return ride;
    }

    /** A new order number: the time and a running count. */
    String nextOrderNo() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++orderCount % 10000);
    }

    public WalletDesk wallet() {
        return wallet;
    }

    public synchronized void setAppVersion(String version) {
        appVersion = version;
    }

    public synchronized int storedFileCount() {
        return files.size();
    }

    /** Keeps an uploaded file and returns the URL it is served at. */
    synchronized String store(Request.FilePart file) {
        files.add(file);
        return root + "/files/" + (files.size() - 1) + "/" + file.filename;
    }

    // ---- endpoints: one method each, answering from the request and the state ----

    private Map<String, Object> baseDataGet(Request request) throws Failure {
        double lng = request.number("lng"), lat = request.number("lat");
        Map<String, Object> answer = ok();
        for (String key : new String[]{"advert", "csquestion", "jkbickdetail", "unlockdetail", "creditrule",
                "aboutus", "userservice", "useragreement", "depositdetail", "rechargeagreement", "traveldetail",
                "healthdata", "nolock", "noaccount"}) {
            answer.put(key, page(key));
        }
        answer.put("citytrack", page("citytrack") + "?lat=" + lat + "&lng=" + lng);
        answer.put("shareicon", root + "/img/shareicon.png");
        answer.put("tripshare", share("tripshare", "我的骑行", "我刚刚完成了一次绿色骑行，快来看看我的行程吧！"));
        answer.put("inviteshare", share("inviteshare", "邀请你一起骑行", "注册即送骑行券，和我一起绿色出行！"));
        Map<String, Object> activity = new LinkedHashMap<>();
        activity.put("title", title("activity"));
        activity.put("img", root + "/img/activity.png");
        activity.put("url", page("activity"));
        answer.put("activity", activity);
        Map<String, Object> userguide = new LinkedHashMap<>();
        List<Map<String, Object>> guides = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            userguide.put("guide" + i, page("guide" + i));
            Map<String, Object> guide = new LinkedHashMap<>();
            guide.put("text", title("guide" + i));
            guide.put("url", page("guide" + i));
            guides.add(guide);
        }
        answer.put("userguide", userguide);
        answer.put("guides", guides);
        return answer;
    }

    private Map<String, Object> appVersionCheck(Request request) {
        Map<String, Object> answer = ok();
        answer.put("version", appVersion);
        answer.put("android", page("download") + "?version=" + appVersion);
        return answer;
    }

    private Map<String, Object> mobileCheckCodeGet(Request request) throws Failure {
        return sendCheckCode(mobile(request.text("mobile")));
    }

    private Map<String, Object> userLogin(Request request) throws Failure {
        String mobile = mobile(request.text("mobile"));
        useCheckCode(mobile, request.text("checkcode"));
        User user = addUser(mobile);
        String sessionkey = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionkey, user.id);
        Map<String, Object> answer = ok();
        answer.put("sessionkey", sessionkey);
        putUserState(answer, user);
        return answer;
    }

    private Map<String, Object> userInfoGet(Request request) throws Failure {
        Map<String, Object> answer = ok();
        putUserState(answer, user(request));
        return answer;
    }

    private Map<String, Object> aroundBikeGet(Request request) throws Failure {
        double lat = request.number("lat"), lng = request.number("lng");
        List<Bike> around = new ArrayList<>();
        for (Bike bike : bikes.values()) {
            if (!taken(bike, request.fields.get("uid")) && distance(lat, lng, bike.lat, bike.lng) <= AROUND_RADIUS_METERS) {
                around.add(bike);
            }
        }
        around.sort(Comparator.comparingDouble(bike -> distance(lat, lng, bike.lat, bike.lng)));
        Map<String, Object> answer = ok();
        answer.put("bike", around);
        return answer;
    }

    private Map<String, Object> cityDynamicDataGet(Request request) throws Failure {
        double lat = request.number("lat"), lng = request.number("lng");
        Map<String, Object> weather = weather(lat, lng, LocalDate.now());
        Map<String, Object> tip = new LinkedHashMap<>();
        tip.put("time", 10);
        tip.put("icon", root + "/img/tip.png");
        tip.put("url", ridingTip(weather));
        Map<String, Object> answer = ok();
        answer.put("weather", weather);
        // The app pops a dialog for any notices list, an empty one too: the key is left out when there are none.
        answer.put("notices", notices.isEmpty() ? null : new ArrayList<>(notices));
        answer.put("noticetexts", List.of(tip));
        answer.put("healthreports", health.reportBanner(request.fields.get("uid")));
        return answer;
    }

    // ---- helpers ----

    static Map<String, Object> ok() {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 200);
        answer.put("message", "成功");
        return answer;
    }

    static String mobile(String mobile) throws Failure {
        if (!mobile.matches("1\\d{10}")) {
            throw new Failure(400, "手机号码格式不正确 / invalid mobile number");
        }
        return mobile;
    }

    /** Issues a new check code for this mobile; only the SMS carries it (see checkCode), not the answer. */
    Map<String, Object> sendCheckCode(String mobile) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        checkCodes.put(mobile, new CheckCode(code, System.currentTimeMillis() + CHECK_CODE_LIFETIME_MS));
        return ok();
    }

    /** Takes this mobile's check code once; a wrong or expired code is refused. */
    void useCheckCode(String mobile, String code) throws Failure {
        CheckCode checkCode = checkCodes.get(mobile);
        if (checkCode == null || checkCode.expires < System.currentTimeMillis() || !checkCode.code.equals(code)) {
            throw new Failure(400, "验证码错误或已失效 / wrong or expired check code");
        }
        checkCodes.remove(mobile);
    }

    User user(Request request) throws Failure {
        User user = users.get(request.text("uid"));
        if (user == null) {
            throw new Failure(-102, "用户未登录或登录已失效，请重新登录 / unknown user, please log in again");
        }
        return user;
    }

    void putUserState(Map<String, Object> answer, User user) {
        // The share of the other users with a lower credit, in percent.
        long lower = users.values().stream().filter(other -> other.credit < user.credit).count();
        user.creditbeatrate = users.size() < 2 ? 0 : Math.round(lower * 1000.0 / (users.size() - 1)) / 10.0;
        answer.put("user", user);
        Ride ride = rides.stream().filter(r -> r.uid.equals(user.id) && r.status != 100).findFirst().orElse(null);
        answer.put("cycling", ride == null ? null : cycling(ride));
        long now = System.currentTimeMillis();
        for (Bike bike : bikes.values()) {
            if (user.id.equals(bike.reservedBy) && bike.reservedUntil > now) {
                Map<String, Object> order = new LinkedHashMap<>();
                order.put("bikeno", bike.no);
                order.put("lat", bike.lat);
                order.put("lng", bike.lng);
                order.put("lefttime", (int) ((bike.reservedUntil - now) / 1000));
                answer.put("order", order);
            }
        }
    }

    /** A ride as the app shows it; an open ride's fee is computed now. */
    Map<String, Object> cycling(Ride ride) {
        if (ride.status != 100) {
            ride.fee = this.ride.fee(ride, System.currentTimeMillis());
        }
        int ridetime = (int) ((System.currentTimeMillis() - ride.unlockMillis) / 1000);
        Map<String, Object> cycling = new LinkedHashMap<>();
        cycling.put("orderno", ride.orderno);
        cycling.put("unlocktime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ride.unlockMillis)));
        cycling.put("bikeno", ride.bikeno);
        cycling.put("status", ride.status);
        cycling.put("fee", ride.fee);
        cycling.put("distance", ride.distance);
        cycling.put("Speed", ridetime > 0 ? ride.distance * 3600 / ridetime : 0);
        cycling.put("temptime", 0);
        cycling.put("ridetime", ridetime);
        return cycling;
    }

    /** Whether the bike is being ridden, or reserved by a user other than this one. */
    boolean taken(Bike bike, String uid) {
        boolean reservedByOther = bike.reservedBy != null && bike.reservedUntil > System.currentTimeMillis()
                && !bike.reservedBy.equals(uid);
        return reservedByOther || rideOnBike(bike.no) != null;
    }

    Ride rideOnBike(String no) {
        return rides.stream().filter(ride -> ride.bikeno.equals(no) && ride.status != 100).findFirst().orElse(null);
    }

    /** The minutes begun from one time to the other, one at least (a ride's time as the app lists it). */
    static long startedMinutes(long from, long to) {
        return Math.max(1, (to - from + 59999) / 60000);
    }

    /** Page `page` (from 1; below 1 counts as 1) of the items, `size` a page: a copy, empty past the end. */
    static <T> List<T> onePage(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Great-circle distance in metres (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    // A plausible day: the mean temperature falls with latitude and follows the season (coldest in
    // mid-January in the north); the sky, spread and PM2.5 are drawn from a random seeded by the day
    // and a 0.1-degree cell, so one place gets the same weather all day.
    private Map<String, Object> weather(double lat, double lng, LocalDate day) {
        double season = Math.cos(2 * Math.PI * (day.getDayOfYear() - 15) / 365.25) * Math.signum(lat);
        double mean = 27 - 0.55 * Math.max(0, Math.abs(lat) - 15);
        Random seeded = new Random(day.toEpochDay() * 1_000_003L + Math.round(lat * 10) * 7919 + Math.round(lng * 10));
        double temp = mean - Math.max(0, 0.45 * Math.abs(lat) - 2) * season + seeded.nextGaussian() * 2;
        String[][] skies = {{"晴", "sunny"}, {"多云", "cloudy"}, {"阴", "overcast"}, {"小雨", "rain"}};
        int daySky = seeded.nextInt(4), nightSky = Math.max(0, Math.min(3, daySky + seeded.nextInt(3) - 1));
        int spread = 3 + seeded.nextInt(4) - (daySky >= 2 ? 2 : 0);
        long daytemp = Math.round(temp + spread), nighttemp = Math.round(temp - spread);
        String[] dayWeather = daySky == 3 && daytemp <= 1 ? new String[]{"小雪", "snow"} : skies[daySky];
        String[] nightWeather = nightSky == 3 && nighttemp <= 1 ? new String[]{"小雪", "snow"} : skies[nightSky];
        int pm25 = (int) ((15 + seeded.nextInt(50) + 60 * Math.max(0, season)) / (daySky == 3 ? 2 : 1));
        Map<String, Object> weather = new LinkedHashMap<>();
        weather.put("dayweather", dayWeather[0]);
        weather.put("nightweather", nightWeather[0]);
        weather.put("dayicon", root + "/img/weather_" + dayWeather[1] + ".png");
        weather.put("nighticon", root + "/img/weather_" + nightWeather[1] + "_night.png");
        weather.put("daytemp", String.valueOf(daytemp));
        weather.put("nighttemp", String.valueOf(nighttemp));
        weather.put("pm25", String.valueOf(pm25));
        return weather;
    }

    private static String ridingTip(Map<String, Object> weather) {
        String sky = weather.get("dayweather") + "" + weather.get("nightweather");
        int high = Integer.parseInt((String) weather.get("daytemp"));
        int pm25 = Integer.parseInt((String) weather.get("pm25"));
        if (sky.contains("雪")) return "今天有雪，路面湿滑，请慢速骑行";
        if (sky.contains("雨")) return "今天有雨，记得带伞，骑行注意安全";
        if (pm25 > 115) return "空气质量较差，建议减少户外骑行";
        if (high >= 33) return "天气炎热，骑行注意防暑补水";
        if (high <= 0) return "天气寒冷，骑行注意保暖";
        return "天气不错，适合骑行出门";
    }

    String page(String name) {
        return root + "/page/" + name;
    }

    static String title(String name) {
        return Arrays.stream(PAGES).filter(page -> page[0].equals(name)).map(page -> page[1]).findFirst().orElse(name);
    }

    Map<String, Object> share(String name, String title, String content) {
        Map<String, Object> share = new LinkedHashMap<>();
        share.put("title", title);
        share.put("content", content);
        share.put("url", page(name));
        return share;
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/API/APP/")) {
                api(exchange, path.substring("/API/APP/".length()));
            } else if (path.startsWith("/page/")) {
                page(exchange, path.substring("/page/".length()));
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(exchange, 200, "image/png", png(path.hashCode()));
            } else if (path.startsWith("/files/")) {
                file(exchange, path.substring("/files/".length()));
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(exchange, 500, reply(500, "服务器内部错误 / internal error: " + e));
        } finally {
            exchange.close();
        }
    }

    private void api(HttpExchange exchange, String action) throws IOException {
        Endpoint endpoint = endpoints.get(action);
        if (!"POST".equals(exchange.getRequestMethod())) {
            sendJson(exchange, 405, reply(405, "只接受POST请求 / POST only"));
        } else if (endpoint == null) {
            sendJson(exchange, 404, reply(404, "未知接口 / unknown action: " + action));
        } else {
            Request request = Request.read(exchange);
            Map<String, Object> answer;
            try {
                synchronized (this) {
                    answer = endpoint.answer(request);
                }
            } catch (Failure failure) {
                answer = reply(failure.code, failure.getMessage());
            }
            sendJson(exchange, 200, answer);
        }
    }

    private void page(HttpExchange exchange, String name) throws IOException {
        String[] page = Arrays.stream(PAGES).filter(p -> p[0].equals(name)).findFirst().orElse(null);
        if (page == null) {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(page[1])
                .append("</title></head><body><h3>").append(page[1]).append("</h3><p>").append(page[2]).append("</p>");
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String text = URLDecoder.decode(pair, StandardCharsets.UTF_8);
                html.append("<p>").append(escape(text)).append("</p>");
                if (text.startsWith("orderno=") && (name.equals("traveldetail") || name.equals("tripshare"))) {
                    html.append(trip(text.substring("orderno=".length())));
                }
            }
        }
        send(exchange, 200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The ride of this order as the trip pages show it; nothing for an order the server doesn't hold. */
    private synchronized String trip(String orderno) {
        Ride ride = this.ride.find(orderno);
        if (ride == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long end = ride.status == 100 ? ride.lockMillis : System.currentTimeMillis();
        return "<p>车辆编号：" + escape(ride.bikeno) + "</p><p>开锁时间：" + format.format(new Date(ride.unlockMillis))
                + "</p><p>关锁时间：" + (ride.status == 100 ? format.format(new Date(end)) : "骑行中")
                + "</p><p>骑行时长：" + startedMinutes(ride.unlockMillis, end) + "分钟"
                + "</p><p>骑行距离：" + String.format("%.2f公里", ride.distance)
                + "</p><p>费用：" + String.format("%.2f元", ride.fee) + "</p>";
    }

    private void file(HttpExchange exchange, String rest) throws IOException {
        Request.FilePart file = null;
        synchronized (this) {
            try {
                file = files.get(Integer.parseInt(rest.substring(0, rest.indexOf('/'))));
            } catch (RuntimeException ignored) {
            }
        }
        if (file == null) {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, file.contentType == null ? "application/octet-stream" : file.contentType, file.data);
        }
    }

    static Map<String, Object> reply(int code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }

    private void sendJson(HttpExchange exchange, int status, Map<String, Object> answer) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A 48x48 PNG of one solid colour taken from the seed. */
    private static byte[] png(int seed) throws IOException {
        int size = 48;
        byte[] rows = new byte[size * (1 + size * 3)];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int at = y * (1 + size * 3) + 1 + x * 3;
                rows[at] = (byte) (80 + (seed & 0x7f));
                rows[at + 1] = (byte) (80 + ((seed >> 8) & 0x7f));
                rows[at + 2] = (byte) (80 + ((seed >> 16) & 0x7f));
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(idat)) {
            deflater.write(rows);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.ISO_8859_1));
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(type.getBytes(StandardCharsets.ISO_8859_1));
        png.write(data);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
