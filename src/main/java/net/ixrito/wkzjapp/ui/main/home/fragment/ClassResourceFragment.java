/*
 * Shows a class's resources as a paged list with a subject filter and a keyword search, and lets
 * some users remove an item from the class. Pull-to-refresh and load-more on the IRecyclerView
 * both go through getData, which asks the presenter for a page starting at offset start with the
 * current keyword and subject. The presenter replies through showClassTinyClass or showErrorTip.
 * The page bean's refresh flag tells a reply whether to replace or append rows. Views are set up
 * once, when the fragment is both inflated and visible, and the class data comes from the parent
 * ClassDetailFragment.
 */
package net.ixrito.wkzjapp.ui.main.home.fragment;

import android.Manifest;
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
import net.ixrito.wkzjapp.ui.main.home.interf.IBottom;
import net.ixrito.wkzjapp.ui.main.home.interf.IClassData;
import net.ixrito.wkzjapp.ui.main.home.interf.IMiddle;
import net.ixrito.wkzjapp.ui.main.model.ClassResourceModel;
import net.ixrito.wkzjapp.ui.main.presenter.ClassResourcePresenter;
import net.ixrito.wkzjapp.ui.upload.activity.SearchActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.view.SwipeMenuView;
import net.ixrito.wkzjapp.view.recyclerview.ItemDecorationWideLineProvider;
import net.ixrito.wkzjapp.view.search.OnPopItemClickListener;
import net.ixrito.wkzjapp.view.search.WkzjSearchView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * 描述:班级资料
 */
public class ClassResourceFragment extends LazyFragment<ClassResourcePresenter, ClassResourceModel> implements OnRefreshListener, OnLoadMoreListener, ClassResourceContract.View, IBottom {
    private static final String DEFAULT_SEARCH_HINT = "搜资源";
    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.search_view)
    WkzjSearchView searchView;
    /**
     * Offset of the next page: the number of rows received since the last refresh. onRefresh and a
     * subject pick reset it to 0, each non-empty page advances it, and a removed row lowers it by
     * one.
     */
    private int start = 0;
    /**
     * keyword and subjectdesc are the filters sent with every request; notifyDataChanged clears
     * both.
     */
    private String keyword = "";
    private String subjectdesc = "";
    /**
     * Created in initRecyclerView, so it is null until the fragment first becomes visible. Several
     * methods check it for null, but onRefresh and showClassTinyClass assume it exists.
     */
    private MultiItemRecycleViewAdapter<Resource> adapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_class_resource;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * With no class data there is nothing to request, so the refresh flag and spinner are cleared
     * to keep pull-to-refresh from hanging. Otherwise the numeric clsid is turned into a string
     * and sent with the offset and both filters.
     */
    private void getData() {
        IClassData classData = getTopIClassData();
        if (classData == null) {
            if (adapter != null) {
                adapter.getPageBean().setRefresh(false);
            }
            ir.setRefreshing(false);
            return;
        }
        mPresenter.connectVM(start, classData.getClsid() + "", keyword, subjectdesc);
    }

    @Override
    protected void finishInflate() {
        // Marks the views as ready and tries to load. Setup needs both isPrepared and isVisible,
        // so it runs here or on a later visibility change, whichever comes last.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible) {
            initView();
            // Clearing the flag keeps initView from running again; notifyDataChanged treats the
            // cleared flag as a sign that the list is set up.
            isPrepared = false;
        }
    }

    @Override
    public void onRefresh() {
        // Restarting at offset 0 and setting the flag makes the reply replace the rows instead of
        // appending them.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The footer state decides through canLoadMore whether another page is fetched.
        if (ir.canLoadMore()) {
            getData();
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
        // A failed refresh stops the spinner and clears the flag; in every case the footer shows
        // the error state.
        if (adapter != null && adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }

        ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    @Override
    public void showClassTinyClass(BaseRespose<List<Resource>> resourceBaseRespose) {
        List<Resource> resources = resourceBaseRespose.getData();
        // Example: pages of 10 with getItemCount 25 after a refresh take start to 10, 20 and then
        // 25. The footer is hidden at 10 and 20 and shows THE_END at 25.
        if (resources != null && resources.size() > 0) {
            hideEmpty();
            start += resources.size();
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);

                ir.setRefreshing(false);
                adapter.replaceAll(resources);
            } else {
                adapter.addAll(resources);
            }

            if (start < resourceBaseRespose.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
        } else {
            // An empty page ends loading. On a refresh it also clears the old rows; on a load-more
            // the rows already shown are kept.
            showEmpty(getString(R.string.class_no_resource));
            if (adapter.getPageBean().isRefresh()) {
                adapter.clear();
            }
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    private void showEmpty(String tips) {

    }


    private void hideEmpty() {

    }

    @Override
    public void canRefresh(boolean canRefresh) {
        // ir can be null before the views are bound, so the call is skipped then.
        if (ir != null) {
            ir.setRefreshEnabled(canRefresh);
        }
    }

    @Override
    public IClassData getTopIClassData() {
        // Class data, subjects and the parent all come through getParent, which casts the parent
        // fragment to ClassDetailFragment. This fragment must therefore be a child of that
        // fragment, or the cast throws.
        return getParent().getTopIClassData();
    }

    @Override
    public List<String> getTopSubjects() {
        return getParent().getTopSubjects();
    }

    @Override
    public IMiddle getParent() {
        return ((ClassDetailFragment) getParentFragment());
    }

    @Override
    public void notifyDataChanged() {
        // Runs when the class changes. It resets both filters and the search box and reloads the
        // subject list through initSearchView. Once the list is set up, any running refresh is
        // ended first so that the new setRefreshing(true) reloads for the new class.
        keyword = "";
        subjectdesc = "";
        if (searchView != null) {
            searchView.setKeyWord("");
            searchView.setLeftText(getString(R.string.subject1));
            initSearchView();
        }
        if (!isPrepared) {
            if (ir != null) {
                if (adapter != null && adapter.getPageBean().isRefresh()) {
                    adapter.getPageBean().setRefresh(false);
                    ir.setRefreshing(false);
                }
                ir.setRefreshing(true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the search screen started with request code 10005, and only when it returns
        // result code 20001 with data. The returned keyword becomes the filter, and the refresh
        // reloads from offset 0.
        if (data != null && requestCode == 10005 && resultCode == 20001) {
            keyword = data.getStringExtra("keyword");
            searchView.setKeyWord(keyword);
            ir.setRefreshing(true);
        }
    }

    private void initView() {
        onMsg();
        initRecyclerView();
        initSearchView();
    }

    private void initSearchView() {
        // The subject list comes from the parent. The listeners are set again on every call,
        // because notifyDataChanged calls this again.
        searchView.setPopList(getTopSubjects());
        searchView.setOnPopItemClickListener(new OnPopItemClickListener() {
            @Override
            public void onClick(View view, int position, String text) {
                // Picking a subject resets the offset and filters by the picked text.
                start = 0;
                subjectdesc = text;
                ir.setRefreshing(true);
            }
        });
        searchView.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the search drops only the keyword; the subject filter stays.
                keyword = "";
                ir.setRefreshing(true);
            }
        });
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens SearchActivity with type 516; the keyword comes back through
                // onActivityResult.
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("type", 516);
                startActivityForResult(intent, 10005);
            }
        });
        searchView.setHint(DEFAULT_SEARCH_HINT);
    }

    private void onMsg() {
        // When this event arrives on the shared RxManager, the list is reloaded.
        mRxManager.on("release_homework_success_continue_assign", new Action1<String>() {
            @Override
            public void call(String s) {
                ir.setRefreshing(true);
            }
        });
    }

    private void initRecyclerView() {

        // Restype "20" maps to type 0 and "40" to type 1, and both use item_class_resource. Any
        // other restype gets type 100 and the item_default layout.
        MultiItemTypeSupport<Resource> support = new MultiItemTypeSupport<Resource>() {
            @Override
            public int getLayoutId(int itemType) {
                int layoutId;
                switch (itemType) {
                    case 0:
                    case 1:
                        layoutId = R.layout.item_class_resource;
                        break;
                    default:
                        layoutId = R.layout.item_default;
                        break;
                }
                return layoutId;
            }

            @Override
            public int getItemViewType(int position, Resource msg) {
                int type;
                switch (msg.getRestype()) {
                    case "20":
                        type = 0;
                        break;
                    case "40":
                        type = 1;
                        break;
                    default:
                        type = 100;
                        break;
                }
                return type;
            }
        };

        adapter = new MultiItemRecycleViewAdapter<Resource>(getActivity(), support) {
            @Override
            public void convert(ViewHolderHelper holder, final Resource resource) {
                // Only rows with restype "20" or "40" are filled in; the rest keep the default
                // layout unchanged.
                switch (resource.getRestype()) {
                    case "20":
                    case "40":
                        showDetail(holder, resource);
                        break;
                }
            }
        };

        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        ItemDecorationWideLineProvider lineProvider = ItemDecorationWideLineProvider.getInstance(getActivity());
        ir.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .paintProvider(lineProvider)
                .visibilityProvider(lineProvider)
                .marginProvider(lineProvider)
                .build());


        // The fragment handles both pulls itself. The first refresh starts here only if class data
        // is already there; otherwise notifyDataChanged can start it later.
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        if (getTopIClassData() != null) {
            ir.setRefreshing(true);
        }
    }

    private void showDetail(ViewHolderHelper holder, final Resource resource) {
        holder.setText(R.id.tv_title, resource.getTitle());
        final AppCompatTextView tv_title = holder.getView(R.id.tv_title);
        holder.setText(R.id.tv_title, resource.getTitle());
        // The icon is picked by extension prefix, so "docx" gets the Word icon and "pptx" the PPT
        // icon. Any extension not starting with doc, ppt or mp3 gets the PDF icon.
        if (resource.getExtension().startsWith("doc")) {
            tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_word), null, null, null);
        } else if (resource.getExtension().startsWith("ppt")) {
            tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_ppt), null, null, null);
        } else if (resource.getExtension().startsWith("mp3")) {
            tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_music), null, null, null);
        } else {
            tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_pdf), null, null, null);
        }

        holder.setText(R.id.tv_see_num, resource.getVisitnum() + "次");
        holder.setText(R.id.tv_tea_name, resource.getUsername());
        // The subject label's background depends on the subject text.
        int subjectBackgroundRes = MyUtils.getSubjectBackgroundRes(resource.getSubjectdesc());
        holder.setBackgroundRes(R.id.tv_subject, subjectBackgroundRes);
        holder.setText(R.id.tv_subject, resource.getSubjectdesc());
        holder.setText(R.id.tv_desc, resource.getGradedesc() + " " + resource.getBookletdesc());
        ImageView iv_logo = holder.getView(R.id.iv_logo);
        ImageLoaderUtils.display(getActivity(), iv_logo, resource.getUseravatar());
        // Swipe-to-delete is on for a class creator or manager (flag "1") and for the user who
        // uploaded the resource. The else branch turns it off so that a recycled row does not keep
        // the swipe from an earlier item.
        if ("1".equals(getTopIClassData().getCreateflag())
                || "1".equals(getTopIClassData().getMgrflag())
                || resource.getUserid() == AppApplication.getLoginUserBean().getUserid()) {
            ((SwipeMenuView) holder.itemView).setSwipeEnable(true);
            ((SwipeMenuView) holder.itemView).setLeftSwipe(true);
            ((SwipeMenuView) holder.itemView).requestDisallowInterceptTouchEvent(true);
            // The delete button acts on this row's resource and asks for confirmation first.
            holder.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeFromCls(resource);
                }
            });
        } else {
            ((SwipeMenuView) holder.itemView).setSwipeEnable(false);
            ((SwipeMenuView) holder.itemView).requestDisallowInterceptTouchEvent(false);
        }
        holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The resource is stored in a field so the permission callback can open it; the
                // field holds only the row clicked last.
                clickedResource = resource;
                RxPermissions rxPermissions = new RxPermissions(getActivity());
                // The resource detail opens only after write-storage permission is granted;
                // otherwise a toast is shown.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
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
     * Set on each row click and read in the permission callback.
     */
    private Resource clickedResource;

    /**
     * Asks for confirmation, then sends the class id and the item's cresid as JSON to
     * deleteResourceFromClass. Cancel only closes the dialog.
     */
    private void removeFromCls(final Resource resource) {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("确定要从班级中移除该资源么?")
                .setConfirmText("确定")
                .setCancelText("取消")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(final SweetAlertDialog sDialog) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("clsid", getTopIClassData().getClsid());
                        params.put("cresid", resource.getCresid());
                        // Gson turns the map into a JSON object with clsid and cresid keys, which
                        // is sent as a UTF-8 JSON body.
                        String gsonString = new Gson().toJson(params);
                        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), gsonString);
                        Api.getDefault(1000).deleteResourceFromClass(body)
                                .compose(RxSchedulers.<BaseRespose>io_main())
                                .subscribe(new RxSubscriber<BaseRespose>(getActivity()) {
                                    @Override
                                    protected void _onNext(BaseRespose baseRespose) {
                                        // On success it shows the server message, removes the row
                                        // and closes the dialog.
                                        ToastUitl.showShort(baseRespose.getMsg());
                                        adapter.remove(resource);
                                        // The server now has one row fewer before the offset, so
                                        // start is lowered to keep the next page from skipping an
                                        // item.
                                        start--;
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
}
