/*
 * Shows a paged history of class rankings for one class, filtered by a ranking type and a subject,
 * with a drop-down that changes either filter. initView reads the class id, subject and type from
 * the launch intent, and initDD then builds the popup list and the content view, wires the ranking
 * list and sends the first request. Each request posts the filters plus a start offset as JSON.
 * The response replaces the list on refresh, appends to it on load-more, or shows an empty-state
 * footer. One shared list feeds the popup adapter, and menuType tells its row clicks whether a row
 * is a ranking type or a subject.
 */
package net.ixrito.wkzjapp.newui.classrank.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.bilibili.annotation.annotation.Explain;
import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressFrameLayout;
import com.yyydjk.library.DropDownMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.AccountFilter;
import net.ixrito.wkzjapp.bean.PersonalBean;
import net.ixrito.wkzjapp.bean.RankBean;
import net.ixrito.wkzjapp.bean.RankingListBean;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.widegt.itemdecoration.XDividerItemDecoration;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.ixrito.wkzjapp.widegt.pulltorefresh.LoadMutilStateFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@Explain(createtime = "18/8/29", creator = "DemoAuthor", desc = "历史榜单")
public class HistoryListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.ll_ranking)
    LinearLayout llRanking;
    @Bind(R.id.ll_math)
    LinearLayout llMath;
    @Bind(R.id.tv_ranking_text)
    TextView tv_ranking_text;
    @Bind(R.id.dd)
    DropDownMenu dd;
    @Bind(R.id.tv_math)
    TextView tv_math;
    /**
     * Holds the one popup list that DropDownMenu shows under its single tab.
     */
    private List<View> popupViews = new ArrayList<>();
    private CommonRecycleViewAdapter<AccountFilter> typeAdapter;
    /**
     * Rows of whichever popup menu was opened last; it is rebuilt on each header tap and rendered
     * directly by typeAdapter, so every rebuild is followed by notifyDataSetChanged.
     */
    private List<AccountFilter> historyList = new ArrayList<>();
    private XRecyclerView xr;
    private ProgressFrameLayout pfl;
    private CommonRecycleViewAdapter adapter;
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    /**
     * Offset sent with each request, grown by every non-empty page; for example, pages of 20, 20
     * and 5 rows move it 0 to 20, to 40, to 45.
     */
    private int start = 0;
    private int clsid;
    /**
     * Set by onViewClicked before the popup opens and read by the popup row click handler.
     */
    private int menuType = 0;
    private String subjectdesc;
    private String type;
    /**
     * Subject names from the latest response; the subject menu is built from it, so that menu
     * stays empty until a response has listed subjects.
     */
    private List<String> sublist = new ArrayList<>();
    private AccountFilter curAccountFilter;

    /**
     * The extra keys here must match the ones getIntentData reads; a missing class id is read back
     * as 0.
     */
    public static Intent getLaunchIntent(Context context, int clsid, String subjectdesc, String type) {
        Intent intent = new Intent(context, HistoryListActivity.class);
        intent.putExtra("clsid", clsid);
        intent.putExtra("tag_subject_basic", subjectdesc);
        intent.putExtra("type", type);
        return intent;
    }


    @Override
    public int getLayoutId() {
        return R.layout.classrank_act_history_list;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * getIntentData must run before initDD, because initDD's first request sends the class id,
     * subject and type read from the intent.
     */
    @Override
    public void initView() {
        initHeader();
        getIntentData();
        initDD();
        tv_ranking_text.setText(getTypeString(type));

    }


    /**
     * Maps "10" to the week label, "20" to the group label, and any other value, null included, to
     * the "all" label.
     */
    private String getTypeString(String type) {
        return "10".equals(type) ? getString(R.string.week_ranking) : "20".equals(type) ? getString(R.string.group_ranking) : getString(R.string.all);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        clsid = intent.getIntExtra("clsid", 0);
        subjectdesc = intent.getStringExtra("tag_subject_basic");
        type = intent.getStringExtra("type");
        tv_math.setText(subjectdesc);
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    private void initHeader() {
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb.setRightVisibility(false);
        tb.setTitleText(getString(R.string.history_ranking));
    }

    /**
     * The row adapter is created without a list, and rows arrive only through replaceAll or addAll
     * in getData's callback.
     */
    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<RankBean>(this, R.layout.classrank_list_item) {
            @Override
            public void convert(ViewHolderHelper helper, final RankBean rankBean) {
                helper.setText(R.id.tv_math_ranking, rankBean.getSubjectdesc() + getTypeString(rankBean.getType()));
                String starttime = TimeUtil.formatDate3(rankBean.getStarttime());
                String endtime = TimeUtil.formatDate3(rankBean.getEndtime());
                helper.setText(R.id.tv_time, starttime + "-" + endtime);
                PersonalBean personal = rankBean.getPersonal();
                if (personal != null) {
                    helper.setText(R.id.tv_name, personal.getUsername());
                }
                PersonalBean group = rankBean.getGroup();
                if (group != null) {
                    helper.setText(R.id.tv_group_name, group.getGroupname());
                }
                // Listeners are set on every bind because recycled rows would otherwise open the
                // ranking of an earlier bean; the name passes 0 and the group passes 1.
                helper.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpManager.getInstance().toRanking(HistoryListActivity.this, rankBean, 0);
                    }
                });
                helper.getView(R.id.tv_group_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpManager.getInstance().toRanking(HistoryListActivity.this, rankBean, 1);
                    }
                });
            }
        };
        xr.setIAdapter(adapter);
        xr.setLoadMoreEnabled(true);
        xr.setRefreshEnabled(true);
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);
        xr.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemDecoration decoration = XDividerItemDecoration.create(this,
                getResources().getDimensionPixelSize(R.dimen.px40),
                getResources().getDimensionPixelSize(R.dimen.px0),
                getResources().getDimensionPixelSize(R.dimen.px1),
                getResources().getColor(R.color.app_line_color));
        xr.addItemDecoration(decoration);
    }

    /**
     * Serializes the filters and the current offset into a JSON request body; the response handler
     * decides between replace, append and empty state using the adapter's refresh flag and the
     * offset.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("clsid", clsid);
        map.put("subjectdesc", subjectdesc);
        map.put("type", type);
        map.put("start", start);
        MediaType json = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(json, new Gson().toJson(map));
        Api.getDefault(1000)
                .getRankinglist(body)
                .compose(RxSchedulers.<BaseRespose<RankingListBean>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<RankingListBean>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<RankingListBean> listBaseRespose) {
                        RankingListBean rankingListBean = listBaseRespose.getData();
                        List<String> subjectlist = rankingListBean != null ? rankingListBean.getSubjectlist() : null;
                        // Cleared on every response so the subject menu follows the latest result;
                        // a null subject list leaves it empty.
                        sublist.clear();
                        if (subjectlist != null) {
                            sublist.addAll(subjectlist);
                        }
                        // Hides the loading view started in initDD, even when the response carries
                        // no data.
                        pfl.showContent();
                        if (rankingListBean != null) {
                            List<RankBean> rank = rankingListBean.getRank();
                            if (rank != null && rank.size() > 0) {
                                removeEmptyFooter();
                                // Advanced only by rows actually received, so the next load-more
                                // asks for the rows after them.
                                start+=rank.size();
                                // The refresh flag, set in onRefresh, makes this page replace the
                                // list and stops the spinner; otherwise the rows are appended.
                                if (adapter.getPageBean().isRefresh()) {
                                    xr.setRefreshing(false);
                                    adapter.getPageBean().setRefresh(false);
                                    adapter.replaceAll(rank);
                                } else {
                                    adapter.addAll(rank);
                                }
                                // E.g. an item count of 45 with 40 shown hides the footer so more
                                // can load; at 45 or beyond it marks the end.
                                if (start >=listBaseRespose.getItemCount()) {
                                    classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                                } else {
                                    classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                                }
                            } else if (start == 0) {
                                // An empty first page clears the list and shows the empty footer.
                                adapter.clear();
                                xr.setRefreshing(false);
                                adapter.getPageBean().setRefresh(false);
                                addEmptyFooter();
                            } else {
                                // An empty load-more keeps the list and marks the end.
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load-more hides the footer so paging can resume.
                        if (!adapter.getPageBean().isRefresh()) {
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                        }
                        super.onError(e);
                    }
                });
    }

    /**
     * Clears every view in the footer container, which is where addEmptyFooter puts the
     * empty-state footer, and shows the load-more footer again.
     */
    protected void removeEmptyFooter() {
        LinearLayout footerContainer = xr.getFooterContainer();
        footerContainer.removeAllViews();
        if (classicLoadMoreFooter.getVisibility() != View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the old footer first, so repeated empty responses never stack a second empty-state
     * footer.
     */
    protected void addEmptyFooter() {
        removeEmptyFooter();
        LoadMutilStateFooter loadMutilStateFooter = new LoadMutilStateFooter(this);
        xr.addFooterView(loadMutilStateFooter);
        loadMutilStateFooter.setTips(getString(R.string.no_ranking));
        loadMutilStateFooter.setDescribeOne(getString(R.string.no_describe_one));
        loadMutilStateFooter.setDescribeTwo(getString(R.string.no_describe_two));
        loadMutilStateFooter.setImageView(R.drawable.home_trophy_empty);
        // Height is screen height minus the px600 dimension, so the empty state fills the space
        // below the header.
        loadMutilStateFooter.setHeight(DisplayUtil.getScreenHeight(this) - getResources().getDimensionPixelSize(R.dimen.px600));
        if (classicLoadMoreFooter.getVisibility() == View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.GONE);
        }
    }

    /**
     * Both headers share historyList and typeAdapter; menuType records which menu filled the list
     * so the row clicks apply the right filter.
     */
    @OnClick({R.id.ll_ranking, R.id.ll_math})
    public void onViewClicked(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.ll_ranking:
                menuType = 0;
                historyList.clear();
                // Each option is marked chosen only when its code equals the current type, so the
                // active filter shows in the highlight color.
                AccountFilter accountFilter1 = new AccountFilter(getString(R.string.all_ranking), "0", "0".equals(type));
                AccountFilter accountFilter2 = new AccountFilter(getString(R.string.week_ranking), "10", "10".equals(type));
                AccountFilter accountFilter3 = new AccountFilter(getString(R.string.month_ranking), "20", "20".equals(type));
                historyList.add(accountFilter1);
                historyList.add(accountFilter2);
                historyList.add(accountFilter3);
                typeAdapter.notifyDataSetChanged();
                dd.switchMenu(0);
                break;
            case R.id.ll_math:
                menuType = 1;
                historyList.clear();
                // Only the subject equal to the current subject is marked chosen; when the subject
                // is empty, no row is.
                if (sublist.size() > 0) {
                    for (int i = 0; i < sublist.size(); i++) {

                        AccountFilter accountFilter = new AccountFilter();
                        accountFilter.setDesc(sublist.get(i));
                        if (!TextUtils.isEmpty(subjectdesc) && subjectdesc.equals(sublist.get(i))) {
                            accountFilter.setChoose(true);
                        } else {
                            accountFilter.setChoose(false);
                        }
                        historyList.add(accountFilter);
                    }
                }
                typeAdapter.notifyDataSetChanged();
                // Opens the drop-down's only tab, index 0, since initDD registers a single tab
                // title.
                dd.switchMenu(0);
                break;
        }
    }

    /**
     * Builds the popup list and the content view, then hands both to the drop-down. xr and pfl
     * must be found before the list setup, the footer lookup and the first request, because all
     * three use them.
     */
    private void initDD() {
        final RecyclerView typeRv = new RecyclerView(this);
        typeRv.setBackgroundColor(getResources().getColor(R.color.white));
        // Backed by historyList itself, so rebuilding that list and notifying is enough to refresh
        // the popup.
        typeAdapter = new CommonRecycleViewAdapter<AccountFilter>(HistoryListActivity.this, R.layout.item_history_pop, historyList) {
            @Override
            public void convert(ViewHolderHelper helper, final AccountFilter accountFilter) {
                helper.setText(R.id.tv_history, accountFilter.getDesc());
                AppCompatTextView tv_history = helper.getView(R.id.tv_history);
                if (accountFilter.isChoose()) {
                    tv_history.setTextColor(getResources().getColor(R.color.app_base_color));
                } else {
                    tv_history.setTextColor(getResources().getColor(R.color.common_gray));
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // menuType records which menu filled historyList: 0 means ranking types, and 1
                        // means subjects.
                        if (menuType == 0) {
                            //更新当前选中过滤器
                            accountFilter.setChoose(true);
                            type = accountFilter.getType();
                            tv_ranking_text.setText(accountFilter.getDesc());
                        } else {
                            //更新当前选中过滤器
                            accountFilter.setChoose(true);
                            subjectdesc = accountFilter.getDesc();
                            tv_math.setText(subjectdesc);
                        }
                        dd.closeMenu();
                        // Puts the ranking list into its refreshing state and redraws the popup
                        // rows so the new choice is highlighted.
                        xr.setRefreshing(true);
                        notifyDataSetChanged();
                    }
                });
            }
        };
        typeRv.setAdapter(typeAdapter);
        typeRv.setLayoutManager(new LinearLayoutManager(HistoryListActivity.this));
        RecyclerView.ItemDecoration xDividerItemDecoration = XDividerItemDecoration.create(HistoryListActivity.this, getResources().getDimensionPixelSize(R.dimen.px1), ContextCompat.getColor(this,R.color.app_line_color));
        typeRv.addItemDecoration(xDividerItemDecoration);
        popupViews.add(typeRv);
        View view = LayoutInflater.from(this).inflate(R.layout.act_history_content_view, null);
        xr = (XRecyclerView) view.findViewById(R.id.xr);
        this.pfl = (ProgressFrameLayout) view.findViewById(R.id.pfl);
        pfl.showLoading();
        xr.setBackgroundResource(R.drawable.selector_history);
        // The load-more footer is fetched after the list is configured and before getData, whose
        // callbacks set its status.
        initRecyclerView();
        initLoadMoreFooter();
        getData();
        // One tab title pairs with the one popup view in popupViews.
        List<String> list = new ArrayList<>();
        list.add("类型");
        dd.setDropDownMenu(list, popupViews, view, false);
    }

    /**
     * The cast assumes the list's load-more footer view is a ClassicLoadMoreFooter; getData and
     * onLoadMore drive it through its status.
     */
    private void initLoadMoreFooter() {
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    /**
     * Setting the refresh flag and resetting the offset to 0 makes the next response replace the
     * list from its first row.
     */
    @Override
    public void onRefresh() {
        adapter.getPageBean().setRefresh(true);
        start = 0;
        getData();
    }

    /**
     * Requests only when the footer allows it; LOADING is set first, so a repeated trigger during
     * the request is refused while the footer reports it cannot load, and the offset continues
     * from the rows already shown.
     */
    @Override
    public void onLoadMore(View loadMoreView) {
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }
}
