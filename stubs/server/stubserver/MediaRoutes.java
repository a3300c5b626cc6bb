// Part of the stand-in for the app's server (stubs/server): the video players' play records and resources' details.
package stubserver;

import com.google.gson.JsonObject;

public class MediaRoutes {

    static void register(Routes r, final StubServer server) {
        // Play records of the video players (VideoPlayRecordManager): a play starts a "playlog"
        // record (learnid, serialid) and optype 2 writes the watched time into it.
        Routes.Handler play = (req, store) -> {
            JsonObject log = store.find("playlog", "learnid", req.get("learnid"));
            if (!"2".equals(req.get("optype")) || log == null) {
                log = new JsonObject();
                log.addProperty("learnid", store.newId());
                log.addProperty("serialid", 1);
                log.addProperty("userid", req.userId());
                log.addProperty("createtime", Store.now());
                store.add("playlog", log);
            }
            for (String field : new String[]{"resid", "taskid", "itemid", "tlogid", "watchlen", "learnlen", "status"}) {
                if (req.has(field)) {
                    log.add(field, req.body.get(field));
                }
            }
            return log;
        };
        r.on("service/videos/playnew", play);
        r.on("service/homework/videoplaylog", play);
        r.on("service/practice/videoplaylog", play);
        // The end of a play: the watched time into the play's record, as optype 2 writes it.
        r.on("service/videos/playcomplete", (req, store) -> {
            JsonObject log = store.find("playlog", "learnid", req.get("learnid"));
            if (log != null) {
                log.add("watchlen", req.body.get("watchlen"));
                log.add("learnlen", req.body.get("learnlen"));
            }
            return null;
        });
        // A resource's address and details: a user's resource, or a course's; an unknown one has
        // no address and says why (the app shows the message when the address is empty).
        r.on("service/resources/getresourcedetail", (req, store) -> {
            JsonObject res = store.find("resource", "resid", req.get("resid"));
            if (res == null) {
                res = store.find("courseres", "resid", req.get("resid"));
            }
            return detail(req, store, res);
        });
        // A homework's resource, opened from the homework (ItemClickManager.seeResourceDetail).
        r.on("service/homework/resourcedetail", (req, store) -> {
            JsonObject res = store.find("resource", "resid", req.get("resid"));
            return res == null ? Reply.fail("资源不存在") : detail(req, store, res);
        });
    }

    /** ResourceDetail: the resource's address, and favstate from the user's favourites ("resfav"). */
    static JsonObject detail(Request req, Store store, JsonObject res) {
        JsonObject detail = new JsonObject();
        detail.addProperty("uri", res == null ? "" : Store.text(res.get("uri")));
        detail.addProperty("msg", res == null ? "资源不存在" : "");
        detail.addProperty("favstate", res != null && HomeRoutes.mine(req, store, "resfav", "resid", req.get("resid")) ? "1" : "0");
        detail.add("info", res);
        return detail;
    }
}
