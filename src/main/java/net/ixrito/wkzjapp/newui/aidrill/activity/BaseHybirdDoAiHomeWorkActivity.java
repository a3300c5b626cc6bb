/*
 * Runs one AI practice session whose questions appear in a hybrid web page. The activity fetches
 * question data over the API, pushes it into the page through JsBridge handlers, and reacts to the
 * handlers the page calls back. getData loads the first question, and the page then calls
 * stopLoading to reveal the content. submit reads the chosen answer from the page, and requestNext
 * posts it and stores the following question; the continue button then either swaps that question
 * in with toNextQuestion or passes clogId to the subclass through toDrillFinish. The steps share
 * currentAiDrillDoingInfo, nextAiDrillDoingInfo, checked, tlogId, drillFinished and clogId, and
 * DrillListManager's singleton is cleared when the user leaves.
 */
package net.ixrito.wkzjapp.newui.aidrill.activity;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.AIVideoDetail;
import net.ixrito.wkzjapp.bean.OnlineQuestionAnalysis;
import net.ixrito.wkzjapp.bean.aidrill.AiDrillDoingInfo;
import net.ixrito.wkzjapp.bean.aidrill.AiQuestionDetail;
import net.ixrito.wkzjapp.bean.aidrill.Star;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.aidrill.manager.DrillListManager;
import net.ixrito.wkzjapp.widegt.aidrill.DrillStars;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * ai 专题训练
 */
abstract public class BaseHybirdDoAiHomeWorkActivity extends BaseActivity {

    private static final String TAG = "BaseHybirdDoAiHomeWork";
    @Bind(R.id.webview)
    BridgeWebView webview;
    @Bind(R.id.pf)
    ProgressLinearLayout pf;
    /**
     * Question being shown. The bridge handlers and requests below dereference it without a null
     * check, so they rely on getData or toNextQuestion having filled it.
     */
    private AiDrillDoingInfo currentAiDrillDoingInfo;
    /**
     * Copy of the current question's tlogid, refreshed on every load; it is the only id addWrong
     * sends.
     */
    private int tlogId;
    /**
     * Answer the page returned on the last submit. requestNext sends it, and addToWrongList
     * compares it with the right answer. toNextQuestion does not clear it, so it keeps its value
     * until the next submit.
     */
    private String checked;
    /**
     * Set by each requestNext reply from its complete flag; it decides whether the continue button
     * opens statistics or the next question.
     */
    private boolean drillFinished =false;
    /**
     * Holds the reply's clogid only when the drill is complete and is emptied otherwise; it is
     * passed to toDrillFinish.
     */
    private String clogId;
    /**
     * Question returned by requestNext, held here until the continue button makes it current.
     */
    private AiDrillDoingInfo nextAiDrillDoingInfo;
    @Bind(R.id.tv_continue_drill)
    AppCompatTextView tv_continue_drill;
    @Bind(R.id.tv_submit)
    AppCompatTextView tv_submit;
    protected String ctnId;
    /**
     * Sent with type and taskid to fetch the first question, and also used as the key for
     * DrillListManager's current entry when titling a video.
     */
    protected  String code;
    protected  String taskid;
    @Bind(R.id.drillStars)
    DrillStars drillStars;
    @Bind(R.id.ll_drill_options)
    LinearLayout ll_drill_options;
    protected  String type;

    @Bind(R.id.hsv)
    HorizontalScrollView hsv;
    @Bind(R.id.fl_bottom)
    FrameLayout fl_bottom;
    @Override
    public int getLayoutId() {
        return net.ixrito.wkzjapp.R.layout.aidrill_hybird_act_do_ai_drill_homework;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        // Intent extras must be read before getData sends them, and handlers must be registered
        // before the page can call them, which sets this order.
        getIntentData();
        onMsg();
        initWebView();
        getData();
    }

    private void onMsg() {
        // Any "drill_next" event posted on the RxManager resubmits the current checked answer
        // through requestNext.
        mRxManager.on("drill_next", new Action1<String>() {
            @Override
            public void call(String s) {
                requestNext();
            }
        });
    }

    private void getIntentData() {
        Intent intent = getIntent();
        ctnId = intent.getStringExtra("ctnId");
        code = intent.getStringExtra("code");
        type = intent.getStringExtra("type");
        taskid = intent.getStringExtra("taskid");
    }

    private void initWebView() {
        //清除js注入点，防止安卓旧版本漏洞
        webview.removeJavascriptInterface("searchBoxJavaBridge_");
        webview.removeJavascriptInterface("accessibility");
        webview.removeJavascriptInterface("accessibilityTraversal");
        webview.getSettings().setSavePassword(false);
        webview.setDefaultHandler(new DefaultHandler());
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            //解决https和http页面混合时，页面无法显示的问题
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // The page calls this after rendering pushed data. The state check makes it act only while
        // the loading view is up, so the bottom bar and the buttons disabled by toNextQuestion
        // return at that point.
        webview.registerHandler("stopLoading", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if(pf!=null&&pf.getState()=="type_loading"){
                    pf.showContent();
                    fl_bottom.setVisibility(View.VISIBLE);
                    enableSubmit();
                }
            }
        });

        // The page asks for the analysis; the permission check happens in requestAnalysis, not
        // here.
        webview.registerHandler("requestAnalysis", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                requestAnalysis();
            }
        });

        webview.registerHandler("playAnalysisVideo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                getPlayUrl();
            }
        });

        // Opens feedback for the current question's tlid with an empty second argument.
        webview.registerHandler("feedback", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
              JumpManager.getInstance().toAiDrillQuestionFeedback(BaseHybirdDoAiHomeWorkActivity.this,currentAiDrillDoingInfo.getQuestion().getTlid(),"");
            }
        });

        webview.registerHandler("addToWrongList", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                Log.i("fengL","点击了加入错题本");
                // Only a submitted answer that differs from the right answer is sent to the wrong
                // list. Before any submit, checked is null and the tap does nothing.
                if(checked!=null){
                    boolean rightAnswer = checked.equals(currentAiDrillDoingInfo.getQuestion().getRightAnswer());
                    if(!rightAnswer){
                        addWrong();
                    }
                }
            }
        });

        webview.loadUrl("https://static1.ixrito.com/WkzjApp/AIPracticeV1/page/noanalysisaitraing.html");
        // Pixel sizes come from dimension resources, px40 for both sides and px90 for the height.
        // Gson writes them into a JSON object keyed by Size's field names: left, right and height.
        int left = getResources().getDimensionPixelSize(R.dimen.px40);
        int right = getResources().getDimensionPixelSize(R.dimen.px40);
        int height = getResources().getDimensionPixelSize(R.dimen.px90);
        Size size = new Size(left,right,height);
        Gson gson = new Gson();
        webview.callHandler("adapteBtnSize", gson.toJson(size), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                KLog.i(TAG,""+data);
            }
        });

        // Tells the page which protocol version the app speaks, here the fixed value 2.
        updateVersion();

    }

    /**
     * Holder for the adapteBtnSize payload. Gson serializes its fields by name, so renaming a
     * field changes the key the page receives.
     */
    private class Size{
        private int left;
        private int right;
        private int height;

        public Size(int left,int right,int height){
            setLeft(left);
            setRight(right);
            setHeight(height);
        }

        public int getLeft() {
            return left;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public int getRight() {
            return right;
        }

        public void setRight(int right) {
            this.right = right;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    /**
     * Posts the current question's tlid and tlogid with the fixed type "20". A hasPermit of "1"
     * forwards the whole analysis JSON to the page through updateAnalysis, any other value shows a
     * toast, and null data does nothing.
     */
    private void requestAnalysis() {
        Map<String, Object> map = new HashMap<>();
        map.put("questid", currentAiDrillDoingInfo.getQuestion().getTlid());
        map.put("type", "20");
        map.put("tlogid", currentAiDrillDoingInfo.getQuestion().getTlogid());

        Gson gson = new Gson();
        final String s = gson.toJson(map);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        Api.getDefault(1000).getOnlineQuestionAnalysis(body)
                .compose(RxSchedulers.<BaseRespose<OnlineQuestionAnalysis>> io_main())
                .subscribe(new RxSubscriber<BaseRespose<OnlineQuestionAnalysis>>(this,true) {
                    @Override
                    protected void _onNext(BaseRespose<OnlineQuestionAnalysis> onlineQuestionAnalysisBaseRespose) {
                        OnlineQuestionAnalysis data = onlineQuestionAnalysisBaseRespose.getData();
                        if(data!=null){
                         String hasPermit =   data.getHasPermit();
                         boolean rightAnswer = "1".equals(hasPermit);
                         if(rightAnswer){
                            //有看的权限
                             webview.callHandler("updateAnalysis", new Gson().toJson(data), new CallBackFunction() {
                                 @Override
                                 public void onCallBack(String data) {
                                     KLog.i(TAG,""+data);
                                 }
                             });
                         }else{
                             showShortToast(getString(R.string.no_permit_to_see));
                         }

                        }
                    }
                });
    }

    /**
     * Fetches the first question for code, type and taskid. The loading view shown here stays up
     * until the page calls stopLoading. Null data shows an empty view, and an error shows its
     * message and hides the stars and options.
     */
    protected void getData() {
        pf.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("type", type);
        map.put("taskid", taskid);

        Gson gson = new Gson();
        final String postInfoStr = gson.toJson(map);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000).getAiDrillQuestion(body)
                .compose(RxSchedulers.<BaseRespose<AiDrillDoingInfo>> io_main())
                .subscribe(new RxSubscriber<BaseRespose<AiDrillDoingInfo>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<AiDrillDoingInfo> aiDrillDoingInfoBaseRespose) {
                        currentAiDrillDoingInfo = aiDrillDoingInfoBaseRespose.getData();
                        if(currentAiDrillDoingInfo==null){
                            pf.showEmpty(R.drawable.common_empty,"",getString(R.string.no_ai_question));
                        }else{
                            // Kept in tlogId so addWrong can refer to this question later.
                            tlogId = currentAiDrillDoingInfo.getQuestion().getTlogid();
                            // A drill loaded in place after another starts unanswered, as
                            // toNextQuestion() does.
                            showSubmitState();
                            showStar(currentAiDrillDoingInfo.getStar(),currentAiDrillDoingInfo.getCurrentStar());
                            updateData(currentAiDrillDoingInfo);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        if(pf!=null){
                            pf.showEmpty(R.drawable.common_load_fail,"",e.getMessage());
                        }
                        // On failure no question exists, so the star row and answer options are
                        // hidden rather than left showing stale state.
                        hideStarBottomOptions();
                    }
                });
    }

    /**
     * 把题目数据传递给前端
     */
    private void updateData(AiDrillDoingInfo data) {
    AiQuestionDetail questionDto = data.getQuestion();
        Gson gson = new Gson();
        // The whole info object, stars and completion fields included, is serialized for the page,
        // not only the question.
        webview.callHandler("updateData", gson.toJson(data), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Log.i("BaseHybirdDoAiHomeWork","reponse data from js "+data);
            }
        });

    }

    //版本号
    private void updateVersion(){
        Map<String, Object> map = new HashMap<>();
        // Fixed version number the page reads through the updateVersion handler.
        map.put("version", 2);
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(map);
        Log.i("fengL","updateVersion="+postInfoStr.toString());
        webview.callHandler("updateVersion", postInfoStr, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Log.i("fengL","reponse data from js "+data);
            }
        });
    }

    //隐藏底部星星和做题选项卡
    private void hideStarBottomOptions(){
        // INVISIBLE rather than GONE, so both views keep their space in the layout.
        drillStars.setVisibility(View.INVISIBLE);
        ll_drill_options.setVisibility(View.INVISIBLE);
    }

    //初始化星星
    private void showStar(List<Star> starList, int currentStar) {
        // Builds two arrays with one slot per star. The first holds a skip flag, 1 when getSkiped
        // is "1" and 0 otherwise, and goes to initStar with currentStar before the progress is
        // applied.
        int[] ss = new int[starList.size()];
        for (int i = 0; i < starList.size(); i++) {
            if ("1".equals(starList.get(i).getSkiped()))
            {
                ss[i]=1;
            }else{
                ss[i]=0;
            }
        }
        drillStars.initStar(ss, currentStar);
        float[] prs = new float[starList.size()];
        for (int i = 0; i < starList.size(); i++) {
            // Progress arrives as a percent and becomes a fraction; for example, 75 gives 75 *
            // 1.0f / 100f = 0.75.
            prs[i] = (starList.get(i).getProgress() * 1.0f / 100f);
        }

        drillStars.updateStarProgress(prs);
    }



    @OnClick({R.id.iv_back, R.id.tv_submit,R.id.tv_continue_drill})
    public void click(View v) {
        setConcurrenceView(v);//防止重复点击
        switch (v.getId()) {
            case R.id.iv_back:
                // The back button finishes directly without going through onBackPressed, so the
                // manager is cleared here as well.
                DrillListManager.getInstance().destroy();
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
            case R.id.tv_continue_drill:
                // drillFinished reflects the last requestNext reply; before any submit it is
                // false, so the button advances.
                if(drillFinished){//做完了
                    toDrillFinish(clogId);
                }else{//继续做题
                    toNextQuestion();
                }
                break;
        }
    }

    /**
     * 获取播放地址
     */
    private void getPlayUrl() {
        // Requests the video for the current question's resid and tlid; a non-empty URL opens the
        // landscape player, and an empty one shows a toast.
        final AiQuestionDetail question = currentAiDrillDoingInfo.getQuestion();
        Map<String, Object> map = new HashMap<>();
        map.put("resid", question.getResid());
        map.put("tlid", question.getTlid());

        Gson gson = new Gson();
        final String postInfoStr = gson.toJson(map);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000).getAiHomeworkVideoDetail(body)
                .compose(RxSchedulers.<BaseRespose<AIVideoDetail>> io_main())
                .subscribe(new RxSubscriber<BaseRespose<AIVideoDetail>>(this) {
                    @Override
                    protected void _onNext(final BaseRespose<AIVideoDetail> aiVideoDetailBaseRespose) {
                        AIVideoDetail data = aiVideoDetailBaseRespose.getData();
                        final String url = data.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            // The player title comes from the manager's current entry for code, or
                            // is empty when there is none.
                            DrillListManager.NextDrillInfo current = DrillListManager.getInstance().getCurrent(code);
                            JumpManager.getInstance().toLandScapeVideoPlay(BaseHybirdDoAiHomeWorkActivity.this,url,current!=null?current.getTitle():"","" + question.getTlogid(), "" + question.getResid(), question.getTlid(), true);

                        } else {
                            Toast.makeText(AppApplication.getAppContext(), getString(R.string.no_ai_video_url), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //添加到错题本
    private void addWrong(){
        // Posts only tlogId. On success, the page is told through wrongListAdded with an empty
        // payload, so it can update its own state.
        Map<String, Object> map = new HashMap<>();
        map.put("tlogid", tlogId);
        Gson gson = new Gson();
        final String postInfoStr = gson.toJson(map);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000).addWrong(body)
                .compose(RxSchedulers.<BaseRespose> io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        webview.callHandler("wrongListAdded", "", new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                                KLog.i("BaseHybirdDoAiHomeWork",""+data);
                            }
                        });
                    }
                });
    }

    /**
     * 显示提交选中状态
     */
    private void showSubmitState(){
        // Unanswered layout: the submit button is shown and the options row hidden.
        // showAnswerState swaps the two back.
        tv_submit.setVisibility(View.VISIBLE);
        ll_drill_options.setVisibility(View.INVISIBLE);
    }

    /**
     * 提交答案
     */
    private void submit() {
        // Sends the right answer to the page through showAnswer, and the page's callback returns
        // the chosen option. checked is overwritten before the empty check, so an empty reply
        // still replaces the earlier answer while showing only a toast.
        webview.callHandler("showAnswer", currentAiDrillDoingInfo.getQuestion().getRightAnswer() , new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                checked = data;
                if (TextUtils.isEmpty(checked)) {
                    Toast.makeText(AppApplication.getAppContext(), getString(R.string.please_choose_drill_answer), Toast.LENGTH_SHORT).show();
                    return;
                }
                //把静态选项改为动态选项
                showAnswerState();

                // Submits the answer and fetches the following question in one request; the next
                // question is not shown until the continue button is tapped.
                requestNext();

            }
        });
    }

    /**
     *  显示答案选项状态
     */
    private void showAnswerState(){
        ll_drill_options.setVisibility(View.VISIBLE);
        tv_submit.setVisibility(View.INVISIBLE);
    }

    /**
     * 访问下一道ai题目
     */
    private void requestNext() {
        // Posts the current tlogid with checked and stores the reply as the next question rather
        // than displaying it. A complete flag of "1" records clogid and relabels the continue
        // button to statistics; any other value clears clogId and restores the continue label.
        // Null data shows the empty view.
        Map<String, Object> map = new HashMap<>();
        map.put("tlogid", currentAiDrillDoingInfo.getQuestion().getTlogid());
        map.put("answer", checked);

        Gson gson = new Gson();
        final String postInfoStr = gson.toJson(map);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000).getNextAiDrillQuestion(body)
                .compose(RxSchedulers.<BaseRespose<AiDrillDoingInfo>> io_main())
                .subscribe(new RxSubscriber<BaseRespose<AiDrillDoingInfo>>(this, true) {
                    @Override
                    protected void _onNext(BaseRespose<AiDrillDoingInfo> aiDrillDoingInfoBaseRespose) {
                        nextAiDrillDoingInfo = aiDrillDoingInfoBaseRespose.getData();
                        if(nextAiDrillDoingInfo==null){
                            pf.showEmpty(R.drawable.common_empty,"",getString(R.string.no_ai_question));
                        }else{
                            if ("1".equals(nextAiDrillDoingInfo.getComplete())) {//1表示完成
                                drillFinished = true;//显示查看统计
                                clogId = nextAiDrillDoingInfo.getClogid();
                                if(tv_continue_drill!=null)tv_continue_drill.setText(getString(R.string.see_statcis));
                            } else {//未完成需要继续做题
                                drillFinished = false;
                                clogId = "";
                                if(tv_continue_drill!=null) tv_continue_drill.setText(getString(R.string.continue_drill));
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // Unlike getData's handler, this one calls pf without a null check.
                        pf.showEmpty(R.drawable.common_load_fail,"",e.getMessage());
                        hideStarBottomOptions();
                    }
                });
    }

    /**
     * 跳转到下一道题
     */
    private void toNextQuestion() {
        // Shows loading and disables both buttons until the page's stopLoading call runs
        // enableSubmit. It takes nextAiDrillDoingInfo as stored by the last requestNext, so that
        // request must have succeeded first.
        pf.showLoading();
        disableSubmit();
        currentAiDrillDoingInfo = nextAiDrillDoingInfo;
        // tlogId must follow the swap so a later addWrong targets the question now on screen.
        tlogId = currentAiDrillDoingInfo.getQuestion().getTlogid();
        showSubmitState();
        showStar(currentAiDrillDoingInfo.getStar(),currentAiDrillDoingInfo.getCurrentStar());
        updateData(currentAiDrillDoingInfo);
    }

    /**
     * 钝化按钮
     */
    private void disableSubmit(){
        // Both buttons stop reacting and show the loading text, which blocks a second submit or
        // skip while the page renders.
        tv_submit.setClickable(false);
        tv_continue_drill.setClickable(false);
        tv_submit.setText(getString(R.string.is_loading_dot));
        tv_continue_drill.setText(getString(R.string.is_loading_dot));
    }

    /**
     * 恢复钝化按钮
     */
    private void enableSubmit(){
        // Restores clickability and the default labels, which also resets the continue button's
        // text to continue_drill.
        tv_submit.setClickable(true);
        tv_continue_drill.setClickable(true);
        tv_submit.setText(getString(R.string.submit));
        tv_continue_drill.setText(getString(R.string.continue_drill));
    }

    /**
     * 完成练习后跳转
     */
    abstract protected void toDrillFinish(String clogId);


    @Override
    public void onBackPressed() {
        // The system back path clears the DrillListManager singleton too, matching the on-screen
        // back button.
        super.onBackPressed();
        destroyDrillListManager();
    }

    private void destroyDrillListManager() {
        DrillListManager.getInstance().destroy();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before destroy and has JavaScript turned off so
        // the page stops running. The field is then nulled, so the null check above skips a second
        // teardown.
        if (webview != null) {
            ViewParent parent = webview.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webview);
            }
            webview.stopLoading();
            webview.getSettings().setJavaScriptEnabled(false);
            webview.clearHistory();
            webview.clearView();
            webview.removeAllViews();
            webview.destroy();
            webview = null;
        }
    }
}
