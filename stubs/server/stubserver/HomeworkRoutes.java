// Part of the stand-in for the app's server (stubs/server): homework, AI homework and class Q&A.
//
// Homework: a "hwtask" record is one student's copy of a homework (taskid; hwid names the homework,
// shared by the class), its questions are "hwitem" records with the same taskid. Hand-ins write the
// answers into the items and grade the choice questions against their answer keys ("correct").
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeworkRoutes {

    static void register(Routes r, final StubServer server) {
        // The user's homework of the class, or of all the user's classes (clsid 0), whose title holds the keyword.
        r.on("service/homework/stumylist", (req, store) -> Routes.page(req, ClassRoutes.matching(req,
                ClassRoutes.ofClass(req, store, store.findAll("hwtask", "userid", req.userId())), "keyword~title"))).auth();
        r.on("service/homework/stutask", HomeworkRoutes::task);
        r.on("service/homework/submithomework", (req, store) -> handIn(req, store, "01"));
        r.on("service/homework/submitsendbackhomework", (req, store) -> handIn(req, store, "06"));
        r.on("service/homework/stucompletestat", HomeworkRoutes::completion);
        r.on("service/homework/getanalysis", (req, store) -> req.has("type")
                ? store.find("hwonlineanalysis", "questid", req.get("questid"))
                : Store.array(store.findAll("hwanalysis", "questid", req.get("questid"))));

        // AI homework: an overview of its drills (chapters), one question per drill, graded on the answer.
        r.detail("service/AIHomework/taskDetail", "aitask", "taskid");
        r.on("service/practice/start", (req, store) -> {
            JsonObject drill = store.find("aiquestion", "code", req.get("code"));
            return drill == null ? Reply.fail("没有找到题目") : doing(drill, "0", "");
        });
        r.on("service/practice/next", HomeworkRoutes::answerDrill);
        r.on("service/AIHomework/result", HomeworkRoutes::aiResult);
        // A drill's video (its "video" record by resid); none gives an empty url, which the app says.
        r.on("service/practice/videoDetail", (req, store) -> {
            JsonObject found = store.find("video", "resid", req.get("resid"));
            JsonObject video = new JsonObject();
            video.addProperty("url", found == null ? "" : Store.text(found.get("uri")));
            return video;
        });
        // 反馈 on a drill or its video: kept with its sender and time.
        r.insert("service/practice/feedback", "aifeedback").owner("userid").time("createtime").auth();
        // 加入错题本: the drill's question joins the user's wrong questions (type 20, an AI drill's), once.
        r.on("service/practice/addwrong", (req, store) -> {
            JsonObject drill = drill(store, req.get("tlogid"));
            if (drill == null) {
                return Reply.fail("没有找到题目");
            }
            for (JsonObject old : store.findAll("wrongquestion", "questid", req.get("tlogid"))) {
                if (Store.same(old.get("userid"), req.userId())) {
                    return null;
                }
            }
            JsonObject question = drill.getAsJsonObject("question");
            boolean right = drill.has("right") && drill.get("right").getAsBoolean();
            JsonObject wrong = new JsonObject();
            wrong.addProperty("wrongid", store.newId());
            wrong.addProperty("userid", Long.parseLong(req.userId()));
            wrong.add("questid", question.get("tlogid"));
            wrong.addProperty("type", "20");
            wrong.addProperty("resid", Store.text(question.get("resid")));
            wrong.addProperty("status", "0");
            wrong.add("questtype", question.get("type"));
            wrong.add("subjectdesc", store.find("aitask", "taskid", Store.text(drill.get("taskid"))).get("subjectdesc"));
            wrong.addProperty("questdesc", "");
            wrong.add("stem", question.get("stem"));
            wrong.add("optionnum", question.get("optionnum"));
            wrong.add("optioninfo", question.get("optioninfo"));
            JsonArray correct = new JsonArray();
            correct.add(question.get("rightAnswer"));
            wrong.add("correct", correct);
            wrong.add("images", new JsonArray());
            wrong.add("resolve", question.get("resolve"));
            wrong.addProperty("answernum", "1");
            wrong.addProperty("wrongnum", right ? "0" : "1");
            wrong.addProperty("correctnum", right ? "1" : "0");
            store.add("wrongquestion", wrong);
            return null;
        }).auth();

        // Class Q&A: questions of a class, their answers, an answer's comments, likes and favourites.
        r.on("service/questionanswering/questionlist", (req, store) -> {
            // Newest first, of the class or of all the user's classes (clsid 0).
            List<JsonObject> found = ClassRoutes.ofClass(req, store, store.all("qaquestion"));
            found.sort((a, b) -> Store.text(b.get("createtime")).compareTo(Store.text(a.get("createtime"))));
            return Routes.page(req, found);
        });
        r.detail("service/questionanswering/questiondetail", "qaquestion", "questionid");
        // A question's and an answer's share links (their shareurl): the words and their author.
        r.on("share/question/*", (req, store) -> LiveRoutes.sharePage(store.find("qaquestion", "questionid", req.key())));
        r.on("share/answer/*", (req, store) -> LiveRoutes.sharePage(store.find("qaanswer", "answerid", req.key())));
        r.list("service/questionanswering/answerlist", "qaanswer", "questionid");
        r.on("service/questionanswering/publishquestion", (req, store) -> {
            if (!req.has("description") && req.get("images").length() <= 2) {
                return Reply.fail("请输入问题");
            }
            JsonObject question = author(req, store, "questionid");
            for (String field : new String[]{"clsid", "description", "images", "subjectdesc"}) {
                question.add(field, req.body.get(field));
            }
            // clsid 0 (全部班级): the user's class of the chosen subject
            JsonObject cls = store.find("class", "clsid", req.get("clsid"));
            for (JsonObject subject : subjects(req, store)) {
                if ("0".equals(req.get("clsid")) && Store.same(subject.get("subject"), req.get("subjectdesc"))) {
                    cls = subject.getAsJsonArray("classes").get(0).getAsJsonObject();
                }
            }
            if (cls != null) {
                question.add("clsid", cls.get("clsid"));
            }
            question.add("classname", cls == null ? null : cls.get("classname"));
            for (String field : new String[]{"type:10", "isanonymous:0", "resolved:0"}) {
                String name = field.split(":")[0];
                question.addProperty(name, req.has(name) ? req.get(name) : field.split(":", 2)[1]);
            }
            question.addProperty("shareurl", server.url() + "share/question/" + question.get("questionid").getAsString());
            question.addProperty("points", req.getInt("points", 0));
            question.addProperty("answernum", 0);
            question.addProperty("score", 0);
            question.add("invitedata", new JsonArray());
            store.add("qaquestion", question);
            return null;
        }).auth();
        r.update("service/questionanswering/editquestion", "qaquestion", "questionid", "$user=userid");
        r.delete("service/questionanswering/deletequestion", "qaquestion", "questionid", "$user=userid");
        r.update("service/questionAnswering/resolve", "qaquestion", "questionid", "$user=userid").set("resolved", "1");
        r.update("service/questionAnswering/score", "qaquestion", "questionid", "$user=userid");
        r.on("service/questionanswering/submitanswer", (req, store) -> {
            JsonObject question = store.find("qaquestion", "questionid", req.get("questionid"));
            if (question == null || !req.has("description")) {
                return Reply.fail(question == null ? "没有找到问题" : "请输入答案");
            }
            JsonObject answer = author(req, store, "answerid");
            answer.addProperty("questionid", question.get("questionid").getAsInt());
            answer.add("description", req.body.get("description"));
            answer.add("data", req.body.has("data") ? req.body.get("data") : new JsonArray());
            for (String field : new String[]{"isanonymous:0", "best:0", "gender:"}) {
                answer.addProperty(field.split(":")[0], field.split(":", 2)[1]);
            }
            answer.addProperty("praisenum", 0);
            answer.addProperty("commentnum", 0);
            answer.addProperty("collectnum", 0);
            store.add("qaanswer", answer);
            question.addProperty("answernum", question.get("answernum").getAsInt() + 1);
            return null;
        }).auth();
        // 设为最佳: the asker's choice; the answer is the best and the question resolved.
        r.on("service/questionanswering/setbestanswer", (req, store) -> {
            JsonObject answer = store.find("qaanswer", "answerid", req.get("answerid"));
            JsonObject question = answer == null ? null : store.find("qaquestion", "questionid", Store.text(answer.get("questionid")));
            if (question == null || !Store.same(question.get("userid"), req.userId())) {
                return Reply.fail(question == null ? "没有找到回答" : "只有提问者能设置最佳回答");
            }
            answer.addProperty("best", "1");
            question.addProperty("resolved", "1");
            return null;
        }).auth();
        // An answer is deleted, as the app offers it: by its author or the asker while the question
        // is open, by the class's creator at any time.
        r.on("service/questionanswering/deleteanswer", (req, store) -> {
            JsonObject answer = store.find("qaanswer", "answerid", req.get("answerid"));
            JsonObject question = answer == null ? null : store.find("qaquestion", "questionid", Store.text(answer.get("questionid")));
            if (question == null) {
                return Reply.fail("没有找到回答");
            }
            boolean mine = !"1".equals(Store.text(question.get("resolved")))
                    && (Store.same(answer.get("userid"), req.userId()) || Store.same(question.get("userid"), req.userId()));
            if (!mine && !Store.same(store.find("class", "clsid", Store.text(question.get("clsid"))).get("userid"), req.userId())) {
                return Reply.fail("不能删除这条回答");
            }
            store.remove("qaanswer", answer);
            question.addProperty("answernum", question.get("answernum").getAsInt() - 1);
            return null;
        }).auth();
        // Whom to invite: the class's members but the user, "check"ed when the user has invited
        // them to a question of the class (the app names no question here).
        r.on("service/questionanswering/invitelist", (req, store) -> {
            List<String> invited = new ArrayList<>();
            for (JsonObject question : store.findAll("qaquestion", "clsid", req.get("clsid"))) {
                for (JsonElement line : question.getAsJsonArray("invitedata")) {
                    if (Store.same(line.getAsJsonObject().get("userid"), req.userId())) {
                        for (JsonElement person : line.getAsJsonObject().getAsJsonArray("inviteuser")) {
                            invited.add(Store.text(person.getAsJsonObject().get("userid")));
                        }
                    }
                }
            }
            List<JsonObject> people = new ArrayList<>();
            for (JsonObject member : store.findAll("classmember", "clsid", req.get("clsid"))) {
                if (!Store.same(member.get("userid"), req.userId())) {
                    JsonObject person = new JsonObject();
                    for (String field : new String[]{"userid", "username", "useravatar"}) {
                        person.add(field, member.get(field));
                    }
                    person.addProperty("check", invited.contains(Store.text(member.get("userid"))));
                    people.add(person);
                }
            }
            return Routes.page(req, people);
        }).auth();
        // 邀请: the invitee joins the user's line of the question's invitedata (whom, how many).
        r.on("service/questionanswering/invite", (req, store) -> {
            JsonObject question = store.find("qaquestion", "questionid", req.get("questionid"));
            JsonObject invitee = store.find("user", "userid", req.get("userid"));
            if (question == null || invitee == null) {
                return Reply.fail("没有找到");
            }
            JsonObject line = null;
            for (JsonElement old : question.getAsJsonArray("invitedata")) {
                line = Store.same(old.getAsJsonObject().get("userid"), req.userId()) ? old.getAsJsonObject() : line;
            }
            if (line == null) {
                line = new JsonObject();
                line.addProperty("userid", Long.parseLong(req.userId()));
                line.add("username", req.user().get("username"));
                line.add("inviteuser", new JsonArray());
                question.getAsJsonArray("invitedata").add(line);
            }
            JsonObject person = new JsonObject();
            person.add("userid", invitee.get("userid"));
            person.add("username", invitee.get("username"));
            line.getAsJsonArray("inviteuser").add(person);
            line.addProperty("number", line.getAsJsonArray("inviteuser").size());
            return null;
        }).auth();
        r.on("service/questionanswering/answerdetail", (req, store) -> {
            JsonObject answer = store.find("qaanswer", "answerid", req.get("answerid"));
            if (answer == null) {
                return Reply.fail("没有找到回答");
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("allowcomment", req.userId() == null ? "0" : "1");
            detail.addProperty("allowcommentmsg", req.userId() == null ? "请先登录" : "");
            detail.addProperty("favstate", mark(req, store, "qafavourite") == null ? "0" : "1");
            detail.addProperty("praisestate", mark(req, store, "qapraise") == null ? "0" : "1");
            detail.add("question", store.find("qaquestion", "questionid", Store.text(answer.get("questionid"))));
            detail.add("answer", answer);
            detail.add("praisenum", answer.get("praisenum"));
            detail.add("collectnum", answer.get("collectnum"));
            detail.addProperty("shareurl", server.url() + "share/answer/" + req.get("answerid"));
            return detail;
        });
        r.on("service/questionanswering/praise", (req, store) -> mark(req, store, "qapraise", "praisenum"));
        r.on("service/questionanswering/favourite", (req, store) -> mark(req, store, "qafavourite", "collectnum"));
        r.on("service/questionanswering/commentlist", (req, store) -> {
            List<JsonObject> found = new ArrayList<>(store.findAll("qacomment", "answerid", req.get("answerid")));
            found.sort((a, b) -> Store.text(b.get("createtime")).compareTo(Store.text(a.get("createtime"))));
            return Routes.page(req, found);
        });
        r.on("service/questionanswering/submitcomment", (req, store) -> {
            JsonObject answer = store.find("qaanswer", "answerid", req.get("answerid"));
            if (answer == null || !req.has("content")) {
                return Reply.fail(answer == null ? "没有找到回答" : "请输入评论");
            }
            JsonObject comment = author(req, store, "cmtid");
            comment.addProperty("cmtid", Store.text(comment.get("cmtid")));
            comment.addProperty("answerid", answer.get("answerid").getAsInt());
            comment.add("content", req.body.get("content"));
            comment.addProperty("score", 0);
            comment.addProperty("replynum", 0);
            comment.add("reply", new JsonArray());
            store.add("qacomment", comment);
            answer.addProperty("commentnum", answer.get("commentnum").getAsInt() + 1);
            return null;
        }).auth();
        r.on("service/questionAnswering/subjectList", (req, store) -> Routes.page(req, subjects(req, store))).auth();
        r.on("service/login/getpoint", (req, store) -> {
            JsonObject point = new JsonObject();
            point.addProperty("point", req.user() == null ? "0" : Store.text(req.user().get("points")));
            return point;
        });
    }

    /** A new record by the signed-in user, with a new id in the field and the time now. */
    private static JsonObject author(Request req, Store store, String idField) {
        JsonObject record = new JsonObject();
        record.addProperty(idField, store.newId());
        JsonObject user = req.user();
        record.addProperty("userid", Long.parseLong(req.userId()));
        record.add("username", user.get("username"));
        record.add("useravatar", user.get("useravatar"));
        record.add("usertype", user.get("usertype"));
        record.addProperty("createtime", Store.now());
        return record;
    }

    /** The subjects of the signed-in user's classes (a class's subjectdesc), each with its classes. */
    private static List<JsonObject> subjects(Request req, Store store) {
        Map<String, JsonObject> subjects = new LinkedHashMap<>();
        for (JsonObject member : store.findAll("classmember", "userid", req.userId())) {
            JsonObject cls = ClassRoutes.classView(store, store.find("class", "clsid", Store.text(member.get("clsid"))));
            String name = Store.text(cls.get("subjectdesc"));
            if (!subjects.containsKey(name)) {
                JsonObject subject = new JsonObject();
                subject.addProperty("subject", name);
                subject.addProperty("desc", "");
                subject.add("classes", new JsonArray());
                subjects.put(name, subject);
            }
            subjects.get(name).getAsJsonArray("classes").add(cls);
        }
        return new ArrayList<>(subjects.values());
    }

    /** The signed-in user's like (or favourite) of the requested answer, or null. */
    private static JsonObject mark(Request req, Store store, String kind) {
        for (JsonObject mark : store.findAll(kind, "answerid", req.get("answerid"))) {
            if (Store.same(mark.get("userid"), req.userId())) {
                return mark;
            }
        }
        return null;
    }

    /** Optype "1" marks the answer (like or favourite), "2" takes the mark back; the count follows. */
    private static Object mark(Request req, Store store, String kind, String count) {
        JsonObject answer = store.find("qaanswer", "answerid", req.get("answerid"));
        if (answer == null || req.userId() == null) {
            return Reply.fail(answer == null ? "没有找到回答" : "请先登录");
        }
        JsonObject mark = mark(req, store, kind);
        if ("1".equals(req.get("optype")) && mark == null) {
            mark = new JsonObject();
            mark.addProperty("answerid", answer.get("answerid").getAsInt());
            mark.addProperty("userid", Long.parseLong(req.userId()));
            store.add(kind, mark);
            answer.addProperty(count, answer.get(count).getAsInt() + 1);
        } else if ("2".equals(req.get("optype")) && mark != null) {
            store.remove(kind, mark);
            answer.addProperty(count, answer.get(count).getAsInt() - 1);
        }
        return null;
    }

    /** AiDrillDoingInfo: the drill's question and stars. */
    private static JsonObject doing(JsonObject drill, String complete, String clogid) {
        JsonObject info = new JsonObject();
        info.add("question", drill.get("question"));
        info.add("star", drill.get("star"));
        info.add("currentStar", drill.get("currentStar"));
        info.addProperty("complete", complete);
        info.addProperty("clogid", clogid);
        return info;
    }

    /** The drill whose question has the tlogid, or null. */
    private static JsonObject drill(Store store, String tlogid) {
        for (JsonObject drill : store.all("aiquestion")) {
            if (Store.same(drill.getAsJsonObject("question").get("tlogid"), tlogid)) {
                return drill;
            }
        }
        return null;
    }

    /** An answer to a drill's question: graded, the drill done; the homework done with its last drill. */
    private static Object answerDrill(Request req, Store store) {
        JsonObject drill = drill(store, req.get("tlogid"));
        if (drill != null) {
            JsonObject question = drill.getAsJsonObject("question");
            drill.addProperty("answer", req.get("answer"));
            drill.addProperty("right", req.get("answer").equals(Store.text(question.get("rightAnswer"))));
            String clogid = "C" + Store.text(drill.get("code"));
            JsonObject task = store.find("aitask", "taskid", Store.text(drill.get("taskid")));
            boolean all = true;
            for (JsonElement element : task.getAsJsonArray("chapter")) {
                JsonObject chapter = element.getAsJsonObject();
                if (Store.same(chapter.get("code"), Store.text(drill.get("code")))) {
                    chapter.addProperty("status", "10");
                    chapter.addProperty("progress", 100);
                    chapter.addProperty("completestatus", "1");
                    chapter.addProperty("clogid", clogid);
                }
                all &= "10".equals(Store.text(chapter.get("status")));
            }
            if (all) {
                store.find("hwtask", "taskid", Store.text(drill.get("taskid"))).addProperty("status", "10");
            }
            return doing(drill, "1", clogid);
        }
        return Reply.fail("没有找到题目");
    }

    /** AiHomeworkResult: what the drills' answers came to. */
    private static Object aiResult(Request req, Store store) {
        JsonObject task = store.find("aitask", "taskid", req.get("taskid"));
        if (task == null) {
            return Reply.fail("没有找到作业");
        }
        int answered = 0;
        int wrong = 0;
        int watched = 0;
        JsonArray knowledge = new JsonArray();
        for (JsonObject drill : store.findAll("aiquestion", "taskid", req.get("taskid"))) {
            // the user's plays of the drill's video (the players' playlog records with its tlogid)
            for (JsonObject play : store.findAll("playlog", "tlogid", Store.text(drill.getAsJsonObject("question").get("tlogid")))) {
                watched += Store.same(play.get("userid"), req.userId()) ? 1 : 0;
            }
            if (!drill.has("answer")) {
                continue;
            }
            answered++;
            boolean right = drill.get("right").getAsBoolean();
            wrong += right ? 0 : 1;
            JsonObject item = new JsonObject();
            for (JsonElement element : task.getAsJsonArray("chapter")) {
                if (Store.same(element.getAsJsonObject().get("code"), Store.text(drill.get("code")))) {
                    item.add("title", element.getAsJsonObject().get("title"));
                }
            }
            item.addProperty("rateScore", right ? "100" : "0");
            item.addProperty("rate", right ? "10" : "40");
            knowledge.add(item);
        }
        int score = answered == 0 ? 0 : (answered - wrong) * 100 / answered;
        String rate = score >= 90 ? "10" : score >= 70 ? "30" : score >= 60 ? "20" : "40";
        JsonObject chapter = new JsonObject();
        chapter.add("title", task.get("title"));
        chapter.addProperty("rate", rate);
        chapter.add("list", knowledge);
        JsonArray chapters = new JsonArray();
        chapters.add(chapter);
        JsonObject result = new JsonObject();
        result.add("title", task.get("title"));
        result.addProperty("rate", rate);
        result.addProperty("rateScore", score);
        result.addProperty("progress", answered * 100 / task.getAsJsonArray("chapter").size());
        result.addProperty("totalNum", answered);
        result.addProperty("wrongNum", wrong);
        result.addProperty("watchVideoNum", watched);
        result.add("chapterList", chapters);
        return result;
    }

    /**
     * A task's questions (api-version 1: the list, with the rates in the envelope) or the whole
     * task of the new kind (api-version 2: HomeWorkDetailInfo).
     */
    private static Object task(Request req, Store store) {
        JsonObject task = store.find("hwtask", "taskid", req.get("taskid"));
        if (task == null) {
            return Reply.fail("没有找到作业");
        }
        List<JsonObject> items = store.findAll("hwitem", "taskid", req.get("taskid"));
        int questions = 0;
        int videos = 0;
        for (JsonObject item : items) {
            if ("01".equals(Store.text(item.get("type")))) {
                videos++;
            } else {
                questions++;
            }
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", 1);
        envelope.addProperty("msg", "操作成功");
        envelope.add("status", task.get("status"));
        envelope.add("hwtitle", task.get("title"));
        envelope.add("startime", task.get("starttime"));
        envelope.add("endtime", task.get("endtime"));
        envelope.addProperty("questnum", questions);
        envelope.addProperty("videonum", videos);
        envelope.add("usercorrect", task.get("correctrate"));
        List<JsonObject> classmates = store.findAll("hwtask", "hwid", Store.text(task.get("hwid")));
        int handedIn = 0;
        int rates = 0;
        for (JsonObject mate : classmates) {
            if (!"01".equals(Store.text(mate.get("status")))) {
                handedIn++;
                rates += mate.get("correctrate").getAsInt();
            }
        }
        envelope.addProperty("classcorrect", handedIn == 0 ? 0 : rates / handedIn);
        envelope.addProperty("appointnum", classmates.size());
        envelope.addProperty("commitnum", handedIn);
        if ("2".equals(req.header("api-version"))) {
            JsonObject info = new JsonObject();
            for (String field : new String[]{"status", "description", "homeworkData", "praise", "audittext", "sendBackMessage"}) {
                if (task.has(field)) {
                    info.add(field, task.get(field));
                }
            }
            // The corrected page adds these lists to its own without a null check.
            for (String field : new String[]{"images", "audios", "resources", "videos"}) {
                info.add(field, task.has(field) ? task.get(field) : new JsonArray());
            }
            info.add("questions", Store.array(items));
            info.addProperty("questnum", questions);
            envelope.add("data", info);
        } else {
            envelope.add("data", Store.array(items));
        }
        return Reply.body(envelope);
    }

    /**
     * A hand-in: each answer goes into its question; choice answers are graded against the key.
     * Only the questions in the state "from" ("01" not done, "06" sent back) take answers.
     */
    private static Object handIn(Request req, Store store, String from) {
        JsonObject task = store.find("hwtask", "taskid", req.get("taskid"));
        if (task == null || req.user() == null || !Store.same(task.get("userid"), req.userId())) {
            return Reply.fail("没有找到作业");
        }
        JsonElement data = req.body.get("data");
        JsonArray answers = data == null ? new JsonArray()
                : data.isJsonArray() ? data.getAsJsonArray()
                : data.getAsJsonObject().has("questionData") ? data.getAsJsonObject().getAsJsonArray("questionData")
                : new JsonArray();
        for (JsonElement element : answers) {
            JsonObject answer = element.getAsJsonObject();
            // A hand-in names its questions by itemid, a redo by resultid.
            String key = answer.has("itemid") && answer.get("itemid").getAsInt() != 0 ? "itemid" : "resultid";
            JsonObject item = null;
            for (JsonObject candidate : store.findAll("hwitem", "taskid", req.get("taskid"))) {
                if (Store.same(candidate.get(key), Store.text(answer.get(key)))) {
                    item = candidate;
                }
            }
            if (item == null || !from.equals(Store.text(item.get("status")))) {
                return Reply.fail("题目不能作答");
            }
            grade(item, answer);
        }
        if (data != null && data.isJsonObject() && data.getAsJsonObject().has("homeworkData")) {
            task.add("homeworkData", data.getAsJsonObject().get("homeworkData"));
        }
        int choices = 0;
        int right = 0;
        boolean open = false;
        for (JsonObject item : store.findAll("hwitem", "taskid", req.get("taskid"))) {
            String questtype = Store.text(item.get("questtype"));
            if ("03".equals(questtype)) {
                open = true;
            } else if (!"01".equals(Store.text(item.get("type")))) {
                choices++;
                if ("01".equals(Store.text(item.get("result")))) {
                    right++;
                }
            }
        }
        task.addProperty("status", "10");
        task.addProperty("auditstatus", open ? "01" : "");
        task.addProperty("committime", Store.now());
        task.addProperty("correctrate", choices == 0 ? 0 : right * 100 / choices);
        return Reply.ok(null);
    }

    private static void grade(JsonObject item, JsonObject answer) {
        String text = Store.text(answer.get("answer"));
        List<String> chosen = text.isEmpty() ? new ArrayList<String>() : Arrays.asList(text.split(","));
        JsonArray list = new JsonArray();
        for (String option : chosen) {
            list.add(option);
        }
        item.add("answer", list);
        item.addProperty("status", "10");
        if ("03".equals(Store.text(item.get("questtype")))) {
            JsonObject answerdata = answer.has("answerdata") && answer.get("answerdata").isJsonObject()
                    ? answer.getAsJsonObject("answerdata") : new JsonObject();
            item.addProperty("text", Store.text(answerdata.get("text")));
            item.addProperty("answertext", Store.text(answerdata.get("text")));
            item.addProperty("strAnswer", Store.text(answerdata.get("text")));
            item.add("answerdata", answerdata.has("data") ? answerdata.get("data") : new JsonArray());
            item.addProperty("auditstatus", "01");
            return;
        }
        HashSet<String> key = new HashSet<>();
        for (JsonElement option : item.getAsJsonArray("correct")) {
            key.add(option.getAsString());
        }
        item.addProperty("result", key.equals(new HashSet<>(chosen)) ? "01" : "02");
    }

    /** The class's hand-ins of the homework whose task is named, a page (page from 1) of 10. */
    private static Object completion(Request req, Store store) {
        JsonObject task = store.find("hwtask", "taskid", req.get("taskid"));
        if (task == null) {
            return Reply.fail("没有找到作业");
        }
        List<JsonObject> all = store.findAll("hwtask", "hwid", Store.text(task.get("hwid")));
        return Routes.page(req, all);
    }
}
