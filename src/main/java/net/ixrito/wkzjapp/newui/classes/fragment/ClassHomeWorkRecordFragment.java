/*
 * Shows the signed-in user's homework records as a paged, pull-to-refresh list. A refresh resets
 * the offset `start` to 0, and a load-more continues from it. Both call getData, which posts
 * `{"start": start}` and either replaces or appends rows, depending on the adapter page bean's
 * refresh flag. autoRefresh sets that flag and stopRefreshing clears it. Five bus events trigger
 * autoRefresh. Each row gets its type tag, time span, status badge and correctness icon in the
 * adapter's convert. A tap on a row opens a screen chosen by hwtype and status. An empty result
 * swaps the load-more footer for a full-height "no records" footer.
 */
package net.ixrito.wkzjapp.newui.classes.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.HomeworkPreview;
import net.ixrito.wkzjapp.newui.aidrill.activity.HomeWorkSurveyActivity;
import net.ixrito.wkzjapp.newui.classes.contract.ClassHomeworkContract;
import net.ixrito.wkzjapp.newui.classes.model.ClassHomeworkModel;
import net.ixrito.wkzjapp.newui.classes.presenter.ClassHomeworkPresenter;
import net.ixrito.wkzjapp.newui.newwork.activity.NewDoHomeWorkActivity;
import net.ixrito.wkzjapp.newui.newwork.activity.NewYetCorrectHomeWorkActivity;
import net.ixrito.wkzjapp.ui.classes.activity.AssignedHomeWorkDetailActivity;
import net.ixrito.wkzjapp.ui.classes.activity.HomeWorkDetailActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.itemdecoration.CommonItemDecorationThinLineProvider;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.ixrito.wkzjapp.widegt.pulltorefresh.LoadMutilStateFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class ClassHomeWorkRecordFragment extends BaseFragment<ClassHomeworkPresenter, ClassHomeworkModel> implements ClassHomeworkContract.View,
        OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.xr)
    XRecyclerView xr;

    private ClassicLoadMoreFooter classicLoadMoreFooter;
    private CommonRecycleViewAdapter<HomeworkPreview> adapter;

    /**
     * Offset of the next page, equal to the number of records loaded so far. It is reset to 0 by
     * onRefresh and advanced by each non-empty page's size.
     */
    private int start = 0;
    private HomeworkPreview curDetlteHomeworkPreview;
    /**
     * Backing list handed to the adapter, which then changes it through replaceAll, addAll and
     * clear.
     */
    private List<HomeworkPreview> homeworkPreviewList = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.classes_frg_class_homework;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * classicLoadMoreFooter is read by onLoadMore and by the fetch callbacks. It must therefore be
     * captured before initRecyclerView wires the listeners and starts the first refresh.
     */
    @Override
    protected void initView() {
        onMsg();
        initLoadMoreFooter();
        initRecyclerView();
    }

    /**
     * Fetches only when the footer allows it. The footer is marked LOADING first, and getData's
     * result later moves it to GONE, THE_END or ERROR.
     */
    @Override
    public void onLoadMore(View loadMoreView) {
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    /**
     * The offset goes back to 0 and the refresh flag is set, so the response replaces the list
     * instead of appending to it.
     */
    @Override
    public void onRefresh() {
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    /**
     * Requests one page starting at the current offset. For example, after two pages of 20 rows
     * the body is {"start":40}.
     */
    private void getData() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("start", start);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(maps));

        Api.getDefault(1000).getHomeWorkRecords(body)
                .compose(RxSchedulers.<BaseRespose<List<HomeworkPreview>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<HomeworkPreview>>>(getActivity(), false) {
                    @Override
                    protected void _onNext(BaseRespose<List<HomeworkPreview>> listBaseRespose) {
                        // totalCount is the server's total number of records. Comparing it with
                        // the advanced offset decides whether more pages exist.
                        List<HomeworkPreview> homeWorkList = listBaseRespose.getData();
                        int totalCount = listBaseRespose.getItemCount();
                        if (null != homeWorkList && homeWorkList.size() > 0) {
                            removeEmptyFooter();
                            // The offset advances before the refresh branch runs, so the next
                            // load-more continues after these rows.
                            start += homeWorkList.size();
                            if (adapter.getPageBean().isRefresh()) {
                                // The refresh flag is cleared here, after the branch was chosen
                                // and before replaceAll. Later pages therefore take the addAll
                                // path.
                                stopRefreshing();
                                adapter.replaceAll(homeWorkList);
                            } else {
                                adapter.addAll(homeWorkList);
                            }
                            // Example with totalCount 45 and pages of 20: the offset grows to 20
                            // and then 40, and both times the footer goes to GONE because more
                            // rows remain. A last page of 5 brings the offset to 45. Since 45 > 45
                            // is false, the footer shows THE_END.
                            if (totalCount > start) {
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

                    // A failed refresh only stops the spinner and keeps the rows already shown. A
                    // failed load-more shows ERROR on the footer.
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

    @Override
    public void showClassHomework(List<HomeworkPreview> homeWorkRecordResponses) {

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

    private void initLoadMoreFooter() {
        // The recycler's load-more footer must be a ClassicLoadMoreFooter, or this cast throws
        // ClassCastException.
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    /**
     * Each of these events starts a refresh through autoRefresh. The Integer position carried by
     * re_do_success is not used.
     */
    private void onMsg() {
        mRxManager.on("edit_homework_desc_success", new Action1<String>() {
            @Override
            public void call(String s) {
                autoRefresh();
            }
        });
        mRxManager.on("release_homework_success", new Action1<String>() {
            @Override
            public void call(String s) {
                autoRefresh();
            }
        });
        mRxManager.on("release_homework_success_continue_assign", new Action1<String>() {
            @Override
            public void call(String s) {
                autoRefresh();
            }
        });
        mRxManager.on("re_do_success", new Action1<Integer>() {
            @Override
            public void call(Integer position) {
                autoRefresh();
            }
        });
        mRxManager.on("commit_homework_success", new Action1<String>() {
            @Override
            public void call(String s) {
                autoRefresh();
            }
        });
    }

    private void initRecyclerView() {
        // Fills one row per HomeworkPreview and installs the click routing for that row.
        adapter = new CommonRecycleViewAdapter<HomeworkPreview>(getActivity(), R.layout.classes_item_class_homework, homeworkPreviewList) {
            @Override
            public void convert(ViewHolderHelper helper, final HomeworkPreview homeworkPreview) {

                // hwtype "10", "20" and "30" each get their own background and label on the type
                // tag. Any other type hides the tag.
                if ("10".equals(homeworkPreview.getHwtype())) {
                    helper.setVisible(R.id.tv_home_type, true);
                    helper.setBackgroundRes(R.id.tv_home_type, R.drawable.shape_ptzy);
                    helper.setText(R.id.tv_home_type, getString(R.string.jtzy_home));
                    helper.setTextColor(R.id.tv_home_type, mContext.getResources().getColor(R.color.app_base_color));
                } else if ("20".equals(homeworkPreview.getHwtype())) {
                    helper.setVisible(R.id.tv_home_type, true);
                    helper.setBackgroundRes(R.id.tv_home_type, R.drawable.shape_stzy);
                    helper.setText(R.id.tv_home_type, getString(R.string.stzy_home));
                    helper.setTextColor(R.id.tv_home_type, mContext.getResources().getColor(R.color.app_base_color_red));
                } else if ("30".equals(homeworkPreview.getHwtype())) {
                    helper.setVisible(R.id.tv_home_type, true);
                    helper.setBackgroundRes(R.id.tv_home_type, R.drawable.home_aizy);
                    helper.setText(R.id.tv_home_type, getString(R.string.aizy_home));
                } else {
                    helper.setVisible(R.id.tv_home_type, false);
                }

                helper.setText(R.id.tv_ter_name, homeworkPreview.getTeachername());
                helper.setText(R.id.hwk_title, homeworkPreview.getTitle());
                // The span is taken from characters 5 through 15 of start and end time. For a
                // "yyyy-MM-dd HH:mm:ss" value that is "MM-dd HH:mm", shown as "MM/dd HH:mm". Both
                // times must be non-null and at least 16 characters long, or substring throws.
                helper.setText(R.id.hwk_time, String.format("%s - %s", homeworkPreview.getStarttime().substring(5, 16).replace("-", "/"),
                        homeworkPreview.getEndtime().substring(5, 16).replace("-", "/")));

                // setmStatus runs before the switch below, so for status "01" the switch's text
                // and background overwrite what setmStatus wrote.
                setmStatus(homeworkPreview.getStatus(), homeworkPreview.getEndtime(), homeworkPreview.getCorrectrate(), helper);

                CircleTextImageView cti_subject = helper.getView(R.id.cti_subject);
                // The subject circle shows the first character of the subject description, or
                // nothing when the description is empty.
                cti_subject.setText(TextUtils.isEmpty(homeworkPreview.getSubjectdesc()) ? "" : homeworkPreview.getSubjectdesc().substring(0, 1));
                cti_subject.setFillColor(getResources().getColor(MyUtils.getSubjectBackgroundColor(homeworkPreview.getSubjectdesc())));
                // Characters 5 through 9 of the end time give "MM/dd", followed by the deadline
                // suffix.
                helper.setText(R.id.hwk_status, homeworkPreview.getEndtime().substring(5, 10).replace("-", "/") + "截止");

                final TextView hwk_count = (TextView) helper.getView(R.id.hwk_count);
                switch (homeworkPreview.getStatus()) {
                    case "01":
                        helper.getView(R.id.iv_correct).setVisibility(View.GONE);
                        hwk_count.setVisibility(View.VISIBLE);

                        // An end time that fails to parse yields null and counts as not yet due.
                        Date endDateTime = TimeUtil.getDateByFormat(homeworkPreview.getEndtime(), TimeUtil.dateFormatYMDHMS);
                        if (endDateTime != null && new Date().after(endDateTime)) {
                            hwk_count.setText(getString(R.string.not_assign_in_time));
                            hwk_count.setTextColor(Color.WHITE);
                            hwk_count.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_orange));
                        } else {
                            hwk_count.setText(getString(R.string.no_complete));
                            hwk_count.setTextColor(Color.WHITE);
                            hwk_count.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_blua));
                        }



                        break;
                    case "06":
                        helper.getView(R.id.iv_correct).setVisibility(View.GONE);
                        hwk_count.setVisibility(View.VISIBLE);
                        hwk_count.setText("被打回");
                        hwk_count.setTextColor(Color.WHITE);
                        hwk_count.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_red));
                        break;
                    case "10":
                        helper.getView(R.id.iv_correct).setVisibility(View.VISIBLE);
                        final ImageView iv_correct = (ImageView) helper.getView(R.id.iv_correct);

                        // A correctdisplay or auditdisplay of "0" hides, respectively, the
                        // correctness rate or the audit state. The four branches below cover each
                        // combination of the two.
                        boolean hasRightRate = true;
                        boolean hasAuditState = true;
                        if ("0".equals(homeworkPreview.getCorrectdisplay())) {
                            hasRightRate = false;
                        }
                        if ("0".equals(homeworkPreview.getAuditdisplay())) {
                            hasAuditState = false;
                        }

                        if (hasRightRate && !hasAuditState) {
                            hwk_count.setVisibility(View.VISIBLE);
                            hwk_count.setTextColor(getResources().getColor(R.color.color_99));
                            iv_correct.setVisibility(View.GONE);
                        } else if (hasRightRate && hasAuditState) {
                            // An auditstatus of "01" shows the not-corrected icon. Any other
                            // value, null included, shows the corrected icon.
                            final boolean isAudit = !"01".equals(homeworkPreview.getAuditstatus());
                            if (isAudit) {
                                iv_correct.setImageResource(R.drawable.record_yet_correct);
                            } else {
                                iv_correct.setImageResource(R.drawable.question_not_correct);
                            }
                            hwk_count.setVisibility(View.VISIBLE);
                            iv_correct.setVisibility(View.VISIBLE);
                            hwk_count.setTextColor(getResources().getColor(R.color.color_99));
                        } else if (!hasRightRate && hasAuditState) {
                            final boolean isAudit = !"01".equals(homeworkPreview.getAuditstatus());
                            if (isAudit) {
                                iv_correct.setImageResource(R.drawable.record_yet_correct);
                            } else {
                                iv_correct.setImageResource(R.drawable.question_not_correct);
                            }
                            hwk_count.setVisibility(View.GONE);
                            iv_correct.setVisibility(View.VISIBLE);
                        } else {
                            // With both rate and audit state hidden, neither the rate text nor the
                            // icon is shown.
                            hwk_count.setVisibility(View.GONE);
                            iv_correct.setVisibility(View.GONE);
                        }

                        break;
                }
                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setConcurrenceView(v);
                        // hwtype "30" opens the survey screen. hwtype "11" opens the corrected
                        // view only when both auditstatus and status are "10", and the do-homework
                        // screen otherwise. All other types open the detail screen for status "01"
                        // and the assigned-detail screen for every other status.
                        if ("30".equals(homeworkPreview.getHwtype())) {
                            Intent intent = new Intent(getActivity(), HomeWorkSurveyActivity.class);
                            intent.putExtra("from_where", "class_home_work");
                            intent.putExtra("clsid", homeworkPreview.getClsid());
                            intent.putExtra("class_name", R.id.class_name);
                            intent.putExtra("homeworkPreview", homeworkPreview);
                            startActivity(intent);

                        } else if ("11".equals(homeworkPreview.getHwtype())) {
                            final String status = homeworkPreview.getStatus();
                            final String auditstatus = homeworkPreview.getAuditstatus();
                            if ("10".equals(auditstatus) && "10".equals(status)) {
                                Intent intent = new Intent(getActivity(), NewYetCorrectHomeWorkActivity.class);
                                intent.putExtra("clsid", homeworkPreview.getClsid());
                                intent.putExtra("from_where", "class_home_work");
                                intent.putExtra("homeworkPreview", homeworkPreview);
                                intent.putExtra("class_name", R.id.class_name);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), NewDoHomeWorkActivity.class);
                                intent.putExtra("clsid", homeworkPreview.getClsid());
                                intent.putExtra("from_where", "class_home_work");
                                intent.putExtra("homeworkPreview", homeworkPreview);
                                intent.putExtra("class_name", R.id.class_name);
                                startActivity(intent);
                            }
                        } else {
                            if ("01".equals(homeworkPreview.getStatus())) {
                                Intent intent = new Intent(getActivity(), HomeWorkDetailActivity.class);
                                intent.putExtra("from_where", "class_home_work");
                                intent.putExtra("clsid", homeworkPreview.getClsid());
                                intent.putExtra("class_name", R.id.class_name);
                                intent.putExtra("homeworkPreview", homeworkPreview);
                                startActivity(intent);
                            } else {
                                // Unlike the other targets, this screen receives only clsid and
                                // the preview, without from_where or class_name.
                                Intent intent = new Intent(getActivity(), AssignedHomeWorkDetailActivity.class);
                                intent.putExtra("clsid", homeworkPreview.getClsid());
                                intent.putExtra("homeworkPreview", homeworkPreview);
                                startActivity(intent);
                            }
                        }
                    }
                });
            }
        };
        // The listeners and the layout manager are set before autoRefresh, because autoRefresh
        // does nothing while the adapter is still null.
        xr.setIAdapter(adapter);

        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        xr.addItemDecoration(CommonItemDecorationThinLineProvider.create(getActivity(),
                getResources().getDimensionPixelSize(R.dimen.px30),
                getResources().getDimensionPixelSize(R.dimen.px30)));

        //自动刷新
        autoRefresh();
    }

    /**
     * Status "01" shows an orange badge when the parsed end time has passed. It shows a red badge
     * when the end time is still ahead or could not be parsed. Status "10" shows the rate as plain
     * hint-colored text with the background removed, e.g. rightRate 85 gives "正确率 85%". Other
     * statuses leave the view as it was.
     */
    public void setmStatus(String status, String endTime, int rightRate, ViewHolderHelper helper) {
        TextView mCount = (TextView) helper.getView(R.id.hwk_count);
        if ("01".equals(status)) {
            Date endDateTime = TimeUtil.getDateByFormat(endTime, TimeUtil.dateFormatYMDHMS);
            if (endDateTime != null && new Date().after(endDateTime)) {
                mCount.setText(getString(R.string.not_assign_in_time));
                mCount.setTextColor(Color.WHITE);
                mCount.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_orange));
            } else {
                mCount.setText(getString(R.string.ready_to_assign));
                mCount.setTextColor(Color.WHITE);
                mCount.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_red));
            }
        } else if (status.equals("10")) {
            mCount.setText("正确率 " + rightRate + "%");
            mCount.setTextColor(getResources().getColor(R.color.text_color_hint));
            mCount.setBackgroundDrawable(null);
        }
    }

    /**
     * The refresh flag guards against overlap: events arriving while a refresh is pending do not
     * start another one, because only stopRefreshing clears the flag. The null checks let bus
     * events that arrive before initRecyclerView pass without effect.
     */
    private void autoRefresh() {
        if (null != xr
                && null != adapter
                && !adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(true);
            xr.setRefreshing(true);
        }
    }

    /**
     * The spinner is stopped and the flag cleared only while a refresh is pending, so calling this
     * during a load-more changes nothing.
     */
    private void stopRefreshing() {
        if (null != xr
                && null != adapter
                && adapter.getPageBean().isRefresh()) {
            xr.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);
        }
    }

    /**
     * All views in the footer container are removed, the empty-state footer included. The
     * load-more footer becomes visible again. This runs on every non-empty page.
     */
    private void removeEmptyFooter() {
        LinearLayout footerContainer = xr.getFooterContainer();
        footerContainer.removeAllViews();
        if (classicLoadMoreFooter.getVisibility() != View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置Footer的状态为空
     */
    private void addEmptyFooter() {
        // Removing first keeps at most one empty footer in the container, even when refreshes come
        // back empty repeatedly.
        removeEmptyFooter();
        LoadMutilStateFooter footerView = new LoadMutilStateFooter(getActivity());
        xr.addFooterView(footerView);
        footerView.setTips("暂无作业记录");
        // The footer fills the screen height minus the px600 dimension, so the tip sits in the
        // otherwise empty list area.
        footerView.setHeight(DisplayUtil.getScreenHeight(getActivity()) - getResources().getDimensionPixelSize(R.dimen.px600));

        if (classicLoadMoreFooter.getVisibility() == View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.GONE);
        }
    }
}
