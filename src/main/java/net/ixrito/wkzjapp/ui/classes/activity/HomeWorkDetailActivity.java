/*
 * Shows one homework assignment as a header (title, start and end time, class, teacher, subject
 * badge, correct rates) above a five-column grid with one cell per item, each styled by item type
 * and status. The HomeworkPreview either arrives in the launching intent or is fetched from the
 * server by hwid when the screen is opened from a message. Once it is set, initRecycler builds the
 * header and adapter, and checkCache fills the grid from a greenDAO TaskCompletion record or asks
 * the presenter, whose View callback showHomeWorkDetail swaps in the server list. Tapping a cell
 * or the continue button opens the answering screen for pending work or the review screen for
 * assigned work, handing the list over through the HomeworkHelper singleton.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.model.IMessage;
import net.ixrito.wkzjapp.alichat.model.SystemNotice;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.basebean.db.DaoSession;
import net.ixrito.wkzjapp.basebean.db.TaskCompletion;
import net.ixrito.wkzjapp.basebean.db.TaskCompletionDao;
import net.ixrito.wkzjapp.bean.BaseHomeWork;
import net.ixrito.wkzjapp.bean.HomeWorkDetailResponse;
import net.ixrito.wkzjapp.bean.HomeworkPreview;
import net.ixrito.wkzjapp.bean.Trends;
import net.ixrito.wkzjapp.manager.GreenDaoManager;
import net.ixrito.wkzjapp.ui.classes.contract.HomeWorkDetailContract;
import net.ixrito.wkzjapp.ui.classes.helper.HomeworkHelper;
import net.ixrito.wkzjapp.ui.classes.model.HomeWorkDetailModel;
import net.ixrito.wkzjapp.ui.classes.presenter.HomeWorkDetailPresenter;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.CommonItemView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * Acts as the contract View for HomeWorkDetailPresenter, with HomeWorkDetailModel supplying data;
 * BaseActivity injects both and calls initPresenter and initView.
 */
public class HomeWorkDetailActivity extends BaseActivity<HomeWorkDetailPresenter, HomeWorkDetailModel> implements HomeWorkDetailContract.View {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;

    @Bind(R.id.ir)
    IRecyclerView ir;

    @Bind(R.id.tv_continue)
    TextView tv_continue;


    /**
     * Null until the intent supplies it or the hwid lookup returns; addHeader, the cell renderer,
     * click handling and checkCache all dereference it, so none of them may run before it is set.
     */
    private HomeworkPreview homeworkPreview;
    /**
     * Replaced rather than mutated by showHomeWorkDetail and the cache path; the adapter starts
     * with this empty list and later receives each new list through replaceAll, and
     * JumpToSingleTask hands this field to HomeworkHelper.
     */
    private List<BaseHomeWork> baseHomeWorkList = new ArrayList<>();
    private CommonRecycleViewAdapter<BaseHomeWork> adapter;
    /**
     * Item count from the server response or the cached record, forwarded as "questnum" to the
     * answering screen; stays 0 until one of them loads.
     */
    private int quesNum;
    /**
     * From the intent (default 0) or from the fetched preview; forwarded to the answering screen.
     */
    private int clsid;
    private DaoSession daoSession;


    private String from_where;
    /**
     * Gates reloads in onResume. On direct entry initView sets it, so the first onResume does the
     * first load; on message entry it is set only after the response, so _onNext loads once and
     * later resumes reload.
     */
    private boolean isTaskIdGet = false;
    private CommonItemView ci_class_all;
    private TextView user_correct;
    private TextView ci_num;
    /**
     * Class correct rate from the last server response, passed to the class completion screen; a
     * cache load leaves it unchanged, so it can still be 0.
     */
    private int classcorrect = 0;
    /**
     * Set only when a micro-lesson cell is bound in convert, never reset to false, and passed to
     * the class completion screen.
     */
    private boolean hasWeike = false;

    @Override
    public int getLayoutId() {
        return R.layout.act_homework_detail;
    }

    @Override
    public void initPresenter() {
        // Hands this view and the model to the presenter; connectVM in checkCache relies on this
        // wiring.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Registered first so that a "commit_homework_success" event posted through mRxManager
        // closes this screen as well.
        onMsg();
        daoSession = GreenDaoManager.getInstance().getDaoSession();
        initHeader();
        Intent intent = getIntent();
        from_where = intent.getStringExtra("from_where");
        // A switch on a String throws NullPointerException when the "from_where" extra is absent;
        // any value not listed below loads nothing.
        switch (from_where) {
            case "main_frg"://从我的作业页面跳过来 直接传
            case "class_home_work"://从班级作业跳过来 直接传
                // Direct entry: the preview parcel is used as is, with the class name from a
                // separate extra written onto it; the item list itself is loaded by the first
                // onResume.
                homeworkPreview = intent.getParcelableExtra("homeworkPreview");
                clsid = intent.getIntExtra("clsid", 0);
                String class_name = intent.getStringExtra("class_name");
                homeworkPreview.setClassname(class_name);
                isTaskIdGet = true;
                initRecycler();
                break;
            case "jpush"://从小K消息
                IMessage message = intent.getParcelableExtra("extra");
                if (message.getExtra() != null) {
                    // Message entries carry only the homework id as a string; Integer.valueOf
                    // parses it, throwing NumberFormatException if it is not numeric, and it
                    // unboxes to the int parameter. With no extra, the screen stays empty.
                    getMsgTaskId(Integer.valueOf(message.getExtra().getHwid()));
                }
                break;
            case "ali"://ali信息
                SystemNotice systemNotice = intent.getParcelableExtra("extra");
                if (systemNotice.getExtra() != null) {
                    getMsgTaskId(Integer.valueOf(systemNotice.getExtra().getHwid()));
                }
                break;
            case "trends"://从动态消息
                Trends trends = intent.getParcelableExtra("extra");
                if (trends.getExtra() != null) {
                    getMsgTaskId(Integer.valueOf(trends.getExtra().getHwid()));
                }
                break;
        }
    }

    /**
     * Posts the JSON body {"hwid": n}, e.g. hwid 42 sends {"hwid":42}, and receives the preview on
     * the main thread via io_main. initRecycler must run before checkCache because checkCache
     * writes to tv_continue and the adapter.
     */
    private void getMsgTaskId(int hwid) {
        Map<String, Object> map = new HashMap<>();
        map.put("hwid", hwid);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000).getMsgTaskId(body)
                .compose(RxSchedulers.<BaseRespose<HomeworkPreview>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<HomeworkPreview>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<HomeworkPreview> baseRespose) {
                        homeworkPreview = baseRespose.getData();
                        clsid = homeworkPreview.getClsid();
                        initRecycler();
                        checkCache(baseRespose.getData().getTaskid());
                        isTaskIdGet = true;
                    }
                });
    }

    /**
     * Any string payload of the event is ignored; only its arrival matters.
     */
    private void onMsg() {
        mRxManager.on("commit_homework_success", new Action1<String>() {
            @Override
            public void call(String msg) {
                finish();
            }
        });
    }

    /**
     * addHeader runs first so the header fields exist before any data callback, then the adapter
     * is built over the current list and attached to a five-column grid with pull-to-refresh and
     * load-more switched off.
     */
    private void initRecycler() {
        addHeader();
        adapter = new CommonRecycleViewAdapter<BaseHomeWork>(mContext, R.layout.item_homework_detail_assigned, baseHomeWorkList) {
            @Override
            public void convert(final ViewHolderHelper helper, final BaseHomeWork baseHomeWork) {
                // The label is one-based while the click index below is zero-based for the same
                // cell: a cell at adapter position 2 shows "1" and opens index 0.
                helper.setText(R.id.tv_index, helper.getAdapterPosition() - 1 + "");

                // Each cell is a square of (screen width minus 100dp) / 5; e.g. a 1080px screen
                // where 100dp is 300px gives 780 / 5 = 156px per side, plus 10dp margin on every
                // side.
                RelativeLayout.LayoutParams rlIndexParams = new RelativeLayout.LayoutParams((DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dip2px(100)) / 5, (DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dip2px(100)) / 5);

                rlIndexParams.setMargins(DisplayUtil.dip2px(10), DisplayUtil.dip2px(10), DisplayUtil.dip2px(10), DisplayUtil.dip2px(10));
                rlIndexParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                helper.getView(R.id.rl_index).setLayoutParams(rlIndexParams);
                // View holders are reused, so the right/wrong mark is hidden first; the branches
                // below show it again where they need it.
                helper.getView(R.id.tv_is_right).setVisibility(View.GONE);

                // Micro-lesson cells show viewing progress: item status "05" gets the half icon,
                // "10" the full icon, anything else the zero icon.
                switch (baseHomeWork.getType()) {
                    case "01"://微课
                        hasWeike = true;
                        // For pending homework ("01") watched lessons get the ringed default
                        // background and unwatched ones hide the icon; for assigned homework
                        // ("10") every lesson shows its icon on the plain background.
                        switch (homeworkPreview.getStatus()) {
                            case "01"://待布置
                                if ("05".equals(baseHomeWork.getStatus())) {
                                    helper.getView(R.id.tv_is_saw).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.tv_is_saw).setBackgroundResource(R.drawable.icon_half);
                                    helper.getView(R.id.rl_index).setBackgroundResource(R.mipmap.class_background_default);
                                } else if ("10".equals(baseHomeWork.getStatus())) {
                                    helper.getView(R.id.tv_is_saw).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.tv_is_saw).setBackgroundResource(R.drawable.icon_full);
                                    helper.getView(R.id.rl_index).setBackgroundResource(R.mipmap.class_background_default);
                                } else {
                                    helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                                    helper.getView(R.id.tv_is_saw).setBackgroundResource(R.drawable.icon_zero);
                                    helper.getView(R.id.rl_index).setBackgroundResource(R.mipmap.class_background_no_ring);

                                }
                                break;
                            case "10"://已布置或者已向订正发布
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
                        }

                        break;
                    case "02"://客观题
                    case "03"://主观题
                        // Question cells dispatch on item status: "10" done, "01" not done, "06"
                        // sent back for redoing.
                        switch (baseHomeWork.getStatus()) {
                            case "10"://已做
                                assigned(helper, baseHomeWork);
                                break;
                            case "01"://未做
                                notAssign(helper, baseHomeWork);
                                break;
                            case "06"://退回重做
                                reDo(helper, baseHomeWork);
                                break;
                        }
                        break;
                }
                // The deadline is checked at click time; expired work blocks the tap only when the
                // preview status is not "10", so assigned homework can still be reviewed after its
                // end time. An end time that fails to parse counts as not expired.
                helper.getView(R.id.rl_index).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Date current = new Date();
                        Date end = TimeUtil.getDateByFormat(homeworkPreview.getEndtime(), TimeUtil.dateFormatYMDHMS);


                        if (end != null && current.after(end) && !"10".equals(homeworkPreview.getStatus())) {

                            ToastUitl.showShort("该作业已经过期");

                        } else {
                            // Passing the preview status decides which screen JumpToSingleTask
                            // opens.
                            JumpToSingleTask(helper.getAdapterPosition() - 2, homeworkPreview.getStatus());
                        }

                    }
                });


            }
        };
        // Five columns, matching the divide-by-5 cell width above.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        ir.setLayoutManager(gridLayoutManager);

        ir.setLoadMoreEnabled(false);
        ir.setRefreshEnabled(false);

        ir.setAdapter(adapter);
    }

    /**
     * Shows the redo icon in the mark slot and hides the viewing icon.
     */
    private void reDo(ViewHolderHelper helper, BaseHomeWork baseHomeWork) {
        helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
        helper.getView(R.id.tv_is_right).setVisibility(View.VISIBLE);
        helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_answer_background_no_ring);

        //在这里显示重做的图片
        helper.setImageResource(R.id.tv_is_right, R.drawable.icon_redo);
    }

    /**
     * Marks a done question: objective types (01, 02, 10) show a right or wrong icon, subjective
     * ones ("03") show a corrected or not-corrected icon by audit status.
     */
    private void assigned(ViewHolderHelper helper, BaseHomeWork baseHomeWork) {
        switch (baseHomeWork.getQuesttype()) {
            case "01"://单选
            case "02"://多选
            case "10"://判断

                helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                helper.getView(R.id.tv_is_right).setVisibility(View.VISIBLE);
                helper.getView(R.id.rl_index).setBackgroundResource(R.mipmap.question_background_no_ring);

                // For hwtype "20" an empty result shows no mark; otherwise only result "01" counts
                // as right, so any other value, empty included, shows the wrong icon.
                if (homeworkPreview != null && "20".equals(homeworkPreview.getHwtype()) && TextUtils.isEmpty(baseHomeWork.getResult())) {
                    helper.setVisible(R.id.tv_is_right, false);
                } else {
                    if ("01".equals(baseHomeWork.getResult())) {
                        helper.setVisible(R.id.tv_is_right, true);
                        helper.setImageResource(R.id.tv_is_right, R.drawable.icon_right);


                    } else {
                        helper.setVisible(R.id.tv_is_right, true);
                        helper.setImageResource(R.id.tv_is_right, R.drawable.icon_wrong);

                    }
                }


                break;
            case "03"://主观题

                switch (baseHomeWork.getAuditstatus()) {
                    case "10"://已订正
                        helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                        helper.getView(R.id.tv_is_right).setVisibility(View.VISIBLE);
                        helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_answer_background_no_ring);


                        helper.setImageResource(R.id.tv_is_right, R.drawable.question_corrected_small);
                        break;
                    case "01"://被退回订正
                        helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                        helper.getView(R.id.tv_is_right).setVisibility(View.VISIBLE);
                        helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_answer_background_no_ring);


                        helper.setImageResource(R.id.tv_is_right, R.drawable.question_not_correct);
                        break;
                }

                break;
        }
    }

    /**
     * Styles a question not yet done: the ringed default background marks objective items whose
     * answer list is non-empty and subjective items whose text is non-empty; both marks stay
     * hidden.
     */
    private void notAssign(ViewHolderHelper helper, BaseHomeWork baseHomeWork) {
        switch (baseHomeWork.getQuesttype()) {
            case "01"://单选
            case "02"://多选
            case "10"://判断

                helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                helper.getView(R.id.tv_is_right).setVisibility(View.GONE);
                if (baseHomeWork.getAnswer() != null && baseHomeWork.getAnswer().size() > 0) {
                    helper.getView(R.id.rl_index).setBackgroundResource(R.mipmap.question_background_default);
                } else {
                    helper.getView(R.id.rl_index).setBackgroundResource(R.mipmap.question_background_no_ring);
                }


                break;
            case "03"://主观题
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

    /**
     * Inflates a fresh header on each call and stores ci_class_all, ci_num and user_correct in
     * fields that showHomeWorkDetail writes to later; the header is attached to the list only when
     * the preview status is non-null.
     */
    private void addHeader() {
        View header = View.inflate(mContext, R.layout.header_homework_detail, null);
        CommonItemView ci_name = (CommonItemView) header.findViewById(R.id.ci_name);
        CommonItemView ci_start_time = (CommonItemView) header.findViewById(R.id.ci_start_time);
        CommonItemView ci_end_time = (CommonItemView) header.findViewById(R.id.ci_end_time);
        ci_class_all = (CommonItemView) header.findViewById(R.id.ci_class_all);
        ci_num = (TextView) header.findViewById(R.id.ci_num);
        user_correct = (TextView) header.findViewById(R.id.user_correct);
        CircleTextImageView cti_subject = (CircleTextImageView) header.findViewById(R.id.cti_subject);
        TextView tv_assign_tea = (TextView) header.findViewById(R.id.tv_assign_tea);
        TextView tv_class_name = (TextView) header.findViewById(R.id.tv_class_name);


        tv_class_name.setText(homeworkPreview.getClassname());
        tv_assign_tea.setText(homeworkPreview.getTeachername());

        ci_num.setText("作业内容(" + homeworkPreview.getItemnum() + "题)");

        if (TextUtils.isEmpty(homeworkPreview.getSubjectdesc())) {
            cti_subject.setVisibility(View.GONE);
        } else {
            // The badge shows the first character of the subject description, filled with a colour
            // MyUtils picks for that subject.
            cti_subject.setText(homeworkPreview.getSubjectdesc().substring(0, 1));
            cti_subject.setFillColor(getResources().getColor(MyUtils.getSubjectBackgroundColor(homeworkPreview.getSubjectdesc())));
        }


        // Status "01" hides the class statistics and shows the continue button until the end time
        // passes; "10" shows the statistics and hides the button. Other statuses keep the layout
        // defaults.
        if (homeworkPreview.getStatus() != null) {
            switch (homeworkPreview.getStatus()) {
                case "01":
                    ci_class_all.setVisibility(View.GONE);
                    user_correct.setVisibility(View.GONE);
                    Date cunrrent = new Date();
                    Date end = TimeUtil.getDateByFormat(homeworkPreview.getEndtime(), TimeUtil.dateFormatYMDHMS);

                    if (end != null && cunrrent.after(end)) {
                        tv_continue.setVisibility(View.GONE);
                    } else {
                        tv_continue.setVisibility(View.VISIBLE);
                    }

                    break;
                case "10":
                    ci_class_all.setVisibility(View.VISIBLE);
                    user_correct.setVisibility(View.VISIBLE);
                    tv_continue.setVisibility(View.GONE);
                    break;
            }

            // classcorrect and hasWeike are read when tapped, so they reflect the latest load; the
            // task id is sent under the key "hwid".
            ci_class_all.setRightTextClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    //做题完成  跳到班级完成情况
                    Intent intent = new Intent(HomeWorkDetailActivity.this, ClassCompletionActivity.class);
                    intent.putExtra("hwid", homeworkPreview.getTaskid());
                    intent.putExtra("classcorrect", classcorrect);
                    intent.putExtra("hasWeike", hasWeike);
                    startActivity(intent);
                }
            });

            ci_name.setRightText(homeworkPreview.getTitle());
            // Times are parsed from the full year-to-second form and reformatted to the shorter
            // month-day-hour-minute form.
            ci_start_time.setRightText(TimeUtil.getStringByFormat(TimeUtil.getDateByFormat(homeworkPreview.getStarttime(), TimeUtil.dateFormatYMDHMS), TimeUtil.dateFormatMDHM));
            ci_end_time.setRightText(TimeUtil.getStringByFormat(TimeUtil.getDateByFormat(homeworkPreview.getEndtime(), TimeUtil.dateFormatYMDHMS), TimeUtil.dateFormatMDHM));
            ir.addHeaderView(header);
        }
    }


    /**
     * Status "01" opens OldDoHomeWorkActivity with the whole preview, task id, index, question
     * count and class id; "10" opens ReSeeHomeWorkActivity with only task id and index. In both
     * cases the list travels through the HomeworkHelper singleton, not the intent; other statuses
     * do nothing.
     */
    private void JumpToSingleTask(int index, String status) {
        KLog.i("eee", new Gson().toJson(baseHomeWorkList));
        if (homeworkPreview != null) {

            switch (status) {
                case "01":
                    HomeworkHelper.instance().setHomeworList(baseHomeWorkList);
                    Intent intent = new Intent(this, OldDoHomeWorkActivity.class);
                    intent.putExtra("homeworkPreview", homeworkPreview);
                    intent.putExtra("taskid", homeworkPreview.getTaskid());
                    intent.putExtra("index", index);
                    intent.putExtra("questnum", quesNum);
                    intent.putExtra("clsid", clsid);
                    startActivity(intent);
                    break;
                case "10":
                    HomeworkHelper.instance().setHomeworList(baseHomeWorkList);
                    Intent intent1 = new Intent(this, ReSeeHomeWorkActivity.class);
                    intent1.putExtra("taskid", homeworkPreview.getTaskid());
                    intent1.putExtra("index", index);
                    startActivity(intent1);
                    break;
            }

        }
    }

    /**
     * The back arrow closes this screen without any other action.
     */
    private void initHeader() {
        ntb.setBackVisibility(true);
        ntb.setTitleText("作业内容");
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Loading and error callbacks from the contract are left empty.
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

    /**
     * Replaces the list and adapter data and fills the statistics, e.g. usercorrect 80 shows
     * "个人正确率80%"; the heading count uses the preview's itemnum, not questnum.
     */
    @Override
    public void showHomeWorkDetail(HomeWorkDetailResponse<List<BaseHomeWork>> homeWorkDetailResponse) {
        baseHomeWorkList = homeWorkDetailResponse.getData();
        adapter.replaceAll(baseHomeWorkList);
        quesNum = homeWorkDetailResponse.getQuestnum();
        ci_num.setText("作业内容(" + homeworkPreview.getItemnum() + "题)");
        user_correct.setText("个人正确率" + homeWorkDetailResponse.getUsercorrect() + "%");
        ci_class_all.setRightText("班正确率" + homeWorkDetailResponse.getClasscorrect() + "%");
        classcorrect = homeWorkDetailResponse.getClasscorrect();
        stopProgressDialog();
    }

    /**
     * The continue button always starts pending work at index 0; addHeader makes it visible only
     * for status "01", which matches the hard-coded status.
     */
    @OnClick({R.id.tv_continue})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_continue:
                JumpToSingleTask(0, "01");
                break;
        }
    }

    /**
     * Reloads on every return so the grid reflects whatever the cache or server holds after
     * another screen was used.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isTaskIdGet) {
            checkCache(homeworkPreview.getTaskid());
        }
    }

    /**
     * Pending work ("01") is first looked up in the local TaskCompletion table by logged-in user
     * id and task id; a hit restores the list and question count without a server call, a miss
     * asks the presenter. Assigned work ("10") always goes to the presenter, and a null status
     * loads nothing.
     */
    private void checkCache(int taskId) {
        if (homeworkPreview.getStatus() == null) {
            return;
        }
        switch (homeworkPreview.getStatus()) {
            case "01"://待做
                // One record per user and task is expected; greenDAO's unique() throws if more
                // than one row matches and returns null if none does.
                TaskCompletion taskCompletion = daoSession.getTaskCompletionDao().queryBuilder().where(TaskCompletionDao.Properties.Userid.eq(AppApplication.getLoginUserBean().getUserid()), TaskCompletionDao.Properties.Taskid.eq(homeworkPreview.getTaskid())).build().unique();
                if (taskCompletion != null) {
                    //有缓存
                    tv_continue.setText("做作业");
                    String taskjson = taskCompletion.getTaskjson();
                    KLog.d(taskjson);
                    Gson gson = new Gson();
                    // The TypeToken keeps the List<BaseHomeWork> element type, which erasure would
                    // otherwise lose; the statistics and classcorrect are not touched on this
                    // path.
                    baseHomeWorkList = gson.fromJson(taskjson, new TypeToken<List<BaseHomeWork>>() {
                    }.getType());
                    adapter.replaceAll(baseHomeWorkList);
                    quesNum = taskCompletion.getQuestnum();
                } else {
                    //没缓存
                    tv_continue.setText("做作业");
                    mPresenter.connectVM(taskId);
                }
                break;
            case "10"://已布置,直接去取题目
                mPresenter.connectVM(taskId);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HomeworkHelper.instance().destroy();
    }
}
