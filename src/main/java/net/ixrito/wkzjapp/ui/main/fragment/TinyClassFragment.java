/*
 * Lazily loaded home tab that lists tiny-class videos in a sectioned two-column grid. When the
 * layout is inflated and the tab is visible, it subscribes to login events and starts an automatic
 * pull-to-refresh. Each refresh asks the presenter to load the home index, and showHomeIndex turns
 * the result into banner, optional school, refined and student sections. The first result builds
 * the adapter, grid, decoration and scroll listener; later results only swap sections. Scrolling
 * fades in the search bar background, the scan button opens the camera scanner after a permission
 * check, and scan results return through onActivityResult.
 */
package net.ixrito.wkzjapp.ui.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonwidget.StatusBarCompat;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.HomeIndex;
import net.ixrito.wkzjapp.bean.TinyClassDetail;
import net.ixrito.wkzjapp.manager.ScanManager;
import net.ixrito.wkzjapp.newui.base.classiccourse.interf.IChild;
import net.ixrito.wkzjapp.newui.base.classiccourse.interf.IData;
import net.ixrito.wkzjapp.ui.main.activity.TinyClassMoreActivity;
import net.ixrito.wkzjapp.ui.main.contract.HomeIndexContract;
import net.ixrito.wkzjapp.ui.main.model.HomeIndexModel;
import net.ixrito.wkzjapp.ui.main.presenter.HomeIndexPresenter;
import net.ixrito.wkzjapp.ui.main.section.BannerSection;
import net.ixrito.wkzjapp.ui.main.section.RefinedVideoSection;
import net.ixrito.wkzjapp.ui.main.section.SchoolVideoSection;
import net.ixrito.wkzjapp.ui.main.section.StuVideoSection;
import net.ixrito.wkzjapp.widegt.recyclerview.TinyClassGridItemDecoration;
import net.ixrito.wkzjapp.widegt.sectioned.Section;
import net.ixrito.wkzjapp.widegt.sectioned.SectionedRecyclerViewAdapter;

import rx.functions.Action1;

public class TinyClassFragment extends LazyFragment<HomeIndexPresenter,HomeIndexModel> implements HomeIndexContract.View, OnRefreshListener,IChild {
    /**
     * These view fields are filled by the view binder and set back to null on unbind.
     */
    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.fake_status_bar)
    View fake_status_bar;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;

    /**
     * Stays null until the first home index arrives; whether it is null decides between building
     * the list and refreshing it.
     */
    private SectionedRecyclerViewAdapter adapter;
    private static final String TYPE_VIDEO_PLAY="10";
    private static final String TYPE_JOIN_CLASS="20";

    public static IChild newInstance() {
        return new TinyClassFragment();
    }

    /**
     * Runs only when the layout is prepared and the tab is visible; clearing isPrepared afterwards
     * keeps initView to one run per inflation even if visibility changes again.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared||!isVisible)
            return;
        initView();

        isPrepared=false;
    }

    /**
     * Sizes the status bar spacer before marking the fragment prepared, then tries lazyLoad in
     * case the tab is already visible.
     */
    @Override
    protected void finishInflate() {
        setStatusBar();
        isPrepared=true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_new_tiny_class;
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

    /**
     * Stops the refresh spinner on failure; the list keeps whatever it showed before.
     */
    @Override
    public void showErrorTip(String msg) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showHomeIndex(BaseRespose<HomeIndex> response) {
        refreshLayout.finishRefresh();
        initRecyclerView(response.getData());
    }

    /**
     * The refresh listener must be set before autoRefresh, otherwise the automatic refresh would
     * not reach onRefresh and nothing would load.
     */
    private void initView() {
        onMsg();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.autoRefresh();


    }

    /**
     * On a login event the list reloads; the null check covers events that arrive after unbind has
     * cleared the views.
     */
    private void onMsg() {

        mRxManager.on("login", new Action1<Boolean>() {
            @Override
            public void call(Boolean o) {
                if (refreshLayout!=null){
                    refreshLayout.autoRefresh();
                }
            }
        });


    }


    /**
     * Gives the spacer the system status bar height so the content below it starts under that
     * area.
     */
    private void setStatusBar() {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                StatusBarCompat.getStatusBarHeight(getActivity()));
        fake_status_bar.setLayoutParams(layoutParams);

    }

    /**
     * Reusing the adapter on later refreshes avoids adding another decoration and scroll listener
     * each time.
     */
    private void initRecyclerView(HomeIndex homeIndex) {
        if (adapter==null){
            adapter = new SectionedRecyclerViewAdapter();
            addSection(homeIndex);
            rv.setAdapter(adapter);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            // Of the two spans, banner rows take both. In school and refined sections, view types
            // 0 and 1 take both and all other items take one, so two videos share a row. Rows of
            // any other section, such as the student one, keep the default of 2.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    //默认占满一行
                    int spanSize = 2;
                    int viewType = adapter.getSectionItemViewType(position);
                    Section section = adapter.getSectionForPosition(position);
                    if (section instanceof BannerSection){//轮播图占俩格
                        spanSize = 2;
                    }else if (section instanceof SchoolVideoSection||section instanceof RefinedVideoSection){
                        if (viewType==0||viewType==1){
                            spanSize = 2;
                        }else {
                            spanSize = 1;
                        }
                    }
                    return spanSize;

                }
            });
            rv.setLayoutManager(gridLayoutManager);
            // The decoration gets the adapter so it can look up which section a position belongs
            // to.
            rv.addItemDecoration(new TinyClassGridItemDecoration(getActivity(), adapter));
            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                private int totalDy =0;
                private int alpha=0;
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    // dy is subtracted, so scrolling down makes totalDy negative and only its
                    // absolute value is used. Example: with 250dp equal to 750px, a 375px scroll
                    // gives 375*255/750 = 127, a half-opaque bar; past 750px the bar stays fully
                    // opaque. alpha is never changed, so it adds 0.
                    totalDy-=dy;
                    if (Math.abs(totalDy)> DisplayUtil.dip2px(250)){
                        ll_search.setBackgroundColor(Color.argb(255,55,204,255));
                    }else {
                        ll_search.setBackgroundColor(Color.argb(alpha+Math.abs(totalDy*255/ DisplayUtil.dip2px(250)),55,204,255));
                    }
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }else {
            // Rebuilding every section lets the section set follow the new data, for example the
            // school section disappears when that list comes back empty.
            adapter.removeAllSections();
            addSection(homeIndex);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Banner comes first, so the top positions always belong to it. The school section is added
     * only for a non-null, non-empty list, while the refined and student sections are added
     * whatever their lists hold.
     */
    private void addSection(HomeIndex homeIndex) {
        BannerSection bannerSection = new BannerSection(getActivity(), homeIndex.getBanner());
        adapter.addSection(bannerSection);
        //学校视频
        if (homeIndex.getSchool()!=null&&homeIndex.getSchool().size()!=0){
            List<TinyClassDetail> schoolItemBeanList = homeIndex.getSchool();
            SchoolVideoSection schoolVideoSection = new SchoolVideoSection(getActivity(), schoolItemBeanList);
            adapter.addSection(schoolVideoSection);

        }
        //精选视频
        List<TinyClassDetail> refinedItemBeanList = homeIndex.getTeacher();
        RefinedVideoSection refinedVideoSection = new RefinedVideoSection(getActivity(), refinedItemBeanList);
        adapter.addSection(refinedVideoSection);

        //学生视频
        StuVideoSection stuVideoSection = new StuVideoSection(getActivity(), homeIndex.getStudent());
        adapter.addSection(stuVideoSection);
    }


    /**
     * Called both by pull-to-refresh and by autoRefresh; showHomeIndex and showErrorTip are the
     * view callbacks that end the refresh started here.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPresenter.connectVM();
    }




    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void refresh(IData iData) {

    }

    @Override
    public void setRefresh(boolean canRefresh) {

    }

    @Override
    public String getKeyWord() {
        return "";
    }

    /**
     * The name comes from a string resource, so it follows the app's locale.
     */
    @Override
    public String getName() {
        return getString(R.string.tiny_class);
    }

    @Override
    public String getPath() {
        return "";
    }

    @OnClick({R.id.iv_scan, R.id.rl_search})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.iv_scan:
                requestCamera();
                break;
            case R.id.rl_search:
                GoToSearch();
                break;
        }
    }

    /**
     * The consumer receives true when camera permission is granted; the scanner is started with
     * this fragment so its result arrives in this fragment's onActivityResult. A denial shows a
     * short toast.
     */
    private void requestCamera() {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.CAMERA).
                subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            ScanManager.getInstance().startScanForResult(TinyClassFragment.this);
                        } else {
                            showShortToast("权限被禁止");
                        }
                    }
                });


    }

    /**
     * Opens the video list with an empty user type and school id and the all-videos title; the
     * type value 513 is passed through unchanged.
     */
    private void GoToSearch() {
        Intent intent = new Intent(getActivity(), TinyClassMoreActivity.class);
        intent.putExtra("tag_user_type", "");
        intent.putExtra("tag_schid", "");
        intent.putExtra("tag_title", getString(R.string.all_videos));
        intent.putExtra("type", 513);
        startActivity(intent);
    }

    /**
     * Only request code 20000 with RESULT_OK and non-null data is handled. The type extra maps
     * "scan" to 0 and "pic" to 1, and any other value stays -1, which the second switch ignores.
     * Each case passes the tag_result extra to the matching ScanManager handler.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode==20000&&resultCode== Activity.RESULT_OK&&data!=null){
            Bundle extras = data.getExtras();
            if (extras!=null){
                String type = extras.getString("type");
                int itype=-1;
                switch (type){
                    case "scan":
                        itype=0;
                        break;
                    case "pic":
                        itype=1;
                        break;
                }
                switch (itype){
                    case 0:
                        ScanManager.getInstance().handleScanResult(getActivity(),extras.getString("tag_result"));
                        break;
                    case 1:
                        ScanManager.getInstance().handlePicResult(getActivity(),extras.getString("tag_result"));
                        break;
                }
            }
        }
    }
}
