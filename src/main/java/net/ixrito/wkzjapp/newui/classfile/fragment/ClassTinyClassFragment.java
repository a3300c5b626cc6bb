/*
 * Shows one folder level of a class's tiny-class list, with folders and MyTinyClass items mixed in
 * one pull-to-refresh, load-more list. initView reads the arguments, builds the list and starts a
 * refresh, and onRefresh and onLoadMore are the only places that call getData. The presenter
 * answers through showClassTinyClass, which either replaces or appends rows depending on the
 * adapter's refresh flag, then advances the paging offset. A matching search event sets the
 * keyword and refreshes again. Tapping a folder opens the same screen one level deeper.
 */
package net.ixrito.wkzjapp.newui.classfile.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.util.List;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.event.SearchEven;
import net.ixrito.wkzjapp.bean.file.Folder;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.bean.interf.IMyFile;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.classfile.contract.ClassTinyClassContract;
import net.ixrito.wkzjapp.newui.classfile.model.ClassTinyClassModel;
import net.ixrito.wkzjapp.newui.classfile.presenter.ClassTinyClassPresenter;
import net.ixrito.wkzjapp.widegt.itemdecoration.CommonItemDecorationThinLineProvider;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;

import rx.functions.Action1;

/**
 * 微课
 */

public class ClassTinyClassFragment extends BaseFragment<ClassTinyClassPresenter, ClassTinyClassModel> implements ClassTinyClassContract.View, OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.pfl)
    ProgressFrameLayout pfl;
    @Bind(R.id.xr)
    XRecyclerView xr;
    /**
     * Nesting depth of this folder level. It is passed on as preLevel+1 when a subfolder is
     * opened.
     */
    private int preLevel;
    private int clsid;
    private int folderid;
    private int addUserid;
    private String createFlag;
    /**
     * Offset of the next page request. Refresh resets it to 0, and each delivered page adds its
     * size.
     */
    private int start = 0;
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    private IMyFile currentOptionFile;
    private MultiItemRecycleViewAdapter<IMyFile> adapter;
    /**
     * Starts empty and is changed only by a search event. Later refreshes and load-mores keep
     * sending it.
     */
    private String keyword="";

    /**
     * The bundle keys here must match the ones read back in getArgumentData.
     */
    public static Fragment newInstance(int classid, int folderid, int level,String createFlag) {
        Fragment fragment = new ClassTinyClassFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("clsid", classid);
        bundle.putInt("folderid", folderid);
        bundle.putInt("tag_level", level);
        bundle.putString("tag_string", createFlag);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.classtinyclass_frg_tiny_class;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        // The loading view stays until a page arrives (showContent or showEmpty) or an error
        // replaces it.
        pfl.showLoading();
        onMsg();
        getArgumentData();
        initRecyclerView();
        initLoadMoreFooter();
        // This runs last because the adapter and refresh listener must already be set when
        // onRefresh calls adapter.getPageBean(). The first request goes through this refresh path.
        autoRefresh();
    }

    private void initLoadMoreFooter() {
        // The cast assumes the list's load-more footer is a ClassicLoadMoreFooter. Any other
        // footer throws here.
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    private void onMsg() {
        mRxManager.on("on_search", new Action1<SearchEven>() {
            @Override
            public void call(SearchEven searchEven) {
                // Events with any other type are ignored. A matching one restarts the list from
                // offset 0 with the new keyword.
                if (searchEven.getType() == 522) {
                    keyword=searchEven.getKeyword();
                    autoRefresh();
                }
            }
        });
    }


    private void getArgumentData() {
        Bundle bundle = getArguments();
        clsid = bundle.getInt("clsid", 0);
        folderid = bundle.getInt("folderid", 0);
        // The default is the field's current value, which is 0 on a new instance.
        preLevel = bundle.getInt("tag_level", preLevel);
        createFlag = bundle.getString("tag_string");
        addUserid=bundle.getInt("user_id");
    }

    /**
     * Sends whatever start currently holds, so callers must set the offset before calling this.
     */
    private void getData() {
        mPresenter.getClassTinyClass(clsid, start, folderid,keyword);
    }

    private void initRecyclerView() {
        MultiItemTypeSupport<IMyFile> support = new MultiItemTypeSupport<IMyFile>() {
            @Override
            public int getLayoutId(int itemType) {
                // getItemViewType returns each file's getFileType(), so 200 gets the folder row
                // and 201 the tiny-class row. Any other type falls back to item_default.
                int layId = R.layout.item_default;
                switch (itemType) {
                    case 200:
                        layId = R.layout.classtinyclass_item_tiny_class_folder;
                        break;
                    case 201:
                        layId = R.layout.classtinyclass_item_tiny_class;
                        break;
                }
                return layId;
            }

            @Override
            public int getItemViewType(int position, IMyFile iMyfile) {
                return iMyfile.getFileType();
            }
        };

        adapter = new MultiItemRecycleViewAdapter<IMyFile>(getActivity(), support) {
            @Override
            public void convert(ViewHolderHelper holder, IMyFile iMyfile) {
                // Rows of any other type are left unfilled.
                switch (holder.getItemViewType()) {
                    case 200:
                        showFolderDetail(holder, iMyfile);
                        break;
                    case 201:
                        showTinyClassDetail(holder, iMyfile);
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

    private void showTinyClassDetail(ViewHolderHelper holder, IMyFile iMyfile) {
        // The cast relies on type 201 items always being MyTinyClass instances.
        final MyTinyClass tinyClass = (MyTinyClass) iMyfile;
        holder.setText(R.id.tv_name, tinyClass.getTitle());
        holder.setText(R.id.tv_desc, tinyClass.getUsername() + " | " + tinyClass.getVisitnum() + getString(R.string.tiny_class_visit_num));
        // Parses the creation time into a Date and shows it in the year-month-day format.
        holder.setText(R.id.tv_time, TimeUtil.getStringByFormat(TimeUtil.toDate(tinyClass.getCreatetime()).getTime(), TimeUtil.dateFormatYMD));

        holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                //跳微课详情
                JumpManager.getInstance().toTinyClassDetailWithSummary(getActivity(),tinyClass.getResid(),clsid);
            }
        });
    }

    private void showFolderDetail(ViewHolderHelper holder, IMyFile iMyfile) {
        final Folder folder = (Folder) iMyfile;
        holder.setText(R.id.tv_folder_name, folder.getFoldername());
        holder.setText(R.id.tv_desc, folder.getItemnum() + getString(R.string.class_tiny_class_folder_contanin_num));
        holder.setText(R.id.tv_time, TimeUtil.getStringByFormat(TimeUtil.toDate(folder.getAddtime()).getTime(), TimeUtil.dateFormatYMD));

        holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                // Opens this same screen for the tapped folder with the level raised by one. The
                // create flag is passed on unchanged.
                JumpManager.getInstance().toClassTinyClass(getActivity(),clsid,folder.getFolderid(),preLevel+1,folder.getFoldername(),createFlag);
            }
        });
    }


    private void updateCurOptionFile(IMyFile iMyfile) {
        currentOptionFile = iMyfile;
    }

    private void autoRefresh() {
        xr.setRefreshing(true);
    }

    @Override
    public void showClassTinyClass(int total, List<IMyFile> data) {
        pfl.showContent();
        // Example: with start at 0, a page of 20 items sets start to 20, so the next load-more
        // asks from offset 20.
        start += data.size();
        // onRefresh sets this flag, so the first page after a refresh replaces the list and stops
        // the spinner. Pages without the flag are appended. Clearing the flag here keeps later
        // pages from wiping the list.
        if (adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(false);
            xr.setRefreshing(false);
            adapter.replaceAll(data);
        } else {
            adapter.addAll(data);
        }

        // The presenter decides from the new offset whether more pages exist. THE_END shows the
        // end marker, and GONE hides the footer so load-more can run again.
        if (!mPresenter.hasMore(start)) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
        } else {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
        }

        // This is checked after showContent, so an empty result replaces the content view with the
        // empty view.
        if (mPresenter.isEmpty()) {
            showEmpty();
        }
    }

    private void showEmpty() {
        // pfl is set to null on unbind, so a response that arrives late must not touch it.
        if (pfl != null) {
            pfl.showEmpty(getResources().getDrawable(R.drawable.common_empty), getString(R.string.no_content), getString(R.string.no_class_file_tiny_class_tips));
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
            pfl.showError(getResources().getDrawable(R.drawable.common_load_fail), "", msg, getString(R.string.click_to_retry), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry goes through the refresh path, which restarts from offset 0.
                    xr.setRefreshing(true);
                }
            });
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // A request is made only when the footer exists and reports that it can load more. The
        // footer is switched to LOADING before the request is sent.
        if (classicLoadMoreFooter != null && classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    @Override
    public void onRefresh() {
        // The flag and the offset are reset before getData, so the response replaces the list and
        // starts at offset 0.
        adapter.getPageBean().setRefresh(true);
        start = 0;
        getData();
    }

}
