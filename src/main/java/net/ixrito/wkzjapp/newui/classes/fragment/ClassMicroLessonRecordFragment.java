/*
 * Shows the user's micro-lesson records in a pull-to-refresh list. The records are fetched
 * directly from the API inside getData rather than through the presenter, so the contract's view
 * callbacks are left empty. initView takes the list's load-more footer, builds the adapter over
 * microLessonList and starts the first refresh. onRefresh resets the offset and getData posts it
 * as JSON. The subscriber replaces or appends rows depending on the adapter page bean's refresh
 * flag and compares the server's total item count with the offset to decide whether more pages
 * exist. Helper methods add an empty-state footer or remove it.
 */
package net.ixrito.wkzjapp.newui.classes.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.util.TimeUtil;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.bean.file.MicroLesson;
import net.ixrito.wkzjapp.bean.interf.IMedia;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.classes.contract.ClassMicroLessonContract;
import net.ixrito.wkzjapp.newui.classes.model.ClassMicroLessonModel;
import net.ixrito.wkzjapp.newui.classes.presenter.ClassMicroLessonPresenter;
import net.ixrito.wkzjapp.widegt.HorizontalRangImageView;
import net.ixrito.wkzjapp.widegt.itemdecoration.CommonItemDecorationWideLineProvider;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.ixrito.wkzjapp.widegt.pulltorefresh.LoadMutilStateFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 描述:班级详情 --微讲记录
 *
 */
public class ClassMicroLessonRecordFragment extends
        BaseFragment<ClassMicroLessonPresenter, ClassMicroLessonModel>
        implements ClassMicroLessonContract.View, OnRefreshListener, OnLoadMoreListener {
    /**
     * Assigned by the generated view binder from the layout's xr id.
     */
    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;
    /**
     * Wraps microLessonList; its page bean's refresh flag tells the response handler whether to
     * replace or to append rows.
     */
    private CommonRecycleViewAdapter<MicroLesson> adapter;
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    /**
     * Offset sent as "start" in the request body: reset to 0 on refresh and advanced by the size
     * of each non-empty page.
     */
    private int start = 0;
    private List<MicroLesson> microLessonList = new ArrayList<>();
    /**
     * Overwritten by every bound row whose class is found, so it holds the class of the most
     * recently bound matching row.
     */
    private SimpleClassInfo cruuSimpleClassList;

    @Override
    protected int getLayoutResource() {
        return R.layout.frag_micro_lesson_record;
    }

    @Override
    public void initPresenter() {
    }


    /**
     * The footer is read first so that it is set before initRecyclerView starts the first refresh,
     * whose response handling uses it.
     */
    @Override
    protected void initView() {
        initLoadMoreFooter();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Binds rows like the class micro-lesson list, but uses the dateFormatMDHM pattern and has
        // no guide or ended mask.
        adapter = new CommonRecycleViewAdapter<MicroLesson>(getActivity(), R.layout.classes_item_micro_lesson
                , microLessonList) {
            @Override
            public void convert(ViewHolderHelper helper, final MicroLesson microLesson) {
                helper.setText(R.id.tv_title, microLesson.getTitle());
                helper.setText(R.id.tv_name, microLesson.getUsername());
                helper.setText(R.id.tv_end_time, TimeUtil.getStringByFormat(microLesson.getCreatetime(), TimeUtil.dateFormatMDHM));
                helper.setText(R.id.tv_submit_num, microLesson.getCommitnum() + getString(R.string.micro_lesson_commit_num));
                helper.setText(R.id.tv_class_name, microLesson.getClassname());
                helper.setText(R.id.tv_subject, microLesson.getSubjectdesc());
                helper.setText(R.id.tv_desc, microLesson.getDescription());
                helper.setVisible(R.id.tv_desc, !TextUtils.isEmpty(microLesson.getDescription()));
                HorizontalRangImageView hri = helper.getView(R.id.hri);
                List<MediaPic> images = microLesson.getImages();
                // The image strip shows only when there is at least one image; the MediaPic list
                // is copied into a List<IMedia> because setImages takes that element type.
                if (images != null && images.size() != 0) {
                    hri.setVisibility(View.VISIBLE);
                    List<IMedia> list = new ArrayList<>();
                    list.addAll(images);
                    hri.setImages(list, null);
                } else {
                    hri.setVisibility(View.GONE);
                }
                final AppCompatTextView view = helper.getView(R.id.tv_submit_num);

                // Scans the application's class list and stops at the first class whose id equals
                // the lesson's class id; with no list or no match, itemClassInfo stays null.
                List<SimpleClassInfo> simpleClassList = ((AppApplication) getActivity().getApplication()).
                        getSimpleClassHolder().getSimpleClassList();
                SimpleClassInfo itemClassInfo = null;
                if (simpleClassList != null && simpleClassList.size() > 0) {
                    for (SimpleClassInfo classInfo : simpleClassList) {
                        if (microLesson.getClsid() == classInfo.getClsid()) {
                            cruuSimpleClassList = classInfo;
                            itemClassInfo = classInfo;
                            break;
                        }
                    }
                }
                // class info of this item, kept for its own click listener
                final SimpleClassInfo clickClassInfo = itemClassInfo;

                // With no matching class the click only calls setConcurrenceView, because opening
                // the detail screen needs the class's create flag.
                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setConcurrenceView(v);
                        if (clickClassInfo != null) {
                            JumpManager.getInstance().toMicroLessonDetail(getActivity(),
                                    microLesson.getTaskid(), microLesson.getClsid(), clickClassInfo.getCreateflag(), microLesson.getClassname());

                        }
                    }
                });
                helper.getView(R.id.tv_submit_num).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpManager.getInstance().toSubmitStatistics(getActivity(), microLesson.getTitle(),
                                microLesson.getTaskid());
                    }
                });
            }


        };
        xr.setIAdapter(adapter);
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        xr.addItemDecoration(CommonItemDecorationWideLineProvider.create(getActivity(), 0, 0));
        // Starts the first load only after the adapter, listeners and layout manager are attached.
        autoRefresh();
    }

    private void initLoadMoreFooter() {
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }


    /**
     * Does nothing while a refresh is already flagged, which avoids starting a second refresh;
     * otherwise it sets the flag and shows the refresh indicator.
     */
    private void autoRefresh() {
        if (xr != null && adapter != null && !adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(true);
            xr.setRefreshing(true);
        }
    }

    /**
     * Acts only while the refresh flag is set and clears both the indicator and the flag, so
     * repeated calls are harmless.
     */
    private void stopRefreshing() {
        if (xr != null && adapter != null && adapter.getPageBean().isRefresh()) {
            xr.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);
        }
    }


    /**
     * Clears every view in the footer container and makes the load-more footer visible again.
     */
    private void removeEmptyFooter() {
        LinearLayout llFooterContainer = xr.getFooterContainer();
        llFooterContainer.removeAllViews();
        if (classicLoadMoreFooter.getVisibility() != View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes any existing footer first, so at most one empty-state footer is present. Example: a
     * 1920 px screen with px600 resolving to 600 px gives a footer height of 1320 px. The
     * load-more footer is hidden while the empty state shows.
     */
    private void addEmptyFooter() {
        removeEmptyFooter();
        LoadMutilStateFooter footerView = new LoadMutilStateFooter(getActivity());
        xr.addFooterView(footerView);
        footerView.setTips("暂无微讲记录");
        footerView.setHeight(DisplayUtil.getScreenHeight(getActivity()) - getResources().getDimensionPixelSize(R.dimen.px600));
        if (classicLoadMoreFooter.getVisibility() == View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.GONE);
        }
    }

    /**
     * Results arrive in getData's subscriber, not through this presenter callback.
     */
    @Override
    public void showMicroLessonList(List<MicroLesson> microLessons) {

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
    public void onLoadMore(View loadMoreView) {
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    /**
     * The refresh flag is set before the request so that the response replaces the rows instead of
     * appending to them.
     */
    @Override
    public void onRefresh() {
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    /**
     * The body is a JSON object holding only the offset, for example {"start":0} on refresh.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).getMicroLessonRecordList(body)
                .compose(RxSchedulers.<BaseRespose<List<MicroLesson>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<MicroLesson>>>(getActivity(), false) {
                    @Override
                    protected void _onNext(BaseRespose<List<MicroLesson>> baseRespose) {
                        List<MicroLesson> data = baseRespose.getData();
                        // Total number of records reported by the server; it is compared with the
                        // running offset to decide whether more pages exist.
                        int itemCount = baseRespose.getItemCount();
                        if (data != null && data.size() > 0) {
                            removeEmptyFooter();
                            start += data.size();
                            if (adapter.getPageBean().isRefresh()) {
                                stopRefreshing();
                                adapter.replaceAll(data);
                            } else {
                                adapter.addAll(data);
                            }
                            // Example: with a total of 25 and pages of 10, 10 and 5, start becomes
                            // 10, then 20 (footer hidden), then 25 (THE_END).
                            if (itemCount > start) {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                            } else {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                            }
                        } else if (adapter.getPageBean().isRefresh()) {
                            // An empty refresh clears the list and shows the empty footer.
                            adapter.clear();
                            stopRefreshing();
                            addEmptyFooter();
                        } else {
                            // An empty load-more keeps the list and marks the end.
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                        }
                    }

                    // After the base handling, a failed refresh stops the indicator, while a
                    // failed load-more shows the ERROR footer.
                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        if (adapter.getPageBean().isRefresh()) {
                            stopRefreshing();
                        } else {
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.ERROR);
                        }
                    }
                });
    }
}
