/*
 * Shows one class's micro-lessons as a paged, pull-to-refresh list with a subject filter and
 * keyword search, and lets the class creator, a manager or the user whose id matches an item swipe
 * to remove it. Setup runs once through lazyLoad, after the view is prepared and visible. After
 * that, every reload goes through ir.setRefreshing(true), whose refresh callback onRefresh resets
 * the offset and asks the presenter for data. The presenter answers in showClassTinyClass, which
 * uses the page bean's refresh flag to choose between replacing and appending rows and advances
 * the start offset. Class data and the subject list come from the parent ClassDetailFragment.
 */
package net.ixrito.wkzjapp.ui.main.fragment.classx.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.itemdecoration.HorizontalDividerItemDecoration;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.ClassTinyClass;
import net.ixrito.wkzjapp.bean.event.ReleaseEven;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.ui.main.contract.ClassTinyClassContract;
import net.ixrito.wkzjapp.ui.main.fragment.classx.interf.IBottom;
import net.ixrito.wkzjapp.ui.main.fragment.classx.interf.IClassData;
import net.ixrito.wkzjapp.ui.main.fragment.classx.interf.IMiddle;
import net.ixrito.wkzjapp.ui.main.model.ClassTinyClassModel;
import net.ixrito.wkzjapp.ui.main.presenter.ClassTinyClassPresenter;
import net.ixrito.wkzjapp.ui.upload.activity.SearchActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.recyclerview.ItemDecorationWideLineProvider;
import net.ixrito.wkzjapp.widegt.search.OnPopItemClickListener;
import net.ixrito.wkzjapp.widegt.search.WkzjSearchView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class ClassTinyClassFragment extends LazyFragment<ClassTinyClassPresenter, ClassTinyClassModel> implements ClassTinyClassContract.View, OnRefreshListener, OnLoadMoreListener, IBottom {
    @Bind(R.id.ir)
    IRecyclerView ir;
    private CommonRecycleViewAdapter<ClassTinyClass> adapter;
    /**
     * Offset of the next page to request. It is reset to 0 on refresh, grows by the size of each
     * non-empty page, and drops by one for each item removed here.
     */
    private int start = 0;
    private static final String DEFAULT_SEARCH_HINT = "搜微课";
    @Bind(R.id.search_view)
    WkzjSearchView searchView;
    /**
     * Search text sent with every request; empty means no keyword filter. notifyDataChanged resets
     * it, and so does the clear button.
     */
    private String keyword="";
    /**
     * Subject filter sent with every request, set from the popup list; notifyDataChanged resets it
     * to empty.
     */
    private String subjectdesc="";

    @Override
    protected void lazyLoad() {
        // Returns until finishInflate has set isPrepared and the fragment is visible. Clearing
        // isPrepared afterwards keeps initView, and so the listener and adapter setup, from
        // running a second time.
        if (!isPrepared || !isVisible) {
            return;
        }
        initView();
        isPrepared = false;
    }

    @Override
    public void canRefresh(boolean canRefresh) {
        // ir is null until the views are bound, so a call that arrives earlier is ignored.
        if(null!=ir){
            ir.setRefreshEnabled(canRefresh);
        }
    }

    @Override
    public List<String> getTopSubjects() {
        return getParent().getTopSubjects();
    }

    @Override
    public IClassData getTopIClassData() {
        return getParent().getTopIClassData();
    }

    @Override
    public IMiddle getParent() {
        // The cast requires the parent fragment to be a ClassDetailFragment; any other parent
        // throws ClassCastException.
        return (ClassDetailFragment) getParentFragment();
    }

    @Override
    public void notifyDataChanged() {
        // When the class changes, both filters and the search widget are reset and the subject
        // popup is rebuilt from the parent's new list.
        keyword="";
        subjectdesc="";
        if(null!=searchView){
            searchView.setKeyWord("");
            searchView.setLeftText(getString(R.string.subject1));
            initSearchView();
        }
        // While isPrepared is still true, initView has not run yet and will start its own load.
        // Otherwise a refresh already in progress is cancelled and its flag cleared first, so that
        // the new refresh replaces the list.
        if (!isPrepared) {
            if (null != ir) {
                if (null != adapter && adapter.getPageBean().isRefresh()) {
                    adapter.getPageBean().setRefresh(false);
                    ir.setRefreshing(false);
                }
                ir.setRefreshing(true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != data) {
            // Only the answer from the search screen opened in initSearchView under request code
            // 10005 is handled. Result code 20001 carries the chosen keyword, which then drives a
            // reload.
            if (requestCode == 10005) {
                if (resultCode == 20001) {
                    keyword = data.getStringExtra("keyword");
                    searchView.setKeyWord(keyword);
                    ir.setRefreshing(true);
                }
            }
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
        // Only a failed refresh stops the spinner and clears the flag; a failed load-more leaves
        // the footer as it is.
        if (adapter.getPageBean().isRefresh()) {
            ir.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);
        }
    }

    private void initView() {
        // The event listener is registered first. initRecyclerView must run before anything uses
        // adapter, because onRefresh and showClassTinyClass read its page bean.
        onMsg();
        initRecyclerView();
        initSearchView();
    }

    private void initSearchView() {
        // The popup is filled from the parent's subject list, which is why notifyDataChanged calls
        // this method again.
        searchView.setPopList(getTopSubjects());
        searchView.setOnPopItemClickListener(new OnPopItemClickListener() {
            @Override
            public void onClick(View view, int position, String msg) {
                // Picking a subject sets it as the filter and reloads from offset 0.
                start = 0;
                subjectdesc=msg;
                ir.setRefreshing(true);
            }
        });
        searchView.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword="";
                ir.setRefreshing(true);
            }
        });
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen is opened with type 507. Its answer comes back in
                // onActivityResult under request code 10005.
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("type", 507);
                startActivityForResult(intent, 10005);
            }
        });
        searchView.setHint(DEFAULT_SEARCH_HINT);
    }

    private void onMsg() {
        // Reloads the list each time the "release_tiny_class_success" event arrives on mRxManager.
        mRxManager.on("release_tiny_class_success", new Action1<ReleaseEven>() {
            @Override
            public void call(ReleaseEven release) {
                ir.setRefreshing(true);
            }
        });
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<ClassTinyClass>(getActivity(), R.layout.item_class_tiny_class) {
            @Override
            public void convert(ViewHolderHelper helper, final ClassTinyClass classTinyClass) {
                ImageView iv_logo = helper.getView(R.id.iv_logo);
                ImageLoaderUtils.displayWithSignature(mContext, iv_logo, classTinyClass.getUseravatar(), R.drawable.class_default_logo, R.drawable.class_default_logo, AppApplication.get("user_portrait", ""));
                helper.setText(R.id.tv_title, classTinyClass.getTitle());
                helper.setText(R.id.tv_subject, classTinyClass.getSubjectdesc());
                helper.setText(R.id.tv_desc, classTinyClass.getGradedesc() + " " + classTinyClass.getBookletdesc());
                helper.setText(R.id.tv_tea_name, classTinyClass.getUsername());
                helper.setText(R.id.tv_see_num, classTinyClass.getVisitnum() + "人已学");
                // cover takes a third of the screen width (minus margins) at a 16:9 ratio
                int itemW = DisplayUtil.getScreenWidth(getActivity()) - 40;
                // Example: on a 1080-pixel-wide screen, itemW is 1040, the width is 346 and the
                // height is 346*9/16 = 194, with integer division rounding down.
                int ivWidth = itemW / 3;
                int ivHeight = ivWidth * 9 / 16;

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) helper.getView(R.id.iv_cover).getLayoutParams();
                params.height = ivHeight;
                params.width = ivWidth;
                helper.getView(R.id.iv_cover).setLayoutParams(params);

                ImageView iv_cover = helper.getView(R.id.iv_cover);
                ImageLoaderUtils.display(getActivity(), iv_cover, classTinyClass.getThumbsmall());

                helper.setBackgroundRes(R.id.tv_subject, MyUtils.getSubjectBackgroundRes(classTinyClass.getSubjectdesc()));
                // Swipe is turned off unless the class create flag or the manager flag is "1", or
                // the item's user id equals the logged-in user's. Rows are recycled, so each
                // branch sets the swipe state explicitly.
                if (!"1".equals(getTopIClassData().getCreateflag()) &&
                        !"1".equals(getTopIClassData().getMgrflag()) &&
                        classTinyClass.getUserid() != AppApplication.getLoginUserBean().getUserid()) {
                    ((SwipeMenuView) helper.itemView).setSwipeEnable(false);
                    ((SwipeMenuView) helper.itemView).requestDisallowInterceptTouchEvent(false);
                } else {
                    ((SwipeMenuView) helper.itemView).setSwipeEnable(true);
                    ((SwipeMenuView) helper.itemView).setLeftSwipe(true);
                    ((SwipeMenuView) helper.itemView).requestDisallowInterceptTouchEvent(true);
                    // The delete button is wired only in the branch where swipe is enabled, and it
                    // asks for confirmation before removing the item.
                    helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            removeFromCls(classTinyClass);
                        }
                    });
                }

                // Tapping anywhere on the row opens the detail screen for this item.
                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpManager.getInstance().toTinyClassDetailWithSummaryWithIntentFlag(getActivity(), classTinyClass);
                    }
                });
            }
        };

        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        ItemDecorationWideLineProvider itemDecorationProvider = ItemDecorationWideLineProvider.getInstance(getActivity());
        // One provider object supplies the paint, visibility and margins of the dividers.
        ir.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .paintProvider(itemDecorationProvider)
                .visibilityProvider(itemDecorationProvider)
                .marginProvider(itemDecorationProvider)
                .build());
        ir.setAdapter(adapter);
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        // The first load starts only if the parent already has class data; otherwise the list
        // stays empty until notifyDataChanged starts a refresh.
        if (null != getTopIClassData()) {
            ir.setRefreshing(true);
        }
    }

    private void removeFromCls(final ClassTinyClass classTinyClass) {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE).setTitleText("确定要从班级中移除该微课么?").setCancelText("取消").setConfirmText("确定").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(final SweetAlertDialog sDialog) {
                // The request body is a JSON object holding the class id under "clsid" and the
                // item's resource id under "resid".
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("clsid", getTopIClassData().getClsid());
                params.put("resid", classTinyClass.getResid());
                Gson gson = new Gson();
                String strEntity = gson.toJson(params);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), strEntity);
                Api.getDefault(1000).deleteClassVideo(requestBody)
                        .compose(RxSchedulers.<BaseRespose>io_main())
                        .subscribe(new RxSubscriber<BaseRespose>(getActivity()) {
                            @Override
                            protected void _onNext(BaseRespose baseRespose) {
                                ToastUitl.showShort(baseRespose.getMsg());
                                // On success the row is dropped locally instead of reloading the
                                // list. Decreasing start keeps the next page's offset in line with
                                // the shorter list on the server: with start at 20, one removal
                                // makes the next request begin at 19.
                                adapter.remove(classTinyClass);
                                start--;
                                sDialog.dismiss();
                            }
                        });
            }
        }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        }).show();
    }

    @Override
    protected void finishInflate() {
        // Marks the view as ready and tries the lazy setup at once; if the fragment is not visible
        // yet, lazyLoad returns and setup waits.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_class_tiny_detail;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    private void hideEmpty() {
    }

    private void showEmpty(String tips) {
    }


    @Override
    public void onRefresh() {
        hideEmpty();
        // Resets the offset and sets the refresh flag, so that showClassTinyClass replaces the
        // list instead of appending to it.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    private void getData() {
        // No request is sent until the parent has class data. The current offset, keyword and
        // subject all go to the presenter.
        if (null != getTopIClassData()) {
            mPresenter.connectVM(start, String.valueOf(getTopIClassData().getClsid()),keyword,subjectdesc);
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // More rows are requested only when the list reports it can load more; start selects the
        // page.
        if (ir.canLoadMore()) {
            getData();
        }
    }

    @Override
    public void showClassTinyClass(BaseRespose<List<ClassTinyClass>> data) {
        List<ClassTinyClass> serviceDatas = data.getData();
        // Example: with a total itemCount of 25 and pages of 10, start goes 10, 20, 25. The footer
        // stays hidden after the first two pages and shows THE_END after the third, because 25 >=
        // 25.
        if (null != serviceDatas && serviceDatas.size() > 0) {
            hideEmpty();
            start += serviceDatas.size();
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                adapter.replaceAll(serviceDatas);
            } else {
                adapter.addAll(serviceDatas);
            }
            if (start >= data.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }

            // Passes this page's size to the parent, with -1 in the other three arguments.
            getParent().updateClassDetail(serviceDatas.size(),-1,-1,-1);
        } else {
            showEmpty("班级还没有微课");
            // An empty answer to a refresh clears the list, while an empty load-more keeps the
            // rows already shown. In both cases refreshing stops and the footer shows the end.
            if (adapter.getPageBean().isRefresh()) {
                adapter.clear();
            }
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }
}
