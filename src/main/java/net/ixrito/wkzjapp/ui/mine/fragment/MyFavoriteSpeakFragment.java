/*
 * Shows a paged, pull-to-refresh list of favourited items and fetches each page directly through
 * Api, with no presenter involved. finishInflate marks the view ready, and lazyLoad then builds
 * the footer and adapter once and calls autoRefresh. onRefresh and onLoadMore both call loadData,
 * which posts the shared start offset and type. Each row can be removed from favourites through
 * its swipe menu, can open the publisher's student or teacher space, or can open the detail
 * screen. start is reset on refresh, raised by each page, set to the shown row count on error, and
 * lowered by one per removal.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import net.ixrito.wkzjapp.bean.FavoriteSpeakBean;
import net.ixrito.wkzjapp.bean.SimpleUserInfo;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.ui.mine.activity.StuSpaceActivity;
import net.ixrito.wkzjapp.ui.mine.activity.TeaSpaceActivity;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.itemdecoration.CommonItemDecorationWideLineProvider;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Func1;

/**
 * 我的收藏之说说
 */

public class MyFavoriteSpeakFragment extends LazyFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Set by the matching ViewBinder on bind and cleared to null on unbind.
     */
    @Bind(R.id.xr)
    XRecyclerView xr;
    /**
     * Its status is read in onLoadMore and set by every reply and error in loadData.
     */
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    /**
     * Its refresh flag decides whether a reply replaces the rows or is appended to them.
     */
    private CommonRecycleViewAdapter<FavoriteSpeakBean> adapter;
    /**
     * Offset of the next page to request, shared by loadData, onRefresh and videoFavouriteRequest.
     */
    private int start = 0;
    /**
     * Sent unchanged as the type field of every page request.
     */
    private String type = "30";

    /**
     * Takes no arguments, so the fragment needs no bundle state.
     */
    public static Fragment newInstance() {
        return new MyFavoriteSpeakFragment();
    }

    /**
     * Runs once, when the view is inflated and the fragment is visible. Clearing isPrepared stops
     * later calls from rebuilding the adapter.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }

        initRecyclerView();
        isPrepared = false;
    }

    /**
     * Sets the refresh flag before showing the spinner, so the first reply goes through
     * replaceAll.
     */
    private void autoRefresh() {
        adapter.getPageBean().setRefresh(true);
        xr.setRefreshing(true);
    }

    /**
     * Clearing the flag makes later replies be appended as load-more pages.
     */
    private void stopRefresh() {
        adapter.getPageBean().setRefresh(false);
        xr.setRefreshing(false);
    }

    private void initLoadMoreFooter() {
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
        classicLoadMoreFooter.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.app_base_background));
    }

    /**
     * Requests one page starting at `start`. Data is appended or replaced depending on the refresh
     * flag, and the footer becomes THE_END once `start` reaches itemCount. A failed page stops the
     * refresh spinner and returns the footer to GONE so paging can be retried.
     */
    private void loadData() {
        // The body is JSON like {"start": 20, "type": "30"}, and Gson writes the int offset as a
        // number.
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        map.put("type", type);
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), gson.toJson(map));
        Api.getDefault(1000)
                .getFavoriteData(body)
                .compose(RxSchedulers.<BaseRespose<List<FavoriteSpeakBean>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<FavoriteSpeakBean>>>(getActivity(), false) {
                    @Override
                    protected void _onNext(BaseRespose<List<FavoriteSpeakBean>> listBaseRespose) {
                        List<FavoriteSpeakBean> data = listBaseRespose.getData();
                        if (null != data && data.size() > 0) {
                            // For example, with itemCount 12 and pages of 10, the first page
                            // brings start to 10 and the footer stays GONE. A second page of 2
                            // brings start to 12, and the footer becomes THE_END.
                            start = start + data.size();
                            if (adapter.getPageBean().isRefresh()) {
                                stopRefresh();
                                adapter.replaceAll(data);
                            } else {
                                adapter.addAll(data);
                            }
                            if (start >= listBaseRespose.getItemCount()) {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                            } else {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                            }

                        } else {
                            // An empty reply empties the list only on a refresh.
                            if (adapter.getPageBean().isRefresh()) {
                                adapter.clear();
                            }
                            // Stopping here on every empty reply means that a pull which finds
                            // nothing still ends its spinner.
                            stopRefresh();
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // A failed refresh keeps the rows shown, so the offset goes back to them.
                        start = adapter.getItemCount();
                        stopRefresh();
                        classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                        ToastUitl.show(message, 1000);
                    }
                });
    }

    /**
     * Marks the view ready and tries lazyLoad. If the fragment is not visible yet, setup waits
     * until lazyLoad is called again.
     */
    @Override
    protected void finishInflate() {
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_my_favorite_course;
    }

    /**
     * Does nothing, because this fragment's requests go straight through Api in loadData.
     */
    @Override
    public void initPresenter() {

    }

    /**
     * The footer is set up before the adapter because replies handled in loadData set its status.
     * The method ends with autoRefresh, so the first page replaces the empty list.
     */
    private void initRecyclerView() {
        initLoadMoreFooter();
        adapter = new CommonRecycleViewAdapter<FavoriteSpeakBean>(getActivity(), R.layout.item_favorite_speak) {
            @Override
            public void convert(ViewHolderHelper helper, final FavoriteSpeakBean favoriteSpeakBean) {
                //科目
                helper.setText(R.id.tv_tag_name, favoriteSpeakBean.getSubjectdesc());
                //年级
                helper.setText(R.id.tv_subjectdesc_name, favoriteSpeakBean.getGradedesc());
                // An empty or null title hides tv_desc. Otherwise the title is shown in it.
                String status = favoriteSpeakBean.getTitle();
                if (TextUtils.isEmpty(status)) {
                    helper.setVisible(R.id.tv_desc, false);
                } else {
                    helper.setVisible(R.id.tv_desc, true);
                    helper.setText(R.id.tv_desc, favoriteSpeakBean.getTitle());
                }
                helper.setText(R.id.tv_name, favoriteSpeakBean.getUsername());
                // The comment count arrives as a string. A null or empty value shows "0评论", and
                // otherwise the suffix is added, so "3" becomes "3评论".
                if (TextUtils.isEmpty(favoriteSpeakBean.getCommentnum())) {
                    helper.setText(R.id.tv_comment_num, "0评论");
                } else {
                    helper.setText(R.id.tv_comment_num, favoriteSpeakBean.getCommentnum() + "评论");
                }
                helper.setText(R.id.tv_praise, favoriteSpeakBean.getPraisenum() + "赞");
                //log
                ImageView iv_logo = helper.getView(R.id.iv_logo);
                ImageLoaderUtils.display(getActivity(), iv_logo, favoriteSpeakBean.getUseravatar());
                //中间封面
                ImageView iv_cover = helper.getView(R.id.iv_cover);
                ImageLoaderUtils.display(getActivity(), iv_cover, favoriteSpeakBean.getThumbnail());
                // The swipe menu closes right away, but the row leaves the list only after the
                // server confirms in videoFavouriteRequest.
                helper.getView(R.id.bt_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((SwipeMenuView) (helper.itemView)).quickClose();
                        videoFavouriteRequest(favoriteSpeakBean);
                    }
                });
                // The avatar and the name both start the same profile lookup for the poster's id.
                helper.getView(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getUserInfo(favoriteSpeakBean.getUserid());
                    }
                });
                helper.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getUserInfo(favoriteSpeakBean.getUserid());
                    }
                });
                // Opens the detail screen with the item's msid, whether the viewer is the
                // publisher, the clsid and a fixed "0".
                helper.getView(R.id.fl_speak_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //跳转至详情
                        JumpManager.getInstance().toMicroLessonVideoDetail(getActivity(), favoriteSpeakBean.getMsid(), isPublisher(favoriteSpeakBean.getUserid()), favoriteSpeakBean.getClsid(), "0");
                    }
                });
            }
        };
        xr.setIAdapter(adapter);
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);
        xr.addItemDecoration(CommonItemDecorationWideLineProvider.create(getActivity(), 0, 0));
        // Starts in refresh mode so the first reply fills the list.
        autoRefresh();
    }

    /**
     * 是否为自己发的
     */
    private boolean isPublisher(int userId) {
        // Compares the logged-in user's id with the poster's id as int values.
        return AppApplication.getLoginUserBean().getUserid() == userId;
    }

    /**
     * 跳转用户信息
     *
     * @param userId 用户id
     */
    private void getUserInfo(final int userId) {
        // Posts {"userid": id}, unwraps the response to its data, and then chooses a space screen
        // by usertype. The captured userId goes along as the user_id extra.
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userId);
        Gson gson = new Gson();
        String s = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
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
                        // A switch on a String compares with equals. Any usertype other than "50"
                        // or "60" opens nothing.
                        switch (simpleUserInfo.getUsertype()) {
                            //学生
                            case "50":
                                Intent intent1 = new Intent(getActivity(), StuSpaceActivity.class);
                                intent1.putExtra("simple_user_info", simpleUserInfo);
                                intent1.putExtra("user_id", userId);
                                startActivity(intent1);
                                break;
                            //老师
                            case "60":
                                Intent intent = new Intent(getActivity(), TeaSpaceActivity.class);
                                intent.putExtra("simple_user_info", simpleUserInfo);
                                intent.putExtra("user_id", userId);
                                startActivity(intent);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }


    /**
     * 取消收藏
     */
    private void videoFavouriteRequest(final FavoriteSpeakBean favoriteSpeakBean) {
        // Posts resid set to the item's msid, together with optype "2", to videofavourite. On
        // success the row is dropped from the adapter's list.
        Map<String, Object> params = new HashMap<>();
        params.put("resid", favoriteSpeakBean.getMsid());
        params.put("optype", "2");
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
        Api.getDefault(1000)
                .videofavourite(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(JAnalyticsInterface.mContext) {
                    @Override
                    protected void _onNext(BaseRespose returnInfo) {
                        // Removes the item from the backing list and redraws the whole list;
                        // `start` is lowered so later page offsets do not skip an item.
                        if (adapter.getAll().remove(favoriteSpeakBean)) {
                            start--;
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.show(message, 1000);
                    }
                });
    }

    /**
     * Resets the offset to 0 and sets the refresh flag, so the next reply replaces every row.
     */
    @Override
    public void onRefresh() {
        start = 0;
        adapter.getPageBean().setRefresh(true);
        loadData();
    }

    /**
     * Only asks for a page when the footer allows it, and sets the footer to LOADING first. The
     * reply or error in loadData later moves it on.
     */
    @Override
    public void onLoadMore(View loadMoreView) {
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            loadData();
        }
    }

}
