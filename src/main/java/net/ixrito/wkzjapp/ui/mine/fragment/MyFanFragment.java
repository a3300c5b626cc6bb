/*
 * Shows a paged, pull-to-refresh list of MyFan rows. Each row can be followed, unfollowed, or
 * tapped to open that user's space page. finishInflate and lazyLoad together run loadData once;
 * loadData registers event listeners, builds the adapter and wires the IRecyclerView. Pages are
 * requested from the presenter by the offset in start, and showMyFan replaces or appends them
 * according to the adapter's refresh flag. A follow tap sends a request and, on success, posts an
 * event. The listeners registered in onMsg use that event to flip the matching row's concernstate.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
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
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.MyFan;
import net.ixrito.wkzjapp.bean.MyFollow;
import net.ixrito.wkzjapp.bean.SimpleUserInfo;
import net.ixrito.wkzjapp.ui.mine.activity.StuSpaceActivity;
import net.ixrito.wkzjapp.ui.mine.activity.TeaSpaceActivity;
import net.ixrito.wkzjapp.ui.mine.contract.MyFanContract;
import net.ixrito.wkzjapp.ui.mine.model.MyFanModel;
import net.ixrito.wkzjapp.ui.mine.presenter.MyFanPresenter;
import net.ixrito.wkzjapp.widegt.recyclerview.LinearItemDecoration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@SuppressWarnings("unchecked")
public class  MyFanFragment extends LazyFragment<MyFanPresenter, MyFanModel>  implements MyFanContract.View,OnLoadMoreListener, OnRefreshListener {
    @Bind(R.id.ir)
    IRecyclerView ir;
    /**
     * Created in loadData. onRefresh, showMyFan and the event listeners all read it, so loadData
     * must have run before any of them.
     */
    private CommonRecycleViewAdapter<MyFan> adapter;
    /**
     * Offset of the next page to request. showMyFan increases it by each page's size, and
     * onRefresh resets it to 0.
     */
    private int start = 0;

    @Override
    protected void lazyLoad() {
        // Loads only when both flags are set. finishInflate sets isPrepared, and isVisible is
        // inherited from LazyFragment. Clearing isPrepared afterwards stops a later call from
        // building a second adapter and registering the listeners again.
        if (isPrepared && isVisible) {
            loadData();
            isPrepared = false;
        }
    }

    @Override
    protected void finishInflate() {
        // Marks the bound views as ready first, because loadData needs ir when lazyLoad goes
        // ahead.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_my_fan;
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this view and the model before any connectVM call made by the
        // refresh or load-more handlers.
        mPresenter.setVM(this, mModel);
    }

    private void loadData() {
        // Listeners are registered before the adapter exists. They read adapter only when an event
        // arrives, after loadData has finished.
        onMsg();
        adapter = new CommonRecycleViewAdapter<MyFan>(getActivity(), R.layout.item_my_follow_fan) {
            @Override
            public void convert(final ViewHolderHelper helper, final MyFan myFan) {
                helper.setText(R.id.tv_name, myFan.getUsername());
                final ImageView iv_logo = helper.getView(R.id.iv_logo);
                // Appends the address in parentheses only when it is non-empty. For example,
                // school "X" with address "Y" gives "X(Y)", and an empty address gives just "X".
                helper.setText(R.id.tv_desc, myFan.getSchname() + (TextUtils.isEmpty(myFan.getAddress()) ? "" : "(" + myFan.getAddress() + ")"));
                ImageLoaderUtils.display(getActivity(), iv_logo, myFan.getThumbsmall());
                // State "0" shows the follow button and "1" shows the followed look. Any other
                // value leaves the follow views of this recycled row as they were.
                switch (myFan.getConcernstate()) {
                    case "0": ;
                        showUnFollow(myFan, (TextView) helper.getView(R.id.tv_follow), (LinearLayout) helper.getView(R.id.ll_follow), (ImageView) helper.getView(R.id.iv_add));
                        break;
                    case "1":
                        showFollow(myFan, (TextView) helper.getView(R.id.tv_follow), (LinearLayout) helper.getView(R.id.ll_follow), (ImageView) helper.getView(R.id.iv_add));
                        break;
                }
                // A row tap first fetches the fan's profile by userid; the page to open is chosen
                // only when the response arrives.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //获取用户信息
                        getUserInfo(myFan.getUserid());
                    }
                });
            }
        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        ir.setAdapter(adapter);
        ir.setLayoutManager(linearLayoutManager);
        LinearItemDecoration itemDecoration = new LinearItemDecoration(getActivity());
        ir.addItemDecoration(itemDecoration);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        // Turned on last, once the adapter, layout and listeners are set, because onRefresh reads
        // the adapter's page bean.
        ir.setRefreshing(true);
    }

    /**
     * 获取用户信息
     *
     * @param userId
     */
    private void getUserInfo(final int userId) {
        // Sends the id as a JSON body; userid 42 becomes {"userid":42}.
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userId);
        Gson gson = new Gson();
        String s = gson.toJson(map);
        RequestBody body =RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        Api.getDefault(1000)
                .getSimpleUserInfo(body)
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

                        //如果是学生角色或者老师角色，跳转到老师/学生的个人主页
                        switch (simpleUserInfo.getUsertype()) {
                            case "50":
                                //学生个人主页
                                Intent intent1 = new Intent(getActivity(), StuSpaceActivity.class);
                                intent1.putExtra("simple_user_info", simpleUserInfo);
                                intent1.putExtra("user_id", userId);
                                startActivity(intent1);
                                break;
                            case "60":
                                //老师个人主页
                                Intent intent = new Intent(getActivity(), TeaSpaceActivity.class);
                                intent.putExtra("simple_user_info", simpleUserInfo);
                                intent.putExtra("user_id", userId);
                                startActivity(intent);
                                break;
                        }
                    }
                });
    }

    /**
     * Puts the row into the followed look: black text, gray outline and no add icon. It rebinds
     * the tap to isFollow(false), so the next tap unfollows.
     */
    private void showFollow(final MyFan myFan, final TextView tv_follow, LinearLayout ll_follow, ImageView iv_add) {
        tv_follow.setText("已关注");
        tv_follow.setTextColor(getResources().getColor(R.color.common_black));
        ll_follow.setBackgroundResource(R.drawable.shape_gray_color_thin_line_big);
        iv_add.setVisibility(View.GONE);
        tv_follow.setGravity(Gravity.CENTER);
        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFollow(false, myFan, tv_follow);
            }
        });
    }

    /**
     * Puts the row into the follow look: base-color text and outline with the add icon visible. It
     * rebinds the tap to isFollow(true).
     */
    private void showUnFollow(final MyFan myFan, final TextView tv_follow, LinearLayout ll_follow, ImageView iv_add) {
        tv_follow.setText("关注");
        tv_follow.setTextColor(getResources().getColor(R.color.basecolor));
        ll_follow.setBackgroundResource(R.drawable.shape_base_color_thin_line_big);
        iv_add.setVisibility(View.VISIBLE);
        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFollow(true, myFan, tv_follow);
            }
        });
    }

    /**
     * Sends a follow request (optype "1") when b is true and an unfollow request (optype "2")
     * otherwise. For example, b true with userid 7 posts userid 7 and optype "1". The row is not
     * redrawn here; it changes only when the posted event reaches the listeners from onMsg.
     */
    private void isFollow(final boolean b, final MyFan myFan, final TextView tv_follow) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", myFan.getUserid());
        map.put("optype", b ? "1" : "2");
        Gson gson = new Gson();
        String s = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);

        Api.getDefault(1000)
                .toFollowOrNot(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(JAnalyticsInterface.mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        showShortToast(b ? "关注成功" : "取消关注成功");
                        // Copies the fan's user fields into a MyFollow, which is the type both
                        // event tags carry and the listeners match by userid.
                        MyFollow myFollow = new MyFollow();
                        myFollow.setUserid(myFan.getUserid());
                        myFollow.setAddress(myFan.getAddress());
                        myFollow.setSchname(myFan.getSchname());
                        myFollow.setThumbsmall(myFan.getThumbsmall());
                        myFollow.setUsername(myFan.getUsername());
                        if (b) {
                            mRxManager.post("follow_success", myFollow);
                        } else {
                            mRxManager.post("unfollow_success", myFollow);
                        }
                    }
                });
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
    public void onRefresh() {
        // Resets the offset so the first page is requested. The refresh flag makes showMyFan
        // replace the list rather than append to it.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        mPresenter.connectVM(start);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Asks for the next page from the current offset, and only while the list still allows
        // loading more.
        if (ir.canLoadMore()) {
            mPresenter.connectVM(start);
        }
    }

    @Override
    public void showMyFan(BaseRespose<List<MyFan>> baseRespose) {
        // A null data list leaves the list and offset untouched; a pending refresh is still ended
        // so the spinner stops.
        if (baseRespose.getData() != null) {
            // The offset advances by the page's size; a 10-row page received at start 0 makes
            // start 10.
            start += baseRespose.getData().size();
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                adapter.replaceAll( baseRespose.getData());
            } else {
                adapter.addAll(baseRespose.getData());
            }

            // With itemCount 25 and pages of 10, start goes 10, 20, 25. The footer stays hidden
            // after the first two pages and shows the end state after the third.
            if (start < baseRespose.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
        } else if (adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }
    }

    /**
     * 结束监听后，记得要释放掉
     */
    private void onMsg() {
        // On an unfollow event, takeFirst finds the first row with the same userid and sets it to
        // "0". If no row matches, the stream completes without onNext and nothing changes. The
        // scan runs on a new thread and the result is delivered on the Android main thread, where
        // notifyDataSetChanged is called.
        mRxManager.on("unfollow_success", new Action1<MyFollow>() {
            @Override
            public void call(final MyFollow myFollow) {

                Observable.from(adapter.getAll())
                        .takeFirst(new Func1<MyFan, Boolean>() {
                            @Override
                            public Boolean call(MyFan myFan) {
                                return myFan.getUserid() == myFollow.getUserid();
                            }
                        })
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<MyFan>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(MyFan myFan) {

                                // Redraws only when the state actually differs, so a row already
                                // showing follow is left alone.
                                if (!myFan.getConcernstate().equals("0")) {
                                    myFan.setConcernstate("0");
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
            }
        });

        // Mirrors the unfollow listener: the first row whose userid matches the event is set to
        // "1" and redrawn if it was not already.
        mRxManager.on("follow_success", new Action1<MyFollow>() {
            @Override
            public void call(final MyFollow myFollow) {
                Observable.from(adapter.getAll())
                        .takeFirst(new Func1<MyFan, Boolean>() {
                            @Override
                            public Boolean call(MyFan myFan) {
                                return myFan.getUserid() == myFollow.getUserid();
                            }
                        })
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<MyFan>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(MyFan myFan) {
                                if (!myFan.getConcernstate().equals("1")) {
                                    myFan.setConcernstate("1");
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });

            }
        });
    }
}
