/*
 * Shows a paged help list in the adapter and ir inherited from BaseHelpFragment, with pages
 * fetched through HelpPresenter. onRefresh resets the offset and flags a refresh, and onLoadMore
 * asks for the next page. showHelpList replaces or appends the rows and shows the end of the list
 * once the count received reaches the server's item count.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.HelpInfo;
import net.ixrito.wkzjapp.ui.mine.contract.HelpContract;
import net.ixrito.wkzjapp.ui.mine.model.HelpModel;
import net.ixrito.wkzjapp.ui.mine.presenter.HelpPresenter;

public class FrequentlyQuestionsFragment extends BaseHelpFragment<HelpPresenter, HelpModel> implements HelpContract.View {


    public static Fragment getInstance() {
        return new FrequentlyQuestionsFragment();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }


    /**
     * Offset of the next page, kept as the total rows received since the last refresh; onRefresh
     * sets it back to 0.
     */
    private int start = 0;

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    /**
     * Adds the page size to start, then replaces the rows when a refresh is pending and appends
     * them otherwise. The footer shows the end once start reaches the server's item count, and an
     * empty page clears the rows only during a refresh.
     */
    @Override
    public void showHelpList(BaseRespose<List<HelpInfo>> respose) {
        List<HelpInfo> data = respose.getData();
        if (data != null && data.size() > 0) {
            start = start + data.size();
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                adapter.replaceAll(data);
            } else {
                adapter.addAll(data);
            }
            if (start < respose.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
        } else {
            if (adapter.getPageBean().isRefresh()) {
                adapter.clear();
            }
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }


    /**
     * Resets the offset and sets the refresh flag, so the first-page response replaces the list.
     */
    @Override
    public void onRefresh() {
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    /**
     * Asks for the next page only when ir.canLoadMore() allows it.
     */
    @Override
    public void onLoadMore(View loadMoreView) {
        if (ir.canLoadMore()) {
            getData();
        }
    }

    private void getData() {
        // Always sends the string "202" together with the offset.
        mPresenter.connectVM(start, "202");
    }


}
