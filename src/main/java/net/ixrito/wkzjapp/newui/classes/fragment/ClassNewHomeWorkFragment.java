/*
 * Shows one class's homework list, pages it from the presenter, and opens the right detail screen
 * for a tapped row. Loading runs through one path: autoRefresh marks the adapter's page state as
 * refreshing, onRefresh resets the offset, and getData asks the presenter with the class id,
 * offset and keyword. The presenter answers in showClassHomework, which replaces or appends rows
 * based on that refreshing flag. The host supplies the class through notify or update, and until
 * then getData fetches nothing. Search results, the clear button and several bus events all funnel
 * back into autoRefresh.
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
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.ixrito.common.base.BaseLazyFragment;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.SearchView;
import net.ixrito.wkzjapp.bean.HomeworkPreview;
import net.ixrito.wkzjapp.newui.aidrill.activity.HomeWorkSurveyActivity;
import net.ixrito.wkzjapp.newui.base.mainclasses.interf.IClassesExtra;
import net.ixrito.wkzjapp.newui.base.mainclasses.interf.IClassesFrgChild;
import net.ixrito.wkzjapp.newui.classes.contract.ClassHomeworkContract;
import net.ixrito.wkzjapp.newui.classes.model.ClassHomeworkModel;
import net.ixrito.wkzjapp.newui.classes.presenter.ClassHomeworkPresenter;
import net.ixrito.wkzjapp.newui.newwork.activity.NewDoHomeWorkActivity;
import net.ixrito.wkzjapp.newui.newwork.activity.NewYetCorrectHomeWorkActivity;
import net.ixrito.wkzjapp.ui.classes.activity.AssignedHomeWorkDetailActivity;
import net.ixrito.wkzjapp.ui.classes.activity.HomeWorkDetailActivity;
import net.ixrito.wkzjapp.ui.upload.activity.SearchActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.itemdecoration.CommonItemDecorationWideLineProvider;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.ixrito.wkzjapp.widegt.pulltorefresh.LoadMutilStateFooter;

import rx.functions.Action1;

/**
 * The refreshing flag lives on the adapter's page bean and is shared by autoRefresh, onRefresh,
 * showClassHomework, stopRefreshing and showErrorTip; it decides whether a result replaces or
 * extends the list.
 */
public class ClassNewHomeWorkFragment extends BaseLazyFragment<ClassHomeworkPresenter, ClassHomeworkModel> implements ClassHomeworkContract.View, OnRefreshListener, OnLoadMoreListener, IClassesFrgChild {
    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.search_view)
    SearchView searchView;
    private CommonRecycleViewAdapter<HomeworkPreview> adapter;
    private IClassesExtra iClassesExtra;
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    /**
     * Search filter sent with every request; reset to empty by the clear button and set from the
     * search screen's result.
     */
    private String keyword = "";
    /**
     * Offset of the next page. onRefresh sets it to 0 and each non-empty result adds its size, so
     * a refresh of 10 rows followed by a page of 5 leaves it at 15.
     */
    private int start = 0;
    /**
     * Initial data handed to the adapter when it is built.
     */
    private List<HomeworkPreview> homeworkPreviewList = new ArrayList<>();

    /**
     * The fragment is returned typed as the child interface the host uses for notify, update and
     * refresh control.
     */
    public static IClassesFrgChild newInstance() {
        IClassesFrgChild singles = new ClassNewHomeWorkFragment();
        return singles;
    }

    /**
     * Order matters: the footer must be fetched before initRecyclerView, whose closing autoRefresh
     * can lead to showClassHomework touching classicLoadMoreFooter. Events are registered first,
     * but autoRefresh ignores them until the adapter exists.
     */
    @Override
    protected void lazyLoad() {
        onMsg();
        initLoadMoreFooter();
        initRecyclerView();
        initSearchView();
    }

    private void initSearchView() {
        searchView.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword = "";
                autoRefresh();
            }
        });
        // Search happens on a separate screen; its answer comes back through onActivityResult with
        // request code 10005.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("type", 523);
                startActivityForResult(intent, 10005);
            }
        });
        searchView.setHint(getString(R.string.search_homework));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result carrying data, with this request code and result code 20001, changes the
        // keyword; other results leave the list as is.
        if (data != null && requestCode == 10005 && resultCode == 20001) {
            keyword = data.getStringExtra("keyword");
            searchView.setKeyWord(keyword);
            autoRefresh();
        }
    }

    private void initLoadMoreFooter() {
        // The recycler view's built-in load-more footer is cast to the app's footer type so its
        // status can be switched between hidden, loading and end.
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
        classicLoadMoreFooter.setBackgroundColor(getActivity().getResources().getColor(R.color.app_base_background));
    }

    /**
     * Each of these five bus events reloads the list from the first page. The re_do_success event
     * carries an Integer rather than a String, and the payload is ignored in every case.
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
            public void call(Integer s) {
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
        adapter = new CommonRecycleViewAdapter<HomeworkPreview>(getActivity(), R.layout.classes_item_class_homework, homeworkPreviewList) {
            @Override
            public void convert(ViewHolderHelper helper, final HomeworkPreview homeworkPreview) {
                // The type tag shows a labelled badge for hwtype 10, 20 and 30 and is hidden for
                // any other value. Only 10 and 20 set a text colour.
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
                    //其余类型不显示类型标签
                    helper.setVisible(R.id.tv_home_type, false);
                }
                //显示班级名字
                helper.setText(R.id.tv_class_name, homeworkPreview.getClassname());
                // Rows without a class name hide the field instead of showing an empty label.
                if (TextUtils.isEmpty(homeworkPreview.getClassname())) {
                    helper.setVisible(R.id.tv_class_name, false);
                } else {
                    helper.setVisible(R.id.tv_class_name, true);
                }
                //显示老师名字
                helper.setText(R.id.tv_ter_name, homeworkPreview.getTeachername());
                helper.setText(R.id.hwk_title, homeworkPreview.getTitle());
                // Characters 5 to 15 of each time are kept, so a yyyy-MM-dd HH:mm:ss value becomes
                // MM/dd HH:mm. Both times must be at least 16 characters long, or substring
                // throws.
                helper.setText(R.id.hwk_time, String.format("%s - %s", homeworkPreview.getStarttime().substring(5, 16).replace("-", "/"), homeworkPreview.getEndtime().substring(5, 16).replace("-", "/")));
                // setmStatus fills hwk_count first. The switch below then rewrites it for status
                // 01 and 06, and for 10 only changes its visibility, so the rate text set here is
                // what shows.
                setmStatus(homeworkPreview.getStatus(), homeworkPreview.getEndtime(), homeworkPreview.getCorrectrate(), helper);
                CircleTextImageView cti_subject = helper.getView(R.id.cti_subject);
                String subject;
                // The subject badge shows the first character of the subject description, or
                // nothing when it is empty. Its colour is looked up from the full description
                // either way.
                if (TextUtils.isEmpty(homeworkPreview.getSubjectdesc())) {

                    subject = "";
                } else {
                    subject = homeworkPreview.getSubjectdesc().substring(0, 1);


                }
                cti_subject.setText(subject);
                cti_subject.setFillColor(getResources().getColor(MyUtils.getSubjectBackgroundColor(homeworkPreview.getSubjectdesc())));
                // Characters 5 to 9 give the month and day of the deadline, followed by the
                // deadline suffix.
                helper.setText(R.id.hwk_status, homeworkPreview.getEndtime().substring(5, 10).replace("-", "/") + "截止");
                TextView hwk_count = helper.getView(R.id.hwk_count);

                // Statuses other than 01, 06 and 10 fall through with no change to the count or
                // the correction icon.
                switch (homeworkPreview.getStatus()) {
                    case "01":
                        helper.getView(R.id.iv_correct).setVisibility(View.GONE);
                        hwk_count.setVisibility(View.VISIBLE);
                        Date endDateTime = TimeUtil.getDateByFormat(homeworkPreview.getEndtime(), TimeUtil.dateFormatYMDHMS);
                        // An end time that cannot be parsed returns null and is treated as not yet
                        // overdue.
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

                        ImageView iv_correct = (ImageView) helper.getView(R.id.iv_correct);
                        // Both display flags are true unless the value is exactly "0". The audit
                        // icon shows the corrected image unless auditstatus is exactly "01". The
                        // four branches pair these flags: rate only shows the count, both show the
                        // count and the icon, audit only shows the icon, and neither hides both.
                        boolean hasRightRate = "0".equals(homeworkPreview.getCorrectdisplay()) ? false : true;
                        boolean hasAuditState = "0".equals(homeworkPreview.getAuditdisplay()) ? false : true;
                        if (hasRightRate && !hasAuditState) {
                            hwk_count.setVisibility(View.VISIBLE);
                            iv_correct.setVisibility(View.GONE);
                        } else if (hasRightRate && hasAuditState) {
                            boolean isAudit = "01".equals(homeworkPreview.getAuditstatus()) ? false : true;
                            if (isAudit) {
                                iv_correct.setImageResource(R.drawable.question_corrected);
                            } else {
                                iv_correct.setImageResource(R.drawable.question_not_correct);
                            }
                            hwk_count.setVisibility(View.VISIBLE);
                            iv_correct.setVisibility(View.VISIBLE);
                        } else if (!hasRightRate && hasAuditState) {
                            boolean isAudit = "01".equals(homeworkPreview.getAuditstatus()) ? false : true;
                            if (isAudit) {
                                iv_correct.setImageResource(R.drawable.question_corrected);
                            } else {
                                iv_correct.setImageResource(R.drawable.question_not_correct);
                            }
                            hwk_count.setVisibility(View.GONE);
                            iv_correct.setVisibility(View.VISIBLE);
                        } else {
                            hwk_count.setVisibility(View.GONE);
                            iv_correct.setVisibility(View.GONE);
                        }
                        break;
                }

                // The click listener is set again on every bind, so it always captures the row's
                // current item.
                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setConcurrenceView(view);
                        // Routing is checked in order: hwtype 30 opens the survey screen, hwtype
                        // 11 opens the new homework screens, then status 01 opens the detail
                        // screen, and anything else opens the assigned-homework detail.
                        if ("30".equals(homeworkPreview.getHwtype())) {
                            Intent i = new Intent(getActivity(), HomeWorkSurveyActivity.class);
                            i.putExtra("from_where", "class_home_work");
                            i.putExtra("clsid", homeworkPreview.getClsid());
                            i.putExtra("class_name", homeworkPreview.getClassname());
                            i.putExtra("homeworkPreview", homeworkPreview);
                            startActivity(i);
                            return;
                        } else if ("11".equals(homeworkPreview.getHwtype())) {
                            //判断是否是新的作业页面，然后分别跳转
                            String status = homeworkPreview.getStatus();
                            String auditstatus = homeworkPreview.getAuditstatus();
                            // Only when both auditstatus and status are "10" does the graded view
                            // open; any other pair opens the screen for doing the homework.
                            if ("10".equals(auditstatus) && "10".equals(status)) {
                                //已批改页面
                                Intent i = new Intent(getActivity(), NewYetCorrectHomeWorkActivity.class);
                                i.putExtra("clsid", homeworkPreview.getClsid());
                                i.putExtra("from_where", "class_home_work");
                                i.putExtra("homeworkPreview", homeworkPreview);
                                i.putExtra("class_name", homeworkPreview.getClassname());
                                startActivity(i);
                            } else {
                                Intent i = new Intent(getActivity(), NewDoHomeWorkActivity.class);
                                i.putExtra("clsid", homeworkPreview.getClsid());
                                i.putExtra("from_where", "class_home_work");
                                i.putExtra("homeworkPreview", homeworkPreview);
                                i.putExtra("class_name", homeworkPreview.getClassname());
                                startActivity(i);
                            }
                        } else if ("01".equals(homeworkPreview.getStatus())) {
                            Intent i = new Intent(getActivity(), HomeWorkDetailActivity.class);
                            i.putExtra("from_where", "class_home_work");
                            i.putExtra("clsid", homeworkPreview.getClsid());
                            i.putExtra("class_name", homeworkPreview.getClassname());
                            i.putExtra("homeworkPreview", homeworkPreview);
                            startActivity(i);
                        } else {
                            // This branch passes no from_where or class_name extras, unlike the
                            // others.
                            Intent i = new Intent(getActivity(), AssignedHomeWorkDetailActivity.class);
                            i.putExtra("clsid", homeworkPreview.getClsid());
                            i.putExtra("homeworkPreview", homeworkPreview);
                            startActivity(i);
                        }
                    }
                });
            }
        };
        xr.setIAdapter(adapter);
        xr.setOnLoadMoreListener(this);
        xr.setOnRefreshListener(this);
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        xr.addItemDecoration(CommonItemDecorationWideLineProvider.create(getActivity(), 0, 0));
        // Starts the first load as soon as the list is wired up.
        autoRefresh();
    }

    /**
     * For status 01 the text depends on whether the parsed end time has passed. For status 10 it
     * shows the correct rate as plain hint-coloured text with no background. Other statuses leave
     * the view untouched.
     */
    public void setmStatus(String status, String endTime, int rightRate, ViewHolderHelper helper) {
        TextView mCount = helper.getView(R.id.hwk_count);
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

    private void autoRefresh() {
        // The refreshing-flag check stops a second refresh from starting while one is in progress.
        // The null checks make calls that arrive before initRecyclerView do nothing.
        if (xr != null && adapter != null && !adapter.getPageBean().isRefresh()) {
            // The flag is set before the view starts refreshing so that the coming result is
            // treated as a replacement, not an append.
            adapter.getPageBean().setRefresh(true);
            xr.setRefreshing(true);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frag_class_home_work;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void showClassHomework(List<HomeworkPreview> homeWorkList) {
        // With rows, the empty placeholder is removed and the offset advanced. The footer then
        // hides or shows the end marker depending on the presenter's hasMore check of the new
        // offset.
        if (homeWorkList != null && homeWorkList.size() > 0) {
            removeEmptyFooter();
            start += homeWorkList.size();
            if (adapter.getPageBean().isRefresh()) {
                // Refreshing is stopped before replaceAll because stopping clears the flag that
                // chose this branch.
                stopRefreshing();
                adapter.replaceAll(homeWorkList);
            } else {
                adapter.addAll(homeWorkList);
            }
            if (mPresenter.hasMore(start)) {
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

    private void stopRefreshing() {
        // Both the view's spinner and the flag are cleared only if a refresh is in progress, so
        // repeated calls do nothing.
        if (xr != null && adapter != null && adapter.getPageBean().isRefresh()) {
            xr.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);
        }
    }

    /**
     * Clears every view in the footer container, not only the empty placeholder, and makes the
     * load-more footer visible again.
     */
    private void removeEmptyFooter() {
        LinearLayout footerContainer = xr.getFooterContainer();
        footerContainer.removeAllViews();
        if (classicLoadMoreFooter.getVisibility() != View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Calls removeEmptyFooter first so repeated empty results never stack placeholders. The
     * placeholder's height is the screen height minus the px600 dimension, and the load-more
     * footer is hidden while it shows.
     */
    private void addEmptyFooter() {
        removeEmptyFooter();
        LoadMutilStateFooter footerView = new LoadMutilStateFooter(getActivity());
        xr.addFooterView(footerView);
        footerView.setTips(getString(R.string.no_homework_to_publish));
        footerView.setHeight(DisplayUtil.getScreenHeight(getActivity()) - getResources().getDimensionPixelSize(R.dimen.px600));
        if (classicLoadMoreFooter.getVisibility() == View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.GONE);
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
        // Errors end any refresh in progress; a failed page load hides the footer so paging can resume.
        if (classicLoadMoreFooter != null && adapter != null && !adapter.getPageBean().isRefresh()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
        }
        stopRefresh();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The footer's own state decides whether paging may run, which keeps a second request from
        // starting while one is loading or after the end.
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    @Override
    public void onRefresh() {
        start = 0;
        // Setting the flag here as well covers refreshes started by the user's pull, not only
        // those from autoRefresh.
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    /**
     * Without class info from the host no request is sent, so a refresh started earlier stays
     * pending until a result or error stops it.
     */
    private void getData() {
        if (iClassesExtra != null) {
            mPresenter.getClassHomework(iClassesExtra.getClsId(), start, keyword);
        }
    }

    /**
     * A new class from the host triggers a full reload.
     */
    @Override
    public void notify(IClassesExtra extra) {
        this.iClassesExtra = extra;
        autoRefresh();
    }

    /**
     * Unlike notify, this only stores the class and redraws the existing rows, with no new
     * request.
     */
    @Override
    public void update(IClassesExtra extra) {
        this.iClassesExtra = extra;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setRefresh(boolean enable) {
        // Toggling pull-to-refresh takes effect only while the inherited isPrepared field is
        // false.
        if (xr != null && !isPrepared) {
            xr.setRefreshEnabled(enable);
        }
    }

    @Override
    public int getType() {
        return 1;
    }

    /**
     * The host can end a refresh in progress through the same path that error handling uses.
     */
    @Override
    public void stopRefresh() {
        stopRefreshing();
    }
}
