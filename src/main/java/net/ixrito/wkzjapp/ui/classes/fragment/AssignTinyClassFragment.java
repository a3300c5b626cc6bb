/*
 * Shows a paged list of MyTinyClass items that the user can select, and lets the list be filtered
 * through a search screen. finishInflate marks the fragment prepared, and lazyLoad then builds the
 * adapter once. Refresh, load-more and search all request data through the presenter's connectVM,
 * and every reply arrives in showMyTinyClass. Selections live in AssignTinyClassActivity's two
 * static lists: one holds the items and the other holds their ids in the same order. Because they
 * live there, selections survive refreshes and new searches, and each change reports the new count
 * to the host activity.
 */
package net.ixrito.wkzjapp.ui.classes.fragment;

import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.List;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.DeleteTinyClassResponse;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.ui.classes.activity.AssignTinyClassActivity;
import net.ixrito.wkzjapp.ui.mine.contract.MyTinyClassContract;
import net.ixrito.wkzjapp.ui.mine.model.MyTinyClassModel;
import net.ixrito.wkzjapp.ui.mine.presenter.MyTinyClassPresenter;
import net.ixrito.wkzjapp.ui.upload.activity.SearchActivity;
import net.ixrito.wkzjapp.utils.MyUtils;

public class AssignTinyClassFragment extends LazyFragment<MyTinyClassPresenter,MyTinyClassModel> implements MyTinyClassContract.View, OnLoadMoreListener, OnRefreshListener {

    private CommonRecycleViewAdapter<MyTinyClass> adapter;
    /**
     * Number of items received since the last reset. Each load-more request sends it as the
     * offset, and it returns to 0 on a refresh or a new search.
     */
    private int start=0;
    @Bind(R.id.ir)
    IRecyclerView ir;
    /**
     * Host activity, cast in initView. Selection changes report their count to it.
     */
    private AssignTinyClassActivity assignTinyClassActivity;
    @Bind(R.id.tv_keyword)
    AppCompatTextView tv_keyword;
    /**
     * Current filter, sent with every request together with keyword below. Empty strings mean no
     * filter, and a pull-to-refresh clears both.
     */
    private String reskind = "";
    private String keyword = "";

    @Override
    protected void lazyLoad() {
        // Setup runs only when the view is inflated and the fragment is visible. Clearing
        // isPrepared afterwards makes it run once, so later visibility changes do not rebuild the
        // adapter.
        if(!isPrepared || !isVisible) {
            return;
        }
        // initView runs first, so the host activity reference is set before any row listener can
        // use it.
        initView();
        loadData();
        isPrepared = false;
    }

    private void loadData() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<MyTinyClass>(getContext(), R.layout.item_release_tiny_class) {
            @Override
            public void convert(ViewHolderHelper helper, final MyTinyClass myTinyClass) {
                helper.setText(R.id.tv_title,myTinyClass.getTitle());
                helper.setText(R.id.tv_subject,myTinyClass.getSubjectdesc());
                helper.setText(R.id.tv_desc,myTinyClass.getGradedesc()+" "+myTinyClass.getBookletdesc());
                // Teacher name and avatar come from the logged-in user for every row, not from the
                // item.
                helper.setText(R.id.tv_tea_name,AppApplication.getLoginUserBean().getUsername());
                helper.setText(R.id.tv_see_num,myTinyClass.getVisitnum()+"人观看");
                helper.setBackgroundRes(R.id.tv_subject,MyUtils.getSubjectBackgroundRes(myTinyClass.getSubjectdesc()));
                ImageView iv_logo = (ImageView)helper.getView(R.id.iv_logo);
                ImageLoaderUtils.displayWithSignature(mContext,iv_logo,AppApplication.getLoginUserBean().getUseravatar(), R.drawable.class_default_tea_logo
                        , R.drawable.class_default_tea_logo, AppApplication.get("user_portrait",""));

                final CheckBox cb_choose =(CheckBox) helper.getView(R.id.cb_choose);
                // The checked state is worked out from the shared id list on every bind. Recycled
                // rows and rows reloaded after a refresh or search therefore show earlier
                // selections.
                if(AssignTinyClassActivity.chooseTinyClassIdList.contains(myTinyClass.getResid())) {
                    cb_choose.setChecked(true);
                    myTinyClass.setChoose(true);
                }else {
                    cb_choose.setChecked(false);
                    myTinyClass.setChoose(false);
                }

                cb_choose.setChecked(myTinyClass.isChoose());
                helper.getView(R.id.rl_choose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the box and copies the state onto the item. It then adds the item
                        // to the shared lists or removes it, and reports the new selection size to
                        // the host activity.
                        cb_choose.setChecked(!cb_choose.isChecked());
                        myTinyClass.setChoose(cb_choose.isChecked());
                        if(cb_choose.isChecked()) {
                            addElement(myTinyClass);
                        }else {
                            removeElement(myTinyClass);
                        }
                        assignTinyClassActivity.updateTinyClassNum(AssignTinyClassActivity.chooseTinyClassList.size());
                    }
                });
                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The logged-in user's avatar and name are copied onto the item before the
                        // detail screen opens with it.
                        myTinyClass.setUseravatar(AppApplication.getLoginUserBean().getUseravatar());
                        myTinyClass.setUsername(AppApplication.getLoginUserBean().getUsername());
                        JumpManager.getInstance().toTinyClassDetailWithSummaryWithIntentFlag(getActivity(), myTinyClass);
                    }
                });
            }
        };

        ir.setAdapter(adapter);
        // A grid with a span of 1 lays the rows out in a single column.
        ir.setLayoutManager(new GridLayoutManager(getContext(), 1));
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        // Listeners are attached before setRefreshing(true), so the refresh it starts reaches
        // onRefresh, which requests the first page.
        ir.setRefreshing(true);
    }

    private void removeElement(MyTinyClass myTinyClass) {
        // The index is read before the removal so the item list, kept parallel to the id list by
        // addElement, can be trimmed at the same position. The id is expected to be present, as it
        // is for any checked row.
        int n = AssignTinyClassActivity.chooseTinyClassIdList.indexOf(myTinyClass.getResid());
        // Casting to Integer selects List.remove(Object), which removes the id by value instead of
        // treating it as an index.
        AssignTinyClassActivity.chooseTinyClassIdList.remove((Integer)myTinyClass.getResid());
        AssignTinyClassActivity.chooseTinyClassList.remove(n);
    }

    private void addElement(MyTinyClass myTinyClass) {
        // Both lists are appended together, so position i in each refers to the same class.
        AssignTinyClassActivity.chooseTinyClassList.add(myTinyClass);
        AssignTinyClassActivity.chooseTinyClassIdList.add(myTinyClass.getResid());
    }

    private void initView() {
        assignTinyClassActivity = (AssignTinyClassActivity) getActivity();
    }

    @Override
    protected void finishInflate() {
        // Marks the view ready and tries lazyLoad. If the fragment is not visible yet, that call
        // returns without loading.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_assign_tiny_class;
    }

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

    }

    @Override
    public void showMyTinyClass(BaseRespose<List<MyTinyClass>> myTinyClassList) {
        List<MyTinyClass> data = myTinyClassList.getData();
        // A null data list leaves the adapter, the footer and the refresh spinner as they were.
        if(data!=null) {
            // start grows before the branch, so after a refresh it equals that page's size.
            start+=data.size();
            // A refresh replaces the list and an empty result shows the end footer; a load-more
            // appends its items and shows the end footer once start reaches the server's item
            // count. For example, with 20 items total and 10 loaded, a further 10 makes start 20,
            // which is not below 20, so that page is appended and the end footer is shown.
            if(adapter.getPageBean().isRefresh()){
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                if(data.size()==0&&TextUtils.isEmpty(keyword)&&TextUtils.isEmpty(reskind)){
                }
                adapter.replaceAll(data);
                if(data.size()==0){
                    ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }else {
                    ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                }
            }
            else {
                adapter.addAll(data);
                if(start<myTinyClassList.getItemCount()){
                    ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                }else {
                    ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }

            }
        }
    }

    @Override
    public void deleteTinyClassSuccess(DeleteTinyClassResponse deleteTinyClassResponse) {

    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh resets paging, drops any search filter and restores the placeholder
        // label. It then asks for the list from offset 0.
        adapter.getPageBean().setRefresh(true);
        start = 0;
        reskind = "";
        keyword = "";
        defaultSearchStr();
        mPresenter.connectVM(0,reskind,keyword);
    }

    private void defaultSearchStr() {
        tv_keyword.setText("搜微课");
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The request is sent only when canLoadMore allows it. The refresh flag is cleared so
        // showMyTinyClass appends the page instead of replacing the list.
        if(ir.canLoadMore()){
            adapter.getPageBean().setRefresh(false);
            // The request passes start, the count of items received so far, as the position of
            // the next page.
            mPresenter.connectVM(start,reskind,keyword);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the search screen opened in click (request 10005) with result 20001
        // are applied. The returned keyword and kind become the filter for this request and for
        // later load-more requests until a refresh clears them.
        if(requestCode==10005&&resultCode==20001){
            String keyword = data.getStringExtra("keyword");
            String reskind = data.getStringExtra("reskind");
            this.keyword = keyword;
            this.reskind = reskind;
            start = 0;
            adapter.getPageBean().setRefresh(true);
            // An empty keyword shows the placeholder text instead of a blank label.
            if(TextUtils.isEmpty(keyword)){
                defaultSearchStr();
            }else {
                tv_keyword.setText(keyword);
            }
            mPresenter.connectVM(start,reskind,keyword);
        }
    }
    @OnClick({R.id.rl_search})
    public void click(View view){
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.rl_search:
                Intent intent = new Intent(getContext(),SearchActivity.class);
                intent.putExtra("type",507);
                startActivityForResult(intent,10005);
                break;
        }
    }
}
