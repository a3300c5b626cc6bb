/*
 * Shows a paged, pull-to-refresh list of question-and-answer records fetched from the server, and
 * lets the logged-in author of an unresolved question swipe a row to reach edit and delete
 * buttons. initView registers event listeners, takes the load-more footer from the list, builds
 * the adapter and then starts a refresh. Refresh and load-more both go through getData, which
 * posts the running offset start. The adapter's page-bean refresh flag decides whether a response
 * replaces or appends rows and which indicator to stop. When a refresh returns nothing, an
 * empty-state footer stands in for the load-more footer until data arrives again.
 */
package net.ixrito.wkzjapp.newui.classes.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.util.TimeUtil;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.QuestionAnswerBean;
import net.ixrito.wkzjapp.bean.event.CreateAnsToQuesEven;
import net.ixrito.wkzjapp.bean.interf.IMedia;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.utils.MaterialDialogUtils;
import net.ixrito.wkzjapp.widegt.HorizontalRangImageView;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.itemdecoration.CommonItemDecorationWideLineProvider;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.ixrito.wkzjapp.widegt.pulltorefresh.LoadMutilStateFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class ClassQuestionAnswerRecordFragment extends BaseFragment implements
        OnRefreshListener,
        OnLoadMoreListener {

    /**
     * Filled by the view binder and set back to null on unbind, which is why autoRefresh and
     * stopRefreshing check xr for null.
     */
    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;
    private CommonRecycleViewAdapter<QuestionAnswerBean> adapter;
    /**
     * Taken from xr in initLoadMoreFooter; its status gates onLoadMore and shows the loading, end
     * and error states.
     */
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    /**
     * Offset of the next page to request: reset to 0 on refresh and advanced by the size of each
     * non-empty response.
     */
    private int start = 0;
    //集合
    private List<QuestionAnswerBean> questionAnswerBeanList = new ArrayList<>();


    @Override
    protected int getLayoutResource() {
        return R.layout.frag_micro_lesson_record;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Order matters: the footer must be fetched before getData can set its status, and autoRefresh
     * does nothing until initRecyclerView has created the adapter.
     */
    @Override
    protected void initView() {
        onMsg();
        initLoadMoreFooter();
        initRecyclerView();
    }


    /**
     * The created, modified and deleted events each reload the list from the first page;
     * autoRefresh ignores any event that arrives while a refresh is already running.
     */
    private void onMsg() {
        //监听 发布问题成功 刷新界面
        mRxManager.on("create_ans_to_ques_success", new Action1<CreateAnsToQuesEven>() {
            @Override
            public void call(CreateAnsToQuesEven event) {
                autoRefresh();
            }
        });

        mRxManager.on("modiy_ans_to_ques_success", new Action1<Object>() {
            @Override
            public void call(Object event) {
                autoRefresh();
            }
        });

        mRxManager.on("delete_to_ques_success", new Action1<String>() {
            @Override
            public void call(String event) {
                 autoRefresh();
            }
        });

    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<QuestionAnswerBean>(getActivity(), R.layout.class_frg_question_answer, questionAnswerBeanList) {

            @Override
            public void convert(ViewHolderHelper helper, final QuestionAnswerBean questionAnswerBean) {
                helper.setText(R.id.tv_name, questionAnswerBean.getUsername());
                helper.setText(R.id.tv_end_time, TimeUtil.getStringByFormat(questionAnswerBean.getCreatetime(), TimeUtil.dateFormatMDHM));
                // The submission count is hidden on every row of this list.
                helper.setVisible(R.id.tv_submit_num, false);
                helper.setText(R.id.tv_class_name, questionAnswerBean.getClassname());

                String description = questionAnswerBean.getDescription();
                // The else branch must restore visibility, because a recycled row may have hidden
                // the description for an earlier bean.
                if (TextUtils.isEmpty(description)) {
                    helper.setVisible(R.id.tv_desc, false);
                } else {
                    helper.setVisible(R.id.tv_desc, true);
                    helper.setText(R.id.tv_desc, description);
                }

                //图片
                HorizontalRangImageView hri = (HorizontalRangImageView) helper.getView(R.id.hri);
                List<MediaPic> images = questionAnswerBean.getImages();

                // A null or empty image list hides the strip; otherwise the images are copied into
                // a List<IMedia>, because that is the element type setImages takes.
                if (images == null || images.size() == 0) {
                    hri.setVisibility(View.GONE);
                } else {
                    hri.setVisibility(View.VISIBLE);
                    List<IMedia> list = new ArrayList<>();
                    list.addAll(images);
                    //展示图片
                    hri.setImages(list, null);
                }

                //学科
                TextView tv_subjectdesc_name = helper.getView(R.id.tv_subject);
                tv_subjectdesc_name.setText(questionAnswerBean.getSubjectdesc());
                helper.setVisible(R.id.tv_subjectdesc_name, !TextUtils.isEmpty(questionAnswerBean.getSubjectdesc()));

                checkSwipeOption(helper, questionAnswerBean);

                //点击跳转到答案详情
                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setConcurrenceView(v);
                        // Uses the question id and class id of the bean bound to this row,
                        // captured as final by the listener.
                        JumpManager.getInstance().toNewQuestionAnswerDetail(getActivity(), questionAnswerBean.getQuestionid(), questionAnswerBean.getClsid());
                    }
                });
            }
        };

        // The fragment itself implements both listener interfaces, so pull-down and scroll-to-end
        // both land in onRefresh and onLoadMore.
        xr.setIAdapter(adapter);
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        xr.addItemDecoration(CommonItemDecorationWideLineProvider.create(getActivity(), 0, 0));

        //自动 刷新
        autoRefresh();
    }

    /**
     * Every branch sets swipe enablement explicitly, because rows are recycled and would otherwise
     * keep an earlier row's setting. Resolved questions and other users' questions cannot be
     * swiped.
     */
    private void checkSwipeOption(ViewHolderHelper helper, final QuestionAnswerBean questionAnswerBean) {
        View bt_delete = helper.getView(R.id.bt_delete);
        View bt_option = helper.getView(R.id.bt_option);
        SwipeMenuView swipeMenuView = (SwipeMenuView) helper.itemView;
        if (isQuesResolved(questionAnswerBean)) {
            swipeMenuView.setSwipeEnable(false);
        } else {
            if (isLoginAndIsMyself(questionAnswerBean)) {
                //显示 进行中 删除按钮
                bt_delete.setVisibility(View.VISIBLE);
                bt_option.setVisibility(View.VISIBLE);
                swipeMenuView.setSwipeEnable(true);
                swipeMenuView.setLeftSwipe(true);
                bt_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //删除动作
                        MaterialDialogUtils.warn(
                                getActivity(), getString(R.string.delete),
                                getString(R.string.question_to_delete_this),
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                    }
                                });
                    }
                });
                // The edit screen receives the whole bean rather than only its id.
                bt_option.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpManager.getInstance().toModifyAnsToQues(getActivity(), questionAnswerBean);
                    }
                });
            } else {
                swipeMenuView.setSwipeEnable(false);
            }
        }
    }

    /**
     * 问题是否已解决
     */
    private boolean isQuesResolved(QuestionAnswerBean questionAnswerBean) {
        // Only the exact string "1" counts as resolved; null or any other value counts as
        // unresolved.
        return "1".equals(questionAnswerBean.getResolved());
    }

    /**
     * 是否 是自己
     */
    private boolean isLoginAndIsMyself(QuestionAnswerBean questionAnswerBean) {
        // A logged-out user never matches, even if the user ids happen to be equal.
        return AppApplication.getLoginUserBean().isLogin() && AppApplication.getLoginUserBean().getUserid() == questionAnswerBean.getUserid();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // A page is requested only when the footer reports that it can load more; LOADING is set
        // before the request so progress shows while the page is fetched.
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting start to 0 and raising the refresh flag makes the response replace the whole
        // list instead of appending to it.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    private void getData() {
        //获取参数
        Map<String, Object> map = new HashMap<>();
        // The body carries only the offset, serialized as JSON such as {"start":20}.
        map.put("start", start);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));

        Api.getDefault(1000)
                .getQuestionRecordList(body)
                .compose(RxSchedulers.<BaseRespose<List<QuestionAnswerBean>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<QuestionAnswerBean>>>(getActivity(), false) {
                    @Override
                    protected void _onNext(BaseRespose<List<QuestionAnswerBean>> baseRespose) {

                        List<QuestionAnswerBean> data = baseRespose.getData();
                        // itemCount is the server's total record count, compared with start to
                        // detect the last page.
                        int total = baseRespose.getItemCount();

                        if (data != null && data.size() > 0) {

                            // Drops any empty-state footer left by an earlier empty refresh before
                            // rows are shown.
                            removeEmptyFooter();

                            // Example: after a refresh returns 10 rows start is 10, so the next
                            // load-more asks for records from offset 10.
                            start += data.size(); //索引值 增加

                            if (adapter.getPageBean().isRefresh()) {
                                // stopRefreshing clears the refresh flag, so later load-more
                                // responses take the addAll branch.
                                stopRefreshing();
                                adapter.replaceAll(data);
                            } else {
                                adapter.addAll(data);
                            }

                            //检查 是否有更多数据 如果 服务器端 给的数量大于 start 则 还有更多数据
                            if (total > start) {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                            } else {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                            }
                        } else if (adapter.getPageBean().isRefresh()) {
                            // An empty refresh clears the list and shows the empty footer.
                            adapter.clear();
                            stopRefreshing();
                            addEmptyFooter();
                        } else {
                            // An empty load-more keeps the list and marks the end.
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // A failed refresh only stops its spinner and keeps the old rows, while a
                        // failed load-more shows the footer's error status.
                        super._onError(message);
                        if (adapter.getPageBean().isRefresh()) {
                            stopRefreshing();
                        } else {
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.ERROR);
                        }
                    }
                });
    }

    private void autoRefresh() {
        // The flag guard makes repeated calls during one refresh harmless, and the null checks
        // cover events that arrive before initRecyclerView runs or after the views are unbound.
        if (xr != null && adapter != null && !adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(true);
            xr.setRefreshing(true);
        }
    }

    private void stopRefreshing() {
        // Acts only while a refresh is flagged, so a load-more response passing through here
        // changes nothing.
        if (xr != null && adapter != null && adapter.getPageBean().isRefresh()) {
            xr.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);
        }
    }

    /*************************************
     * 底部状态 切换 Footer 是否存在
     **************************************/
    private void removeEmptyFooter() {
        // Removes every view in the footer container, including any empty-state footer, and then
        // shows the load-more footer again.
        LinearLayout fol = xr.getFooterContainer();
        fol.removeAllViews();

        if (classicLoadMoreFooter.getVisibility() != View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.VISIBLE);
        }
    }

    private void addEmptyFooter() {
        // Clearing first keeps at most one empty-state footer after repeated empty refreshes.
        removeEmptyFooter();
        LoadMutilStateFooter footer = new LoadMutilStateFooter(getActivity());
        xr.addFooterView(footer);
        String errorTip = "暂无问答记录";
        footer.setTips(errorTip);
        // Example: on a 1920 px tall screen where px600 resolves to 600 px, the empty footer is
        // 1320 px tall.
        footer.setHeight(DisplayUtil.getScreenHeight(getActivity()) - getResources().getDimensionPixelSize(R.dimen.px600));
        // Hides the load-more footer so it does not appear below the empty-state message.
        if (classicLoadMoreFooter.getVisibility() == View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.GONE);
        }
    }

    private void initLoadMoreFooter() {
        // The cast requires xr's load-more footer to be a ClassicLoadMoreFooter; any other footer
        // type throws ClassCastException here.
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

}
