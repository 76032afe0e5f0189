// Part of the stand-in for the app's server (see BikeServer): the bike jobs. It keeps the 15-minute
// reservations on the bikes and the rides from unlock to settlement: a ride's time runs from its
// unlock, its distance is the length of its reported track and its fee is the bike's price for
// every started half hour; settling takes the fee from the balance and frees the bike.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RideDesk {
    public static final long RESERVATION_MS = 15 * 60 * 1000;
    static final long FEE_PERIOD_MS = 30 * 60 * 1000;

    private final BikeServer server;

    RideDesk(BikeServer server) {
        this.server = server;
        server.endpoints.put("bikeOrder", this::bikeOrder);
        server.endpoints.put("bikeOrderCancel", this::bikeOrderCancel);
        server.endpoints.put("userFindBell", this::userFindBell);
        server.endpoints.put("userUnlockBike", this::userUnlockBike);
        server.endpoints.put("userCyclingInfoGet", this::userCyclingInfoGet);
        server.endpoints.put("userTravelReport", this::userTravelReport);
        server.endpoints.put("userLockBike", this::userLockBike);
    }

    // ---- the host's part ----

    /** The user's latest ride, or null. */
    public BikeServer.Ride ride(String mobile) {
        synchronized (server) {
            BikeServer.User user = server.user(mobile);
            BikeServer.Ride last = null;
            for (BikeServer.Ride ride : server.rides) {
                if (user != null && ride.uid.equals(user.id)) {
                    last = ride;
                }
            }
            return last;
        }
    }

    /** The id of the user holding a live reservation of this bike, or null. */
    public String reservedBy(String bikeno) {
        synchronized (server) {
            BikeServer.Bike bike = server.bikes.get(bikeno);
            return bike == null || bike.reservedUntil <= System.currentTimeMillis() ? null : bike.reservedBy;
        }
    }

    /** A reservation of this bike by this user with this much time left. */
    public void reserve(String bikeno, String mobile, long millisLeft) {
        synchronized (server) {
            BikeServer.Bike bike = server.bikes.get(bikeno);
            bike.reservedBy = server.addUser(mobile).id;
            bike.reservedUntil = System.currentTimeMillis() + millisLeft;
        }
    }

    /** What the bike's lock does when it is closed: the ride is settled (status 100). */
    public BikeServer.Ride lockBike(String orderno) {
        synchronized (server) {
            BikeServer.Ride ride = find(orderno);
            settle(ride);
            return ride;
        }
    }

    /** Sets a ride's status as the bike reports it: 2 temp stop, 200 locked but not settled. */
    public void setStatus(String orderno, int status) {
        synchronized (server) {
            find(orderno).status = status;
        }
    }

    // ---- endpoints ----

    private Map<String, Object> bikeOrder(Request request) throws BikeServer.Failure {
        BikeServer.User user = server.user(request);
        BikeServer.Bike bike = bike(request.text("bikeno"));
        long now = System.currentTimeMillis();
        if (active(user.id) != null) {
            throw new BikeServer.Failure(400, "您有未结束的行程，不能预约 / you have a ride in progress");
        }
        if (server.taken(bike, user.id)) {
            throw new BikeServer.Failure(400, "该车已被使用或预约 / the bike is taken");
        }
        for (BikeServer.Bike other : server.bikes.values()) {
            if (user.id.equals(other.reservedBy)) {
                other.reservedBy = null;
            }
        }
        bike.reservedBy = user.id;
        bike.reservedUntil = now + RESERVATION_MS;
        return BikeServer.ok();
    }

    private Map<String, Object> bikeOrderCancel(Request request) throws BikeServer.Failure {
        BikeServer.User user = server.user(request);
        BikeServer.Bike bike = bike(request.text("bikeno"));
        if (user.id.equals(bike.reservedBy)) {
            bike.reservedBy = null;
            bike.reservedUntil = 0;
        }
        return BikeServer.ok();
    }

    private Map<String, Object> userFindBell(Request request) throws BikeServer.Failure {
        BikeServer.User user = server.user(request);
        BikeServer.Bike bike = bike(request.text("bikeno"));
        if (!user.id.equals(bike.reservedBy) || bike.reservedUntil <= System.currentTimeMillis()) {
            throw new BikeServer.Failure(400, "您没有预约这辆车 / the bike is not reserved by you");
        }
        return BikeServer.ok();
    }

    private Map<String, Object> userUnlockBike(Request request) throws BikeServer.Failure {
        BikeServer.User user = server.user(request);
        BikeServer.Bike bike = bike(request.text("bikeno"));
        double lat = request.number("lat"), lng = request.number("lng");
        long now = System.currentTimeMillis();
        BikeServer.Ride ride = active(user.id);
        if (ride != null && !(ride.status == 2 && ride.bikeno.equals(bike.no))) {
            throw new BikeServer.Failure(400, "您有未结束的行程 / you have a ride in progress: " + ride.orderno);
        }
        if (ride == null && server.taken(bike, user.id)) {
            throw new BikeServer.Failure(400, "该车已被使用或预约 / the bike is taken");
        }
        if (ride == null) {
            ride = new BikeServer.Ride();
            ride.orderno = server.nextOrderNo();
            ride.bikeno = bike.no;
            ride.uid = user.id;
            ride.unlockMillis = now;
            ride.track.add(new double[]{lat, lng});
            server.rides.add(ride);
            bike.reservedBy = null;
            bike.reservedUntil = 0;
        }
        // A ride stopped on this bike goes on.
        ride.status = 0;
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("orderno", ride.orderno);
        info.put("unlocktime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ride.unlockMillis)));
        info.put("bikeno", ride.bikeno);
        info.put("status", String.valueOf(ride.status));
        Map<String, Object> answer = BikeServer.ok();
        answer.put("info", info);
        return answer;
    }

    private Map<String, Object> userCyclingInfoGet(Request request) throws BikeServer.Failure {
        BikeServer.Ride ride = ride(request);
        Map<String, Object> answer = BikeServer.ok();
        answer.put("cycling", server.cycling(ride));
        return answer;
    }

    private Map<String, Object> userTravelReport(Request request) throws BikeServer.Failure {
        BikeServer.Ride ride = ride(request);
        try {
            for (JsonElement element : new JsonParser().parse(request.text("record")).getAsJsonArray()) {
                JsonObject point = element.getAsJsonObject();
                double[] last = ride.track.isEmpty() ? null : ride.track.get(ride.track.size() - 1);
                double lat = point.get("Lat").getAsDouble(), lng = point.get("Long").getAsDouble();
                if (last != null) {
                    ride.distance += BikeServer.distance(last[0], last[1], lat, lng) / 1000;
                }
                ride.track.add(new double[]{lat, lng});
            }
        } catch (RuntimeException e) {
            throw new BikeServer.Failure(400, "轨迹格式错误 / bad record: " + e.getMessage());
        }
        return BikeServer.ok();
    }

    private Map<String, Object> userLockBike(Request request) throws BikeServer.Failure {
        BikeServer.Ride ride = ride(request);
        settle(ride);
        Map<String, Object> advert = new LinkedHashMap<>();
        advert.put("img", server.root + "/img/advert.png");
        advert.put("url", server.page("advert"));
        advert.put("time", 5);
        Map<String, Object> answer = BikeServer.ok();
        answer.put("consume", ride.fee);
        answer.put("wallet", server.users.get(ride.uid).amount);
        answer.put("advert", advert);
        return answer;
    }

    // ---- rules ----

    /** The bike's price for every started half hour since the unlock, one at least. */
    double fee(BikeServer.Ride ride, long until) {
        long periods = Math.max(1, (until - ride.unlockMillis + FEE_PERIOD_MS - 1) / FEE_PERIOD_MS);
        return Math.round(periods * server.bikes.get(ride.bikeno).price * 100) / 100.0;
    }

    /** Once only: the fee is taken from the balance and the bike stays where the ride ended. */
    private void settle(BikeServer.Ride ride) {
        if (ride.status == 100) {
            return;
        }
        ride.lockMillis = System.currentTimeMillis();
        ride.fee = fee(ride, ride.lockMillis);
        BikeServer.User user = server.users.get(ride.uid);
        user.amount = Math.round((user.amount - ride.fee) * 100) / 100.0;
        ride.status = 100;
        if (!ride.track.isEmpty()) {
            double[] end = ride.track.get(ride.track.size() - 1);
            server.addBike(ride.bikeno, end[0], end[1], server.bikes.get(ride.bikeno).price);
        }
    }

    private BikeServer.Bike bike(String no) throws BikeServer.Failure {
        BikeServer.Bike bike = server.bikes.get(no);
        if (bike == null) {
            throw new BikeServer.Failure(404, "车辆编号不存在 / no bike " + no);
        }
        return bike;
    }

    private BikeServer.Ride active(String uid) {
        return server.rides.stream().filter(ride -> ride.uid.equals(uid) && ride.status != 100).findFirst().orElse(null);
    }

    private BikeServer.Ride ride(Request request) throws BikeServer.Failure {
        BikeServer.User user = server.user(request);
        BikeServer.Ride ride = find(request.text("orderno"));
        if (ride == null || !ride.uid.equals(user.id)) {
            throw new BikeServer.Failure(404, "订单不存在 / no order " + request.fields.get("orderno"));
        }
        return ride;
    }

    BikeServer.Ride find(String orderno) {
        return server.rides.stream().filter(ride -> ride.orderno.equals(orderno)).findFirst().orElse(null);
    }
}
