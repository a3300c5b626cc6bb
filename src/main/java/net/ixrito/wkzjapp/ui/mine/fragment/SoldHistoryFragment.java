/*
 * Lists sold courses page by page in an IRecyclerView with pull-to-refresh and load-more. The
 * offset start counts the items received so far. A refresh resets it and flags the adapter's page
 * bean so the next response replaces the list, while load-more appends. The presenter answers
 * getSoldTinyClass through showSoldTinyClass, which advances start, stops the refresh spinner and
 * sets the footer to the end once start reaches the server's item count. Tapping a row opens that
 * course's sold detail by resource id.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.List;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.SoldTinyClass;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.ui.mine.contract.SoldContract;
import net.ixrito.wkzjapp.ui.mine.model.SoldModel;
import net.ixrito.wkzjapp.ui.mine.presenter.SoldPresenter;
import net.ixrito.wkzjapp.utils.TextViewFormatUtils;
import net.ixrito.wkzjapp.widegt.recyclerview.LinearItemDecoration;

/**
 * description: 已卖出的课程
 */
public class SoldHistoryFragment extends LazyFragment<SoldPresenter, SoldModel>
        implements SoldContract.View, OnLoadMoreListener, OnRefreshListener {
    @Bind(R.id.ir)
    IRecyclerView ir;
    private CommonRecycleViewAdapter<SoldTinyClass> adapter;
    /**
     * Offset of the next page, equal to the number of items received since the last refresh.
     */
    private int start = 0;

    public static Fragment newInstance() {
        return new SoldHistoryFragment();
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        initView();
        // Cleared so the adapter and listeners are set up only once per inflation.
        isPrepared = false;
    }

    @Override
    protected void finishInflate() {
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_sold_history;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }


    private void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<SoldTinyClass>(getActivity(), R.layout.item_sold_tiny_class) {
            @Override
            public void convert(ViewHolderHelper helper, final SoldTinyClass soldTinyClass) {
                helper.setText(R.id.tv_title, soldTinyClass.getTitle());
                AppCompatTextView tv_price_desc = helper.getView(R.id.tv_price_desc);
                tv_price_desc.setText(TextViewFormatUtils.getSoldString(getActivity(), soldTinyClass.getSellnum(), soldTinyClass.getTotalincome()));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the row's final soldTinyClass, so the click opens the resource
                        // shown in that row.
                        JumpManager.getInstance().toSoldDetail(getActivity(), soldTinyClass.getResid());

                    }
                });
            }
        };
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        ir.addItemDecoration(new LinearItemDecoration(getActivity()));
        // Data is requested only from onRefresh and onLoadMore; the list starts in the refreshing
        // state set below.
        ir.setLoadMoreEnabled(true);
        ir.setRefreshEnabled(true);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        ir.setRefreshing(true);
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
        // Resetting start and setting the refresh flag together make the response replace the list
        // from the first item.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Skips the request when the view reports that it cannot load more.
        if (ir.canLoadMore()) {
            getData();
        }
    }

    private void getData() {
        mPresenter.getSoldTinyClass(start);
    }


    @Override
    public void showSoldTinyClass(BaseRespose<java.util.List<SoldTinyClass>> baseRespose) {
        List<SoldTinyClass> data = baseRespose.getData();
        if (data != null && data.size() > 0) {
            // The offset grows by each page's size. With 25 items on the server and pages of 10,
            // start goes 10, 20, 25, and only the last page sets THE_END.
            start += data.size();
            // The refresh flag tells a first page (replace the list, stop the spinner) apart from
            // a later page (append).
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                adapter.replaceAll(data);
            } else {
                adapter.addAll(data);
            }
            if (start < baseRespose.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
        } else {
            // On an empty page, a refresh empties the list while a load-more keeps what is shown.
            // Either way, refresh ends and the footer shows the end.
            if (adapter.getPageBean().isRefresh()) {
                adapter.clear();
            }
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

}
