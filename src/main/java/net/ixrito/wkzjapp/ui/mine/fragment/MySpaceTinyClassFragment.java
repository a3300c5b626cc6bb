/*
 * Shows one user's tiny classes as a paged list with pull-to-refresh and load-more, fetched
 * through the presenter. Setup runs once from lazyLoad: initView reads the userId argument, puts
 * pl in its loading state and builds the adapter, then getData asks the presenter for items from
 * the offset start. The presenter answers through showSomeOneTinyClassList or showErrorTip. Both
 * read the adapter's page-bean refresh flag, set by onRefresh, to choose between replacing and
 * appending, and both stop the spinners. The offset start is shared by all of these and tracks how
 * many items have arrived since the last refresh.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.List;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.ui.mine.contract.MySpaceTinyClassContract;
import net.ixrito.wkzjapp.ui.mine.model.MySpaceTinyClassModel;
import net.ixrito.wkzjapp.ui.mine.presenter.MySpaceTinyClassPresenter;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.TextViewFormatUtils;

public class MySpaceTinyClassFragment extends LazyFragment<MySpaceTinyClassPresenter, MySpaceTinyClassModel>
        implements MySpaceTinyClassContract.View, OnRefreshListener, OnLoadMoreListener {

    /**
     * Built in initView; the answer and error callbacks use it, so they rely on initView having
     * run first.
     */
    private CommonRecycleViewAdapter<MyTinyClass> adapter;
    /**
     * Offset sent with each request. onRefresh resets it to 0, and each received page adds its
     * size.
     */
    private int start = 0;
    /**
     * Bundle.getInt gives 0 when the "userId" argument is absent.
     */
    private int userId;

    @Bind(R.id.ir)
    IRecyclerView ir;

    @Bind(R.id.pl)
    ProgressLinearLayout pl;

    public MySpaceTinyClassFragment() {

    }

    @Override
    protected void lazyLoad() {
        // Both flags must hold. Clearing isPrepared makes the setup run once per finishInflate
        // call. initView must come before loadData because getData sends userId and the answer is
        // written into the adapter.
        if (isPrepared && isVisible) {
            initView();
            loadData();
            isPrepared = false;
        }
    }

    private void loadData() {
        getData();
    }

    @Override
    protected void finishInflate() {
        // Marks the views as ready, then tries the lazy load at once in case the fragment is
        // already visible.
        isPrepared = true;
        lazyLoad();
    }

    public void canRefresh(boolean canRefresh) {
        // ir is null before binding and after unbind clears it, so calls made at those times are
        // ignored.
        if (ir != null) {
            ir.setRefreshEnabled(canRefresh);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fra_my_space_tiny_class;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<MyTinyClass>(getContext(), R.layout.item_my_favorite) {
            // Called for each row as it is bound. The listeners are set again each time because
            // rows are reused and each closure must hold the item now shown.
            @Override
            public void convert(ViewHolderHelper helper, final MyTinyClass tinyClassDetail) {
                ImageView iv_logo = (ImageView) helper.getView(R.id.iv_logo);
                ImageLoaderUtils.displayWithSignature(getActivity(),iv_logo,tinyClassDetail.getUseravatar(), R.drawable.class_default_logo, R.drawable.class_default_logo, AppApplication.get("user_portrait",""));
                helper.setText(R.id.tv_title, tinyClassDetail.getTitle());
                helper.setText(R.id.tv_subject, tinyClassDetail.getSubjectdesc());
                helper.setText(R.id.tv_desc, tinyClassDetail.getGradedesc() + " " + tinyClassDetail.getBookletdesc());
                AppCompatTextView tv_see_num = helper.getView(R.id.tv_see_num);
                helper.setText(R.id.tv_tea_name,tinyClassDetail.getUsername());
                tv_see_num.setText(TextViewFormatUtils.getPriceString(getActivity(),tinyClassDetail.getVisitnum(), tinyClassDetail.getPrice()));

                int screenWidth = DisplayUtil.getScreenWidth(getActivity());
                // Cover width is a third of the screen less 40 px, and height is 9/16 of that
                // width, in integer steps. On a 1080 px screen, (1080 - 40) / 3 = 346 wide and 346
                // * 9 / 16 = 194 high.
                int cover = (screenWidth - 40) / 3 * 9 / 16;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) helper.getView(R.id.iv_cover).getLayoutParams();
                layoutParams.height = cover;
                layoutParams.width = (screenWidth - 40) / 3;
                helper.getView(R.id.iv_cover).setLayoutParams(layoutParams);
                ImageView iv_cover = (ImageView) helper.getView(R.id.iv_cover);
                ImageLoaderUtils.display(getActivity(),iv_cover,tinyClassDetail.getThumbsmall());
                helper.setBackgroundRes(R.id.tv_subject, MyUtils.getSubjectBackgroundRes(tinyClassDetail.getSubjectdesc()));

                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //单个微课详情
                        JumpManager.getInstance().toTinyClassDetailWithSummaryWithIntentFlag(getActivity(),tinyClassDetail);
                    }
                });
                helper.getView(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpManager.getInstance().toPersonalSpace(getActivity(),tinyClassDetail.getUserid());
                    }
                });
                helper.getView(R.id.tv_tea_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpManager.getInstance().toPersonalSpace(getActivity(),tinyClassDetail.getUserid());
                    }
                });
            }

        };
        ir.setAdapter(adapter);
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        // Both listeners are this fragment, so a pull calls onRefresh and reaching the footer
        // calls onLoadMore.
        ir.setOnLoadMoreListener(this);
        ir.setOnRefreshListener(this);
        ir.setLayoutManager(new LinearLayoutManager(getContext()));
    }


    private void initView() {
        userId = getArguments().getInt("userId");
        // pl stays in its loading state until the first answer or error calls showContent.
        pl.showLoading();
        initRecyclerView();
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {
    
    }

    @Override
    public void showErrorTip(String msg) {
        // The refresh flag tells which request failed: a failed refresh stops the spinner and
        // restores the offset to the items still shown, while a failed page load shows the footer
        // error state.
        pl.showContent();
        if (adapter.getPageBean().isRefresh()){
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            start = adapter.getItemCount();
        }else {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    @Override
    public void onRefresh() {
        adapter.getPageBean().setRefresh(true);
        // Restarting at 0 and setting the flag makes the next answer replace the list instead of
        // appending to it.
        start=0;
        getData();
    }

    private void getData() {
        mPresenter.connectVM(userId, start);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Requests the next page from the current offset only when ir.canLoadMore() returns true.
        if (ir.canLoadMore()){
            getData();
        }
    }

    @Override
    public void showSomeOneTinyClassList(BaseRespose<List<MyTinyClass>> myTinyClassList) {
        List<MyTinyClass> data = myTinyClassList.getData();

        if (data!=null){
            // start grows before the end check. After a refresh it was 0, so it becomes just this
            // page's size.
            start +=data.size();
            if (adapter.getPageBean().isRefresh()){
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                adapter.replaceAll(data);
            }else {
                adapter.addAll(data);
            }

            // The response's getItemCount() is compared with the items received. If answers bring
            // 10, 10 and 5 items and it reports 25, start reaches 25 after the third answer and
            // the footer shows the end state. Before that, the footer is hidden.
            if (start>=myTinyClassList.getItemCount()){
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
        }else {
            // A null data list is treated as no results: on refresh the list is emptied, and no
            // more pages are offered.
            if (adapter.getPageBean().isRefresh()) {
                adapter.clear();
            }
            ir.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }

        // pl leaves its loading state whether or not data came back.
        pl.showContent();
    }
}
