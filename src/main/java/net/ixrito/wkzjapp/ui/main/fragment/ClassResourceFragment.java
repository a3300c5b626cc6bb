/*
 * Shows the resources shared with one class as a paged list that can refresh and load more, and
 * opens a tapped resource in ScanPdfActivity. finishInflate marks the view ready, and lazyLoad
 * builds the list once the fragment is also visible. Paging then runs from onRefresh or onLoadMore
 * through getData and the presenter, and results arrive in showClassTinyClass or showErrorTip.
 * Tapping a row fetches its detail and asks for storage permission with request code 5. On grant
 * it opens a cached copy named from the MD5 of the URI, downloading the file first if needed.
 * Class creators, managers and the uploader can swipe a row and confirm to remove it from the
 * class.
 */
package net.ixrito.wkzjapp.ui.main.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.baserx.RxSubscriber;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.security.Md5Security;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.bean.ResourceDetail;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.ui.main.contract.ClassResourceContract;
import net.ixrito.wkzjapp.ui.main.model.ClassResourceModel;
import net.ixrito.wkzjapp.ui.main.presenter.ClassResourcePresenter;
import net.ixrito.wkzjapp.ui.mine.activity.ScanPdfActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.StoragePathUtils;
import net.ixrito.wkzjapp.view.EmptyView;
import net.ixrito.wkzjapp.view.SwipeMenuView;
import net.ixrito.wkzjapp.view.dialog.DownLoadProgressDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class ClassResourceFragment extends LazyFragment<ClassResourcePresenter, ClassResourceModel>
        implements OnRefreshListener, OnLoadMoreListener, ClassResourceContract.View {


    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.empty_view)
    EmptyView emptyView;

    /**
     * Offset of the next page to request: reset to 0 on refresh, raised by each page's row count,
     * and lowered by one for each removed row.
     */
    private int start = 0;

    private CommonRecycleViewAdapter<Resource> adapter;

    /**
     * Class being shown, set from the newInstance arguments or by notifyDataChanged. Its clsid,
     * createflag and mgrflag drive the requests and the swipe rights.
     */
    private SimpleClassInfo simpleClassInfo;

    /**
     * Stays true until lazyLoad has built the list once, so notifyDataChanged does not refresh a
     * list that does not exist yet.
     */
    private boolean isFirstViewCreated = true;
    /**
     * Kept between loadResource and the permission callback, which carries only the request code.
     * It is later read for the URI and the favourite state.
     */
    private ResourceDetail resourceDetail;
    private Resource clickedResource;

    /**
     * The class info travels in the arguments under the key "arguments". initView reads it only if
     * notifyDataChanged has not already set one.
     */
    public static ClassResourceFragment newInstance(SimpleClassInfo info) {
        ClassResourceFragment classResourceFragment = new ClassResourceFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("arguments", info);
        classResourceFragment.setArguments(bundle);
        return classResourceFragment;
    }

    @Override
    protected void lazyLoad() {
        // Runs only when the view is inflated and the fragment is visible. Clearing isPrepared
        // afterwards stops later visibility changes from building the list and registering the
        // event listener again.
        if (!isPrepared || !isVisible) {
            return;
        }
        initView();
        loadData();
        isFirstViewCreated = false;
        isPrepared = false;
    }

    private void getData() {
        // The class id is sent as a string, and the offset is start, so the page follows the rows
        // already counted.
        mPresenter.connectVM(start, simpleClassInfo.getClsid() + "", null, null);
    }

    private void loadData() {
    }

    public void canRefresh(boolean can) {
        if (ir == null) {
            return;
        }
        ir.setRefreshEnabled(can);
    }

    /**
     * Stores the new class. Once the list exists, it stops any refresh already under way and then
     * starts a fresh one, so the next request uses the new clsid. Before the first build the info
     * is only stored, and initView uses it.
     */
    public void notifyDataChanged(SimpleClassInfo info) {
        simpleClassInfo = info;

        if (isPrepared || ir == null || isFirstViewCreated) {
            return;
        }

        if (adapter != null && adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }
        ir.setRefreshing(true);
    }

    private void initView() {

        // Info passed to notifyDataChanged before the first load takes priority over the
        // arguments.
        if (simpleClassInfo == null) {
            simpleClassInfo = getArguments().getParcelable("arguments");
        }

        onMsg();

        initRecyclerView();
    }

    private void onMsg() {
        // When this event arrives, the list refreshes from the first page.
        mRxManager.on("release_homework_success_continue_assign", new Action1<String>() {
            @Override
            public void call(String s) {
                ir.setRefreshing(true);
            }
        });
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<Resource>(getActivity(), R.layout.item_class_resource) {

            @Override
            public void convert(final ViewHolderHelper helper, final Resource resource) {


                helper.setText(R.id.tv_title, resource.getTitle());

                AppCompatTextView tv_title = helper.getView(R.id.tv_title);
                helper.setText(R.id.tv_title, resource.getTitle());

                // The icon is chosen by extension prefix: "docx" gets the Word icon, "pptx" the
                // PPT icon, and anything else, such as "pdf" or "xls", the PDF icon.
                if (resource.getExtension().startsWith("doc")) {
                    tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_word), null, null, null);
                } else if (resource.getExtension().startsWith("ppt")) {
                    tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_ppt), null, null, null);
                } else {
                    tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_pdf), null, null, null);
                }

                helper.setText(R.id.tv_see_num, resource.getVisitnum() + "次");
                helper.setText(R.id.tv_tea_name, resource.getUsername());
                // The subject badge background is looked up from the subject description text.
                int resId = MyUtils.getSubjectBackgroundRes(resource.getSubjectdesc());
                helper.setBackgroundRes(R.id.tv_subject, resId);

                helper.setText(R.id.tv_subject, resource.getSubjectdesc());
                helper.setText(R.id.tv_desc, resource.getGradedesc() + " " + resource.getBookletdesc());
                ImageView iv_logo = helper.getView(R.id.iv_logo);
                ImageLoaderUtils.display(getActivity(), iv_logo, resource.getUseravatar());

                // The tapped row is kept in clickedResource so the viewer screen can be given it once
                // the detail has loaded.
                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getResourceDetail(resource);
                        clickedResource = resource;
                    }
                });

                // Class creator, class managers and the uploader may swipe to remove the resource
                if ("1".equals(simpleClassInfo.getCreateflag()) || "1".equals(simpleClassInfo.getMgrflag()) || resource.getUserid() == AppApplication.getLoginUserBean().getUserid()) {
                    ((SwipeMenuView) helper.itemView).setSwipeEnable(true);
                    ((SwipeMenuView) helper.itemView).setLeftSwipe(true);
                    //允许左滑
                    ((SwipeMenuView) helper.itemView).requestDisallowInterceptTouchEvent(true);
                    // Only rows that allow swiping get a delete handler. Because row views are
                    // recycled, the other branch turns swiping off again for rows the user may not
                    // remove.
                    helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            removeFromCls(resource);
                        }
                    });
                } else {
                    ((SwipeMenuView) helper.itemView).setSwipeEnable(false);
                    ((SwipeMenuView) helper.itemView).requestDisallowInterceptTouchEvent(false);
                }
            }
        };

        // The list sends both refresh and load-more to this fragment, so both paging paths go
        // through getData.
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);

        // The first page is fetched by starting a refresh, because getData is reached only from
        // onRefresh and onLoadMore.
        ir.setRefreshing(true);
    }

    private void removeFromCls(final Resource resource) {
        // Nothing is sent until the user confirms, and the dialog stays open until the server
        // answers successfully.
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("确定要从班级中移除该资源么?")
                .setConfirmText("确定")
                .setCancelText("取消")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(final SweetAlertDialog sDialog) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("clsid", simpleClassInfo.getClsid());
                        // Removal is keyed by cresid, while the detail request uses resid.
                        map.put("cresid", resource.getCresid());
                        String json = new Gson().toJson(map);
                        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
                        Api.getDefault(9).deleteResourceFromClass(body)
                                .compose(RxSchedulers.<BaseRespose>io_main())
                                .subscribe(new RxSubscriber<BaseRespose>(getActivity()) {

                                    @Override
                                    protected void _onNext(BaseRespose baseRespose) {
                                        ToastUitl.showShort(baseRespose.getMsg());
                                        adapter.remove(resource);
                                        // The server now has one fewer row before the offset, so
                                        // start drops by one. With 20 rows loaded and one removed,
                                        // the next load-more asks from 19 and skips no row.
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

    /**
     * Asks for the detail of one resource in this class with type 2. A response with an empty URI
     * only shows its message; otherwise the file is opened through loadResource.
     */
    private void getResourceDetail(Resource resource) {
        Map<String, Object> map = new HashMap<>();
        map.put("clsid", simpleClassInfo.getClsid());
        map.put("resid", resource.getResid());
        map.put("type", 2);

        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(9).getResourceDetail(body)
                .compose(RxSchedulers.<BaseRespose<ResourceDetail>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<ResourceDetail>>(getActivity()) {

                    @Override
                    protected void _onNext(BaseRespose<ResourceDetail> resourceDetailBaseRespose) {
                        if (TextUtils.isEmpty(resourceDetailBaseRespose.getData().getUri())) {
                            ToastUitl.showShort(resourceDetailBaseRespose.getData().getMsg());
                        } else {
                            loadResource(resourceDetailBaseRespose.getData());
                        }
                    }
                });
    }

    private void loadResource(ResourceDetail data) {
        this.resourceDetail = data;
        // Storage permission is requested with code 5, and ClassResourceFragment$$PermissionProxy
        // routes the result to requestCameraSuccess or requestCameraFailed.
        MPermissions.requestPermissions(this, 5,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @PermissionGrant(5)
    public void requestCameraSuccess() {
        // An empty image path is taken as missing external storage and stops the open here.
        if (TextUtils.isEmpty(StoragePathUtils.getImgPath(getActivity()))) {
            showShortToast("外置存储未挂载!");
        } else {
            // The cache file name comes from the MD5 of the URI, so the same URI maps to the same
            // path, and a file already there is opened without downloading.
            String target = StoragePathUtils.getResourceCachePath(getActivity()) + "/" + Md5Security.getMD5(resourceDetail.getUri()) + ".temp";
            final File file = new File(target);
            if (file.exists()) {
                open(target);
            } else {
                downloadAndOpen(target);
            }
        }
    }

    private void open(String path) {
        loadPdf(path);
    }

    private void downloadAndOpen(final String target) {

        // The progress dialog is shown before the task starts, and its close button pauses the
        // task and dismisses the dialog.
        final DownLoadProgressDialog pDialog = new DownLoadProgressDialog(getActivity());
        pDialog.show();
        FileDownloader.setup(getActivity());
        final BaseDownloadTask task = FileDownloader.getImpl().create(resourceDetail.getUri());
        task.setPath(target).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                pDialog.setState(0);
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                pDialog.setState(1);
                // The long multiply keeps large files from overflowing int, since 30,000,000 bytes
                // times 100 exceeds the int range. For example, 512,000 of 2,048,000 bytes gives
                // 25.
                pDialog.setDownLoadProgress((int) (100L * soFarBytes / totalBytes));
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // Callbacks set dialog states 0 on pending, 1 on progress, 2 on completed and 3 on
                // error. Only completion dismisses the dialog and opens the file.
                pDialog.setState(2);
                pDialog.dismiss();
                loadPdf(target);

            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                pDialog.setState(3);
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        }).start();

        pDialog.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                task.pause();
                pDialog.dismiss();
            }
        });
    }

    /**
     * Passes the local path, the tapped row and the favourite state from the detail to
     * ScanPdfActivity.
     */
    private void loadPdf(String path) {
        Intent intent = new Intent(getActivity(), ScanPdfActivity.class);
        intent.putExtra("file_path", path);
        intent.putExtra("resource", clickedResource);
        intent.putExtra("is_collected", resourceDetail.getFavstate());
        startActivity(intent);
    }

    @PermissionDenied(5)
    public void requestCameraFailed() {
        // Denial only shows a toast, and the resource is not opened.
        showShortToast("权限被禁止");
    }

    @Override
    protected void finishInflate() {
        // Marks the view as ready, then tries the lazy load, which still waits for visibility.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_class_resource;
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this view and the model.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void onRefresh() {
        // A refresh restarts from offset 0 and flags the page bean, so the result replaces the
        // rows instead of appending to them.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Load-more fetches only while the list still allows it.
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
        // A failed refresh stops the spinner, and in either case the footer shows the error state.
        if (adapter != null && adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }
        ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    @Override
    public void showClassTinyClass(BaseRespose<List<Resource>> list) {
        List<Resource> data = list.getData();
        if (data != null && data.size() > 0) {
            hideEmpty();
            // start counts the rows received. For example, with pages of 10 and an itemCount of
            // 25, the footer stays hidden at 10 and 20 and shows the end at 25.
            start += data.size();

            // A refresh clears its flag and replaces the rows; a load-more appends them.
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                adapter.replaceAll(data);
            } else {
                adapter.addAll(data);
            }

            // While fewer rows are loaded than itemCount, more may be loaded; otherwise the footer
            // marks the end.
            if (start < (list.getItemCount())) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
        } else {
            // An empty page on a refresh is treated as an empty class; on load-more the rows
            // already shown stay.
            if (adapter.getPageBean().isRefresh()) {
                showEmpty(getString(R.string.class_no_resource));
                adapter.clear();
            }
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    /**
     * The empty view's retry button starts a new refresh, and the list is cleared and hidden while
     * the message shows.
     */
    private void showEmpty(String tips) {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setTips(tips);
        emptyView.setOnRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ir.setRefreshing(true);
            }
        });
        adapter.clear();
        ir.setVisibility(View.GONE);
    }

    private void hideEmpty() {
        // The list is shown again on the first non-empty page after an empty state.
        ir.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }
}
