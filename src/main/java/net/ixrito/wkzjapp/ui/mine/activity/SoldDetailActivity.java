/*
 * Shows a paged list of buyer rows for one item id. initView sets up the title bar, reads the id
 * from the launch intent and builds the list, then starts a refresh. The refresh and load-more
 * callbacks ask the presenter for rows from offset start, and the presenter answers through
 * showSoldDetail. The page bean's refresh flag decides whether that answer replaces the list or is
 * appended to it.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.util.TimeUtil;
import net.ixrito.wkzjapp.bean.SoldDetail;
import net.ixrito.wkzjapp.ui.mine.contract.SoldDetailContract;
import net.ixrito.wkzjapp.ui.mine.model.SoldDetailModel;
import net.ixrito.wkzjapp.ui.mine.presenter.SoldDetailPresenter;
import net.ixrito.wkzjapp.utils.TextViewFormatUtils;

/**
 * 购买者明细
 */
public class SoldDetailActivity extends BaseActivity<SoldDetailPresenter, SoldDetailModel> implements SoldDetailContract.View, OnRefreshListener, OnLoadMoreListener {
    private CommonRecycleViewAdapter<SoldDetail> adapter;
    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    /**
     * Item whose buyers are listed; it is 0 when the intent carries no extra.
     */
    private int itemid;
    /**
     * Offset for the next request: rows received since the last refresh. For example, pages of 10
     * and 10 make it 20.
     */
    private int start = 0;

    /**
     * The extra key must match the one read back in getIntentData.
     */
    public static Intent getLaunchIntent(Context context, int itemid) {
        Intent intent = new Intent(context, SoldDetailActivity.class);
        intent.putExtra("tag_item_id", itemid);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_sold_detail;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // getIntentData runs before initRecyclerView so itemid is set before the refresh that
        // initRecyclerView starts.
        initHeader();
        getIntentData();
        initRecyclerView();
    }

    private void getIntentData() {
        itemid = getIntent().getIntExtra("tag_item_id",0);
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<SoldDetail>(this, R.layout.item_sold_detail) {

            @Override
            public void convert(ViewHolderHelper helper, SoldDetail bean) {
                // The date shows only on a row flagged first, formatted year-month-day with dashes
                // turned into dots; other rows get an empty string.
                helper.setText(R.id.tv_time, !bean.isFirst() ? "" :
                        TimeUtil.getStringByFormat(bean.getPurchasetime(), TimeUtil.dateFormatYMD).replace("-", "."));
                helper.setText(R.id.tv_name, bean.getUsername());
                AppCompatTextView view = helper.getView(R.id.tv_price);
                view.setText(TextViewFormatUtils.getFormatPrice(SoldDetailActivity.this,bean.getIncome()));
                LinearLayout line = (LinearLayout) helper.getView(R.id.line);
                // Rows are recycled, so both branches set the margin: first and last rows get no
                // left indent, middle rows get the px200 dimension.
                if (bean.isFirst() || bean.isLast()) {
                    setLineMargin(line, 0);
                } else {
                    setLineMargin(line, (int) getResources().getDimension(R.dimen.px200));
                }
            }
        };

        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(this));
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        // The first load goes through the refresh path, so start is reset and the result replaces
        // the list.
        ir.setRefreshing(true);
    }

    /**
     * The cast needs the line view's parent to be a LinearLayout. Only leftMargin changes, and the
     * params are set again so the new margin is applied.
     */
    private void setLineMargin(LinearLayout line, int px) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) line.getLayoutParams();
        params.leftMargin = px;
        line.setLayoutParams(params);
    }

    private void initHeader() {
        ntb.setTitleText(getString(R.string.sold_detail));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void onRefresh() {
        // Resetting start and setting the refresh flag make showSoldDetail replace the rows rather
        // than append to them.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // A request is made only while the view still allows loading more.
        if (ir.canLoadMore()) {
            getData();
        }
    }

    @Override
    public void showSoldDetail(BaseRespose<List<SoldDetail>> basebean) {
        List<SoldDetail> data = basebean.getData();
        if (null != data && data.size() > 0) {
            // start grows by the size of this page, so the next load-more continues from there.
            start += data.size();
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                adapter.replaceAll(data);
            } else {
                adapter.addAll(data);
            }

            // The loaded count is compared with the server's total. With 20 loaded of 25 the
            // footer is hidden and more can load; at 25 it shows the end.
            if (start < basebean.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
        } else {
            // An empty or null page clears the list on refresh only, so rows already shown stay
            // after a load-more. Refresh and load-more both stop here.
            if (adapter.getPageBean().isRefresh()) {
                adapter.clear();
            }
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    private void getData() {
        // Sends the current offset and item id; the answer arrives in showSoldDetail.
        mPresenter.getSoldDetail(start,itemid);
    }
}
