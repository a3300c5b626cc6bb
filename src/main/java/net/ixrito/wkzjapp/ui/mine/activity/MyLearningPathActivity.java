/*
 * Shows the user's learning records as a paged list, grouped under date headers and loaded through
 * a presenter. The recycler view's refresh and load-more callbacks call the presenter with an
 * offset, and the presenter answers through showLearningPath or showErrorTip. The shared field
 * start holds that offset. The adapter's page bean holds a refresh flag, which tells the callbacks
 * whether to replace the list or append to it. Setup must run in initView before any callback,
 * since onRefresh and the result handlers use the adapter.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.support.SectionAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.support.SectionSupport;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.LearningPathItem;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.ui.mine.contract.MyLearningPathContract;
import net.ixrito.wkzjapp.ui.mine.model.MyLearningPathModel;
import net.ixrito.wkzjapp.ui.mine.presenter.MyLearningPathPresenter;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.recyclerview.CommonLineItemDecoration;

/**
 * 我的学习轨迹
 */
public class  MyLearningPathActivity extends BaseActivity<MyLearningPathPresenter, MyLearningPathModel>
        implements OnLoadMoreListener, OnRefreshListener, MyLearningPathContract.View {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.ir)
    IRecyclerView ir;
    private SectionAdapter<LearningPathItem> adapter;
    private List<LearningPathItem> learningPathItems = new ArrayList<>();
    /**
     * Offset of the next record to request. Each non-empty page adds its size, and a refresh
     * resets it to 0.
     */
    private int start =  0;

    @Override
    public int getLayoutId() {
        return R.layout.act_my_learning_path;
    }

    @Override
    public void initPresenter() {
        // The presenter needs this view and the model before connectVM is called on refresh or
        // load-more.
        mPresenter.setVM(this, mModel);
    }



    @Override
    public void initView() {
        initHeader();
        initRecyclerView();

    }

    private void initRecyclerView() {
        SectionSupport<LearningPathItem> sectionSupport = new SectionSupport<LearningPathItem>() {
            @Override
            public int sectionHeaderLayoutId() {
                return R.layout.item_learning_path_header;
            }

            @Override
            public int sectionTitleTextViewId() {
                return R.id.tv_header;
            }

            @Override
            public String getTitle(LearningPathItem learningPathItem) {
                // Each item's section title comes from its start time at day level: today,
                // yesterday or tomorrow, otherwise a weekday plus month and day.
                String header = "";
                String today = TimeUtil.getStringByFormat(System.currentTimeMillis(), "yyyy-MM-dd");
                // 86400000 ms is 24 × 60 × 60 × 1000, one day; plus and minus a day give
                // tomorrow's and yesterday's date strings.
                String yesToday = TimeUtil.getStringByFormat(System.currentTimeMillis() - 86400000L, "yyyy-MM-dd");
                String tomorrow = TimeUtil.getStringByFormat(System.currentTimeMillis() + 86400000L, "yyyy-MM-dd");
                String startTimeFormat = TimeUtil.getStringByFormat(learningPathItem.getLaststarttime(), TimeUtil.dateFormatYMD);
                // All strings are formatted to year-month-day, so equal text means the same
                // calendar day whatever the time of day.
                if (startTimeFormat.equals(today)) {
                    header = "今天";
                } else if (startTimeFormat.equals(yesToday)) {
                    header = "昨天";
                } else if (startTimeFormat.equals(tomorrow)) {
                    header = "明天";
                } else {
                    Date mtHistoryDate1 = TimeUtil.getDateByFormat(learningPathItem.getLaststarttime(), TimeUtil.dateFormatYMDHMS);
                    // Pattern "E" gives the short weekday name in the default locale.
                    SimpleDateFormat dateFormat1 = new SimpleDateFormat("E");
                    // For a time laid out as yyyy/MM/dd HH:mm:ss, characters 5 to 9 are MM/dd,
                    // shown as MM-dd after the slash is replaced.
                    header = dateFormat1.format(mtHistoryDate1) + " " + learningPathItem.getLaststarttime().substring(5, 10).replace("/", "-");
                }
                return header;
            }
        };
        // The screen width is read once and captured by convert, so each row's cover size uses the
        // same width.
        final int screenWidth = DisplayUtil.getScreenWidth(mContext);
        adapter = new SectionAdapter<LearningPathItem>(mContext, R.layout.item_my_learning_path, learningPathItems, sectionSupport) {

            @Override
            public void convert(ViewHolderHelper helper, final LearningPathItem learningPathItem) {
                ImageView iv_cover = helper.getView(R.id.iv_cover);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_cover.getLayoutParams();
                // The cover is a quarter of the screen wide at 16:9. A 1080 px screen gives 270 px
                // wide and 270 × 9 / 16 = 151 px high with integer division.
                layoutParams.width = screenWidth / 4;
                layoutParams.height = (screenWidth / 4 * 9) / 16;
                iv_cover.setLayoutParams(layoutParams);

                ImageLoaderUtils.display(mContext,iv_cover,learningPathItem.getThumbsmall());
                // Characters 11 to 15 of the start time are the HH:mm part, so only the time
                // shows; the header already gives the date.
                helper.setText(R.id.tv_time,learningPathItem.getLaststarttime().substring(11,16));
                helper.setText(R.id.tv_title,learningPathItem.getTitle());
                helper.setText(R.id.tv_other_desc,learningPathItem.getGradedesc()+" "+learningPathItem.getBookletdesc());
                // The badge colour is looked up from the subject text, so the same subject always
                // gets the same background.
                int background = MyUtils.getSubjectBackgroundRes(learningPathItem.getSubjectdesc());
                helper.setBackgroundRes(R.id.tv_subject,background);
                helper.setText(R.id.tv_subject,learningPathItem.getSubjectdesc());
                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping anywhere on the row opens the detail screen for the item bound
                        // in this call, not the row's current position.
                        JumpManager.getInstance().toTinyClassDetailWithSummaryWithIntentFlag(MyLearningPathActivity.this,learningPathItem);
                    }
                });
            }
        };
        ir.setAdapter(adapter);
        // A grid with one span lays the rows out as a single column.
        ir.setLayoutManager(new GridLayoutManager(mContext, 1));
        ir.addItemDecoration(new CommonLineItemDecoration(mContext));
        ir.setOnLoadMoreListener(this);
        ir.setOnRefreshListener(this);
        ir.setLoadMoreEnabled(true);
        ir.setRefreshEnabled(true);
        // This shows the refresh indicator at start-up; the refresh flag and request are set in
        // onRefresh.
        ir.setRefreshing(true);
    }

    private void initHeader() {
        ntb.setBackVisibility(true);
        ntb.setTitleText("学习轨迹");
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void onRefresh() {
        // A refresh restarts from offset 0, and the flag makes showLearningPath replace the list
        // instead of appending.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        mPresenter.connectVM(start);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Load-more asks for the page after the rows already counted in start, and only while the
        // footer allows more.
        if(ir.canLoadMore()){
            mPresenter.connectVM(start);
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // A failed refresh only stops the indicator; a failed load-more leaves the footer as it
        // is, and the message is not shown.
        if(adapter.getPageBean().isRefresh()){
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }
    }

    @Override
    public void showLearningPath(BaseRespose<List<LearningPathItem>> baseRespose) {
        List<LearningPathItem> list = baseRespose.getData();
        if (list != null&&list.size()>0) {
            // The offset grows before the replace-or-append choice, so the end check below counts
            // every loaded row.
            start+= list.size();
            if(adapter.getPageBean().isRefresh()){
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                // A refresh replaces the old rows; any other page is added after them.
                adapter.replaceAll(list);
            }else {
                adapter.addAll(list);
            }

            // With itemCount 25 and pages of 10, start goes 10, 20, 25, and only the third page
            // marks the footer as the end.
            if(start>= baseRespose.getItemCount()){
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
        } else {
            // An empty or null page clears the whole list on refresh only, and ends paging.
            if (adapter.getPageBean().isRefresh()) {
                adapter.clear();
            }
            // The flag and indicator are cleared here even when this was a load-more page, so the
            // next page appends.
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }
}
