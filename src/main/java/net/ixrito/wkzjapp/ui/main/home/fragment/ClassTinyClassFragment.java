/*
 * Shows a class's micro-lessons as a paged, pull-to-refresh list with a subject filter and keyword
 * search, and lets permitted users remove items from the class. Setup runs once, lazily, when the
 * view is inflated and visible. After that, each reload starts by putting the list into its
 * refreshing state; onRefresh then resets the offset and asks the presenter for the first page.
 * The presenter answers through showClassTinyClass or showErrorTip, which replace or append rows
 * and set the footer. Class data, subject names and header counts come from the parent
 * ClassDetailFragment, so this fragment must be hosted there.
 */
package net.ixrito.wkzjapp.ui.main.home.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.itemdecoration.HorizontalDividerItemDecoration;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.SPUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.ClassTinyClass;
import net.ixrito.wkzjapp.bean.event.ReleaseEven;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.ui.main.contract.ClassTinyClassContract;
import net.ixrito.wkzjapp.ui.main.home.interf.IBottom;
import net.ixrito.wkzjapp.ui.main.home.interf.IClassData;
import net.ixrito.wkzjapp.ui.main.home.interf.IMiddle;
import net.ixrito.wkzjapp.ui.main.model.ClassTinyClassModel;
import net.ixrito.wkzjapp.ui.main.presenter.ClassTinyClassPresenter;
import net.ixrito.wkzjapp.ui.upload.activity.SearchActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.view.SwipeMenuView;
import net.ixrito.wkzjapp.view.recyclerview.ItemDecorationWideLineProvider;
import net.ixrito.wkzjapp.view.search.OnPopItemClickListener;
import net.ixrito.wkzjapp.view.search.WkzjSearchView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class ClassTinyClassFragment extends LazyFragment<ClassTinyClassPresenter,ClassTinyClassModel>
        implements  ClassTinyClassContract.View , OnRefreshListener, OnLoadMoreListener ,IBottom{
    @Bind(R.id.ir)
    IRecyclerView ir;
    /**
     * Created in initRecyclerView. Its page bean's refresh flag decides whether the next response
     * replaces the rows (refresh) or is appended (load more).
     */
    private CommonRecycleViewAdapter<ClassTinyClass> adapter;
    /**
     * Offset sent with each request. It grows by each page's size, goes back to 0 on refresh and
     * drops by one for each deleted row, so it tracks how many server rows are on screen.
     */
    private int start=0;
    @Bind(R.id.search_view)
    WkzjSearchView searchView;
    private static final String DEFAULT_SEARCH_HINT = "搜微课";
    /**
     * Search word and subject filter sent with every request. notifyDataChanged empties both, and
     * the clear button empties only the word.
     */
    private String keyword = "";
    private String subjectdesc = "";


    @Override
    protected void lazyLoad() {
        // Initialization needs both a bound view and visibility. Clearing isPrepared afterwards
        // keeps initView from running twice. If the view is inflated while hidden, nothing happens
        // until a later lazyLoad call finds it visible.
        if(isPrepared && isVisible){
            initView();
            isPrepared =false;
        }
    }

    @Override
    public void canRefresh(boolean can) {
        // May be called by the parent before the views are bound, hence the null check.
        if(ir!=null){
            ir.setRefreshEnabled(can);
        }
    }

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
        // Casts the parent fragment, so hosting this fragment anywhere but a ClassDetailFragment
        // throws ClassCastException.
        return (ClassDetailFragment) getParentFragment();
    }

    @Override
    public void notifyDataChanged() {
        // The class changed, so stale filters are dropped and the subject popup is rebuilt from
        // the parent's current subjects.
        keyword = "";
        subjectdesc = "";
        if(searchView!=null){
            searchView.setKeyWord("");
            searchView.setLeftText(getString(R.string.subject1));
            initSearchView();
        }
        // Skipped while the view is bound but initView has not run yet, because initView starts
        // its own refresh. A refresh already in flight is cancelled first so the new one restarts
        // with the new class.
        if(!isPrepared&&ir!=null){
            if(adapter!=null&&adapter.getPageBean().isRefresh()){
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
            }
            ir.setRefreshing(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on the search screen's reply to request 10005 with result 20001. The new
        // keyword is shown in the box and a refresh reloads from offset 0.
        if(data!=null&&requestCode==10005&&resultCode==20001){
            keyword = data.getStringExtra("keyword");
            searchView.setKeyWord(keyword);
            ir.setRefreshing(true);
        }
    }

    private void initView(){
        onMsg();
        initRecyclerView();
        initSearchView();
    }


    private void initSearchView(){
        // Choosing a subject in the popup makes its text the filter and reloads from the start.
        searchView.setPopList(getTopSubjects());
        searchView.setOnPopItemClickListener(new OnPopItemClickListener() {
            @Override
            public void onClick(View view, int position, String posionText) {
                start = 0;
                subjectdesc = posionText;
                ir.setRefreshing(true);
            }
        });

        searchView.setOnClearClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                keyword = "";
                ir.setRefreshing(true);
            }
        });

        searchView.setOnSearchClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Opens the search screen with type 507. Its answer comes back through
                // onActivityResult under the same request code.
                Intent it = new Intent(getActivity(),SearchActivity.class);
                it.putExtra("type",507);
                startActivityForResult(it, 10005);
            }
        });
        searchView.setHint(DEFAULT_SEARCH_HINT);
    }

    private void onMsg() {
        // Reloads the list whenever a release_tiny_class_success event arrives through mRxManager.
        mRxManager.on("release_tiny_class_success", new Action1<ReleaseEven>() {
            @Override
            public void call(ReleaseEven releaseEven) {
                ir.setRefreshing(true);
            }
        });
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<ClassTinyClass>(getActivity(),R.layout.item_class_tiny_class) {
            @Override
            public void convert(ViewHolderHelper holder, final ClassTinyClass classTinyClass) {
                ImageView iv_logo = (ImageView) holder.getView(R.id.iv_logo);
                // The avatar falls back to the default class logo, and the stored user_portrait
                // value is passed as the signature argument.
                ImageLoaderUtils.displayWithSignature(mContext,iv_logo,classTinyClass.getUseravatar(),R.drawable.class_default_logo,R.drawable.class_default_logo, SPUtils.getSharedStringData(mContext,"user_portrait"));
                holder.setText(R.id.tv_title,classTinyClass.getTitle());
                holder.setText(R.id.tv_subject,classTinyClass.getSubjectdesc());
                holder.setText(R.id.tv_desc,classTinyClass.getGradedesc()+" "+classTinyClass.getBookletdesc());
                holder.setText(R.id.tv_tea_name,classTinyClass.getUsername());
                holder.setText(R.id.tv_see_num,classTinyClass.getVisitnum()+"人已学");

                // The cover takes a third of the screen width minus 40 px at 16:9. With a 1080 px
                // screen, the width is 1040/3 = 346 and the height is 346*9/16 = 194, both using
                // integer division.
                int width = (DisplayUtil.getScreenWidth(getActivity())-40)/3;
                int height = width*9/16;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.getView(R.id.iv_cover).getLayoutParams();
                layoutParams.height = height;
                layoutParams.width = (DisplayUtil.getScreenWidth(getActivity())-40)/3;
                holder.getView(R.id.iv_cover).setLayoutParams(layoutParams);
                ImageView ivCover = (ImageView) holder.getView(R.id.iv_cover);
                ImageLoaderUtils.display(getActivity(),ivCover,classTinyClass.getThumbsmall());
                holder.setBackgroundRes(R.id.tv_subject, MyUtils.getSubjectBackgroundRes(classTinyClass.getSubjectdesc()));
                // Swipe-to-delete is offered when the parent's class data has createflag or
                // mgrflag equal to "1", or when the lesson's author is the logged-in user.
                if("1".equals(getTopIClassData().getCreateflag())
                        ||"1".equals(getTopIClassData().getMgrflag())
                        ||classTinyClass.getUserid()==AppApplication.getLoginUserBean().getUserid()){
                    ((SwipeMenuView)holder.itemView).setSwipeEnable(true);
                    ((SwipeMenuView)holder.itemView).setLeftSwipe(true);
                    ((SwipeMenuView) holder.itemView).requestDisallowInterceptTouchEvent(true);

                    holder.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            removeFromCls(classTinyClass);
                        }
                    });
                }else{
                    ((SwipeMenuView)holder.itemView).setSwipeEnable(false);
                    ((SwipeMenuView) holder.itemView).requestDisallowInterceptTouchEvent(false);
                }
                holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpManager.getInstance().toTinyClassDetailWithSummaryWithIntentFlag(getActivity(),classTinyClass);
                    }
                });
            }
        };

        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        ItemDecorationWideLineProvider instance = ItemDecorationWideLineProvider.getInstance(getActivity());
        // One provider object supplies the divider paint, visibility and margins.
        ir.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).paintProvider(instance).visibilityProvider(instance).marginProvider(instance).build());

        ir.setAdapter(adapter);
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        // The first load starts only if the parent already has class data. Otherwise
        // notifyDataChanged triggers it later.
        if(getTopIClassData()!=null){
            ir.setRefreshing(true);
        }
    }

    /**
     * Asks for confirmation before removing the lesson. Only the confirm button sends the delete
     * request.
     */
    private void removeFromCls(final ClassTinyClass classTinyClass) {
        SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE);
        dialog.setTitleText("确定要从班级中移除该微课么?").setConfirmText("确定").setCancelText("取消").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(final SweetAlertDialog sDialog) {
                Map<String, Object> params = new HashMap<String, Object>();
                // The request body is JSON holding the class id and the lesson's resource id.
                params.put("clsid",getTopIClassData().getClsid());
                params.put("resid",classTinyClass.getResid());
                String params2 = new Gson().toJson(params);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), params2);
                Api.getDefault(1000).deleteClassVideo(requestBody).compose(RxSchedulers.<BaseRespose>io_main())
                        .subscribe(new RxSubscriber<BaseRespose>(getActivity()) {
                            @Override
                            protected void _onNext(BaseRespose baseRespose) {
                                ToastUitl.showShort(baseRespose.getMsg());
                                adapter.remove(classTinyClass);
                                // The server list is now one shorter, so the offset moves back to
                                // match. With 20 rows loaded, it becomes 19 and the next page
                                // starts right after the last remaining row instead of skipping
                                // one.
                                start--;
                                sDialog.dismiss();
                            }
                        });
            }
        }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismiss();
            }
        }).show();
    }

    @Override
    protected void finishInflate() {
        // Marks the view as bound, then tries initialization at once in case the fragment is
        // already visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_class_tiny_detail;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void onRefresh() {
        // Every reload passes through here. The refresh flag makes showClassTinyClass replace the
        // rows instead of appending them.
        hideEmpty();
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    private void getData(){
        // Without class data, no request is sent. Any refresh spinner then keeps running until
        // notifyDataChanged restarts it.
        if(getTopIClassData()!=null){
            mPresenter.connectVM(start,String.valueOf(getTopIClassData().getClsid()),keyword,subjectdesc);
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Load-more events are ignored while the list reports it cannot load more.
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
        // Only a failed refresh has its spinner stopped and its flag cleared, so the next response
        // counts as a load-more.
        if (adapter.getPageBean().isRefresh()) {
            ir.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);
        }
    }

    @Override
    public void showClassTinyClass(BaseRespose<List<ClassTinyClass>> baseRespose) {
        List<ClassTinyClass> data = baseRespose.getData();
        if(data!=null&&data.size()>0){
            hideEmpty();
            // The offset counts every row received since the last refresh. For example, 10-row
            // pages with an item count of 25 reach 10, 20 and then 25, and the third page switches
            // the footer to THE_END.
            start+= data.size();
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                // On refresh, the new page replaces whatever rows were shown before; otherwise it
                // is appended below them.
                adapter.replaceAll(data);
            } else {
                adapter.addAll(data);
            }
            if (start >= baseRespose.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
            // Passes this page's size to the parent header with -1 for the other three arguments.
            getParent().updateClassDetail(data.size(),-1,-1,-1);
        }else{
            // An empty page ends paging; it clears the list only on a refresh.
            showEmpty("班级还没有微课");
            if (adapter.getPageBean().isRefresh()) {
                adapter.clear();
            }
            // The spinner and refresh flag are reset whether this was a refresh or a load-more, so
            // the list never stays stuck in the refreshing state.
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
