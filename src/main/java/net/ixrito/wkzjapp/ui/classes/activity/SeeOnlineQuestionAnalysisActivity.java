/*
 * Shows the analysis of one online question inside a bridged web page. initView reads the question
 * id, type and right answer from the launching intent, sets up the title bar and web view, then
 * posts the id and type as JSON to fetch the analysis. On success the result, with the right
 * answer added, is pushed to the page through its updateData handler, and the loading view gives
 * way to content. When the page calls playAnalysisVideo, the stored analysis supplies the video
 * resource id for a second request, whose URL opens a landscape player.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.Toast;

import butterknife.Bind;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.AIVideoDetail;
import net.ixrito.wkzjapp.bean.OnlineQuestionAnalysis;
import net.ixrito.wkzjapp.manager.JumpManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SeeOnlineQuestionAnalysisActivity extends BaseActivity {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.webview)
    BridgeWebView webview;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;

    /**
     * Defaults to 0 when the intent has no questid extra; it is sent both in the analysis request
     * and as tlid in the video request.
     */
    private int questid;
    private String type;
    private String rightAnswer;

    /**
     * Set from the analysis response and read later by getPlayUrl, so video playback does nothing
     * until that response has arrived with data.
     */
    private OnlineQuestionAnalysis data;

    @Override
    public int getLayoutId() {
        return R.layout.act_see_online_question_analysis;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        questid = intent.getIntExtra("questid", 0);
        type = intent.getStringExtra("type");
        rightAnswer = intent.getStringExtra("rightAnswer");
        initHeader();
        initWebView();
        getData();
    }

    private void getData() {
        // The loading view stays up unless a response with non-null data comes back, since
        // showContent is only called in that branch.
        pl.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("questid", questid);
        map.put("type", type);
        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                json);
        Api.getDefault(1000).getOnlineQuestionAnalysis(body)
                .compose(RxSchedulers.<BaseRespose<OnlineQuestionAnalysis>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<OnlineQuestionAnalysis>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<OnlineQuestionAnalysis> onlineQuestionAnalysisBaseRespose) {
                        data = onlineQuestionAnalysisBaseRespose.getData();
                        if (data != null) {
                            // The right answer comes from the intent, not the response, and is
                            // merged into the object before it is serialised for the page.
                            data.setRightAnswer(rightAnswer);
                            // Passes the whole analysis to the page's updateData handler as one
                            // JSON string; the page's reply is ignored.
                            webview.callHandler("updateData", new Gson().toJson(data), new CallBackFunction() {
                                @Override
                                public void onCallBack(String data) {

                                }
                            });
                            pl.showContent();
                        }

                    }
                });
    }

    private void initWebView() {
        // Removes these names from the objects the page's JavaScript can reach; the next line also
        // stops the web view from saving form passwords.
        webview.removeJavascriptInterface("searchBoxJavaBridge_");
        webview.removeJavascriptInterface("accessibility");
        webview.removeJavascriptInterface("accessibilityTraversal");
        webview.getSettings().setSavePassword(false);
        webview.setDefaultHandler(new DefaultHandler());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Any data the page sends with playAnalysisVideo is ignored; playback always uses the
        // analysis already stored in data.
        webview.registerHandler("playAnalysisVideo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                getPlayUrl();
            }
        });
        webview.loadUrl("https://static.app.example/App/AIPracticeV1/page/analysis.html");
        // 打印console信息
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                // Forwards page console output to logcat; returning true marks each message as
                // handled by the app.
                Log.d("eee", cm.message() + " -- From line "
                        + cm.lineNumber() + " of "
                        + cm.sourceId());
                return true;
            }
        });
    }

    private void getPlayUrl() {
        // Returns silently if the page asks for the video before the analysis request has
        // delivered data.
        if (data == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("resid", data.getVideo().getResid());
        map.put("tlid", questid);
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000).getAiHomeworkVideoDetail(body).compose(RxSchedulers.<BaseRespose<AIVideoDetail>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<AIVideoDetail>>(SeeOnlineQuestionAnalysisActivity.this) {
                    @Override
                    protected void _onNext(BaseRespose<AIVideoDetail> aiVideoDetailBaseRespose) {
                        AIVideoDetail aiVideoDetail = aiVideoDetailBaseRespose.getData();
                        // A null detail object, or a missing or empty URL, takes the toast branch
                        // instead of opening the player.
                        String url = aiVideoDetail == null ? null : aiVideoDetail.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            JumpManager.getInstance().toLandScapeVideoPlay(SeeOnlineQuestionAnalysisActivity.this, url, getString(R.string.online_question_analysis), "", data.getVideo().getResid() + "", questid + "", false);
                        } else {
                            Toast.makeText(AppApplication.getAppContext(), getString(R.string.no_ai_video_url), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void initHeader() {
        ntb.setTitleText(getString(R.string.online_question_analysis));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
