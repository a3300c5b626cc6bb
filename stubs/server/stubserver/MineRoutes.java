// Part of the stand-in for the app's server (stubs/server): the mine tab: profile, points, settings, money, orders, follows, favourites, files, VIP.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineRoutes {

    static void register(Routes r, final StubServer server) {
        // Personal data: the signed-in user's record as UserDetail reads it; edits are written back.
        r.on("service/profile/getuser", (req, store) -> userDetail(req.user())).auth();
        r.on("service/profile/edituser", (req, store) -> {
            for (String field : new String[]{"username", "sex", "email", "schname", "introduce", "addr", "addrp", "addrc",
                    "addrs", "grades", "subjects"}) {
                if (req.body.has(field)) {
                    req.user().add(field, req.body.get(field));
                }
            }
            return null;
        }).auth();
        r.on("service/profile/saveavatar", (req, store) -> {
            req.user().addProperty("useravatar", req.get("path"));
            return null;
        }).auth();
        money(r, server);
        orders(r);
        follows(r);
        favourites(r);
        comments(r);
        learning(r);
        wrongQuestions(r);
        files(r, "video", "10", "videos", "myreskind", "addmyreskind", "updatemyreskind", "delmyreskind", "savemyreskind",
                "deletevideo");
        files(r, "resource", "40", "resources", "myresourcekind", "addmyresourcekind", "updatemyresourcekind",
                "delmyresourcekind", "savemyresourcekind", "deleteresource");
        editFiles(r);
        space(r);
        // Storage: what the user's own tiny classes and resources take (their "size" in bytes) of 1 GB.
        r.on("service/profile/getmystorageinfo", (req, store) -> {
            long videos = size(store.findAll("video", "userid", req.userId()));
            long resources = size(store.findAll("resource", "userid", req.userId()));
            long total = 1024L * 1024 * 1024;
            JsonObject info = new JsonObject();
            info.addProperty("videostorage", megabytes(videos));
            info.addProperty("resourcestorage", megabytes(resources));
            info.addProperty("totalusedstorage", megabytes(videos + resources));
            info.addProperty("totalstorage", megabytes(total));
            info.addProperty("videostoragepercent", videos * 100.0 / total);
            info.addProperty("resourcestoragepercent", resources * 100.0 / total);
            info.addProperty("totalusedstoragepercent", (videos + resources) * 100.0 / total);
            return info;
        }).auth();
        // VIP: the plans and the banner; an order is made unpaid, and nothing here makes a user VIP.
        r.on("service/vipuser/detail", (req, store) -> {
            JsonObject detail = new JsonObject();
            detail.add("productinfo", Store.array(store.all("vipplan")));
            detail.add("vipbanner", store.all("vipbanner").isEmpty() ? null : store.all("vipbanner").get(0));
            return detail;
        });
        r.on("service/vipuser/getorder", (req, store) -> {
            JsonObject plan = store.find("vipplan", "productno", req.get("productno"));
            if (plan == null) {
                return Reply.fail("套餐不存在");
            }
            JsonObject order = new JsonObject();
            order.addProperty("orderno", "V" + store.newId());
            order.addProperty("userid", Long.parseLong(req.userId()));
            order.add("productno", plan.get("productno"));
            order.add("totalfee", plan.get("price"));
            order.add("paytype", req.body.get("paytype"));
            order.addProperty("paystate", "0");
            order.addProperty("createtime", Store.now());
            store.add("viporder", order);
            return order;
        }).auth();
    }

    /** The account and money: trades, charging (unpaid), withdrawing to a bank card. */
    static void money(Routes r, final StubServer server) {
        // The user's trades, newest first: those kept here ("trade") and the lives' orders ("liveorder").
        r.on("service/profile/account", (req, store) -> {
            List<JsonObject> found = new ArrayList<>();
            for (String kind : new String[]{"trade", "liveorder"}) {
                for (JsonObject trade : store.all(kind)) {
                    if (Routes.matches(req, trade, "$user=userid", "tradetype", "targettype", "status=tradestatus",
                            "time~tradetime")) {
                        found.add(trade);
                    }
                }
            }
            found.sort((a, b) -> Store.text(b.get("tradetime")).compareTo(Store.text(a.get("tradetime"))));
            return with(Routes.page(req, found), "balance", balance(req.user()));
        }).auth();
        // A charge is an unpaid trade of the amount (two decimals); the pay stand-ins answer unpaid, so it stays so.
        r.on("service/profile/payment", (req, store) -> {
            JsonObject trade = trade(req, store, "10", String.format("%.2f", money(req.get("money"))), req.get("type"));
            trade.addProperty("tradememo", "账户充值");
            return order(trade);
        }).auth();
        r.on("service/profile/payagain", (req, store) -> {
            JsonObject trade = store.find("trade", "tradeno", req.get("tradeno"));
            if (trade == null) {
                trade = store.find("liveorder", "tradeno", req.get("tradeno"));
            }
            if (trade == null || !Store.same(trade.get("userid"), req.userId())) {
                return Reply.fail("订单不存在");
            }
            // Paying from the balance takes the fee from it and marks the trade paid; a live's is then the user's.
            if ("30".equals(req.get("paytype"))) {
                if (!payFromBalance(req, store, money(trade.get("totalfee")), null, null)) {
                    return Reply.fail("余额不足");
                }
                trade.addProperty("paytype", "30");
                trade.addProperty("tradestatus", "10");
                trade.addProperty("paytime", Store.now());
                if (trade.has("liveinfo")) {
                    LiveRoutes.bought(req, store, store.find("live", "liveid", Store.text(trade.getAsJsonObject("liveinfo").get("liveid"))));
                }
            }
            return order(trade);
        }).auth();
        r.on("service/profile/encashmentparams", (req, store) -> {
            JsonObject info = new JsonObject();
            info.addProperty("balance", balance(req.user()));
            info.add("phone", req.user().get("phone"));
            info.add("wechat", new JsonObject());
            info.add("alipay", new JsonObject());
            JsonObject card = store.find("bankcard", "userid", req.userId());
            info.add("bank", card == null ? new JsonObject() : card);
            return info;
        }).auth();
        r.on("service/profile/encashmentsmscode", (req, store) -> {
            AccountRoutes.makeCode(server, req.get("phone"));
            return with(Reply.ok(null), "msg", "验证码已发送");
        }).auth();
        r.on("service/profile/saveaccount", (req, store) -> {
            JsonObject card = store.find("bankcard", "userid", req.userId());
            if (card == null) {
                card = new JsonObject();
                card.addProperty("userid", Long.parseLong(req.userId()));
                store.add("bankcard", card);
            }
            for (String field : new String[]{"account", "realname", "idcard", "mobile", "bankname"}) {
                card.add(field, req.body.get(field));
            }
            return null;
        }).auth();
        // Withdrawing: the SMS code sent to the user's phone, a bank card, and enough balance.
        r.on("service/profile/encash", (req, store) -> {
            JsonObject card = store.find("bankcard", "userid", req.userId());
            if (!AccountRoutes.checkCode(server, Store.text(req.user().get("phone")), req.get("smscode"))) {
                return Reply.fail("验证码错误");
            }
            if (card == null) {
                return Reply.fail("请先添加银行卡");
            }
            double money = money(req.body.get("money"));
            double balance = money(balance(req.user()));
            if (money <= 0 || money > balance) {
                return Reply.fail("余额不足");
            }
            req.user().addProperty("balance", String.format("%.2f", balance - money));
            JsonObject trade = trade(req, store, "40", String.format("%.2f", money), "30");
            trade.addProperty("tradememo", "提现到银行卡");
            trade.add("encashaccount", card.get("account"));
            trade.add("encashrealname", card.get("realname"));
            trade.addProperty("encashtype", "30");
            return trade;
        }).auth();
    }

    /** What the user bought: tiny classes (type 10), courses (20) and lives (30), and a live's address. */
    static void orders(Routes r) {
        // The app's type filter names 20 tiny classes, 30 courses, 40 lives (0 all).
        final Map<String, String> types = new HashMap<>();
        types.put("20", "10");
        types.put("30", "20");
        types.put("40", "30");
        r.on("service/profile/purchaselist", (req, store) -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject record : store.all("purchase")) {
                String type = types.get(req.get("type"));
                if (Routes.matches(req, record, "$user=buyerid", "keyword~title", "time~purchasetime")
                        && (type == null || type.equals(Store.text(record.get("type"))))) {
                    found.add(record);
                }
            }
            return Routes.page(req, found);
        }).auth();
        // A live's address: its own once one was written for it (receivertype 2), else the user's last one.
        r.on("service/live/getreceiver", (req, store) -> {
            JsonObject own = null;
            for (JsonObject receiver : store.findAll("receiver", "userid", req.userId())) {
                if (Store.same(receiver.get("liveid"), req.get("liveid"))) {
                    own = receiver;
                }
            }
            JsonObject last = store.find("livereceiver", "userid", req.userId());
            JsonObject answer = new JsonObject();
            answer.addProperty("receivertype", own != null ? "2" : "1");
            answer.add("receiver", own != null ? own : LiveRoutes.emptyReceiver());
            answer.add("lastselect", last != null ? last : LiveRoutes.emptyReceiver());
            return answer;
        }).auth();
        r.on("service/live/editreceiver", (req, store) -> {
            JsonObject receiver = receiver(req, store);
            for (Map.Entry<String, JsonElement> field : req.body.getAsJsonObject("receiver").entrySet()) {
                receiver.add(field.getKey(), field.getValue());
            }
            return null;
        }).auth();
    }

    /**
     * Favourites, kept as the favourite buttons keep them: "videofav" (resid), "resfav" (resid),
     * "coursefav" (courseid), "livefav" (liveid), "mlfav" (msid), "qafavourite" (answerid), each
     * with the user's id; the lists join them to the items.
     */
    static void favourites(Routes r) {
        r.on("service/profile/favorite", (req, store) -> "40".equals(req.get("restype"))
                ? Routes.page(req, marked(req, store, "resfav", "resource", "resid"))
                : Routes.page(req, marked(req, store, "videofav", "video", "resid"))).auth();
        r.on("service/profile/favouritelist", (req, store) -> {
            switch (req.get("type")) {
                case "10":
                    return Routes.page(req, marked(req, store, "coursefav", "course", "courseid"));
                case "20": {
                    // lives, with their sign-ups counted as their detail counts them
                    List<JsonObject> found = new ArrayList<>();
                    for (JsonObject live : marked(req, store, "livefav", "live", "liveid")) {
                        found.add(LiveRoutes.forUser(req, store, live));
                    }
                    return Routes.page(req, found);
                }
                case "30": {
                    // 说说: micro-lesson submissions, with their task's class and their comment count
                    List<JsonObject> found = marked(req, store, "mlfav", "mlsubmit", "msid");
                    for (JsonObject submit : found) {
                        inClass(store, submit, store.find("mltask", "taskid", Store.text(submit.get("taskid"))));
                        submit.addProperty("commentnum", String.valueOf(store.findAll("mlcomment", "msid",
                                Store.text(submit.get("msid"))).size()));
                    }
                    return Routes.page(req, found);
                }
                case "40": {
                    // 答疑: answers, with their question's class
                    List<JsonObject> found = marked(req, store, "qafavourite", "qaanswer", "answerid");
                    for (JsonObject answer : found) {
                        inClass(store, answer, store.find("qaquestion", "questionid", Store.text(answer.get("questionid"))));
                    }
                    return Routes.page(req, found);
                }
                default:
                    return Routes.page(req, new ArrayList<JsonObject>());
            }
        }).auth();
        r.on("service/resources/favourite", (req, store) -> mark(req, store, "resfav", "resid"));
    }

    /** Gives a favourite the subject and class of what holds it (a task, a question) and the class's grade. */
    private static void inClass(Store store, JsonObject item, JsonObject holder) {
        JsonObject cls = store.find("class", "clsid", Store.text(holder.get("clsid")));
        item.add("clsid", holder.get("clsid"));
        item.add("subjectdesc", holder.get("subjectdesc"));
        item.add("gradedesc", cls == null ? null : cls.get("gradedesc"));
    }

    /**
     * The user's own tiny classes ("video") or resources ("resource") in folders: a "sort" record
     * (tagid, tagtext, parentid, restype 10 or 40, userid) is a folder; an item's reskindid is its
     * folder (0 at the top).
     */
    static void files(Routes r, final String kind, final String restype, String list, String tree, String add, String edit,
            String delete, String move, String deleteItems) {
        r.on("service/profile/" + list, (req, store) -> {
            int folder = req.getInt("reskindid", 0);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject item : store.findAll(kind, "userid", req.userId())) {
                if (req.getInt("reskindid", 0) == intOf(item.get("reskindid")) && Routes.matches(req, item, "keyword~title")) {
                    found.add(item);
                }
            }
            JsonObject level = new JsonObject();
            level.add("kind", req.getInt("start", 0) == 0 ? Store.array(folders(store, req.userId(), restype, kind, folder)) : new JsonArray());
            return Routes.page(req, found, level, list, 10);
        }).auth();
        r.on("service/profile/" + tree, (req, store) -> {
            List<JsonObject> top = folders(store, req.userId(), restype, kind, 0);
            for (JsonObject sort : top) {
                sort.add("children", Store.array(folders(store, req.userId(), restype, kind, intOf(sort.get("tagid")))));
            }
            return Store.array(top);
        }).auth();
        r.on("service/profile/" + add, (req, store) -> {
            if (req.get("tagtext").isEmpty()) {
                return Reply.fail("分类名称不能为空");
            }
            JsonObject sort = new JsonObject();
            sort.addProperty("tagid", store.newId());
            sort.addProperty("tagtext", req.get("tagtext"));
            sort.addProperty("parentid", req.getInt("parentid", 0));
            sort.addProperty("restype", restype);
            sort.addProperty("userid", Long.parseLong(req.userId()));
            store.add("sort", sort);
            return with(Reply.ok(null), "msg", "创建成功");
        }).auth();
        r.on("service/profile/" + edit, (req, store) -> {
            JsonObject sort = store.find("sort", "tagid", req.get("tagid"));
            if (sort == null || !Store.same(sort.get("userid"), req.userId())) {
                return Reply.fail("分类不存在");
            }
            sort.addProperty("tagtext", req.get("tagtext"));
            return with(Reply.ok(null), "msg", "修改成功");
        }).auth();
        r.on("service/profile/" + delete, (req, store) -> {
            for (JsonElement id : req.body.getAsJsonArray("tagid")) {
                JsonObject sort = store.find("sort", "tagid", Store.text(id));
                if (sort != null && Store.same(sort.get("userid"), req.userId())) {
                    store.remove("sort", sort);
                    for (JsonObject item : store.findAll(kind, "reskindid", Store.text(id))) {
                        item.addProperty("reskindid", 0);
                    }
                }
            }
            return with(Reply.ok(null), "msg", "删除成功");
        }).auth();
        // type 1 puts the items into the folder, type 2 takes them out of it
        r.on("service/profile/" + move, (req, store) -> {
            for (JsonElement id : req.body.getAsJsonArray("resid")) {
                JsonObject item = store.find(kind, "resid", Store.text(id));
                if (item != null && Store.same(item.get("userid"), req.userId())) {
                    item.addProperty("reskindid", "2".equals(req.get("type")) ? 0 : req.getInt("tagid", 0));
                }
            }
            return with(Reply.ok(null), "msg", "2".equals(req.get("type")) ? "已移出" : "已加入分类");
        }).auth();
        r.on("service/profile/" + deleteItems, (req, store) -> {
            for (JsonElement id : req.body.getAsJsonArray("resid")) {
                JsonObject item = store.find(kind, "resid", Store.text(id));
                if (item != null && Store.same(item.get("userid"), req.userId())) {
                    store.remove(kind, item);
                }
            }
            return with(Reply.ok(null), "msg", "删除成功");
        }).auth();
    }

    /** The user's folders of the type directly under the parent, with their counts. */
    private static List<JsonObject> folders(Store store, String userid, String restype, String kind, int parent) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject sort : store.findAll("sort", "userid", userid)) {
            if (restype.equals(Store.text(sort.get("restype"))) && intOf(sort.get("parentid")) == parent) {
                JsonObject copy = Store.copy(sort);
                copy.addProperty("kindnum", store.findAll("sort", "parentid", Store.text(sort.get("tagid"))).size());
                copy.addProperty("tagnum", store.findAll(kind, "reskindid", Store.text(sort.get("tagid"))).size());
                found.add(copy);
            }
        }
        return found;
    }

    private static long size(List<JsonObject> files) {
        long size = 0;
        for (JsonObject file : files) {
            size += (long) money(file.get("size"));
        }
        return size;
    }

    private static String megabytes(long bytes) {
        return String.format("%.1fMB", bytes / 1024.0 / 1024.0);
    }

    private static int intOf(JsonElement value) {
        try {
            return (int) Double.parseDouble(Store.text(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Editing one of the user's tiny classes or resources. */
    static void editFiles(Routes r) {
        r.on("service/profile/editvideodetail", (req, store) -> {
            JsonObject video = store.find("video", "resid", req.get("resid"));
            if (video == null || !Store.same(video.get("userid"), req.userId())) {
                return Reply.fail("微课不存在");
            }
            JsonObject detail = new JsonObject();
            JsonObject info = new JsonObject();
            for (String field : new String[]{"title", "resdesc", "subjectdesc", "gradedesc", "bookletdesc", "description"}) {
                info.addProperty(field, Store.text(video.get(field)));
            }
            info.addProperty("imgjson", "");
            detail.add("resinfo", info);
            JsonObject subject = new JsonObject();
            // the subjects of the tiny classes kept here
            JsonArray basic = new JsonArray();
            for (JsonObject each : store.all("video")) {
                if (!basic.contains(each.get("subjectdesc"))) {
                    basic.add(each.get("subjectdesc"));
                }
            }
            subject.add("basic", basic);
            subject.add("custom", new JsonArray());
            detail.add("subject", subject);
            return detail;
        }).auth();
        r.on("service/profile/editvideo", (req, store) -> edit(req, store, "video")).auth();
        r.list("service/profile/videostatistic", "videostatistic", "resid").auth();
        r.on("service/profile/editresource", (req, store) -> edit(req, store, "resource")).auth();
    }

    private static Object edit(Request req, Store store, String kind) {
        JsonObject item = store.find(kind, "resid", req.get("resid"));
        if (item == null || !Store.same(item.get("userid"), req.userId())) {
            return Reply.fail("文件不存在");
        }
        for (String field : new String[]{"title", "resdesc", "gradedesc", "subjectdesc", "bookletdesc", "description", "permittype"}) {
            if (req.body.has(field)) {
                item.add(field, req.body.get(field));
            }
        }
        return with(Reply.ok(null), "msg", "保存成功");
    }

    /** The user's wrong questions ("wrongquestion" records), by subject; redoing one counts right or wrong. */
    static void wrongQuestions(Routes r) {
        r.on("service/profile/wronglist", (req, store) -> {
            Map<String, Integer> subjects = new java.util.LinkedHashMap<>();
            for (JsonObject wrong : store.findAll("wrongquestion", "userid", req.userId())) {
                String subject = Store.text(wrong.get("subjectdesc"));
                subjects.put(subject, subjects.containsKey(subject) ? subjects.get(subject) + 1 : 1);
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Integer> subject : subjects.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("subjectdesc", subject.getKey());
                item.addProperty("subjectsum", subject.getValue());
                list.add(item);
            }
            return list;
        }).auth();
        r.list("service/profile/wrongquest", "wrongquestion", "$user=userid", "subjectdesc").auth();
        r.on("service/profile/deletewrongquestion", (req, store) -> {
            for (JsonElement id : req.body.getAsJsonArray("wrongid")) {
                JsonObject wrong = store.find("wrongquestion", "wrongid", Store.text(id));
                if (wrong != null && Store.same(wrong.get("userid"), req.userId())) {
                    store.remove("wrongquestion", wrong);
                }
            }
            return null;
        }).auth();
        r.on("service/profile/submitwrongquestion", (req, store) -> {
            for (JsonElement element : req.body.getAsJsonArray("data")) {
                JsonObject result = element.getAsJsonObject();
                JsonObject wrong = store.find("wrongquestion", "wrongid", Store.text(result.get("wrongid")));
                if (wrong != null && Store.same(wrong.get("userid"), req.userId())) {
                    String field = "1".equals(Store.text(result.get("result"))) ? "correctnum" : "wrongnum";
                    wrong.addProperty(field, Integer.toString(Integer.parseInt(Store.text(wrong.get(field))) + 1));
                }
            }
            return null;
        }).auth();
    }

    /** What the user played (the players' "playlog" records: a video once, with its newest play), newest first, and the user's lives by day. */
    static void learning(Routes r) {
        r.on("service/profile/videohistory", (req, store) -> {
            Map<String, JsonObject> videos = new HashMap<>();
            for (JsonObject play : store.findAll("playlog", "userid", req.userId())) {
                JsonObject video = store.find("video", "resid", Store.text(play.get("resid")));
                JsonObject item = videos.get(Store.text(play.get("resid")));
                if (video != null && (item == null || Store.text(play.get("createtime")).compareTo(Store.text(item.get("laststarttime"))) > 0)) {
                    item = Store.copy(video);
                    item.add("laststarttime", play.get("createtime"));
                    videos.put(Store.text(play.get("resid")), item);
                }
            }
            List<JsonObject> found = new ArrayList<>(videos.values());
            found.sort((a, b) -> Store.text(b.get("laststarttime")).compareTo(Store.text(a.get("laststarttime"))));
            return Routes.page(req, found);
        }).auth();
        // The chapters, in the month asked for (yyyy-MM), of the lives the user signed up for (a
        // paid order signs the buyer up) or bought.
        r.on("service/live/calendar", (req, store) -> {
            List<String> lives = new ArrayList<>();
            for (JsonObject record : store.findAll("liveregist", "userid", req.userId())) {
                lives.add(Store.text(record.get("liveid")));
            }
            for (JsonObject bought : store.findAll("purchase", "buyerid", req.userId())) {
                lives.add(Store.text(bought.get("liveid")));
            }
            JsonArray days = new JsonArray();
            for (JsonObject live : store.all("live")) {
                if (!lives.contains(Store.text(live.get("liveid"))) || !live.has("chapters")) {
                    continue;
                }
                for (JsonElement element : live.getAsJsonArray("chapters")) {
                    JsonObject chapter = element.getAsJsonObject();
                    if (Store.text(chapter.get("starttime")).startsWith(req.get("starttime"))) {
                        JsonObject day = new JsonObject();
                        day.add("liveid", live.get("liveid"));
                        day.add("livetitle", live.get("title"));
                        day.add("lcid", chapter.get("lcid"));
                        day.add("chaptertitle", chapter.get("title"));
                        day.add("starttime", chapter.get("starttime"));
                        day.add("endtime", chapter.get("endtime"));
                        days.add(day);
                    }
                }
            }
            return days;
        }).auth();
    }

    /**
     * The user's comments ("videocomment" and "coursecomment" records, as the comment screens keep
     * them) with what they comment on; and the comments that others wrote on the user's videos.
     */
    static void comments(Routes r) {
        r.on("service/profile/mycomment", (req, store) -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject comment : store.findAll("videocomment", "userid", req.userId())) {
                found.add(commented(store, comment, "10", "video", "resid", "videoinfo"));
            }
            for (JsonObject comment : store.findAll("coursecomment", "userid", req.userId())) {
                found.add(commented(store, comment, "20", "course", "courseid", "courseinfo"));
            }
            return fromOne(req, found);
        }).auth();
        r.on("service/profile/studentcomment", (req, store) -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject video : store.findAll("video", "userid", req.userId())) {
                for (JsonObject comment : store.findAll("videocomment", "resid", Store.text(video.get("resid")))) {
                    found.add(commented(store, comment, "10", "video", "resid", "videoinfo"));
                }
            }
            return fromOne(req, found);
        }).auth();
    }

    /**
     * A user's space, the tabs beside its tiny classes: the user's courses (and lives), the
     * comments others wrote on the user's tiny classes, courses and lives with their average
     * score, and the user's classes with the introduction and the space's visitors ("spacevisit":
     * visitorid came to userid's space; a signed-in visitor's visit is kept for the next read).
     */
    static void space(Routes r) {
        r.on("service/ucenter/courses", (req, store) -> {
            JsonArray lives = new JsonArray();
            for (JsonObject live : req.getInt("start", 0) == 0 ? store.findAll("live", "userid", req.get("userid")) : new ArrayList<JsonObject>()) {
                lives.add(LiveRoutes.forUser(req, store, live));
            }
            JsonObject space = new JsonObject();
            space.add("lives", lives);
            return Routes.page(req, store.findAll("course", "userid", req.get("userid")), space, "courses", 10);
        });
        r.on("service/ucenter/comment", (req, store) -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject video : store.findAll("video", "userid", req.get("userid"))) {
                received(store, found, video, "videocomment", "resid", "10");
            }
            for (JsonObject course : store.findAll("course", "userid", req.get("userid"))) {
                received(store, found, course, "coursecomment", "courseid", "20");
            }
            for (JsonObject live : store.findAll("live", "userid", req.get("userid"))) {
                received(store, found, live, "livecomment", "liveid", "30");
            }
            found.sort((a, b) -> Store.text(b.get("createtime")).compareTo(Store.text(a.get("createtime"))));
            // The average and each star's share, of the comments that gave stars (1 to 5).
            int[] stars = new int[6];
            int rated = 0;
            float sum = 0;
            for (JsonObject comment : found) {
                float score = (float) money(comment.get("score"));
                if (score >= 1) {
                    stars[Math.min(5, Math.round(score))]++;
                    rated++;
                    sum += score;
                }
            }
            JsonObject answer = new JsonObject();
            if (rated > 0) {
                JsonObject score = new JsonObject();
                score.addProperty("averagescore", Math.round(sum * 10 / rated) / 10f);
                for (int i = 1; i <= 5; i++) {
                    score.addProperty("star" + i + "percent", Math.round(stars[i] * 1000f / rated) / 10f);
                }
                answer.add("score", score);
            }
            return Routes.page(req, found, answer, "commentlist", 10);
        });
        r.on("service/ucenter/getuserspace", (req, store) -> {
            JsonObject user = store.find("user", "userid", req.get("userid"));
            if (user == null) {
                return Reply.fail("用户不存在");
            }
            JsonArray classes = new JsonArray();
            for (JsonObject member : store.findAll("classmember", "userid", req.get("userid"))) {
                JsonObject cls = store.find("class", "clsid", Store.text(member.get("clsid")));
                if (cls != null) {
                    classes.add(ClassRoutes.classView(store, cls));
                }
            }
            JsonArray visitors = new JsonArray();
            JsonObject mine = null;
            List<JsonObject> visits = store.findAll("spacevisit", "userid", req.get("userid"));
            for (int i = visits.size() - 1; i >= 0; i--) {
                JsonObject visitor = store.find("user", "userid", Store.text(visits.get(i).get("visitorid")));
                if (visitor != null) {
                    JsonObject info = new JsonObject();
                    info.add("userid", visitor.get("userid"));
                    info.addProperty("username", Store.text(visitor.get("username")));
                    info.addProperty("useravatar", Store.text(visitor.get("useravatar")));
                    visitors.add(info);
                }
                if (Store.same(visits.get(i).get("visitorid"), req.userId())) {
                    mine = visits.get(i);
                }
            }
            if (req.userId() != null && !Store.same(user.get("userid"), req.userId())) {
                if (mine != null) {
                    store.remove("spacevisit", mine);
                }
                JsonObject visit = new JsonObject();
                visit.add("userid", user.get("userid"));
                visit.addProperty("visitorid", Long.parseLong(req.userId()));
                visit.addProperty("visittime", Store.now());
                store.add("spacevisit", visit);
            }
            JsonObject space = new JsonObject();
            space.addProperty("introduce", Store.text(user.get("introduce")));
            space.add("classdata", classes);
            space.add("visitor", visitors);
            return space;
        });
    }

    /** Adds the comments on the item as the space's 得分 tab reads them: what they are on, and its type. */
    private static void received(Store store, List<JsonObject> found, JsonObject item, String kind, String field, String type) {
        for (JsonObject comment : store.findAll(kind, field, Store.text(item.get(field)))) {
            JsonObject copy = Store.copy(comment);
            copy.addProperty("commenttype", type);
            copy.add("resid", item.get(field));
            copy.addProperty("restitle", Store.text(item.get("title")));
            found.add(copy);
        }
    }

    /** A page of 10 from the request's "start", which these lists count from 1. */
    private static Reply fromOne(Request req, List<JsonObject> found) {
        int from = Math.min(found.size(), Math.max(0, req.getInt("start", 1) - 1));
        int to = Math.min(found.size(), from + 10);
        return Reply.page(Store.array(found.subList(from, to)), found.size(), (found.size() + 9) / 10, to >= found.size());
    }

    private static JsonObject commented(Store store, JsonObject comment, String type, String kind, String field, String as) {
        JsonObject item = new JsonObject();
        JsonObject info = Store.copy(comment);
        info.addProperty("commenttype", type);
        item.add("commentinfo", info);
        JsonObject target = store.find(kind, field, Store.text(comment.get(field)));
        JsonObject copy = target == null ? new JsonObject() : Store.copy(target);
        copy.addProperty("deleteflag", target == null ? "1" : "0");
        item.add(as, copy);
        return item;
    }

    /** The items of the kind that the signed-in user marked, newest mark first, with deleteflag "0". */
    private static List<JsonObject> marked(Request req, Store store, String marks, String kind, String field) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject mark : store.findAll(marks, "userid", req.userId())) {
            JsonObject item = store.find(kind, field, Store.text(mark.get(field)));
            if (item != null) {
                JsonObject copy = Store.copy(item);
                copy.addProperty("deleteflag", "0");
                found.add(0, copy);
            }
        }
        return found;
    }

    /** Adds (optype 1) or removes (optype 2) the signed-in user's mark on the item. */
    private static Object mark(Request req, Store store, String kind, String field) {
        return req.user() == null ? Reply.fail("请先登录") : HomeRoutes.favourite(req, store, kind, field);
    }

    /** Follows ("concern" records: userid follows touserid, as the follow button keeps them) and fans. */
    static void follows(Routes r) {
        r.on("service/profile/getconcern", (req, store) -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject concern : store.findAll("concern", "userid", req.userId())) {
                found.add(person(store, concern.get("touserid"), concern));
            }
            return Routes.page(req, found);
        }).auth();
        r.on("service/profile/myfans", (req, store) -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject concern : store.findAll("concern", "touserid", req.userId())) {
                JsonObject fan = person(store, concern.get("userid"), concern);
                fan.addProperty("concernstate", HomeRoutes.following(req, store, concern.get("userid")) ? "1" : "0");
                found.add(fan);
            }
            return Routes.page(req, found);
        }).auth();
        // A user as SimpleUserInfo reads it: usertype 50 a student, 60 a teacher.
        r.on("service/ucenter/getuserinfo", (req, store) -> {
            JsonObject user = store.find("user", "userid", req.get("userid"));
            if (user == null) {
                return Reply.fail("用户不存在");
            }
            JsonObject info = new JsonObject();
            for (String field : new String[]{"userid", "username", "useravatar", "addr", "schname", "usertype"}) {
                info.add(field, user.has(field) ? user.get(field) : new JsonPrimitive(""));
            }
            info.addProperty("videosnum", store.findAll("video", "userid", req.get("userid")).size());
            info.addProperty("concernstate", HomeRoutes.following(req, store, user.get("userid")) ? "1" : "0");
            info.addProperty("ucenterurl", Store.text(user.get("ucenterurl")));
            info.addProperty("qrcode", Store.text(user.get("qrcode")));
            return info;
        });
        // A user's QR code (the user's qrcode): a QR code of the user's ucenterurl.
        r.on("ucenter/qrcode/*", (req, store) -> {
            JsonObject user = store.find("user", "userid", req.key());
            return user == null ? Reply.notFound() : Reply.qrCode(Store.text(user.get("ucenterurl")));
        });
    }

    /** A user as the follow and fan lists read them. */
    private static JsonObject person(Store store, JsonElement userid, JsonObject concern) {
        JsonObject user = store.find("user", "userid", Store.text(userid));
        JsonObject person = new JsonObject();
        person.add("userid", userid);
        person.addProperty("username", user == null ? "" : Store.text(user.get("username")));
        person.addProperty("thumbsmall", user == null ? "" : Store.text(user.get("useravatar")));
        person.addProperty("schname", user == null ? "" : Store.text(user.get("schname")));
        person.addProperty("address", user == null ? "" : Store.text(user.get("addr")));
        person.addProperty("createtime", Store.text(concern.get("createtime")));
        return person;
    }

    /**
     * The user's address for a live, made empty when there is none yet; without a live, the user's
     * last address, which buying a live starts from (the live area's "livereceiver").
     */
    private static JsonObject receiver(Request req, Store store) {
        String kind = req.has("liveid") ? "receiver" : "livereceiver";
        for (JsonObject receiver : store.findAll(kind, "userid", req.userId())) {
            if (!req.has("liveid") || Store.same(receiver.get("liveid"), req.get("liveid"))) {
                return receiver;
            }
        }
        JsonObject receiver = new JsonObject();
        receiver.addProperty("userid", Long.parseLong(req.userId()));
        receiver.addProperty("liveid", req.getInt("liveid", 0));
        store.add(kind, receiver);
        return receiver;
    }

    /** A new trade of the signed-in user, waiting (status 01). */
    private static JsonObject trade(Request req, Store store, String type, String fee, String paytype) {
        JsonObject trade = new JsonObject();
        trade.addProperty("tradeno", "T" + store.newId());
        trade.addProperty("userid", Long.parseLong(req.userId()));
        trade.addProperty("tradetype", type);
        trade.addProperty("targettype", "");
        trade.addProperty("targettitle", "");
        trade.addProperty("sectype", "");
        trade.addProperty("paytype", paytype);
        trade.addProperty("totalfee", fee);
        trade.addProperty("tradestatus", "01");
        trade.addProperty("tradetime", Store.now());
        store.add("trade", trade);
        return trade;
    }

    /** The pay order of a trade, as the pay stand-ins take it. */
    private static JsonObject order(JsonObject trade) {
        JsonObject order = new JsonObject();
        order.add("orderno", trade.get("tradeno"));
        order.add("totalfee", trade.get("totalfee"));
        return order;
    }

    /**
     * Pays the fee from the signed-in user's balance; a paid trade of the target type (10 a reward,
     * 20 a tiny class, 30 a course) keeps it unless the type is null (a live's order is its trade).
     * False, and nothing paid, when the balance is short.
     */
    static boolean payFromBalance(Request req, Store store, double fee, String targettype, JsonElement title) {
        double balance = money(balance(req.user()));
        if (fee > balance) {
            return false;
        }
        req.user().addProperty("balance", String.format("%.2f", balance - fee));
        if (targettype != null) {
            JsonObject trade = trade(req, store, "20", String.format("%.2f", fee), "30");
            trade.addProperty("targettype", targettype);
            trade.add("targettitle", title);
            trade.addProperty("tradestatus", "10");
            trade.addProperty("paytime", Store.now());
        }
        return true;
    }

    static String balance(JsonObject user) {
        return user.has("balance") ? Store.text(user.get("balance")) : "0.00";
    }

    private static double money(Object value) {
        try {
            return Double.parseDouble(value instanceof JsonElement ? Store.text((JsonElement) value) : String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The reply with one more top-level field beside code, msg and data. */
    static Reply with(Reply reply, String field, String value) {
        JsonObject json = new JsonParser().parse(new String(reply.bytes, StandardCharsets.UTF_8)).getAsJsonObject();
        json.addProperty(field, value);
        return Reply.body(json);
    }

    static JsonObject userDetail(JsonObject user) {
        JsonObject detail = new JsonObject();
        for (String field : new String[]{"username", "sex", "email", "schname", "introduce", "addr", "addrp", "addrc", "addrs"}) {
            detail.addProperty(field, Store.text(user.get(field)));
        }
        detail.add("mobile", user.get("phone"));
        if (user.has("grades")) {
            detail.add("grades", user.get("grades"));
        } else {
            JsonArray grades = new JsonArray();
            grades.add(Store.text(user.get("gradedesc")));
            detail.add("grades", grades);
        }
        detail.add("subjects", user.has("subjects") ? user.get("subjects") : new JsonArray());
        return detail;
    }
}
