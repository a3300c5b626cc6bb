/*
 * Shows one adaptive drill question at a time with native views. On start it reads code and ctnId
 * from the intent, posts code to fetch the current question, then fills the star bar, stem,
 * options, analysis and right answer. Submitting compares the checked option with the first letter
 * of the right answer. A correct pick requests the next question after 300 ms, and a wrong one
 * reveals the analysis and a continue button that makes the same request. The question and checked
 * fields carry state from the fetch through submit to the next request. When the server reports
 * the drill complete, the screen closes and opens the finish screen, and leaving by back clears
 * the DrillListManager singleton.
 */
package net.ixrito.wkzjapp.newui.aidrill.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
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
import net.ixrito.wkzjapp.bean.aidrill.AiDrillDoingInfo;
import net.ixrito.wkzjapp.bean.aidrill.AiQuestionDetail;
import net.ixrito.wkzjapp.bean.aidrill.Star;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.aidrill.manager.DrillListManager;
import net.ixrito.wkzjapp.widegt.aidrill.DrillStars;
import net.ixrito.wkzjapp.widegt.aidrill.HtmlParseUtils;
import net.ixrito.wkzjapp.widegt.aidrill.StateOptions;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 自适应作业，原生显示
 */

public class NativeDoAiDrillHomeWorkActivity extends BaseActivity {

    @Bind(R.id.line)
    View line;
    @Bind(R.id.ll_analysis)
    LinearLayout ll_analysis;
    @Bind(R.id.tv_right_answer)
    AppCompatTextView tv_right_answer;
    @Bind(R.id.tv_submit)
    AppCompatTextView tv_submit;
    @Bind(R.id.ll_drill_options)
    LinearLayout ll_drill_options;
    @Bind(R.id.tv_learn_micro_lesson)
    AppCompatTextView tv_learn_micro_lesson;
    @Bind(R.id.tv_continue_drill)
    AppCompatTextView tv_continue_drill;
    @Bind(R.id.pf)
    ProgressLinearLayout pf;
    @Bind(R.id.tv_type)
    AppCompatTextView tv_type;
    @Bind(R.id.fl_bottom)
    FrameLayout fl_bottom;
    @Bind(R.id.drillStars)
    DrillStars drillStars;
    @Bind(R.id.hsv)
    HorizontalScrollView hsv;
    @Bind(R.id.sv)
    ScrollView sv;
    @Bind(R.id.state_options)
    StateOptions state_options;
    @Bind(R.id.tv_quest_desc)
    AppCompatTextView tv_quest_desc;
    @Bind(R.id.tv_analysis)
    AppCompatTextView tv_analysis;

    /**
     * Question currently shown; set in showAll and read by submit, showAnswerState and
     * requestNext, so it is null until the first fetch succeeds.
     */
    private AiQuestionDetail question;
    /**
     * Option value taken from state_options at submit and sent as the answer in the next request.
     */
    private String checked;
    /**
     * Sent as the only field of the first request and passed on to the finish screen.
     */
    private String code;
    /**
     * Read from the intent and used only when opening the finish screen.
     */
    private String ctnId;

    /**
     * The extra keys must match the ones read back in getIntentData.
     */
    public static Intent getLaunchIntent(Context context, String ctnId, String code) {
        Intent intentSever = new Intent(context, NativeDoAiDrillHomeWorkActivity.class);
        intentSever.putExtra("code", code);
        intentSever.putExtra("ctnId", ctnId);
        return intentSever;
    }

    @Override
    public int getLayoutId() {
        return R.layout.aidrill_act_do_ai_drill_homework;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Intent data must be read first because getData puts code into the request body.
        getIntentData();
        getData();
    }

    private void getData() {
        // The loading view stays until showAll shows content or a callback shows the empty or
        // failure view.
        pf.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(map);
        // The body is a JSON object with the single key code.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000).getAiDrillQuestion(body)
                .compose(RxSchedulers.<BaseRespose<AiDrillDoingInfo>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<AiDrillDoingInfo>>(this, false) {

                    @Override
                    protected void _onNext(BaseRespose<AiDrillDoingInfo> aiDrillDoingInfoBaseRespose) {
                        final AiDrillDoingInfo data = aiDrillDoingInfoBaseRespose.getData();
                        // A response without data means no question is available, so the empty
                        // view is shown with that message.
                        if (data == null) {
                            pf.showEmpty(R.drawable.common_empty, "", getString(R.string.no_ai_question));
                            return;
                        }
                        showAll(data);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        pf.showEmpty(R.drawable.common_load_fail, "", e.getMessage());
                        // On failure the stars and answer options are hidden along with the
                        // failure message.
                        hideStarBottomOptions();
                    }
                });
    }

    private void showAll(AiDrillDoingInfo data) {
        List<Star> star = data.getStar();
        int currentStar = data.getCurrentStar();
        showStar(star, currentStar);
        // Past the ninth star the bar scrolls to its right end; for example currentStar 12 jumps
        // to the end and currentStar 5 leaves the scroll where it is.
        if (currentStar > 9) {
            hsv.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
        }

        question = data.getQuestion();
        showQuestion(question);
        // Posting runs the scroll after the new question is laid out, returning the page to the
        // top for each question.
        sv.post(new Runnable() {
            @Override
            public void run() {
                sv.smoothScrollTo(0, 0);
            }
        });
        pf.showContent();
    }

    private void hideStarBottomOptions() {
        drillStars.setVisibility(View.INVISIBLE);
        ll_drill_options.setVisibility(View.INVISIBLE);
    }

    /**
     * A star whose skiped value is "1" gets style 1 and every other star gets 0, then the
     * progresses are passed in the same order.
     */
    private void showStar(List<Star> starList, int currentStar) {
        int[] styles = new int[starList.size()];
        for (int i = 0; i < starList.size(); i++) {
            if ("1".equals(starList.get(i).getSkiped())) {
                styles[i] = 1;
            } else {
                styles[i] = 0;
            }
        }
        drillStars.initStar(styles, currentStar);

        float[] progresses = new float[starList.size()];
        for (int i = 0; i < starList.size(); i++) {
            // Progress arrives as a percentage; the 1.0f factor makes the division floating-point,
            // so 45 becomes 0.45.
            progresses[i] = starList.get(i).getProgress() * 1.0f / 100;
        }
        drillStars.updateStarProgress(progresses);
    }

    private void showQuestion(AiQuestionDetail question) {
        String stem = question.getStem();
        stem = HtmlParseUtils.formatStr(stem);
        // Fifteen non-breaking spaces go before the stem, indenting its first line.
        String space = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +
                "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
        tv_quest_desc.setText(HtmlParseUtils.parse(space + stem, tv_quest_desc));

        List<String> optioninfo = question.getOptioninfo();
        List<String> formatStrs = new ArrayList<>();
        // Options keep their server order, which submit relies on when it maps the answer letter
        // to an index.
        for (int i = 0; i < optioninfo.size(); i++) {
            String s = optioninfo.get(i);
            formatStrs.add(HtmlParseUtils.formatNullStr(s));
        }
        state_options.setOptions(formatStrs);

        tv_analysis.setText(HtmlParseUtils.parse(HtmlParseUtils.formatStr(question.getResolve()), tv_analysis));
        tv_right_answer.setText(String.format(getString(R.string.drill_right_answer), question.getRightAnswer()));

        // Only type "10" gets the single-choice label; any other type leaves the label empty.
        tv_type.setText("10".equals(question.getType()) ? getString(R.string.type_single_choose): "");
        fl_bottom.setVisibility(View.VISIBLE);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        code = intent.getStringExtra("code");
        ctnId = intent.getStringExtra("ctnId");
    }

    @OnClick({R.id.iv_back, R.id.tv_submit, R.id.tv_learn_micro_lesson, R.id.tv_continue_drill})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.iv_back:
                // The back icon clears DrillListManager and closes the screen, the same cleanup
                // onBackPressed does.
                DrillListManager.getInstance().destroy();
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
            case R.id.tv_continue_drill:
                requestNext();
                break;
            case R.id.tv_learn_micro_lesson:
                break;
        }
    }

    /**
     * Resets the layout for a new question: submit is shown, the result buttons are hidden but
     * keep their space, and the analysis block collapses.
     */
    private void showSubmitState() {
        tv_submit.setVisibility(View.VISIBLE);
        ll_drill_options.setVisibility(View.INVISIBLE);

        ll_analysis.setVisibility(View.GONE);
        line.setVisibility(View.INVISIBLE);
    }

    /**
     * The finish screen receives ctnId, the completion log id and code, plus two empty strings.
     */
    private void toDrillFinish(String clogid) {
        finish();
        JumpManager.getInstance().toDrillFinishActivity(this,ctnId,clogid, code, "","");
    }

    private void submit() {
        // With no option checked, only a toast is shown and nothing is sent.
        if (!state_options.hasChecked()) {
            Toast.makeText(AppApplication.getAppContext(), getString(R.string.please_choose_drill_answer), Toast.LENGTH_SHORT).show();
            return;
        }

        checked = state_options.getChecked();
        List<Integer> list = new ArrayList<>();
        // The first letter of the right answer becomes a zero-based index, for example "C" minus
        // 'A' gives 2, so the right answer must be a non-empty string starting with a capital
        // letter.
        list.add(question.getRightAnswer().charAt(0) - 'A');
        // The boolean returned here decides the branch: false reveals the analysis, and true moves
        // to the next question.
        boolean rightAnswer = state_options.showRightAnswer(list);
        if (!rightAnswer) {
            showAnswerState();
        } else {
            // The next request starts 300 ms later, after showRightAnswer has already marked the
            // options.
            state_options.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestNext();
                }
            }, 300);
        }
    }

    private void showAnswerState() {
        ll_analysis.setVisibility(View.VISIBLE);
        ll_drill_options.setVisibility(View.VISIBLE);
        // The micro-lesson button appears only when the question has a positive resid.
        if (question.getResid() > 0) {
            tv_learn_micro_lesson.setVisibility(View.VISIBLE);
        }
        tv_submit.setVisibility(View.INVISIBLE);

        line.setVisibility(View.VISIBLE);

        sv.post(new Runnable() {
            @Override
            public void run() {
                // The null check covers the posted task running after the views have been unbound.
                if (state_options != null) {
                    int top = state_options.getTop();
                    sv.smoothScrollTo(0, top);
                }
            }
        });
    }

    private void requestNext() {
        pf.showLoading();
        // Both buttons stay disabled with loading text until a successful, not-yet-complete
        // response calls enableSubmit; after an error or empty data they remain disabled.
        disableSubmit();
        Map<String, Object> map = new HashMap<>();
        // The body pairs the current question's tlogid with the answer saved at submit.
        map.put("tlogid", question.getTlogid());
        map.put("answer", checked);
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000).getNextAiDrillQuestion(body)
                .compose(RxSchedulers.<BaseRespose<AiDrillDoingInfo>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<AiDrillDoingInfo>>(this,false) {

                    @Override
                    protected void _onNext(BaseRespose<AiDrillDoingInfo> aiDrillDoingInfoBaseRespose) {
                        AiDrillDoingInfo data = aiDrillDoingInfoBaseRespose.getData();
                        if (data == null) {
                            pf.showEmpty(R.drawable.common_empty, "", getString(R.string.no_ai_question));
                            return;
                        }
                        // complete "1" ends the drill; otherwise the buttons are restored, the
                        // layout is reset and the new question is shown.
                        if ("1".equals(data.getComplete())) {
                            toDrillFinish(data.getClogid());
                        } else {
                            enableSubmit();
                            showSubmitState();
                            showAll(data);
                        }

                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        pf.showEmpty(R.drawable.common_load_fail, "", e.getMessage());
                        hideStarBottomOptions();
                    }
                });
    }

    private void disableSubmit() {
        tv_submit.setClickable(false);
        tv_continue_drill.setClickable(false);
        tv_submit.setText(getString(R.string.is_loading_dot));
        tv_continue_drill.setText(getString(R.string.is_loading_dot));
    }

    private void enableSubmit() {
        tv_submit.setClickable(true);
        tv_continue_drill.setClickable(true);
        tv_submit.setText(getString(R.string.submit));
        tv_continue_drill.setText(getString(R.string.continue_drill));
    }

    @Override
    public void onBackPressed() {
        // super closes the screen first, then the shared drill list is cleared.
        super.onBackPressed();
        destroyDrillListManager();
    }

    private void destroyDrillListManager() {
        DrillListManager.getInstance().destroy();
    }
}
