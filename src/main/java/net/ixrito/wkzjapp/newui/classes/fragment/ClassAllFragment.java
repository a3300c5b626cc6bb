/*
 * Shows a paged, mixed feed of class items fetched from the server and draws each row by its
 * datatype: homework, micro lessons, questions, rankings, weekly reviews and live sessions.
 * lazyLoad wires up the footer, the list and the event handlers, but initData fetches only once
 * notify or update has supplied an IClassesExtra. Until then every refresh simply ends. The offset
 * field start and the adapter page bean's refresh flag are shared by onRefresh, onLoadMore and
 * initData, and together they decide whether a result replaces the rows or is appended to them.
 * Row clicks open other screens through JumpManager or explicit intents. Entering a live room may
 * first send the user to the notification-policy settings, and onActivityResult then retries with
 * the remembered row.
 */
package net.ixrito.wkzjapp.newui.classes.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.iwgang.countdownview.CountdownView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.google.gson.Gson;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseLazyFragment;
import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DialogHelper;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.util.TimeUtil;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.ClassAllBean;
import net.ixrito.wkzjapp.bean.HomeworkPreview;
import net.ixrito.wkzjapp.bean.InToLive;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.bean.NewLiveReSee;
import net.ixrito.wkzjapp.bean.NewLiveReSeeWithChat;
import net.ixrito.wkzjapp.bean.PersonalBean;
import net.ixrito.wkzjapp.bean.QuestionAnswerBean;
import net.ixrito.wkzjapp.bean.RankBean;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.bean.ToRankingData;
import net.ixrito.wkzjapp.bean.event.CreateAnsToQuesEven;
import net.ixrito.wkzjapp.bean.file.MicroLesson;
import net.ixrito.wkzjapp.bean.interf.IMedia;
import net.ixrito.wkzjapp.bean.interf.IVideoPlay;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.aidrill.activity.HomeWorkSurveyActivity;
import net.ixrito.wkzjapp.newui.base.mainclasses.interf.IClassesExtra;
import net.ixrito.wkzjapp.newui.base.mainclasses.interf.IClassesFrgChild;
import net.ixrito.wkzjapp.newui.newlive.activity.NewlyLiveDetailActivity;
import net.ixrito.wkzjapp.newui.newwork.activity.NewDoHomeWorkActivity;
import net.ixrito.wkzjapp.newui.newwork.activity.NewYetCorrectHomeWorkActivity;
import net.ixrito.wkzjapp.ui.classes.activity.AssignedHomeWorkDetailActivity;
import net.ixrito.wkzjapp.ui.classes.activity.HomeWorkDetailActivity;
import net.ixrito.wkzjapp.utils.MaterialDialogUtils;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.HorizontalRangImageView;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.itemdecoration.CommonItemDecorationThinLineProvider;
import net.ixrito.wkzjapp.widegt.itemdecoration.CommonItemDecorationWideLineProvider;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.ixrito.wkzjapp.widegt.pulltorefresh.LoadMutilStateFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class ClassAllFragment extends BaseLazyFragment<BasePresenter, BaseModel> implements IClassesFrgChild
        , OnRefreshListener, OnLoadMoreListener {

    /**
     * The refreshable list that hosts the rows, the load-more footer and any empty-state footer.
     * It is null until the view is bound, which is why autoRefresh, setRefresh and stopRefresh
     * check it first.
     */
    @Bind(R.id.xr)
    protected XRecyclerView xr;
    /**
     * Created in initRecyclerView, so it is null before lazyLoad runs. Its page bean's refresh
     * flag is the switch that initData reads: when it is set, a result replaces the rows;
     * otherwise the result is appended.
     */
    protected MultiItemRecycleViewAdapter<ClassAllBean> adapter;

    /**
     * Supplied by the parent through notify or update. While it is null, initData ends the refresh
     * without sending any request.
     */
    private IClassesExtra iClassesExtra;
    /**
     * A scratch list reused by every ranking row. showMyRanking clears it and refills it each time
     * it binds a row, so it never holds entries from more than one row at once.
     */
    private List<PersonalBean> perList = new ArrayList<>();
    /**
     * The list's own load-more footer, taken from xr in initLoadMoreFooter. Its status is what
     * onLoadMore checks through canLoadMore, so THE_END stops further paging until the next
     * refresh.
     */
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    /**
     * Offset of the next page, sent as "start". onRefresh resets it to 0 and each non-empty page
     * advances it by that page's size. For example, pages of 10 and 10 items leave it at 10 and
     * then at 20.
     */
    private int start = 0;
    /**
     * The live row clicked most recently. It is kept so that onActivityResult can retry entering
     * that room once the user returns from the do-not-disturb settings screen.
     */
    private ClassAllBean classLiveAllBean;


    /**
     * Returns the fragment typed as the child interface that the parent works with.
     */
    public static IClassesFrgChild newInstance() {
        IClassesFrgChild iClassesFrgChild = new ClassAllFragment();
        return iClassesFrgChild;
    }

    /**
     * The footer is read before the list is built, so every paging callback started from
     * initRecyclerView's auto refresh finds it already set. Event handlers are registered last,
     * once the adapter and xr they use both exist.
     */
    @Override
    protected void lazyLoad() {
        initLoadMoreFooter();
        initRecyclerView();
        onMsg();
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.class_all_layout;
    }


    /**
     * Empty on purpose: this class sends every request straight through Api rather than through a
     * presenter.
     */
    @Override
    public void initPresenter() {
    }

    /**
     * Registers nine event names on mRxManager, and every handler does the same thing. It sets the
     * page bean's refresh flag and puts xr into its refreshing state, so the next result replaces
     * the list from its first page. Each payload, whatever its type, is ignored.
     */
    private void onMsg(){


        mRxManager.on("create_ans_to_ques_success", new Action1<CreateAnsToQuesEven>() {
            @Override
            public void call(CreateAnsToQuesEven createAnsToQuesEven) {
                adapter.getPageBean().setRefresh(true);
                xr.setRefreshing(true);
            }
        });

        mRxManager.on("modiy_ans_to_ques_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                adapter.getPageBean().setRefresh(true);
                xr.setRefreshing(true);
            }
        });

        mRxManager.on("edit_homework_desc_success", new Action1<String>() {
            @Override
            public void call(String s) {
                adapter.getPageBean().setRefresh(true);
                xr.setRefreshing(true);
            }
        });

        //发布作业成功
        mRxManager.on("release_homework_success", new Action1<String>() {
            @Override
            public void call(String notityPointEven) {
                adapter.getPageBean().setRefresh(true);
                xr.setRefreshing(true);
            }
        });

        //发布完作业继续布置
        mRxManager.on("release_homework_success_continue_assign", new Action1<String>() {
            @Override
            public void call(String notityPointEven) {
                adapter.getPageBean().setRefresh(true);
                xr.setRefreshing(true);
            }
        });

        mRxManager.on("delete_all_message", new Action1<String>() {
            @Override
            public void call(String o) {
                adapter.getPageBean().setRefresh(true);
                xr.setRefreshing(true);
            }
        });

        mRxManager.on("re_do_success", new Action1<Integer>() {
            @Override
            public void call(Integer s) {
                adapter.getPageBean().setRefresh(true);
                xr.setRefreshing(true);
            }
        });

        mRxManager.on("commit_homework_success", new Action1<String>() {
            @Override
            public void call(String string) {
                adapter.getPageBean().setRefresh(true);
                xr.setRefreshing(true);
            }
        });

        mRxManager.on("class_live_success", new Action1<String>() {
            @Override
            public void call(String s) {
                adapter.getPageBean().setRefresh(true);
                xr.setRefreshing(true);
            }
        });
    }


    /**
     * Empties the whole footer container, not only the empty-state view, and then makes the
     * load-more footer visible again. It runs before every non-empty page is applied and as the
     * first step of addEmptyFooter.
     */
    protected void removeEmptyFooter() {
        LinearLayout footerContainer = xr.getFooterContainer();
        footerContainer.removeAllViews();
        if (classicLoadMoreFooter.getVisibility() != View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps in a LoadMutilStateFooter that shows the no-content image and the hint text, and hides
     * the load-more footer so the two never show together. It clears the container first, so
     * calling it twice still leaves a single empty-state footer.
     */
    protected void addEmptyFooter() {
        removeEmptyFooter();
        LoadMutilStateFooter footerView = new LoadMutilStateFooter(getActivity());
        xr.addFooterView(footerView);
        footerView.setTips(getString(R.string.no_content));
        footerView.setImageView(R.drawable.common_empty);
        footerView.setDescribeOne("点击右下角“+”发布微讲主题、");
        footerView.setDescribeTwo("提问");
        // The footer fills the screen height minus the px600 dimension. For instance, a 1920 px
        // screen with that dimension resolving to 600 px gives a 1320 px footer.
        footerView.setHeight(DisplayUtil.getScreenHeight(getActivity()) - getResources().getDimensionPixelSize(R.dimen.px600));
        if (classicLoadMoreFooter.getVisibility() == View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.GONE);
        }
    }

    private void initLoadMoreFooter() {
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    /**
     * Fetches the page that begins at start and merges it into the adapter. With no IClassesExtra
     * it only clears the refresh state, so the first real request waits for notify. Otherwise the
     * result is applied according to the refresh flag, and the footer status is set from the item
     * count the server reports.
     */
    private void initData() {
        if (null == iClassesExtra) {
            adapter.getPageBean().setRefresh(false);
            xr.setRefreshing(false);
        } else {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("start", start);
            // The body is the map serialized by Gson into a JSON object with a single field, for
            // example {"start":20} when two pages of 10 rows are already shown.
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
            Api.getDefault(1000).getClassAllData(body)
                    .compose(RxSchedulers.<BaseRespose<List<ClassAllBean>>>io_main())
                    .subscribe(new RxSubscriber<BaseRespose<List<ClassAllBean>>>(getActivity(), false) {
                        @Override
                        protected void _onNext(BaseRespose<List<ClassAllBean>> listBaseRespose) {
                            List<ClassAllBean> data = listBaseRespose.getData();
                            if (data != null && data.size() > 0) {
                                removeEmptyFooter();
                                // The offset moves forward by the size of the page that actually
                                // arrived, not by a fixed page size, so a short page is counted
                                // correctly.
                                start += data.size();
                                if (adapter.getPageBean().isRefresh()) {
                                    // On a refresh, stopRefresh clears the flag before replaceAll
                                    // runs. Any load-more that follows therefore appends instead
                                    // of replacing again.
                                    stopRefresh();
                                    adapter.replaceAll(data);
                                } else {
                                    adapter.addAll(data);
                                }

                                // itemCount is treated as the total number of rows on the server.
                                // With a total of 25 and pages of 10, 10 and 5, start becomes 10,
                                // 20 and then 25, so only the third page sets THE_END and every
                                // earlier one sets GONE.
                                if (start >= listBaseRespose.getItemCount()) {
                                    classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                                } else {
                                    classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                                }
                            } else if (adapter.getPageBean().isRefresh()) {
                                // An empty or null page on a refresh clears the list and shows the empty state.
                                adapter.clear();
                                stopRefresh();
                                addEmptyFooter();
                            } else {
                                // An empty page on a load-more keeps the list and shows the end state.
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            // When a load-more fails, the footer goes back to GONE, the same
                            // status a page with more rows leaves, so scrolling can try again.
                            // When a refresh fails, only the spinner and the flag are cleared, and
                            // the rows already shown stay.
                            if (!adapter.getPageBean().isRefresh()) {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                            }
                            stopRefresh();
                        }
                    });


        }
    }

    /**
     * Stores the extra data and then asks for a reload. Before lazyLoad has created xr and the
     * adapter, or while a refresh is already running, autoRefresh does nothing.
     */
    @Override
    public void notify(IClassesExtra iClassesExtra) {
        this.iClassesExtra = iClassesExtra;
        autoRefresh();
    }

    /**
     * Stores the extra data and redraws the existing rows without fetching anything. Before
     * lazyLoad the adapter is null, so nothing is redrawn.
     */
    @Override
    public void update(IClassesExtra iClassesExtra) {

        this.iClassesExtra = iClassesExtra;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts a refresh only when the list exists and no refresh is in flight, which stops notify,
     * the first setup and a countdown ending from stacking refreshes on top of one another.
     */
    private void autoRefresh() {
        if (xr != null && adapter != null && !adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(true);
            xr.setRefreshing(true);
        }
    }

    @Override
    public void setRefresh(boolean refresh) {
        // Turns pull-to-refresh on or off only while xr exists and the base class's isPrepared
        // flag is false. Calls made under any other condition are ignored.
        if (xr != null && !isPrepared) {
            xr.setRefreshEnabled(refresh);
        }

    }

    @Override
    public int getType() {
        return 4;
    }

    /**
     * Clears the spinner and the refresh flag together, so later pages append. Before lazyLoad has
     * created both views it does nothing.
     */
    @Override
    public void stopRefresh() {
        if (xr != null && adapter != null) {
            xr.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);
        }

    }


    private void initRecyclerView() {
        // Maps each row to a view type and a layout. The view type is the row's datatype read as
        // an integer, and that same number picks both the layout and the show method in convert.
        MultiItemTypeSupport<ClassAllBean> myFileMultiItemTypeSupport = new MultiItemTypeSupport<ClassAllBean>() {

            @Override
            public int getLayoutId(int itemType) {
                //布局type（根据后台返回的datatype区分）
                // 11 表示作业
                // 20 表示微讲
                // 30表示问答问题,
                // 40表示排行
                //50 表示周周看
                //60 表示直播
                switch (itemType) {
                    case 11:
                        return R.layout.classes_item_class_homework;
                    case 20:
                        return R.layout.classes_item_micro_lesson;
                    case 30:
                        return R.layout.class_frg_question_answer;
                    case 40:
                        return R.layout.class_ranking_list_fra;
                    case 50:
                        return R.layout.class_item_look_weekly;
                    case 60:
                        return R.layout.class_live_list_fra;
                }
                // Any type not listed, including 0 for a row with no datatype, gets item_default.
                // convert has no case for such a type, so the row is left unbound.
                return R.layout.item_default;
            }


            @Override
            public int getItemViewType(int position, ClassAllBean classAllBean) {
                // An empty or null datatype gives 0. A numeric string such as "60" gives 60 and
                // therefore the live layout. A non-numeric string makes Integer.parseInt throw a
                // NumberFormatException.
                int type = 0;
                if (!TextUtils.isEmpty(classAllBean.getDatatype())) {
                    type = Integer.parseInt(classAllBean.getDatatype());
                }
                return type;
            }
        };

        adapter = new MultiItemRecycleViewAdapter<ClassAllBean>(getActivity(), myFileMultiItemTypeSupport) {
            @Override
            public void convert(ViewHolderHelper helper, ClassAllBean classAllBean) {
                switch (helper.getItemViewType()) {
                    case 11:
                        showMyWork(helper, classAllBean);
                        break;

                    case 20:
                        showMySpeak(helper, classAllBean);
                        break;

                    case 30:
                        showMyQuestion(helper, classAllBean);
                        break;

                    case 40:
                        showMyRanking(helper, classAllBean);
                        break;
                    case 50:
                        showWeekly(helper, classAllBean);
                        break;
                    case 60:
                        showLive(helper, classAllBean);
                        break;
                }

            }

        };
        // The fragment itself listens for both refresh and load-more, so a pull leads to onRefresh
        // and reaching the bottom leads to onLoadMore. A thin and a wide divider are both added.
        xr.setIAdapter(adapter);
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        xr.addItemDecoration(CommonItemDecorationThinLineProvider.create(getActivity(), 0, 0));
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);
        xr.addItemDecoration(CommonItemDecorationWideLineProvider.create(getActivity(), 0, 0));


        // needAutoRefresh always returns true, so setup always starts a refresh. If the parent has
        // not yet called notify, initData just ends that refresh.
        if (needAutoRefresh()) {
            autoRefresh();
        }

    }

    /**
     * Binds a live row: the title, a time range built from the start in month-day-hour-minute form
     * and the end in hour-minute form, the first character of the subject on a colored circle, the
     * duration in hours, a status badge, an optional countdown and the click routing.
     */
    private void showLive(ViewHolderHelper helper, ClassAllBean classAllBean) {
        //listBean.getDatatype() 60表示直播
        helper.setText(R.id.tv_live_title, classAllBean.getTitle());
        String duration = classAllBean.getDuration();
        String stringByFormat = TimeUtil.getStringByFormat(classAllBean.getStarttime(), TimeUtil.dateFormatMDHM_n);
        String endByFormat = TimeUtil.getStringByFormat(classAllBean.getEndtime(), TimeUtil.dateFormatHM);
        helper.setText(R.id.tv_live_start_time, stringByFormat + "-" + endByFormat);
        CircleTextImageView cti_subject = helper.getView(R.id.cti_subject);
        // Only the first character of the subject is shown, and an empty subject shows no text.
        // The fill color is still looked up from the full subject string.
        String subjectdesc = TextUtils.isEmpty(classAllBean.getSubjectdesc()) ? "" : classAllBean.getSubjectdesc().substring(0, 1);
        cti_subject.setText(subjectdesc);
        cti_subject.setFillColor(getResources().getColor(MyUtils.getSubjectBackgroundColor(classAllBean.getSubjectdesc())));
        if (!TextUtils.isEmpty(duration)) {
            // The duration is read as minutes and shown as hours with two decimals. For example,
            // "90" gives 1.5, which is formatted as "1.50" and displayed inside parentheses. A
            // non-numeric duration makes parseFloat throw.
            float hour = Float.parseFloat(duration) / 60;
            DecimalFormat df = new DecimalFormat("0.00");//格式化小数
            String num = df.format(hour);
            helper.setText(R.id.tv_dar_time, "(" + num + "小时)");
        }
        String status = classAllBean.getStatus();//直播状态 :01 待开播，10正在直播
        if ("01".equals(status)) {
            helper.setVisible(R.id.iv_live_underway, false);
            helper.setBackgroundRes(R.id.tv_status, 0);
            String starttime = classAllBean.getStarttime();
            String sertime = classAllBean.getServertime();
            // For a live that has not started, the enter-room button replaces the badge only when
            // inOnHour returns 1, that is, when the start is more than 0 and less than 15 minutes
            // after the server time. Any other value shows the waiting badge.
            if (inOnHour(starttime, sertime) == 1) {// 15分钟内开始
                helper.setVisible(R.id.tv_status, false);
                helper.setVisible(R.id.ll_to_zbj, true);
            } else {
                helper.setVisible(R.id.tv_status, true);
                helper.setVisible(R.id.ll_to_zbj, false);
                helper.setText(R.id.tv_status, "待直播");
                helper.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.app_base_color));
            }


        } else if ("10".equals(status)) {
            helper.setVisible(R.id.tv_status, true);
            helper.setVisible(R.id.ll_to_zbj, false);
            helper.setVisible(R.id.iv_live_underway, true);
            helper.setText(R.id.tv_status, "直播中");
            helper.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.reward_red));
            helper.setBackgroundRes(R.id.tv_status, 0);
        } else {
            // Any status other than "01" or "10" falls here. An isStarted value of "1" shows the
            // replay badge; anything else shows the expired badge. In both cases the enter-room
            // button is hidden.
            helper.setVisible(R.id.iv_live_underway, false);
            String isStarted = classAllBean.getIsStarted();// 是否有视频 1 是
            if ("1".equals(isStarted)) {// 有回放
                helper.setVisible(R.id.tv_status, true);
                helper.setVisible(R.id.ll_to_zbj, false);
                helper.setText(R.id.tv_status, "看回放");
                helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_hf);
                helper.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.white));
            } else {// 已过期--隐藏进直播间
                helper.setVisible(R.id.tv_status, true);
                helper.setVisible(R.id.ll_to_zbj, false);
                helper.setText(R.id.tv_status, "已过期");
                helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_jz);
                helper.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.white));
            }
        }


        helper.setText(R.id.tv_teacher_name, classAllBean.getUsername());
        CountdownView count_down_view = helper.getView(R.id.count_down_view);
        // The countdown is stopped and hidden before anything else, because recycled holders are
        // reused for other rows. Without this step, a timer left over from an earlier row could
        // keep running on this one.
        count_down_view.stop();
        count_down_view.setVisibility(View.GONE);
        String starttime = classAllBean.getStarttime();
        String servertime = classAllBean.getServertime();
        if (!TextUtils.isEmpty(starttime) && !TextUtils.isEmpty(servertime)) {
            // Both times are parsed with the common TimeUtil and compared in milliseconds. A start
            // 30 minutes after the server time gives 1,800,000 ms, so a countdown of that length
            // starts. A start at or before the server time shows no countdown.
            long strTime = net.ixrito.common.commonutils.TimeUtil.toDate(starttime).getTime();
            long serTime = net.ixrito.common.commonutils.TimeUtil.toDate(servertime).getTime();
            if (strTime - serTime > 0) {// 开始倒计时
                countLiveStatrt(count_down_view, strTime, serTime);
            }

        }

        // Remembers the row in classLiveAllBean for onActivityResult. Because && binds tighter
        // than ||, the first test reads: status "01" with the start already reached or within 15
        // minutes, or status "10". Either case enters the room. Status "01" with the start further
        // away opens the detail screen. The replay branch is reached only for other statuses,
        // since every inOnHour result for "01" is already handled.
        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                classLiveAllBean = classAllBean;
                String liveid = classAllBean.getLiveid();
                String status = classAllBean.getStatus();
                String starttime = classAllBean.getStarttime();
                String servertime = classAllBean.getServertime();
                String isStarted = classAllBean.getIsStarted();// 是否有视频 1 是
                String title = classAllBean.getTitle();
                int i = inOnHour(starttime, servertime);
                if ("01".equals(status) && (i == 1 || i == -1) || "10".equals(status)) {// 直播中 或待直播01，已开始或15分钟内开始
                    initVolumeLive(classAllBean);
                } else if ("01".equals(status) && i == 0) {
                    Intent intent = new Intent(getActivity(), NewlyLiveDetailActivity.class);
                    intent.putExtra("tag_live_id", liveid);
                    startActivity(intent);
                } else if ("1".equals(isStarted)) {
                    toSeeLive(liveid, title);
                }
            }
        });

    }

    /**
     * Fetches the replay videos for a live and opens the full-screen player. A blank liveid sends
     * no request, and a response with no data or no videoinfo opens nothing. liveid is parsed as
     * an int for the player, so a non-numeric value throws.
     */
    private void toSeeLive(String liveid, String title) {
        if (!TextUtils.isEmpty(liveid)) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("liveid", liveid);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
            Api.getDefault(1000).getLiveReSee(body)
                    .compose(RxSchedulers.<BaseRespose<NewLiveReSeeWithChat>>io_main())
                    .subscribe(new RxSubscriber<BaseRespose<NewLiveReSeeWithChat>>(getActivity()) {
                        @Override
                        protected void _onNext(BaseRespose<NewLiveReSeeWithChat> liveReSeeBaseRespose) {
                            NewLiveReSeeWithChat data = liveReSeeBaseRespose.getData();
                            if (data == null || data.getVideoinfo() == null) {
                                return;
                            }
                            List<NewLiveReSee> liveReSees = data.getVideoinfo();
                            if (liveReSees.size() > 0) {
                                for (int i = 0; i < liveReSees.size(); i++) {
                                    // Each returned video is renamed in place. A single video
                                    // keeps the plain title. Three videos titled "Math" become
                                    // "Math-0", "Math-1" and "Math-2".
                                    liveReSees.get(i).setTitle(title + (liveReSees.size() > 1 ? "-" + i : ""));
                                }
                            }
                            ArrayList<IVideoPlay> list = new ArrayList<IVideoPlay>();
                            list.addAll(liveReSees);
                            JumpManager.getInstance().toNewFullScreenPlay(getActivity(), list, Integer.parseInt(liveid));// 跳到新的全屏播放页
                        }
                    });
        }
    }

    /**
     * Asks the server for entry data for the live room, then opens the room, mixing the row's own
     * fields with the returned URL, signature, silence flag, teacher id and type. The four empty
     * strings fill positional parameters. A null row or null data opens nothing.
     */
    private void inToLive(final ClassAllBean classAllBean) {
        if (classAllBean != null) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("liveid", classAllBean.getLiveid());
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
            Api.getDefault(1000).inToLive(body)
                    .compose(RxSchedulers.<BaseRespose<InToLive>>io_main())
                    .subscribe(new RxSubscriber<BaseRespose<InToLive>>(getActivity()) {
                        @Override
                        protected void _onNext(BaseRespose<InToLive> inToLiveBaseRespose) {
                            InToLive data = inToLiveBaseRespose.getData();
                            if (data != null) {
                                JumpManager.getInstance().toNewlyLive(getActivity(),
                                        data.getLiveurl(), classAllBean.getTitle(), classAllBean.getGroupid(),
                                        data.getUsersig(), Integer.parseInt(classAllBean.getLiveid())
                                        , data.getSilence()
                                        , classAllBean.getStarttime(), classAllBean.getServertime(),
                                        "", "", "", "",
                                        classAllBean.getUsername(), classAllBean.getEndtime(),
                                        classAllBean.getDuration(), data.getTeacherUid(), data.getType(), classAllBean.getStatus());
                            }
                        }
                    });
        }
    }

    /**
     * The volume is raised before the entry request. If that change throws a SecurityException,
     * the room is not entered here; the notification-policy settings screen opens instead, and
     * onActivityResult continues from there.
     */
    private void initVolumeLive(final ClassAllBean classAllBean) {
        try {
            setSystemVolume();
            inToLive(classAllBean);
        } catch (SecurityException e) {
            requestForDoNotDisturbPermissionOrSetDoNotDisturbForApi23AndUp();
        }
    }

    private void requestForDoNotDisturbPermissionOrSetDoNotDisturbForApi23AndUp() {
        Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
        startActivityForResult(intent, 555); // see onActivityResult()
    }

    /**
     * Request code 555 is acted on only from Android M upward, where notification-policy access
     * can be queried. If access was granted, the remembered row is retried through initVolumeLive,
     * which raises the volume again and then enters the room. If it was not granted, a message
     * dialog asks the user to grant it and then enter again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Android 6.0 (M) and above: DO NOT DISTURB access is needed to change the volume
        if (requestCode == 555 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationManager notificationManager = (NotificationManager) getActivity().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager.isNotificationPolicyAccessGranted()) {
                setSystemVolume();
                initVolumeLive(classLiveAllBean);
            } else {
                DialogHelper.getMessageDialog(getActivity(), "权限", "请允许“勿扰”权限后再重新进入直播间", false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).show();
            }
        }
    }

    /**
     * Raises the music stream to its maximum, then applies that same value to stream index 0.
     * Flags of 0 mean no system volume panel is shown. Either call can throw the SecurityException
     * that initVolumeLive catches.
     */
    private void setSystemVolume() {
        AudioManager mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
        mAudioManager.setStreamVolume(0, maxVolume, 0);

    }

    /**
     * 直播是否在15分钟内开始：1 15分钟内开始，-1 已开始，0 其他
     */
    private int inOnHour(String starttime, String sertime) {
        // The difference is the start time minus the server time, in milliseconds. A start 10
        // minutes ahead gives 600,000, which returns 1. Exactly 15 minutes gives 900,000, which
        // fails the strict < test and returns 0. A start equal to or before the server time
        // returns -1.
        long strTime = net.ixrito.common.commonutils.TimeUtil.toDate(starttime).getTime();
        long serTime = net.ixrito.common.commonutils.TimeUtil.toDate(sertime).getTime();
        long time1 = strTime - serTime;
        if (time1 > 0 && time1 < 15 * 60 * 1000) {// 开始前
            return 1;
        } else if (time1 <= 0) {// 已开始
            return -1;
        } else {

            return 0;
        }
    }

    /**
     * 倒计时直播开始
     */
    private void countLiveStatrt(CountdownView count_down_view, long srtTime, long serTime) {
        // Counts down the remaining milliseconds between the start and the server time. The
        // per-second listener does nothing. When the countdown ends, autoRefresh reloads the feed
        // so the row picks up its new status from the server, unless a refresh is already running.
        count_down_view.setVisibility(View.VISIBLE);
        count_down_view.start(srtTime - serTime);
        count_down_view.setOnCountdownIntervalListener(1000,
                new CountdownView.OnCountdownIntervalListener() {
                    @Override
                    public void onInterval(CountdownView cv, long remainTime) {


                    }
                });
        count_down_view.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                autoRefresh();
            }
        });
    }

    /**
     * Binds a weekly-review row. It shows the date range reformatted from full timestamps to
     * dateFormatYMD4 when both ends are present, and sets up two clicks that each open the class
     * member comment screen with a ToRankingData.
     */
    private void showWeekly(ViewHolderHelper helper, final ClassAllBean classAllBean) {
        //datatype 50 表示周周看  显示 周周看
        final String formatStart = classAllBean.getStarttime();
        final String formatEnd = classAllBean.getEndtime();
        if (!TextUtils.isEmpty(formatStart) && !TextUtils.isEmpty(formatEnd)) {
            String lookStarTime = net.ixrito.common.commonutils.TimeUtil.formatDate6(formatStart, net.ixrito.common.commonutils.TimeUtil.dateFormatYMDHMS, net.ixrito.common.commonutils.TimeUtil.dateFormatYMD4);
            String lookEndTime = net.ixrito.common.commonutils.TimeUtil.formatDate6(formatEnd, net.ixrito.common.commonutils.TimeUtil.dateFormatYMDHMS, net.ixrito.common.commonutils.TimeUtil.dateFormatYMD4);
            helper.setText(R.id.tv_start_end_date, lookStarTime + "-" + lookEndTime);
        }
        helper.getView(R.id.ll_look_weekiy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                ToRankingData toRankingData = new ToRankingData();
                toRankingData.setClsid(classAllBean.getClsid());
                if (!TextUtils.isEmpty(formatStart) && !TextUtils.isEmpty(formatEnd)) {
                    // For the comment screen the dates are reformatted to dateFormatYMD2, not the
                    // YMD4 form shown on the row. The range string and the separate start and end
                    // fields are all set only when both times are non-empty.
                    String formatStarth = net.ixrito.common.commonutils.TimeUtil.formatDate6(formatStart, net.ixrito.common.commonutils.TimeUtil.dateFormatYMDHMS, net.ixrito.common.commonutils.TimeUtil.dateFormatYMD2);
                    String formatEndh = net.ixrito.common.commonutils.TimeUtil.formatDate6(formatEnd, net.ixrito.common.commonutils.TimeUtil.dateFormatYMDHMS, net.ixrito.common.commonutils.TimeUtil.dateFormatYMD2);
                    toRankingData.setTvdate(formatStarth + "-" + formatEndh);
                    toRankingData.setStarttime(formatStarth);
                    toRankingData.setEndtime(formatEndh);
                }

                // The whole-class entry sends logtype "10" with selectdate 1. The user entry below
                // sends type 1 with the logged-in user's id and name instead, and does nothing
                // when no login info is available.
                toRankingData.setLogtype("10");
                toRankingData.setSelectdate(1);
                JumpManager.getInstance().toClassMemberCommentActivity(getActivity(), toRankingData);
            }
        });

        helper.getView(R.id.ll_look_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LoginInfo loginInfo = AppApplication.getLoginUserBean();
                if (loginInfo != null) {

                    ToRankingData toRankingData = new ToRankingData();
                    toRankingData.setClsid(classAllBean.getClsid());

                    toRankingData.setType(1);
                    toRankingData.setSelectdate(1);
                    toRankingData.setTitleName(loginInfo.getUsername());
                    toRankingData.setUserid(loginInfo.getUserid() + "");
                    if (!TextUtils.isEmpty(formatStart) && !TextUtils.isEmpty(formatEnd)) {
                        String formatStarth = TimeUtil.formatDate6(formatStart, TimeUtil.dateFormatYMDHMS, TimeUtil.dateFormatYMD2);
                        String formatEndh = TimeUtil.formatDate6(formatEnd, TimeUtil.dateFormatYMDHMS, TimeUtil.dateFormatYMD2);
                        toRankingData.setTvdate(formatStarth + "-" + formatEndh);
                        toRankingData.setStarttime(formatStarth);
                        toRankingData.setEndtime(formatEndh);
                    }
                    JumpManager.getInstance().toClassMemberCommentActivity(getActivity(), toRankingData);
                }


            }
        });


    }

    /**
     * Always true, so initRecyclerView always starts a first refresh.
     */
    private boolean needAutoRefresh() {
        return true;
    }


    private void showMyWork(ViewHolderHelper helper, final ClassAllBean classAllBean) {// 作业

        // The hwtype badge is shown for "10", "20" and "30", each with its own background and
        // label. Any other hwtype hides it.
        if ("10".equals(classAllBean.getHwtype())) {
            helper.setVisible(R.id.tv_home_type, true);
            helper.setBackgroundRes(R.id.tv_home_type, R.drawable.shape_ptzy);
            helper.setText(R.id.tv_home_type, getString(R.string.jtzy_home));
            helper.setTextColor(R.id.tv_home_type, getActivity().getResources().getColor(R.color.app_base_color));
        } else if ("20".equals(classAllBean.getHwtype())) {
            helper.setVisible(R.id.tv_home_type, true);
            helper.setBackgroundRes(R.id.tv_home_type, R.drawable.shape_stzy);
            helper.setText(R.id.tv_home_type, getString(R.string.stzy_home));
            helper.setTextColor(R.id.tv_home_type, getActivity().getResources().getColor(R.color.app_base_color_red));
        } else if ("30".equals(classAllBean.getHwtype())) {
            helper.setVisible(R.id.tv_home_type, true);
            helper.setBackgroundRes(R.id.tv_home_type, R.drawable.home_aizy);
            helper.setText(R.id.tv_home_type, getString(R.string.aizy_home));
        } else {
            helper.setVisible(R.id.tv_home_type, false);
        }

        //显示老师的名字
        helper.setText(R.id.tv_ter_name, classAllBean.getTeachername());

        helper.setText(R.id.hwk_title, classAllBean.getTitle());

        // Slicing characters 5 to 16 of a "yyyy-MM-dd HH:mm:ss" timestamp keeps "MM-dd HH:mm", and
        // the replace turns it into "MM/dd HH:mm". A time shorter than 16 characters makes
        // substring throw.
        helper.setText(R.id.hwk_time, String.format("%s - %s", classAllBean.getStarttime().substring(5, 16).replace("-", "/"), classAllBean.getEndtime().substring(5, 16).replace("-", "/")));
        // setmStatus writes hwk_count first. For status "01" the switch below overwrites that
        // text; for "10" the correct-rate text it wrote stays, and the switch only decides
        // visibility.
        setmStatus(classAllBean.getStatus(), classAllBean.getEndtime(), classAllBean.getCorrectrate(), helper);
        CircleTextImageView cti_subject = helper.getView(R.id.cti_subject);
        String subjectdesc = TextUtils.isEmpty(classAllBean.getSubjectdesc()) ? "" : classAllBean.getSubjectdesc().substring(0, 1);
        cti_subject.setText(subjectdesc);
        cti_subject.setFillColor(getResources().getColor(MyUtils.getSubjectBackgroundColor(classAllBean.getSubjectdesc())));
        // Characters 5 to 10 keep the month and day, shown as "MM/dd" followed by the deadline
        // suffix.
        helper.setText(R.id.hwk_status, classAllBean.getEndtime().substring(5, 10).replace("-", "/") + "截止");
        helper.setText(R.id.hwk_num, "共" + classAllBean.getItemnum() + "题");

        TextView hwk_count = helper.getView(R.id.hwk_count);


        // Rows with a null status skip both the status badges and the click listener set below.
        if (classAllBean.getStatus() != null) {
            switch (classAllBean.getStatus()) {
                case "01":
                    helper.getView(R.id.iv_correct).setVisibility(View.GONE);
                    hwk_count.setVisibility(View.VISIBLE);
                    Date endDateTime = net.ixrito.common.commonutils.TimeUtil.getDateByFormat(classAllBean.getEndtime(), net.ixrito.common.commonutils.TimeUtil.dateFormatYMDHMS);
                    // Overdue is judged against the device clock through new Date(), not the
                    // server time. An end time that cannot be parsed counts as not overdue.
                    if (endDateTime != null && new Date().after(endDateTime)) {
                        hwk_count.setText(getString(R.string.not_assign_in_time));
                        hwk_count.setTextColor(Color.WHITE);
                        hwk_count.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_orange));

                    } else {
                        hwk_count.setText(getString(R.string.no_complete));
                        hwk_count.setTextColor(Color.WHITE);
                        hwk_count.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_blua));

                    }

                    break;

                case "06":
                    helper.getView(R.id.iv_correct).setVisibility(View.GONE);
                    hwk_count.setVisibility(View.VISIBLE);
                    hwk_count.setText("被打回");
                    hwk_count.setTextColor(Color.WHITE);
                    hwk_count.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_red));
                    break;

                case "10": {
                    helper.getView(R.id.iv_correct).setVisibility(View.VISIBLE);
                    final ImageView iv_correct = (ImageView) helper.getView(R.id.iv_correct);

                    // Any value other than "0", null included, counts as shown. The four
                    // combinations decide whether the rate text, the correction icon, both or
                    // neither are visible.
                    boolean hasRightRate = !("0".equals(classAllBean.getCorrectdisplay()));
                    boolean hasAuditState = !("0".equals(classAllBean.getAuditdisplay()));


                    if (hasRightRate && !hasAuditState) {
                        hwk_count.setVisibility(View.VISIBLE);
                        iv_correct.setVisibility(View.GONE);
                    } else if (hasRightRate && hasAuditState) {
                        // An auditstatus of "01" shows the not-corrected icon; any other value
                        // shows the corrected icon.
                        boolean isAudit = !("01".equals(classAllBean.getAuditstatus()));
                        if (isAudit) {
                            iv_correct.setImageResource(R.drawable.question_corrected);
                        } else {
                            iv_correct.setImageResource(R.drawable.question_not_correct);
                        }
                        hwk_count.setVisibility(View.VISIBLE);
                        iv_correct.setVisibility(View.VISIBLE);

                    } else if (!hasRightRate && hasAuditState) {
                        boolean isAudit = !("01".equals(classAllBean.getAuditstatus()));
                        if (isAudit) {
                            iv_correct.setImageResource(R.drawable.question_corrected);
                        } else {
                            iv_correct.setImageResource(R.drawable.question_not_correct);
                        }
                        hwk_count.setVisibility(View.GONE);
                        iv_correct.setVisibility(View.VISIBLE);

                    } else {
                        hwk_count.setVisibility(View.GONE);
                        iv_correct.setVisibility(View.GONE);
                    }

                    break;
                }
            }


            // Routes by hwtype. "30" opens the survey screen. "11" opens the corrected view only
            // when both auditstatus and status are "10", and the do-homework screen otherwise.
            // Every other type opens the detail screen for status "01" and the assigned-detail
            // screen for any other status.
            helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setConcurrenceView(v);
                    HomeworkPreview homeworkPreview = getHomeworkPreview(classAllBean);
                    if ("30".equals(homeworkPreview.getHwtype())) {
                        Intent i = new Intent(getActivity(), HomeWorkSurveyActivity.class);
                        i.putExtra("from_where", "class_home_work");
                        i.putExtra("clsid", classAllBean.getClsid());
                        i.putExtra("class_name", classAllBean.getClassname());
                        i.putExtra("homeworkPreview", homeworkPreview);
                        startActivity(i);
                    } else {
                        String auditstatus = homeworkPreview.getAuditstatus();
                        String status = classAllBean.getStatus();
                        if ("11".equals(homeworkPreview.getHwtype())) {
                            if ("10".equals(auditstatus) && "10".equals(status)) {
                                Intent i = new Intent(getActivity(), NewYetCorrectHomeWorkActivity.class);
                                i.putExtra("clsid", classAllBean.getClsid());
                                i.putExtra("from_where", "class_home_work");
                                i.putExtra("homeworkPreview", homeworkPreview);
                                i.putExtra("class_name", classAllBean.getClassname());
                                startActivity(i);
                            } else {
                                Intent i = new Intent(getActivity(), NewDoHomeWorkActivity.class);// 作业列表跳到新作业做题界面
                                i.putExtra("clsid", classAllBean.getClsid());
                                i.putExtra("from_where", "class_home_work");
                                i.putExtra("homeworkPreview", homeworkPreview);
                                i.putExtra("class_name", classAllBean.getClassname());
                                startActivity(i);
                            }
                        } else {
                            if ("01".equals(classAllBean.getStatus())) {
                                Intent i = new Intent(getActivity(), HomeWorkDetailActivity.class);
                                i.putExtra("from_where", "class_home_work");
                                i.putExtra("clsid", classAllBean.getClsid());
                                i.putExtra("class_name", classAllBean.getClassname());
                                i.putExtra("homeworkPreview", homeworkPreview);
                                startActivity(i);
                            } else {
                                Intent i = new Intent(getActivity(), AssignedHomeWorkDetailActivity.class);
                                i.putExtra("clsid", classAllBean.getClsid());
                                i.putExtra("homeworkPreview", homeworkPreview);
                                startActivity(i);
                            }
                        }
                    }
                }
            });

        }


    }

    /**
     * Copies the homework fields of a row into the HomeworkPreview that every homework screen
     * receives as the "homeworkPreview" extra.
     */
    @NonNull
    private HomeworkPreview getHomeworkPreview(ClassAllBean classAllBean) {
        HomeworkPreview homeworkPreview = new HomeworkPreview();
        homeworkPreview.setTaskid(classAllBean.getTaskid());
        homeworkPreview.setTitle(classAllBean.getTitle());
        homeworkPreview.setAuditdisplay(classAllBean.getAuditdisplay());
        homeworkPreview.setAuditstatus(classAllBean.getAuditstatus());
        homeworkPreview.setSubjectdesc(classAllBean.getSubjectdesc());
        homeworkPreview.setStarttime(classAllBean.getStarttime());
        homeworkPreview.setCorrectdisplay(classAllBean.getCorrectdisplay());
        homeworkPreview.setCorrectrate(classAllBean.getCorrectrate());
        homeworkPreview.setHwid(classAllBean.getHwid());
        homeworkPreview.setStatus(classAllBean.getStatus());
        homeworkPreview.setEndtime(classAllBean.getEndtime());
        homeworkPreview.setClassname(classAllBean.getClassname());
        homeworkPreview.setTeachername(classAllBean.getTeachername());
        homeworkPreview.setOverdueflag(classAllBean.getOverdueflag());
        homeworkPreview.setItemnum(classAllBean.getItemnum());
        homeworkPreview.setClsid(classAllBean.getClsid());
        homeworkPreview.setCommittime(classAllBean.getCommittime());
        homeworkPreview.setHwtype(classAllBean.getHwtype());
        return homeworkPreview;
    }


    /**
     * Sets only the hwk_count text and style. For "01" it shows an orange overdue label after the
     * end time and a red ready label before it. For "10" it shows the rate as plain hint-colored
     * text with no background, for example "正确率 85%" for 85. Other statuses leave the view as it
     * was.
     */
    public void setmStatus(String status, String endTime, int rightRate, ViewHolderHelper helper) {
        TextView mCount = helper.getView(R.id.hwk_count);
        if ("01".equals(status)) {
            Date endDateTime = net.ixrito.common.commonutils.TimeUtil.getDateByFormat(endTime, net.ixrito.common.commonutils.TimeUtil.dateFormatYMDHMS);
            if (endDateTime != null && new Date().after(endDateTime)) {
                mCount.setText(getString(R.string.not_assign_in_time));
                mCount.setTextColor(Color.WHITE);
                mCount.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_orange));

            } else {
                mCount.setText(getString(R.string.ready_to_assign));
                mCount.setTextColor(Color.WHITE);
                mCount.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_red));

            }

        } else if ("10".equals(status)) {
            mCount.setText("正确率 " + rightRate + "%");
            mCount.setTextColor(getResources().getColor(R.color.text_color_hint));
            mCount.setBackgroundDrawable(null);
        }
    }


    private void showMySpeak(ViewHolderHelper helper, final ClassAllBean classAllBean) {// 微讲
        //datatype 20表示微讲
        helper.setText(R.id.tv_title, classAllBean.getTitle());//标题
        helper.setText(R.id.tv_name, classAllBean.getUsername());//用户名
        helper.setText(R.id.tv_end_time, TimeUtil.getStringByFormat(classAllBean.getCreatetime(), TimeUtil.dateFormatMDHM));
        helper.setText(R.id.tv_submit_num, classAllBean.getCommitnum() + getString(R.string.micro_lesson_commit_num));
        helper.setText(R.id.tv_desc, classAllBean.getDescription());
        helper.setVisible(R.id.tv_desc, !TextUtils.isEmpty(classAllBean.getDescription()));
        helper.setText(R.id.tv_subject, classAllBean.getSubjectdesc());
        helper.setText(R.id.tv_class_name, classAllBean.getClassname());

        // The class is looked up when the row is bound, not when it is clicked. If the class is
        // missing from the app's cached list, clicking the row does nothing.
        final SimpleClassInfo simpleClass = getSimpleClass(classAllBean.getClsid());


        // The image strip is shown only when the row has at least one image. The list is copied
        // into a List<IMedia> because that is the type setImages accepts.
        HorizontalRangImageView hri = helper.getView(R.id.hri);
        List<MediaPic> images = classAllBean.getImages();
        if (images != null && images.size() != 0) {
            hri.setVisibility(View.VISIBLE);
            List<IMedia> list = new ArrayList<IMedia>();
            list.addAll(images);
            hri.setImages(list, null);
        } else {
            hri.setVisibility(View.GONE);
        }
        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);

                if (simpleClass != null) {
                    MicroLesson microLesson = getMicroLesson(classAllBean);
                    JumpManager.getInstance().toMicroLessonDetail(getActivity(), microLesson.getTaskid(), classAllBean.getClsid(), simpleClass.getCreateflag(), microLesson.getClassname());
                }

            }
        });


        // The submit-count text has its own click, which opens submission statistics by title and
        // task id instead of the lesson detail.
        helper.getView(R.id.tv_submit_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                JumpManager.getInstance().toSubmitStatistics(getActivity(), classAllBean.getTitle(), classAllBean.getTaskid());
            }
        });

    }

    /**
     * Searches the application's cached class list for the first entry with a matching clsid. It
     * returns null when the list is null or empty or when no entry matches.
     */
    public SimpleClassInfo getSimpleClass(int clsid) {
        List<SimpleClassInfo> simpleClassList = ((AppApplication) getActivity().getApplication()).getSimpleClassHolder().getSimpleClassList();
        if (simpleClassList != null && simpleClassList.size() > 0) {
            for (SimpleClassInfo info : simpleClassList) {
                if (clsid == info.getClsid()) {
                    return info;
                }
            }
        }
        return null;
    }

    @NonNull
    private MicroLesson getMicroLesson(ClassAllBean classAllBean) {
        // Copies a row into the MicroLesson form. Only its task id and class name are read by the
        // detail jump in showMySpeak. The numeric user id is turned into a string.
        MicroLesson microLesson = new MicroLesson();
        microLesson.setTaskid(classAllBean.getTaskid());
        microLesson.setTitle(classAllBean.getTitle());
        microLesson.setDescription(classAllBean.getDescription());
        microLesson.setCreatetime(classAllBean.getCreatetime());
        microLesson.setUserid(classAllBean.getUserid() + "");
        microLesson.setEndtime(classAllBean.getEndtime());
        microLesson.setUsername(classAllBean.getUsername());
        microLesson.setUseravatar(classAllBean.getUseravatar());
        microLesson.setCommitnum(classAllBean.getCommitnum());
        microLesson.setStatus(classAllBean.getStatus());
        microLesson.setShareurl(classAllBean.getShareurl());
        microLesson.setImages(classAllBean.getImages());
        microLesson.setSubjectdesc(classAllBean.getSubjectdesc());
        microLesson.setClassname(classAllBean.getClassname());
        microLesson.setClsid(classAllBean.getClsid());
        return microLesson;
    }


    /**
     * Binds a question row: author, creation time, class, an optional description, optional images
     * and the subject. It then sets up the swipe menu and opens the question detail on click.
     */
    private void showMyQuestion(ViewHolderHelper helper, final ClassAllBean classAllBean) {
        //type 30问题
        helper.setText(R.id.tv_name, classAllBean.getUsername());
        helper.setText(R.id.tv_end_time, TimeUtil.getStringByFormat(classAllBean.getCreatetime(), TimeUtil.dateFormatMDHM_n));
        helper.setText(R.id.tv_class_name, classAllBean.getClassname());

        String description = classAllBean.getDescription();
        if (!TextUtils.isEmpty(description)) {
            helper.setVisible(R.id.tv_desc, true);
            helper.setText(R.id.tv_desc, description);
        } else {
            helper.setVisible(R.id.tv_desc, false);
        }

        HorizontalRangImageView hri = helper.getView(R.id.hri);
        List<MediaPic> images = classAllBean.getImages();
        if (images != null && images.size() != 0) {
            hri.setVisibility(View.VISIBLE);
            List<IMedia> list = new ArrayList<IMedia>();
            list.addAll(images);
            hri.setImages(list, null);
        } else {
            hri.setVisibility(View.GONE);
        }

        //科目
        TextView tv_subjectdesc_name = helper.getView(R.id.tv_subject);
        tv_subjectdesc_name.setText(classAllBean.getSubjectdesc());
        helper.setVisible(R.id.tv_subjectdesc_name, !TextUtils.isEmpty(classAllBean.getSubjectdesc()));
        checkSwipeOption(helper, classAllBean);
        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);

                JumpManager.getInstance().toNewQuestionAnswerDetail(getActivity(), classAllBean.getQuestionid(), classAllBean.getClsid());
            }
        });

    }

    private boolean isQuesResolved(ClassAllBean classAllBean) {
        return "1".endsWith(classAllBean.getResolved());
    }

    private boolean isLoginAndIsMyself(ClassAllBean classAllBean) {
        // True only when a user is logged in and that user's id equals the question author's id.
        return AppApplication.getLoginUserBean().isLogin() &&
                AppApplication.getLoginUserBean().getUserid() == classAllBean.getUserid();
    }

    private void checkSwipeOption(ViewHolderHelper helper, final ClassAllBean classAllBean) {
        /**
         * 已解决：左滑无效果
         * 未解决，自己的：显示删除与修改
         * 未解决，别人的：左滑无效果
         */
        View bt_delete = helper.getView(R.id.bt_delete);
        View bt_option = helper.getView(R.id.bt_option);
        // The row's root view is cast to SwipeMenuView, so the question layout's root must be that
        // widget or the cast throws. Only an unresolved question posted by the logged-in user gets
        // swipe enabled with delete and modify; in every other case swipe is disabled.
        SwipeMenuView swipeMenuView = (SwipeMenuView) helper.itemView;
        if (!isQuesResolved(classAllBean)) {
            if (isLoginAndIsMyself(classAllBean)) {
                bt_delete.setVisibility(View.VISIBLE);
                bt_option.setVisibility(View.VISIBLE);
                swipeMenuView.setSwipeEnable(true);
                swipeMenuView.setLeftSwipe(true);

                bt_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion needs a confirmation first. The warning dialog is passed to
                        // deleteQuestion so the request callbacks can cancel it, and it is also
                        // dismissed right after the request is sent.
                        MaterialDialogUtils.warn(getActivity(), getString(R.string.delete), getString(R.string.question_to_delete_this), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                deleteQuestion(classAllBean.getQuestionid(), dialog);
                                dialog.dismiss();
                            }
                        });
                    }
                });
                bt_option.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The modify screen receives the question as a QuestionAnswerBean built
                        // from the row's fields.
                        QuestionAnswerBean questionAnswerBean = getQuestionAnswerBean(classAllBean);
                        JumpManager.getInstance().toModifyAnsToQues(getActivity(), questionAnswerBean);
                    }
                });
            } else {
                swipeMenuView.setSwipeEnable(false);

            }
        } else {
            swipeMenuView.setSwipeEnable(false);
        }
    }

    @NonNull
    private QuestionAnswerBean getQuestionAnswerBean(ClassAllBean classAllBean) {
        QuestionAnswerBean questionAnswerBean = new QuestionAnswerBean();
        questionAnswerBean.setQuestionid(classAllBean.getQuestionid());
        questionAnswerBean.setType(classAllBean.getType());
        questionAnswerBean.setDescription(classAllBean.getDescription());
        questionAnswerBean.setImages(classAllBean.getImages());
        questionAnswerBean.setUserid(classAllBean.getUserid());
        questionAnswerBean.setUsername(classAllBean.getUsername());
        questionAnswerBean.setUsertype(classAllBean.getUsertype());
        questionAnswerBean.setPoints(classAllBean.getPoints());
        questionAnswerBean.setAnswernum(classAllBean.getAnswernum());
        questionAnswerBean.setCreatetime(classAllBean.getCreatetime());
        questionAnswerBean.setGender(classAllBean.getGender());
        questionAnswerBean.setIsanonymous(classAllBean.getIsanonymous());
        questionAnswerBean.setResolved(classAllBean.getResolved());
        questionAnswerBean.setSubjectdesc(classAllBean.getSubjectdesc());
        questionAnswerBean.setShareurl(classAllBean.getShareurl());
        return questionAnswerBean;
    }

    /**
     * Sends the question id for deletion. On success it posts "delete_to_ques_success", shows a
     * toast, starts a full refresh through the refresh flag and refreshing state, and cancels the
     * dialog. On failure it only cancels the dialog after the base error handling.
     */
    private void deleteQuestion(int questionid, final MaterialDialog materialDialog) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("questionid", questionid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).deleteQuestionAnswer(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getActivity()) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        mRxManager.post("delete_to_ques_success", "");
                        showShortToast("删除成功");
                        adapter.getPageBean().setRefresh(true);
                        xr.setRefreshing(true);
                        materialDialog.cancel();

                    }


                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        materialDialog.cancel();
                    }
                });

    }

    /**
     * Binds a ranking row: a date range from formatDate3, the subject heading, the personal and
     * group leaders, week or month labels, a grid of category leaders, and clicks into the ranking
     * screen.
     */
    private void showMyRanking(ViewHolderHelper helper, final ClassAllBean classAllBean) {
        //type 40排行
        String subjectdesc = classAllBean.getSubjectdesc();
        String starttime = classAllBean.getStarttime();
        String endtime = classAllBean.getEndtime();
        String startTime = net.ixrito.common.commonutils.TimeUtil.formatDate3(starttime);
        String endTime = net.ixrito.common.commonutils.TimeUtil.formatDate3(endtime);
        helper.setText(R.id.tv_ranking_date, startTime + "-" + endTime);
        helper.setText(R.id.tv_ranking_nick, subjectdesc + getString(R.string.ranking));

        final PersonalBean personal = classAllBean.getPersonal();
        // The personal block is shown only when there is a leader with a non-zero user id. The
        // group block likewise needs a non-zero group id, and its logo is loaded only when one is
        // present.
        if (personal != null && personal.getUserid() != 0) {
            helper.setVisible(R.id.rl_personage_ranking, true);
            ImageView iv_personage_logo = helper.getView(R.id.iv_personage_logo);
            ImageLoaderUtils.display(getActivity(), iv_personage_logo, personal.getUseravtar());
            helper.setText(R.id.tv_personage_name, personal.getUsername());
            helper.setText(R.id.tv_personage_score, personal.getScore() + "分");
        } else {
            helper.setVisible(R.id.rl_personage_ranking, false);
        }
        final PersonalBean group = classAllBean.getGroup();
        if (group != null && group.getGroupid() != 0) {
            helper.setVisible(R.id.rl_group_ranking, true);
            if (!TextUtils.isEmpty(group.getLogo())) {
                ImageView iv_group_ranking = helper.getView(R.id.iv_group_ranking);
                ImageLoaderUtils.display(getActivity(), iv_group_ranking, group.getLogo());
            }
            helper.setText(R.id.tv_group_name, group.getGroupname());
            helper.setText(R.id.tv_group_score, group.getScore() + "");
        } else {
            helper.setVisible(R.id.rl_group_ranking, false);
        }
        TextView tv_personage_ranking = helper.getView(R.id.tv_personage_ranking);
        TextView tv_group_ranking = helper.getView(R.id.tv_group_ranking);
        //Type	类型 10周冠、20月冠
        if ("10".equals(classAllBean.getType())) {
            tv_personage_ranking.setText(getString(R.string.personage_week_ranking));
            tv_group_ranking.setText(getString(R.string.group_week_ranking));
        } else if ("20".equals(classAllBean.getType())) {
            tv_personage_ranking.setText(getString(R.string.personage_month_ranking));
            tv_group_ranking.setText(getString(R.string.group_month_ranking));
        } else {
            tv_personage_ranking.setText("");
            tv_group_ranking.setText("");
        }
        LinearLayout ll_Participation_ranking = helper.getView(R.id.ll_Participation_ranking);
        // A new adapter is created on every bind. Each cell opens the ranking screen with the
        // third argument 2, while the personal and group blocks below pass 0 and 1.
        CommonRecycleViewAdapter<PersonalBean> parAdapter = new CommonRecycleViewAdapter<PersonalBean>(getActivity(), R.layout.comm_participation_item) {
            @Override
            public void convert(ViewHolderHelper helper, PersonalBean personalBean) {

                helper.setText(R.id.tv_tag_name1, personalBean.getPersonalname());
                ImageView iv_user_icon1 = helper.getView(R.id.iv_user_icon1);
                ImageLoaderUtils.display(getActivity(), iv_user_icon1, personalBean.getUseravtar());
                helper.setText(R.id.tv_name_one, personalBean.getUsername());
                helper.getView(R.id.participation_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RankBean rankBean = getRankBean(classAllBean);
                        JumpManager.getInstance().toRanking(getActivity(), rankBean, 2);
                    }
                });
            }
        };


        XRecyclerView rc_participation = helper.getView(R.id.rc_participation);
        rc_participation.setEnabled(false);
        rc_participation.setAdapter(parAdapter);
        // A four-column grid, one cell for each possible category entry.
        rc_participation.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // Each of the four category entries is labeled whenever it exists, but it is added only
        // when its user id is non-zero. For example, if only the participation and answer entries
        // have users, two cells are shown. If none do, the whole section is hidden.
        perList.clear();
        PersonalBean participation = classAllBean.getParticipation();
        if (participation != null) {
            participation.setPersonalname(getString(R.string.participation_p));
        }
        if (participation != null && participation.getUserid() != 0) {
            perList.add(participation);

        }
        PersonalBean microspeach = classAllBean.getMicrospeach();
        if (microspeach != null) {
            microspeach.setPersonalname(getString(R.string.speak_p));
        }
        if (microspeach != null && microspeach.getUserid() != 0) {
            perList.add(microspeach);
        }
        PersonalBean question = classAllBean.getQuestion();
        if (question != null) {
            question.setPersonalname(getString(R.string.study_p));
        }

        if (question != null && question.getUserid() != 0) {
            perList.add(question);
        }
        PersonalBean answer = classAllBean.getAnswer();
        if (answer != null) {
            answer.setPersonalname(getString(R.string.answer_p));
        }
        if (answer != null && answer.getUserid() != 0) {
            perList.add(answer);
        }

        parAdapter.addAll(perList);
        parAdapter.notifyDataSetChanged();
        if (perList.size() == 0) {
            ll_Participation_ranking.setVisibility(View.GONE);
        } else {
            ll_Participation_ranking.setVisibility(View.VISIBLE);
        }
        helper.getView(R.id.tv_history_ranking).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
            }
        });

        helper.getView(R.id.rl_personage_ranking).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                RankBean rankBean = getRankBean(classAllBean);
                JumpManager.getInstance().toRanking(getActivity(), rankBean, 0);
            }
        });

        helper.getView(R.id.rl_group_ranking).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                RankBean rankBean = getRankBean(classAllBean);
                JumpManager.getInstance().toRanking(getActivity(), rankBean, 1);
            }
        });

    }

    /**
     * Packs a row's ranking id, time range, subject and all six leader entries into the RankBean
     * that the ranking screen receives.
     */
    @NonNull
    private RankBean getRankBean(ClassAllBean classAllBean) {
        RankBean rankBean = new RankBean();
        rankBean.setRankid(classAllBean.getRankid());
        rankBean.setStarttime(classAllBean.getStarttime());
        rankBean.setEndtime(classAllBean.getEndtime());
        rankBean.setSubjectdesc(classAllBean.getSubjectdesc());
        rankBean.setMicrospeach(classAllBean.getMicrospeach());
        rankBean.setAnswer(classAllBean.getAnswer());
        rankBean.setGroup(classAllBean.getGroup());
        rankBean.setParticipation(classAllBean.getParticipation());
        rankBean.setPersonal(classAllBean.getPersonal());
        rankBean.setQuestion(classAllBean.getQuestion());
        return rankBean;
    }

    @Override
    public void onRefresh() {
        // Resetting start to 0 and setting the flag together make initData request the first page
        // and replace the rows instead of appending to them.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        initData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // A page is requested only when the footer allows it, so THE_END blocks further requests
        // until a refresh. start is left unchanged, so the request continues from the rows already
        // loaded.
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);

            initData();
        }
    }
}
