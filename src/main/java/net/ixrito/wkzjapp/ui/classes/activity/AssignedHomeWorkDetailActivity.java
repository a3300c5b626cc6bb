/*
 * Shows one assigned homework's questions as a five-column grid under a header with class,
 * teacher, subject, title, times and accuracy figures. initView reads the preview and class id
 * from the intent, builds the header and grid, then asks the presenter for details by task id;
 * showHomeWorkDetail receives the result, replaces the adapter data and fills the counts and
 * rates. Each cell's look is chosen from the item's type, status, question type and audit status.
 * Tapping a cell splits the adapter items into status "06" items or all the others, then opens the
 * redo screen or the review screen at the tapped item's place in that sublist. Details are
 * reloaded on commit and redo events, and on resume once a response has reported videos.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.BaseHomeWork;
import net.ixrito.wkzjapp.bean.HomeWorkDetailResponse;
import net.ixrito.wkzjapp.bean.HomeworkPreview;
import net.ixrito.wkzjapp.ui.classes.contract.HomeWorkDetailContract;
import net.ixrito.wkzjapp.ui.classes.helper.HomeworkHelper;
import net.ixrito.wkzjapp.ui.classes.model.HomeWorkDetailModel;
import net.ixrito.wkzjapp.ui.classes.presenter.HomeWorkDetailPresenter;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.CommonItemView;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 已布置作业详情点进去的详情页面
 */

public class AssignedHomeWorkDetailActivity extends BaseActivity<HomeWorkDetailPresenter, HomeWorkDetailModel> implements HomeWorkDetailContract.View {
    /**
     * Assigned by id in the companion ViewBinder; the binder fails if the layout lacks any of
     * these three ids.
     */
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.tv_continue)
    TextView tv_continue;
    /**
     * Read from the "homeworkPreview" intent extra and dereferenced without a null check, so
     * callers must always supply it.
     */
    private HomeworkPreview homeworkPreview;
    private List<BaseHomeWork> baseHomeWorkList = new ArrayList<>();
    /**
     * Header views kept as fields because showHomeWorkDetail updates them after the data arrives,
     * long after initRecycler returns.
     */
    private CommonItemView ci_class_all;
    private TextView user_correct, ci_num;
    private CommonRecycleViewAdapter<BaseHomeWork> adapter;
    /**
     * classcorrect is copied from each response and forwarded to the class completion screen;
     * videoNum decides whether onResume reloads.
     */
    private int classcorrect = 0, videoNum;
    /**
     * Set to true by convert only when a type "01" item is bound and never set back, then passed
     * to the class completion screen.
     */
    private boolean hasWeike = false;
    /**
     * Defaults to 0 when the extra is absent and is forwarded only to the redo screen.
     */
    private int clsid; //班级Id

    @Override
    public int getLayoutId() {
        return R.layout.act_homework_detail;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Listeners are registered before homeworkPreview is assigned; this works because the
        // callbacks read the field only when an event fires.
        onMsg();
        stopProgressDialog();
        Intent intent = getIntent();
        homeworkPreview = intent.getParcelableExtra("homeworkPreview");
        clsid = intent.getIntExtra("clsid", 0);
        initHeader();
        initRecycler();
        // Requests the detail list for this task; showHomeWorkDetail is the view callback that
        // later fills the grid.
        mPresenter.connectVM(homeworkPreview.getTaskid());
    }

    private void onMsg() {
        // Both events reload the current task and ignore their payload, including the task id
        // carried by "re_do_success".
        mRxManager.on("commit_homework_success", new Action1<String>() {
            @Override
            public void call(String s) {
                mPresenter.connectVM(homeworkPreview.getTaskid());
            }
        });
        
        mRxManager.on("re_do_success", new Action1<Integer>() {
            @Override
            public void call(Integer taskid) {
                mPresenter.connectVM(homeworkPreview.getTaskid());
            }
        });
    }

    private void initRecycler() {
        View header = View.inflate(mContext, R.layout.header_homework_detail, null);
        CommonItemView ci_name = (CommonItemView) header.findViewById(R.id.ci_name);
        CommonItemView ci_start_time = (CommonItemView) header.findViewById(R.id.ci_start_time);
        CommonItemView ci_end_time = (CommonItemView) header.findViewById(R.id.ci_end_time);
        ci_class_all = (CommonItemView) header.findViewById(R.id.ci_class_all);
        ci_num = (TextView) header.findViewById(R.id.ci_num);
        user_correct = (TextView) header.findViewById(R.id.user_correct);
        TextView tv_class_name = (TextView) header.findViewById(R.id.tv_class_name);
        CircleTextImageView cti_subject = (CircleTextImageView) header.findViewById(R.id.cti_subject);
        TextView tv_assign_tea = (TextView) header.findViewById(R.id.tv_assign_tea);

        tv_class_name.setText(homeworkPreview.getClassname());
        tv_assign_tea.setText(homeworkPreview.getTeachername());

        // An empty subject hides the badge; otherwise it shows the first character on a fill
        // colour chosen from the subject text.
        if (TextUtils.isEmpty(homeworkPreview.getSubjectdesc())) {
            cti_subject.setVisibility(View.GONE);
        } else {
            cti_subject.setText(homeworkPreview.getSubjectdesc().substring(0, 1));
            cti_subject.setFillColor(getResources().getColor(MyUtils.getSubjectBackgroundColor(homeworkPreview.getSubjectdesc())));
        }
        ci_name.setRightText(homeworkPreview.getTitle());
        // Parses the year-to-second timestamp and reformats it as month, day, hour and minute.
        String startime = TimeUtil.getStringByFormat(TimeUtil.getDateByFormat(homeworkPreview.getStarttime(), TimeUtil.dateFormatYMDHMS), TimeUtil.dateFormatMDHM);
        ci_start_time.setRightText(startime);
        String endime = TimeUtil.getStringByFormat(TimeUtil.getDateByFormat(homeworkPreview.getEndtime(), TimeUtil.dateFormatYMDHMS), TimeUtil.dateFormatMDHM);
        ci_end_time.setRightText(endime);
        // classcorrect and hasWeike are read when tapped, so a tap before data arrives sends 0 and
        // false.
        ci_class_all.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(AssignedHomeWorkDetailActivity.this, ClassCompletionActivity.class);
                i.putExtra("hwid", homeworkPreview.getTaskid());
                i.putExtra("classcorrect", classcorrect);
                i.putExtra("hasWeike", hasWeike);
                startActivity(i);
            }
        });
        ir.addHeaderView(header);
        adapter = new CommonRecycleViewAdapter<BaseHomeWork>(mContext, R.layout.item_homework_detail_assigned, baseHomeWorkList) {
            @Override
            public void convert(final ViewHolderHelper helper, final BaseHomeWork baseHomeWork) {
                // The label uses position minus 1, while the click handler below passes position
                // minus 2. For example, adapter position 2 shows "1" and passes index 0.
                helper.setText(R.id.tv_index, helper.getAdapterPosition() - 1 + "");
                // Square cell side is (screen width − 100dp) / 5. The 10dp margins on each side
                // add 20dp per cell, or 100dp across five columns, so the row fills the width. For
                // example, a 1080px screen at density 3 gives (1080 − 300) / 5 = 156px.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dip2px(100)) / 5, (DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dip2px(100)) / 5);
                layoutParams.setMargins(DisplayUtil.dip2px(10), DisplayUtil.dip2px(10), DisplayUtil.dip2px(10), DisplayUtil.dip2px(10));
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                helper.getView(R.id.rl_index).setLayoutParams(layoutParams);
                // String switches call hashCode, so getType and getStatus must be non-null. Type
                // "01" shows a half, full or empty icon for status "05", "10" or anything else.
                // Types "02" and "03" delegate on status. Other types leave the cell's views
                // unchanged.
                switch (baseHomeWork.getType()) {
                    case "01":
                        hasWeike = true;
                        helper.getView(R.id.tv_is_right).setVisibility(View.GONE);
                        if ("05".equals(baseHomeWork.getStatus())) {
                            helper.getView(R.id.tv_is_saw).setVisibility(View.VISIBLE);
                            helper.getView(R.id.tv_is_saw).setBackgroundResource(R.drawable.icon_half);
                            helper.getView(R.id.rl_index).setBackgroundResource(R.mipmap.class_background_no_ring);
                        } else if ("10".equals(baseHomeWork.getStatus())) {
                            helper.getView(R.id.tv_is_saw).setVisibility(View.VISIBLE);
                            helper.getView(R.id.tv_is_saw).setBackgroundResource(R.drawable.icon_full);
                            helper.getView(R.id.rl_index).setBackgroundResource(R.mipmap.class_background_no_ring);
                        } else {
                            helper.getView(R.id.tv_is_saw).setVisibility(View.VISIBLE);
                            helper.getView(R.id.tv_is_saw).setBackgroundResource(R.drawable.icon_zero);
                            helper.getView(R.id.rl_index).setBackgroundResource(R.mipmap.class_background_no_ring);
                        }
                        break;
                    case "02":
                    case "03":
                        // Status "10" renders as graded, "01" as not yet handed out and "06" as
                        // redo; any other status changes nothing here.
                        switch (baseHomeWork.getStatus()) {
                            case "10":
                                assigned(helper, baseHomeWork);
                                break;
                            case "01":
                                notAssign(helper, baseHomeWork);
                                break;
                            case "06":
                                reDo(helper, baseHomeWork);
                                break;
                        }
                        break;
                }

                // The position is read at click time rather than at bind time, so it reflects the
                // holder's current place in the adapter.
                helper.getView(R.id.rl_index).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpToSingleTask(baseHomeWork, helper.getAdapterPosition() - 2);
                    }
                });
            }
        };
        // Five columns match the divide-by-five cell size. Refresh and load-more are off because
        // one response delivers the whole list.
        ir.setLayoutManager(new GridLayoutManager(mContext, 5));
        ir.setLoadMoreEnabled(false);
        ir.setRefreshEnabled(false);
        ir.setAdapter(adapter);
    }

    //老师未布置作业
    private void notAssign(ViewHolderHelper helper, BaseHomeWork baseHomeWork) {
        // For choice-style types "01", "02" and "10", the background shows whether an answer list
        // is present; for type "03", it shows whether text is present. Other question types change
        // nothing.
        switch (baseHomeWork.getQuesttype()) {
            case "01":
            case "02":
            case "10":
                helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                helper.getView(R.id.tv_is_right).setVisibility(View.GONE);
                if (baseHomeWork.getAnswer() != null && baseHomeWork.getAnswer().size() > 0) {
                    helper.getView(R.id.rl_index).setBackgroundResource(R.mipmap.question_background_default);
                } else {
                    helper.getView(R.id.rl_index).setBackgroundResource(R.mipmap.question_background_no_ring);
                }
                break;
            case "03":
                helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                helper.getView(R.id.tv_is_right).setVisibility(View.GONE);
                if (TextUtils.isEmpty(baseHomeWork.getText())) {
                    helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_answer_background_no_ring);
                } else {
                    helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_answer_background_default);
                }
                break;
        }
    }

    //老师要求重做
    private void reDo(ViewHolderHelper helper, BaseHomeWork baseHomeWork) {
        helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
        helper.getView(R.id.tv_is_right).setVisibility(View.VISIBLE);
        helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_answer_background_no_ring);
        helper.setImageResource(R.id.tv_is_right, R.drawable.icon_redo);
    }

    private void toReDo(final BaseHomeWork baseHomeWork, int index) {
        final ArrayList<BaseHomeWork> redoList = new ArrayList<BaseHomeWork>();
        // With no schedulers, Observable.from runs synchronously over the adapter items, so
        // redoList is complete when onCompleted starts the activity.
        Observable.from(adapter.getAll())
                .map(new Func1<BaseHomeWork, BaseHomeWork>() {
                    @Override
                    public BaseHomeWork call(BaseHomeWork baseHomeWork) {
                        // Non-redo items are mapped to null and dropped in onNext, which keeps
                        // only status "06" items in adapter order.
                        return "06".equals(baseHomeWork.getStatus()) ? baseHomeWork : null;
                    }
                })
                .subscribe(new Subscriber<BaseHomeWork>() {
                    @Override
                    public void onCompleted() {
                        Intent i = new Intent(AssignedHomeWorkDetailActivity.this, ReDoHomeworkActivity.class);
                        i.putParcelableArrayListExtra("baseHomeWorkList", redoList);
                        i.putExtra("homeworkPreview", homeworkPreview);
                        i.putExtra("taskid", homeworkPreview.getTaskid());
                        // indexOf gives the first equal item's place among the redo items. For
                        // example, statuses 10, 06, 01, 06 with a tap on the fourth give a
                        // two-item list and index 1.
                        i.putExtra("index", redoList.indexOf(baseHomeWork));
                        i.putExtra("clsid", clsid);
                        startActivity(i);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseHomeWork baseHomeWork) {
                        if (baseHomeWork != null) {
                            redoList.add(baseHomeWork);
                        }
                    }
                });
    }

    //老师已批改
    private void assigned(ViewHolderHelper helper, BaseHomeWork baseHomeWork) {
        // Choice-style types show a right or wrong mark. For homework type "20" with an empty
        // result, the mark is hidden. Result "01" means right, and any other result, including
        // empty for other homework types, means wrong.
        switch (baseHomeWork.getQuesttype()) {
            case "01":
            case "02":
            case "10":
                helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                helper.getView(R.id.tv_is_right).setVisibility(View.VISIBLE);
                helper.getView(R.id.rl_index).setBackgroundResource(R.mipmap.question_background_no_ring);
                //这类作业没有对错结果时不显示对错标记
                if(homeworkPreview!=null && "20".equals(homeworkPreview.getHwtype())
                        && TextUtils.isEmpty(baseHomeWork.getResult())){
                    helper.setVisible(R.id.tv_is_right, false);
                }else if ("01".equals(baseHomeWork.getResult())) {
                    helper.setVisible(R.id.tv_is_right, true);
                    helper.setImageResource(R.id.tv_is_right, R.drawable.icon_right);
                } else {
                    helper.setVisible(R.id.tv_is_right, true);
                    helper.setImageResource(R.id.tv_is_right, R.drawable.icon_wrong);
                }
                break;
            case "03":
                // Answer questions pick their icon from the audit status: "10" corrected, "01" not
                // corrected. Other values leave the cell unchanged, and a null value would fail
                // the switch.
                switch (baseHomeWork.getAuditstatus()) {
                    case "10":
                        helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                        helper.getView(R.id.tv_is_right).setVisibility(View.VISIBLE);
                        helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_answer_background_no_ring);
                        helper.setImageResource(R.id.tv_is_right, R.drawable.question_corrected);
                        break;
                    case "01":
                        helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                        helper.getView(R.id.tv_is_right).setVisibility(View.VISIBLE);
                        helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_answer_background_no_ring);
                        helper.setImageResource(R.id.tv_is_right, R.drawable.question_not_correct);
                        break;
                }
                break;
        }
    }

    private void JumpToSingleTask(BaseHomeWork baseHomeWork, int index) {
        // Only status "06" goes to redo; every other status, including not handed out, opens the
        // review screen.
        switch (baseHomeWork.getStatus()) {
            case "06":
                //重做
                toReDo(baseHomeWork, index);
                break;
            default:
                //已查看
                toSeeHomework(index, baseHomeWork);
                break;
        }
    }

    private void toSeeHomework(int position, final BaseHomeWork baseHomeWork) {

        final ArrayList<BaseHomeWork> seeList = new ArrayList<BaseHomeWork>();
        // This is the complement of the filter in toReDo: every item except status "06" is kept,
        // in adapter order.
        Observable.from(adapter.getAll())
                .map(new Func1<BaseHomeWork, BaseHomeWork>() {
                    @Override
                    public BaseHomeWork call(BaseHomeWork baseHomeWork) {
                        return "06".equals(baseHomeWork.getStatus()) ? null : baseHomeWork;
                    }
                })
                .subscribe(new Subscriber<BaseHomeWork>() {
                    @Override
                    public void onCompleted() {
                        // The list is passed through the shared HomeworkHelper instead of the
                        // intent, which onDestroy clears. Index example: statuses 10, 06, 01 with
                        // a tap on the third give [10, 01] and index 1.
                        HomeworkHelper.instance().setHomeworList(seeList);
                        Intent i = new Intent(AssignedHomeWorkDetailActivity.this, OldReSeeHomeWorkActivity.class);
                        i.putExtra("taskid", homeworkPreview.getTaskid());
                        i.putExtra("index", seeList.indexOf(baseHomeWork));
                        startActivity(i);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseHomeWork baseHomeWork) {
                        if (baseHomeWork != null) {
                            seeList.add(baseHomeWork);
                        }
                    }
                });
    }

    private void initHeader() {
        ntb.setBackVisibility(true);
        ntb.setTitleText("作业内容");
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The continue button is always hidden on this screen.
        tv_continue.setVisibility(View.GONE);
    }

    /**
     * Loading and error callbacks show nothing; the progress dialog is stopped in initView and
     * again after data arrives.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showHomeWorkDetail(HomeWorkDetailResponse<List<BaseHomeWork>> homeWorkDetailResponse) {
        // The count is taken after replaceAll, so it reflects the new data. For example, 12 items
        // show "作业统计(12题)".
        adapter.replaceAll(homeWorkDetailResponse.getData());
        ci_num.setText("作业统计" + "(" + adapter.getAll().size() + "题)");
        // Both rates are shown as received with "%" appended; no rounding happens here.
        user_correct.setText("个人正确率" + homeWorkDetailResponse.getUsercorrect() + "%");
        ci_class_all.setRightText("班正确率" + homeWorkDetailResponse.getClasscorrect() + "%");
        classcorrect = homeWorkDetailResponse.getClasscorrect();
        videoNum = homeWorkDetailResponse.getVideonum();
        stopProgressDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // videoNum stays 0 until a response sets it, so no reload happens here before the first
        // data arrives.
        if (videoNum > 0) {
            mPresenter.connectVM(homeworkPreview.getTaskid());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared list that toSeeHomework placed in HomeworkHelper.
        HomeworkHelper.instance().destroy();
    }
}
