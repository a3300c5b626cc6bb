/*
 * Shows the user's followed accounts in a paged pull-to-refresh list, built only once the fragment
 * is both inflated and visible. lazyLoad calls loadData, which registers event listeners, builds
 * the adapter and wires the recycler view. Refresh and load-more ask the presenter for a page
 * beginning at offset start, and showMyFollow replaces or appends the returned rows and sets the
 * footer. start is shared state that the page results, the per-row unfollow button and the
 * follow/unfollow events all adjust to match the rows held. Tapping a row fetches that user's info
 * and opens a space screen chosen by user type.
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
import net.ixrito.wkzjapp.bean.MyFollow;
import net.ixrito.wkzjapp.bean.SimpleUserInfo;
import net.ixrito.wkzjapp.ui.mine.activity.StuSpaceActivity;
import net.ixrito.wkzjapp.ui.mine.activity.TeaSpaceActivity;
import net.ixrito.wkzjapp.ui.mine.contract.MyFollowContract;
import net.ixrito.wkzjapp.ui.mine.model.MyFollowModel;
import net.ixrito.wkzjapp.ui.mine.presenter.MyFollowPresenter;
import net.ixrito.wkzjapp.widegt.recyclerview.LinearItemDecoration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MyFollowFragment extends LazyFragment<MyFollowPresenter, MyFollowModel> implements OnLoadMoreListener, OnRefreshListener, MyFollowContract.View {


    @Bind(R.id.ir)
    IRecyclerView ir;

    // Paging offset: number of items currently loaded
    private int start = 0;

    /**
     * Created in loadData, so the refresh, load-more and result callbacks that use it depend on
     * lazyLoad having already run.
     */
    private CommonRecycleViewAdapter<MyFollow> adapter;

    @Override
    protected void lazyLoad() {
        // Both flags must be true. Clearing isPrepared after loading makes later visibility
        // changes skip this, so the list is built only once.
        if (!isPrepared || !isVisible) {
            return;
        }
        loadData();
        isPrepared = false;
    }

    @Override
    protected void finishInflate() {
        // Marks the view as inflated, then tries to load. If the fragment is not yet visible,
        // loading waits for a later lazyLoad call.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_my_follow;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void onRefresh() {
        // Restarts at offset 0 and flags a refresh, so showMyFollow replaces the rows instead of
        // appending to them.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        mPresenter.connectVM(start);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The next page is requested from the current offset, and only while the recycler view
        // reports that more can be loaded.
        if (ir.canLoadMore()) {
            mPresenter.connectVM(start);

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

    }

    @Override
    public void showMyFollow(BaseRespose<List<MyFollow>> baseRespose) {
        // When data is null, the only effect is ending a pending refresh. start and the rows stay
        // unchanged.
        if (baseRespose.getData() != null) {
            // The offset advances by the page size. For example, start 20 plus a 10-item page
            // gives 30.
            this.start += baseRespose.getData().size();
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                adapter.replaceAll(baseRespose.getData());
            } else {
                adapter.addAll(baseRespose.getData());
            }
            // getItemCount is compared with the loaded count. With 35 in total and start at 30,
            // the footer is hidden so more can load. Once start reaches 35, the footer shows the
            // end.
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

    private void loadData() {
        onMsg();
        // Each row shows the name, avatar and description, and has a button to unfollow.
        adapter = new CommonRecycleViewAdapter<MyFollow>(getActivity(), R.layout.item_my_follow_fan) {
            @Override
            public void convert(ViewHolderHelper helper, final MyFollow myFollow) {
                helper.setText(R.id.tv_name, myFollow.getUsername());
                ImageView iv_logo = helper.getView(R.id.iv_logo);
                TextView tv_follow = helper.getView(R.id.tv_follow);
                LinearLayout ll_follow = helper.getView(R.id.ll_follow);
                ImageView iv_add = helper.getView(R.id.iv_add);
                // Every row is drawn in the followed style, because this list holds only followed
                // users.
                showFollow(tv_follow, ll_follow, iv_add);
                // The address is appended in parentheses after the school name, so school "A" with
                // address "B" gives "A(B)". An empty or null address leaves the school name alone.
                String address = TextUtils.isEmpty(myFollow.getAddress()) ? "" : "(" + myFollow.getAddress() + ")";
                String content = myFollow.getSchname() + address;
                helper.setText(R.id.tv_desc, content);
                ImageLoaderUtils.display(getActivity(), iv_logo, myFollow.getThumbsmall());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getUserInfo(myFollow.getUserid());
                    }
                });
                // Sends a JSON body holding the row's userid and optype "2" to the follow
                // endpoint.
                helper.getView(R.id.tv_follow).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("userid", myFollow.getUserid());
                        map.put("optype", "2");
                        String string = new Gson().toJson(map);
                        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), string);
                        Api.getDefault(1000)
                                .toFollowOrNot(body)
                                .compose(RxSchedulers.<BaseRespose>io_main())
                                .subscribe(new RxSubscriber<BaseRespose>(getActivity()) {
                                    @Override
                                    protected void _onNext(BaseRespose baseRespose) {
                                        showShortToast("取消关注成功");
                                        // Decrementing the offset keeps the next load-more from
                                        // skipping an item now that one row is gone. The row is
                                        // removed by object from the backing list, and the whole
                                        // list is redrawn.
                                        start--;
                                        adapter.getAll().remove(myFollow);

                                        adapter.notifyDataSetChanged();
                                    }
                                });

                    }
                });
            }
        };
        // A vertical linear layout with item dividers. Both pull-to-refresh and load-more are
        // enabled, and this fragment handles both.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        ir.setAdapter(adapter);
        ir.setLayoutManager(linearLayoutManager);
        LinearItemDecoration linearItemDecoration = new LinearItemDecoration(getActivity());
        ir.addItemDecoration(linearItemDecoration);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        // The refreshing state is turned on only after the adapter and listeners are attached.
        ir.setRefreshing(true);
    }


    /**
     * Posts the userid as JSON, then unwraps the response data on the main thread before choosing
     * which screen to open.
     */
    private void getUserInfo(final int userId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userId);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonStr);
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
                        // "50" opens StuSpaceActivity and "60" opens TeaSpaceActivity, each
                        // receiving the SimpleUserInfo and the userId as extras. Any other value
                        // opens nothing.
                        switch (simpleUserInfo.getUsertype()) {
                            case "50":
                                Intent intent2 = new Intent(getActivity(), StuSpaceActivity.class);
                                intent2.putExtra("simple_user_info", simpleUserInfo);
                                intent2.putExtra("user_id", userId);
                                startActivity(intent2);
                                break;
                            case "60":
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
     * Gives the follow button a fixed "followed" look: black centered text, a thin gray outline,
     * and the add icon hidden.
     */
    private void showFollow(TextView tv_follow, LinearLayout ll_follow, ImageView iv_add) {
        tv_follow.setText("已关注");
        tv_follow.setTextColor(getResources().getColor(R.color.common_black));
        ll_follow.setBackgroundResource(R.drawable.shape_gray_color_thin_line);
        iv_add.setVisibility(View.GONE);
        tv_follow.setGravity(Gravity.CENTER);
    }

    /**
     * Registers listeners on mRxManager. This runs at the start of loadData, before the adapter is
     * assigned, and the listeners read adapter only when an event arrives.
     */
    private void onMsg() {
        mRxManager.on("unfollow_success", new Action1<MyFollow>() {
            @Override
            public void call(final MyFollow myFollow) {
                // Finds the first loaded row with the same user id, searching on a new thread and
                // removing on the main thread. When no row matches, nothing is removed and start
                // is unchanged.
                Observable.from(adapter.getAll()).takeFirst(new Func1<MyFollow, Boolean>() {
                    @Override
                    public Boolean call(MyFollow myFollowInfo) {
                        return myFollowInfo.getUserid() == myFollow.getUserid();
                    }
                }).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<MyFollow>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(MyFollow item) {
                                adapter.remove(item);
                                start--;

                            }
                        });
            }
        });

        mRxManager.on("follow_success", new Action1<MyFollow>() {
            @Override
            public void call(MyFollow myFollow) {
                // The newly followed user is inserted at the top, and start grows by one so the
                // offset still matches the number of loaded rows.
                adapter.getAll().add(0, myFollow);
                adapter.notifyDataSetChanged();
                start++;
            }
        });
    }
}
