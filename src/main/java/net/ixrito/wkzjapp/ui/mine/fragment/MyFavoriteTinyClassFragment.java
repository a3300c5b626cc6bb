/*
 * Shows the user's favourited items of restype "10" in a paged list that supports pull-to-refresh
 * and load-more. Setup runs once from lazyLoad, and only after the layout is inflated and the
 * fragment is visible: it subscribes to bus events, configures the footer, builds the adapter and
 * starts a refresh. Refresh and load-more ask the presenter for a page at offset start, and
 * showMyFavorite replaces or appends the results and sets the footer state. Two pieces of state
 * are shared. start is the count of loaded items, used as the next offset. clickPos is the index
 * of the last opened row, which the event handlers, swipe delete and reloads keep in step with the
 * adapter list.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;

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
import net.ixrito.wkzjapp.bean.MyFavorite;
import net.ixrito.wkzjapp.bean.SimpleUserInfo;
import net.ixrito.wkzjapp.bean.TinyClassDetail;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.ui.mine.activity.StuSpaceActivity;
import net.ixrito.wkzjapp.ui.mine.activity.TeaSpaceActivity;
import net.ixrito.wkzjapp.ui.mine.contract.MyFavoriteContract;
import net.ixrito.wkzjapp.ui.mine.model.MyFavoriteModel;
import net.ixrito.wkzjapp.ui.mine.presenter.MyFavoritePresenter;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;
import rx.functions.Func1;

public class MyFavoriteTinyClassFragment extends LazyFragment<MyFavoritePresenter,MyFavoriteModel> implements
        OnLoadMoreListener,
        OnRefreshListener,MyFavoriteContract.View{


    @Bind(R.id.xr)
    XRecyclerView xr;

    /**
     * Paging offset sent with each request. It grows by each page's size and drops by one per
     * removed row. For example, after 20 items are loaded and 1 is removed it is 19, so the next
     * page starts at the server's current item 19 and none is skipped.
     */
    private int start = 0;
    /**
     * Resource type sent with every request; nothing in this class changes it.
     */
    private String restype = "10";
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    private CommonRecycleViewAdapter<MyFavorite> adapter;

    //记录点击的position
    private int clickPos = -1;

    /**
     * The footer is set up before the recycler view so that classicLoadMoreFooter is non-null by
     * the time a result or error arrives after the initial refresh.
     */
    private void initView() {
        //获取评论数，收藏数的更新
        onMsg();
        initLoadMoreFooter();
        initRecyclerView();
    }

    /**
     * Setting the page bean's refresh flag makes the next result replace the list rather than
     * append to it, because showMyFavorite checks isRefresh.
     */
    private void autoRefresh() {
        adapter.getPageBean().setRefresh(true);
        xr.setRefreshing(true);
    }

    /**
     * Clears both the flag and the header, so later pages append.
     */
    private void stopRefresh() {
        adapter.getPageBean().setRefresh(false);
        xr.setRefreshing(false);
    }


    private void initLoadMoreFooter() {
        // The cast requires the footer view configured on xr to be a ClassicLoadMoreFooter.
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
        classicLoadMoreFooter.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.app_base_background));
    }

    /**
     * Both handlers act on clickPos, the row opened last; while it is -1 they do nothing.
     */
    private void onMsg() {
        //收藏减少
        mRxManager.on("unfavorite_success", new Action1<String>() {
            @Override
            public void call(String s) {
                // clickPos stays -1 until a row is opened. After that it keeps the last opened
                // index, which is cleared on removal or reload and shifted by swipe deletes.
                if(clickPos != -1){
                    // Removes by index, so clickPos must still be within the list.
                    adapter.getAll().remove(clickPos);
                    // Only that one row is notified, unlike the whole-list refresh used for swipe
                    // deletes.
                    adapter.notifyItemRemoved(clickPos);
                    // Reset so that a repeated event cannot remove a second row.
                    clickPos = -1;
                    // Keeps the offset in line with the shortened list; 20 loaded minus 1 removed
                    // gives 19.
                    start--;
                }
            }
        });
        //评论增加
        mRxManager.on("comment_success", new Action1<String>() {
            @Override
            public void call(String s) {
                if(clickPos != -1) {
                    // The payload must be the new comment count as a decimal string, or
                    // Integer.valueOf throws. Only the model changes: this row layout does not
                    // show the count, and the value is copied into TinyClassDetail on the next
                    // open.
                    adapter.getAll().get(clickPos).setCommentnum(Integer.valueOf(s));
                }
            }
        });
    }
    private void getData() {
        // start is 0 after a pull-to-refresh and the loaded count otherwise.
        mPresenter.connectVM(start,restype);
    }
    private void initRecyclerView() {
        // Each listener captures its row's MyFavorite, so handlers act on that item even after the
        // list has shifted.
        adapter = new CommonRecycleViewAdapter<MyFavorite>(getActivity(),R.layout.item_re_my_favorite) {

            @Override
            public void convert(final ViewHolderHelper helper, final MyFavorite myFavorite) {

                helper.setText(R.id.tv_title,myFavorite.getTitle());
                helper.setText(R.id.tv_subject,myFavorite.getSubjectdesc());
                helper.setText(R.id.tv_desc,myFavorite.getGradedesc()+" "+myFavorite.getBookletdesc());
                helper.setText(R.id.tv_tea_name,myFavorite.getUsername());
                helper.setText(R.id.tv_see_num,myFavorite.getVisitnum()+"人观看");
                // The background is chosen from the subject text.
                helper.setBackgroundRes(R.id.tv_subject, MyUtils.getSubjectBackgroundRes(myFavorite.getSubjectdesc()));
                ImageView iv_logo = helper.getView(R.id.iv_logo);
                // The stored "user_portrait" value, defaulting to "", is passed as the last
                // argument alongside the default avatar drawables.
                ImageLoaderUtils.displayWithSignature(mContext,iv_logo,myFavorite.getUseravatar(), R.drawable.class_default_tea_logo,
                        R.drawable.class_default_tea_logo, AppApplication.get("user_portrait",""));
                helper.getView(R.id.rl_video_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only a deleteflag of exactly "0" opens the item; any other value,
                        // including null, shows the toast instead.
                        if("0".equals(myFavorite.getDeleteflag())) {
                            AppApplication.getLoginUserBean();
                            // Copies the list item's fields into a TinyClassDetail that
                            // JumpManager receives.
                            TinyClassDetail tinyClassDetail = new TinyClassDetail();
                            tinyClassDetail.setResid(myFavorite.getResid());
                            tinyClassDetail.setTitle(myFavorite.getTitle());
                            tinyClassDetail.setGradedesc(myFavorite.getGradedesc());
                            tinyClassDetail.setSubjectdesc(myFavorite.getSubjectdesc());
                            tinyClassDetail.setBookletdesc(myFavorite.getBookletdesc());
                            tinyClassDetail.setUseravatar(myFavorite.getUseravatar());
                            tinyClassDetail.setUsername(myFavorite.getUsername());
                            tinyClassDetail.setUserid(myFavorite.getUserid());
                            tinyClassDetail.setVisitnum(myFavorite.getVisitnum());
                            tinyClassDetail.setThumbsmall(myFavorite.getThumbsmall());
                            tinyClassDetail.setCreatetime(myFavorite.getCreatetime());
                            tinyClassDetail.setCommentnum(myFavorite.getCommentnum());
                            tinyClassDetail.setPermittype(myFavorite.getPermittype());
                            JumpManager.getInstance().toTinyClassDetailWithSummaryWithIntentFlag(getActivity(),tinyClassDetail);
                            // The index is looked up in the current list rather than taken from
                            // the holder, so later events use the item's present index.
                            clickPos = getAll().indexOf(myFavorite);
                        }else{
                            showShortToast("该微课已被删除");
                        }

                    }
                });

                helper.getView(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The avatar and the name both fetch the user's info and open a space
                        // screen for that user.
                        getUserInfo(myFavorite.getUserid());
                    }
                });

                helper.getView(R.id.tv_tea_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getUserInfo(myFavorite.getUserid());
                    }
                });


                helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((SwipeMenuView) helper.itemView).quickClose();
                        videoFavouriteRequest(myFavorite);
                    }
                });
            }
        };

        xr.setIAdapter(adapter);
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);
        autoRefresh();
    }


    private void getUserInfo(final int userId) {
        // The request body is the JSON object {"userid": id}.
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("userid",userId);
        Gson mGson = new Gson();
        String str = mGson.toJson(map);
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str);
        Api.getDefault(1000)
                .getSimpleUserInfo(requestBody)
                .compose(RxSchedulers.<BaseRespose<SimpleUserInfo>>io_main())
                .map(new Func1<BaseRespose<SimpleUserInfo>, SimpleUserInfo>() {
                    @Override
                    public SimpleUserInfo call(BaseRespose<SimpleUserInfo> simpleUserInfoBaseRespose) {
                        return simpleUserInfoBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<SimpleUserInfo>(getActivity()) {
                    @Override
                    protected void _onNext(SimpleUserInfo simpleUserInfo) {
                        // A usertype of "50" opens StuSpaceActivity and "60" opens
                        // TeaSpaceActivity; any other value opens nothing.
                        switch(simpleUserInfo.getUsertype()){
                            case "50":
                                Intent intent2 = new Intent(getActivity(), StuSpaceActivity.class);
                                intent2.putExtra("simple_user_info", simpleUserInfo);
                                intent2.putExtra("user_id", userId);
                                startActivity(intent2);
                                break;
                            case "60":
                                Intent intent1 = new Intent(getActivity(), TeaSpaceActivity.class);
                                intent1.putExtra("simple_user_info", simpleUserInfo);
                                intent1.putExtra("user_id", userId);
                                startActivity(intent1);
                                break;
                        }
                    }
                });
    }

    private void videoFavouriteRequest(final MyFavorite myFavorite) {
        // The JSON body carries the item's resid and an optype of "2".
        Map<String, Object> params = new HashMap<>();
        params.put("resid", myFavorite.getResid());
        params.put("optype", "2");
        Gson mGson = new Gson();
        String postInfoStr = mGson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
        Api.getDefault(1000).videofavourite(body).compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(JAnalyticsInterface.mContext) {
                    @Override
                    protected void _onNext(BaseRespose returnInfo) {
                        // clickPos is adjusted before the removal, while indexOf still finds the
                        // item. A row removed above the opened one shifts it up, so clickPos 5
                        // with row 2 removed becomes 4. Removing the opened row itself clears
                        // clickPos, and a row below it leaves clickPos as it is.
                        int removedPos = adapter.getAll().indexOf(myFavorite);
                        if (removedPos != -1 && removedPos < clickPos) {
                            clickPos--;
                        } else if (removedPos == clickPos) {
                            clickPos = -1;
                        }
                        // start drops only when the item was actually still in the list, so a
                        // response for an item already gone leaves the offset unchanged.
                        if (adapter.getAll().remove(myFavorite)) {
                            start--;
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void _onError(String message) {
                        // On failure the list and the offset stay as they were.
                        ToastUitl.show(message,1000);
                    }
                });

    }

    private void loadData() {

    }


    @Override
    protected void lazyLoad() {
        // Runs only when the layout is inflated and the fragment is visible. isPrepared is cleared
        // afterwards so initView runs once.
        if(!isPrepared || !isVisible){
            return;
        }
        initView();
        loadData();
        isPrepared = false;
    }

    @Override
    protected void finishInflate() {
        // If the fragment is not yet visible, the guard in lazyLoad returns and setup waits for a
        // later lazyLoad call.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_my_favorite_tiny_class;
    }

    @Override
    public void initPresenter() {
        // Hands this view and the model to the presenter.
        mPresenter.setVM(this,mModel);
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // Resetting the offset to 0, together with the refresh flag, makes the first page replace
        // the whole list.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    //上拉加载更多
    @Override
    public void onLoadMore(View loadMoreView) {
        // The footer is set to LOADING before the request. showMyFavorite later moves it to GONE
        // or THE_END, and showErrorTip moves it to ERROR.
        if(classicLoadMoreFooter.canLoadMore()){
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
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
        // The header is stopped only if a refresh was pending; the footer shows ERROR in either
        // case.
        if(adapter.getPageBean().isRefresh()){
            stopRefresh();
        }
        classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.ERROR);
    }

    @Override
    public void showMyFavorite(BaseRespose<List<MyFavorite>> myFavoriteList) {
        List<MyFavorite> data = myFavoriteList.getData();
        if (data != null) {
            // start counts the items received, so a page of 10 after 20 makes it 30.
            start += data.size();
            if (adapter.getPageBean().isRefresh()) {
                adapter.replaceAll(data);
                // Indices into the old list are no longer valid, so the opened-row index is
                // dropped.
                clickPos = -1;
                stopRefresh();
            } else {
                adapter.addAll(data);
            }
            // getItemCount is compared as the total available. With start 30 and a total of 45 the
            // footer hides so more can load; at 45 it shows THE_END.
            if (start < myFavoriteList.getItemCount()) {
                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
            } else {
                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
            }
        } else {
            // Null data is treated as the end. The refresh header stops and the list keeps its
            // current rows.
            stopRefresh();
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
        }
    }
}
