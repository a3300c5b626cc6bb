/*
 * Shows one folder of a class's files as a paged list of folders and resources, with
 * pull-to-refresh and load-more. initView reads the arguments, builds the list and puts it into
 * refreshing state. onRefresh and onLoadMore call getData, which asks the presenter for a page,
 * and the answer comes back through showClassRescource. Two pieces of state tie these steps
 * together: the start offset and the adapter page bean's refresh flag. A search event swaps the
 * keyword and starts a fresh refresh.
 */
package net.ixrito.wkzjapp.newui.classfile.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import io.reactivex.functions.Consumer;

import java.util.List;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.event.SearchEven;
import net.ixrito.wkzjapp.bean.file.Folder;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.bean.interf.IMyFile;
import net.ixrito.wkzjapp.manager.ItemClickManager;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.classfile.contract.ClassResourceContract;
import net.ixrito.wkzjapp.newui.classfile.model.ClassRescourceModel;
import net.ixrito.wkzjapp.newui.classfile.presenter.ClassRescourcePresenter;
import net.ixrito.wkzjapp.widegt.itemdecoration.CommonItemDecorationThinLineProvider;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;

import rx.functions.Action1;

public class ClassRescourceFragment extends BaseFragment<ClassRescourcePresenter, ClassRescourceModel> implements ClassResourceContract.View, OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.pfl)
    ProgressFrameLayout pfl;

    /**
     * Sent with every request; empty until an "on_search" event replaces it.
     */
    private String keyword = "";
    private int clsid;
    private int folderid;
    /**
     * Paging offset, counting the items received since the last refresh. onRefresh resets it to 0
     * and showClassRescource adds each page's size, so pages of 20 and 15 leave it at 35.
     */
    private int start = 0;
    private MultiItemRecycleViewAdapter<IMyFile> adapter;
    private IMyFile currentOptionFile;
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    /**
     * Folder nesting depth; opening a subfolder passes preLevel + 1 to the next screen.
     */
    private int preLevel;
    private String createFlag;

    /**
     * The bundle keys written here must match the ones getArgumentData reads back.
     */
    public static Fragment newInstance(int clsid, int folderid, int preLevel, String createFlag) {
        Fragment fragment = new ClassRescourceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("clsid", clsid);
        bundle.putInt("folderid", folderid);
        bundle.putInt("tag_level", preLevel);
        bundle.putString("tag_string", createFlag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.resource_frg_class_rescource;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        // getArgumentData runs before autoRefresh because getData sends clsid and folderid. The
        // footer is fetched only after the list exists, since it comes from xr.
        pfl.showLoading();
        onMsg();
        getArgumentData();
        initRecyclerView();
        initLoadMoreFooter();
        autoRefresh();
    }

    private void initLoadMoreFooter() {
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    /**
     * A matching search replaces keyword and refreshes, so results restart at offset 0 with the
     * new filter.
     */
    private void onMsg() {
        mRxManager.on("on_search", new Action1<SearchEven>() {
            @Override
            public void call(SearchEven searchEven) {
                // only react to searches aimed at the class resource list
                if (searchEven.getType() == 521) {
                    keyword = searchEven.getKeyword();
                    autoRefresh();
                }
            }
        });
    }

    private void getArgumentData() {
        Bundle bundle = getArguments();
        clsid = bundle.getInt("clsid", 0);
        folderid = bundle.getInt("folderid", 0);
        // With no "tag_level" entry, the field keeps its current value, which is 0 on a fresh
        // instance.
        preLevel = bundle.getInt("tag_level", preLevel);
        // May be null if the caller gave none; it is only passed on when opening a subfolder.
        createFlag = bundle.getString("tag_string");
    }

    private void getData() {
        mPresenter.getClassResourceWithFolder(clsid, start, folderid, keyword);
    }


    private void initRecyclerView() {
        // An item's type comes from its getFileType. Types 200 and 202 get their own layouts; any
        // other type falls back to item_default, and convert binds nothing for it.
        MultiItemTypeSupport<IMyFile> multiItemTypeSupport = new MultiItemTypeSupport<IMyFile>() {

            @Override
            public int getLayoutId(int itemType) {
                int layoutid = R.layout.item_default;
                switch (itemType) {
                    // folder
                    case 200:
                        layoutid = R.layout.rescource_item_rescource_folder;
                        break;
                    // class resource
                    case 202:
                        layoutid = R.layout.rescource_item_recource;
                        break;
                }
                return layoutid;
            }

            @Override
            public int getItemViewType(int position, IMyFile iMyFile) {
                return iMyFile.getFileType();
            }
        };
        adapter = new MultiItemRecycleViewAdapter<IMyFile>(getActivity(), multiItemTypeSupport) {
            @Override
            public void convert(ViewHolderHelper helper, final IMyFile file) {
                final int viewType = helper.getItemViewType();
                switch (viewType) {
                    case 200:
                        showFolderDetail(helper, file);
                        break;
                    case 202:
                        showResDetail(helper, file);
                        break;
                }
            }
        };
        xr.setIAdapter(adapter);
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        xr.addItemDecoration(CommonItemDecorationThinLineProvider.create(getActivity(), 0, 0));
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);
    }

    private void showResDetail(ViewHolderHelper helper, IMyFile file) {
        // The cast depends on type-202 items being Resource objects; any other class would throw
        // ClassCastException.
        final Resource resource = (Resource) file;
        helper.setText(R.id.tv_name, resource.getTitle());
        helper.setText(R.id.tv_desc, resource.getUsername() + " | " + resource.getVisitnum() + getString(R.string.tiny_class_visit_num));
        // createtime is parsed by TimeUtil.toDate, then reformatted as year-month-day.
        helper.setText(R.id.tv_time, TimeUtil.getStringByFormat(TimeUtil.toDate(resource.getCreatetime()).getTime(), TimeUtil.dateFormatYMD));
        ImageView iv_logo = helper.getView(R.id.iv_logo);
        // Icons are chosen by extension prefix in this order, so "docx" gets the Word icon, while
        // anything unmatched, such as "xls", gets the PDF icon.
        if (resource.getExtension().startsWith("doc")) {
            iv_logo.setImageResource(R.drawable.classfile_word);
        } else if (resource.getExtension().startsWith("ppt")) {
            iv_logo.setImageResource(R.drawable.classfile_ppt);
        } else if (resource.getExtension().startsWith("mp3")) {
            iv_logo.setImageResource(R.drawable.classfile_mp3);
        } else {
            iv_logo.setImageResource(R.drawable.classfile_pdf);
        }

        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                // Storage write permission is requested on each click. The resource detail opens
                // only when it is granted; otherwise a toast explains the refusal.
                final RxPermissions rxPermissions = new RxPermissions(getActivity());
                rxPermissions
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    ItemClickManager.getInstance().getResourceDetail(getActivity(), resource);
                                } else {
                                    ToastUitl.showShort(getString(R.string.permission_storage_refuse));
                                }
                            }
                        });

            }
        });
    }

    private void showFolderDetail(ViewHolderHelper helper, IMyFile file) {
        final Folder folder = (Folder) file;
        helper.setText(R.id.tv_folder_name, folder.getFoldername());
        helper.setText(R.id.tv_desc, folder.getItemnum() + getString(R.string.class_resource_folder_contanin_num));
        helper.setText(R.id.tv_time, TimeUtil.getStringByFormat(TimeUtil.toDate(folder.getAddtime()).getTime(), TimeUtil.dateFormatYMD));
        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                // Opens a new screen for the subfolder in the same class, one level deeper,
                // carrying the folder name and the same createFlag.
                JumpManager.getInstance().toClassRescource(getActivity(), clsid, folder.getFolderid(), preLevel + 1, folder.getFoldername(), createFlag);
            }
        });
    }


    private void updateCurOptionFile(IMyFile f) {
        this.currentOptionFile = f;
    }


    private void autoRefresh() {
        xr.setRefreshing(true);
    }

    @Override
    public void showClassRescource(int allFileNum, List<IMyFile> files) {
        // pfl is null after the binder's unbind, so a response arriving once the view is gone is
        // dropped here.
        if (pfl == null) {
            return;
        }
        pfl.showContent();
        // start is advanced before hasMore is asked, so the presenter sees the new total: from 0,
        // a page of 20 items makes it 20.
        start += files.size();
        // The refresh flag set in onRefresh decides between replacing and appending. It is cleared
        // here so that later pages append, and the refresh indicator is stopped.
        if (adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(false);
            xr.setRefreshing(false);
            adapter.replaceAll(files);
        } else {
            adapter.addAll(files);
        }

        // When the presenter reports nothing beyond start, the footer shows the end state;
        // otherwise it is hidden, ready for the next load-more.
        if (!mPresenter.hasMore(start)) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
        } else {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
        }
        // The empty state is drawn over the content just shown when the presenter reports no
        // items.
        if (mPresenter.isEmpty()) {
            showEmpty();
        }
    }

    private void showEmpty() {
        if (pfl != null) {
            pfl.showEmpty(getResources().getDrawable(R.drawable.common_empty), getString(R.string.no_content), getString(R.string.no_class_file_rescource_tips));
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
        showError(msg);
    }

    private void showError(String msg) {
        if (pfl != null) {
            // Retry puts the list back into refreshing state, just as autoRefresh does.
            pfl.showError(getResources().getDrawable(R.drawable.common_load_fail), "", msg, getString(R.string.click_to_retry), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    xr.setRefreshing(true);
                }
            });
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Loads more only when the footer exists and allows it. The footer is marked LOADING, and
        // the next page is requested from the current start.
        if (classicLoadMoreFooter != null && classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    @Override
    public void onRefresh() {
        // The flag is set first so the answer replaces the list instead of appending. start goes
        // back to 0 so the request begins at the first item.
        adapter.getPageBean().setRefresh(true);
        start = 0;
        getData();
    }
}
