/*
 * Lists the user's resources in a paged, refreshable view and lets the user modify items, move
 * them out of a sort or delete them, one at a time from a row menu or many at once in an edit
 * mode. Pages are requested through the presenter with start as the offset, and the view callbacks
 * showMyResource and showErrorTip apply the results. start rises with each page and falls with
 * each removal. Selection is kept in chooseResIdList, deleteList and each Resource's choose flag.
 * A modify_resource_success event updates the item last picked in a row menu.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressLinearLayout;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalSelectionDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.Mode;
import net.ixrito.wkzjapp.bean.event.ModifyResourceEven;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.ui.mine.contract.MyResourceContract;
import net.ixrito.wkzjapp.ui.mine.model.MyResourceModel;
import net.ixrito.wkzjapp.ui.mine.presenter.MyResourcePresenter;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;
import net.ixrito.wkzjapp.widegt.recyclerview.CommonItemDecoration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyResourceActivity extends BaseActivity<MyResourcePresenter, MyResourceModel> implements MyResourceContract.View, OnRefreshListener, OnLoadMoreListener {


    @Bind(R.id.ntb)
    NormalTitleBar ntb ;
    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.rl_edit_top)
    RelativeLayout rl_edit_top;
    @Bind(R.id.ll_edit_bottom)
    LinearLayout ll_edit_bottom;
    @Bind(R.id.cb_choose_all)
    CheckBox cb_choose_all;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;

    private CommonRecycleViewAdapter<Resource> adapter;
    /**
     * Offset for the next page. It is raised by each page's size, lowered by each removal and set
     * back to 0 on refresh, so it tracks how many items are held; for example, 20 loaded and then
     * 2 deleted leaves 18.
     */
    private int start = 0;
    /**
     * Filters passed to the presenter on every load; initView overwrites these defaults with the
     * intent extras, which are null when absent.
     */
    private String reskind="";
    private String keyword="";
    /**
     * Ids of the selected items, serialized as the resid array of delete and move requests;
     * deleteList holds the matching Resource objects, added and removed in the same calls.
     */
    private List<Integer> chooseResIdList = new ArrayList<>();
    private List<Resource> deleteList = new ArrayList<>();
    private int offset;
    private Mode mode = Mode.NORMAL;
    /**
     * Item last acted on from a row menu; the modify_resource_success handler updates this one.
     */
    private Resource modifyRescourse;
    private int currentEditMode;

    @Override
    public int getLayoutId() {
        return R.layout.act_my_resource;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // initRecyclerView runs last because it switches the list to refreshing, after the
        // filters, header, event handler and hidden edit bars are in place.
        Intent intent = getIntent();
        reskind = intent.getStringExtra("reskind");
        keyword = intent.getStringExtra("keyword");
        initHeader();
        onMsg();
        hideEdit();
        initRecyclerView();
    }


    private void onMsg() {
        // Ignored until a row menu has set modifyRescourse.
        mRxManager.on("modify_resource_success",new Action1<ModifyResourceEven>() {
            @Override
            public void call(ModifyResourceEven even) {
                if(modifyRescourse ==null){
                    return;
                }
                // Looks the item up in the adapter's own list, copies the six edited fields onto
                // it and redraws.
                Resource resource = adapter.getAll().get(adapter.getAll().indexOf(modifyRescourse));
                resource.setPermittype(even.getPermittype());
                resource.setBookletdesc(even.getBookletdesc());
                resource.setGradedesc(even.getGradedesc());
                resource.setTitle(even.getTitle());
                resource.setSubjectdesc(even.getSubjectdesc());
                resource.setResdesc(even.getResdesc());
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initRecyclerView() {
        // Each bind rebuilds a row from its Resource: checkbox in edit mode, title, description,
        // permission text, menu listener and file-type icon. Rows are recycled, so every view
        // state is set on every call.
        adapter = new CommonRecycleViewAdapter<Resource>(this, R.layout.item_my_resource) {
            @Override
            public void convert(ViewHolderHelper helper, final Resource resource) {
                String authority;

                if(mode==Mode.EDIT) {
                    helper.getView(R.id.cb_choose).setVisibility(View.VISIBLE);
                    CheckBox cb_choose = helper.getView(R.id.cb_choose);
                    // The listener is replaced on each bind and captures this row's resource,
                    // keeping its id, the object and its choose flag in step.
                    cb_choose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CheckBox cb = (CheckBox) view;
                            if (cb.isChecked()) {
                                chooseResIdList.add(resource.getResid());
                                deleteList.add(resource);
                                resource.setChoose(true);

                            }else{
                                // Boxing with Integer.valueOf makes List.remove match the id by
                                // value; an int argument would be taken as a list index.
                                chooseResIdList.remove(Integer.valueOf(resource.getResid()));
                                deleteList.remove(resource);

                                resource.setChoose(false);
                            }
                            checkChooseAll();
                        }
                    });
                    // Restores the box from the item's flag; setChecked does not fire the click
                    // listener, so rebinding never changes the selection.
                    cb_choose.setChecked(resource.isChoose());
                }else{
                    helper.getView(R.id.cb_choose).setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_title, resource.getTitle());
                AppCompatTextView tv_desc = helper.getView(R.id.tv_desc);
                // Joins the upload-time label, creation time, collect label and collect count into
                // one styled text.
                SpannableStringBuilder builder = SpannableStringUtils.getBuilder(getString(R.string.upload_time))
                        .with(mContext)
                        .append(resource.getCreatetime())
                        .setForegroundColor(getResources().getColor(R.color.common_black))
                        .append(getString(R.string.collect))
                        .setForegroundColor(getResources().getColor(R.color.common_gray))
                        .append(resource.getCollectnum() + "")
                        .setForegroundColor(getResources().getColor(R.color.common_black))
                        .create();
                tv_desc.setText(builder);
                // Only a permittype of "90" shows the authrity_primary text; every other value
                // shows authrity_open.
                switch (resource.getPermittype()) {
                    case "90":
                        authority = getString(R.string.authrity_primary);
                        break;
                    default:
                        authority = getString(R.string.authrity_open);
                        break;
                }
                helper.setText(R.id.tv_authority, authority);
                helper.getView(R.id.ll_modify).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) { 
                        ArrayList<String> menuItems = new ArrayList<String>();
                        menuItems.add(getString(R.string.modify));
                        menuItems.add(getString(R.string.remove_from_sort));
                        menuItems.add(getString(R.string.delete));
                        // The dialog lists modify, remove from sort and delete in that order, so
                        // the click position 0, 1 or 2 picks the action below.
                        NormalSelectionDialog builder = new NormalSelectionDialog.Builder(mContext).setlTitleVisible(false).setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                            @Override
                            public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                                modifyRescourse = resource;
                                switch (position) {
                                    case 0:
                                        Intent intent = new Intent(mContext, ModifyResourceActivity.class);
                                        intent.putExtra("resource", resource);
                                        startActivity(intent);
                                        break;
                                    case 1:
                                        removeFromSort(resource);
                                        break;
                                    case 2:
                                        // Clears any edit-mode selection first so the request
                                        // carries only this row's id, and deleteResource then
                                        // removes just this item from the adapter.
                                        reset();
                                        chooseResIdList.add(resource.getResid());
                                        deleteList.add(resource);
                                        deleteResource();
                                        break;
                                }
                                dialog.dismiss();
                            }
                        }).build();
                        builder.setDatas(menuItems);
                        builder.show();
                    }
                });
                AppCompatTextView tv_title = helper.getView(R.id.tv_title);
                // Prefix match: extensions starting with doc get the word icon, those starting
                // with ppt the ppt icon, and anything else the pdf icon.
                if(resource.getExtension().startsWith("doc")){
                    tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_word),null,null,null);
                }else if(resource.getExtension().startsWith("ppt")){
                    tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_ppt),null,null,null);
                }else{
                    tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_pdf),null,null,null);
                }
            }
        };
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(mContext));
        ir.addItemDecoration(new CommonItemDecoration(this));
        ir.setRefreshing(true);
    }

    /**
     * Wraps one resource in fresh single-item lists; because these are not deleteList,
     * putResourceToSort leaves any edit-mode selection untouched.
     */
    private void removeFromSort(Resource resource) {
        List<Integer> resIdList = new ArrayList<>();
        resIdList.add(resource.getResid());
        List<Resource> deleResList = new ArrayList<>();
        deleResList.add(resource);
        putResourceToSort(resIdList, "", deleResList);

    }

    /**
     * Posts a JSON body of the form {"resid":[ids],"tagtext":""} built by Gson. When a response
     * arrives it shows its message, posts put_resource_to_sort_success, lowers start, removes the
     * given items and closes the activity once the list is empty.
     */
    private void putResourceToSort(List<Integer> clsId, String tagtext, final List<Resource> deleResList) {
        Map<String, Object> map = new HashMap<>();
        map.put("resid", clsId);
        map.put("tagtext", tagtext);
        Gson gson = new Gson();
        String s = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        Api.getDefault(1000).moveResourceToSort(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose bean) {
                        ToastUitl.showShort(bean.getMsg());
                        mRxManager.post("put_resource_to_sort_success", "");
                        start -= deleResList.size();
                        adapter.removeAll(deleResList);
                        // Reference comparison: only the edit-mode call from click passes
                        // deleteList itself, and only then is the selection cleared.
                        if (deleResList == deleteList) {
                            reset();
                        }
                        if (adapter.getAll().size() == 0) {
                            finish();
                        }
                    }
                });
    }
    /**
     * Empties both selection lists together; the Resource choose flags are left as they are.
     */
    private void reset(){
        chooseResIdList.clear();
        deleteList.clear();
    }
    /**
     * Sends whatever is in chooseResIdList. On success the matching deleteList items are removed,
     * start is reduced by the number removed and the selection is cleared.
     */
    private void deleteResource() {
        // The body is {"resid":[ids]}, serialized at this moment, so later changes to
        // chooseResIdList do not alter this request.
        Map<String, Object> map = new HashMap<>();
        map.put("resid", chooseResIdList);
        Gson gson = new Gson();
        String s = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        Log.i("eee",s);
        Api.getDefault(1000).deleteResource(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(MyResourceActivity.this) {
                    @Override
                    protected void _onNext(BaseRespose bean) {
                        ToastUitl.showShort(bean.getMsg());
                        // start is lowered and the items removed before reset, because reset
                        // empties deleteList and its size would then read 0.
                        start -= deleteList.size();
                        adapter.removeAll(deleteList);
                        mRxManager.post("delete_resource_success", "");
                        reset();
                    }
                });
    }

    /**
     * Checks the choose-all box only when nothing is left unselected. With 10 items and 3 chosen,
     * offset is 7 and the box is unchecked; with 10 chosen, offset is 0 and it is checked. An
     * empty list with no selection also gives 0.
     */
    private void checkChooseAll() {
        offset = adapter.getAll().size() - chooseResIdList.size();
        if (offset > 0) {
            cb_choose_all.setChecked(false);
        } else {
            cb_choose_all.setChecked(true);
        }
    }

    private void hideEdit() {
        rl_edit_top.setVisibility(View.GONE);
        ll_edit_bottom.setVisibility(View.GONE);
    }

    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.my_resource));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ntb.setRightImagSrc(R.drawable.modify_all);
        // In EDIT the title bar is hidden, so the way back to NORMAL is the tv_complete button
        // handled in click.
        ntb.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setConcurrenceView(view);
                if(mode==Mode.NORMAL) {
                    changeMode(Mode.EDIT);
                }else{
                    changeMode(Mode.NORMAL);
                }
            }
        });
    }

    /**
     * Sets the mode and swaps the title bar for the edit bars; the full redraw makes convert show
     * or hide every row's checkbox for the new mode.
     */
    private void changeMode(Mode mode) {
        if (mode == Mode.EDIT) {
            this.mode = mode;
            rl_edit_top.setVisibility(View.VISIBLE);
            ll_edit_bottom.setVisibility(View.VISIBLE);
            ntb.setVisibility(View.GONE);
        } else {
            this.mode = mode;
            rl_edit_top.setVisibility(View.GONE);
            ll_edit_bottom.setVisibility(View.GONE);
            ntb.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    private void getData() {
        mPresenter.connectVM(start,reskind,keyword);
    }

    @OnClick({R.id.cb_choose_all, R.id.tv_modify_authority, R.id.tv_delete, R.id.tv_remove,R.id.tv_complete})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.cb_choose_all:
                // The CheckBox has already toggled when the click is delivered, so isChecked is
                // the state the user just chose.
                chooseAll(cb_choose_all.isChecked());
                break;
            case R.id.tv_modify_authority:
                // Edit actions need at least one selected item; otherwise a toast is shown and
                // nothing is sent.
                if (chooseResIdList.size() == 0) {
                    showShortToast("请选择微课");
                    return;
                }
                break;
            case R.id.tv_delete:
                if (chooseResIdList.size() == 0) {
                    showShortToast("请选择微课");
                    return;
                }
                deleteResource();
                break;
            case R.id.tv_remove:
                if (chooseResIdList.size() == 0) {
                    showShortToast("请选择微课");
                    return;
                }
                // Passes deleteList itself, which lets putResourceToSort recognise the edit-mode
                // selection and clear it afterwards.
                putResourceToSort(chooseResIdList, "", deleteList);
                break;
            case R.id.tv_complete:
                changeMode(Mode.NORMAL);
                break;
        }
    }

    /**
     * Walks the loaded items on a new thread and delivers them on the main thread. When choosing
     * all, it clears the selection first and then appends every id, so each item is listed once.
     */
    public void chooseAll(final boolean isChoose) {
        if (isChoose) {
            reset();
        }
        // Iterates the adapter's own list; onNext is delivered on the main thread, so the flags
        // and both lists are changed only there.
        Observable.from(adapter.getAll())
                .subscribeOn(Schedulers.newThread())//运行在新的线程
                .observeOn(AndroidSchedulers.mainThread())//返回在主线程
                .subscribe(new Subscriber<Resource>() {
                    @Override
                    public void onCompleted() {
                        // When deselecting, the lists are emptied only after every flag is
                        // cleared, and one redraw then updates all checkboxes.
                        if (!isChoose){
                            reset();
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Resource resource) {
                        if (!isChoose) {
                            if (resource.isChoose()){
                                resource.setChoose(false);
                            }
                        } else {
                            if (!resource.isChoose()) {
                                resource.setChoose(true);
                            }
                            chooseResIdList.add(resource.getResid());
                            deleteList.add(resource);
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Resets the offset and marks the page as a refresh, so showMyResource replaces the list
        // instead of appending.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Unlike refresh, start is kept, so the request continues after the items already held.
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
        // Stops the refresh indicator only if a refresh was pending; the error footer is shown for
        // both refresh and load-more failures.
        if(adapter.getPageBean().isRefresh()){
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }

        ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    @Override
    public void showMyResource(BaseRespose<List<Resource>> bean) {
        // Three outcomes. A non-empty page is shown. An empty response during a refresh or with
        // nothing held clears the list. An empty later page just ends paging.
        List<Resource> resources = bean.getData();
        if (resources != null && resources.size() > 0) {
            pl.showContent();
            ntb.setRightVisibility(true);
            start += resources.size();
            if (adapter.getPageBean().isRefresh()) {
                ir.setRefreshing(false);
                adapter.getPageBean().setRefresh(false);
                // A refresh replaces the held items, since start was set back to 0 and this page
                // is the first.
                adapter.replaceAll(resources);
            } else {
                adapter.addAll(resources);
            }
            // Paging ends once start reaches the total from getItemCount. With a total of 25 and
            // pages of 10, 10 and 5, start becomes 10, 20 and then 25, and only the third page
            // sets THE_END.
            if (start >= bean.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }else{
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
        } else if (adapter.getPageBean().isRefresh() || adapter.getAll().size() == 0) {
            // An empty first page clears the whole list and hides the edit button.
            pl.showEmpty(R.drawable.none, "该分类暂无资源!", "");
            adapter.clear();
            ntb.setRightVisibility(false);
            ir.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        } else {
            // An empty page after earlier ones keeps the loaded items and only marks the end.
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
        // New rows arrive unselected, so in edit mode the choose-all box is re-evaluated. For
        // example, 10 of 10 chosen plus 10 more loaded gives offset 10 and unchecks it.
        if (mode == Mode.EDIT) {
            checkChooseAll();
        }
    }
}
