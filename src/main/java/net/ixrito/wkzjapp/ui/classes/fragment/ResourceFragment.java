/*
 * Lists resources in a paged, pull-to-refresh view inside AssignResourceActivity, lets the user
 * tick resources into the activity's static selection lists, and opens a tapped resource in
 * ScanPdfActivity. Setup is lazy: finishInflate and lazyLoad build the adapter once the view
 * exists and the fragment is visible, and every other callback assumes that adapter exists. Pages
 * are requested with mPresenter.connectVM(start, reskind, keyword) and come back through
 * showMyResource or showErrorTip, where the page bean's refresh flag decides between replacing and
 * appending. Opening a resource fetches its detail, requests storage permission with code 5, then
 * opens a cached file or downloads it first.
 */
package net.ixrito.wkzjapp.ui.classes.fragment;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.OnClick;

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
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.security.Md5Security;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.bean.ResourceDetail;
import net.ixrito.wkzjapp.ui.classes.activity.AssignResourceActivity;
import net.ixrito.wkzjapp.ui.mine.activity.ScanPdfActivity;
import net.ixrito.wkzjapp.ui.mine.activity.SearchActivity;
import net.ixrito.wkzjapp.ui.mine.contract.MyResourceContract;
import net.ixrito.wkzjapp.ui.mine.model.MyResourceModel;
import net.ixrito.wkzjapp.ui.mine.presenter.MyResourcePresenter;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;
import net.ixrito.wkzjapp.utils.StoragePathUtils;
import net.ixrito.wkzjapp.view.dialog.DownLoadProgressDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class ResourceFragment extends LazyFragment<MyResourcePresenter, MyResourceModel> implements MyResourceContract.View, OnRefreshListener, OnLoadMoreListener {


    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.tv_keyword)
    AppCompatTextView tv_keyword;

    /**
     * Offset of the next page, equal to the number of items loaded since the last reset;
     * showMyResource advances it by each page's size.
     */
    private int start = 0;
    /**
     * Current kind and keyword filters, sent with every page request; they are set from the search
     * result and emptied by onRefresh.
     */
    private String reskind = "";
    private String keyword = "";
    private CommonRecycleViewAdapter<Resource> adapter;
    /**
     * Host activity, cast in initView; the row click handler and onMsg call it to update and clear
     * the selection.
     */
    private AssignResourceActivity assignResourceActivity;


    @Override
    public void onRefresh() {
        // Pull-to-refresh drops any search filter and restarts at offset 0; the refresh flag makes
        // showMyResource replace the list rather than append to it.
        start = 0;
        reskind = "";
        keyword = "";
        adapter.getPageBean().setRefresh(true);
        mPresenter.connectVM(start, reskind, keyword);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Uses the current start and filters, so a search result stays applied to later pages.
        if (ir.canLoadMore()) {
            mPresenter.connectVM(start, reskind, keyword);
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
        // Only a refresh in progress needs its indicator stopped. start is left unchanged, so a
        // retried load-more asks for the same offset.
        if (adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }
        ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    @Override
    protected void finishInflate() {
        // Marks the view as ready; if the fragment isn't visible yet, lazyLoad returns and setup
        // waits for a later call.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_resource;
    }


    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }


    @Override
    public void showMyResource(BaseRespose<List<Resource>> baseRespose) {
        List<Resource> data = baseRespose.getData();
        if (data != null && data.size() > 0) {
            // Example with an item count of 25 and pages of 10: start goes 10, 20, 25. The footer
            // is hidden after the first two pages and set to THE_END after the third, because 25
            // >= 25.
            start += data.size();
            if (adapter.getPageBean().isRefresh()) {
                ir.setRefreshing(false);
                adapter.getPageBean().setRefresh(false);
                adapter.replaceAll(data);
            } else {
                adapter.addAll(data);
            }
            if (start >= baseRespose.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
        } else {
            // An empty or null page clears the list only on refresh. This puts the footer at
            // THE_END and ends any refresh.
            if (adapter.getPageBean().isRefresh()) {
                adapter.clear();
            }
            ir.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    @Override
    protected void lazyLoad() {
        // Setup needs both the inflated view and visibility.
        if (!isPrepared || !isVisible) {
            return;
        }
        initView();
        loadData();
        // Clearing the flag stops a later visibility change from building a second adapter and
        // subscription.
        isPrepared = false;
    }

    private void loadData() {
        // The adapter is created here. onRefresh and the other callbacks dereference it, so they
        // rely on this having run first.
        onMsg();
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<Resource>(getActivity(), R.layout.item_release_resource) {
            @Override
            public void convert(ViewHolderHelper helper, final Resource resource) {
                final CheckBox cb_choose = helper.getView(R.id.cb_choose);
                // The tick comes from the shared static id list, not from the row's own state, so
                // a recycled row shows the selection for the resource it now holds.
                cb_choose.setChecked(AssignResourceActivity.chooseResourceIdList.contains(Integer.valueOf(resource.getResid())));

                helper.getView(R.id.rl_choose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The box is toggled first and then read to decide between adding and
                        // removing. Both static lists and the resource's choose flag are kept in
                        // step, and the activity's count is set from the resource list's size.
                        cb_choose.setChecked(!cb_choose.isChecked());
                        if (cb_choose.isChecked()) {
                            AssignResourceActivity.chooseResourceIdList.add(Integer.valueOf(resource.getResid()));
                            AssignResourceActivity.chooseResourceList.add(resource);
                            resource.setChoose(true);
                        } else {
                            // The boxed Integer keeps the id an object, so on a List it is matched
                            // by value rather than taken as an index.
                            AssignResourceActivity.chooseResourceIdList.remove(Integer.valueOf(resource.getResid()));
                            AssignResourceActivity.chooseResourceList.remove(resource);
                            resource.setChoose(false);
                        }
                        assignResourceActivity.updateResourceNum(AssignResourceActivity.chooseResourceList.size());
                    }
                });

                helper.setText(R.id.tv_title, resource.getTitle());
                AppCompatTextView tv_desc = helper.getView(R.id.tv_desc);
                SpannableStringBuilder spannableStringBuilder = SpannableStringUtils.getBuilder(getString(R.string.upload_time) + "  ")
                        .with(getActivity())
                        .append(resource.getCreatetime())
                        .setForegroundColor(getResources().getColor(R.color.common_black))
                        .append(" " + getString(R.string.collect) + " ")
                        .setForegroundColor(getResources().getColor(R.color.common_gray))
                        .append("" + resource.getCollectnum())
                        .setForegroundColor(getResources().getColor(R.color.common_black))
                        .create();
                tv_desc.setText(spannableStringBuilder);
                // A permit type of "90" shows the authrity_primary string; every other value shows
                // authrity_open.
                switch (resource.getPermittype()) {
                    case "90":
                        helper.setText(R.id.tv_authority, getString(R.string.authrity_primary));
                        break;
                    default:
                        helper.setText(R.id.tv_authority, getString(R.string.authrity_open));
                        break;
                }

                AppCompatTextView tv_title = helper.getView(R.id.tv_title);
                // A prefix match covers variants, e.g. "docx" and "doc" both get the Word icon.
                // Any extension that starts with neither doc nor ppt gets the PDF icon.
                if (resource.getExtension().startsWith("doc")) {
                    tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_word), null, null, null);
                } else if (resource.getExtension().startsWith("ppt")) {
                    tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_ppt), null, null, null);
                } else {
                    tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_pdf), null, null, null);
                }

                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getResourceDetail(resource);
                        // Kept for loadPdf, which passes it to the viewer along with the detail
                        // fetched here.
                        clickedResource = resource;
                    }
                });
            }
        };
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Within this class the first page is requested only through onRefresh; refreshing is
        // switched on after the listeners and adapter are attached.
        ir.setRefreshing(true);
    }


    private void getResourceDetail(Resource resource) {
        Map<String, Object> map = new HashMap<>();
        // The request body is a JSON object with clsid, the resource id and type 1, posted as
        // application/json.
        map.put("clsid", "");
        map.put("resid", resource.getResid());
        map.put("type", 1);
        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(9)
                .getResourceDetail(body)
                .compose(RxSchedulers.<BaseRespose<ResourceDetail>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<ResourceDetail>>(getActivity()) {
                    @Override
                    protected void _onNext(BaseRespose<ResourceDetail> resourceDetailBaseRespose) {
                        // A detail without a URI has nothing to open, so the server's message is
                        // shown instead.
                        if (TextUtils.isEmpty(resourceDetailBaseRespose.getData().getUri())) {
                            ToastUitl.showShort(resourceDetailBaseRespose.getData().getMsg());
                        } else {
                            loadResource(resourceDetailBaseRespose.getData());
                        }
                    }
                });
    }

    private ResourceDetail resourceDetail;

    private void loadResource(ResourceDetail data) {
        // Stored in a field because the permission callbacks take no arguments;
        // requestCameraSuccess reads the URI from it.
        resourceDetail = data;
        // Request code 5 ties this request to the @PermissionGrant(5) and @PermissionDenied(5)
        // methods below.
        MPermissions.requestPermissions(ResourceFragment.this, 5, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private Resource clickedResource;


    /**
     * Runs when write storage access is granted for code 5, routed through the permission proxy's
     * switch.
     */
    @PermissionGrant(5)
    public void requestCameraSuccess() {
        // An empty image path is treated as storage being unavailable, so nothing is downloaded or
        // opened.
        if (TextUtils.isEmpty(StoragePathUtils.getImgPath(getActivity()))) {
            showShortToast("外置存储未挂载!");
            return;
        }
        // The cache file name is the MD5 of the URI plus .temp, so the same URI always maps to the
        // same file and a later tap finds it and skips the download.
        String path = StoragePathUtils.getResourceCachePath(getActivity()) + "/" + Md5Security.getMD5(resourceDetail.getUri()) + ".temp";
        File file = new File(path);
        if (file.exists()) {
            open(path);
        } else {
            downloadAndOpen(path);
        }
    }

    private void open(String path) {
        loadPdf(path);
    }

    private void downloadAndOpen(final String path) {
        final DownLoadProgressDialog downLoadProgressDialog = new DownLoadProgressDialog(getActivity());
        downLoadProgressDialog.show();
        // FileDownloader is set up with the context before getImpl is used.
        FileDownloader.setup(getActivity());
        final BaseDownloadTask baseDownloadTask = FileDownloader.getImpl()
                .create(resourceDetail.getUri());
        // The task saves to the same cache path that requestCameraSuccess checks for an existing
        // file.
        baseDownloadTask.setPath(path)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // setState receives 0 for pending, 1 during progress, 2 on completion and
                        // 3 on error.
                        downLoadProgressDialog.setState(0);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        downLoadProgressDialog.setState(1);
                        // Percent of bytes received, e.g. 512 of 2048 bytes gives 512 * 100 / 2048
                        // = 25.
                        downLoadProgressDialog.setDownLoadProgress(soFarBytes * 100 / totalBytes);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        downLoadProgressDialog.setState(2);
                        downLoadProgressDialog.dismiss();
                        // The dialog closes before the viewer opens; on error it stays up in state
                        // 3 until the user closes it.
                        loadPdf(path);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        downLoadProgressDialog.setState(3);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
        downLoadProgressDialog.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing pauses the task instead of leaving it running, then hides the dialog.
                baseDownloadTask.pause();
                downLoadProgressDialog.dismiss();
            }
        });
    }

    private void loadPdf(String path) {
        Intent intent = new Intent(getActivity(), ScanPdfActivity.class);
        intent.putExtra("file_path", path);
        // Extras: the file path, the tapped resource and its favourite state from the fetched
        // detail.
        intent.putExtra("resource", clickedResource);
        intent.putExtra("is_collected",resourceDetail.getFavstate());
        startActivity(intent);
    }

    @PermissionDenied(5)
    public void requestCameraFailed() {
        showShortToast("权限被禁止");
    }

    private void onMsg() {
        // A successful release event clears the host's selection and redraws the rows so their
        // checkboxes untick.
        mRxManager.on("release_resource_success_continue_assign", new Action1<String>() {
            @Override
            public void call(String o) {
                assignResourceActivity.clear();
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        // The host must be an AssignResourceActivity; any other activity makes this cast throw
        // ClassCastException.
        assignResourceActivity = (AssignResourceActivity) getActivity();
    }

    @OnClick({R.id.rl_search})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.rl_search:
                Intent intent = new Intent(getContext(), SearchActivity.class);
                // The result comes back in onActivityResult under request code 10005.
                intent.putExtra("type", 0x204);
                startActivityForResult(intent, 10005);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run before lazy setup creates the adapter. The redraw picks up selection
        // changes made elsewhere to the static lists.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a search result carrying both expected codes applies new filters.
        if (requestCode == 10005 && resultCode == 20001) {
            String keyword = data.getStringExtra("keyword");
            String reskind = data.getStringExtra("reskind");
            this.keyword = keyword;
            this.reskind = reskind;

            // Restarting at 0 with the refresh flag set makes the next page replace the list.
            start = 0;
            adapter.getPageBean().setRefresh(true);
            // An empty keyword puts the default search hint back in the box.
            if (TextUtils.isEmpty(keyword)) {
                defaultSearchStr();
            } else {
                tv_keyword.setText(keyword);
            }

            mPresenter.connectVM(start, reskind, keyword);
        }
    }

    private void defaultSearchStr() {
        tv_keyword.setText(getString(R.string.search_resource));
    }

}
