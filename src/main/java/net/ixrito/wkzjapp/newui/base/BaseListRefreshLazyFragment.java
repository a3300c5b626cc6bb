/*
 * Base class for lazily loaded list screens with pull-to-refresh and load-more. When lazyLoad
 * fires, it styles the refresh header and load-more footer, then builds an adapter whose convert
 * hands each row to showItem. It attaches that adapter with this fragment as both listeners, adds
 * the item decoration, and may start a refresh. The adapter's page bean holds the refresh flag
 * that autoRefresh, cancelRefresh and stopRefreshing check and flip, so a refresh is started only
 * when none is flagged. Subclasses supply the item layout, row rendering, empty tip and whether to
 * refresh on load.
 */
package net.ixrito.wkzjapp.newui.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.common.base.BaseLazyFragment;
import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.itemdecoration.CommonItemDecorationWideLineProvider;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicPullToRefreshHeader;
import net.ixrito.wkzjapp.widegt.pulltorefresh.LoadMutilStateFooter;

public abstract class BaseListRefreshLazyFragment<T extends BasePresenter, E extends BaseModel, F>
        extends BaseLazyFragment<T, E> implements OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.xr)
    protected XRecyclerView xr;
    @Bind(R.id.pl)
    protected ProgressLinearLayout pl;

    /**
     * Created in lazyLoad, so it is null before then; the refresh helpers check for that.
     */
    protected CommonRecycleViewAdapter<F> adapter;
    protected ClassicLoadMoreFooter classicLoadMoreFooter;
    private ClassicPullToRefreshHeader classicPullToRefreshHeader;

    @Override
    protected int getLayoutResource() {
        return R.layout.base_frg_list_refresh_lazy;
    }

    /**
     * 初始化刷新头尾和列表
     */
    @Override
    protected void lazyLoad() {
        initRefreshHeaderAndFooter();
        initRv();
    }

    private void initRefreshHeaderAndFooter() {
        // The casts assume the layout configures xr with these header and footer classes; any
        // other class throws ClassCastException.
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
        classicPullToRefreshHeader = (ClassicPullToRefreshHeader) xr.getRefreshHeaderView();
        classicLoadMoreFooter.setBackgroundColor(getResources().getColor(R.color.app_base_background));
        classicPullToRefreshHeader.setBackgroundColor(getResources().getColor(R.color.app_base_background));
    }

    private void initRv() {
        // Anonymous subclass whose only job is to route each row's holder and data to showItem.
        adapter = new CommonRecycleViewAdapter<F>(getActivity(), getItemLayoutId()) {
            @Override
            public void convert(ViewHolderHelper holder, F data) {
                showItem(holder, data);
            }
        };
        xr.setIAdapter(adapter);
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);
        xr.addItemDecoration(getItemDecoration());
        // This runs after the adapter is attached, because autoRefresh does nothing while adapter
        // is null.
        if (needAutoFresh()) {
            autoRefresh();
        }
    }

    protected abstract boolean needAutoFresh();

    protected abstract String getEmptyTip();

    protected abstract int getItemLayoutId();

    protected abstract void showItem(ViewHolderHelper holder, F data);

    private boolean checkViewNull(View outerView) {
        // Returns true only when the view is null.
        if (outerView == null) {
            return true;
        }

        return false;
    }

    protected void autoRefresh() {
        if (xr != null && adapter != null && !adapter.getPageBean().isRefresh()) {
            // The flag is set before the view is told to refresh, so a second call during a
            // refresh is ignored.
            adapter.getPageBean().setRefresh(true);
            xr.setRefreshing(true);
        }
    }

    /**
     * 取消刷新
     */
    protected void cancelRefresh() {
        if (xr != null && adapter != null && adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(false);
            xr.setRefreshing(false);
        }
    }

    /**
     * 是否开启下拉刷新功能
     */
    protected void setRefreshEnable(boolean pl) {
        // Takes effect only when xr is bound and the base class's isPrepared flag is false;
        // otherwise the call is ignored.
        if (!checkViewNull(xr) && !isPrepared) {
            xr.setRefreshEnabled(pl);
        }
    }

    protected void stopRefreshing() {
        // Same checks as cancelRefresh, but it updates the view before clearing the flag.
        if (xr != null && adapter != null && adapter.getPageBean().isRefresh()) {
            xr.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);
        }
    }

    protected void removeEmptyFooter() {
        // Requires lazyLoad to have run, since classicLoadMoreFooter is set there. It clears every
        // view in the footer container and then shows load-more again.
        LinearLayout footerContainer = xr.getFooterContainer();
        footerContainer.removeAllViews();
        if (classicLoadMoreFooter.getVisibility() != View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.VISIBLE);
        }

    }

    protected void addEmptyFooter() {
        // Clears any earlier tip footer first, so repeated calls leave exactly one.
        removeEmptyFooter();
        LoadMutilStateFooter tipFooter = new LoadMutilStateFooter(getActivity());
        xr.addFooterView(tipFooter);
        tipFooter.setTips(getEmptyTip());
        tipFooter.setImageView(getEmptyImage());
        tipFooter.setDescribeOne(getDescribeOne());
        tipFooter.setDescribeTwo(getDescribeTwo());
        int screenHeight = DisplayUtil.getScreenHeight(getActivity());
        // A 1920 px screen and a px600 dimension of 600 px give a 1320 px tip footer.
        tipFooter.setHeight(screenHeight - getResources().getDimensionPixelSize(R.dimen.px600));
        // Load-more stays hidden while the empty tip is shown, and removeEmptyFooter makes it
        // visible again.
        if (classicLoadMoreFooter.getVisibility() == View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.GONE);
        }

    }

    /**
     * Hooks for the empty-tip footer; these defaults give empty text and the common empty image.
     */
    protected String getDescribeOne() {
        return "";
    }

    protected int getEmptyImage() {
        return R.drawable.common_empty;
    }

    protected String getDescribeTwo() {
        return "";
    }

    protected RecyclerView.ItemDecoration getItemDecoration() {
        // The default decoration passes 0 for both extra arguments; subclasses override it for
        // other spacing.
        return CommonItemDecorationWideLineProvider.create(getActivity(), 0, 0);
    }
}
