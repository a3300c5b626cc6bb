/*
 * Lists favorited courses in a paged, pull-to-refresh XRecyclerView whose rows can be swiped to
 * reveal a delete button. The first time lazyLoad finds the fragment prepared and visible, it sets
 * up the footer and adapter and starts a refresh. Pages are requested from the presenter with the
 * offset start and the fixed type. showMyFavorite replaces or appends each page according to the
 * adapter's refresh flag and sets the footer's status. Deleting a row sends an unfavorite request
 * and, on success, starts another refresh.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;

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
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.file.Course;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.ui.mine.contract.MyFavoriteCourseContract;
import net.ixrito.wkzjapp.ui.mine.model.MyFavoriteCourseModel;
import net.ixrito.wkzjapp.ui.mine.presenter.MyFavoriteCoursePresenter;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.TextViewFormatUtils;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 我收藏的课程
 */
public class MyFavoriteCourseFragment extends LazyFragment<MyFavoriteCoursePresenter, MyFavoriteCourseModel> implements MyFavoriteCourseContract.View, OnRefreshListener, OnLoadMoreListener {

    private CommonRecycleViewAdapter<Course> adapter;
    @Bind(R.id.xr)
    XRecyclerView xr;
    /**
     * Read from xr in initLoadMoreFooter. showErrorTip, showMyFavorite and onLoadMore all set or
     * check its status.
     */
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    /**
     * Offset of the next page; it grows by each page's size and returns to 0 in onRefresh.
     */
    private int start = 0;
    /**
     * Sent alongside start with every page request in getData.
     */
    private String type = "10";

    /**
     * Takes no arguments; all setup waits for lazyLoad.
     */
    public static Fragment newInstance() {
        return new MyFavoriteCourseFragment();

    }

    @Override
    protected void lazyLoad() {
        // Runs setup only once both flags hold; clearing isPrepared keeps a later call from
        // building a second adapter.
        if (isPrepared && isVisible) {
            initView();
            loadData();
            isPrepared = false;
        }
    }

    private void initView() {
        // The footer is prepared before the list because initRecyclerView ends in autoRefresh, and
        // the result and error callbacks set the footer's status.
        onMsg();
        initLoadMoreFooter();
        initRecyclerView();
    }

    /**
     * 自动刷新数据
     */
    private void autoRefresh() {
        // Sets the refresh flag before the spinner, so the next page passed to showMyFavorite
        // replaces the list instead of being appended.
        adapter.getPageBean().setRefresh(true);
        xr.setRefreshing(true);
    }

    /**
     * 停止刷新
     */
    private void stopRefresh() {
        adapter.getPageBean().setRefresh(false);
        xr.setRefreshing(false);
    }

    /**
     * 初始化加载更多视图
     */
    private void initLoadMoreFooter() {
        // The cast requires xr's load-more footer to be a ClassicLoadMoreFooter; any other footer
        // throws a ClassCastException.
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
        classicLoadMoreFooter.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.app_base_background));
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<Course>(getActivity(), R.layout.item_my_favorite_course) {
            @Override
            public void convert(ViewHolderHelper helper, final Course course) {

                int screenWidth = DisplayUtil.getScreenWidth(getActivity());
                // Sizes the cover to a third of the screen width minus 40, at 16:9 in integer
                // math. For example, width 1080 gives 1040/3 = 346 wide and 346*9/16 = 194 high.
                int height = (screenWidth-40) / 3 * 9 / 16;
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) helper.getView(R.id.iv_cover).getLayoutParams();
                layoutParams.height =  height;
                layoutParams.width = (screenWidth-40) / 3;
                helper.getView(R.id.iv_cover).setLayoutParams(layoutParams);


                //缩略图
                ImageView iv_cover = helper.getView(R.id.iv_cover);
                ImageLoaderUtils.display(getActivity(), iv_cover, course.getThumbnail());

                //设置课程标题
                helper.setText(R.id.tv_title, course.getTitle());

                //科目
                helper.setBackgroundRes(R.id.tv_subject, MyUtils.getSubjectBackgroundRes(course.getSubjectdesc()));
                helper.setText(R.id.tv_subject, course.getSubjectdesc());

                //年级
                StringBuilder builder = new StringBuilder();
                // Joins the grades, each followed by a space; "A" and "B" give "A B ".
                for (int i = 0; i < course.getGradedesc().size(); i++) {
                    builder.append(course.getGradedesc().get(i) + " ");
                }
                helper.setText(R.id.tv_desc, builder.toString());

                //价格
                AppCompatTextView tv_see_num = helper.getView(R.id.tv_see_num);
                // Shows the text built from the visit count and the price.
                tv_see_num.setText(TextViewFormatUtils.getPriceString(getActivity(), course.getVisitnum(), course.getPrice()));

                //点击课程
                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpManager.getInstance().toCourseDetail(getActivity(), course.getCourseid());
                    }
                });

                //创建人头像
                ImageView iv_logo = helper.getView(R.id.iv_logo);
                ImageLoaderUtils.display(getActivity(), iv_logo, course.getUseravatar());

                //点击创建者的头像
                helper.getView(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpManager.getInstance().toPersonalSpace(getActivity(), course.getUserid());
                    }
                });

                //滑动删除
                SwipeMenuView swipeMenuView = helper.getView(R.id.sm);
                // Enables swiping to the left to reveal the row's delete button.
                swipeMenuView.setSwipeEnable(true);
                swipeMenuView.setLeftSwipe(true);

                //点击滑动删除
                helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        unFavoriteCourse(course.getCourseid());
                    }
                });
            }
        };
        xr.setIAdapter(adapter);
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);

        // Called last, once the adapter and both listeners are set, since autoRefresh reads the
        // adapter's page bean.
        autoRefresh();
    }

    /**
     * 取消收藏课程
     */
    private void unFavoriteCourse(int courseid) {
        // Builds a JSON body with the course id and optype "2"; course 5 sends courseid 5 with
        // optype "2".
        Map<String, Object> params = new HashMap<>();
        params.put("courseid", courseid);
        params.put("optype", "2");     //2:取消收藏

        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);

        Api.getDefault(1000)
                .favoriteCourse(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getActivity()) {
                    @Override
                    protected void _onNext(BaseRespose returnInfo) {

                        // The row is not removed locally; the list is reloaded through autoRefresh
                        // instead.
                        autoRefresh();
                    }
                });
    }

    private void onMsg() {
    }

    private void loadData() {

    }

    @Override
    protected void finishInflate() {
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_my_favorite_course;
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
        // Ends a pending refresh and shows the footer's error state.
        if (adapter.getPageBean().isRefresh()) stopRefresh();
        classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.ERROR);
    }

    @Override
    public void showMyFavorite(BaseRespose<List<Course>> baseRespose) {
        List<Course> data = baseRespose.getData();
        // An empty or null page clears the list only on a refresh, and closes paging.
        if (data != null && data.size() > 0) {
            // The offset grows by the page size; a 10-course page at start 0 makes start 10.
            start += data.size();
            if (adapter.getPageBean().isRefresh()) {
                stopRefresh();
                adapter.replaceAll(data);
            } else {
                adapter.addAll(data);
            }

            // With itemCount 12 and pages of 10, start reaches 10 and the footer hides; the next
            // 2-course page brings it to 12, and the footer shows the end state.
            if (start >= baseRespose.getItemCount()) {
                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
            } else {
                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
            }
        } else {
            if (adapter.getPageBean().isRefresh()) {
                adapter.clear();
            }
            // Called even when no refresh is pending; in that case it only clears the flag and
            // indicator again.
            stopRefresh();
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
        }
    }

    @Override
    public void onRefresh() {
        // Resets the offset and sets the refresh flag, so the first page is requested and replaces
        // the list.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    /**
     * 我收藏的课程
     */
    private void getData() {
        mPresenter.connectVM(start, type);
    }

    @Override
    public void onLoadMore(View loadMoreView) {

        // Loads only while the footer allows it, switching it to LOADING before requesting from
        // the current offset.
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }
}
