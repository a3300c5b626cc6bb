/*
 * Shows the result of one finished AI drill attempt and lets the user retry it, move on to the
 * next drill, or open its wrong questions. initView reads clogid, ctnId, code, type and taskid
 * from the intent, prepares a sectioned list, posts clogid as JSON to fetch a DrillResult, and
 * asks DrillListManager for the drill after code. The response fills the header views, adds a
 * header section and an item section per knowledge point, and may show a score dialog. RxManager
 * events keep the wrong-question count in step with deletions made on other screens. Closing or
 * going back destroys the DrillListManager state.
 */
package net.ixrito.wkzjapp.newui.aidrill.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.OnClick;

import com.binaryfork.spanny.Spanny;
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
import net.ixrito.wkzjapp.bean.aidrill.DrillResult;
import net.ixrito.wkzjapp.bean.aidrill.SingleDrillInfo;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.aidrill.dialog.DrillFinishTipDialog;
import net.ixrito.wkzjapp.newui.aidrill.manager.DrillListManager;
import net.ixrito.wkzjapp.newui.aidrill.section.SingleDrillInfoHeaderSection;
import net.ixrito.wkzjapp.newui.aidrill.section.SingleDrillInfoSection;
import net.ixrito.wkzjapp.widegt.sectioned.Section;
import net.ixrito.wkzjapp.widegt.sectioned.SectionedRecyclerViewAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

//闯关完成界面
public class DrillFinishActivity extends BaseActivity {
    /**
     * Each value is read back in getIntentData under the same key, so the key strings here and
     * there must stay identical. Note that ctnId comes before clogid in this parameter list.
     */
    public static Intent getLaunchIntent(Context context, String ctnId, String clogid, String code, String type, String taskid) {
        Intent intent = new Intent(context, DrillFinishActivity.class);
        intent.putExtra("clogid", clogid);
        intent.putExtra("ctnId", ctnId);
        intent.putExtra("code", code);
        intent.putExtra("type", type);
        intent.putExtra("taskid", taskid);
        return intent;
    }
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
    @Bind(R.id.tv_next_drill)
    AppCompatTextView tv_next_drill;
    @Bind(R.id.tv_score)
    AppCompatTextView tv_score;
    @Bind(R.id.iv_score)
    ImageView iv_score;

    private String clogid;
    private String ctnId;
    private String code;
    private DrillResult data;
    private String type;
    private SectionedRecyclerViewAdapter sectionedAdapter;
    private String taskid;
    private String nextCtnId;
    private String nextClogid;
    private String nextCode;
    private String nextCompleteStatus;

    @Override
    public int getLayoutId() {
        return R.layout.aidrill_act_drill_finish;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * getIntentData must run before getData and showToNext, which read clogid and code. initRv
     * must run before getData so sectionedAdapter exists when the response arrives.
     */
    @Override
    public void initView() {
        SetTranslanteBar();
        onMsg();

        getIntentData();

        initRv();

        getData();

        showToNext();
    }

    /**
     * The two delete events carry the number of removed questions as a string, which is subtracted
     * from the shown count. The all-delete event resets the count to zero.
     */
    private void onMsg(){
        mRxManager.on("delete_wrong_question_success",new Action1<String>(){
            @Override
            public void call(String s) {
                updateWrongNum(s);
            }
        });

        mRxManager.on("see_delete_wrong_question_success",new Action1<String>(){
            @Override
            public void call(String s) {
                updateWrongNum(s);
            }
        });
        mRxManager.on("wrong_question_all_delete",new Action1<String>(){
            @Override
            public void call(String s) {
                if(tv_wrong_drill_num != null) {
                    tv_wrong_drill_num.setText("0");
                }
            }
        });
    }
    private void updateWrongNum(String s){
        // Both the payload and the current text must parse as integers. For example, a shown "5"
        // and a payload "2" give "3".
        int deleted = Integer.parseInt(s);
        if(tv_wrong_drill_num != null){
            tv_wrong_drill_num.setText("" + (Integer.parseInt(tv_wrong_drill_num.getText().toString()) - deleted));
        }
    }
    private void showToNext(){
        DrillListManager.NextDrillInfo nextDrillInfo = DrillListManager.getInstance().getNext(code);
        if(nextDrillInfo == null){
            tv_next_drill.setVisibility(View.GONE);
        }else {
            nextCtnId = nextDrillInfo.getCurCtnId();
            nextCompleteStatus = nextDrillInfo.getCompletestatus();
            nextClogid = nextDrillInfo.getClogid();
            nextCode = nextDrillInfo.getCode();
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        clogid = intent.getStringExtra("clogid");
        ctnId = intent.getStringExtra("ctnId");
        code = intent.getStringExtra("code");
        type = intent.getStringExtra("type");
        taskid = intent.getStringExtra("taskid");
    }

    /**
     * The loading state stays on pr until _onNext or onError replaces it with the content or an
     * empty page. The body is a one-key JSON object holding clogid, built with Gson.
     */
    private void getData() {
        pr.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("clogid", clogid);
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000).getAiDrillResult(body)
                .compose(RxSchedulers.<BaseRespose<DrillResult>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<DrillResult>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<DrillResult> t) {

                        data = t.getData();
                        // A response without data shows the empty page with the no-question
                        // message instead of the result views.
                        if (data == null) {
                            pr.showEmpty(R.drawable.common_empty, "", getString(R.string.no_ai_question));
                        } else {
                            showResult(data);
                            showKonwledgeList(data.getKnowledgeList());

                            // The tip dialog runs before pr switches to content.
                            // showAnswerCompleteTip only opens it for a score above zero.
                            showAnswerCompleteTip(data.getScore());
                            pr.showContent();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        pr.showEmpty(R.drawable.common_load_fail, "", e.getMessage());
                    }
                });
    }

    private void showAnswerCompleteTip(int score){
        // Only a positive score opens DrillFinishTipDialog, with the score passed as text, so a
        // score of 0 shows nothing.
        if(score > 0) {
            DrillFinishTipDialog finishTipDialog = DrillFinishTipDialog.newInstance("" + score);
            finishTipDialog.show(getSupportFragmentManager(), "DrillFinishTipDialog");
        }
    }

    private void showKonwledgeList(List<SingleDrillInfo> knowledgeList) {
        // Each knowledge point adds two sections, its header and then its items, so with three
        // points the adapter holds six sections. The header gets i > 0, which is false only for
        // the first point. Sections are appended, so each call adds to any already present, and
        // one notifyDataSetChanged refreshes the list at the end.
        for (int i = 0; i < knowledgeList.size(); i++) {
            SingleDrillInfo singleDrillInfo = knowledgeList.get(i);
            Section headerSection = new SingleDrillInfoHeaderSection(singleDrillInfo, i > 0);
            Section itemSection = new SingleDrillInfoSection(singleDrillInfo.getList());

            sectionedAdapter.addSection(headerSection);
            sectionedAdapter.addSection(itemSection);
        }
        sectionedAdapter.notifyDataSetChanged();
    }

    private void showResult(DrillResult data) {
        tv_title.setText(data.getTitle());
        // The progress text passes the value through FormatUtil.rvZeroAndDot and supplies the
        // percent sign as a separate format argument. The bar receives the value cast to int,
        // which drops any fraction, so 66.7 fills the bar to 66.
        tv_progress.setText(String.format(getString(R.string.drill_progress), FormatUtil.rvZeroAndDot(data.getProgress() + ""), "%"));
        progress.setProgress((int) data.getProgress());

        // The done count and "/" stay at normal size and the total is drawn at 60% size, so 7 of
        // 10 renders as "7/10" with a smaller "10".
        Spanny spanny = new Spanny(data.getCurrentNum() + "/");
        spanny.append(data.getTotalNum() + "", new RelativeSizeSpan(0.6F));
        tv_do_num.setText(spanny);

        tv_wrong_drill_num.setText(data.getWrongNum() + "");
        tv_learned_video_num.setText(data.getWatchVideoNum() + "");

        String rateScore  = FormatUtil.rvZeroAndDot(data.getRateScore() + "");
        tv_score.setText(rateScore);
        // The rate code picks one of four images. Any other value leaves iv_score's image
        // unchanged.
        switch (data.getRate()){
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

        // The response arrives after showToNext has run, so this unlock flag sets the final
        // visibility of tv_next_drill.
        tv_next_drill.setVisibility("1".equals(data.getUnlock()) ? View.VISIBLE : View.GONE);
    }

    private void initRv() {
        sectionedAdapter = new SectionedRecyclerViewAdapter();
        rv.setAdapter(sectionedAdapter);
        rv.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Close clears the shared DrillListManager before finishing. Retry and next start a new screen
     * first and then finish this one.
     */
    @OnClick({R.id.iv_close, R.id.tv_wrong_drill_num, R.id.tv_continue_drill, R.id.tv_next_drill})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.iv_close:
                destroyDrillListManager();
                finish();
                break;
            case R.id.tv_wrong_drill_num:
                // Only a positive wrong count opens the list, passing this attempt's code, taskid
                // and clogid. The count is read from data, not from the displayed text that delete
                // events may have lowered.
                if(Integer.valueOf(data.getWrongNum()) > 0) {
                    JumpManager.getInstance().toWrongQuestionList(this, "", "20", code, taskid, clogid);
                }
                break;
            case R.id.tv_continue_drill:
                toReDoDrill(code);
                finish();
                break;
            case R.id.tv_next_drill:
                toDoDrill(nextCode);
                finish();
                break;
        }
    }

    /**
     * Back and the close button both destroy the shared DrillListManager. Retry and next do not,
     * so the drill list carries over into the screens they open.
     */
    private void destroyDrillListManager() {
        DrillListManager.getInstance().destroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        destroyDrillListManager();
    }

    /**
     * Retry reopens the same drill and container with the fixed type "10" and an empty taskid,
     * rather than this screen's own type and taskid.
     */
    private void toReDoDrill(String code) {
        if (!TextUtils.isEmpty(code)) {
            JumpManager.getInstance().toHyBirdDoAiDrillActivity(this, ctnId, code, "10", "");
        }
    }

    /**
     * An empty code, including the case with no next drill, opens nothing, yet click still
     * finishes this screen. The else branch opens the next drill so it can be done.
     */
    private void toDoDrill(String code) {
        if (!TextUtils.isEmpty(code)) {
            // A next drill whose status is "05" or "10" opens its own result screen. The check
            // reads the next drill's nextClogid, which is passed on along with its nextCtnId.
            if (("05".equals(nextCompleteStatus) || "10".equals(nextCompleteStatus))
                    && !TextUtils.isEmpty(nextClogid)) {
                JumpManager.getInstance().toDrillFinishActivity(this, nextCtnId, nextClogid, nextCode, type, taskid);
            } else {
                JumpManager.getInstance().toHyBirdDoAiDrillActivity(this, nextCtnId, nextCode, type, taskid);
            }
        }
    }
}
