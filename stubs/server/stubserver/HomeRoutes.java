// Part of the stand-in for the app's server (stubs/server): the home tab: lists, grades, search, tiny classes, courses, comments, buying.
// Records (data/home.json): "homebanner" the home tab's banners, "video" tiny classes (schid 1 for everybody, another id for one school's),
// "course" courses with chapters and resources, "schoolitem" a school's grades and subjects,
// "videocomment"/"coursecomment" comments, "videotip" rewards, "courseres" course resources,
// "mltask"/"mlsubmit"/"mlcomment"/"mlreply" micro-lesson tasks, submissions, comments and
// replies. Favourites, praises, follows and orders are kept per user.
// A request value "全部" (all) is no filter. Orders stay unpaid, except those paid from the user's
// balance; what the user bought is a "purchase" record (data/mine.json), as 我的订单 lists them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HomeRoutes {

    static void register(Routes r, final StubServer server) {
        // The home lists
        r.on("service/index/index", (req, store) -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject video : filter(req, store.all("video"), "gradedesc", "subjectdesc")) {
                if (Store.same(video.get("recommend"), 1)) {
                    JsonObject item = Store.copy(video);
                    item.addProperty("itemtype", "10");
                    items.add(item);
                }
            }
            for (JsonObject course : filter(req, store.all("course"), "gradedesc", "subjectdesc")) {
                if (Store.same(course.get("recommend"), 1)) {
                    JsonObject item = Store.copy(course);
                    item.addProperty("itemtype", "20");
                    item.addProperty("gradedesc", join(course.getAsJsonArray("gradedesc")));
                    item.add("thumbsmall", course.get("thumbsnail"));
                    items.add(item);
                }
            }
            // The live row: the next two lives of the grade asked that are not over (更多 opens the live tab).
            List<JsonObject> coming = new ArrayList<>();
            for (JsonObject live : store.all("live")) {
                if (!"80".equals(Store.text(live.get("status")))
                        && (!req.has("gradedesc") || LiveRoutes.contains(live.getAsJsonArray("gradedesc"), req.get("gradedesc")))) {
                    coming.add(live);
                }
            }
            coming.sort((a, b) -> Store.text(a.get("starttime")).compareTo(Store.text(b.get("starttime"))));
            JsonArray lives = new JsonArray();
            for (JsonObject live : coming.subList(0, Math.min(2, coming.size()))) {
                lives.add(LiveRoutes.forUser(req, store, live));
            }
            JsonObject index = new JsonObject();
            index.add("banner", Store.array(store.all("homebanner")));
            index.add("live", lives);
            return Routes.page(req, items, index, "recommend", 10);
        });
        r.on("service/videos/list", (req, store) -> {
            List<JsonObject> found = filter(req, store.all("video"), "gradedesc", "subjectdesc", "bookletdesc", "usertype", "schid");
            return Routes.page(req, found);
        });
        r.on("service/index/courselist", (req, store) -> {
            List<JsonObject> found = filter(req, store.all("course"), "gradedesc", "subjectdesc", "usertype");
            return Routes.page(req, found);
        });
        r.detail("service/videos/schoolitem", "schoolitem", "schid");

        // Tiny classes
        r.on("service/videos/jpushvideosinfo", (req, store) -> {
            JsonObject video = store.find("video", "resid", req.get("resid"));
            if (video == null) {
                return Reply.fail("微课不存在");
            }
            JsonObject info = new JsonObject();
            info.add("data", video);
            return info;
        });
        r.on("service/videos/getvideodetail", (req, store) -> {
            JsonObject video = store.find("video", "resid", req.get("resid"));
            if (video == null) {
                return Reply.fail("微课不存在");
            }
            JsonObject detail = Store.copy(video);
            boolean open = price(video) <= 0 || paid(req, store, "resid", req.get("resid"));
            detail.addProperty("uri", open ? Store.text(video.get("uri")) : "");
            detail.addProperty("msg", open ? "" : "购买后才能观看");
            detail.addProperty("favstate", mine(req, store, "videofav", "resid", req.get("resid")) ? "1" : "0");
            detail.addProperty("concernstate", following(req, store, video.get("userid")) ? "1" : "0");
            detail.addProperty("tipnum", store.findAll("videotip", "resid", req.get("resid")).size());
            return detail;
        });
        // 我的收藏's 说说 and 答疑 remove theirs here too (resid: the msid or the answerid) when no tiny class matches.
        r.on("service/videos/favourite", (req, store) -> {
            if ("2".equals(req.get("optype")) && !mine(req, store, "videofav", "resid", req.get("resid"))) {
                JsonObject talk = mark(req, store, "mlfav", "msid", req.get("resid"));
                JsonObject answer = mark(req, store, "qafavourite", "answerid", req.get("resid"));
                if (talk != null) {
                    store.remove("mlfav", talk);
                } else if (answer != null) {
                    // as 答疑's own favourite button takes it back: the answer's count follows
                    store.remove("qafavourite", answer);
                    JsonObject marked = store.find("qaanswer", "answerid", req.get("resid"));
                    marked.addProperty("collectnum", marked.get("collectnum").getAsInt() - 1);
                }
                return null;
            }
            return favourite(req, store, "videofav", "resid");
        }).auth();
        // A tiny class's QR code (its qrcode, the share card's picture): its share link.
        r.on("video/qrcode/*", (req, store) -> LiveRoutes.shareCode(store.find("video", "resid", req.key())));
        r.on("share/video/*", (req, store) -> LiveRoutes.sharePage(store.find("video", "resid", req.key())));
        r.on("service/videos/getcomment", (req, store) -> comments(req, store, "videocomment", "resid",
                store.find("video", "resid", req.get("resid"))));
        r.insert("service/videos/submitcomment", "videocomment", "resid").owner("userid").time("createtime")
                .set("commenttype", "10");
        // The reward amounts on offer ("tipmoney") and the user's balance.
        r.on("service/videos/gettiplist", (req, store) -> {
            JsonObject money = Store.copy(store.all("tipmoney").get(0));
            money.addProperty("balance", MineRoutes.balance(req.user()));
            return money;
        }).auth();
        r.list("service/videos/videostipuserlist", "videotip", "resid");
        r.on("service/videos/videotip", (req, store) -> order(req, store, "resid"));
        r.on("service/videos/buyvideo", (req, store) -> order(req, store, "resid"));
        r.on("service/ucenter/getvideos", (req, store) -> {
            List<JsonObject> found = store.findAll("video", "userid", req.get("userid"));
            return Routes.page(req, found);
        });
        // The signed-in user's own tiny classes, as the share-my-file lists read them (no folders)
        r.on("service/profile/videos", (req, store) -> {
            List<JsonObject> found = filter(req, store.findAll("video", "userid", req.userId()));
            JsonObject level = new JsonObject();
            level.add("kind", new JsonArray());
            return Routes.page(req, found, level, "videos", 10);
        }).auth();
        r.on("service/profile/updateconcernstate", (req, store) -> {
            JsonObject follow = null;
            for (JsonObject record : store.findAll("concern", "touserid", req.get("userid"))) {
                if (Store.same(record.get("userid"), req.userId())) {
                    follow = record;
                }
            }
            if ("1".equals(req.get("optype")) && follow == null) {
                follow = new JsonObject();
                follow.addProperty("userid", Long.parseLong(req.userId()));
                follow.add("touserid", req.body.get("userid"));
                store.add("concern", follow);
            } else if ("2".equals(req.get("optype")) && follow != null) {
                store.remove("concern", follow);
            }
            return null;
        }).auth();
        // A share of a tiny class (type 10), course (20) or live (30): what sharing it earns, its "sharefee".
        r.on("service/profile/logrelation", (req, store) -> {
            String[] kind = "20".equals(req.get("type")) ? new String[]{"course", "courseid"}
                    : "30".equals(req.get("type")) ? new String[]{"live", "liveid"} : new String[]{"video", "resid"};
            JsonObject item = store.find(kind[0], kind[1], req.get("itemid"));
            if (item == null) {
                return Reply.fail("没有找到");
            }
            JsonObject fee = new JsonObject();
            fee.addProperty("fee", item.has("sharefee") ? Store.text(item.get("sharefee")) : "0");
            return fee;
        });

        // Courses
        r.on("service/course/detail", (req, store) -> {
            JsonObject course = store.find("course", "courseid", req.get("courseid"));
            if (course == null) {
                return Reply.fail("课程不存在");
            }
            JsonObject detail = Store.copy(course);
            boolean open = price(course) <= 0 || paid(req, store, "courseid", req.get("courseid"));
            detail.addProperty("permitmsg", open ? "" : "付费购买");
            if (!open) {
                // the chapters' videos are shown by their titles only until the course is bought
                for (JsonElement chapter : detail.getAsJsonArray("chapters")) {
                    hideUrl(chapter.getAsJsonObject());
                    if (chapter.getAsJsonObject().has("children")) {
                        for (JsonElement child : chapter.getAsJsonObject().getAsJsonArray("children")) {
                            hideUrl(child.getAsJsonObject());
                        }
                    }
                }
            }
            detail.addProperty("favstate", mine(req, store, "coursefav", "courseid", req.get("courseid")) ? "1" : "0");
            detail.addProperty("concernstate", following(req, store, course.get("userid")) ? "1" : "0");
            return detail;
        });
        r.on("service/course/favourite", (req, store) -> favourite(req, store, "coursefav", "courseid")).auth();
        // A course's QR code (its qrcode, the share card's picture): its share link.
        r.on("course/qrcode/*", (req, store) -> LiveRoutes.shareCode(store.find("course", "courseid", req.key())));
        r.on("share/course/*", (req, store) -> LiveRoutes.sharePage(store.find("course", "courseid", req.key())));
        r.on("service/course/commentlist", (req, store) -> comments(req, store, "coursecomment", "courseid",
                store.find("course", "courseid", req.get("courseid"))));
        r.insert("service/course/submitcomment", "coursecomment", "courseid").owner("userid").time("createtime")
                .set("commenttype", "10");
        r.on("service/course/buy", (req, store) -> order(req, store, "courseid"));

        // Paying by a parent and the order's address
        r.on("service/live/checktradestatus", (req, store) -> {
            JsonObject order = store.find("liveorder", "tradeno", req.get("tradeno"));
            return order == null ? Reply.fail("订单不存在")
                    : "10".equals(Store.text(order.get("tradestatus"))) ? Reply.ok(null) : Reply.fail("订单未支付");
        });
        // Micro-lesson tasks of a class
        r.on("service/microspeach/tasklist", (req, store) -> Routes.page(req, withCommits(store, ClassRoutes.ofClass(req, store, store.all("mltask")))));
        r.detail("service/microspeach/taskdetail", "mltask", "taskid");
        // A submission's share link (its shareurl): the submission's title and author.
        r.on("share/microspeach/*", (req, store) -> LiveRoutes.sharePage(store.find("mlsubmit", "msid", req.key())));
        r.on("service/microspeach/list", (req, store) -> {
            List<JsonObject> found = new ArrayList<>(store.findAll("mlsubmit", "taskid", req.get("taskid")));
            if ("2".equals(req.get("ordertype"))) {
                found.sort((a, b) -> b.get("score").getAsInt() - a.get("score").getAsInt());
            }
            return found;
        });
        r.on("service/microspeach/detail", (req, store) -> {
            JsonObject submit = store.find("mlsubmit", "msid", req.get("msid"));
            if (submit == null) {
                return Reply.fail("作品不存在");
            }
            JsonObject detail = Store.copy(submit);
            JsonObject data = new JsonObject();
            data.add("images", submit.get("data"));
            data.add("uri", submit.get("uri"));
            data.add("duration", submit.get("duration"));
            detail.add("data", data);
            detail.addProperty("allowcomment", req.userId() == null ? "0" : "1");
            detail.addProperty("allowcommentmsg", req.userId() == null ? "请先登录" : "");
            detail.addProperty("favstate", mine(req, store, "mlfav", "msid", req.get("msid")) ? "1" : "0");
            detail.addProperty("praisestate", mine(req, store, "mlpraise", "msid", req.get("msid")) ? "1" : "0");
            detail.addProperty("collectnum", store.findAll("mlfav", "msid", req.get("msid")).size());
            return detail;
        });
        r.on("service/microspeach/praise", (req, store) -> {
            Object answer = favourite(req, store, "mlpraise", "msid");
            JsonObject submit = store.find("mlsubmit", "msid", req.get("msid"));
            if (submit != null) {
                submit.addProperty("praisenum", submit.get("praisenum").getAsInt() + ("1".equals(req.get("optype")) ? 1 : -1));
            }
            return answer;
        }).auth();
        r.on("service/microspeach/favourite", (req, store) -> favourite(req, store, "mlfav", "msid")).auth();
        // A play of a submission: its 播放 count
        r.on("service/microspeach/visitrecord", (req, store) -> {
            JsonObject submit = store.find("mlsubmit", "msid", req.get("msid"));
            if (submit != null) {
                submit.addProperty("visitnum", String.valueOf(submit.get("visitnum").getAsInt() + 1));
            }
            return null;
        });
        r.on("service/microspeach/commentlist", (req, store) -> {
            List<JsonObject> found = store.findAll("mlcomment", "msid", req.get("msid"));
            // newest first
            Collections.reverse(found);
            return Routes.page(req, found);
        });
        r.insert("service/microspeach/submitcomment", "mlcomment", "msid").owner("userid").id("cmtid")
                .time("createtime").set("replynum", 0).set("reply", new JsonArray());
        r.list("service/microspeach/replydetail", "mlreply", "cmtid");
        r.on("service/profile/reply", (req, store) -> {
            JsonObject user = req.user();
            JsonObject reply = new JsonObject();
            reply.add("cmtid", req.body.get("cmtid"));
            reply.add("content", req.body.get("content"));
            reply.addProperty("userid", Long.parseLong(req.userId()));
            reply.add("username", user.get("username"));
            reply.add("useravatar", user.get("useravatar"));
            reply.addProperty("createtime", Store.now());
            store.add("mlreply", reply);
            JsonObject comment = store.find("mlcomment", "cmtid", req.get("cmtid"));
            if (comment != null) {
                comment.addProperty("replynum", comment.get("replynum").getAsInt() + 1);
                comment.getAsJsonArray("reply").add(reply);
            }
            return null;
        }).auth();
        r.on("service/microspeach/publish", (req, store) -> {
            JsonObject user = req.user();
            JsonObject submit = new JsonObject();
            submit.addProperty("msid", store.newId());
            submit.addProperty("taskid", req.getInt("taskid", 0));
            submit.addProperty("userid", Long.parseLong(req.userId()));
            submit.add("username", user.get("username"));
            submit.add("useravatar", user.get("useravatar"));
            submit.add("title", store.find("mltask", "taskid", req.get("taskid")).get("title"));
            submit.addProperty("addtime", Store.now());
            submit.addProperty("datatype", req.has("images") ? "10" : req.has("audio") ? "20" : "30");
            submit.add("data", req.has("images") ? req.body.get("images") : new JsonArray());
            if (req.has("audio")) {
                // A voice answer (AudioRecordActivity's VoiceBean: uri, fileid, duration)
                submit.getAsJsonArray("data").add(req.body.get("audio"));
                submit.add("uri", req.body.getAsJsonObject("audio").get("uri"));
                submit.add("duration", req.body.getAsJsonObject("audio").get("duration"));
            }
            submit.addProperty("praisenum", 0);
            submit.addProperty("score", 0);
            submit.addProperty("highlight", "0");
            submit.addProperty("visitnum", "0");
            submit.addProperty("shareurl", server.url() + "share/microspeach/" + submit.get("msid").getAsString());
            if (req.has("fileid")) {
                // A video answer (MicroLessonDetailActivity): the uploaded file, with the cover its upload answered
                submit.add("uri", store.find("file", "fileid", req.get("fileid")).get("uri"));
                submit.add("thumbnail", req.body.get("thumbsmall"));
            }
            if (req.has("resid")) {
                JsonObject video = store.find("video", "resid", req.get("resid"));
                if (video != null) {
                    submit.add("title", video.get("title"));
                    submit.add("thumbnail", video.get("thumbsmall"));
                    submit.add("uri", video.get("uri"));
                }
            }
            store.add("mlsubmit", submit);
            return null;
        }).auth();
        r.on("service/microspeach/delete", (req, store) -> {
            JsonObject submit = store.find("mlsubmit", "msid", req.get("msid"));
            if (submit != null) {
                store.remove("mlsubmit", submit);
            }
            return null;
        }).auth();
        // A task's submit statistics: each student of the task's class, whether and when the
        // student handed in, and the comments and replies on the task's submissions.
        r.on("service/microspeach/participationdetail", (req, store) -> {
            JsonObject task = store.find("mltask", "taskid", req.get("taskid"));
            if (task == null) {
                return Reply.fail("没有找到");
            }
            List<JsonObject> submits = store.findAll("mlsubmit", "taskid", req.get("taskid"));
            List<JsonObject> users = new ArrayList<>();
            int commits = 0;
            for (JsonObject member : store.findAll("classmember", "clsid", Store.text(task.get("clsid")))) {
                if (!"50".equals(Store.text(member.get("usertype")))) {
                    continue;
                }
                String time = "";
                for (JsonObject submit : submits) {
                    if (Store.same(submit.get("userid"), Store.text(member.get("userid")))) {
                        time = Store.text(submit.get("addtime")).substring(5, 16);
                    }
                }
                commits += time.isEmpty() ? 0 : 1;
                JsonObject user = new JsonObject();
                user.add("userid", member.get("userid"));
                user.add("username", member.get("username"));
                user.add("useravatar", member.get("useravatar"));
                user.addProperty("committime", time);
                user.addProperty("commitflag", time.isEmpty() ? "0" : "1");
                users.add(user);
            }
            int interactive = 0;
            for (JsonObject submit : submits) {
                for (JsonObject comment : store.findAll("mlcomment", "msid", Store.text(submit.get("msid")))) {
                    interactive += 1 + comment.get("replynum").getAsInt();
                }
            }
            JsonObject number = new JsonObject();
            number.addProperty("member", String.valueOf(users.size()));
            number.addProperty("commit", String.valueOf(commits));
            number.addProperty("interactive", String.valueOf(interactive));
            JsonObject data = new JsonObject();
            data.add("number", number);
            return Routes.page(req, users, data, "user", 20);
        });
    }

    /** The micro-lesson tasks, each with its commitnum: how many students handed it in. */
    static List<JsonObject> withCommits(Store store, List<JsonObject> tasks) {
        List<JsonObject> counted = new ArrayList<>();
        for (JsonObject task : tasks) {
            Set<String> students = new HashSet<>();
            for (JsonObject submit : store.findAll("mlsubmit", "taskid", Store.text(task.get("taskid")))) {
                students.add(Store.text(submit.get("userid")));
            }
            JsonObject item = Store.copy(task);
            item.addProperty("commitnum", String.valueOf(students.size()));
            counted.add(item);
        }
        return counted;
    }

    /** The records whose fields match the request's (a list field matches when it holds the value). */
    static List<JsonObject> filter(Request req, List<JsonObject> records, String... fields) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : records) {
            boolean match = !req.has("keyword") || Store.text(record.get("title")).contains(req.get("keyword"));
            for (String field : fields) {
                String wanted = req.get(field);
                if (!match || wanted.isEmpty() || "全部".equals(wanted)) {
                    continue;
                }
                JsonElement have = record.get(field);
                if (have != null && have.isJsonArray()) {
                    boolean held = false;
                    for (JsonElement one : have.getAsJsonArray()) {
                        held |= Store.same(one, wanted);
                    }
                    match = held;
                } else {
                    match = Store.same(have, wanted);
                }
            }
            if (match) {
                found.add(record);
            }
        }
        return found;
    }

    /** The comments on a tiny class or course, with the average score and whether the user may write one. */
    static Reply comments(Request req, Store store, String kind, String field, JsonObject item) {
        List<JsonObject> all = store.findAll(kind, field, req.get(field));
        // newest first
        Collections.reverse(all);
        float sum = 0;
        for (JsonObject comment : all) {
            sum += comment.get("score").getAsFloat();
        }
        JsonObject data = new JsonObject();
        boolean bought = item != null && (price(item) <= 0 || paid(req, store, field, req.get(field)));
        data.addProperty("allowcomment", req.userId() != null && bought ? "1" : "0");
        data.addProperty("allowcommentmsg", req.userId() == null ? "请先登录" : "购买后才能评价");
        data.addProperty("averagescore", all.isEmpty() ? 0 : Math.round(sum / all.size() * 10) / 10f);
        return Routes.page(req, all, data, "commentlist", 10);
    }

    /** Adds (optype 1) or removes (optype 2) the signed-in user's mark of the kind on the item. */
    static Object favourite(Request req, Store store, String kind, String field) {
        JsonObject mark = null;
        for (JsonObject record : store.findAll(kind, field, req.get(field))) {
            if (Store.same(record.get("userid"), req.userId())) {
                mark = record;
            }
        }
        if ("2".equals(req.get("optype"))) {
            if (mark != null) {
                store.remove(kind, mark);
            }
        } else if (mark == null) {
            mark = new JsonObject();
            mark.addProperty("userid", Long.parseLong(req.userId()));
            mark.add(field, req.body.get(field));
            store.add(kind, mark);
        }
        return null;
    }

    /** Whether the signed-in user marked the item (a favourite, a praise). */
    static boolean mine(Request req, Store store, String kind, String field, String value) {
        return mark(req, store, kind, field, value) != null;
    }

    /** The signed-in user's mark of the kind on the item, or null. */
    static JsonObject mark(Request req, Store store, String kind, String field, String value) {
        for (JsonObject record : store.findAll(kind, field, value)) {
            if (Store.same(record.get("userid"), req.userId())) {
                return record;
            }
        }
        return null;
    }

    static boolean following(Request req, Store store, JsonElement author) {
        for (JsonObject record : store.findAll("concern", "touserid", Store.text(author))) {
            if (Store.same(record.get("userid"), req.userId())) {
                return true;
            }
        }
        return false;
    }

    /** Whether the signed-in user bought the item (a "purchase" record). */
    static boolean paid(Request req, Store store, String field, String value) {
        for (JsonObject bought : store.findAll("purchase", field, value)) {
            if (Store.same(bought.get("buyerid"), req.userId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * An order for the tiny class or course (a reward when the request sends its "money"): unpaid,
     * or for the balance (paytype 30) paid from it, refused when the balance is short. A paid
     * reward is listed with the item's rewards, a paid item with the user's purchases.
     */
    static Object order(Request req, Store store, String field) {
        if (req.userId() == null) {
            return Reply.fail("请先登录");
        }
        JsonObject item = store.find("resid".equals(field) ? "video" : "course", field, req.get(field));
        if (item == null) {
            return Reply.fail("没有找到");
        }
        boolean tip = req.has("money");
        boolean fromBalance = "30".equals(req.get("paytype"));
        if (fromBalance && !MineRoutes.payFromBalance(req, store, tip ? Double.parseDouble(req.get("money")) : price(item),
                tip ? "10" : "resid".equals(field) ? "20" : "30", item.get("title"))) {
            return Reply.fail("余额不足");
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderno", "HO" + store.newId());
        order.addProperty("userid", Long.parseLong(req.userId()));
        order.add(field, req.body.get(field));
        order.add("paytype", req.body.get("paytype"));
        order.addProperty("paystate", fromBalance ? "1" : "0");
        order.addProperty("createtime", Store.now());
        store.add("order", order);
        if (fromBalance && tip) {
            JsonObject reward = new JsonObject();
            reward.add("resid", item.get("resid"));
            reward.add("userhead", req.user().get("useravatar"));
            reward.add("username", req.user().get("username"));
            reward.addProperty("paytime", Store.now());
            reward.add("totalfee", req.body.get("money"));
            store.add("videotip", reward);
        } else if (fromBalance) {
            bought(req, store, item, "resid".equals(field) ? "10" : "20");
        }
        return order;
    }

    /** Keeps what the signed-in user bought (type 10 a tiny class, 20 a course, 30 a live) as 我的订单 lists it. */
    static void bought(Request req, Store store, JsonObject item, String type) {
        JsonObject bought = Store.copy(item);
        if (item.get("gradedesc").isJsonArray()) {
            bought.addProperty("gradedesc", join(item.getAsJsonArray("gradedesc")));
        }
        bought.addProperty("type", type);
        bought.addProperty("buyerid", Long.parseLong(req.userId()));
        bought.addProperty("purchasetime", Store.now());
        store.add("purchase", bought);
    }

    static float price(JsonObject item) {
        return item.has("price") ? item.get("price").getAsFloat() : 0;
    }

    private static void hideUrl(JsonObject node) {
        if (!"1".equals(Store.text(node.get("previewflag")))) {
            node.addProperty("url", "");
        }
    }

    private static String join(JsonArray values) {
        StringBuilder text = new StringBuilder();
        for (JsonElement value : values) {
            text.append(text.length() == 0 ? "" : " ").append(value.getAsString());
        }
        return text.toString();
    }
}
