/*
 * Screen showing who took part in one question: three header counters (members, submitted,
 * interactions) and a paged list of users. initView reads the question id and title from the
 * launch intent, sets up the title bar, grabs the load-more footer, then builds the adapter and
 * turns on refresh. Refresh and load-more both go through getData, which posts the shared offset
 * start with the question id. The adapter's page-bean refresh flag decides whether a result
 * replaces the list or is appended to it.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.binaryfork.spanny.Spanny;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.microlesson.StatisticsNum;
import net.ixrito.wkzjapp.bean.microlesson.StatisticsUser;
import net.ixrito.wkzjapp.bean.microlesson.SubmitStatistics;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.widegt.itemdecoration.XDividerItemDecoration;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SubmitStatisticsActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.xr)
    XRecyclerView xr;
    private CommonRecycleViewAdapter<StatisticsUser> adapter;
    /**
     * Offset of the next page to request, equal to the number of users loaded since the last
     * refresh; 0 also marks the first page.
     */
    private int start = 0;
    /**
     * Question id sent as "questionid"; it is 0 if the launch intent lacks the extra.
     */
    private int taskid;
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    private String title;
    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.tv_member)
    AppCompatTextView tv_member;
    @Bind(R.id.tv_submit)
    AppCompatTextView tv_submit;
    @Bind(R.id.tv_interaction)
    AppCompatTextView tv_interaction;


    /**
     * The extra keys must match the ones getIntentData reads, so this is the way to start the
     * screen with its question id and title.
     */
    public static Intent getLaunchIntent(Context from, int taskid, String title) {
        Intent intent = new Intent(from, SubmitStatisticsActivity.class);
        intent.putExtra("tag_item_id", taskid);
        intent.putExtra("tag_title", title);
        return intent;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override
    public int getLayoutId() {
        return R.layout.microlesson_act_submit_statistics;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        // Order matters: the title bar needs the title from the intent, and initRecyclerView ends
        // by starting a refresh, so the footer must already be set.
        getIntentData();
        initHeader();
        initLoadMoreFooter();
        initRecyclerView();
    }

    private void initLoadMoreFooter() {
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    /**
     * Sends a JSON body such as {"start":0,"questionid":7}. A refresh request is sent with start
     * 0, and a load-more request with the current offset.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        map.put("questionid", taskid);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).getQuesToAnsParticipation(requestBody)
                .compose(RxSchedulers.<BaseRespose<SubmitStatistics>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<SubmitStatistics>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<SubmitStatistics> submitStatisticsBaseRespose) {
                        SubmitStatistics submitStatistics = submitStatisticsBaseRespose.getData();
                        StatisticsNum statisticsNum = submitStatistics.getNumber();

                        List<StatisticsUser> statisticsUsers = submitStatistics.getUser();
                        // The counters are drawn only from the first page, so later pages leave
                        // the headers alone.
                        if (start == 0) {
                            // Each header is the label followed by the count in brackets, gray and
                            // at 0.9 size, e.g. "(12)".
                            Spanny spannyMember = new Spanny(getString(R.string.member))
                                    .append("(" + statisticsNum.getMember() + ")", new ForegroundColorSpan(getResources().getColor(R.color.common_gray)), new RelativeSizeSpan((float) 0.9));
                            tv_member.setText(spannyMember);
                            Spanny spannySubmit = new Spanny(getString(R.string.submit))
                                    .append("(" + statisticsNum.getCommit() + ")", new ForegroundColorSpan(getResources().getColor(R.color.common_gray)), new RelativeSizeSpan((float) 0.9));
                            tv_submit.setText(spannySubmit);
                            Spanny spannyInteraction = new Spanny(getString(R.string.interaction))
                                    .append("(" + statisticsNum.getInteractive() + ")", new ForegroundColorSpan(getResources().getColor(R.color.common_gray)), new RelativeSizeSpan((float) 0.9));
                            tv_interaction.setText(spannyInteraction);
                        }

                        // Example: with start at 0 and 20 users returned, start becomes 20, and
                        // the next load-more asks from 20.
                        start += statisticsUsers.size();

                        // After a refresh the new page replaces the old rows. stopRefresh clears
                        // the flag, so later pages are appended.
                        if (adapter.getPageBean().isRefresh()) {
                            stopRefresh();
                            adapter.replaceAll(statisticsUsers);
                        } else {
                            adapter.addAll(statisticsUsers);
                        }

                        // getItemCount is taken as the total. Example: with a total of 45 and
                        // pages of 20, 20 and 5, start reaches 45 and the footer shows THE_END.
                        // Until then it is GONE.
                        if (start >= submitStatisticsBaseRespose.getItemCount()) {
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                        } else {
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                        }
                    }
                });

    }

    /**
     * Clears the page-bean flag and the refresh indicator, so the next response is handled as an
     * append.
     */
    private void stopRefresh() {
        adapter.getPageBean().setRefresh(false);
        xr.setRefreshing(false);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        taskid = intent.getIntExtra("tag_item_id", 0);
        title = intent.getStringExtra("tag_title");
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<StatisticsUser>
                (this, R.layout.microlesson_item_statistics_user) {
            @Override
            public void convert(ViewHolderHelper helper, final StatisticsUser statisticsUser) {

                ImageView iv_logo = helper.getView(R.id.iv_logo);
                // Loads the avatar, and tapping it opens that user's personal space by user id.
                ImageLoaderUtils.display(SubmitStatisticsActivity.this, iv_logo, statisticsUser.getUseravatar());
                iv_logo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpManager.getInstance().toPersonalSpace(SubmitStatisticsActivity.this, statisticsUser.getUserid());
                    }
                });

                helper.setText(R.id.tv_name, statisticsUser.getUsername());

                helper.setText(R.id.tv_time, statisticsUser.getCommittime());

                // The check mark shows only when commitflag is exactly "1". Any other value,
                // including null, hides it.
                helper.setVisible(R.id.iv_check, "1".equals(statisticsUser.getCommitflag()));
            }
        };


        xr.addItemDecoration(XDividerItemDecoration.create(SubmitStatisticsActivity.this));

        xr.setLayoutManager(new LinearLayoutManager(this));
        xr.setIAdapter(adapter);
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);
        // Runs last, after the adapter and listeners are attached, so that any refresh it starts
        // finds them in place.
        autoRefresh();
    }

    /**
     * Sets the refresh flag and shows the refreshing state without waiting for a pull.
     */
    private void autoRefresh() {
        //自动刷新
        adapter.getPageBean().setRefresh(true);
        xr.setRefreshing(true);
    }

    private void initHeader() {
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb.setTitleText(title);
    }


    @Override
    public void onLoadMore(View loadMoreView) {
        // Fetches only when the footer allows it. The footer is set to LOADING first, and _onNext
        // later sets it to GONE or THE_END.
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting start to 0 makes the response redraw the header counts. The refresh flag makes
        // it replace the list rather than append to it.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }
}
