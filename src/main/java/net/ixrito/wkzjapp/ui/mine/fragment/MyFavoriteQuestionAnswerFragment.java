/*
 * Shows a paged, pull-to-refresh list of favourited answers fetched from the server, and lets the
 * user open an answer, open its author's space, or remove it from the favourites. The list is
 * built once, on the first load made while the fragment is visible. Refresh and load-more both go
 * through loadData, and the page bean's refresh flag decides whether a reply replaces the rows or
 * is appended to them. The field start counts the rows already fetched. Replies, errors and
 * deletions adjust it so that the next page request begins at the right offset. Tapping an author
 * first fetches a brief profile, then picks a space screen by user type.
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
import net.ixrito.wkzjapp.bean.FavoriteSpeakBean;
import net.ixrito.wkzjapp.bean.SimpleUserInfo;
import net.ixrito.wkzjapp.bean.media.MediaPic;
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
 * Describe:我的收藏
 **/
public class MyFavoriteQuestionAnswerFragment extends LazyFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Set by the generated ViewBinder and nulled on unbind, so it is only usable while the view
     * exists.
     */
    @Bind(R.id.xr)
    XRecyclerView xr;

    private CommonRecycleViewAdapter<FavoriteSpeakBean> adapter;
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    /**
     * Offset sent with each page request; it grows by the size of each non-empty reply, e.g. two
     * pages of 10 rows leave it at 20.
     */
    private int start = 0;

    /**
     * Sent unchanged as the type field of every list request.
     */
    private String type = "40";

    public static Fragment newInstance() {
        return new MyFavoriteQuestionAnswerFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_my_favorite_course;
    }

    @Override
    protected void finishInflate() {
        // Marks the view ready; lazyLoad still waits until the fragment is also visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void lazyLoad() {
        // Both flags must hold. Clearing isPrepared afterwards makes setup run once, so the
        // adapter, listeners and item decoration are not added again on later visibility changes.
        if (!isPrepared || !isVisible) {
            return;
        }
        initRecyclerView();
        isPrepared = false;
    }

    private void initRecyclerView() {
        // The footer is fetched first so classicLoadMoreFooter is set before any load-more or
        // reply callback uses it.
        initLoadMoreFooter();
        adapter = new CommonRecycleViewAdapter<FavoriteSpeakBean>(getActivity(), R.layout.item_favorite_question) {
            @Override
            public void convert(final ViewHolderHelper helper, final FavoriteSpeakBean favoriteSpeakBean) {
                // Each row shows the subject, grade and author name fields, the counts, and the
                // author avatar.
                helper.setText(R.id.tv_tag_name, favoriteSpeakBean.getSubjectdesc());
                helper.setText(R.id.tv_subjectdesc_name, favoriteSpeakBean.getGradedesc());
                helper.setText(R.id.tv_name, favoriteSpeakBean.getUsername());
                // A null or empty comment count is shown as zero; the praise count is appended as
                // it comes.
                if (TextUtils.isEmpty(favoriteSpeakBean.getCommentnum())) {
                    helper.setText(R.id.tv_comment_num, "0评论");
                } else {
                    helper.setText(R.id.tv_comment_num, favoriteSpeakBean.getCommentnum() + "评论");
                }
                helper.setText(R.id.tv_praise, favoriteSpeakBean.getPraisenum() + "赞");
                ImageView iv_logo = helper.getView(R.id.iv_logo);
                ImageLoaderUtils.display(getActivity(), iv_logo, favoriteSpeakBean.getUseravatar());

                ImageView image = helper.getView(R.id.image);
                List<MediaPic> data = favoriteSpeakBean.getData();
                // Text and picture are exclusive: with a description only the text shows; without
                // one, the first picture shows if there is any, otherwise neither.
                if (TextUtils.isEmpty(favoriteSpeakBean.getDescription())) {
                    helper.setVisible(R.id.tv_desc, false);
                    if (null != data && data.size() > 0) {
                        image.setVisibility(View.VISIBLE);
                        MediaPic mediaPic = data.get(0);
                        String uri = mediaPic.getUri();
                        ImageLoaderUtils.display(getActivity(), image, uri);
                    } else {
                        image.setVisibility(View.GONE);
                    }
                } else {
                    helper.setVisible(R.id.tv_desc, true);
                    image.setVisibility(View.GONE);
                    helper.setText(R.id.tv_desc, favoriteSpeakBean.getDescription());
                }

                helper.getView(R.id.bt_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((SwipeMenuView) helper.itemView).quickClose();
                        videoFavouriteRequest(favoriteSpeakBean);
                    }
                });

                // Avatar and name both open the author's space through getUserInfo.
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

                helper.getView(R.id.fl_question_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the answer's detail screen by its answer id.
                        JumpManager.getInstance().toAnswerDetail(getActivity(), favoriteSpeakBean.getAnswerid());
                    }
                });
            }
        };

        xr.setIAdapter(adapter);
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);

        xr.addItemDecoration(CommonItemDecorationWideLineProvider.create(getActivity(), 0, 0));

        // Registers nothing new: it marks the next reply as a refresh and shows the refresh state.
        autoRefresh();
    }

    private void autoRefresh() {
        // With the refresh flag set, the next non-empty reply replaces the rows instead of
        // appending.
        adapter.getPageBean().setRefresh(true);
        xr.setRefreshing(true);
    }

    private void stopRefresh() {
        // Clearing the flag makes later replies append, as load-more pages.
        adapter.getPageBean().setRefresh(false);
        xr.setRefreshing(false);
    }

    private void initLoadMoreFooter() {
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
        classicLoadMoreFooter.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.app_base_background));
    }


    @Override
    public void onLoadMore(View loadMoreView) {
        // Only when the footer allows it does this mark LOADING and fetch the page starting at the
        // current start.
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            loadData();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting start to 0 together with the refresh flag makes the reply replace the whole
        // list.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        loadData();
    }

    private void loadData() {
        // Posts start and type as a JSON body. The refresh flag is read when the reply arrives,
        // not when the request is sent.
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        map.put("type", type);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).getFavoriteData(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<FavoriteSpeakBean>>>(getActivity(), false) {
                    @Override
                    protected void _onNext(BaseRespose<List<FavoriteSpeakBean>> listBaseRespose) {
                        List<FavoriteSpeakBean> data = listBaseRespose.getData();
                        if (null != data && data.size() > 0) {
                            // Example: itemCount 25 with pages of 10, 10 and 5 gives start 10, 20,
                            // then 25, and only the last page sets THE_END.
                            start = start + data.size();
                            // stopRefresh runs only on refresh replies; load-more replies find the
                            // flag already false and append.
                            if (adapter.getPageBean().isRefresh()) {
                                stopRefresh();
                                adapter.replaceAll(data);
                            } else {
                                adapter.addAll(data);
                            }

                            if (start >= listBaseRespose.getItemCount()) {
                                classicLoadMoreFooter.setStatus( ClassicLoadMoreFooter.Status.THE_END);
                            } else {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                            }


                        } else {
                            // An empty reply clears the list on refresh only, and marks the
                            // end so no more pages are fetched.
                            if (adapter.getPageBean().isRefresh()) {
                                adapter.clear();
                            }
                            stopRefresh();
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // A failed refresh keeps the rows shown, so the offset goes back to them.
                        start = adapter.getItemCount();
                        // The refresh state ends and the footer leaves LOADING for GONE rather
                        // than THE_END; the message is then shown as a toast.
                        stopRefresh();
                        classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                        ToastUitl.show(message, 1000);
                    }
                });
    }


    /**
     * Fetches the author's brief profile, then opens the student or teacher space with the profile
     * and the id; any other user type opens nothing.
     */
    private void getUserInfo(final int userId) {

        Map<String, Object> map = new HashMap<>();
        map.put("userid", userId);
        Gson gson = new Gson();
        String s = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        Api.getDefault(1000).getSimpleUserInfo(body)
                .compose(RxSchedulers.<BaseRespose<SimpleUserInfo>>io_main())
                .map(new Func1<BaseRespose<SimpleUserInfo>, SimpleUserInfo>() {

                    @Override
                    public SimpleUserInfo call(BaseRespose<SimpleUserInfo> simpleUserInfoBaseRespose) {
                        // Unwraps the response so the subscriber receives only the profile.
                        return simpleUserInfoBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<SimpleUserInfo>(getActivity()) {
                    @Override
                    protected void _onNext(SimpleUserInfo simpleUserInfo) {
                        Intent intent;
                        switch (simpleUserInfo.getUsertype()) {
                            case "50": // 学生
                                intent = new Intent(getActivity(), StuSpaceActivity.class);
                                intent.putExtra("simple_user_info", simpleUserInfo);
                                // The id passed in is sent along with the profile, so the space
                                // screen gets both.
                                intent.putExtra("user_id", userId);
                                startActivity(intent);
                                break;
                            case "60": // 老师
                                intent = new Intent(getActivity(), TeaSpaceActivity.class);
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
     * Sends the answer id with optype "2" to the favourite endpoint; the row leaves the list only
     * after the request succeeds.
     */
    private void videoFavouriteRequest(final FavoriteSpeakBean favoriteSpeakBean) {

        Map<String, Object> params = new HashMap<>();
        params.put("resid", favoriteSpeakBean.getAnswerid());
        params.put("optype", "2");
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
        Api.getDefault(1000).videofavourite(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(JAnalyticsInterface.mContext) {
                    @Override
                    protected void _onNext(BaseRespose returnInfo) {
                        // Removes by object from the adapter's own list, then redraws the whole
                        // list; start is lowered so a later load-more offset does not skip an
                        // item.
                        if (adapter.getAll().remove(favoriteSpeakBean)) {
                            start--;
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void _onError(String message) {
                        // On failure the row stays in the list and start is unchanged; only the
                        // message is shown.
                        ToastUitl.show(message, 1000);
                    }
                });
    }
}
