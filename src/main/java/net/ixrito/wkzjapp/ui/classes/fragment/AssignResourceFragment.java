/*
 * Shows a paged, pull-to-refresh list of resources from which the user ticks items to attach to an
 * assignment. initPresenter hands this view and the model to the presenter, and lazyLoad, once the
 * view is prepared and visible, captures the host activity, subscribes to a clear event and builds
 * the adapter. onRefresh, onLoadMore and a search result all call connectVM with the current
 * offset and filters, and showMyResource merges each returned page into the adapter. Selections
 * live in the host activity's static chooseResourceIdList and chooseResourceList, which each row
 * reads when bound and updates when toggled.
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
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.ResourceDetail;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.manager.ItemClickManager;
import net.ixrito.wkzjapp.ui.classes.activity.AssignResourceActivity;
import net.ixrito.wkzjapp.ui.mine.contract.MyResourceContract;
import net.ixrito.wkzjapp.ui.mine.model.MyResourceModel;
import net.ixrito.wkzjapp.ui.mine.presenter.MyResourcePresenter;
import net.ixrito.wkzjapp.ui.upload.activity.SearchActivity;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;

import rx.functions.Action1;

/**
 * Description:布置作业-选择资源
 */
public class AssignResourceFragment  extends LazyFragment<MyResourcePresenter, MyResourceModel> implements MyResourceContract.View, OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.tv_keyword)
    AppCompatTextView tv_keyword;
    private ResourceDetail resourceDetail;
    /**
     * Offset of the next page, grown by each page's size in showMyResource and reset to 0 on
     * refresh or a new search.
     */
    private int start = 0;
    private CommonRecycleViewAdapter<Resource> adapter;
    /**
     * Filter sent with every request; set from a search result and cleared by onRefresh.
     */
    private String reskind = "";
    private String keyword = "";
    private AssignResourceActivity assignResourceActivity;
    /**
     * Row whose root was last tapped, read later by the permission callback.
     */
    private Resource clickedResource;

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // A failed refresh must still drop the refresh flag and spinner, or the next successful
        // page would be treated as a refresh again.
        if (adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }
        ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    @Override
    protected void finishInflate() {
        // Marks the view ready and retries the load, since lazyLoad returns early until both
        // isPrepared and isVisible hold.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_resource;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    @Override
    public void showMyResource(BaseRespose<List<Resource>> bean) {
        List<Resource> data = bean.getData();
        if (data != null && data.size()>0) {
            // Example: with itemCount 25 and pages of 10, start goes 10, 20, 25, and only the
            // third page sets THE_END.
            start += data.size();
            // The refresh flag decides whether the page replaces the list (first page) or is
            // appended (load more).
            if (adapter.getPageBean().isRefresh()) {
                ir.setRefreshing(false);
                adapter.getPageBean().setRefresh(false);
                adapter.replaceAll(data);
            } else {
                adapter.addAll(data);
            }

            if (start >= bean.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
        } else {
            // An empty page after a refresh empties the list; an empty load-more page keeps the
            // rows already shown.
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
        if (!isPrepared || !isVisible) {
            return;
        }
        initView();
        loadData();
        // Cleared so later visibility changes do not rebuild the adapter or subscribe the event
        // again.
        isPrepared = false;
    }

    private void loadData() {
        // Subscribes before the adapter exists; the callback only touches adapter once an event
        // arrives.
        onMsg();//注册事件订阅
        initRecyclerView();
    }
    private void initRecyclerView() {
        MultiItemTypeSupport<Resource> multiItemTypeSelector = new MultiItemTypeSupport<Resource>() {
            @Override
            public int getLayoutId(int itemType) {
                int resource;
                switch (itemType) {
                    // Types 0 and 1 share item_release_resource; 100 gets item_default.
                    case 0:

                    case 1:
                        resource = R.layout.item_release_resource;
                        break;
                    default:
                        resource = R.layout.item_default;
                }
                return resource;
            }

            @Override
            public int getItemViewType(int position, Resource t) {
                int itemViewType = 0;
                // Restype "20" maps to 0, "40" to 1, and any other value to 100.
                switch (t.getRestype()) {
                    case "20":
                        itemViewType = 0;
                        break;
                    case "40":
                        itemViewType = 1;
                        break;
                    default:
                        itemViewType = 100;
                }
                return itemViewType;
            }
        };
        adapter = new CommonRecycleViewAdapter<Resource>(getActivity(), R.layout.item_release_resource) {
            @Override
            public void convert(final ViewHolderHelper helper, final Resource resource1) {
                // Only restypes "20" and "40" are filled in; other rows stay as inflated.
                switch (resource1.getRestype()) {
                    case "20":
                    case "40":
                        showResourceDetail(helper,resource1);//公共资源-默认
                        break;
                }
            }
        };

        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Shows the refresh state on first display.
        ir.setRefreshing(true);
    }

    /**
     * 默认展示细节
     * @param helper
     * @param resource1
     */
    private void showResourceDetail(ViewHolderHelper helper, final Resource resource1) {
        final CheckBox cb_choose = helper.getView(R.id.cb_choose);
        // Rows are recycled, so the checkbox is reset from the shared id list on every bind rather
        // than kept in the view.
        if(AssignResourceActivity.chooseResourceIdList.contains(resource1.getResid())){
            cb_choose.setChecked(true);
            resource1.setChoose(true);
        }else{
            cb_choose.setChecked(false);
            resource1.setChoose(false);
        }
        cb_choose.setChecked(resource1.isChoose());
        helper.getView(R.id.rl_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row container toggles the checkbox itself, then mirrors the new state into
                // the shared lists before the host count is updated.
                cb_choose.setChecked(!cb_choose.isChecked());
                if(cb_choose.isChecked()){ //选中加入到选中列表中
                    addElement(resource1);
                }else{ //取消选中则从选中列表中移除
                    removeElement(resource1);
                }
                // The host's counter always shows the size of the shared selection list, not a
                // local tally.
                assignResourceActivity.updateResourceNum(AssignResourceActivity.chooseResourceList.size());
            }
        });
        helper.setText(R.id.tv_title, resource1.getTitle());
        AppCompatTextView tv_desc = helper.getView(R.id.tv_desc);
        SpannableStringBuilder spannableStringBuilder = SpannableStringUtils.getBuilder(getString(R.string.upload_time) + "  ")
                .with(getActivity())
                .append(resource1.getCreatetime())
                .setForegroundColor(getResources().getColor(R.color.common_black))
                .append(" "+getString(R.string.collect) + " ")
                .setForegroundColor(getResources().getColor(R.color.common_gray))
                .append(""+resource1.getCollectnum() )
                .setForegroundColor(getResources().getColor(R.color.common_black))
                .create();

        tv_desc.setText(spannableStringBuilder);
        // Permit type "90" shows the primary-authority label; every other value shows the open
        // label.
        String permittype = resource1.getPermittype();
        String typeName;

        switch (permittype) {
            case "90":
                typeName = getString(R.string.authrity_primary);
                break;
            default:
                typeName = getString(R.string.authrity_open);
        }
        helper.setText(R.id.tv_authority, typeName);
        AppCompatTextView tv_title = helper.getView(R.id.tv_title);
        // The icon is chosen by extension prefix, so "docx" and "pptx" match too; anything not
        // starting with doc, ppt or mp3 gets the pdf icon.
        if (resource1.getExtension().startsWith("doc")) {
            tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_word), null, null,null);
        }else if (resource1.getExtension().startsWith("ppt")) {
            tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_ppt), null, null,null);
        }else if (resource1.getExtension().startsWith("mp3")) {
            tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_music), null, null,null);
        }else {
            tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_pdf),null,null,null);
        }

        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in a field so the asynchronous permission callback opens the row that was
                // tapped.
                AssignResourceFragment.this.clickedResource=resource1;
                RxPermissions rxPermissions = new RxPermissions(getActivity());
                // Write access to external storage must be granted before the detail is opened; a
                // denial only shows a short toast.
                rxPermissions
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    // All requested permissions are granted 权限允许
                                    ItemClickManager.getInstance().getResourceDetail(getActivity(),AssignResourceFragment.this.clickedResource);
                                } else {
                                    // At least one permission is denied 权限被禁止
                                    ToastUitl.showShort("权限被禁止");
                                }
                            }
                        });
            }
        });
    }
    /**
     * description ${从选中列表中删除}
     * @param resource1
     */
    private void removeElement(Resource resource1) {
        // The position is taken before removal so the same slot can be dropped from the parallel
        // resource list.
        int index=  AssignResourceActivity.chooseResourceIdList.indexOf( resource1.getResid());
        // Passing an Integer selects List.remove(Object), so the id is removed by value, not read
        // as a position.
        AssignResourceActivity.chooseResourceIdList.remove(Integer.valueOf(resource1.getResid()));
        AssignResourceActivity.chooseResourceList.remove(index);
    }
    /**
     * description ${加入选中列表}
     *
     * @param resource1
     */
    private void addElement(Resource resource1) {
        // Both lists are appended together, keeping each id at the same index as its resource for
        // removeElement.
        AssignResourceActivity.chooseResourceIdList.add(resource1.getResid());
        AssignResourceActivity.chooseResourceList.add(resource1);
        resource1.setChoose(true);

    }
    /**
     * description ${订阅事件}
     */
    private void onMsg() {
        //清空
        mRxManager.on("release_resource_success_continue_assign", new Action1<String>() {
            @Override
            public void call(String msg) {
                // After a release, the host empties the selection and the redraw makes every row
                // re-read it, unticking all checkboxes.
                assignResourceActivity.clear();
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        // Cast once here; the row click handlers and the event callback call the host's selection
        // methods through this field.
        assignResourceActivity = (AssignResourceActivity) getActivity();
    }
    @OnClick({R.id.rl_search})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.rl_search:
                //资源搜索
                Intent intent = new Intent(getContext(), SearchActivity.class);
                intent.putExtra("type", 516);
                // The result comes back in onActivityResult under this request code.
                startActivityForResult(intent, 10005);
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // adapter is null until lazyLoad has run; redrawing on resume makes rows re-read the
        // shared selection lists.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a search result with result code 20001 restarts the list; other results are
        // ignored.
        if (requestCode==10005&&resultCode==20001){

            String keyword =data.getStringExtra("keyword");
            String reskind = data.getStringExtra("reskind");
            this.keyword=keyword;
            this.reskind=reskind;
            // Resetting the offset and setting the refresh flag makes showMyResource replace the
            // list with the filtered first page.
            start=0;
            adapter.getPageBean().setRefresh(true);
            // An empty keyword shows the default search hint instead of a blank label.
            if (TextUtils.isEmpty(keyword))defaultSearchStr();
            else tv_keyword.setText(keyword);
            mPresenter.connectVM(start,  reskind,  keyword);
        }
    }
    private void defaultSearchStr() {
        tv_keyword.setText(getString(R.string.search_resource));
    }
    @Override
    public void onRefresh() {
        start = 0;
        // A pull-to-refresh drops any search filter and reloads from offset 0.
        reskind = "";
        keyword = "";
        adapter.getPageBean().setRefresh(true);
        mPresenter.connectVM(start,  reskind,  keyword);
    }


    @Override
    public void onLoadMore(View loadMoreView) {
        // Requests only while the footer allows it, using the offset reached so far and the
        // current filters.
        if (ir.canLoadMore()) {
            mPresenter.connectVM(start,  reskind,  keyword);
        }
    }

}
