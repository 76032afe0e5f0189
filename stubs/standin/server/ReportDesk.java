// Part of the stand-in for the app's server (see BikeServer): the customer-service reports (a
// fault, illegal parking, a ride that can't be settled, a bike that won't unlock). bikeTroubleReport
// keeps each report with its photo and refuses one whose bike number the server doesn't know.
package standin.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ReportDesk {
    private final BikeServer server;
    private final List<Report> reports = new ArrayList<>();

    /** A report as the app sent it; photo is the URL its picture is served at, or null without one. */
    public static final class Report {
        public final String uid, bikeno, trouble, detail, orderno, photo;

        Report(String uid, String bikeno, String trouble, String detail, String orderno, String photo) {
            this.uid = uid;
            this.bikeno = bikeno;
            this.trouble = trouble;
            this.detail = detail;
            this.orderno = orderno;
            this.photo = photo;
        }
    }

    ReportDesk(BikeServer server) {
        this.server = server;
        server.endpoints.put("bikeTroubleReport", this::bikeTroubleReport);
    }

    /** The reports received so far, oldest first. */
    public List<Report> reports() {
        synchronized (server) {
            return new ArrayList<>(reports);
        }
    }

    private Map<String, Object> bikeTroubleReport(Request request) throws BikeServer.Failure {
        BikeServer.User user = server.user(request);
        String bikeno = request.fields.getOrDefault("bikeno", "").trim();
        if (!server.bikes.containsKey(bikeno)) {
            throw new BikeServer.Failure(400, "车辆编号不存在，请核对后重新提交 / unknown bike number");
        }
        Request.FilePart file = request.files.stream().filter(part -> part.name.equals("file")).findFirst().orElse(null);
        reports.add(new Report(user.id, bikeno, request.fields.getOrDefault("trouble", ""),
                request.fields.getOrDefault("detail", ""), request.fields.getOrDefault("orderno", ""),
                file == null ? null : server.store(file)));
        return BikeServer.ok();
    }
}
