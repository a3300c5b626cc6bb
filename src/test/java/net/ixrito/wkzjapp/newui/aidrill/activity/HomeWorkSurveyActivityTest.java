package net.ixrito.wkzjapp.newui.aidrill.activity;

import android.content.Intent;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ScreenTest;
import net.ixrito.wkzjapp.ui.classes.activity.ClassHomework;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * AI homework: the class homework page's AI row -> its overview (HomeWorkSurvey) -> 开始做作业 ->
 * the question page (DoArrangedAiHomeWork). The page itself is the app's web page; the app loads
 * it and hands it the question (updateData) and the analysis (updateAnalysis) through the bridge,
 * and sends the answer the page picked, and the question to 我的错题本 on 加入错题本. Here the test
 * plays the page's side of the bridge. The homework's result counts the drills done and the drill
 * videos watched.
 */
public class HomeWorkSurveyActivityTest extends ScreenTest {

    /**
     * The overview and the question page are real activities, but the question's web page is not:
     * the test answers for it over the bridge.
     */
    @Test
    public void overviewOpensTheQuestionPageAndTheResultCountsTheDrillsAndVideos() throws Exception {
        signIn("13800000001", "123456");
        HomeWorkSurveyActivity overview = start(HomeWorkSurveyActivity.class,
                ClassHomework.opening(HomeWorkSurveyActivity.class, ClassHomework.preview(server, 1501)));
        // The overview fills in from the server. The count of two matches the two drills answered
        // below.
        until(() -> "AI作业(2)".equals(((TextView) overview.findViewById(R.id.tv_all)).getText().toString()));

        click(overview, R.id.tv_continue);
        Intent next = nextStarted(overview);
        // The started intent carries the first drill's code. The question page is started by hand
        // from that intent.
        assertEquals("A701", next.getStringExtra("code"));
        DoArrangedAiHomeWorkActivity question = start(DoArrangedAiHomeWorkActivity.class, next);
        BridgeWebView page = (BridgeWebView) question.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(page);
        until(() -> server.last("service/practice/start") != null);
        assertEquals("1501", server.last("service/practice/start").get("taskid"));
        // The first drill is shown on the page without analysis. The analysis arrives later on
        // request.
        assertTrue(shadow.getLastLoadedUrl().endsWith("/AIPracticeV1/page/noanalysisaitraing.html"));

        // Lets queued main-looper work run before the page is reported finished.
        for (int i = 0; i < 10; i++) {
            idle();
        }
        // Robolectric's web view never finishes a load by itself, so the test reports it. Only
        // after that does the app push the question with updateData.
        shadow.getWebViewClient().onPageFinished(page, shadow.getLastLoadedUrl());
        assertTrue(shadow.getLastEvaluatedJavascript().contains("updateData"));
        assertTrue(shadow.getLastEvaluatedJavascript().contains("T701"));
        // the page's button for the first drill's video
        fromPage(page, "{\"handlerName\":\"playAnalysisVideo\"}");
        AiHomeworkVideoPlayActivity video = startNext(question, AiHomeworkVideoPlayActivity.class);
        until(() -> server.last("service/practice/videoplaylog") != null);
        video.finish();

        fromPage(page, "{\"handlerName\":\"stopLoading\"}");
        click(question, R.id.tv_submit);
        // Submitting asks the page for its chosen answer. The showAnswer script carries a JAVA_CB_
        // callback id.
        assertTrue(shadow.getLastEvaluatedJavascript().contains("showAnswer"));
        // The reply must carry that same id as responseId, or the bridge has nothing to match it
        // to, and "A" never reaches practice/next.
        fromPage(page, "{\"responseId\":\"" + callbackId(shadow.getLastEvaluatedJavascript()) + "\",\"responseData\":\"A\"}");
        until(() -> server.last("service/practice/next") != null);
        assertEquals("A", server.last("service/practice/next").get("answer"));
        until(() -> "查看统计".equals(((TextView) question.findViewById(R.id.tv_continue_drill)).getText().toString()));
        // After the first drill its chapter's status is "10". The homework's own status is checked
        // only after the second drill.
        assertEquals("10", Store.text(server.store().find("aitask", "taskid", 1501)
                .getAsJsonArray("chapter").get(0).getAsJsonObject().get("status")));

        // 加入错题本: the wrongly answered question (2 + 5 = 6) joins 李明's wrong questions.
        fromPage(page, "{\"handlerName\":\"addToWrongList\"}");
        until(() -> shadow.getLastEvaluatedJavascript().contains("wrongListAdded"));
        assertEquals("数学", Store.text(server.store().find("wrongquestion", "questid", 7001).get("subjectdesc")));
        assertEquals("1001", Store.text(server.store().find("wrongquestion", "questid", 7001).get("userid")));
        assertEquals("1", Store.text(server.store().find("wrongquestion", "questid", 7001).get("wrongnum")));

        fromPage(page, "{\"handlerName\":\"requestAnalysis\"}");
        until(() -> server.last("service/homework/getanalysis") != null);
        assertEquals("T701", server.last("service/homework/getanalysis").get("questid"));
        until(() -> shadow.getLastEvaluatedJavascript().contains("updateAnalysis"));
        assertTrue(shadow.getLastEvaluatedJavascript().contains("从 2 往后数 5 个数"));

        // The second drill comes in its place, is answered and hands the homework in.
        click(question, R.id.tv_continue_drill);
        until(() -> shadow.getLastEvaluatedJavascript().contains("T702"));
        fromPage(page, "{\"handlerName\":\"stopLoading\"}");
        click(question, R.id.tv_submit);
        fromPage(page, "{\"responseId\":\"" + callbackId(shadow.getLastEvaluatedJavascript()) + "\",\"responseData\":\"C\"}");
        until(() -> "查看统计".equals(((TextView) question.findViewById(R.id.tv_continue_drill)).getText().toString()));
        // Handing in the second drill sets the homework's status to "10".
        assertEquals("10", Store.text(server.store().find("hwtask", "taskid", 1501).get("status")));
        click(question, R.id.tv_continue_drill);
        startNext(question, ArrangedAiHomeworkFinishActivity.class);

        // the overview of the done homework opens its result: both drills done, one video watched
        HomeWorkSurveyActivity again = start(HomeWorkSurveyActivity.class,
                ClassHomework.opening(HomeWorkSurveyActivity.class, ClassHomework.preview(server, 1501)));
        until(() -> "查看作业报告".equals(text(again, R.id.tv_continue)));
        click(again, R.id.tv_continue);
        ArrangedAiHomeworkFinishActivity result = startNext(again, ArrangedAiHomeworkFinishActivity.class);
        // Both drills count as done. Only one video counts, because only the first drill's video
        // was played.
        until(() -> "2".equals(text(result, R.id.tv_do_num)) && "1".equals(text(result, R.id.tv_learned_video_num)));
    }

    /** A message from the page, as the bridge's script posts it to the app. */
    private static void fromPage(BridgeWebView page, String message) throws Exception {
        // The bridge's script posts page messages to this interface, so calling postMessage here
        // stands in for the page.
        Object bridge = shadowOf(page).getJavascriptInterface("__jsBridgeNative");
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        // setAccessible lets the reflective call go through even when the interface's class is not
        // public.
        post.setAccessible(true);
        post.invoke(bridge, message);
        // Runs what the message posted before the test goes on.
        idle();
    }

    /**
     * Returns the first callback id in the script, e.g. "JAVA_CB_2_15". The test fails if the
     * script holds none.
     */
    private static String callbackId(String script) {
        Matcher matcher = Pattern.compile("JAVA_CB_[0-9_]+").matcher(script);
        assertTrue(matcher.find());
        return matcher.group();
    }
}
