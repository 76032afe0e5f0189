// Part of the stand-in for the app's server (see BikeServer): the notice list of the find tab.
// noticeListGet pages through the server's notices (the same ones cityDynamicDataGet pops up),
// newest first, 20 a page; a notice's page is served by the server (/page/notice).
package standin.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NoticeDesk {
    static final int PAGE_SIZE = 20;
    private final BikeServer server;
    private boolean down;

    NoticeDesk(BikeServer server) {
        this.server = server;
        server.endpoints.put("noticeListGet", this::noticeListGet);
    }

    /** Publishes a notice with a title and an image; linked, it opens its own page on this server. */
    public void addNotice(String title, boolean linked) {
        synchronized (server) {
            int id = server.notices.size() + 1;
            Map<String, Object> notice = new LinkedHashMap<>();
            notice.put("title", title);
            notice.put("img", server.root + "/img/notice_" + id + ".png");
            notice.put("url", linked ? server.page("notice") + "?id=" + id : "");
            notice.put("time", 3);
            server.notices.add(notice);
        }
    }

    /** Takes the notice service down (true), as for maintenance: noticeListGet fails until it is back (false). */
    public void setDown(boolean down) {
        synchronized (server) {
            this.down = down;
        }
    }

    private Map<String, Object> noticeListGet(Request request) throws BikeServer.Failure {
        if (down) {
            throw new BikeServer.Failure(503, "公告服务维护中 / notice service down");
        }
        int page = (int) request.number("page");
        List<Map<String, Object>> newestFirst = new ArrayList<>(server.notices);
        Collections.reverse(newestFirst);
        List<Map<String, Object>> info = new ArrayList<>();
        for (Map<String, Object> notice : BikeServer.onePage(newestFirst, page, PAGE_SIZE)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", notice.getOrDefault("title", ""));
            item.put("img", notice.get("img"));
            item.put("url", notice.get("url"));
            info.add(item);
        }
        Map<String, Object> answer = BikeServer.ok();
        answer.put("info", info);
        return answer;
    }
}
