/*
 * Shows a paged, pull-to-refresh list of favourite resources, and lets the user open a resource or
 * remove it from favourites. finishInflate marks the view ready and calls lazyLoad, which builds
 * the footer and adapter once the fragment is also visible, and then calls autoRefresh. Refresh
 * and load-more both go through getData, which passes the shared start offset and restype to the
 * presenter. Replies come back through showMyFavorite or showErrorTip. The page bean's refresh
 * flag decides whether a reply replaces the rows or is appended to them.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.Manifest;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.MyFavorite;
import net.ixrito.wkzjapp.manager.ItemClickManager;
import net.ixrito.wkzjapp.ui.mine.contract.MyFavoriteContract;
import net.ixrito.wkzjapp.ui.mine.model.MyFavoriteModel;
import net.ixrito.wkzjapp.ui.mine.presenter.MyFavoritePresenter;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Acts as the view side of the favourite contract: the presenter linked in initPresenter fetches
 * the pages, and this class renders them and reports paging state through the footer.
 */
public class MyFavoriteResourceFragment extends LazyFragment<MyFavoritePresenter, MyFavoriteModel> implements MyFavoriteContract.View, OnLoadMoreListener, OnRefreshListener {

    /**
     * Set by the matching ViewBinder on bind and cleared to null on unbind.
     */
    @Bind(R.id.xr)
    XRecyclerView xr;

    /**
     * Taken from xr's load-more footer in initLoadMoreFooter. Its status (LOADING, GONE, ERROR,
     * THE_END) is what onLoadMore checks through canLoadMore before asking for another page.
     */
    private ClassicLoadMoreFooter classicLoadMoreFooter;

    private CommonRecycleViewAdapter<MyFavorite> adapter;
    /**
     * Holds the row that was last tapped so the permission callback, which answers later, knows
     * what to open. A second tap before that answer replaces the value.
     */
    private MyFavorite clickedResource;
    /**
     * Offset sent with the next page request: reset to 0 on refresh, raised by each non-empty
     * page's size, and lowered by one after each successful removal.
     */
    private int start = 0;

    /**
     * Passed unchanged as the type argument of every presenter request.
     */
    private String restype = "40";


    /**
     * Does its setup only when the view is inflated and the fragment is visible. Clearing
     * isPrepared afterwards keeps a later call from rebuilding the adapter or registering the
     * listeners again.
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

    private void initView() {
        onMsg();
        // The footer is set up before the list because replies to the first request set the
        // footer's status.
        initLoadMoreFooter();
        initRecyclerView();
    }

    /**
     * Sets the refresh flag before showing the spinner so that the next reply replaces rows
     * instead of appending them.
     */
    private void autoRefresh() {
        adapter.getPageBean().setRefresh(true);
        xr.setRefreshing(true);
    }

    /**
     * Clearing the flag makes later replies count as load-more pages, which are appended.
     */
    private void stopRefresh() {
        adapter.getPageBean().setRefresh(false);
        xr.setRefreshing(false);
    }

    private void initLoadMoreFooter() {
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
        classicLoadMoreFooter.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.app_base_background));
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<MyFavorite>(getActivity(), R.layout.item_re_my_favorite) {
            @Override
            public void convert(ViewHolderHelper helper, final MyFavorite myFavorite) {
                helper.setText(R.id.tv_title, myFavorite.getTitle());
                final AppCompatTextView tv_title = helper.getView(R.id.tv_title);
                helper.setText(R.id.tv_title, myFavorite.getTitle());
                // The extension prefix picks the icon. For example, "doc" and "docx" get the Word
                // icon, "ppt" and "pptx" get the PPT icon, and any other value, such as "pdf" or
                // an empty string, gets the PDF icon.
                if (myFavorite.getExtension().startsWith("doc")) {
                    tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_word), null, null, null);
                } else if (myFavorite.getExtension().startsWith("ppt")) {
                    tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_ppt), null, null, null);
                } else {
                    tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_pdf), null, null, null);
                }
                tv_title.setCompoundDrawablePadding(10);

                final AppCompatTextView tv_see_num = helper.getView(R.id.tv_see_num);
                tv_see_num.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_see), null, null, null);
                // The visit count is shown with a 次 suffix, so 12 becomes "12次".
                helper.setText(R.id.tv_see_num, myFavorite.getVisitnum() + "次");
                helper.setText(R.id.tv_tea_name, myFavorite.getUsername());

                int textRes = MyUtils.getSubjectBackgroundRes(myFavorite.getSubjectdesc());
                helper.setBackgroundRes(R.id.tv_subject, textRes);
                helper.setText(R.id.tv_subject, myFavorite.getSubjectdesc());

                // Grade and booklet text are joined by one space, so "A" and "B" give "A B".
                helper.setText(R.id.tv_desc, myFavorite.getGradedesc() + " " + myFavorite.getBookletdesc());

                ImageView iv_logo = helper.getView(R.id.iv_logo);
                ImageLoaderUtils.display(getActivity(), iv_logo, myFavorite.getUseravatar());

                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stored in the field before the asynchronous permission request. The
                        // callback reads this field, not the row's own value.
                        clickedResource = myFavorite;
                        RxPermissions rxPermissions = new RxPermissions(getActivity());
                        // The detail screen opens only after write-storage permission is granted.
                        // A refusal shows a short toast instead.
                        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    ItemClickManager.getInstance().getResourceDetail(getActivity(), clickedResource);
                                } else {
                                    showShortToast("权限被拒绝");
                                }
                            }
                        });
                    }
                });

                //删除收藏
                helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((SwipeMenuView) (helper.itemView)).quickClose();
                        // The swipe menu closes right away, but the row leaves the list only after
                        // the server answers in unCollectResource.
                        unCollectResource(myFavorite);
                    }
                });
            }
        };

        xr.setIAdapter(adapter);
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This fragment takes both pull-to-refresh and load-more events, and both end in getData.
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);
        // Starts in refresh mode so that the first reply fills the list through replaceAll.
        autoRefresh();
    }

    /**
     * Posts a JSON body like {"resid": id, "optype": "2"} to collectResource. On success it shows
     * the server's message and drops that row from the adapter.
     */
    private void unCollectResource(final MyFavorite myFavorite) {
        Map<String, Object> map = new HashMap<>();
        map.put("resid", myFavorite.getResid());
        map.put("optype", "2");
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000)
                .collectResource(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getActivity()) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(baseRespose.getMsg());

                        // Removal also steps `start` back by one, so the next page offset matches
                        // what the server now holds.
                        adapter.remove(myFavorite);
                        start--;
                    }

                });
    }

    private void onMsg() {

    }


    private void loadData() {

    }

    /**
     * Marks the view as ready and tries lazyLoad. If the fragment is not visible yet, setup waits
     * until lazyLoad is called again.
     */
    @Override
    protected void finishInflate() {
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_my_favorite_resource;
    }

    /**
     * Links the presenter to this view and the model. This must happen before getData uses
     * mPresenter.
     */
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }


    /**
     * Resets the offset to 0 and sets the refresh flag, so the reply to connectVM replaces every
     * row.
     */
    @Override
    public void onRefresh() {
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    private void getData() {
        mPresenter.connectVM(start, restype);
    }

    /**
     * Sets the footer to LOADING before the request. The reply then moves it to GONE, THE_END or
     * ERROR.
     */
    @Override
    public void onLoadMore(View loadMoreView) {
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Stops the spinner only when a refresh was pending, and sets the footer to ERROR for any
     * failed request. start is left unchanged, so a retry asks for the same offset.
     */
    @Override
    public void showErrorTip(String msg) {
        if (adapter.getPageBean().isRefresh()) {
            stopRefresh();
        }
        classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.ERROR);
    }

    /**
     * A non-empty page moves start forward by its size. For example, with itemCount 25 and pages
     * of 10, start goes to 10 and then 20 with the footer GONE, and then to 25 with the footer
     * THE_END.
     */
    @Override
    public void showMyFavorite(BaseRespose<List<MyFavorite>> baseRespose) {
        List<MyFavorite> data = baseRespose.getData();
        if (null != data && data.size() > 0) {
            start = start + data.size();
            if (adapter.getPageBean().isRefresh()) {
                stopRefresh();
                adapter.replaceAll(data);
            } else {
                adapter.addAll(data);
            }
            if (start >= baseRespose.getItemCount()) {
                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
            } else {
                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
            }

        } else {
            // An empty or null page clears the whole list only when it answers a refresh.
            if (adapter.getPageBean().isRefresh()) {
                adapter.clear();
            }
            // Here the spinner is stopped on every empty reply. In the non-empty branch it is
            // stopped only during a refresh.
            stopRefresh();
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
        }
    }

}
