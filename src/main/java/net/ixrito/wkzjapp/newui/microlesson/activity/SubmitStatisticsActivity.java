/*
 * Shows submission statistics for one task. Three labels give the member, submit and interaction
 * counts, and a paged, pull-to-refresh list shows users with their submit time and a check mark
 * for those who submitted. initView reads the task id and title, sets up the header and load-more
 * footer, then builds the list and marks it as refreshing. Each request sends the offset start;
 * the first page also fills the three counts. Refresh resets the offset and replaces the list,
 * while load-more appends. start grows by each page size until it reaches the server's item count,
 * at which point the footer shows the end.
 */
package net.ixrito.wkzjapp.newui.microlesson.activity;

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

/**
 * <pre>
 *     desc   : 提交统计
 *
 * </pre>
 */
public class SubmitStatisticsActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.tv_member)
    AppCompatTextView tv_member;
    @Bind(R.id.tv_submit)
    AppCompatTextView tv_submit;
    @Bind(R.id.tv_interaction)
    AppCompatTextView tv_interaction;
    /**
     * Read from the "tag_item_id" extra (default 0) and sent to the server as "taskid".
     */
    private int questionid;
    private String title;
    /**
     * The adapter's page bean refresh flag decides whether a response replaces or extends the
     * list.
     */
    private CommonRecycleViewAdapter<StatisticsUser> adapter;
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    /**
     * Offset of the next page, equal to the number of users received since the last refresh.
     */
    private int start = 0;


    public static Intent getLaunchIntent(Context from,int questionid,String title) {
        Intent intent = new Intent(from, SubmitStatisticsActivity.class);
        intent.putExtra("tag_item_id", questionid);
        intent.putExtra("tag_title", title);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.microlesson_act_submit_statistics;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }


    /**
     * The intent data must be read before initHeader, which shows the title. The footer must be
     * fetched before initRecyclerView, because a load reached from the list sets the footer's
     * status.
     */
    @Override
    public void initView() {
        getIntentData();
        initHeader();
        initLoadMoreFooter();
        initRecyclerView();
    }


    private void initLoadMoreFooter() {
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    /**
     * Example: with an item count of 45 and pages of 20, start goes 0→20→40 with the footer GONE
     * so more can load, then 40→45 where 45 ≥ 45 sets THE_END. An empty first page with an item
     * count of 0 ends at once, since 0 ≥ 0.
     */
    private void getData(){
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        map.put("taskid", questionid);
        final RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).getSubmitStatistics(body)
                .compose(RxSchedulers.<BaseRespose<SubmitStatistics>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<SubmitStatistics>>(this,false) {
                    @Override
                    protected void _onNext(BaseRespose<SubmitStatistics> response) {
                        SubmitStatistics submitStatistics = response.getData();
                        StatisticsNum statisticsNum = submitStatistics.getNumber();
                        final List<StatisticsUser> arrList = submitStatistics.getUser();
                        // The counts are set only on the first page, so appended pages leave them
                        // alone. Each label reads like the member string followed by "(12)" in
                        // gray at 0.9 size.
                        if (start == 0 ){
                            Spanny spannyAll = new Spanny(getString(R.string.member));
                            spannyAll.append("(" + statisticsNum.getMember() + ")",
                                    new ForegroundColorSpan(getResources().getColor(R.color.common_gray)),
                                    new RelativeSizeSpan(0.9f)
                            );
                            tv_member.setText(spannyAll);
                            Spanny spannyCommit = new Spanny(getString(R.string.submit));
                            spannyCommit.append("(" + statisticsNum.getCommit() + ")",
                                    new ForegroundColorSpan(getResources().getColor(R.color.common_gray)),
                                    new RelativeSizeSpan(0.9f)
                            );
                            tv_submit.setText(spannyCommit);
                            Spanny spannyInteractive = new Spanny(getString(R.string.interaction));
                            spannyInteractive.append("(" + statisticsNum.getInteractive() + ")",
                                    new ForegroundColorSpan(getResources().getColor(R.color.common_gray)),
                                    new RelativeSizeSpan(0.9f)
                            );
                            tv_interaction.setText(spannyInteractive);
                        }
                        // start is advanced before the end check so that the check compares the
                        // full received count.
                        start += arrList.size();
                        // A refresh response stops the spinner and replaces the rows. A load-more
                        // response appends them.
                        if (adapter.getPageBean().isRefresh()) {
                            stopRefresh();
                            adapter.replaceAll(arrList);
                        } else {
                            adapter.addAll(arrList);
                        }
                        if (start >= response.getItemCount()) {
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                        } else {
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                        }
                    }
                });
    }

    /**
     * Clearing the flag makes the following pages append instead of replace.
     */
    private void stopRefresh() {
        adapter.getPageBean().setRefresh(false);
        xr.setRefreshing(false);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        questionid = intent.getIntExtra("tag_item_id", 0);
        title = intent.getStringExtra("tag_title");
    }

    /**
     * Each row shows the avatar, name and commit time. Tapping the avatar opens that user's
     * personal space. The check mark is visible only when commitflag equals exactly "1"; null or
     * any other value hides it.
     */
    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<StatisticsUser>(SubmitStatisticsActivity.this, R.layout.microlesson_item_statistics_user) {
            @Override
            public void convert(ViewHolderHelper helper, final StatisticsUser item) {
                ImageView iv_logo = helper.getView(R.id.iv_logo);
                ImageLoaderUtils.display(SubmitStatisticsActivity.this, iv_logo, item.getUseravatar());
                iv_logo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpManager.getInstance().toPersonalSpace(SubmitStatisticsActivity.this, item.getUserid());
                    }
                });
                helper.setText(R.id.tv_name, item.getUsername());
                helper.setText(R.id.tv_time, item.getCommittime());
                helper.setVisible(R.id.iv_check,"1".equals(item.getCommitflag()));
            }
        };
        xr.addItemDecoration(XDividerItemDecoration.create(this));
        xr.setLayoutManager(new LinearLayoutManager(SubmitStatisticsActivity.this));
        xr.setIAdapter(adapter);
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);
        autoRefresh();
    }

    /**
     * Sets the refresh flag so the first response replaces the list and stops the spinner, and
     * shows the refresh indicator.
     */
    private void autoRefresh() {
        adapter.getPageBean().setRefresh(true);
        xr.setRefreshing(true);
    }

    /**
     * The title comes from the "tag_title" extra. The back button in the title bar simply closes
     * the screen.
     */
    private void initHeader() {
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb.setTitleText(title);
    }

    /**
     * Loads only when the footer allows it. The footer is set to LOADING before the request, and
     * the response later changes it to GONE or THE_END.
     */
    @Override
    public void onLoadMore(View loadMoreView) {
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    /**
     * Resetting start to 0 makes the server return the first page again, which also recomputes the
     * three counts. The refresh flag makes that page replace the current rows.
     */
    @Override
    public void onRefresh() {
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }


}
