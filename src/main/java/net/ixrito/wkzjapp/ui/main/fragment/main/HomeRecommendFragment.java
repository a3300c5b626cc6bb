/*
 * Shows the home recommendation tab: a list of recommended lessons below a header that holds a
 * banner carousel and a block of live lessons, loaded page by page through the presenter. The
 * views are built once, on the first lazyLoad after inflation while the fragment is visible, and
 * the closing setRefreshing(true) in initRecyclerView starts the first request. onRefresh and
 * onLoadMore both call getData, which sends the offset held in start. The presenter answers
 * through showHomeRecommend or showErrorTip. The adapter's page bean carries the refresh flag from
 * a request to its response, and that flag decides whether a page replaces the list or is appended
 * to it.
 */
package net.ixrito.wkzjapp.ui.main.fragment.main;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.iwgang.countdownview.CountdownView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.itemdecoration.HorizontalDividerItemDecoration;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.binaryfork.spanny.Spanny;
import com.vlonjatg.progressactivity.ProgressLinearLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.SPUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.HomeBanner;
import net.ixrito.wkzjapp.bean.HomeRecommend;
import net.ixrito.wkzjapp.bean.file.Live;
import net.ixrito.wkzjapp.bean.RecommendItem;
import net.ixrito.wkzjapp.bean.interf.IMyFile;
import net.ixrito.wkzjapp.manager.BannerImageLoader;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.main.activity.MainActivity;
import net.ixrito.wkzjapp.ui.main.contract.HomeRecommendContract;
import net.ixrito.wkzjapp.ui.main.fragment.main.interf.IChild;
import net.ixrito.wkzjapp.ui.main.fragment.main.interf.IData;
import net.ixrito.wkzjapp.ui.main.model.HomeRecommendModel;
import net.ixrito.wkzjapp.ui.main.presenter.HomeRecommendPresenter;
import net.ixrito.wkzjapp.utils.SchemaUtils;
import net.ixrito.wkzjapp.utils.TextViewFormatUtils;
import net.ixrito.wkzjapp.view.recyclerview.ItemDecorationThinLineProvider;

public class HomeRecommendFragment extends LazyFragment<HomeRecommendPresenter, HomeRecommendModel> implements IChild, HomeRecommendContract.View, OnRefreshListener, OnLoadMoreListener {

    private static final String TAG = "HomeRecommendFragment";
    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;
    private CommonRecycleViewAdapter<RecommendItem> adapter;
    /**
     * Offset for the next page request, equal to the number of recommended items loaded since the
     * last refresh; 0 also marks the first page.
     */
    private int start = 0;
    private String gradedesc;
    private Banner banner;
    private LinearLayout ll_live;
    private View rc_live;
    /**
     * Latest response body, kept for getHomeRecommend; null until the first page arrives.
     */
    private HomeRecommend data;
    private AppCompatTextView iv_more;

    public static IChild newInstance() {
        return new HomeRecommendFragment();
    }

    @Override
    protected void lazyLoad() {
        // Both flags must hold: finishInflate sets isPrepared, and isVisible must also be true.
        // Otherwise nothing is built yet, and a later call with both flags true does the work.
        if (!isPrepared || !isVisible) {
            return;
        }else{
            initView();
            // Clearing isPrepared makes later calls return early, so the header and adapter are
            // never built twice.
            isPrepared = false;
        }

    }

    @Override
    protected void finishInflate() {
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_home_recommend;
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
    public void refresh(IData item) {
        // The passed item is not used; ir is null until the views are bound. Turning refreshing on
        // drives onRefresh through the listener that initRecyclerView registers.
        if (ir != null) {
            ir.setRefreshing(true);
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
        // The failed request was a refresh, so the flag and spinner are cleared; otherwise the
        // next successful page would be taken as a refresh.
        if(adapter.getPageBean().isRefresh()){
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }
        pl.showError(R.drawable.none_stu, msg, "", getString(R.string.re_try), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the loader again and restarts a refresh, which resets start to 0
                // through onRefresh.
                pl.showLoading();
                ir.setRefreshing(true);

            }
        });
    }

    @Override
    public void showHomeRecommend(BaseRespose<HomeRecommend> baseRespose) {
        data = baseRespose.getData();
        // Total number of recommended items the server reports; it is compared with start to
        // decide whether more pages exist.
        int itemCount = baseRespose.getItemCount();


        //1、加载轮播，仅第一页需要绘制
        if (start == 0) {
            List<HomeBanner> banner = data.getBanner();
            if (banner != null && data.getBanner().size() > 0) {
                this.banner.setVisibility(View.VISIBLE);
                setBanner(data.getBanner());
            } else {
                this.banner.setVisibility(View.GONE);
            }

            //2、加载直播，仅第一页需要绘制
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

        //3、加载课程推荐
        List<RecommendItem> recommend = data.getRecommend();
        if (recommend != null && recommend.size() > 0) {
            // Example: pages of 10 with itemCount 25 move start to 10, 20 and then 30. The first
            // two leave the footer hidden so more can load, and the third sets THE_END.
            start += recommend.size();
            if(adapter.getPageBean().isRefresh()){
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                // A refresh replaces the whole list so stale items do not stay; later pages
                // append.
                adapter.replaceAll(recommend);
            }else {
                adapter.addAll(recommend);
            }

            if (start < itemCount) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }

        } else {
            // An empty page clears the whole list only on a refresh, and ends paging.
            if (adapter.getPageBean().isRefresh()) {
                adapter.clear();
            }
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }

        // Always switches from the loading or error view to the content, even when the page was
        // empty.
        pl.showContent();
    }

    /**
     * 加载直播
     */
    private void showLive(List<Live> list) {
        // Clearing first stops a refreshed first page from stacking its live rows under the old
        // ones.
        ll_live.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View itemView = View.inflate(getActivity(), R.layout.item_home_recommend_live, null);
            showLive(itemView, list.get(i));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each row gets a bottom margin from the px20 dimension to separate it from the next
            // one.
            params.bottomMargin = (int) getResources().getDimension(R.dimen.px20);
            ll_live.addView(itemView, params);
        }
    }

    private void showLive(View itemView, IMyFile item) {
        final Live live = (Live) item;
        final ImageView iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
        TextView tv_type = (TextView) itemView.findViewById(R.id.tv_type);
        TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        TextView tv_subject = (TextView) itemView.findViewById(R.id.tv_subject);
        TextView tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
        TextView tv_start_time = (TextView) itemView.findViewById(R.id.tv_start_time);
        TextView tv_num = (TextView) itemView.findViewById(R.id.tv_num);
        TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
        final CountdownView countdownView = (CountdownView) itemView.findViewById(R.id.countdownView);
        final TextView tv_day = (TextView) itemView.findViewById(R.id.tv_day);
        View root = itemView.findViewById(R.id.root);
        TextView tv_tea_name = (TextView) itemView.findViewById(R.id.tv_tea_name);
        final View ll_count_down = itemView.findViewById(R.id.ll_count_down);

        String livetype = "";
        ImageLoaderUtils.display(getActivity(), iv_cover, live.getThumbnail());
        // Codes 10, 20 and 30 select a label; any other code leaves the type text empty.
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
        tv_subject.setText("[ " + live.getSubjectdesc() + " ]");

        StringBuilder descBuilder = new StringBuilder();
        // Grades are joined with a space after each one, so the text ends with a trailing space.
        for (int i = 0; i < live.getGradedesc().size(); i++) {
            descBuilder.append(live.getGradedesc().get(i));
            descBuilder.append(" ");
        }
        tv_desc.setText(descBuilder.toString());
        tv_start_time.setText(TimeUtil.getStringByFormat(live.getStarttime(), TimeUtil.dateFormatMDofChinese) + "  " + TimeUtil.getStringByFormat(live.getStarttime(), TimeUtil.dateFormatHM) + " 开课");
        int maxregist = live.getMaxregist();
        // A maxregist of 0 omits the limit. For example, maxregist 50 and registnum 12 give "限报50人
        // 12人报名".
        tv_num.setText((maxregist == 0 ? "" : "限报" + maxregist + "人  ") + live.getRegistnum() + "人报名");
        tv_tea_name.setText(live.getUsername());

        // The countdown applies only when there is an original price and a time at which the price
        // resumes.
        if (live.getOriginalprice() != 0 && !TextUtils.isEmpty(live.getPriceresumetime())) {
            String priceresumetime = live.getPriceresumetime();
            long endtime = TimeUtil.toDate(priceresumetime).getTime();
            long curTime = System.currentTimeMillis();

            if (endtime > curTime) {//倒计时没有结束
                final long gapTime = endtime - curTime;

                // The day label is shown only when more than a full day remains; below that, only
                // the countdown view is shown.
                if (isOverOnDay(gapTime)) {
                    showRemainDay(gapTime, tv_day);
                }

                tv_price.setText(TextViewFormatUtils.getLiveFormatPrice(getActivity(), live.getPrice(), live.getOriginalprice()));

                countdownView.start(gapTime);
                // Checked every 1000 ms. isAdded guards the update, because showRemainDay reads
                // resources, which needs the fragment to be attached.
                countdownView.setOnCountdownIntervalListener(1000, new CountdownView.OnCountdownIntervalListener() {
                    @Override
                    public void onInterval(CountdownView cv, long remainTime) {
                        if(isAdded()){
                            if (isOverOnDay(remainTime)) {
                                showRemainDay(remainTime, tv_day);
                            } else {
                                tv_day.setVisibility(View.INVISIBLE);
                                // Once the remaining time drops below zero, the countdown stops
                                // and its row is hidden.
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
                // The discount period has passed, so the original price is shown as the only
                // price, with 0 as the second amount.
                tv_price.setText(TextViewFormatUtils.getLiveFormatPrice(getActivity(), live.getOriginalprice(), 0));
                countdownView.stop();
                ll_count_down.setVisibility(View.GONE);
            }

        } else {
            // No timed discount applies: the countdown row is hidden and the price is shown next
            // to the original price.
            ll_count_down.setVisibility(View.GONE);
            tv_price.setText(TextViewFormatUtils.getLiveFormatPrice(getActivity(), live.getPrice(), live.getOriginalprice()));
        }

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the live detail page by live id; the extra argument is always 0 here.
                JumpManager.getInstance().toLiveDetail(getActivity(), live.getLiveid(),0);
            }
        });

    }

    /**
     * 显示相隔天数
     */
    private void showRemainDay(long remainTime, TextView tv_day) {
        // Example: 2.5 days remaining gives "剩 2 天", with the day count in the reward_red color.
        Spanny spanny = new Spanny("剩 ")
                .append(getRemainDay(remainTime) + " ", new ForegroundColorSpan(getResources().getColor(R.color.reward_red)))
                .append("天");
        tv_day.setText(spanny);
    }

    /**
     * 获取剩余天数
     */
    private int getRemainDay(long remainTime) {
        // 86,400,000 ms in a day, which still fits in an int.
        int dayTime = 24 * 60 * 60 * 1000;
        // Integer division truncates, so 36 hours gives 1 day.
        return (int) (remainTime / dayTime);
    }

    /**
     * 相隔是否以天为单位
     */
    private boolean isOverOnDay(long gapTime) {
        int dayTime = 24 * 60 * 60 * 1000;
        // The comparison is strict, so exactly one day counts as under a day and hides the day
        // label.
        return gapTime > dayTime;
    }

    @Override
    public void onRefresh() {
        // Resetting the offset makes the next response count as the first page, which redraws the
        // banner and live block.
        start = 0;
        // The flag makes showHomeRecommend replace the list rather than append to it.
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The offset in start already points past the loaded items, so getData asks for the next
        // page.
        if (ir.canLoadMore()) {
            getData();
        }
    }

    private void initView() {
        // The loading view stays up until showHomeRecommend calls showContent, or showErrorTip
        // shows the error.
        pl.showLoading();
        initRecyclerView();
    }

    private void initRecyclerView() {
        addHeader();
        adapter = new CommonRecycleViewAdapter<RecommendItem>(getActivity(), R.layout.item_home) {
            @Override
            public void convert(ViewHolderHelper helper, RecommendItem recommendItem) {
                TextView tv_see_num = helper.getView(R.id.tv_see_num);
                // The count text is built from both the visit count and the price.
                tv_see_num.setText(TextViewFormatUtils.getReversePriceString(getActivity(), recommendItem.getVisitnum() ,recommendItem.getPrice()));

                helper.setText(R.id.tv_title, recommendItem.getTitle());
                helper.setText(R.id.tv_subject, "[ " + recommendItem.getSubjectdesc() + " ]");
                ImageView iv_cover = helper.getView(R.id.iv_cover);
                ImageLoaderUtils.display(getActivity(), iv_cover, recommendItem.getThumbsmall());


                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Type 10 opens the tiny-class detail by resource id, and type 20 opens
                        // the course detail by course id. Other types do nothing on click.
                        switch (recommendItem.getItemtype()){
                            case "10":
                                JumpManager.getInstance().toTinyClassDetailWithSummary(getActivity(),recommendItem.getResid());
                                break;
                            case "20":
                                JumpManager.getInstance().toCourseDetail(getActivity(),recommendItem.getCourseid());
                                break;
                        }
                    }
                });


                String type = getString(R.string.tiny_class);
                // Type 20 is labeled as a course and shows its grades unchanged. Every other type
                // keeps the tiny-class label, shows grades with commas turned to spaces, and adds
                // the booklet; for example, "a,b" plus booklet c gives "a b c".
                switch (recommendItem.getItemtype()) {
                    default:
                        helper.setText(R.id.tv_desc, recommendItem.getGradedesc().replace(",", " ") + " " + recommendItem.getBookletdesc());
                        break;
                    case "20":
                        type = getString(R.string.course);
                        helper.setText(R.id.tv_desc, recommendItem.getGradedesc());
                        break;
                }
                helper.setText(R.id.tv_type, type);
            }
        };
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        // One provider instance supplies the paint, the visibility and the margins of the divider
        // lines.
        final ItemDecorationThinLineProvider instance = ItemDecorationThinLineProvider.getInstance(getActivity());
        ir.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .paintProvider(instance)
                .visibilityProvider(instance)
                .marginProvider(instance)
                .build());

        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);

        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);

        // This is the only trigger for the first load: it leads to onRefresh and from there to
        // getData.
        ir.setRefreshing(true);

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
                FragmentActivity activity = getActivity();
                // getActivity is null once the fragment is detached, so the tap is ignored then;
                // otherwise it switches MainActivity to position 1.
                if (activity != null) {
                    ((MainActivity) activity).toPosition(1);
                }
            }
        });

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.getLayoutParams();
        // Keeps the banner at a 1080:444 ratio of the screen width; for example, a 720 px wide
        // screen gives a height of 296 px.
        params.height = DisplayUtil.getScreenWidth(getActivity()) * 444 / 1080;
        banner.setLayoutParams(params);
        ir.addHeaderView(header);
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
                String url = bannerData.get(position).getUrl();
                // URLs that fail the schema check do nothing. Internal jumps go through a switch
                // on the path, and all other URLs open in a web page.
                if (SchemaUtils.isRightSchema(url)) {
                    if (SchemaUtils.isAppInternalJump(url)) {
                        String schemaPath = SchemaUtils.getSchemaPath(url);
                        switch (schemaPath) {
                            // Only this path is handled, and it switches MainActivity to position
                            // 3; any other internal path is ignored.
                            case "/toUserHomePage":
                                ((MainActivity) getActivity()).toPosition(3);
                                break;
                        }
                    } else {
                        JumpManager.getInstance().toWebDetail(getActivity(), url, getString(R.string.web_detail), null);
                    }
                }
            }
        });
    }

    private void getData() {
        // The grade is read from shared preferences on every request, so a changed grade applies
        // from the next page or refresh.
        gradedesc = SPUtils.getSharedStringData(getActivity(), "sp_grader");
        // Sends the current offset and grade; the presenter answers through showHomeRecommend or
        // showErrorTip.
        mPresenter.getHomeRecommend(start, gradedesc, null);
    }

    public HomeRecommend getHomeRecommend(){
        // Returns the body of the most recent response, or null before the first one.
        return data;
    }


}
