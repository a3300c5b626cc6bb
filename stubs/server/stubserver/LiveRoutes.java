// Part of the stand-in for the app's server (stubs/server): the live tab: lives, chapters, replays, comments, marks, live orders.
// Times in data/live.json may be written relative to the server's start, as "{now+2d+1h}" or "{now-10m}",
// so that a live is on, soon or over whenever the server runs.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LiveRoutes {

    private static final int PAGE = 10;

    static void register(Routes r, final StubServer server) {
        for (String kind : new String[]{"live", "newlive", "livecomment", "livereview", "liveorder"}) {
            for (JsonObject record : server.store().all(kind)) {
                resolveTimes(record);
            }
        }
        for (JsonObject order : server.store().all("liveorder")) {
            order.add("liveinfo", liveInfo(server.store().find("live", "liveid", Store.text(order.get("liveid")))));
        }

        // The live tab's list: lives of the grade, type and subject asked for, whose title holds the
        // keyword, from the offset "start"; the filters the tab offers (the grades and subjects of
        // the lives) come along.
        r.on("service/index/famouslist", (req, store) -> {
            List<JsonObject> found = new ArrayList<>();
            LinkedHashSet<String> grades = new LinkedHashSet<>();
            LinkedHashSet<String> subjects = new LinkedHashSet<>();
            for (JsonObject live : store.all("live")) {
                for (JsonElement grade : live.getAsJsonArray("gradedesc")) {
                    grades.add(Store.text(grade));
                }
                subjects.add(Store.text(live.get("subjectdesc")));
                if (Routes.matches(req, live, "keyword~title", "livetype", "subjectdesc")
                        && (!req.has("gradedesc") || contains(live.getAsJsonArray("gradedesc"), req.get("gradedesc")))) {
                    found.add(forUser(req, store, live));
                }
            }
            JsonObject home = new JsonObject();
            home.add("banner", Store.array(store.all("livebanner")));
            home.add("gradedesc", Reply.json(grades));
            home.add("subjectdesc", Reply.json(subjects));
            home.addProperty("servertime", Store.now());
            return Routes.page(req, found, home, "list", PAGE);
        });

        // A live's detail as the signed-in user sees it: permit "1" once registered or bought (or
        // for its teacher), favstate from the user's favourites, concernstate from the user's follows.
        r.on("service/live/detail", (req, store) -> {
            JsonObject live = store.find("live", "liveid", req.get("liveid"));
            if (live == null) {
                return Reply.fail("直播不存在");
            }
            JsonObject detail = forUser(req, store, live);
            boolean own = Store.same(live.get("userid"), req.userId());
            detail.addProperty("permit", own || registered(req, store, live) ? "1" : "0");
            detail.addProperty("registnum", Store.text(detail.get("registnum")));
            detail.addProperty("favstate", req.userId() != null && favourite(req, store) != null ? "1" : "0");
            detail.addProperty("concernstate", HomeRoutes.following(req, store, live.get("userid")) ? "1" : "0");
            detail.addProperty("servertime", Store.now());
            return detail;
        });
        // Joining a free live; a live with a price is bought instead.
        r.on("service/live/regist", (req, store) -> {
            JsonObject live = store.find("live", "liveid", req.get("liveid"));
            if (live == null) {
                return Reply.fail("直播不存在");
            }
            if (live.get("price").getAsFloat() > 0) {
                return Reply.fail("请先购买");
            }
            if (!registered(req, store, live)) {
                JsonObject regist = new JsonObject();
                regist.add("liveid", live.get("liveid"));
                regist.addProperty("userid", Long.parseLong(req.userId()));
                store.add("liveregist", regist);
            }
            return null;
        }).auth();
        // optype "1" adds the live to the user's favourites, "2" takes it out.
        r.on("service/live/favourite", (req, store) -> {
            JsonObject fav = favourite(req, store);
            if ("1".equals(req.get("optype")) && fav == null) {
                fav = new JsonObject();
                fav.addProperty("liveid", req.getInt("liveid", 0));
                fav.addProperty("userid", Long.parseLong(req.userId()));
                store.add("livefav", fav);
            } else if ("2".equals(req.get("optype")) && fav != null) {
                store.remove("livefav", fav);
            }
            return null;
        }).auth();
        registerRoom(r, server);
        registerComments(r);
        registerOrders(r, server);
        registerReplays(r);
        // A live's QR code (its qrcode and shareqrcode): the QR code of its share link.
        r.on("live/qrcode/*", (req, store) -> shareCode(store.find("live", "liveid", req.key())));
        r.on("share/live/*", (req, store) -> sharePage(store.find("live", "liveid", req.key())));
    }

    static Reply shareCode(JsonObject record) throws Exception {
        return record == null ? Reply.notFound() : Reply.qrCode(Store.text(record.get("shareqrcodeurl")));
    }

    /** A share link's page (a record's shareqrcodeurl, qrcodeurl or shareurl): its title (or description) and author. */
    static Reply sharePage(JsonObject record) {
        if (record == null) {
            return Reply.notFound();
        }
        String title = Store.text(record.get(record.has("title") ? "title" : "description"));
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + Store.text(record.get("username")) + "</p></body></html>";
        return Reply.file("text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static void registerComments(Routes r) {
        // A live's comments from the offset "start", newest first; a registered user who hasn't
        // commented yet may write one.
        r.on("service/live/commentlist", (req, store) -> {
            List<JsonObject> found = new ArrayList<>(store.findAll("livecomment", "liveid", req.get("liveid")));
            Collections.reverse(found);
            float sum = 0;
            boolean commented = false;
            for (JsonObject comment : found) {
                sum += comment.get("score").getAsFloat();
                commented |= Store.same(comment.get("userid"), req.userId());
            }
            JsonObject live = store.find("live", "liveid", req.get("liveid"));
            boolean may = live != null && registered(req, store, live) && !commented;
            JsonObject data = new JsonObject();
            data.addProperty("allowcomment", may ? "1" : "0");
            data.addProperty("allowcommentmsg", req.userId() == null ? "请先登录" : commented ? "你已经评价过了" : "报名后才能评价");
            data.addProperty("averagescore", found.isEmpty() ? 0 : Math.round(sum * 10 / found.size()) / 10f);
            return Routes.page(req, found, data, "commentlist", PAGE);
        });
        r.on("service/live/submitcomment", (req, store) -> {
            JsonObject live = store.find("live", "liveid", req.get("liveid"));
            if (live == null || !registered(req, store, live)) {
                return Reply.fail("报名后才能评价");
            }
            for (JsonObject old : store.findAll("livecomment", "liveid", req.get("liveid"))) {
                if (Store.same(old.get("userid"), req.userId())) {
                    return Reply.fail("你已经评价过了");
                }
            }
            JsonObject user = req.user();
            JsonObject comment = new JsonObject();
            comment.addProperty("liveid", req.getInt("liveid", 0));
            comment.addProperty("userid", Store.text(user.get("userid")));
            boolean anonymous = "1".equals(req.get("isanonymous"));
            comment.addProperty("username", anonymous ? "匿名用户" : Store.text(user.get("username")));
            comment.addProperty("useravatar", anonymous ? "" : Store.text(user.get("useravatar")));
            comment.addProperty("content", req.get("content"));
            comment.addProperty("score", Float.parseFloat(req.has("score") ? req.get("score") : "0"));
            comment.addProperty("commenttype", "10");
            comment.addProperty("createtime", Store.now());
            store.add("livecomment", comment);
            return null;
        }).auth();
    }

    static void registerOrders(Routes r, final StubServer server) {
        // What buying a live needs: its price and the user's last delivery address (empty fields
        // when there is none).
        r.on("service/live/buydetail", (req, store) -> {
            JsonObject live = store.find("live", "liveid", req.get("liveid"));
            if (live == null) {
                return Reply.fail("直播不存在");
            }
            JsonObject receiver = store.find("livereceiver", "userid", req.userId());
            JsonObject detail = new JsonObject();
            detail.addProperty("price", Store.text(live.get("price")));
            detail.add("receiver", receiver != null ? receiver : emptyReceiver());
            return detail;
        }).auth();
        // Buying makes an order: paid from the balance (the buyer is then registered and has bought
        // it), refused when the balance is short; the other ways get an order that the pay stand-ins
        // leave unpaid.
        r.on("service/live/buy", (req, store) -> {
            JsonObject live = store.find("live", "liveid", req.get("liveid"));
            if (live == null) {
                return Reply.fail("直播不存在");
            }
            boolean fromBalance = "30".equals(req.get("paytype"));
            if (fromBalance && !MineRoutes.payFromBalance(req, store, HomeRoutes.price(live), null, null)) {
                return Reply.fail("余额不足");
            }
            JsonObject order = newOrder(store, req, live);
            if (fromBalance) {
                order.addProperty("tradestatus", "10");
                order.addProperty("paytime", Store.now());
                bought(req, store, live);
            }
            JsonObject info = new JsonObject();
            info.add("tradeno", order.get("tradeno"));
            info.add("totalfee", order.get("totalfee"));
            info.add("subject", live.get("title"));
            return info;
        }).auth();
        // A parent pays by scanning a code; the order stays unpaid until then.
        r.on("service/live/qrcodepay", (req, store) -> {
            JsonObject live = store.find("live", "liveid", req.get("liveid"));
            if (live == null) {
                return Reply.fail("直播不存在");
            }
            JsonObject order = newOrder(store, req, live);
            JsonObject code = new JsonObject();
            code.add("tradeno", order.get("tradeno"));
            code.addProperty("aliqrcode", server.url() + "pay/ali/" + Store.text(order.get("tradeno")));
            code.addProperty("wxqrcode", server.url() + "pay/wx/" + Store.text(order.get("tradeno")));
            return code;
        }).auth();
        // The codes a parent scans to pay the trade, as the pay services' own codes name a trade.
        r.on("pay/ali/*", (req, store) -> payCode(store, req.key(), "https://qr.alipay.com/"));
        r.on("pay/wx/*", (req, store) -> payCode(store, req.key(), "weixin://wxpay/bizpayurl?pr="));
        // What a refund of a paid order gives back: the lessons not yet held.
        r.on("service/live/refunddetail", (req, store) -> {
            JsonObject order = paidOrder(req, store);
            if (order == null) {
                return Reply.fail("没有可退款的订单");
            }
            JsonObject live = store.find("live", "liveid", Store.text(order.get("liveid")));
            int chapters = live.getAsJsonArray("chapters").size();
            int finished = 0;
            for (JsonElement chapter : live.getAsJsonArray("chapters")) {
                finished += "80".equals(Store.text(chapter.getAsJsonObject().get("status"))) ? 1 : 0;
            }
            float price = order.get("totalfee").getAsFloat() / chapters;
            JsonObject info = new JsonObject();
            info.add("status", live.get("status"));
            info.addProperty("finishednum", String.valueOf(finished));
            info.addProperty("price", price);
            info.addProperty("chapternum", chapters);
            info.addProperty("remain", String.format("¥%.2f", price * (chapters - finished)));
            info.addProperty("materials", "1".equals(Store.text(live.get("needaddress"))) ? "20" : "0");
            return info;
        }).auth();
        // Asking for the refund: the order is marked, and the next look at it shows that.
        r.on("service/live/refund", (req, store) -> {
            JsonObject order = paidOrder(req, store);
            if (order == null) {
                return Reply.fail("没有可退款的订单");
            }
            order.addProperty("refundflag", "1");
            order.addProperty("tradememo", "已申请退款");
            return null;
        }).auth();
    }

    static Reply payCode(Store store, String tradeno, String service) throws Exception {
        JsonObject order = store.find("liveorder", "tradeno", tradeno);
        return order == null ? Reply.notFound() : Reply.qrCode(service + tradeno);
    }

    /** The paid live is the buyer's: registered for it, and among what the buyer bought. */
    static void bought(Request req, Store store, JsonObject live) {
        JsonObject regist = new JsonObject();
        regist.add("liveid", live.get("liveid"));
        regist.addProperty("userid", Long.parseLong(req.userId()));
        store.add("liveregist", regist);
        HomeRoutes.bought(req, store, live, "30");
    }

    static JsonObject emptyReceiver() {
        JsonObject receiver = new JsonObject();
        for (String field : new String[]{"name", "mobile", "province", "city", "region", "address"}) {
            receiver.addProperty(field, "");
        }
        return receiver;
    }

    static JsonObject newOrder(Store store, Request req, JsonObject live) {
        JsonObject order = new JsonObject();
        order.addProperty("tradeno", "T" + store.newId());
        order.addProperty("userid", Long.parseLong(req.userId()));
        order.add("liveid", live.get("liveid"));
        order.addProperty("paytype", req.get("paytype"));
        order.addProperty("totalfee", String.format("%.2f", live.get("price").getAsFloat()));
        order.addProperty("tradestatus", "01");
        order.addProperty("tradetype", "20");
        order.addProperty("targettype", "40");
        order.addProperty("tradetime", Store.now());
        order.add("targettitle", live.get("title"));
        order.addProperty("refundflag", "0");
        order.addProperty("tradememo", "购买直播");
        order.add("liveinfo", liveInfo(live));
        if (req.body.has("address")) {
            order.add("receiver", req.body.get("address"));
        }
        store.add("liveorder", order);
        return order;
    }

    /** The live as an order carries it (the app's LiveInfo): the live without its chapters. */
    static JsonObject liveInfo(JsonObject live) {
        JsonObject info = Store.copy(live);
        info.remove("chapters");
        info.remove("resource");
        info.addProperty("userid", Store.text(live.get("userid")));
        return info;
    }

    /** The signed-in user's paid order of the live or with the trade number, not yet refunded. */
    static JsonObject paidOrder(Request req, Store store) {
        for (JsonObject order : store.all("liveorder")) {
            if (Routes.matches(req, order, "liveid", "tradeno", "$user=userid")
                    && "10".equals(Store.text(order.get("tradestatus"))) && !"1".equals(Store.text(order.get("refundflag")))) {
                return order;
            }
        }
        return null;
    }

    static void registerReplays(Routes r) {
        // A chapter's replay videos and its chat record, for a user who may watch the live.
        r.on("service/live/review", (req, store) -> {
            JsonObject live = liveOfChapter(store, req.get("lcid"));
            Reply refused = refused(req, store, live, "章节不存在");
            if (refused != null) {
                return refused;
            }
            JsonObject review = store.find("livereview", "lcid", req.get("lcid"));
            JsonObject data = new JsonObject();
            data.addProperty("chatrecord", review == null ? "" : Store.text(review.get("chatrecord")));
            data.add("videoinfo", review == null ? new JsonArray() : review.get("videoinfo"));
            return data;
        }).auth();
        // The replays of a live the user has: each held chapter, how far the user watched it (the
        // recordings before the video the user stopped in and the time in it, which the replay
        // sends in ms) out of all its recordings, in seconds, and how many marks the user set in it.
        r.on("service/live/reviewlist", (req, store) -> {
            JsonObject live = store.find("live", "liveid", req.get("liveid"));
            Reply refused = refused(req, store, live, "直播不存在");
            if (refused != null) {
                return refused;
            }
            JsonArray chapters = new JsonArray();
            for (JsonElement element : live.getAsJsonArray("chapters")) {
                JsonObject chapter = element.getAsJsonObject();
                if (!"80".equals(Store.text(chapter.get("status")))) {
                    continue;
                }
                String lcid = Store.text(chapter.get("lcid"));
                JsonObject mark = new JsonObject();
                mark.addProperty("lcid", Integer.parseInt(lcid));
                mark.add("title", chapter.get("title"));
                mark.add("starttime", chapter.get("starttime"));
                mark.add("endtime", chapter.get("endtime"));
                mark.addProperty("marknum", String.valueOf(marks(req, store, lcid).size()));
                JsonObject review = store.find("livereview", "lcid", lcid);
                JsonArray videos = review == null ? new JsonArray() : review.getAsJsonArray("videoinfo");
                mark.addProperty("videonum", videos.size());
                JsonObject seen = null;
                for (JsonObject last : store.findAll("livereviewrecord", "lcid", lcid)) {
                    if (Store.same(last.get("userid"), req.userId())) {
                        seen = last;
                    }
                }
                long time = seen == null ? 0 : seen.get("time").getAsLong() / 1000;
                long duration = 0;
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                for (int i = 0; i < videos.size(); i++) {
                    JsonObject video = videos.get(i).getAsJsonObject();
                    long length = (format.parse(Store.text(video.get("endtime"))).getTime()
                            - format.parse(Store.text(video.get("starttime"))).getTime()) / 1000;
                    time += seen != null && i < seen.get("order").getAsInt() ? length : 0;
                    duration += length;
                }
                JsonObject record = new JsonObject();
                record.addProperty("time", time);
                record.addProperty("duration", duration);
                mark.add("record", record);
                chapters.add(mark);
            }
            JsonObject data = new JsonObject();
            data.add("chapters", chapters);
            return data;
        }).auth();
        r.on("service/live/getliveresource", (req, store) -> {
            JsonObject live = store.find("live", "liveid", req.get("liveid"));
            JsonObject data = new JsonObject();
            data.add("resource", live == null ? new JsonArray() : live.get("resource"));
            return data;
        }).auth();
        // The marks the user set in a chapter of a live the user has while watching it.
        r.on("service/live/getmark", (req, store) -> {
            JsonObject live = liveOfChapter(store, req.get("lcid"));
            Reply refused = refused(req, store, live, "章节不存在");
            if (refused != null) {
                return refused;
            }
            return Store.array(marks(req, store, req.get("lcid")));
        }).auth();
        r.on("service/live/deletemark", (req, store) -> {
            JsonElement ids = req.body.get("markid");
            if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
                return Reply.fail("请选择要删除的点");
            }
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject mark = store.find("livemark", "markid", Store.text(id));
                if (mark != null && Store.same(mark.get("userid"), req.userId())) {
                    store.remove("livemark", mark);
                }
            }
            return null;
        }).auth();
        r.insert("service/live/addmark", "livemark").id("markid").owner("userid");
        r.update("service/live/updatemark", "livemark", "markid", "$user=userid");
        // A live's in-class answers and how far a replay was watched, kept per user.
        r.insert("service/live/answerlog", "liveanswer").owner("userid").time("createtime");
        r.insert("service/live/reviewrecord", "livereviewrecord").owner("userid").time("createtime");
    }

    static List<JsonObject> marks(Request req, Store store, String lcid) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject mark : store.findAll("livemark", "lcid", lcid)) {
            if (Store.same(mark.get("userid"), req.userId())) {
                found.add(mark);
            }
        }
        return found;
    }

    static void registerRoom(Routes r, final StubServer server) {
        // Entering a live room: a chapter's (lcid) or a pushed live's (liveid) room, for a user who
        // may watch it. The stream and IM addresses are this server's; the streams are its placeholder media.
        r.on("service/microlive/join", (req, store) -> {
            JsonObject live = req.has("lcid") ? liveOfChapter(store, req.get("lcid")) : store.find("newlive", "liveid", req.get("liveid"));
            if (live == null) {
                return Reply.fail("直播不存在");
            }
            // A chapter's room is for the live's teacher and those who joined; a pushed live's for
            // those it was pushed to (its permit).
            boolean may = req.has("lcid") ? Store.same(live.get("userid"), req.userId())
                    : "1".equals(Store.text(live.get("permit")));
            if (!may && !registered(req, store, live)) {
                return Reply.fail("请先报名");
            }
            String id = req.has("lcid") ? req.get("lcid") : req.get("liveid");
            JsonObject room = new JsonObject();
            room.addProperty("groupid", "live" + id);
            room.addProperty("type", Store.text(live.get("roomtype")));
            room.addProperty("teacherUid", Store.text(live.get("userid")));
            room.addProperty("liveurl", server.url() + "media/live.mp4?v=live" + id);
            room.addProperty("audiourl", server.url() + "media/tone.wav?v=live" + id);
            room.addProperty("audiopushurl", "");
            room.addProperty("servertime", Store.now());
            room.addProperty("usersig", "sig" + req.userId());
            // The room's state as the live's record holds it; where it says nothing: all may speak,
            // no microphone handed out, no warm-up.
            for (String field : new String[]{"silence:0", "micflag:0", "warmupstatus:0", "warmupurl:"}) {
                String[] named = field.split(":", 2);
                room.addProperty(named[0], live.has(named[0]) ? Store.text(live.get(named[0])) : named[1]);
            }
            return room;
        }).auth();
        // The room (a chapter's by lcid, a pushed live's by liveid) asks again for its stream
        // addresses, the same as joining gave.
        r.on("service/microlive/refresh", (req, store) -> {
            String id = req.has("lcid") ? req.get("lcid") : req.get("liveid");
            JsonObject live = req.has("lcid") ? liveOfChapter(store, id) : store.find("newlive", "liveid", id);
            if (live == null) {
                return Reply.fail("直播不存在");
            }
            JsonObject urls = new JsonObject();
            urls.addProperty("liveurl", server.url() + "media/live.mp4?v=live" + id);
            urls.addProperty("audiourl", server.url() + "media/tone.wav?v=live" + id);
            urls.addProperty("audiopushurl", "");
            urls.addProperty("warmupurl", Store.text(live.get("warmupurl")));
            return urls;
        }).auth();
        // The class tab's lives: those the classlive records give the class (clsid 0: all the
        // user's classes), from the offset "start", with the server's time.
        r.on("service/microlive/list", (req, store) -> {
            List<JsonObject> found = ClassRoutes.ofClass(req, store, ClassRoutes.classLives(store));
            for (JsonObject live : found) {
                live.addProperty("servertime", Store.now());
            }
            return Routes.page(req, found);
        }).auth();
        // A pushed live's recording: its videos (the app's NewLiveReSee: playUrl, coverUrl).
        r.on("service/microlive/review", (req, store) -> {
            if (store.find("newlive", "liveid", req.get("liveid")) == null) {
                return Reply.fail("直播不存在");
            }
            JsonObject review = store.find("livereview", "liveid", req.get("liveid"));
            JsonObject data = new JsonObject();
            data.add("videoinfo", review == null ? new JsonArray() : review.get("videoinfo"));
            return data;
        }).auth();
        // A pushed live's detail (its liveid is a string in the push).
        r.on("service/microlive/detail", (req, store) -> {
            JsonObject live = store.find("newlive", "liveid", req.get("liveid"));
            if (live == null) {
                return Reply.fail("直播不存在");
            }
            JsonObject detail = Store.copy(live);
            detail.addProperty("servertime", Store.now());
            return detail;
        });
    }

    /** The live that holds the chapter, or null. */
    static JsonObject liveOfChapter(Store store, String lcid) {
        for (JsonObject live : store.all("live")) {
            for (JsonElement chapter : live.getAsJsonArray("chapters")) {
                if (Store.same(chapter.getAsJsonObject().get("lcid"), lcid)) {
                    return live;
                }
            }
        }
        return null;
    }

    static JsonObject favourite(Request req, Store store) {
        for (JsonObject fav : store.findAll("livefav", "liveid", req.get("liveid"))) {
            if (Store.same(fav.get("userid"), req.userId())) {
                return fav;
            }
        }
        return null;
    }

    /** A copy of the live as the signed-in user sees it: registflag "1" when registered or bought. */
    static JsonObject forUser(Request req, Store store, JsonObject live) {
        JsonObject copy = Store.copy(live);
        copy.addProperty("registflag", registered(req, store, live) ? "1" : "0");
        copy.addProperty("registnum", store.findAll("liveregist", "liveid", Store.text(live.get("liveid"))).size());
        return copy;
    }

    /** Why the user may not watch the live's replays (none, or not its teacher nor signed up), or null. */
    static Reply refused(Request req, Store store, JsonObject live, String missing) {
        if (live == null) {
            return Reply.fail(missing);
        }
        return Store.same(live.get("userid"), req.userId()) || registered(req, store, live) ? null : Reply.fail("请先报名");
    }

    static boolean registered(Request req, Store store, JsonObject live) {
        if (req.userId() == null) {
            return false;
        }
        for (JsonObject regist : store.findAll("liveregist", "liveid", Store.text(live.get("liveid")))) {
            if (Store.same(regist.get("userid"), req.userId())) {
                return true;
            }
        }
        return false;
    }

    static boolean contains(JsonArray array, String value) {
        if (array != null) {
            for (JsonElement element : array) {
                if (Store.text(element).equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static final Pattern NOW = Pattern.compile("\\{now((?:[+-]\\d+[dhm])*)\\}");
    private static final Pattern STEP = Pattern.compile("([+-])(\\d+)([dhm])");

    /** Replaces "{now+2d+1h}"-style times in the record (and its nested records) by real times. */
    static void resolveTimes(JsonObject record) {
        for (Map.Entry<String, JsonElement> field : record.entrySet()) {
            JsonElement value = field.getValue();
            if (value.isJsonObject()) {
                resolveTimes(value.getAsJsonObject());
            } else if (value.isJsonArray()) {
                for (JsonElement element : value.getAsJsonArray()) {
                    if (element.isJsonObject()) {
                        resolveTimes(element.getAsJsonObject());
                    }
                }
            } else if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
                Matcher m = NOW.matcher(value.getAsString());
                if (m.matches()) {
                    field.setValue(new JsonPrimitive(time(m.group(1))));
                }
            }
        }
    }

    /** Now plus the steps, e.g. "+2d+1h" or "-10m", as the app's beans write times. */
    static String time(String steps) {
        long at = System.currentTimeMillis();
        Matcher m = STEP.matcher(steps);
        while (m.find()) {
            long unit = "d".equals(m.group(3)) ? 86400000L : "h".equals(m.group(3)) ? 3600000L : 60000L;
            at += ("-".equals(m.group(1)) ? -1 : 1) * Long.parseLong(m.group(2)) * unit;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(at));
    }
}
