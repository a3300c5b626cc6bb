// Part of the stand-in for the app's server (stubs/server): the class tab: classes, members, groups, class files, expression, check-in, messages.
// Records of data/classes.json: "class" (a class and its group chat's tribe id), "classmember"
// (who is in which class: usertype 50 a student, 60 a teacher), "classapply" (requests to join a
// class that checks who joins), "classgroup", "classfolder" (filekind video or resource),
// "classvideo", "classresource", "scorelog" (the expression records; "daysago" gives their day) and
// "classlive" (which of the lives pushed to classes, "newlive" of data/live.json, a class has).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ClassRoutes {

    static void register(Routes r, final StubServer server) {
        dateScoreLogs(server.store());
        // The signed-in user's classes, in the HomeClassResponse envelope (with the classes' subjects).
        r.on("service/classes/simplelist", (req, store) -> {
            if (req.user() == null) {
                return Reply.fail("请先登录");
            }
            JsonArray classes = new JsonArray();
            JsonArray subjects = new JsonArray();
            for (JsonObject member : store.findAll("classmember", "userid", req.userId())) {
                JsonObject cls = classView(store, store.find("class", "clsid", Store.text(member.get("clsid"))));
                classes.add(cls);
                if (!subjects.contains(cls.get("subjectdesc"))) {
                    subjects.add(cls.get("subjectdesc"));
                }
            }
            JsonObject body = new JsonObject();
            body.addProperty("code", 1);
            body.addProperty("msg", "操作成功");
            body.add("data", classes);
            body.add("subject", subjects);
            return Reply.body(body);
        }).auth();
        r.list("service/classes/search", "class", "keyword~classid");
        r.detail("service/classes/msgmylist", "class", "clsid");
        r.detail("service/classes/getclassthumb", "class", "tribeid");
        // A class's QR code (its invitationqrcode): the class's invitation link.
        r.on("classes/qrcode/*", (req, store) -> {
            JsonObject cls = store.find("class", "classid", req.key());
            return cls == null ? Reply.notFound() : Reply.qrCode(Store.text(cls.get("invitationurl")));
        });
        // Joins at once ("10"), or, for a class that checks who joins, leaves a request ("20").
        r.on("service/classes/join", (req, store) -> {
            JsonObject user = req.user();
            JsonObject cls = store.find("class", "classid", req.get("classid"));
            if (cls == null) {
                return Reply.fail("班级不存在");
            }
            String clsid = Store.text(cls.get("clsid"));
            if (memberOf(store, clsid, req.userId()) != null) {
                return Reply.fail("你已经在这个班级里了");
            }
            JsonObject record = new JsonObject();
            record.add("clsid", cls.get("clsid"));
            record.add("userid", user.get("userid"));
            record.add("username", user.get("username"));
            record.add("useravatar", user.get("useravatar"));
            record.addProperty("usertype", "50");
            record.addProperty("score", 0);
            JsonObject joined = new JsonObject();
            if ("1".equals(Store.text(cls.get("joinaudit")))) {
                record.addProperty("applyid", String.valueOf(store.newId()));
                record.add("auditinfo", req.body.get("auditinfo"));
                store.add("classapply", record);
                joined.addProperty("type", "20");
            } else {
                record.addProperty("memid", store.newId());
                record.addProperty("groupid", 0);
                record.addProperty("jointime", Store.now());
                store.add("classmember", record);
                joined.addProperty("type", "10");
            }
            return joined;
        }).auth();
        r.delete("service/classes/quit", "classmember", "clsid", "$user=userid").auth();
        // Members of one kind (usertype), by name; the requests to join come first on the students' first page.
        r.on("service/classes/memberlist", (req, store) -> {
            List<JsonObject> members = matching(req, store.all("classmember"), "clsid", "usertype", "keyword~username");
            JsonArray apply = new JsonArray();
            if (req.getInt("start", 0) == 0 && "50".equals(req.get("usertype"))) {
                for (JsonObject record : matching(req, store.all("classapply"), "clsid", "keyword~username")) {
                    apply.add(record);
                }
            }
            JsonObject data = new JsonObject();
            data.add("apply", apply);
            return Routes.page(req, members, data, "member", 20);
        });
        r.list("service/classes/grouplist", "classgroup", "clsid");
        r.list("service/classes/groupmemberlist", "classmember", "groupid");
        r.on("service/classes/classvideos", (req, store) -> files(req, store, "video", "classvideo", "videos"));
        r.on("service/classes/classresources", (req, store) -> files(req, store, "resource", "classresource", "resource"));
        // The expression records of a class in the chosen days, newest first, with the week's report dates.
        r.on("service/classes/classscorelog", (req, store) -> {
            List<JsonObject> logs = scoreLogs(req, store);
            JsonObject data = new JsonObject();
            data.add("subjectlist", subjects(store, req.get("clsid")));
            JsonObject report = new JsonObject();
            Calendar monday = Calendar.getInstance();
            monday.setFirstDayOfWeek(Calendar.MONDAY);
            monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            report.addProperty("starttime", day(monday, 0) + " 00:00:00");
            report.addProperty("endtime", day(monday, 6) + " 23:59:59");
            data.add("report", report);
            return Routes.page(req, logs, data, "log", 10);
        });
        // One member's expression records (paged) and score.
        r.on("service/classes/scoreloglist", (req, store) -> {
            List<JsonObject> logs = scoreLogs(req, store);
            List<JsonObject> log = new ArrayList<>();
            int score = 0;
            for (JsonObject record : logs) {
                JsonObject item = Store.copy(record);
                item.addProperty("type", Store.text(record.get("ruletype")));
                item.addProperty("score", Store.text(record.get("score")));
                log.add(item);
                score += record.get("score").getAsInt();
            }
            JsonObject data = new JsonObject();
            data.add("pie", pie(logs));
            data.addProperty("score", score);
            data.addProperty("subjectscore", score);
            data.add("subjectlist", subjects(store, req.get("clsid")));
            return Routes.page(req, log, data, "log", 10);
        });
        // The class's ranking of students and of groups in the chosen days, and its score by kind.
        r.on("service/classes/scorelogstatisticslist", (req, store) -> {
            List<JsonObject> logs = scoreLogs(req, store);
            Map<String, JsonObject> users = new LinkedHashMap<>();
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject record : logs) {
                JsonObject member = memberOf(store, req.get("clsid"), Store.text(record.get("userid")));
                add(users, Store.text(record.get("userid")), record.get("stuname"), record.get("avatar"), record);
                JsonObject group = member == null ? null : store.find("classgroup", "groupid", Store.text(member.get("groupid")));
                if (group != null) {
                    add(groups, Store.text(group.get("groupid")), group.get("groupname"), group.get("logo"), record);
                }
            }
            JsonObject rank = new JsonObject();
            rank.add("user", ranked(users));
            rank.add("group", ranked(groups));
            JsonObject data = new JsonObject();
            data.add("rank", rank);
            data.add("score", pie(logs));
            data.add("subjectlist", subjects(store, req.get("clsid")));
            return data;
        });
        // Today's tasks of the class (clsid 0: of all the user's classes): its lives, the user's own
        // homework and its micro-lesson tasks that have not ended, and its questions.
        r.on("service/classes/todayMission", (req, store) -> {
            JsonObject data = new JsonObject();
            data.add("microLive", today(req, store, classLives(store), false));
            data.add("homeworkTask", today(req, store, store.all("hwtask"), true));
            data.add("microSpeach", today(req, store, HomeRoutes.withCommits(store, store.all("mltask")), false));
            data.add("questionAnswering", today(req, store, store.all("qaquestion"), false));
            return data;
        }).auth();
        // The daily check-in: once a day.
        r.on("service/profile/signin", (req, store) -> {
            if ("1".equals(Store.text(req.user().get("signinstate")))) {
                return Reply.fail("今天已签到");
            }
            req.user().addProperty("signinstate", "1");
            return null;
        }).auth();
    }

    /** A class as the app reads it, with its member counts as they are now. */
    static JsonObject classView(Store store, JsonObject cls) {
        JsonObject view = Store.copy(cls);
        List<JsonObject> members = store.findAll("classmember", "clsid", Store.text(cls.get("clsid")));
        int students = 0;
        for (JsonObject member : members) {
            students += "50".equals(Store.text(member.get("usertype"))) ? 1 : 0;
        }
        view.addProperty("memcount", members.size());
        view.addProperty("studentnum", students);
        return view;
    }

    static JsonObject memberOf(Store store, String clsid, String userid) {
        for (JsonObject member : store.findAll("classmember", "clsid", clsid)) {
            if (Store.same(member.get("userid"), userid)) {
                return member;
            }
        }
        return null;
    }

    static List<JsonObject> matching(Request req, List<JsonObject> records, String... rules) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : new ArrayList<>(records)) {
            if (Routes.matches(req, record, rules)) {
                found.add(record);
            }
        }
        return found;
    }

    /** A folder of class files: its subfolders (first page only) and a page of its files. */
    static Reply files(Request req, Store store, String filekind, String kind, String field) {
        String folderid = req.has("folderid") ? req.get("folderid") : "0";
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject record : matching(req, store.all(kind), "clsid", "keyword~title")) {
            if (Store.same(record.get("folderid"), folderid)) {
                items.add(record);
            }
        }
        JsonArray folders = new JsonArray();
        for (JsonObject folder : matching(req, store.all("classfolder"), "clsid", "keyword~foldername")) {
            if (filekind.equals(Store.text(folder.get("filekind"))) && Store.same(folder.get("parentid"), folderid)) {
                JsonObject view = Store.copy(folder);
                view.addProperty("itemnum", store.findAll(kind, "folderid", Store.text(folder.get("folderid"))).size());
                folders.add(view);
            }
        }
        JsonObject data = new JsonObject();
        data.add("folder", folders);
        return Routes.page(req, items, data, field, 10);
    }

    /**
     * The records of the request's class, or of all the signed-in user's classes when the request
     * sends clsid 0 (全部班级) or none; only of classes the user is in.
     */
    static List<JsonObject> ofClass(Request req, Store store, List<JsonObject> records) {
        String clsid = req.has("clsid") ? req.get("clsid") : "0";
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : new ArrayList<>(records)) {
            if (("0".equals(clsid) || Store.same(record.get("clsid"), clsid))
                    && memberOf(store, Store.text(record.get("clsid")), req.userId()) != null) {
                found.add(record);
            }
        }
        return found;
    }

    /** The records of the request's class (or of all the user's classes) that have not ended, with the server's time. */
    static JsonArray today(Request req, Store store, List<JsonObject> records, boolean own) {
        String now = Store.now();
        JsonArray found = new JsonArray();
        for (JsonObject record : ofClass(req, store, records)) {
            if ((!own || Store.same(record.get("userid"), req.userId()))
                    && (!record.has("endtime") || Store.text(record.get("endtime")).compareTo(now) >= 0)) {
                JsonObject item = Store.copy(record);
                item.addProperty("servertime", now);
                found.add(item);
            }
        }
        return found;
    }

    /** The lives that classlive records give the classes, with the class's id, name and subject and the room's group. */
    static List<JsonObject> classLives(Store store) {
        List<JsonObject> lives = new ArrayList<>();
        for (JsonObject link : store.all("classlive")) {
            JsonObject live = store.find("newlive", "liveid", Store.text(link.get("liveid")));
            JsonObject cls = store.find("class", "clsid", Store.text(link.get("clsid")));
            if (live != null) {
                JsonObject item = Store.copy(live);
                item.add("clsid", cls.get("clsid"));
                item.add("classname", cls.get("classname"));
                item.add("subjectdesc", cls.get("subjectdesc"));
                item.addProperty("groupid", "live" + Store.text(live.get("liveid")));
                lives.add(item);
            }
        }
        return lives;
    }

    /** The expression records of the request's class (and user, subject, kind) from starttime to endtime, newest first. */
    static List<JsonObject> scoreLogs(Request req, Store store) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : matching(req, store.all("scorelog"), "clsid", "userid", "subjectdesc", "ruletype")) {
            String day = Store.text(record.get("createtime")).substring(0, 10);
            if ((!req.has("starttime") || day.compareTo(req.get("starttime")) >= 0)
                    && (!req.has("endtime") || day.compareTo(req.get("endtime")) <= 0)) {
                found.add(record);
            }
        }
        Collections.sort(found, (a, b) -> Store.text(b.get("createtime")).compareTo(Store.text(a.get("createtime"))));
        return found;
    }

    static JsonArray subjects(Store store, String clsid) {
        JsonArray subjects = new JsonArray();
        for (JsonObject record : store.findAll("scorelog", "clsid", clsid)) {
            if (!subjects.contains(record.get("subjectdesc"))) {
                subjects.add(record.get("subjectdesc"));
            }
        }
        return subjects;
    }

    /** The scores summed: in all, gained, lost, and gained and lost by kind (10, 20, 30). */
    static JsonObject pie(List<JsonObject> logs) {
        JsonObject pie = new JsonObject();
        int total = 0, plus = 0, minus = 0;
        int[] plusBy = new int[4];
        int[] minusBy = new int[4];
        for (JsonObject record : logs) {
            int score = record.get("score").getAsInt();
            int kind = Math.min(3, Math.max(0, record.get("ruletype").getAsInt() / 10));
            total += score;
            if (score > 0) {
                plus += score;
                plusBy[kind] += score;
            } else {
                minus -= score;
                minusBy[kind] -= score;
            }
        }
        pie.addProperty("total", total);
        pie.addProperty("totalplus", plus);
        pie.addProperty("totalminus", minus);
        for (int kind = 1; kind <= 3; kind++) {
            pie.addProperty("plus" + kind + "0", plusBy[kind]);
            pie.addProperty("minus" + kind + "0", minusBy[kind]);
        }
        return pie;
    }

    private static void add(Map<String, JsonObject> ranks, String id, JsonElement name, JsonElement avatar, JsonObject record) {
        JsonObject info = ranks.get(id);
        if (info == null) {
            info = new JsonObject();
            info.addProperty("id", id);
            info.add("name", name);
            info.add("avatar", avatar);
            info.addProperty("score", 0);
            ranks.put(id, info);
        }
        info.addProperty("score", info.get("score").getAsInt() + record.get("score").getAsInt());
    }

    private static JsonArray ranked(Map<String, JsonObject> ranks) {
        List<JsonObject> list = new ArrayList<>(ranks.values());
        Collections.sort(list, (a, b) -> b.get("score").getAsInt() - a.get("score").getAsInt());
        JsonArray array = new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).addProperty("rank", i + 1);
            array.add(list.get(i));
        }
        return array;
    }

    /** Gives each expression record its time from "daysago" (days before today), so the data stays current. */
    private static void dateScoreLogs(Store store) {
        for (JsonObject record : store.all("scorelog")) {
            if (record.has("daysago")) {
                Calendar day = Calendar.getInstance();
                record.addProperty("createtime", day(day, -record.get("daysago").getAsInt()) + " 09:30:00");
            }
        }
    }

    private static String day(Calendar from, int days) {
        Calendar day = (Calendar) from.clone();
        day.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }
}
