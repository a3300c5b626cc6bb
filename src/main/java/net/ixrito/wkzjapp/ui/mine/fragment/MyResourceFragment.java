/*
 * Lists resources page by page in a pull-to-refresh list and lets the user open, modify, delete or
 * move them into a sort. Requests go through the presenter with a running offset plus kind and
 * keyword filters. Each result page arrives in showMyResource, which replaces or appends rows and
 * ends paging once the offset reaches the server's item count. A normal/edit mode, switched by the
 * host activity, shows check boxes; checked rows are tracked in two parallel lists that delete and
 * move requests read and that reset empties. Bus events from other screens patch one row or reload
 * the list, and the sort picker is a bottom dialog reused while it is shown.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vlonjatg.progressactivity.ProgressLinearLayout;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalSelectionDialog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.Mode;
import net.ixrito.wkzjapp.bean.event.ModifyResourceEven;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.bean.file.Sort;
import net.ixrito.wkzjapp.manager.ItemClickManager;
import net.ixrito.wkzjapp.ui.mine.activity.CreateSortActivity;
import net.ixrito.wkzjapp.ui.mine.activity.ModifyResourceActivity;
import net.ixrito.wkzjapp.ui.mine.activity.ReMyResourceActivity;
import net.ixrito.wkzjapp.ui.mine.contract.MyResourceContract;
import net.ixrito.wkzjapp.ui.mine.model.MyResourceModel;
import net.ixrito.wkzjapp.ui.mine.presenter.MyResourcePresenter;
import net.ixrito.wkzjapp.ui.upload.activity.SearchActivity;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;
import net.ixrito.wkzjapp.widegt.dialog.BottomSlideUpClickListener;
import net.ixrito.wkzjapp.widegt.dialog.BottomSlideUpDialog;
import net.ixrito.wkzjapp.widegt.recyclerview.NoTopItemDecoration;
import net.ixrito.wkzjapp.widegt.search.WkzjSearchView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 我的资源
 */

public class MyResourceFragment extends LazyFragment<MyResourcePresenter, MyResourceModel> implements MyResourceContract.View, OnRefreshListener, OnLoadMoreListener {

    /**
     * EDOT_ONE and EDIT_MORE serve as positions in the per-row menu (0 modifies, 1 adds to a
     * sort). EDIT_MORE is also the editMode that the bottom bar passes to addToSort; in
     * showSortDialog, 1 moves every checked resource and any other value moves only
     * modifyRescourse.
     */
    private static final int EDOT_ONE = 0;
    private static final int EDIT_MORE = 1;
    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.ll_edit_bottom)
    LinearLayout ll_edit_bottom;
    @Bind(R.id.search)
    WkzjSearchView searchView;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;
    /**
     * Offset of the next page to request. It grows by each page's size, is zeroed on refresh and
     * shrinks by the number of rows deleted, so 20 loaded and 2 deleted asks for the next page
     * from 18.
     */
    private int start = 0;
    private MultiItemRecycleViewAdapter<Resource> adapter;
    /**
     * reskind and keyword are sent with every page request, and an empty string means no filter.
     * Both are set from the search result and emptied by the search view's clear button.
     */
    private String reskind = "";
    private String keyword = "";
    /**
     * Kept so that after a new sort is created in CreateSortActivity, addToSort is issued again in
     * the same mode.
     */
    private int currentEditMode;

    /**
     * Created the first time sorts are shown. While it is still showing, a fresh sort list
     * replaces its rows instead of building a second dialog.
     */
    private BottomSlideUpDialog<Sort> bottomSlideUpDialog;
    /**
     * Number of unchecked rows, computed in checkChooseAll; zero or less means every row is
     * chosen.
     */
    private int offset;
    /**
     * Row last tapped, read later inside the asynchronous permission callback.
     */
    private Resource clickedResource;

    @Override
    protected void lazyLoad() {
        // Both flags must be set. finishInflate sets isPrepared and calls here, so a fragment that
        // is not yet visible loads nothing until a later call finds it visible.
        if (!isPrepared || !isVisible) {
            return;
        }
        initView();
        loadData();
        //防止下次重复加载
        isPrepared = false;
    }

    @Override
    protected void finishInflate() {

        //标志位 view已经初始化完成。
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_my_resource;
    }

    //为 mPresenter 绑定 View 和 Model
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);

    }


    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // A failed refresh stops the spinner and drops the refresh flag so the next success
        // appends. Because onRefresh zeroed start, it is rebuilt from the rows still shown; with
        // 30 rows kept, the next load-more asks from 30.
        if (adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            start = adapter.getItemCount();
        }
        ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    @Override
    public void showMyResource(BaseRespose<List<Resource>> baseRespose) {
        // There are three outcomes: a non-empty page shows content, an empty page during refresh
        // or on an empty list shows the empty state, and an empty page after existing rows only
        // marks the end.
        List<Resource> data = baseRespose.getData();
        if (data != null && data.size() > 0) {
            pl.showContent();
            // start is advanced before it is compared with the server total. With pages of 20 and
            // a total of 45, start goes 20 and 40 (footer hidden) and then 45 (THE_END).
            start += data.size();
            // A refresh, from pull-down, search or a delete event, replaces every row; otherwise
            // the page is appended.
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
        } else if (adapter.getPageBean().isRefresh() || adapter.getAll().size() == 0) {
            // The adapter is cleared as well, so stale rows from before a filtered refresh do not
            // stay under the empty view.
            pl.showEmpty(R.drawable.none, "暂无资源", "");
            adapter.clear();
            ir.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        } else {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
        // In edit mode the search view is hidden again and the all-check state is recomputed,
        // since newly loaded rows arrive unchecked.
        if (mode == Mode.EDIT) {
            searchView.setVisibility(View.GONE);
            checkChooseAll();
        }
    }

    private void initView() {
        onMsg();
        initRecyclerView();
        initSearchView();
    }

    private void initSearchView() {
        // Clearing drops both filters and asks the IRecyclerView to refresh instead of calling
        // getData directly.
        searchView.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyword = "";
                reskind = "";
                ir.setRefreshing(true);
            }
        });

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search itself happens in SearchActivity; its keyword and kind come back in
                // onActivityResult under request code 10005.
                Intent intent = new Intent(getContext(), SearchActivity.class);
                intent.putExtra("type", 516);
                startActivityForResult(intent, 10005);
            }
        });
        // DEFAULT_SEARCH_HINT is a static constant, so it is usable here even though it is
        // declared further down.
        searchView.setHint(DEFAULT_SEARCH_HINT);

    }

    /**
     * The row whose menu was used last. It is set before any menu action so that the modify event
     * and the single-row move know which resource to act on.
     */
    private Resource modifyRescourse;

    private void onMsg() {
        //监听修改资源成功的事件(更新被修改资源的显示内容)
        mRxManager.on("modify_resource_success", new Action1<ModifyResourceEven>() {
            @Override
            public void call(ModifyResourceEven modifyResourceEven) {
                if (modifyRescourse != null) {
                    Resource resource = adapter.getAll().get(adapter.getAll().indexOf(modifyRescourse));
                    resource.setPermittype(modifyResourceEven.getPermittype());
                    resource.setBookletdesc(modifyResourceEven.getBookletdesc());
                    resource.setGradedesc(modifyResourceEven.getGradedesc());
                    resource.setTitle(modifyResourceEven.getTitle());
                    resource.setSubjectdesc(modifyResourceEven.getSubjectdesc());
                    resource.setResdesc(modifyResourceEven.getResdesc());
                    adapter.notifyDataSetChanged();

                }
            }
        });
        // A delete done on another screen reloads the list from offset 0 through a refresh.
        mRxManager.on("delete_resource_success", new Action1<String>() {
            @Override
            public void call(String o) {
                ir.setRefreshing(true);
            }
        });

    }

    private void initRecyclerView() {
        // restype "20" maps to type 0 and "40" to type 1, and both use item_my_resource. Any other
        // restype gets type 100 with item_default, and convert leaves those rows unbound.
        MultiItemTypeSupport<Resource> multi = new MultiItemTypeSupport<Resource>() {
            @Override
            public int getLayoutId(int i) {
                int layoutId;
                switch (i) {
                    case 0:
                    case 1:
                        layoutId = R.layout.item_my_resource;
                        break;
                    default:
                        layoutId = R.layout.item_default;
                        break;
                }
                return layoutId;
            }

            @Override
            public int getItemViewType(int postion, Resource resource) {
                int type;
                switch (resource.getRestype()) {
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

        adapter = new MultiItemRecycleViewAdapter<Resource>(getActivity(), multi) {
            @Override
            public void convert(ViewHolderHelper viewHolderHelper, Resource resource) {
                switch (resource.getRestype()) {
                    case "20":
                    case "40":
                        showResourceDetail(viewHolderHelper, resource);
                        break;
                    default:
                        break;
                }
            }
        };


        // Refresh and load-more both report back to this fragment. The final setRefreshing(true)
        // starts the first load, because loadData does nothing.
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        ir.addItemDecoration(new NoTopItemDecoration(getActivity()));
        ir.setRefreshing(true);

    }


    /**
     * Parallel selections: the ids are sent to the server, and the objects are removed from the
     * adapter after a successful delete. Each add or remove touches both lists so their sizes stay
     * equal.
     */
    private List<Integer> chooseResIdList = new ArrayList<>();
    private List<Resource> deleteList = new ArrayList<>();

    private void showResourceDetail(ViewHolderHelper helper, final Resource resource) {
        // The click listener is set before setChecked. A programmatic setChecked raises no click,
        // so rebinding a recycled row restores its box without changing the selection lists.
        if (mode == Mode.EDIT) {
            helper.getView(R.id.cb_choose).setVisibility(View.VISIBLE);
            CheckBox cb_choose = helper.getView(R.id.cb_choose);
            cb_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckBox checkBox = (CheckBox) view;
                    if (checkBox.isChecked()) {
                        chooseResIdList.add(resource.getResid());
                        deleteList.add(resource);
                        resource.setChoose(true);
                    } else {
                        // Integer.valueOf makes this remove(Object). A plain int would call
                        // remove(int) and treat the id as a list position.
                        chooseResIdList.remove(Integer.valueOf(resource.getResid()));
                        deleteList.remove(resource);
                        resource.setChoose(false);
                    }
                    checkChooseAll();
                }
            });
            cb_choose.setChecked(resource.isChoose());
        } else {
            helper.getView(R.id.cb_choose).setVisibility(View.GONE);
        }


        helper.setText(R.id.tv_title, resource.getTitle());
        AppCompatTextView tv_desc = helper.getView(R.id.tv_desc);
        // The description line shows the upload-time label and the creation time, followed by the
        // collect label and the collect count, each piece coloured separately.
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

        String authorityText;
        // Only permittype "90" gets the authrity_primary label; every other value, including
        // unexpected ones, gets authrity_open.
        switch (resource.getPermittype()) {
            case "90":
                authorityText = getString(R.string.authrity_primary);
                break;
            default:
                authorityText = getString(R.string.authrity_open);
                break;
        }
        helper.setText(R.id.tv_authority, authorityText);
        helper.getView(R.id.ll_modify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> menuItems = new ArrayList<>();
                menuItems.add(getString(R.string.modify));
                menuItems.add(getString(R.string.add_to_sort));
                menuItems.add(getString(R.string.delete));
                new NormalSelectionDialog.Builder(getActivity())
                        .setlTitleVisible(false)
                        .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                            @Override
                            public void onItemClick(NormalSelectionDialog normalSelectionDialog, View button, int
                                    position) {
                                // Recorded for every menu choice, so the later modify event or
                                // single-row move applies to this row.
                                modifyRescourse = resource;
                                switch (position) {
                                    case EDOT_ONE:
                                        Intent intent = new Intent(getContext(), ModifyResourceActivity.class);
                                        intent.putExtra("resource", resource);
                                        startActivity(intent);
                                        break;
                                    case EDIT_MORE:
                                        addToSort(0);
                                        break;
                                    // The selection is reset first, so only this resource is
                                    // deleted even if other rows were checked in edit mode.
                                    case 2:
                                        reset();
                                        chooseResIdList.add(resource.getResid());
                                        deleteList.add(resource);
                                        deleteResource();
                                        break;
                                }
                                normalSelectionDialog.dismiss();
                            }
                        })
                        .build()
                        .setDatas(menuItems)
                        .show();
            }
        });

        AppCompatTextView tv_title = helper.getView(R.id.tv_title);
        // The icon is chosen by extension prefix: "docx" gets the word icon and "pptx" the ppt
        // icon. Anything not starting with doc, ppt or mp3 gets the pdf icon.
        if (resource.getExtension().startsWith("doc")) {
            tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_word), null,
                    null, null);
        } else if (resource.getExtension().startsWith("ppt")) {
            tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_ppt), null,
                    null, null);
        } else if (resource.getExtension().startsWith("mp3")) {
            tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_music), null,
                    null, null);
        } else {
            tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_pdf), null,
                    null, null);
        }
        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickedResource = resource;
                // Storage write permission is requested each time a row is opened; the detail
                // opens only if it is granted, and a denial shows a toast.
                RxPermissions rxPermissions = new RxPermissions(getActivity());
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


    }

    private void checkChooseAll() {
        // For example, 10 rows with 7 chosen gives 3, so the host's all-check is off; 10 rows with
        // 10 chosen gives 0, so it is on. The cast requires the host activity to be
        // ReMyResourceActivity.
        offset = adapter.getAll().size() - chooseResIdList.size();
        if (offset > 0) {
            ((ReMyResourceActivity) getActivity()).setAllCheck(false);
        } else {
            ((ReMyResourceActivity) getActivity()).setAllCheck(true);
        }
    }

    private void loadData() {

    }

    @Override
    public void onRefresh() {
        // The offset is zeroed and the refresh flag set, so showMyResource replaces the rows
        // rather than appending.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    private void getData() {
        mPresenter.connectVM(start, reskind, keyword);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The IRecyclerView is asked whether it can load more first, so no further page is
        // requested in that state.
        if (ir.canLoadMore()) {
            getData();
        }
    }

    private void addToSort(final int editMode) {
        currentEditMode = editMode;
        // Sorts are fetched fresh each time and then shown in the dialog; editMode is passed
        // through to decide later which ids to move.
        Api.getDefault(1000)
                .getResourceSort()
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<Sort>>>(getActivity()) {
                    @Override
                    protected void _onNext(BaseRespose<List<Sort>> listBaseRespose) {
                        showSortDialog(listBaseRespose, editMode);
                    }
                });
    }

    private void showSortDialog(BaseRespose<List<Sort>> listBaseRespose, final int editMode) {

        // A response without data shows no dialog at all.
        if (listBaseRespose.getData() == null) {
            return;
        }
        if (bottomSlideUpDialog != null && bottomSlideUpDialog.isShow()) {
            bottomSlideUpDialog.replaceAll(listBaseRespose.getData());
        } else {
            bottomSlideUpDialog = new BottomSlideUpDialog<>(getActivity(), R.layout
                    .desgin_bottom_slide_up_dialog, R.layout.item_bottom_slide_up, new BottomSlideUpClickListener<Sort>
                    () {
                @Override
                public void covert(ViewHolderHelper holder, final Sort iItem) {
                    holder.setText(R.id.tv_sort, iItem.getTagtext());
                    holder.setText(R.id.tv_num, iItem.getTagnum() + "个");
                    holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Mode 1 moves every checked id and refuses an empty selection. Any
                            // other mode builds a one-element list from modifyRescourse.
                            if (editMode == 1) {
                                if (chooseResIdList.size() > 0) {
                                    putResourceToSort(chooseResIdList, iItem.getTagtext());
                                } else {
                                    ToastUitl.showShort(getString(R.string.please_choose_resource));
                                }
                            } else {
                                List<Integer> list = new ArrayList<>();
                                list.add(modifyRescourse.getResid());
                                putResourceToSort(list, iItem.getTagtext());
                            }
                        }
                    });
                }

                @Override
                public void onAdd(View view) {
                    Intent intent = new Intent(getContext(), CreateSortActivity.class);
                    intent.putExtra("content", "");
                    intent.putExtra("type", 515);
                    startActivityForResult(intent, 20000);
                }

                @Override
                public void onExit(View view) {
                    resetDialog();
                }
            }, listBaseRespose.getData());
            // Keeps the show flag false when the dialog is closed other than through onExit, such
            // as by back or an outside tap, so the next fetch builds and shows it again.
            bottomSlideUpDialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(android.content.DialogInterface dialog) {
                    bottomSlideUpDialog.setShow(false);
                }
            });
            showDialog();
        }
    }


    private void putResourceToSort(List<Integer> chooseResIdList, String tagtext) {
        // The JSON body is an object holding a resid array and the tagtext, for example resid [3,
        // 7] with the chosen sort's text.
        Map<String, Object> map = new HashMap<>();
        map.put("resid", chooseResIdList);
        map.put("tagtext", tagtext);
        String json = new Gson().toJson(map);
        final RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000)
                .moveResourceToSort(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getActivity()) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(baseRespose.getMsg());
                        // Other screens are told that a move succeeded. The dialog closes, but the
                        // checked selection is kept.
                        mRxManager.post("put_resource_to_sort_success", "");
                        resetDialog();
                    }
                });
    }

    private void showDialog() {
        bottomSlideUpDialog.setShow(true);
        bottomSlideUpDialog.show();
    }

    private void resetDialog() {
        bottomSlideUpDialog.setShow(false);
        bottomSlideUpDialog.dismiss();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from sort creation reloads the sort list in the mode that was last used.
        if (requestCode == 20000 && resultCode == 20001) {
            addToSort(currentEditMode);
            return;
        }
        // Search result: the filters are stored and the offset reset, and the refresh flag makes
        // the result replace the rows. An empty keyword clears the search view's text, and the
        // page is requested straight from the presenter.
        if (requestCode == 10005 && resultCode == 20001) {
            String keyword = data.getStringExtra("keyword");
            String reskind = data.getStringExtra("reskind");
            this.keyword = keyword;
            this.reskind = reskind;
            start = 0;
            adapter.getPageBean().setRefresh(true);
            if (TextUtils.isEmpty(keyword)) {
                defaultSearchStr();
            } else {
                searchView.setKeyWord(keyword);
            }

            mPresenter.connectVM(start, reskind, keyword);
        }
    }

    private static final String DEFAULT_SEARCH_HINT = "搜资源";

    private void defaultSearchStr() {
        searchView.setKeyWord("");
    }

    @OnClick({R.id.tv_delete, R.id.tv_modify_authority, R.id.tv_sort})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_delete:
                // Each bottom-bar action needs at least one checked resource; with none, it only
                // shows a toast.
                if (chooseResIdList.size() == 0) {
                    showShortToast("请选择资源");
                } else {
                    deleteResource();
                }
                break;
            case R.id.tv_modify_authority:
                if (chooseResIdList.size() == 0) {
                    showShortToast("请选择资源");
                }
                break;
            case R.id.tv_sort:
                if (chooseResIdList.size() == 0) {
                    showShortToast("请选择资源");
                } else {
                    addToSort(EDIT_MORE);
                }
                break;
        }
    }


    /**
     * Sends every id in chooseResIdList. On success it removes the deleteList rows from the
     * adapter, lowers start by the same count and empties both lists, so both must be filled
     * before the call.
     */
    private void deleteResource() {
        Map<String, Object> map = new HashMap<>();
        map.put("resid", chooseResIdList);
        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000)
                .deleteResource(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getActivity()) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(baseRespose.getMsg());
                        adapter.removeAll(deleteList);
                        start -= deleteList.size();
                        reset();
                    }
                });
    }

    /**
     * Only the two lists are emptied here; the per-row choose flags are left unchanged.
     */
    private void reset() {
        chooseResIdList.clear();
        deleteList.clear();
    }

    private Mode mode = Mode.NORMAL;

    /**
     * Edit mode shows the bottom action bar and hides search, and normal mode does the reverse.
     * The full rebind shows or hides every row's check box.
     */
    public void changeMode() {
        if (mode == Mode.NORMAL) {
            ll_edit_bottom.setVisibility(View.VISIBLE);
            searchView.setVisibility(View.GONE);
            mode = Mode.EDIT;
        } else {
            ll_edit_bottom.setVisibility(View.GONE);
            searchView.setVisibility(View.VISIBLE);
            mode = Mode.NORMAL;
        }
        adapter.notifyDataSetChanged();
    }

    public Mode getMode() {
        return mode;
    }

    /**
     * Rows are emitted on a new thread, but observeOn moves onNext and onCompleted to the main
     * thread, so the flags and lists change there. One rebind at completion then updates every
     * check box together.
     */
    public void chooseAll(final boolean isChoose) {
        Observable.from(adapter.getAll())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Resource>() {
                    @Override
                    public void onCompleted() {
                        if (!isChoose) {
                            reset();
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Resource resource) {
                        // When deselecting, only the flags are cleared per row, because both lists
                        // are emptied once in onCompleted.
                        if (!isChoose) {
                            if (resource.isChoose()) {
                                resource.setChoose(false);
                            }
                        } else {
                            // Selecting all appends each not yet chosen item's id and object to the
                            // selection lists; deselecting clears both lists once in onCompleted, so the
                            // lists and the per-item choose flags end up matching either way.
                            if (!resource.isChoose()) {
                                resource.setChoose(true);
                                chooseResIdList.add(resource.getResid());
                                deleteList.add(resource);
                            }
                        }
                    }
                });
    }


}
