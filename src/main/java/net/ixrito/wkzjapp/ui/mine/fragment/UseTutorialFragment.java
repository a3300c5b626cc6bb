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

public class UseTutorialFragment extends BaseHelpFragment<HelpPresenter,HelpModel> implements HelpContract.View {

    /**
     * A 0-based item offset, moved forward by the size of each received page and passed as the
     * start for the next request.
     */
    private int start=0;

    public static Fragment getInstance() {
        return new UseTutorialFragment();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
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
    public void showHelpList(BaseRespose<List<HelpInfo>> baseRespose) {
        List<HelpInfo> data = baseRespose.getData();
        // A null or empty page is treated as having no results. It clears the list only when
        // it is the first page, then shows the end footer.
        if(data!=null&&data.size()>0){
            start+=data.size();
            if(adapter.getPageBean().isRefresh()){
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                adapter.replaceAll(data);
            }else{
                adapter.addAll(data);
            }
            // The end footer is shown once the offset reaches the total count.
            if(start < baseRespose.getItemCount()){
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }else{
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
        }else{
            if(start==0){
                adapter.clear();
            }
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }


    @Override
    public void onRefresh() {
        // Resets the offset and sets the refresh flag, so the first-page response replaces the list.
        start=0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        if(ir.canLoadMore()){
            getData();
        }
    }

    private void getData() {
        // "116" is passed unchanged to the presenter together with the offset.
        mPresenter.connectVM(start,"116");
    }
}
