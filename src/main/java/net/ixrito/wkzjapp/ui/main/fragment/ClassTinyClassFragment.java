/*
 * Shows a class's micro-lessons as a two-column paged grid with pull-to-refresh, load-more and an
 * empty-state view. The grid is built only once, when lazyLoad finds the fragment prepared and
 * visible. loadData then only turns refreshing on and leaves the request to onRefresh, which
 * resets the offset and asks the presenter for the first page. Results come back through
 * showClassTinyClass or showErrorTip, which read the adapter's page-bean refresh flag to tell a
 * refresh from a load-more. The offset start grows by each page's size and is compared with the
 * server's item count to end paging.
 */
package net.ixrito.wkzjapp.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.ClassTinyClass;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.ui.main.contract.ClassTinyClassContract;
import net.ixrito.wkzjapp.ui.main.model.ClassTinyClassModel;
import net.ixrito.wkzjapp.ui.main.presenter.ClassTinyClassPresenter;
import net.ixrito.wkzjapp.ui.tinyclass.activity.TinyClassDetailActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.view.EmptyView;

/**
 * Describe:微课
 */

public class ClassTinyClassFragment extends LazyFragment<ClassTinyClassPresenter, ClassTinyClassModel> implements ClassTinyClassContract.View, OnRefreshListener, OnLoadMoreListener {


    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.empty_view)
    EmptyView emptyView;
    /**
     * Its page bean's refresh flag decides whether the pending response replaces the list or is
     * appended to it.
     */
    private CommonRecycleViewAdapter<ClassTinyClass> adapter;
    private SimpleClassInfo simpleClassInfo;
    /**
     * Offset sent with each request. It is reset to 0 on refresh and grows by each non-empty
     * page's size, so pages of 10 and 10 make it 20.
     */
    private int start = 0;


    /**
     * The class info travels in the arguments bundle under the key "arguments", which loadData
     * reads back.
     */
    public static ClassTinyClassFragment newInstance(SimpleClassInfo simpleClassInfo) {
        ClassTinyClassFragment fragment = new ClassTinyClassFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("arguments", simpleClassInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The null check lets callers toggle refresh before the views are bound or after unbind.
     */
    public void canRefresh(boolean flag) {
        if (ir != null) {
            ir.setRefreshEnabled(flag);
        }
    }

    /**
     * Arguments are read only when notifyDataChanged has not already supplied class info.
     */
    private void loadData() {
        if (simpleClassInfo == null) {
            simpleClassInfo = getArguments().getParcelable("arguments");
        }
        ir.setRefreshing(true);
    }


    private void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        final int screenWidth = DisplayUtil.getScreenWidth(getActivity());
        final int pad = DisplayUtil.dip2px(10);
        final int padding = DisplayUtil.dip2px(1);
        adapter = new CommonRecycleViewAdapter<ClassTinyClass>(getActivity(), R.layout.item_class_tiny_class) {

            @Override
            public void convert(ViewHolderHelper helper, final ClassTinyClass classTinyClass) {
                ImageView iv_cover = helper.getView(R.id.iv_cover);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_cover.getLayoutParams();
                // Worked example at 1080px wide, with 10dp as 30px and 1dp as 3px: the width is
                // 540 - 30 - 24 = 486 and the height is (540 - 30) * 9 / 16 = 286. The height
                // leaves out the padding term, so it is a 16:9 ratio of the column width.
                layoutParams.width = screenWidth / 2 - pad - 8 * padding;
                layoutParams.height = (screenWidth / 2 - pad) * 9 / 16;
                iv_cover.setLayoutParams(layoutParams);

                iv_cover.setPadding(padding, padding, padding, padding);
                ImageLoaderUtils.display(getActivity(), iv_cover, classTinyClass.getThumbsmall());

                helper.setText(R.id.tv_title, classTinyClass.getTitle());

                helper.setText(R.id.tv_see_num, classTinyClass.getVisitnum() + "次");

                helper.setText(R.id.tv_author, classTinyClass.getUsername());

                // The subject label's background drawable is picked from the subject description
                // text.
                int res = MyUtils.getSubjectBackgroundRes(classTinyClass.getSubjectdesc());
                helper.setBackgroundRes(R.id.tv_subject, res);
                helper.setText(R.id.tv_subject, classTinyClass.getSubjectdesc());
                // Tapping the cover opens the detail screen with the item passed as the "bean"
                // extra.
                helper.getView(R.id.iv_cover).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), TinyClassDetailActivity.class);
                        intent.putExtra("bean", classTinyClass);
                        getActivity().startActivity(intent);
                    }
                });
            }
        };
        View header = View.inflate(getActivity(), R.layout.header_class_tiny_class, null);
        // A full-width spacer 11dp tall sits above the grid.
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(11)));
        ir.addHeaderView(header);
        ir.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        ir.setAdapter(adapter);
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
    }

    /**
     * Stores the new class and restarts the refresh only when isPrepared is false, which lazyLoad
     * sets after building the grid. A refresh already in progress is stopped and its flag cleared
     * first, so the new refresh starts from a clean state.
     */
    public void notifyDataChanged(SimpleClassInfo simpleClassInfo1) {
        simpleClassInfo = simpleClassInfo1;
        if (!isPrepared && ir != null) {
            if (adapter != null && adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
            }
            ir.setRefreshing(true);
        }
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.frg_class_tiny_detail;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * Marking the page bean as refreshing makes the response replace the list. The class id is
     * sent as a string, and the last two arguments are null.
     */
    @Override
    public void onRefresh() {
        hideEmpty();
        start = 0;
        adapter.getPageBean().setRefresh(true);
        mPresenter.connectVM(start, String.valueOf(simpleClassInfo.getClsid()), null, null);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // A request is sent only when the recycler allows loading more. The refresh flag stays
        // false, so the results are appended at offset start.
        if (ir.canLoadMore()) {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            mPresenter.connectVM(start, String.valueOf(simpleClassInfo.getClsid()), null, null);
        }
    }

    /**
     * Clearing isPrepared afterwards makes later calls return early until finishInflate sets it
     * again, so the header and adapter are not added twice.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        initView();
        loadData();
        isPrepared = false;
    }

    @Override
    protected void finishInflate() {
        // lazyLoad still returns early if the fragment is not visible yet.
        isPrepared = true;
        lazyLoad();
    }


    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // A failed refresh stops the spinner and clears the flag. A failed load-more only hides
        // the footer, and the loaded items stay.
        if (adapter.getPageBean().isRefresh()) {
            ir.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);
        } else {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    @Override
    public void showClassTinyClass(BaseRespose<List<ClassTinyClass>> baseRespose) {
        List<ClassTinyClass> list = baseRespose.getData();
        if (list != null && list.size() > 0) {
            hideEmpty();
            start += list.size();
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                adapter.replaceAll(list);
            } else {
                adapter.addAll(list);
            }
            // Example with an item count of 25 and pages of 10, 10 and 5: start reaches 20 and the
            // footer is hidden so loading can continue, then start reaches 25 and the footer shows
            // THE_END. After this, the page size (not the running total) is reported to the
            // parent, which must be a ClassDetailFragment or the cast fails.
            if (start >= baseRespose.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
            ((ClassDetailFragment) getParentFragment()).setTinClsNum(list.size(), simpleClassInfo);
        } else {
            // An empty page ends paging; only on a refresh does it clear the adapter through
            // showEmpty, so a load-more keeps the earlier pages.
            if (adapter.getPageBean().isRefresh()) {
                showEmpty("班级还没有微课");
            }
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    /**
     * Swaps the grid for the empty view and clears the adapter. The retry click only turns
     * refreshing on, and onRefresh then calls hideEmpty to bring the grid back.
     */
    private void showEmpty(String tips) {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setTips(tips);
        emptyView.setOnRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ir.setRefreshing(true);
            }
        });
        ir.setVisibility(View.GONE);
        adapter.clear();
    }

    private void hideEmpty() {
        ir.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

}
