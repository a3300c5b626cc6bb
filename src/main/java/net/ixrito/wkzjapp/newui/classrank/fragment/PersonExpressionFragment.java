/*
 * Shows one user's expression log in a class as a paged, pull-to-refresh list, filtered by
 * subject, rule type and date range. The filters arrive first as fragment arguments, and three
 * RxManager events then update them, each ending in autoRefresh. Only onRefresh, which resets the
 * offset start to 0, and onLoadMore, which keeps it, call getData. getData posts the filters as
 * JSON, and the page's refresh flag decides whether the response replaces or extends the adapter.
 * The host must be a ClassMemberCommentActivity: its nested scroll view gates pull-to-refresh, and
 * it also receives each response bean.
 */
package net.ixrito.wkzjapp.newui.classrank.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.LookExpressionBean;
import net.ixrito.wkzjapp.bean.RankingDate;
import net.ixrito.wkzjapp.newui.classmember.activity.ClassMemberCommentActivity;
import net.ixrito.wkzjapp.newui.classrank.interf.ITabFrg;
import net.ixrito.wkzjapp.widegt.itemdecoration.XDividerItemDecoration;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.ixrito.wkzjapp.widegt.pulltorefresh.LoadMutilStateFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class PersonExpressionFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, ITabFrg {

    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.pfl)
    ProgressFrameLayout pfl;


    private ClassicLoadMoreFooter classicLoadMoreFooter;
    private CommonRecycleViewAdapter adapter;
    /**
     * Running count of log rows received, sent as the offset of the next page. onRefresh resets it
     * to 0, and it is compared with the server's total item count to decide when the list has
     * ended.
     */
    private int start = 0;
    int clsid;
    /**
     * Subject filter. getData sends the literal 全部 as an empty string.
     */
    private String subjectdesc;
    /**
     * Rule type filter. The value "0" means no filter, and getData then leaves ruletype out of the
     * request.
     */
    private String ruletype = "0";
    private int userid;
    /**
     * These hold raw date strings, and getData passes both through TimeUtil.formatDate4 before
     * sending them.
     */
    private String startTime;
    private String endTime;

    /**
     * Left empty, so outside requests to toggle refresh are ignored. Here the activity's scroll
     * position switches refresh instead.
     */
    @Override
    public void setRefreshEnable(boolean enable) {

    }

    /**
     * Each argument goes under the key getIntentData reads back. Note that ruletype is stored
     * under tag_silence.
     */
    public static ITabFrg newInstance(int userid, int clsid, String subjectdesc,
                                      String startTime, String endTime,String ruletype) {
        PersonExpressionFragment fragment = new PersonExpressionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("user_id", userid);
        bundle.putInt("clsid", clsid);
        bundle.putString("tag_subject_basic", subjectdesc);
        bundle.putString("tag_start_time", startTime);
        bundle.putString("tag_end_time", endTime);
        bundle.putString("tag_silence", ruletype);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_person_express;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // Order matters here. The event listeners, the arguments and the cached load-more footer
        // must all be ready before initRecyclerView, which flags the first refresh and whose
        // response handler uses classicLoadMoreFooter.
        pfl.showLoading();
        onMsg();
        getIntentData();
        initLoadMoreFooter();
        initRecyclerView();
        // This cast is unchecked, so any other host activity fails here with a ClassCastException.
        ClassMemberCommentActivity activity = (ClassMemberCommentActivity)getActivity();
       activity.nscroll_item.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
           @Override
           public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
               // Pull-to-refresh is allowed only while the outer scroll view sits at the top. For
               // example, scrollY 0 enables it and scrollY 120 disables it.
               if (scrollY == 0) {
                   xr.setRefreshEnabled(true);
               } else {
                   xr.setRefreshEnabled(false);
               }

           }
       });
    }

    private void onMsg(){
        mRxManager.on("comment_one_exptype_success", new Action1<String>() {
            @Override
            public void call(String ruleType) {
                // Replaces the rule type filter with the one chosen elsewhere, then refreshes.
                ruletype = ruleType;
                autoRefresh();
            }
        });

        mRxManager.on("comment_one_select_date_success", new Action1<RankingDate>() {
            @Override
            public void call(RankingDate rankingDate) {
                // A null date is ignored. Otherwise both ends of the range are taken from the
                // RankingDate before refreshing.
                if (null != rankingDate) {
                    startTime = rankingDate.getNextDayFormat();
                    endTime = rankingDate.getLastDayOfWeek();
                    autoRefresh();
                }
            }
        });

        mRxManager.on("comment_new_subject_success", new Action1<String>() {
            @Override
            public void call(String subject) {
                subjectdesc = subject;
                autoRefresh();
            }
        });
    }

    private void getIntentData() {
        Bundle bundle = getArguments();
        // Assumes the arguments exist, as newInstance provides them; both ids default to 0.
        clsid = bundle.getInt("clsid", 0);
        subjectdesc = bundle.getString("tag_subject_basic");
        ruletype = bundle.getString("tag_silence");
        userid = bundle.getInt("user_id", 0);
        startTime = bundle.getString("tag_start_time");
        endTime = bundle.getString("tag_end_time");
    }

    private void initLoadMoreFooter() {
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    /**
     * Detaches the scroll listener from the activity before unbinding, because that listener
     * touches xr, which unbind sets to null.
     */
    @Override
    public void onDestroyView() {
        ((ClassMemberCommentActivity) getActivity()).nscroll_item.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    //添加空状态尾部
    protected void addEmptyFooter() {
        // Removing first keeps at most one empty-state footer. Note that removeEmptyFooter clears
        // every view in xr's footer container.
        removeEmptyFooter();
        View loadMore;
        loadMore = new LoadMutilStateFooter(getActivity());
        // The footer's height is the screen height minus the px600 dimension. Showing it hides the
        // classic load-more footer until removeEmptyFooter shows it again.
        xr.addFooterView(loadMore);
        ((LoadMutilStateFooter) loadMore).setTips(getString(R.string.no_content));
        ((LoadMutilStateFooter) loadMore).setHeight(DisplayUtil.getScreenHeight(getActivity())
                - getResources().getDimensionPixelSize(R.dimen.px600));
        if (classicLoadMoreFooter.getVisibility() == View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.GONE);
        }
    }

    //移除空状态尾部
    protected void removeEmptyFooter() {
        LinearLayout footerContainer = xr.getFooterContainer();
        footerContainer.removeAllViews();

        if (classicLoadMoreFooter.getVisibility() != View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化rcview
     */
    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<LookExpressionBean.LogBean>(getActivity()
                , R.layout.classmember_look_expression_item) {

            @Override
            public void convert(ViewHolderHelper helper, final LookExpressionBean.LogBean logBean) {
                helper.setText(R.id.tv_express_name, logBean.getRulename());
                // An empty createtime yields empty text, so a recycled row does not keep an
                // earlier date.
                if (!TextUtils.isEmpty(logBean.getCreatetime())) {
                    String createTime = TimeUtil.formatDate2(logBean.getCreatetime());
                    helper.setText(R.id.tv_express_time, createTime);
                } else {
                    helper.setText(R.id.tv_express_time, "");
                }
                helper.setText(R.id.tv_express_score, logBean.getScore());
                // The content line appears only when both subject and teacher are present, joined
                // as subject-teacher; for example, subject A and teacher B show as A-B.
                if (!TextUtils.isEmpty(logBean.getSubjectdesc()) && !TextUtils.isEmpty(logBean.getTeachername())) {
                    helper.setVisible(R.id.tv_express_content,true);
                    helper.setText(R.id.tv_express_content, logBean.getSubjectdesc() + "-" + logBean.getTeachername());
                } else {
                    helper.setVisible(R.id.tv_express_content,false);
                }

            }
        };

        xr.setIAdapter(adapter);
        xr.setLoadMoreEnabled(true);
        xr.setRefreshEnabled(true);
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        xr.addItemDecoration(XDividerItemDecoration.create(getActivity(),
                getResources().getDimensionPixelSize(R.dimen.px40),
                getResources().getDimensionPixelSize(R.dimen.px0),
                getResources().getDimensionPixelSize(R.dimen.px1),
                getResources().getColor(R.color.app_line_color)));

        // This only flags the list as refreshing; the fetch itself runs in onRefresh.
        autoRefresh();
    }

    private void getData() {
        String formatStart = TimeUtil.formatDate4(startTime);
        String formatEnd = TimeUtil.formatDate4(endTime);
        Map<String, Object> map = new HashMap<>();
        // start is the offset of the next page: 0 after onRefresh, or the running row count during
        // load more.
        map.put("start", start);
        map.put("userid", userid);
        map.put("clsid", clsid);
        if ("全部".equals(subjectdesc)) {
            map.put("subjectdesc", "");
        } else {
            map.put("subjectdesc", subjectdesc);
        }
        if (!"0".equals(ruletype)) {
            map.put("ruletype", ruletype);
        }
        map.put("starttime", formatStart);
        map.put("endtime", formatEnd);
        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000).scoreLooklist(body)
                .compose(RxSchedulers.<BaseRespose<LookExpressionBean>>io_main())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // xr is null once the view is unbound, so the error path touches views
                        // only while they still exist.
                        if (xr != null) {
                            stopRefresh();
                        }
                    }
                })
                .subscribe(new RxSubscriber<BaseRespose<LookExpressionBean>>(getActivity(), false) {
                    @Override
                    protected void _onNext(BaseRespose<LookExpressionBean> data) {
                        LookExpressionBean bean = data.getData();
                        if (null != bean) {
                            // Every non-null bean is passed to the host activity, for load-more
                            // pages as well as refreshes.
                            ClassMemberCommentActivity activity = (ClassMemberCommentActivity) PersonExpressionFragment.this.getActivity();
                            activity.setLookExpression(bean);
                            List<LookExpressionBean.LogBean> list = bean.getLog();
                            // The offset grows by the rows actually received. For example, start
                            // 20 plus a page of 10 gives 30.
                            start = start + (list == null ? 0 : list.size());
                            if (list != null && list.size() > 0) {
                                removeEmptyFooter();
                                // A page fetched while the refresh flag is set replaces the list
                                // and ends the refresh. Any other page is appended.
                                if (adapter.getPageBean().isRefresh()) {
                                    stopRefresh();
                                    adapter.replaceAll(list);
                                } else {
                                    adapter.addAll(list);
                                }
                            } else {
                                // An empty page clears all rows and shows the empty footer,
                                // whether it came from a refresh or a load more.
                                addEmptyFooter();
                                adapter.clear();
                                stopRefresh();
                            }
                        } else {
                            stopRefresh();
                        }
                        pfl.showContent();
                        // End detection compares the offset with the server's total. With a total
                        // of 25 and pages of 10 rows, start goes 10, 20, 25, and only the third
                        // response sets THE_END. A null bean leaves start unchanged for this
                        // check.
                        if (start >= data.getItemCount()) {
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                        } else {
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                        }
                    }
                });
    }

    protected void autoRefresh() {
        if (xr != null && adapter != null) {
            // Skipped while a refresh is already flagged, so filter events that arrive mid-refresh
            // do not request a second one.
            if (!adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(true);
                xr.setRefreshing(true);
            }
        }
    }

    private void stopRefresh() {
        adapter.getPageBean().setRefresh(false);
        xr.setRefreshing(false);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The footer's canLoadMore check gates the fetch. The status turns to LOADING before the
        // page at the current start is requested.
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    @Override
    public void onRefresh() {
        // The flag is set before getData so that the response replaces the list instead of
        // appending to it.
        adapter.getPageBean().setRefresh(true);
        start = 0;
        getData();

    }
}
