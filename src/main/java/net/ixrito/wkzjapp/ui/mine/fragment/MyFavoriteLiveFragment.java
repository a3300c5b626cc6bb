/*
 * Shows the user's favorite lives as a paged list in a pull-to-refresh XRecyclerView.
 * finishInflate marks the fragment prepared and calls lazyLoad, which builds the footer and
 * adapter once the fragment is visible, then starts a refresh. Refresh and load-more both ask the
 * presenter for a page at offset start with the fixed type, and the presenter answers through
 * showMyFavorite or showErrorTip. The adapter's page-bean refresh flag tells showMyFavorite
 * whether to replace the list or append to it, and start counts the items received so far.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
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
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.file.Live;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.ui.mine.contract.MyFavoriteLiveContract;
import net.ixrito.wkzjapp.ui.mine.model.MyFavoriteLiveModel;
import net.ixrito.wkzjapp.ui.mine.presenter.MyFavoriteLivePresenter;
import net.ixrito.wkzjapp.utils.TextViewFormatUtils;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Acts as the presenter's view and as xr's refresh and load-more listener, so requests and their
 * results meet in this class.
 */
public class MyFavoriteLiveFragment extends LazyFragment<MyFavoriteLivePresenter, MyFavoriteLiveModel> implements MyFavoriteLiveContract.View, OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.xr)
    XRecyclerView xr;

    /**
     * Its status controls whether onLoadMore sends a request, and it shows loading, error or end
     * state to the user.
     */
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    private CommonRecycleViewAdapter<Live> adapter;

    /**
     * Offset of the next page, reset to 0 on refresh and advanced by each page's size: pages of 10
     * give offsets 0, 10, 20.
     */
    private int start = 0;
    /**
     * Fixed type code sent with every page request.
     */
    private String type = "20";

    public static Fragment newInstance() {
        return new MyFavoriteLiveFragment();
    }

    @Override
    protected void lazyLoad() {
        // Setup runs only after finishInflate has set isPrepared and the fragment is visible;
        // clearing isPrepared afterwards keeps later calls from building a second adapter.
        if (isPrepared && isVisible) {
            initView();
            loadData();
            isPrepared = false;
        }
    }


    /**
     * The adapter must exist before autoRefresh, which initRecyclerView calls last, because
     * autoRefresh reads the adapter's page bean.
     */
    private void initView() {
        onMsg();
        initLoadMoreFooter();
        initRecyclerView();
    }

    /**
     * Sets the refresh flag first, so the next page replaces the list instead of being appended,
     * then shows the refresh spinner.
     */
    private void autoRefresh() {
        adapter.getPageBean().setRefresh(true);
        xr.setRefreshing(true);
    }

    /**
     * Clears the flag so later pages are appended again.
     */
    private void stopRefresh() {
        adapter.getPageBean().setRefresh(false);
        xr.setRefreshing(false);
    }

    /**
     * 尾部加载更多
     */
    private void initLoadMoreFooter() {
        // The cast requires xr's load-more footer to be a ClassicLoadMoreFooter.
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
        classicLoadMoreFooter.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.app_base_background));
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<Live>(getActivity(), R.layout.item_favorite_live) {

            @Override
            public void convert(ViewHolderHelper helper, final Live live) {

                // A livetype other than 10, 20 or 30 leaves the type label empty.
                String livetype = "";
                switch (live.getLivetype()) {
                    //直播类型 10公开课 20课题直播 30专家讲座
                    case "10":
                        livetype = getString(R.string.live_system);
                        break;
                    case "20":
                        livetype = getString(R.string.live_topic);
                        break;
                    case "30":
                        livetype = getString(R.string.live_lecture);
                        break;
                }
                helper.setText(R.id.tv_type, livetype);
                helper.setText(R.id.tv_title, live.getTitle());//标题

                helper.setText(R.id.tv_subject, "[ " + live.getSubjectdesc() + " ]");//科目

                // Joins the grade names with a trailing space each, so ["G1","G2"] gives "G1 G2 ",
                // followed by the start date, the start time and "开课".
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < live.getGradedesc().size(); i++) {
                    builder.append(live.getGradedesc().get(i)).append(" ");
                }
                helper.setText(R.id.tv_desc, builder.toString() + " " + TimeUtil.getStringByFormat(live.getStarttime(), TimeUtil.dateFormatMDofChinese) + "  " + TimeUtil.getStringByFormat(live.getStarttime(), TimeUtil.dateFormatHM) + " 开课");

                final ImageView iv_logo = helper.getView(R.id.iv_logo);
                ImageLoaderUtils.display(getActivity(), iv_logo, live.getUseravatar());
                // Tapping the avatar opens that user's personal space.
                iv_logo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpManager.getInstance().toPersonalSpace(getActivity(), live.getUserid());
                    }
                });

                helper.setText(R.id.tv_name, live.getUsername());//用户名称
                AppCompatTextView tv_price = helper.getView(R.id.tv_price);

                tv_price.setText(TextViewFormatUtils.getFormatPrice(getActivity(), live.getPrice()));//价格

                helper.setText(R.id.tv_num, live.getRegistnum() + "人报名");//报名人数

                AppCompatTextView tv_status = helper.getView(R.id.tv_status);//直播状态

                // Each status code sets both text and color; any other code only clears the text.
                switch (live.getStatus()) {
                    case "01":
                        tv_status.setText(getString(R.string.live_waiting));
                        tv_status.setTextColor(getResources().getColor(R.color.basecolor));
                        break;
                    case "05":
                        tv_status.setText(getString(R.string.living));
                        tv_status.setTextColor(getResources().getColor(R.color.zheng));
                        break;
                    case "10":
                        tv_status.setText(getString(R.string.livinging));
                        tv_status.setTextColor(getResources().getColor(R.color.ti));
                        break;
                    case "80":
                        tv_status.setText(getString(R.string.live_compelete));
                        tv_status.setTextColor(getResources().getColor(R.color.common_gray));
                        break;
                    default:
                        tv_status.setText("");
                        break;
                }


                // Tapping the row opens the live's detail page with the live id and 0.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpManager.getInstance().toLiveDetail(getActivity(), live.getLiveid(), 0);
                    }
                });
            }
        };
        // Listeners are registered before autoRefresh, so the first refresh reaches onRefresh.
        xr.setIAdapter(adapter);
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);
        autoRefresh();
    }

    /**
     * Posts a JSON body holding courseid and optype "2" to favoriteCourse, running the call on the
     * io scheduler and the result on the main thread; a successful reply starts a refresh so the
     * list is reloaded.
     */
    private void unFavoriteCourse(int courseid) {
        Map<String, Object> params = new HashMap<>();

        params.put("courseid", courseid);
        params.put("optype", "2");
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);

        Api.getDefault(1000).favoriteCourse(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getActivity()) {
                    @Override
                    protected void _onNext(BaseRespose returnInfo) {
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
        // Marks the views ready, then lets lazyLoad decide whether the fragment is visible enough
        // to set up.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_my_favorite_course;
    }


    @Override
    public void initPresenter() {
        // Hands this view and the model to the presenter; the presenter is used for every page
        // request.
        mPresenter.setVM(this, mModel);
    }


    @Override
    public void onRefresh() {
        // A refresh always starts over at offset 0 and sets the flag, so the reply replaces the
        // whole list.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    private void getData() {
        // Requests the page that begins at the current offset.
        mPresenter.connectVM(start, type);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The footer's canLoadMore decides whether a request goes out, and its status is set to
        // LOADING before the request is made.
        if (classicLoadMoreFooter.canLoadMore()) {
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
        // Stops the spinner only when a refresh was running; the footer shows ERROR in either
        // case.
        if (adapter.getPageBean().isRefresh()) stopRefresh();
        classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.ERROR);
    }

    @Override
    public void showMyFavorite(BaseRespose<List<Live>> myFavoriteList) {

        List<Live> data = myFavoriteList.getData();
        if (null != data && data.size() > 0) {
            // Counts the received items before the end check, so with an itemCount of 25 and pages
            // of 10 the third page brings start to 25 and the footer switches to THE_END.
            start += data.size();

            if (adapter.getPageBean().isRefresh()) {
                stopRefresh();
                adapter.replaceAll(data);
            } else {
                adapter.addAll(data);
            }

            // Paging stops once start reaches the total reported by the server; until then the
            // footer is hidden and further load-more requests are allowed.
            if (start >= myFavoriteList.getItemCount()) {
                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
            } else {
                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
            }
        } else {
            // An empty or null page clears the whole list only on a refresh, and ends paging.
            if (adapter.getPageBean().isRefresh()) {
                adapter.clear();
            }
            // Called even when no refresh was running, so the refresh flag always ends up cleared.
            stopRefresh();
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);

        }
    }
}
