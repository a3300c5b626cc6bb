/*
 * Shows a recommendation feed: a header with a banner and a list of live sessions, a horizontal
 * row of subject tabs, and a paged list of recommended items. Setup runs once, on the first
 * lazyLoad that finds the fragment both prepared and visible; it builds the tabs, footer, header
 * and list adapter, then starts a refresh. Refresh and load-more both call getData, which requests
 * a page at offset start, filtered by the stored grade and the selected subject. Results come back
 * through the view-contract callbacks showHomeRecommend and showErrorTip. The adapter's page-bean
 * refresh flag tells those callbacks whether to replace the list or append to it.
 */
package net.ixrito.wkzjapp.newui.classiccourse.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.iwgang.countdownview.CountdownView;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.binaryfork.spanny.Spanny;
import com.vlonjatg.progressactivity.ProgressLinearLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.HomeBanner;
import net.ixrito.wkzjapp.bean.HomeRecommend;
import net.ixrito.wkzjapp.bean.RecommendItem;
import net.ixrito.wkzjapp.bean.Tab;
import net.ixrito.wkzjapp.bean.file.Live;
import net.ixrito.wkzjapp.bean.interf.IMyFile;
import net.ixrito.wkzjapp.manager.BannerImageLoader;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.base.classiccourse.interf.IChild;
import net.ixrito.wkzjapp.newui.base.classiccourse.interf.IData;
import net.ixrito.wkzjapp.newui.main.activity.MainActivity;
import net.ixrito.wkzjapp.newui.main.fragment.HomeFragment;
import net.ixrito.wkzjapp.ui.main.contract.HomeRecommendContract;
import net.ixrito.wkzjapp.ui.main.model.HomeRecommendModel;
import net.ixrito.wkzjapp.ui.main.presenter.HomeRecommendPresenter;
import net.ixrito.wkzjapp.utils.AdvertisingUtils;
import net.ixrito.wkzjapp.utils.SchemeUtils;
import net.ixrito.wkzjapp.utils.TextViewFormatUtils;
import net.ixrito.wkzjapp.widegt.TabView;
import net.ixrito.wkzjapp.widegt.itemdecoration.XDividerItemDecoration;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;

public class HomeRecommendFragment extends LazyFragment<HomeRecommendPresenter, HomeRecommendModel> implements IChild, HomeRecommendContract.View, OnRefreshListener, OnLoadMoreListener {
    private static final String TAG = "HomeRecommendFragment";
    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;
    @Bind(R.id.rv_tag)
    RecyclerView rv_tag;
    /**
     * Besides holding the list, its page bean carries the refresh flag that decides between
     * replaceAll and addAll when a page arrives.
     */
    private CommonRecycleViewAdapter<RecommendItem> adapter;
    private HomeRecommend data;
    private Banner banner;
    private View rc_live;
    private AppCompatTextView iv_more;
    /**
     * Offset of the next page, equal to the number of recommend items received since the last
     * refresh. onRefresh resets it to 0, and showHomeRecommend treats 0 as the first page.
     */
    private int start = 0;
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    /**
     * Name of the selected subject tab, sent with every request. initView resets it before the
     * first request, so the empty start value is never sent.
     */
    private String subjectdesc = "";
    private String gradedesc;
    private LinearLayout ll_live;
    private CommonRecycleViewAdapter<IData> tabAdapter;
    /**
     * The tab currently shown as chosen. A tab click clears its flag before marking the new tab,
     * so only one tab is chosen at a time.
     */
    private IData currentTab;
    /**
     * Maps each grade name to a comma-separated list of subject names. It is built once from two
     * string arrays that are matched by index.
     */
    protected Map<String, String> subjectByGradeMap;

    public static IChild newInstance() {
        HomeRecommendFragment homeRecommendFragment = new HomeRecommendFragment();
        return homeRecommendFragment;
    }

    @Override
    protected void lazyLoad() {
        // Both flags must be set, so setup waits until the layout is inflated and the fragment is
        // visible.
        if (!isPrepared || !isVisible) {
            return;
        }
        initView();
        // Clearing the flag makes later lazyLoad calls return early, so initView runs only once.
        isPrepared = false;
    }

    @Override
    protected void finishInflate() {
        // If the fragment isn't visible yet, this call does nothing and setup waits for a later
        // lazyLoad.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.classiccourse_frg_home_recommend;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void refresh(IData iData) {
        // The argument is ignored. The tabs are rebuilt for the currently stored grade, which
        // keeps the selected subject if that grade still has it, and then the list refreshes. Both
        // null checks skip this until initView has run.
        if (xr != null && tabAdapter != null) {
            tabAdapter.replaceAll(getTabListByGrade(true));
            autoRefresh();
        }
    }

    @Override
    public void setRefresh(boolean canRefresh) {
        if (xr != null) {
            xr.setRefreshEnabled(canRefresh);
        }
    }

    @Override
    public String getKeyWord() {
        return "";
    }

    @Override
    public String getName() {
        return getString(R.string.recommend);
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // The refresh spinner stops only if this failure belongs to a refresh. A failed load-more
        // leaves the flag unchanged.
        if (adapter.getPageBean().isRefresh()) {
            stopRefresh();
        }
        // The retry button shows the loading state again and starts a refresh through autoRefresh,
        // the same path as the first load.
        pl.showError(R.drawable.none_stu, msg, "", getString(R.string.re_try), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pl.showLoading();
                autoRefresh();
            }
        });
    }

    /**
     * 停止刷新动画
     */
    private void stopRefresh() {
        adapter.getPageBean().setRefresh(false);
        xr.setRefreshing(false);
    }

    /**
     * 开始刷新动画
     */
    private void autoRefresh() {
        // getData is called only from onRefresh and onLoadMore, so this refresh state is how both
        // the first load and a retry get their data.
        adapter.getPageBean().setRefresh(true);
        xr.setRefreshing(true);
    }

    @Override
    public void showHomeRecommend(BaseRespose<HomeRecommend> t) {
        data = t.getData();
        int itemCount = t.getItemCount();
        // Banner and live sections are updated only for the first page. Later pages only append
        // recommend items.
        if (start == 0) {
            final List<HomeBanner> bannerData = data.getBanner();
            if (bannerData != null && data.getBanner().size() > 0) {
                banner.setVisibility(View.VISIBLE);
                setBanner(data.getBanner());
            } else {
                banner.setVisibility(View.GONE);
            }
            List<Live> live = data.getLive();
            if (live != null && data.getLive().size() > 0) {
                rc_live.setVisibility(View.VISIBLE);
                ll_live.setVisibility(View.VISIBLE);
                showLive(live);
            } else {
                rc_live.setVisibility(View.GONE);
                ll_live.setVisibility(View.GONE);
            }
        }
        List<RecommendItem> recommend = data.getRecommend();
        if (recommend != null && recommend.size() > 0) {
            // For example, with itemCount 25 and pages of 10, start goes 10, 20, 25. The footer
            // stays GONE until the third page and then shows THE_END.
            start += recommend.size();
            // A refresh replaces the whole list and stops the spinner. A load-more page is
            // appended instead.
            if (adapter.getPageBean().isRefresh()) {
                stopRefresh();
                adapter.replaceAll(recommend);
            } else {
                adapter.addAll(recommend);
            }
            if (start < itemCount) {
                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
            } else {
                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
            }
        } else {
            // An empty page clears the list only during a refresh, so a load-more that returns
            // nothing keeps the items already shown and just marks the end.
            if (adapter.getPageBean().isRefresh()) {
                adapter.clear();
            }
            stopRefresh();
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
        }
        // Any earlier loading or error state is replaced by the content whether or not items
        // arrived.
        pl.showContent();
    }

    private void showLive(List<Live> live) {
        // Old rows are removed first, so each first page rebuilds the live list instead of adding
        // to it.
        ll_live.removeAllViews();
        for (int i = 0; i < live.size(); i++) {
            View rootView = View.inflate(getActivity(), R.layout.classiccourse_item_home_recommend_live, null);
            showLive(rootView, live.get(i));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every row gets the same bottom margin, taken from the px20 dimension and converted
            // to pixels.
            params.bottomMargin = (int) getResources().getDimension(R.dimen.px20);
            ll_live.addView(rootView, params);
        }
    }

    private void showLive(final View rootView, IMyFile item) {
        // The cast assumes every item passed in is a Live. The list overload is the only caller
        // and passes Live objects.
        final Live live = (Live) item;
        ImageView iv_cover = (ImageView) rootView.findViewById(R.id.iv_cover);
        TextView tv_type = (TextView) rootView.findViewById(R.id.tv_type);
        TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        TextView tv_subject = (TextView) rootView.findViewById(R.id.tv_subject);
        TextView tv_grade = (TextView) rootView.findViewById(R.id.tv_grade);
        TextView tv_desc = (TextView) rootView.findViewById(R.id.tv_desc);
        TextView tv_start_time = (TextView) rootView.findViewById(R.id.tv_start_time);
        TextView tv_num = (TextView) rootView.findViewById(R.id.tv_num);
        TextView tv_price = (TextView) rootView.findViewById(R.id.tv_price);
        final CountdownView countdownView = (CountdownView) rootView.findViewById(R.id.countdownView);
        final TextView tv_day = (TextView) rootView.findViewById(R.id.tv_day);
        final View root = rootView.findViewById(R.id.root);
        TextView tv_tea_name = (TextView) rootView.findViewById(R.id.tv_tea_name);
        final View ll_count_down = rootView.findViewById(R.id.ll_count_down);
        String livetype = "";
        ImageLoaderUtils.display(getActivity(), iv_cover, live.getThumbnail());
        // Maps the type code to a label. Any other code leaves the label empty.
        switch (live.getLivetype()) {
            case "10":
                livetype = getString(R.string.live_system);
                break;
            case "20":
                livetype = getString(R.string.live_topic);
                break;
            case "30":
                livetype = getString(R.string.live_lecture);
                break;
        }
        tv_type.setText(livetype);
        tv_title.setText(live.getTitle());
        tv_subject.setText(live.getSubjectdesc());
        StringBuilder builder = new StringBuilder();
        // Grade names are joined with a space after each one, including the last.
        for (int i = 0; i < live.getGradedesc().size(); i++) {
            builder.append(live.getGradedesc().get(i));
            builder.append(" ");
        }
        tv_grade.setText(builder.toString());
        // The start time is formatted twice, once with the month-day pattern and once with the
        // hour-minute pattern, then joined with two spaces.
        tv_start_time.setText(TimeUtil.getStringByFormat(live.getStarttime(), TimeUtil.dateFormatMDofChinese) + "  " + TimeUtil.getStringByFormat(live.getStarttime(), TimeUtil.dateFormatHM) + " 开课");
        int maxregist = live.getMaxregist();
        // A maxregist of 0 drops the limit prefix entirely, so only the registration count is
        // shown.
        tv_num.setText((maxregist == 0 ? "" : "限报" + maxregist + "人  ") + live.getRegistnum() + "人报名");
        tv_tea_name.setText(live.getUsername());

        // The countdown is used only when there is an original price and a time when the price
        // resumes. Otherwise the current price is shown beside the original.
        if (live.getOriginalprice() == 0 || TextUtils.isEmpty(live.getPriceresumetime())) {
            ll_count_down.setVisibility(View.GONE);
            tv_price.setText(TextViewFormatUtils.getLiveFormatPrice(getActivity(), live.getPrice(), live.getOriginalprice()));
        } else {
            String priceresumetime = live.getPriceresumetime();
            // The resume time string is parsed to epoch milliseconds so it can be compared with
            // the current clock.
            long endtime = TimeUtil.toDate(priceresumetime).getTime();
            long curTime = System.currentTimeMillis();
            if (endtime > curTime) {
                long gapTime = endtime - curTime;
                // The day label is filled only when more than a full day remains. Under that, the
                // countdown alone shows the time.
                if (isOverOnDay(gapTime)) {
                    showRemainDay(gapTime, tv_day);
                }
                tv_price.setText(TextViewFormatUtils.getLiveFormatPrice(getActivity(), live.getPrice(), live.getOriginalprice()));
                // The countdown runs from the remaining gap. The interval listener below then
                // refreshes the day label once per 1000 ms.
                countdownView.start(gapTime);
                countdownView.setOnCountdownIntervalListener(1000, new CountdownView.OnCountdownIntervalListener() {
                    @Override
                    public void onInterval(CountdownView cv, long remainTime) {
                        // The listener can still fire after the fragment is detached. The check
                        // skips work that needs resources, such as showRemainDay.
                        if (isAdded()) {
                            if (isOverOnDay(remainTime)) {
                                showRemainDay(remainTime, tv_day);
                            } else {
                                tv_day.setVisibility(View.INVISIBLE);
                                // Once the time runs out, the countdown stops and its block is
                                // hidden.
                                if (remainTime < 0) {
                                    countdownView.stop();
                                    ll_count_down.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
                ll_count_down.setVisibility(View.VISIBLE);
            } else {
                // The resume time has already passed, so the original price is shown as the price
                // with 0 as the original, and no countdown appears.
                tv_price.setText(TextViewFormatUtils.getLiveFormatPrice(getActivity(), live.getOriginalprice(), 0));
                countdownView.stop();
                ll_count_down.setVisibility(View.GONE);
            }
        }
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setConcurrenceView is called before every jump from this fragment.
                setConcurrenceView(root);
                JumpManager.getInstance().toLiveDetail(getActivity(), live.getLiveid(), 0);
            }
        });
    }

    private void showRemainDay(long remainTime, TextView tv_day) {
        // Only the day count is coloured; the text around it keeps the view's normal colour.
        Spanny spanny = new Spanny("剩 ").append(getRemainDay(remainTime) + " ", new ForegroundColorSpan(getResources().getColor(R.color.reward_red))).append("天");
        tv_day.setText(spanny);
    }

    /**
     * 直播剩余天
     */
    private int getRemainDay(long remainTime) {
        // One day is 86,400,000 ms, which fits in an int. For example, 90,000,000 ms remaining
        // divides down to 1.
        int dayTime = 24 * 3600 * 1000;
        return (int) (remainTime / dayTime);
    }

    /**
     * 直播是否超过一天
     */
    private boolean isOverOnDay(long gapTime) {
        int dayTime = 24 * 3600 * 1000;
        // The comparison is strict, so exactly 86,400,000 ms counts as not over a day.
        return (gapTime > dayTime);
    }

    @Override
    public void onRefresh() {
        // Resetting the offset and setting the refresh flag makes the next result replace the list
        // and update the header.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The footer decides whether another page may load. Setting LOADING before the request
        // keeps repeated scroll triggers from sending duplicate requests.
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    private void initView() {
        // The order matters. The subject must be reset before the tabs are built so the matching
        // tab is chosen. The footer and header must exist before any data arrives. autoRefresh,
        // called at the end of initRecyclerView, needs the adapter.
        pl.showLoading();
        resetSubjectDesc();
        initTabRv();
        initLoadMoreFooter();
        initRecyclerView();
    }

    private void initTabRv() {
        // Tabs start from the stored grade with the reset subject selected.
        tabAdapter = new CommonRecycleViewAdapter<IData>(getActivity(), R.layout.item_tc_tab, getTabListByGrade(true)) {
            @Override
            public void convert(ViewHolderHelper helper, final IData iData) {
                TabView tab = (TabView) helper.getView(R.id.tab);
                tab.setTabName(iData.getName());
                tab.setChoose(iData.isChoose());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // currentTab is set by getTabListByGrade before any tab can be clicked, so
                        // it is not null here.
                        currentTab.setChoose(false);
                        iData.setChoose(true);
                        currentTab = iData;
                        subjectdesc = iData.getName();
                        notifyDataSetChanged();
                        xr.setRefreshing(true);//setRefreshing实现下拉刷新
                    }
                });
            }
        };
        rv_tag.setAdapter(tabAdapter);
        rv_tag.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    }

    private List<IData> getTabListByGrade(boolean isReset) {
        List<IData> tabList = new ArrayList<>();
        // The map is built only once, and gradeArray[i] is paired with subjectByGradeArray[i].
        if (subjectByGradeMap == null) {
            String[] gradeArray = getResources().getStringArray(R.array.search_grade);
            String[] subjectByGradeArray = getResources().getStringArray(R.array.subject_by_grade);
            subjectByGradeMap = new HashMap<>();
            for (int i = 0; i < gradeArray.length; i++) {
                subjectByGradeMap.put(gradeArray[i], subjectByGradeArray[i]);
            }
        }
        // Only a reset builds tabs. With false, the method would return an empty list; every shown
        // caller passes true.
        if (isReset) {
            currentTab = null;
            tabList.clear();
            String grade = AppApplication.get("sp_grader", "");
            // The grade is read from app storage under "sp_grader", the same key getData sends.
            String[] subjectArray = subjectByGradeMap.get(grade).split(",");
            for (int i = 0; i < subjectArray.length; i++) {
                if ("全部".equals(subjectArray[i])) {
                    tabList.add(new Tab(subjectArray[i], "subjectdesc", subjectArray[i].equals(subjectdesc)));
                } else {
                    tabList.add(new Tab(subjectArray[i], "subjectdesc", subjectArray[i].equals(subjectdesc)));
                }
                // The tab whose name equals subjectdesc becomes the current tab, so a subject
                // chosen earlier stays selected if the new grade has it.
                if (subjectArray[i].equals(subjectdesc)) {
                    currentTab = tabList.get(tabList.size() - 1);
                }
            }
            // If no tab matches, for example when the new grade lacks the chosen subject, the
            // first tab is chosen and subjectdesc goes back to the "all" resource string.
            if (currentTab == null) {
                tabList.get(0).setChoose(true);
                currentTab = tabList.get(0);
                resetSubjectDesc();
            }
        }
        return tabList;
    }

    private void resetSubjectDesc() {
        subjectdesc = getString(R.string.all);
    }

    /**
     * 获取脚部view
     */
    private void initLoadMoreFooter() {
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
        xr.setBackgroundColor(getActivity().getResources().getColor(R.color.app_base_background));
    }

    private void initRecyclerView() {
        // The header must be added before the adapter is set, and it creates the banner and live
        // views that showHomeRecommend fills in.
        addHeader();
        adapter = new CommonRecycleViewAdapter<RecommendItem>(getActivity(), R.layout.classiccourse_item_recommend) {
            @Override
            public void convert(ViewHolderHelper helper, final RecommendItem recommendItem) {
                TextView tv_see_num = helper.getView(R.id.tv_see_num);
                tv_see_num.setText(recommendItem.getVisitnum() + "人已学");

                AppCompatTextView tv_price = (AppCompatTextView) helper.getView(R.id.tv_price);
                tv_price.setText(TextViewFormatUtils.getFormatPrice(getActivity(), recommendItem.getPrice()));

                helper.setText(R.id.tv_title, recommendItem.getTitle());
                helper.setText(R.id.tv_subject, recommendItem.getSubjectdesc());
                helper.setText(R.id.tv_grade, recommendItem.getGradedesc());

                ImageView iv_cover = helper.getView(R.id.iv_cover);
                ImageLoaderUtils.display(getActivity(), iv_cover, recommendItem.getThumbsmall());
                final View root = helper.getView(R.id.root);
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setConcurrenceView(root);
                        // Type "10" opens a tiny-class detail by resid, and "20" opens a course
                        // detail by courseid. Any other type does nothing on click.
                        switch (recommendItem.getItemtype()) {
                            case "10":
                                JumpManager.getInstance().toTinyClassDetailWithSummary(getActivity(), recommendItem.getResid());
                                break;
                            case "20":
                                JumpManager.getInstance().toCourseDetail(getActivity(), recommendItem.getCourseid());
                                break;
                        }
                    }
                });
                // The label defaults to the tiny-class string. Only "20" switches it to the course
                // string and clears the description.
                String type = getString(R.string.tiny_class);
                switch (recommendItem.getItemtype()) {
                    case "10":
                        helper.setText(R.id.tv_desc, recommendItem.getBookletdesc());
                        break;
                    case "20":
                        type = getString(R.string.course);
                        helper.setText(R.id.tv_desc, "");
                        break;
                    default:
                        helper.setText(R.id.tv_desc, recommendItem.getBookletdesc());
                        break;
                }
                helper.setText(R.id.tv_type, type);
            }
        };
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        xr.addItemDecoration(XDividerItemDecoration.create(getActivity(), getResources().getDimensionPixelSize(R.dimen.px18), getResources().getColor(R.color.app_base_background)));
        xr.setRefreshEnabled(true);
        xr.setLoadMoreEnabled(true);
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);

        xr.setIAdapter(adapter);
        // Starts the first load as soon as the list is wired up.
        autoRefresh();
    }

    private void addHeader() {
        View header = View.inflate(getActivity(), R.layout.header_home, null);
        banner = (Banner) header.findViewById(R.id.banner);
        rc_live = header.findViewById(R.id.rc_live);
        ll_live = (LinearLayout) header.findViewById(R.id.ll_live);
        iv_more = (AppCompatTextView) header.findViewById(R.id.iv_more);
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).toPosition(MainActivity.TAB_LIVE);
            }
        });
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.getLayoutParams();
        // The banner keeps a 1080:444 shape at screen width. For example, a 720 px wide screen
        // gives 720 * 444 / 1080 = 296 px.
        params.height = DisplayUtil.getScreenWidth(getActivity()) * 444 / 1080;
        banner.setLayoutParams(params);
        xr.addHeaderView(header);
    }

    private void setBanner(final List<HomeBanner> bannerData) {
        banner.setImages(bannerData)
                .setIndicatorGravity(7)
                .setDelayTime(4000)
                .setImageLoader(new BannerImageLoader())
                .start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes bannerData, the list captured when this listener was set.
                String url = bannerData.get(position).getUrl();
                String adid = bannerData.get(position).getAdid();
                // URLs that fail the scheme check are ignored. Internal jumps record the ad click
                // and act on the path. Any other valid URL opens a web page with the ad id.
                if (SchemeUtils.isRightSchema(url)) {
                    if (SchemeUtils.isAppInternalJump(url)) {
                        AdvertisingUtils utils = AdvertisingUtils.getInstance();
                        utils.CilckAdvertising(getActivity(), adid);
                        String path = SchemeUtils.getSchemaPath(url);
                        // "/toUserHomePage" is the only path handled; any other internal path
                        // records the click and does nothing else.
                        switch (path) {
                            case "/toUserHomePage":
                                ((MainActivity) getActivity()).toPosition(3);
                                break;
                        }
                    } else {
                        JumpManager.getInstance().toWebDetail(getActivity(), url, getString(R.string.web_detail), adid);
                    }
                }
            }
        });
    }

    private void getData() {
        // The grade is read again on every request, so a grade change takes effect on the next
        // refresh or page.
        gradedesc = AppApplication.get("sp_grader", "");
        mPresenter.getHomeRecommend(start, gradedesc, subjectdesc);
    }

    /**
     * Returns the last response, which on load-more holds only that page. It is null until the
     * first page arrives.
     */
    public HomeRecommend getHomeRecommend() {
        return data;
    }

    @Override
    public String getPath() {
        return "/public/recommend";
    }

}
