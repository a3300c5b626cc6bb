// Part of the stand-in for the app's server (stubs/server): media tools: micro-lesson recording uploads, media and resources (issue 20).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class MediaRoutes {

    /** The signed-in user's resources ("resource" records), as the my-files pickers list them. */
    private static final Routes.Route MY_RESOURCES = new Routes.Route("", Routes.Kind.LIST, "resource",
            "$user=userid", "restype", "reskindid", "keyword~title");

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
        r.ok("service/videos/playcomplete");
        // The user's own resources at one folder level: {kind: [folders], resources: [...]}.
        share(r, "service/profile/resources", (req, store) -> {
            if (req.user() == null) {
                return Reply.fail("请先登录");
            }
            List<JsonObject> found = MY_RESOURCES.matching(req, store);
            int from = Math.min(found.size(), Math.max(0, req.getInt("start", 0)));
            int to = Math.min(found.size(), from + 10);
            JsonObject level = new JsonObject();
            level.add("kind", new JsonArray());
            level.add("resources", Store.array(found.subList(from, to)));
            return Reply.page(level, found.size(), (found.size() + 9) / 10, to >= found.size());
        });
        // A resource's address and details; resources that aren't this area's go to the route an
        // earlier area gave the path, if any.
        final Routes.Route earlier = r.get("service/resources/getresourcedetail");
        r.on("service/resources/getresourcedetail", (req, store) -> {
            JsonObject res = store.find("resource", "resid", req.get("resid"));
            if (res == null) {
                return earlier != null ? earlier.answer(req, store) : Reply.fail("资源不存在");
            }
            return detail(res);
        });
        // A homework's resource, opened from the homework (ItemClickManager.seeResourceDetail).
        share(r, "service/homework/resourcedetail", (req, store) -> {
            JsonObject res = store.find("resource", "resid", req.get("resid"));
            return res == null ? Reply.fail("资源不存在") : detail(res);
        });
        // A voice answer to a micro-lesson task, published after its upload.
        share(r, "service/microspeach/publish", (req, store) -> {
            if (req.user() == null) {
                return Reply.fail("请先登录");
            }
            JsonObject answer = Store.copy(req.body);
            answer.addProperty("msid", store.newId());
            answer.addProperty("userid", Long.parseLong(req.userId()));
            answer.addProperty("addtime", Store.now());
            store.add("microanswer", answer);
            return null;
        });
    }

    private static JsonObject detail(JsonObject res) {
        JsonObject detail = new JsonObject();
        detail.add("uri", res.get("uri"));
        detail.addProperty("msg", "");
        detail.addProperty("favstate", "0");
        detail.add("info", res);
        return detail;
    }

    /** Registers the handler unless an earlier area's routes already answer the path (theirs stays). */
    private static void share(Routes r, String path, Routes.Handler handler) {
        if (r.get(path) == null) {
            r.on(path, handler);
        }
    }
}
