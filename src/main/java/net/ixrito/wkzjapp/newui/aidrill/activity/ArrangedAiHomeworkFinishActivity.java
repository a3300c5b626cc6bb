/*
 * Shows the result summary of one arranged AI homework task. getData posts the taskid to
 * getAiHomeworkResult. On success, showResult fills the title, progress, counts, score and rating
 * image, and showKonwledgeList adds a header and a body section for each chapter. The
 * ProgressRelativeLayout moves from loading to content, or to its empty state for null data or a
 * failed call. Events on mRxManager lower the shown wrong-question count when they report
 * deletions, and tapping that count opens the wrong-question list.
 */
package net.ixrito.wkzjapp.newui.aidrill.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressRelativeLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.FormatUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.aidrill.AiHomeworkResult;
import net.ixrito.wkzjapp.bean.aidrill.DrillChapter;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.aidrill.section.SingleAiHomeworkChapterHeaderSection;
import net.ixrito.wkzjapp.newui.aidrill.section.SingleDrillInfoSection;
import net.ixrito.wkzjapp.widegt.sectioned.Section;
import net.ixrito.wkzjapp.widegt.sectioned.SectionedRecyclerViewAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class ArrangedAiHomeworkFinishActivity extends BaseActivity {

    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.tv_title)
    AppCompatTextView tv_title;
    @Bind(R.id.progress)
    ProgressBar progress;
    @Bind(R.id.tv_progress)
    AppCompatTextView tv_progress;
    @Bind(R.id.tv_do_num)
    AppCompatTextView tv_do_num;
    @Bind(R.id.tv_wrong_drill_num)
    AppCompatTextView tv_wrong_drill_num;
    @Bind(R.id.tv_learned_video_num)
    AppCompatTextView tv_learned_video_num;
    @Bind(R.id.pr)
    ProgressRelativeLayout pr;
    @Bind(R.id.tv_score)
    AppCompatTextView tv_score;
    @Bind(R.id.iv_score)
    ImageView iv_score;
    private String clogid;
    private String taskid;
    /**
     * Created in initRv before getData runs, so the response handler can add sections to it.
     */
    private SectionedRecyclerViewAdapter sectionedAdapter;
    /**
     * Keeps the last response so that click can check its wrong count.
     */
    private AiHomeworkResult data;


    @Override
    public int getLayoutId() {
        return R.layout.aidrill_act_arranged_ai_homework_finish;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        SetTranslanteBar();
        onMsg();
        getIntentData();
        // initRv must come before getData because the success path adds sections to the adapter
        // that initRv creates.
        initRv();
        getData();
    }

    private void onMsg() {
        // Both delete events carry the number of removed questions as a decimal string.
        mRxManager.on("delete_wrong_question_success", new Action1<String>() {
            @Override
            public void call(String s) {
                updateWrongNum(s);
            }
        });
        mRxManager.on("see_delete_wrong_question_success", new Action1<String>() {
            @Override
            public void call(String s) {
                updateWrongNum(s);
            }
        });
        // Clearing all wrong questions resets the count to zero instead of subtracting.
        mRxManager.on("wrong_question_all_delete", new Action1<String>() {
            @Override
            public void call(String s) {
                if (tv_wrong_drill_num != null) {
                    tv_wrong_drill_num.setText("0");
                }
            }
        });
    }

    private void updateWrongNum(String s) {
        // The text on screen serves as the running count: a displayed 5 and an event of 2 leave 3.
        int num = Integer.parseInt(s);
        // The null check skips the update once the field has been cleared.
        if (tv_wrong_drill_num != null) {
            tv_wrong_drill_num.setText(String.valueOf(Integer.parseInt(tv_wrong_drill_num.getText().toString()) - num));
        }
    }

    private void getIntentData() {
        Intent i = getIntent();
        clogid = i.getStringExtra("clogid");
        taskid = i.getStringExtra("taskid");
    }

    private void getData() {
        pr.showLoading();
        Map<String, Object> paramsMap = new HashMap<>();
        // taskid is the only request field, sent as a JSON object. clogid is not sent; it is kept
        // for the wrong-question jump.
        paramsMap.put("taskid", taskid);
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(paramsMap);
        RequestBody bodys = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000)
                .getAiHomeworkResult(bodys)
                .compose(RxSchedulers.<BaseRespose<AiHomeworkResult>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<AiHomeworkResult>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<AiHomeworkResult> aiHomeworkResultBaseRespose) {
                        data = aiHomeworkResultBaseRespose.getData();
                        // A successful reply without data shows the empty view with the
                        // no_ai_question text instead of content.
                        if (data == null) {
                            pr.showEmpty(R.drawable.common_empty, "", getString(R.string.no_ai_question));
                        } else {
                            // The summary and the chapter sections are filled before the loading
                            // view gives way to content.
                            showResult(data);
                            showKonwledgeList(data.getChapterList());
                            pr.showContent();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // A failed call reuses the empty view, with the load-failure image and the
                        // exception message.
                        pr.showEmpty(R.drawable.common_load_fail, "", e.getMessage());
                    }
                });
    }

    private void showKonwledgeList(List<DrillChapter> chapterList) {
        // Each chapter adds a header section and then a body section with its items, so n chapters
        // give 2n sections in order. The header flag is false only for the first chapter. One
        // notifyDataSetChanged follows all the additions.
        for (int i = 0; i < chapterList.size(); i++) {
            DrillChapter item = chapterList.get(i);
            Section headSection = new SingleAiHomeworkChapterHeaderSection(item, i > 0);
            Section bodySection = new SingleDrillInfoSection(item.getList());
            sectionedAdapter.addSection(headSection);
            sectionedAdapter.addSection(bodySection);
        }
        sectionedAdapter.notifyDataSetChanged();
    }

    private void showResult(AiHomeworkResult aiHomeworkResult) {
        tv_title.setText(aiHomeworkResult.getTitle());
        // The percent sign is supplied as the second format argument, after the trimmed progress
        // value.
        tv_progress.setText(String.format(getString(R.string.drill_progress), FormatUtil.rvZeroAndDot("" + aiHomeworkResult.getProgress()), "%"));
        // The bar takes an int, so a progress of 66.7 is cut to 66.
        progress.setProgress((int) aiHomeworkResult.getProgress());
        tv_do_num.setText("" + aiHomeworkResult.getTotalNum());
        tv_wrong_drill_num.setText("" + aiHomeworkResult.getWrongNum());
        tv_learned_video_num.setText("" + aiHomeworkResult.getWatchVideoNum());
        tv_score.setText(FormatUtil.rvZeroAndDot("" + aiHomeworkResult.getRateScore()));
        String rate = aiHomeworkResult.getRate();
        // Rates 10, 20, 30 and 40 pick the good, not-so-good, middle and bad images; any other
        // rate leaves iv_score as it was.
        switch (rate) {
            case "10":
                iv_score.setImageResource(R.drawable.good_big);
                break;
            case "20":
                iv_score.setImageResource(R.drawable.not_so_good_big);
                break;
            case "30":
                iv_score.setImageResource(R.drawable.middle_big);
                break;
            case "40":
                iv_score.setImageResource(R.drawable.bad_big);
                break;

        }
    }

    private void initRv() {
        sectionedAdapter = new SectionedRecyclerViewAdapter();
        rv.setAdapter(sectionedAdapter);
        rv.setLayoutManager(new LinearLayoutManager(this));
    }

    @OnClick({R.id.iv_close,R.id.tv_wrong_drill_num})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()){
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_wrong_drill_num:
                // The list opens only when the response reported at least one wrong question;
                // otherwise the tap does nothing.
                if(data.getWrongNum()>0){
                    // taskid and clogid come from the launch intent; the other arguments are fixed
                    // values.
                    JumpManager.getInstance().toWrongQuestionList(this,
                            "",
                            "30",
                            "",
                            taskid,
                            clogid);
                }
                break;

        }
    }

    /**
     * Only clogid and taskid travel in the intent; everything shown is loaded from the server.
     */
    public static Intent getLaunchIntent(Context context, String clogid, String taskid) {
        Intent intent = new Intent(context, ArrangedAiHomeworkFinishActivity.class);
        intent.putExtra("clogid", clogid);
        intent.putExtra("taskid", taskid);
        return intent;
    }
}
