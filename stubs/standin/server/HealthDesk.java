// Part of the stand-in for the app's server (see BikeServer): the health endpoints (health_* and
// userHealthCodeInfoModify). It keeps each user's weights, goals, uploaded step buckets, heart-rate
// readings and report images, reads the user's finished rides, and computes every summary from them.
// Dates in requests are unpadded ("2017-5-3"); bucket times follow the formats the charts parse.
package standin.server;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Function;

public final class HealthDesk {
    static final double KCAL_PER_RIDE_KM = 30;
    static final double KCAL_PER_STEP = 0.04;
    static final double KM_PER_STEP = 0.0006;
    static final int STEPS_PER_MINUTE = 100;
    static final int WEIGHT_PAGE = 20;
    static final int PAGE = 10;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter UNPADDED_DAY = DateTimeFormatter.ofPattern("yyyy-M-d");
    private static final DateTimeFormatter UNPADDED_TIME = DateTimeFormatter.ofPattern("yyyy-M-d H:mm:ss");

    private static final String[] TYPE_NAMES = {"体检报告", "检验报告", "病例报告"};

    private final BikeServer server;
    private final Map<String, Health> healths = new HashMap<>();
    private int nextReportId = 1;

    /** One user's health state. */
    static final class Health {
        double cycling = 5, run = 3;
        int walk = 6000, calorie = 300;
        double goalWeight = 60;
        /** Weighings, oldest first: {time, weight}. */
        final List<Object[]> weights = new ArrayList<>();
        /** Steps per finished period, keyed by the period's start hour. */
        final TreeMap<LocalDateTime, Integer> walks = new TreeMap<>();
        /** Heart-rate readings: time → beats per minute. */
        final TreeMap<LocalDateTime, Integer> heartRates = new TreeMap<>();
        final List<Map<String, Object>> reports = new ArrayList<>();
    }

    HealthDesk(BikeServer server) {
        this.server = server;
        server.endpoints.put("health_UserHealthInfoGet", this::healthInfo);
        server.endpoints.put("health_UserHealthInfoExtendGet", this::extendInfo);
        server.endpoints.put("health_HealthGoalBaseDataGet", this::goalBaseData);
        server.endpoints.put("userHealthCodeInfoModify", this::modifyInfo);
        server.endpoints.put("health_UserWeightRecordGet", this::weightRecords);
        server.endpoints.put("health_UserWeightUpdate", this::weightUpdate);
        server.endpoints.put("health_UserHealthDataSet", this::goalSet);
        server.endpoints.put("health_UserWalkDataReport", this::walkReport);
        server.endpoints.put("health_UserHealthTravelSummaryGet", this::travelSummary);
        server.endpoints.put("health_UserHealthWalkSummaryGet", this::walkSummary);
        server.endpoints.put("health_UserHealthGoalSummaryGet", this::goalSummary);
        server.endpoints.put("health_UserHealthGoalDetailGet", this::goalDetail);
        server.endpoints.put("health_UserHealthReportUpload", this::reportUpload);
        server.endpoints.put("health_UserHealthReportGet", this::reportGet);
        server.endpoints.put("health_UserHealthReportDel", this::reportDel);
    }

    // ---- the host's part: what a wristband or scale would have sent, and what tests read ----

    /** A heart-rate reading of this user (from a wristband the app does not drive). */
    public void addHeartRate(String mobile, LocalDateTime time, int bpm) {
        synchronized (server) {
            health(server.addUser(mobile).id).heartRates.put(time, bpm);
        }
    }

    /** Steps of this user at the given time, as the app's step upload adds them. */
    public void addWalk(String mobile, LocalDateTime time, int steps) {
        synchronized (server) {
            health(server.addUser(mobile).id).walks.merge(time, steps, Integer::sum);
        }
    }

    /** A weighing of this user (as a scale's upload would add it); the latest is the current weight. */
    public void addWeighing(String mobile, LocalDateTime time, double weight) {
        synchronized (server) {
            List<Object[]> weights = health(server.addUser(mobile).id).weights;
            weights.add(new Object[]{time, weight});
            weights.sort((a, b) -> ((LocalDateTime) a[0]).compareTo((LocalDateTime) b[0]));
            server.addUser(mobile).weight = (int) Math.round((double) weights.get(weights.size() - 1)[1]);
        }
    }

    /** A report of this user (kind 1 exam, 2 lab test, 3 case) with the given image URLs, as an upload leaves it. */
    public void addReport(String mobile, LocalDateTime time, int kind, String... images) {
        synchronized (server) {
            Map<String, Object> report = new LinkedHashMap<>();
            report.put("id", nextReportId++);
            report.put("time", time.format(TIME));
            report.put("type", String.valueOf(kind));
            report.put("img", images);
            List<Map<String, Object>> reports = health(server.addUser(mobile).id).reports;
            reports.add(report);
            reports.sort((a, b) -> ((String) a.get("time")).compareTo((String) b.get("time")));
        }
    }

    /** The steps the server holds for this user, per period start. */
    public Map<LocalDateTime, Integer> walks(String mobile) {
        synchronized (server) {
            return new TreeMap<>(health(server.addUser(mobile).id).walks);
        }
    }

    /** This user's goals: cycling km, walk steps, run km, calorie kcal. */
    public double[] goals(String mobile) {
        synchronized (server) {
            Health health = health(server.addUser(mobile).id);
            return new double[]{health.cycling, health.walk, health.run, health.calorie};
        }
    }

    /** The number of report images this user has stored. */
    public int reportImageCount(String mobile) {
        synchronized (server) {
            return health(server.addUser(mobile).id).reports.stream()
                    .mapToInt(report -> ((String[]) report.get("img")).length).sum();
        }
    }

    /** The images of a user's reports, newest report first: the health tab's banner in cityDynamicDataGet. */
    List<Map<String, Object>> reportBanner(String uid) {
        List<Map<String, Object>> banner = new ArrayList<>();
        List<Map<String, Object>> reports = healths.containsKey(uid) ? healths.get(uid).reports : new ArrayList<>();
        for (int i = reports.size() - 1; i >= 0; i--) {
            for (String img : (String[]) reports.get(i).get("img")) {
                Map<String, Object> slide = new LinkedHashMap<>();
                slide.put("img", img);
                banner.add(slide);
            }
        }
        return banner;
    }

    // ---- endpoints ----

    private Map<String, Object> healthInfo(Request request) throws BikeServer.Failure {
        BikeServer.User user = server.user(request);
        Health health = health(user.id);
        LocalDate today = LocalDate.now();
        double km = rideKm(user.id, today, today.plusDays(1));
        int steps = steps(health, today, today.plusDays(1));
        Map<String, Object> goal = goal(health);
        goal.put("totalcycling", km);
        goal.put("totalwalk", steps);
        goal.put("totalrun", 0);
        List<Map<String, Object>> lately = new ArrayList<>();
        for (int i = health.weights.size() - 1; i >= 0 && lately.size() < 7; i--) {
            lately.add(weighing(health.weights.get(i)));
        }
        Map<String, Object> weight = new LinkedHashMap<>();
        weight.put("current", user.weight);
        weight.put("goal", health.goalWeight);
        weight.put("latelyweight", lately);
        Map<String, Object> calorie = new LinkedHashMap<>();
        calorie.put("goal", health.calorie);
        calorie.put("cycling", Math.round(km * KCAL_PER_RIDE_KM));
        calorie.put("walk", (int) Math.round(steps * KCAL_PER_STEP));
        calorie.put("run", 0);
        Map<String, Object> answer = BikeServer.ok();
        answer.put("days", activeDays(user.id, health).size());
        answer.put("goal", goal);
        answer.put("weight", weight);
        answer.put("calorie", calorie);
        return answer;
    }

    private Map<String, Object> extendInfo(Request request) throws BikeServer.Failure {
        BikeServer.User user = server.user(request);
        Health health = health(user.id);
        Map<String, Object> stat = new LinkedHashMap<>();
        stat.put("totalcycling", rideKm(user.id, LocalDate.MIN, LocalDate.MAX));
        stat.put("totalwalk", health.walks.values().stream().mapToInt(Integer::intValue).sum());
        stat.put("totalrun", 0);
        // The ride calendar: green (1) a day whose rides met the cycling goal, red (2) one that fell short.
        List<Map<String, Object>> ride = new ArrayList<>();
        for (LocalDate day : rideDays(user.id)) {
            Map<String, Object> mark = new LinkedHashMap<>();
            mark.put("time", day.format(DAY));
            mark.put("status", rideKm(user.id, day, day.plusDays(1)) >= health.cycling ? 1 : 2);
            ride.add(mark);
        }
        // Heart rate: one row per day of the last seven (0/0 for a day without readings).
        LocalDate today = LocalDate.now();
        List<Map<String, Object>> rates = new ArrayList<>();
        List<Integer> week = new ArrayList<>();
        for (LocalDate day = today.minusDays(6); !day.isAfter(today); day = day.plusDays(1)) {
            List<Integer> readings = new ArrayList<>(health.heartRates
                    .subMap(day.atStartOfDay(), day.plusDays(1).atStartOfDay()).values());
            week.addAll(readings);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("time", day.format(DAY));
            row.put("min", readings.stream().mapToInt(Integer::intValue).min().orElse(0));
            row.put("max", readings.stream().mapToInt(Integer::intValue).max().orElse(0));
            rates.add(row);
        }
        int avg = (int) Math.round(week.stream().mapToInt(Integer::intValue).average().orElse(0));
        Map<String, Object> heartrate = new LinkedHashMap<>();
        heartrate.put("avg", avg);
        heartrate.put("lately", rates);
        Map<String, Object> report = new LinkedHashMap<>();
        if (!health.reports.isEmpty()) {
            Map<String, Object> latest = health.reports.get(health.reports.size() - 1);
            report.put("lately", latest);
            report.put("record", recordMonths(health, ((String) latest.get("time")).substring(0, 4)));
        }
        Map<String, Object> answer = BikeServer.ok();
        answer.put("stat", stat);
        answer.put("ride", ride);
        answer.put("heartrate", heartrate);
        // Stress (0-100) rises with the week's resting heart rate above 60.
        answer.put("pressure", avg == 0 ? 0 : Math.max(0, Math.min(100, (avg - 60) * 2)));
        answer.put("report", report);
        return answer;
    }

    private Map<String, Object> goalBaseData(Request request) throws BikeServer.Failure {
        Health health = health(server.user(request).id);
        Map<String, Object> answer = BikeServer.ok();
        answer.put("goal", goal(health));
        answer.put("cycling", range(1, 50, 1));
        answer.put("walk", range(1000, 30000, 1000).stream().map(Double::intValue).toArray());
        answer.put("run", range(1, 20, 1));
        answer.put("calorie", range(100, 2000, 100).stream().map(Double::intValue).toArray());
        return answer;
    }

    private Map<String, Object> modifyInfo(Request request) throws BikeServer.Failure {
        BikeServer.User user = server.user(request);
        int height = (int) request.number("height"), weight = (int) request.number("weight");
        if (height <= 0 || weight <= 0) {
            throw new BikeServer.Failure(400, "身高体重不正确 / invalid height or weight");
        }
        user.height = height;
        user.weight = weight;
        user.blood = request.text("blood");
        return BikeServer.ok();
    }

    private Map<String, Object> weightRecords(Request request) throws BikeServer.Failure {
        Health health = health(server.user(request).id);
        List<Map<String, Object>> newestFirst = new ArrayList<>();
        for (int i = health.weights.size() - 1; i >= 0; i--) {
            newestFirst.add(weighing(health.weights.get(i)));
        }
        Map<String, Object> answer = BikeServer.ok();
        answer.put("data", BikeServer.onePage(newestFirst, (int) request.number("page"), WEIGHT_PAGE));
        return answer;
    }

    private Map<String, Object> weightUpdate(Request request) throws BikeServer.Failure {
        BikeServer.User user = server.user(request);
        Health health = health(user.id);
        if (request.fields.containsKey("current")) {
            double current = positive(request, "current");
            user.weight = (int) Math.round(current);
            health.weights.add(new Object[]{LocalDateTime.now(), current});
        }
        if (request.fields.containsKey("goal")) {
            health.goalWeight = positive(request, "goal");
        }
        return BikeServer.ok();
    }

    private Map<String, Object> goalSet(Request request) throws BikeServer.Failure {
        Health health = health(server.user(request).id);
        if (request.fields.containsKey("cycling")) {
            health.cycling = positive(request, "cycling");
        }
        if (request.fields.containsKey("run")) {
            health.run = positive(request, "run");
        }
        health.walk = (int) positive(request, "walk");
        health.calorie = (int) positive(request, "calorie");
        return BikeServer.ok();
    }

    /** data: "yyyy-M-d H:00:00,steps" entries joined by "|"; each adds its steps to its period. */
    private Map<String, Object> walkReport(Request request) throws BikeServer.Failure {
        Health health = health(server.user(request).id);
        for (String entry : request.text("data").split("\\|")) {
            String[] parts = entry.split(",");
            try {
                LocalDateTime time = LocalDateTime.parse(parts[0].trim(), UNPADDED_TIME);
                int steps = Integer.parseInt(parts[1].trim());
                if (steps > 0) {
                    health.walks.merge(time, steps, Integer::sum);
                }
            } catch (DateTimeParseException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
                throw new BikeServer.Failure(400, "步数数据格式不正确 / bad step entry: " + entry);
            }
        }
        return BikeServer.ok();
    }

    private Map<String, Object> travelSummary(Request request) throws BikeServer.Failure {
        String uid = server.user(request).id;
        LocalDate[] period = period(request);
        int kind = (int) request.number("kind");
        TreeMap<String, double[]> buckets = new TreeMap<>();
        BikeServer.Ride last = null;
        for (BikeServer.Ride ride : finishedRides(uid)) {
            LocalDateTime unlock = time(ride.unlockMillis);
            if (last == null || ride.unlockMillis > last.unlockMillis) {
                last = ride;
            }
            if (!unlock.toLocalDate().isBefore(period[0]) && unlock.toLocalDate().isBefore(period[1])) {
                double[] sum = buckets.computeIfAbsent(bucket(unlock, kind), key -> new double[2]);
                sum[0] += ride.distance;
                sum[1] += (ride.lockMillis - ride.unlockMillis) / 60000.0;
            }
        }
        List<Map<String, Object>> data = new ArrayList<>();
        buckets.forEach((time, sum) -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("time", time);
            row.put("mileage", Math.round(sum[0] * 100) / 100.0);
            row.put("duration", (int) Math.round(sum[1]));
            row.put("calorie", Math.round(sum[0] * KCAL_PER_RIDE_KM));
            data.add(row);
        });
        Map<String, Object> answer = BikeServer.ok();
        answer.put("lately", last == null ? null : lately(last.distance, time(last.unlockMillis).format(TIME)));
        answer.put("data", data);
        return answer;
    }

    private Map<String, Object> walkSummary(Request request) throws BikeServer.Failure {
        Health health = health(server.user(request).id);
        LocalDate[] period = period(request);
        int kind = (int) request.number("kind");
        TreeMap<String, Integer> buckets = new TreeMap<>();
        health.walks.subMap(period[0].atStartOfDay(), period[1].atStartOfDay())
                .forEach((time, steps) -> buckets.merge(bucket(time, kind), steps, Integer::sum));
        List<Map<String, Object>> data = new ArrayList<>();
        buckets.forEach((time, steps) -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("time", time);
            row.put("walk", steps);
            row.put("duration", steps / STEPS_PER_MINUTE);
            row.put("calorie", Math.round(steps * KCAL_PER_STEP));
            data.add(row);
        });
        Map<String, Object> answer = BikeServer.ok();
        if (!health.walks.isEmpty()) {
            LocalDate day = health.walks.lastKey().toLocalDate();
            answer.put("lately", lately(steps(health, day, day.plusDays(1)) * KM_PER_STEP, day.format(DAY)));
        }
        answer.put("data", data);
        return answer;
    }

    /** Each goal over the period (the daily goal times its days) against what was done in it. */
    private Map<String, Object> goalSummary(Request request) throws BikeServer.Failure {
        String uid = server.user(request).id;
        Health health = health(uid);
        LocalDate[] period = period(request);
        long days = ChronoUnit.DAYS.between(period[0], period[1]);
        double km = rideKm(uid, period[0], period[1]);
        int steps = steps(health, period[0], period[1]);
        Map<String, Object> answer = BikeServer.ok();
        answer.put("cycling", goalAndReal(health.cycling * days, km));
        answer.put("walk", goalAndReal(health.walk * days, steps));
        answer.put("run", goalAndReal(health.run * days, 0));
        answer.put("calorie", goalAndReal(health.calorie * days,
                Math.round(km * KCAL_PER_RIDE_KM + steps * KCAL_PER_STEP)));
        return answer;
    }

    /** The days of one kind of sport (1 ride, 2 walk, 3 run), newest first, each with its goal; "-1" leaves a bound open. */
    private Map<String, Object> goalDetail(Request request) throws BikeServer.Failure {
        String uid = server.user(request).id;
        Health health = health(uid);
        int kind = (int) request.number("kind");
        LocalDate from = "-1".equals(request.text("starttime")) ? LocalDate.MIN : day(request.text("starttime"));
        LocalDate to = "-1".equals(request.text("endtime")) ? LocalDate.MAX : day(request.text("endtime"));
        TreeSet<LocalDate> days = new TreeSet<>();
        if (kind == 1) {
            days.addAll(rideDays(uid));
        } else if (kind == 2) {
            health.walks.keySet().forEach(time -> days.add(time.toLocalDate()));
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (LocalDate day : days.descendingSet()) {
            if (day.isBefore(from) || day.isAfter(to)) {
                continue;
            }
            Map<String, Object> row = goalAndReal(kind == 1 ? health.cycling : health.walk,
                    kind == 1 ? rideKm(uid, day, day.plusDays(1)) : steps(health, day, day.plusDays(1)));
            row.put("time", day.atStartOfDay().format(TIME));
            data.add(row);
        }
        Map<String, Object> answer = BikeServer.ok();
        answer.put("data", BikeServer.onePage(data, (int) request.number("page"), PAGE));
        return answer;
    }

    private Map<String, Object> reportUpload(Request request) throws BikeServer.Failure {
        server.user(request);
        int kind = (int) request.number("kind");
        if (kind < 1 || kind > 3) {
            throw new BikeServer.Failure(400, "报告类型不正确 / unknown report type");
        }
        List<String> images = new ArrayList<>();
        for (Request.FilePart file : request.files) {
            if ("file".equals(file.name) && images.size() < 9) {
                images.add(server.store(file));
            }
        }
        if (images.isEmpty()) {
            throw new BikeServer.Failure(400, "请选择报告图片 / no report image");
        }
        addReport(server.users.get(request.text("uid")).mobile, LocalDateTime.now(), kind, images.toArray(new String[0]));
        return BikeServer.ok();
    }

    private Map<String, Object> reportGet(Request request) throws BikeServer.Failure {
        Health health = health(server.user(request).id);
        String year = request.text("year").substring(0, 4);
        List<Map<String, Object>> ofYear = new ArrayList<>();
        for (int i = health.reports.size() - 1; i >= 0; i--) {
            if (((String) health.reports.get(i).get("time")).startsWith(year)) {
                // The list shows the type by its name.
                Map<String, Object> report = new LinkedHashMap<>(health.reports.get(i));
                report.put("type", TYPE_NAMES[Integer.parseInt((String) report.get("type")) - 1]);
                ofYear.add(report);
            }
        }
        Map<String, Object> answer = BikeServer.ok();
        answer.put("data", BikeServer.onePage(ofYear, (int) request.number("page"), PAGE));
        answer.put("record", recordMonths(health, year));
        return answer;
    }

    private Map<String, Object> reportDel(Request request) throws BikeServer.Failure {
        Health health = health(server.user(request).id);
        int id = (int) request.number("id");
        if (!health.reports.removeIf(report -> (int) report.get("id") == id)) {
            throw new BikeServer.Failure(404, "报告不存在 / no such report");
        }
        return BikeServer.ok();
    }

    // ---- helpers ----

    private Health health(String uid) {
        return healths.computeIfAbsent(uid, key -> new Health());
    }

    private static Map<String, Object> goal(Health health) {
        Map<String, Object> goal = new LinkedHashMap<>();
        goal.put("cycling", health.cycling);
        goal.put("walk", health.walk);
        goal.put("run", health.run);
        goal.put("calorie", health.calorie);
        return goal;
    }

    private static Map<String, Object> goalAndReal(double goal, double real) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("goal", goal);
        row.put("real", Math.round(real * 100) / 100.0);
        return row;
    }

    private static Map<String, Object> lately(double mileage, String time) {
        Map<String, Object> lately = new LinkedHashMap<>();
        lately.put("mileage", Math.round(mileage * 100) / 100.0);
        lately.put("time", time);
        return lately;
    }

    private static Map<String, Object> weighing(Object[] weighing) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("time", ((LocalDateTime) weighing[0]).format(TIME));
        row.put("weight", weighing[1]);
        return row;
    }

    private static List<Double> range(int from, int to, int step) {
        List<Double> values = new ArrayList<>();
        for (int value = from; value <= to; value += step) {
            values.add((double) value);
        }
        return values;
    }

    private static double positive(Request request, String name) throws BikeServer.Failure {
        double value = request.number(name);
        if (value <= 0) {
            throw new BikeServer.Failure(400, "参数 " + name + " 必须大于0 / " + name + " must be positive");
        }
        return value;
    }

    private static LocalDate day(String text) throws BikeServer.Failure {
        try {
            return LocalDate.parse(text.trim(), UNPADDED_DAY);
        } catch (DateTimeParseException e) {
            throw new BikeServer.Failure(400, "日期格式不正确 / bad date: " + text);
        }
    }

    /** [first day, day after the last): a day (kind 1) is its start day; other kinds end on endtime's day. */
    private static LocalDate[] period(Request request) throws BikeServer.Failure {
        LocalDate start = day(request.text("starttime"));
        LocalDate end = (int) request.number("kind") == 1 ? start : day(request.text("endtime"));
        if (end.isBefore(start)) {
            throw new BikeServer.Failure(400, "时间段不正确 / the period ends before it starts");
        }
        return new LocalDate[]{start, end.plusDays(1)};
    }

    /** The chart's bucket of a time: the hour (day), the day (week, month), the month (year), each as a full time. */
    private static String bucket(LocalDateTime time, int kind) {
        switch (kind) {
            case 1:
                return time.truncatedTo(ChronoUnit.HOURS).format(TIME);
            case 4:
                return time.toLocalDate().withDayOfMonth(1).format(DAY) + " 00:00:00";
            default:
                return time.toLocalDate().format(DAY) + " 00:00:00";
        }
    }

    private static LocalDateTime time(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault());
    }

    private List<BikeServer.Ride> finishedRides(String uid) {
        List<BikeServer.Ride> finished = new ArrayList<>();
        for (BikeServer.Ride ride : server.rides) {
            if (ride.uid.equals(uid) && ride.status == 100) {
                finished.add(ride);
            }
        }
        return finished;
    }

    private double rideKm(String uid, LocalDate from, LocalDate until) {
        return sum(finishedRides(uid), ride -> {
            LocalDate day = time(ride.unlockMillis).toLocalDate();
            return !day.isBefore(from) && day.isBefore(until) ? ride.distance : 0;
        });
    }

    private static double sum(List<BikeServer.Ride> rides, Function<BikeServer.Ride, Double> value) {
        return rides.stream().mapToDouble(value::apply).sum();
    }

    private TreeSet<LocalDate> rideDays(String uid) {
        TreeSet<LocalDate> days = new TreeSet<>();
        finishedRides(uid).forEach(ride -> days.add(time(ride.unlockMillis).toLocalDate()));
        return days;
    }

    private static int steps(Health health, LocalDate from, LocalDate until) {
        return health.walks.subMap(from.atStartOfDay(), until.atStartOfDay()).values().stream()
                .mapToInt(Integer::intValue).sum();
    }

    private TreeSet<LocalDate> activeDays(String uid, Health health) {
        TreeSet<LocalDate> days = rideDays(uid);
        health.walks.keySet().forEach(time -> days.add(time.toLocalDate()));
        return days;
    }

    private static List<String> recordMonths(Health health, String year) {
        TreeSet<String> months = new TreeSet<>();
        for (Map<String, Object> report : health.reports) {
            String time = (String) report.get("time");
            if (time.startsWith(year)) {
                months.add(time.substring(0, 7));
            }
        }
        return new ArrayList<>(months);
    }
}
