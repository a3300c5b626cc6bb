/*
 * Shows the summary of one assigned AI homework task and lets the student either continue it or
 * view its report. initView reads the HomeworkPreview extra, and only when its status is non-null
 * does it build the title bar, the list header views and the adapter. onResume then starts a
 * refresh, onRefresh calls getAiDrillDetail, and its response fills the header, replaces the
 * chapter rows and retitles the button. The response handler and the click rely on the header
 * views and adapter, so these must exist before a response arrives. Clicking the button opens the
 * first chapter still marked "01", or the report when no chapter is.
 */
package net.ixrito.wkzjapp.newui.aidrill.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.FormatUtil;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.HomeworkPreview;
import net.ixrito.wkzjapp.bean.Level0Item;
import net.ixrito.wkzjapp.bean.aidrill.AiDrillDetail;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.aidrill.manager.DrillListManager;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.CommonItemView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HomeWorkSurveyActivity extends BaseActivity implements OnRefreshListener {

    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.tv_continue)
    TextView tv_continue;

    private CommonItemView ci_name, ci_start_time, ci_end_time;
    private CircleTextImageView cti_subject;

    private TextView tv_class_name, tv_assign_tea;
    private AppCompatTextView tv_all;
    private CommonRecycleViewAdapter<Level0Item> adapter;
    /**
     * Detail for taskid, which stays null until a response with data arrives; onResume uses it to
     * decide whether to fetch.
     */
    private AiDrillDetail aiDrillDetail;
    /**
     * Copied from the preview, then sent as the request's taskid and passed as a string to both
     * follow-up screens.
     */
    private int taskid;
    private String class_name;
    private HomeworkPreview homeworkPreview;

    /**
     * Backing list handed to the adapter when it is built; refreshed rows are loaded through
     * adapter.clear and addAll.
     */
    private List<Level0Item> list = new ArrayList<>();

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, HomeWorkSurveyActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_home_work_survey;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        class_name = getIntent().getStringExtra("class_name");
        homeworkPreview = getIntent().getParcelableExtra("homeworkPreview");
        // Without a status nothing below runs, so taskid stays 0 and the title bar, header views
        // and adapter are never set up.
        if (homeworkPreview.getStatus() != null) {
            taskid = homeworkPreview.getTaskid();
            canContinue(homeworkPreview.getStatus());
            initHeader();
            initRecyclerView();
        }
    }

    /**
     * @param status 是否可以继续做作业，以及作业什么状态
     */
    private void canContinue(String status) {
        // Status "10" switches the button text to the see-report string, while "01" and any other
        // value leave the current text unchanged.
        switch (status) {
            case "01":
                break;
            case "10":
                tv_continue.setText(getString(R.string.see_homework_report));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every resume until details are loaded, and after that only while the
        // preview's status is not "10", so a finished task is not fetched again on return.
        // setRefreshing(true) puts the list into its refresh state, and this activity is
        // registered as its refresh listener.
        if (aiDrillDetail == null || !homeworkPreview.getStatus().equals("10")) {
            xr.setRefreshing(true);
        }
    }

    /**
     * 获取AI作业详情
     */
    private void getAiDrillDetail() {
        // The body is the JSON object {"taskid": n}; for example, task 42 gives {"taskid":42}.
        Map<String, Object> map = new HashMap<>();
        map.put("taskid", taskid);
        Gson gson = new Gson();
        String jsonData = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                jsonData);
        Api.getDefault(1000).getAiDrillDetail(body)
                .compose(RxSchedulers.<BaseRespose<AiDrillDetail>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<AiDrillDetail>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<AiDrillDetail> baseRespose) {
                        if (baseRespose != null) {
                            // The spinner is stopped only for a non-null response, and a null data
                            // field keeps the previous header and rows.
                            xr.setRefreshing(false);
                            aiDrillDetail = baseRespose.getData();
                            if (aiDrillDetail != null) {
                                setHeaderData();
                                List<Level0Item> list = aiDrillDetail.getChapter();
                                // The task counts as finished unless some chapter has status "01",
                                // so a null or empty chapter list counts as finished. For example,
                                // statuses ["10","01"] stop the scan at the second row, giving
                                // false and button state "01".
                                boolean finwork = true;
                                if (list != null && list.size() > 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        Level0Item level0Item = list.get(i);
                                        if ("01".equals(level0Item.getStatus())) {
                                            finwork = false;
                                            break;
                                        }
                                    }
                                }
                                // Clearing first makes each refresh replace the rows rather than
                                // append to them.
                                adapter.clear();
                                if (list != null) {
                                    adapter.addAll(list);
                                }
                                // The button text is decided from the fetched chapters, not from
                                // the preview's status.
                                canContinue(finwork ? "10" : "01");
                            }

                        }
                    }
                });

    }

    /**
     * 初始化标题
     */
    private void initHeader() {
        tb.setBackVisibility(true);
        tb.setTitleText("作业概况");
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化XRecyclerView
     */
    private void initRecyclerView() {

        // Inflated without a parent and attached later with addHeaderView; the views found in it
        // are the ones setHeaderData writes to.
        View headerView = View.inflate(mContext, R.layout.header_homework_ai_survey, null);
        ci_name = (CommonItemView) headerView.findViewById(R.id.ci_name);
        ci_start_time = (CommonItemView) headerView.findViewById(R.id.ci_start_time);
        ci_end_time = (CommonItemView) headerView.findViewById(R.id.ci_end_time);
        cti_subject = (CircleTextImageView) headerView.findViewById(R.id.cti_subject);

        tv_class_name = (TextView) headerView.findViewById(R.id.tv_class_name);
        tv_assign_tea = (TextView) headerView.findViewById(R.id.tv_assign_tea);

        tv_all = (AppCompatTextView) headerView.findViewById(R.id.tv_all);
        if (aiDrillDetail != null) {
            setHeaderData();
        }



        // Each row shows a chapter title and its progress, both as a bar and as a percentage
        // label.
        adapter = new CommonRecycleViewAdapter<Level0Item>(this, R.layout.ai_homework_survey_item, list) {
            @Override
            public void convert(ViewHolderHelper holder, Level0Item subjectBean) {
                holder.setText(R.id.tv_three_title, subjectBean.getTitle());
                float progress = subjectBean.getProgress();
                AppCompatTextView lv1tv_progress = (AppCompatTextView) holder.getView(R.id.tv_progress);
                ProgressBar lv1Pb = (ProgressBar) holder.getView(R.id.pb);
                // The bar takes the progress cut to an int, so 59.9 sets 59. The label uses the
                // float's text, passed through FormatUtil.rvZeroAndDot with "%" appended.
                lv1Pb.setProgress((int) progress);
                lv1tv_progress.setText(FormatUtil.rvZeroAndDot("" + progress) + "%");
                // Colour bands: below 60 uses the red bar, with red text above 0 and the
                // drill_background colour at 0 or below. From 60 up to under 100 is yellow, and
                // 100 and above is green; for example, 75 gives yellow text and a yellow bar.
                if (progress < 60) {
                    int color = progress > 0 ? Color.RED : ContextCompat.getColor(AppApplication.getAppContext(), R.color.drill_background);
                    lv1tv_progress.setTextColor(color);
                    lv1Pb.setProgressDrawable(ContextCompat.getDrawable(AppApplication.getAppContext(), R.drawable.drill_progress_red));
                } else if (progress >= 60 && progress < 100) {
                    int textColor = ContextCompat.getColor(AppApplication.getAppContext(), R.color.yellow);
                    lv1tv_progress.setTextColor(textColor);
                    lv1Pb.setProgressDrawable(ContextCompat.getDrawable(AppApplication.getAppContext(), R.drawable.drill_progress_yellow));
                } else {
                    int textColor = ContextCompat.getColor(AppApplication.getAppContext(), R.color.deep_green);
                    lv1tv_progress.setTextColor(textColor);
                    lv1Pb.setProgressDrawable(ContextCompat.getDrawable(AppApplication.getAppContext(), R.drawable.drill_progress_green));
                }
            }
        };
        xr.addHeaderView(headerView);
        // Pull-to-refresh is on and load-more is off, since getAiDrillDetail fetches the whole
        // chapter list in a single request with no paging.
        xr.setRefreshEnabled(true);
        xr.setLoadMoreEnabled(false);
        xr.setOnRefreshListener(this);
        xr.setLayoutManager(new LinearLayoutManager(mContext));
        xr.setIAdapter(adapter);
    }

    /**
     * 给头部布局的数据赋值
     */
    private void setHeaderData() {
        ci_name.setRightText(aiDrillDetail.getTitle());
        // Start and end times are parsed with the year-to-second format and shown with the
        // month-to-minute format.
        ci_start_time.setRightText(TimeUtil.getStringByFormat(TimeUtil.getDateByFormat(aiDrillDetail.getStarttime(), TimeUtil.dateFormatYMDHMS), TimeUtil.dateFormatMDHM));
        ci_end_time.setRightText(TimeUtil.getStringByFormat(TimeUtil.getDateByFormat(aiDrillDetail.getEndtime(), TimeUtil.dateFormatYMDHMS), TimeUtil.dateFormatMDHM));
        // The class name comes from the preview, while the teacher name comes from the fetched
        // detail.
        tv_class_name.setText(homeworkPreview.getClassname());
        tv_assign_tea.setText(aiDrillDetail.getTeachername());


        if (TextUtils.isEmpty(aiDrillDetail.getSubjectdesc())) {
            cti_subject.setVisibility(View.GONE);
        } else {
            cti_subject.setVisibility(View.VISIBLE);
            // The badge shows the first character of the subject description, filled with a colour
            // MyUtils picks for that description; an empty or null description hides it.
            cti_subject.setText(aiDrillDetail.getSubjectdesc().substring(0, 1));
            cti_subject.setFillColor(getResources().getColor(MyUtils.getSubjectBackgroundColor(aiDrillDetail.getSubjectdesc())));

        }

        List<Level0Item> allList = aiDrillDetail.getChapter();
        if (allList != null) {
            // The label counts chapters, so 3 chapters give "AI作业(3)".
            tv_all.setText("AI作业(" + allList.size() + ")");
        } else {
            tv_all.setText("AI作业(0)");
        }
    }

    @Override
    public void onRefresh() {
        getAiDrillDetail();
    }

    @OnClick(R.id.tv_continue)
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_continue:
                // Before the list is built there is nothing to act on, so the click is ignored.
                if (adapter == null) {
                    break;
                }
                List<Level0Item> recordedChapter = adapter.getAll();
                /**
                 * 如果点击的状态是已完成的状态，点击直接到查看report界面
                 */
                for (Level0Item level0Item : recordedChapter) {
                    if ("01".equals(level0Item.getStatus())) {
                        DrillListManager.getInstance().init((ArrayList<Level0Item>) adapter.getAll());
                        JumpManager.getInstance().toHyBirdDoArrangedAiHomeworkActivity(this, level0Item.getCtntid(), level0Item.getCode(), "20", taskid + "");
                        return;
                    }
                }
                // Reached only when no row has status "01", which includes an empty list.
                toSeeReport();
                break;
        }
    }

    /**
     * Opens the finished-homework screen with an empty string and the taskid as a string.
     */
    private void toSeeReport() {
        /**
         * 已完成，直接查看report
         */
        JumpManager.getInstance().toArrangedAiHomeworkFinishActivity(this, "", taskid + "");
    }


}
