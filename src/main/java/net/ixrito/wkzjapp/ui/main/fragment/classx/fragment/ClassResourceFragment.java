/*
 * Shows one class's resources as a paged, pull-to-refresh list with a subject filter and a keyword
 * search, and lets the class creator, a manager or the resource's own user remove a resource.
 * Inflation sets isPrepared, and lazyLoad builds the list and search view once, when the fragment
 * is also visible. Filter changes, search results, class changes and a posted event all reload
 * through ir.setRefreshing(true), which leads into onRefresh; that resets the offset and asks the
 * presenter for a page. Load-more asks again from the current offset. showClassTinyClass and
 * showErrorTip use the adapter page bean's refresh flag to choose between replacing and appending
 * rows, and they advance the offset.
 */
package net.ixrito.wkzjapp.ui.main.fragment.classx.fragment;

import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.itemdecoration.HorizontalDividerItemDecoration;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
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
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.manager.ItemClickManager;
import net.ixrito.wkzjapp.ui.main.contract.ClassResourceContract;
import net.ixrito.wkzjapp.ui.main.fragment.classx.interf.IBottom;
import net.ixrito.wkzjapp.ui.main.fragment.classx.interf.IClassData;
import net.ixrito.wkzjapp.ui.main.fragment.classx.interf.IMiddle;
import net.ixrito.wkzjapp.ui.main.model.ClassResourceModel;
import net.ixrito.wkzjapp.ui.main.presenter.ClassResourcePresenter;
import net.ixrito.wkzjapp.ui.upload.activity.SearchActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.recyclerview.ItemDecorationWideLineProvider;
import net.ixrito.wkzjapp.widegt.search.OnPopItemClickListener;
import net.ixrito.wkzjapp.widegt.search.WkzjSearchView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * 功能描述：班级资源Fragment
 */

public class ClassResourceFragment extends LazyFragment<ClassResourcePresenter, ClassResourceModel> implements OnRefreshListener,
        OnLoadMoreListener, ClassResourceContract.View, IBottom {
    /**
     * Both views are assigned by the generated view binder, so they are null before binding and
     * after unbinding; canRefresh and notifyDataChanged check them for that reason.
     */
    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.search_view)
    WkzjSearchView searchView;

    /**
     * Hint set again each time initSearchView runs.
     */
    private static final String DEFAULT_SEARCH_HINT = "搜资源";

    /**
     * Offset of the next page to request. It is reset to 0 on refresh, grows by the size of each
     * non-empty page, and drops by one for each removed resource, so it keeps counting the rows
     * shown.
     */
    private int start = 0;
    private MultiItemRecycleViewAdapter<Resource> adapter;
    /**
     * Resource of the row tapped last, read once the storage permission answer arrives; a later
     * tap overwrites it.
     */
    private Resource clickedResource;

    /**
     * Keyword and subject are sent with every request; both start empty and notifyDataChanged
     * clears them again.
     */
    private String keyword = "";
    private String subjectdesc = "";

    /**
     * Setup needs both the inflated layout and the isVisible flag. Clearing isPrepared afterwards
     * keeps later visibility changes from building the list and registering listeners a second
     * time.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        initView();
        isPrepared = false;
    }

    /**
     * This does nothing until ir is bound.
     */
    @Override
    public void canRefresh(boolean isOpen) {
        if (ir != null) {
            ir.setRefreshEnabled(isOpen);
        }
    }

    /**
     * Class data and subjects come from the parent fragment. getParent casts it to
     * ClassDetailFragment, so this fragment must be hosted inside one.
     */
    @Override
    public IClassData getTopIClassData() {
        return getParent().getTopIClassData();
    }

    @Override
    public List<String> getTopSubjects() {
        return getParent().getTopSubjects();
    }

    @Override
    public IMiddle getParent() {
        return (ClassDetailFragment) getParentFragment();
    }

    /**
     * When the class data changes, this drops the keyword and subject filter and resets the search
     * view's label and subject list from the parent, then reloads.
     */
    @Override
    public void notifyDataChanged() {
        keyword = "";
        subjectdesc = "";
        if (!(searchView == null)) {
            searchView.setKeyWord("");
            searchView.setLeftText(getString(R.string.subject1));
            initSearchView();
        }

        // While isPrepared is still true, lazyLoad has not built the list yet, and
        // initRecyclerView will start the first load itself, so nothing is triggered here.
        if (isPrepared || ir == null) {
            return;
        }
        // A running refresh is stopped first, so the reload below starts a new one.
        if (adapter != null && adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }
        ir.setRefreshing(true);
    }

    /**
     * This takes the keyword chosen in SearchActivity. Request code 10005 matches the one used by
     * the search click, and result code 20001 carries the "keyword" extra. Any other result is
     * ignored, and the subject filter is kept.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (requestCode == 10005 && resultCode == 20001) {
                keyword = data.getStringExtra("keyword");
                searchView.setKeyWord(keyword);
                ir.setRefreshing(true);
            }
        }
    }

    /**
     * Requests one page from offset start with the class id as a string, the keyword and the
     * subject; showClassTinyClass or showErrorTip handle the outcome.
     */
    private void getData() {
        mPresenter.connectVM(start, getTopIClassData().getClsid() + "", keyword, subjectdesc);
    }

    private void initView() {
        onMsg();
        initRecyclerView();
        initSearchView();
    }

    /**
     * Runs from initView and again from notifyDataChanged. Picking a subject resets the offset and
     * reloads. Clearing drops only the keyword. Tapping search opens SearchActivity for a result
     * under request code 10005.
     */
    private void initSearchView() {
        searchView.setPopList(getTopSubjects());
        searchView.setOnPopItemClickListener(new OnPopItemClickListener() {
            @Override
            public void onClick(View pop, int position, String item) {
                start = 0;
                subjectdesc = item;
                ir.setRefreshing(true);
            }
        });

        searchView.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword = "";
                ir.setRefreshing(true);
            }
        });
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("type", 516);
                startActivityForResult(intent, 10005);
            }
        });
        searchView.setHint(DEFAULT_SEARCH_HINT);
    }

    /**
     * Reloads the list whenever an event under this name is posted on mRxManager.
     */
    private void onMsg() {
        mRxManager.on("release_homework_success_continue_assign", new Action1<String>() {
            @Override
            public void call(String data) {
                ir.setRefreshing(true);
            }
        });
    }

    private void initRecyclerView() {

        // Maps restype to a row layout. "20" becomes type 0 and "40" becomes type 1, and both use
        // item_class_resource. Any other value becomes type 100 with item_default, which convert
        // leaves unfilled.
        final MultiItemTypeSupport<Resource> support = new MultiItemTypeSupport<Resource>() {
            @Override
            public int getLayoutId(int itemType) {
                switch (itemType) {
                    case 0:
                    case 1:
                        return R.layout.item_class_resource;
                    default:
                        return R.layout.item_default;
                }
            }

            @Override
            public int getItemViewType(int position, Resource resource) {
                // A null restype would throw here, because a string switch calls hashCode on it.
                switch (resource.getRestype()) {
                    case "20":
                        return 0;
                    case "40":
                        return 1;
                    default:
                        return 100;
                }
            }

        };

        // Only types "20" and "40" are filled, matching the layouts chosen above.
        adapter = new MultiItemRecycleViewAdapter<Resource>(getActivity(), support) {
            @Override
            public void convert(ViewHolderHelper helper, Resource item) {

                switch (item.getRestype()) {
                    case "20":
                    case "40":
                        showDetail(helper, item);
                        break;
                    default:
                        break;
                }
            }
        };

        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        // One provider object supplies the paint, visibility and margins of the dividers.
        ItemDecorationWideLineProvider instance = ItemDecorationWideLineProvider.getInstance(getActivity());
        ir.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).
                paintProvider(instance)
                .visibilityProvider(instance)
                .marginProvider(instance)
                .build());


        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);

        // The first load starts only if the parent already has class data; otherwise nothing loads
        // until a later refresh is triggered.
        if (null != getTopIClassData()) {
            ir.setRefreshing(true);
        }
    }

    /**
     * Fills one resource row. The title icon is picked by extension prefix: "docx" gets Word,
     * "pptx" gets PPT, "mp3" gets music, and anything else, for example "pdf" or "mp4", gets the
     * PDF icon.
     */
    private void showDetail(ViewHolderHelper helper, final Resource resource) {
        helper.setText(R.id.tv_title, resource.getTitle());
        AppCompatTextView tv_title = helper.getView(R.id.tv_title);
        helper.setText(R.id.tv_title, resource.getTitle());
        if (resource.getExtension().startsWith("doc")) {
            tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_word), null, null, null);
        } else if (resource.getExtension().startsWith("ppt")) {
            tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_ppt), null, null, null);
        } else if (resource.getExtension().startsWith("mp3")) {
            tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_music), null, null, null);
        } else {
            tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_pdf), null, null, null);
        }
        helper.setText(R.id.tv_see_num, resource.getVisitnum() + "次");
        helper.setText(R.id.tv_tea_name, resource.getUsername());
        int backgroundRes = MyUtils.getSubjectBackgroundRes(resource.getSubjectdesc());
        helper.setBackgroundRes(R.id.tv_subject, backgroundRes);
        helper.setText(R.id.tv_subject, resource.getSubjectdesc());
        helper.setText(R.id.tv_desc, resource.getGradedesc() + " " + resource.getBookletdesc());
        ImageView iv_logo = helper.getView(R.id.iv_logo);
        ImageLoaderUtils.display(getActivity(), iv_logo, resource.getUseravatar());

        // Swipe-to-delete is off unless the viewer created the class, manages it, or owns the
        // resource. For example, createflag "0", mgrflag "0" and a different user id turn swiping
        // off. Rows are recycled, so both branches set the swipe state explicitly.
        if (!"1".equals(getTopIClassData().getCreateflag()) && !"1".equals(getTopIClassData().getMgrflag())
                && resource.getUserid() != AppApplication.getLoginUserBean().getUserid()) {
            ((SwipeMenuView) helper.itemView).setSwipeEnable(false);
            ((SwipeMenuView) helper.itemView).requestDisallowInterceptTouchEvent(false);
        } else {
            ((SwipeMenuView) helper.itemView).setSwipeEnable(true);
            ((SwipeMenuView) helper.itemView).setLeftSwipe(true);
            ((SwipeMenuView) helper.itemView).requestDisallowInterceptTouchEvent(true);
            // Delete asks for confirmation before anything is sent.
            helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeFromCls(resource);
                }
            });
        }
        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The resource is stored in a field, and the permission callback opens that stored
                // resource. Write-storage permission must be granted before ItemClickManager opens
                // the detail; a refusal only shows a toast.
                clickedResource = resource;
                RxPermissions rxPermissions = new RxPermissions(getActivity());
                rxPermissions.request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            ItemClickManager.getInstance().getResourceDetail(getActivity(), clickedResource);
                        } else {
                            showShortToast("权限被禁止");
                        }
                    }
                });

            }
        });

    }

    /**
     * After confirmation this posts clsid and cresid as a JSON body. Cancel only closes the
     * dialog.
     */
    private void removeFromCls(final Resource resource) {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("确定要从班级中移除该资源么?")
                .setConfirmText("确定")
                .setCancelText("取消")

                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(final SweetAlertDialog sDialog) {


                        Map<String, Object> params = new HashMap();
                        params.put("clsid", getTopIClassData().getClsid());
                        params.put("cresid", resource.getCresid());

                        String doJson = new Gson().toJson(params);
                        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), doJson);

                        Api.getDefault(1000).deleteResourceFromClass(body)
                                .compose(RxSchedulers.<BaseRespose>io_main())
                                .subscribe(new RxSubscriber<BaseRespose>(getActivity()) {

                                    // On success the row is removed locally and start drops by one
                                    // to match the shorter list, then the dialog closes.
                                    @Override
                                    protected void _onNext(BaseRespose baseRespose) {
                                        ToastUitl.showShort(baseRespose.getMsg());
                                        adapter.remove(resource);
                                        start = start - 1;
                                        sDialog.dismiss();
                                    }
                                });
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Called after the layout is inflated. It marks the views ready and tries the lazy setup,
     * which still waits while the fragment is not visible.
     */
    @Override
    protected void finishInflate() {
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_class_resource;
    }

    /**
     * Connects the presenter to this view and the model.
     */
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void showLoading(String title) {

    }

    /**
     * Reached by pull-to-refresh and by every setRefreshing(true) call. It restarts at offset 0
     * and marks the coming response as a refresh, so that response replaces the list instead of
     * appending to it.
     */
    @Override
    public void onRefresh() {
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();

    }

    /**
     * The next page is requested from the current start, but only while ir still allows loading
     * more.
     */
    @Override
    public void onLoadMore(View loadMoreView) {
        if (ir.canLoadMore()) {
            getData();
        }
    }

    @Override
    public void stopLoading() {

    }

    /**
     * On error this ends a running refresh and shows the error footer; the rows already loaded
     * stay.
     */
    @Override
    public void showErrorTip(String msg) {
        if (adapter != null && adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }
        ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    /**
     * Example: a refresh returns 10 rows of itemCount 25, so start becomes 10, the list is
     * replaced and the footer is hidden. Load-mores of 10 and then 5 bring start to 25, and the
     * footer then shows the end.
     */
    @Override
    public void showClassTinyClass(BaseRespose<List<Resource>> mClassTinyClassBean) {
        final List<Resource> resources = mClassTinyClassBean.getData();
        if (resources != null && resources.size() > 0) {
            hideEmpty();
            start = start + resources.size();
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                adapter.replaceAll(resources);
            } else {
                adapter.addAll(resources);
            }
            // Because start counts the rows loaded, no further page is offered once it reaches the
            // server's item count.
            if (start < mClassTinyClassBean.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }

        } else {
            // An empty page clears the list only on a refresh, and it marks the end of the data.
            showEmpty(getString(R.string.class_no_resource));
            if (adapter.getPageBean().isRefresh()) {
                adapter.clear();
            }
            // Cleared in both cases, so a later page appends rather than replaces.
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }

    }

    private void showEmpty(String tips) {
    }

    private void hideEmpty() {
    }
}
