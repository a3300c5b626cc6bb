/*
 * Lists one class's homework in a sectioned, paged pull-to-refresh list with a search bar, loaded
 * lazily. finishInflate marks the views prepared and calls lazyLoad. Once the fragment is also
 * visible, lazyLoad subscribes to the commit event, builds the adapter and sets up the search bar.
 * Reloads are started through ir.setRefreshing(true); onRefresh or onLoadMore then asks the
 * presenter for the current page, keyword and subject. The presenter answers through showHomeWorks
 * or showErrorTip, where the page bean's refresh flag decides whether rows are replaced or
 * appended. Class id and subject list come from the parent ClassDetailFragment.
 */
package net.ixrito.wkzjapp.ui.main.fragment.classx.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.support.SectionAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.support.SectionSupport;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.HomeworkPreview;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.ui.classes.activity.AssignedHomeWorkDetailActivity;
import net.ixrito.wkzjapp.ui.classes.activity.HomeWorkDetailActivity;
import net.ixrito.wkzjapp.ui.classes.contract.ClassHomeWorkContact;
import net.ixrito.wkzjapp.ui.classes.model.ClassHomeWorkModel;
import net.ixrito.wkzjapp.ui.classes.presenter.ClassHomeWorkPresenter;
import net.ixrito.wkzjapp.ui.main.fragment.classx.interf.IBottom;
import net.ixrito.wkzjapp.ui.main.fragment.classx.interf.IClassData;
import net.ixrito.wkzjapp.ui.main.fragment.classx.interf.IMiddle;
import net.ixrito.wkzjapp.ui.upload.activity.SearchActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.recyclerview.ClassHomeworkHeaderMarginItemDecoration;
import net.ixrito.wkzjapp.widegt.recyclerview.ClassHomeworkLineItemDecoration;
import net.ixrito.wkzjapp.widegt.search.OnPopItemClickListener;
import net.ixrito.wkzjapp.widegt.search.WkzjSearchView;

import rx.functions.Action1;

/**
 * 班级作业
 */
public class ClassHomeworkFragement extends LazyFragment<ClassHomeWorkPresenter, ClassHomeWorkModel> implements ClassHomeWorkContact.View, OnLoadMoreListener, OnRefreshListener, IBottom {


    /**
     * Null until the view binder runs and again after unbind, which is why notifyDataChanged and
     * canRefresh check it.
     */
    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.search_view)
    WkzjSearchView searchView;

    private static final String DEFAULT_SEARCH_HINT = "搜作业";

    /**
     * Created in initRecyclerView. Its page bean's refresh flag is shared state that tells each
     * response whether to replace or append rows.
     */
    private SectionAdapter<HomeworkPreview> adapter;

    /**
     * Next page to request. It is reset to 1 on refresh and advanced only after a non-empty
     * response.
     */
    private int page = 1;// 获取班级作业列表的页码
    /**
     * keyword and subjectdesc are passed unchanged to the presenter on every request and reset to
     * "" by notifyDataChanged.
     */
    private String keyword = "";//搜索关键词
    private String subjectdesc = "";//课程

    private List<HomeworkPreview> homeworkPreviewList = new ArrayList<>();



    /**
     * Stores the class info in the arguments bundle under the key "arguments".
     */
    public static ClassHomeworkFragement newInstance(SimpleClassInfo simpleClassInfo) {
        ClassHomeworkFragement fragment = new ClassHomeworkFragement();
        Bundle bundle = new Bundle();
        bundle.putParcelable("arguments", simpleClassInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public IClassData getTopIClassData() {
        return getParent().getTopIClassData();
    }

    @Override
    public List<String> getTopSubjects() {
        return getParent().getTopSubjects();
    }

    @Override
    public IMiddle getParent() {
        // Throws ClassCastException if the parent fragment is not a ClassDetailFragment, and the
        // IBottom getters above depend on this.
        return (ClassDetailFragment) getParentFragment();
    }

    /**
     * Called when the class changes. It clears both filters and resets the search bar, then
     * re-runs initSearchView so the subject popup gets the new class's subjects. A reload happens
     * here only when isPrepared is false, meaning lazyLoad has already done the first load; before
     * that, lazyLoad's own first load covers it.
     */
    @Override
    public void notifyDataChanged() {
        keyword = "";
        subjectdesc = "";
        if(null != searchView){
            searchView.setKeyWord("");
            searchView.setLeftText(getString(R.string.subject1));
            initSearchView();
        }
        if (!isPrepared) {
            if (null == ir) {
                return;
            }
            // Ends any refresh still flagged as running, so the setRefreshing(true) below starts a
            // new one instead of falling into the unfinished one.
            if (null != adapter && adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
            }
            ir.setRefreshing(true);
        }
    }

    @Override
    public void canRefresh(boolean canRefresh) {
        if(null != ir)
            ir.setRefreshEnabled(canRefresh);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Accepts only the search screen's answer: request 10005, started in initSearchView, with
        // result code 20001. The page is not reset here because onRefresh sets it back to 1.
        if (null != data && requestCode == 10005 && resultCode == 20001) {
            keyword = data.getStringExtra("keyword");
            searchView.setKeyWord(keyword);
            ir.setRefreshing(true);
        }
    }

    private void initSearchView() {
        // Subjects come from the parent each time this runs, so the popup follows the current
        // class.
        searchView.setPopList(getTopSubjects());
        searchView.setOnPopItemClickListener(new OnPopItemClickListener() {
            @Override
            public void onClick(View view, int position, String subject) {
                page = 1;
                // Choosing a subject keeps the current keyword. Both filters go into the next
                // request.
                subjectdesc = subject;
                ir.setRefreshing(true);
            }
        });
        searchView.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing removes only the keyword; the subject filter stays.
                keyword = "";
                ir.setRefreshing(true);
            }
        });

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("type", 507);
                // The keyword comes back through onActivityResult under request code 10005.
                startActivityForResult(intent, 10005);
            }
        });

        searchView.setHint(DEFAULT_SEARCH_HINT);
    }

    /**
     * onMsg runs first so a commit event is never missed after the list exists. initRecyclerView
     * must run before any listener can call ir or adapter.
     */
    private void loadData() {
        onMsg();
        initRecyclerView();
        initSearchView();
    }

    /**
     * 初始化 recyclerview
     */
    private void initRecyclerView() {
        // Consecutive rows that get the same title from getTitle share one section header.
        SectionSupport<HomeworkPreview> sectionSupport = new SectionSupport<HomeworkPreview>() {
            @Override
            public int sectionHeaderLayoutId() {
                return R.layout.item_cls_homework_header;
            }

            @Override
            public int sectionTitleTextViewId() {
                return R.id.tv_header;
            }

            @Override
            public String getTitle(HomeworkPreview homeworkPreview) {
                // today, yesterday and tomorrow are matched only when TimeUtil.dateFormatYMD
                // produces the same text shape as "yyyy-MM-dd".
                String today = TimeUtil.getStringByFormat(System.currentTimeMillis(), "yyyy-MM-dd");
                // One day is 24*60*60*1000 = 86,400,000 ms, which fits in an int.
                String yesToday = TimeUtil.getStringByFormat(System.currentTimeMillis() - 24 * 60 * 60 * 1000, "yyyy-MM-dd");
                String tomorrow = TimeUtil.getStringByFormat(System.currentTimeMillis() + 24 * 60 * 60 * 1000, "yyyy-MM-dd");
                String startDateString = TimeUtil.getStringByFormat(homeworkPreview.getStarttime(), TimeUtil.dateFormatYMD);
                String dateString = "";
                if (startDateString.equals(today)) {
                    dateString = getString(R.string.today);
                } else if (startDateString.equals(yesToday)) {
                    dateString = getString(R.string.yestoday);
                } else if (startDateString.equals(tomorrow)) {
                    dateString = getString(R.string.tomorrow);
                } else {
                    // Any other date becomes the weekday name in the default locale plus chars
                    // 5–10 of the start time. For "YYYY-MM-DD hh:mm:ss" that gives "MM-DD". The
                    // start time must be at least 10 chars long.
                    Date date = TimeUtil.getDateByFormat(homeworkPreview.getStarttime(), TimeUtil.dateFormatYMDHMS);
                    SimpleDateFormat simpleDateformat = new SimpleDateFormat("E");
                    dateString = simpleDateformat.format(date) + " " + homeworkPreview.getStarttime().substring(5, 10).replace("/", "-");

                }
                return dateString;
            }
        };


        adapter = new SectionAdapter<HomeworkPreview>(getActivity(), R.layout.view_hwkpreview, homeworkPreviewList, sectionSupport) {
            @Override
            public void convert(ViewHolderHelper helper, final HomeworkPreview homeworkPreview) {
                helper.setText(R.id.hwk_title, homeworkPreview.getTitle());
                // substring(5, 16) of "YYYY-MM-DD hh:mm:ss" gives "MM-DD hh:mm", and the replace
                // turns it into "MM/DD hh:mm". Both times need at least 16 chars, or a
                // StringIndexOutOfBoundsException is thrown.
                helper.setText(R.id.hwk_time, String.format("%s - %s", homeworkPreview.getStarttime().substring(5, 16).replace("-", "/"),
                        homeworkPreview.getEndtime().substring(5, 16).replace("-", "/")));
                // setmStatus sets the text and colours of hwk_count first. The switch below runs
                // after it, so for status "01" the switch's text replaces the one set here.
                setmStatus(homeworkPreview.getStatus(), homeworkPreview.getEndtime(), homeworkPreview.getCorrectrate(), helper);


                CircleTextImageView cti_subject = (CircleTextImageView) helper.getView(R.id.cti_subject);
                // The circle shows the subject's first char, or nothing when there is no subject.
                // Its fill colour is still looked up from the same value.
                String subject = (TextUtils.isEmpty(homeworkPreview.getSubjectdesc()) ? "" : homeworkPreview.getSubjectdesc().substring(0, 1));
                cti_subject.setText(subject);
                cti_subject.setFillColor(getResources().getColor(MyUtils.getSubjectBackgroundColor(homeworkPreview.getSubjectdesc())));

                helper.setText(R.id.hwk_status, homeworkPreview.getEndtime().substring(5, 10).replace("-", "/") + "截止");
                helper.setText(R.id.hwk_num, "共" + homeworkPreview.getItemnum() + "题");
                final TextView hwk_count = (TextView) helper.getView(R.id.hwk_count);
                switch (homeworkPreview.getStatus()) {
                    case "10": //已完成
                        helper.getView(R.id.iv_correct).setVisibility(View.VISIBLE);
                        helper.getView(R.id.line).setVisibility(View.VISIBLE);
                        ImageView iv_correct = (ImageView) helper.getView(R.id.iv_correct);
                        TextView line = (TextView) helper.getView(R.id.line);
                        // Any value other than "0", including null, counts as shown. This covers
                        // both the rate and the audit badge.
                        boolean hasRightRate = !"0".equals(homeworkPreview.getCorrectdisplay());
                        boolean hasAuditState = !"0".equals(homeworkPreview.getAuditdisplay());
                        // The four branches cover each combination of shown or hidden rate and
                        // shown or hidden audit badge: the rate text alone, both with a separator
                        // line, the badge alone, or neither.
                        if(hasRightRate && !hasAuditState){
                            hwk_count.setVisibility(View.VISIBLE);
                            line.setVisibility(View.GONE);
                            iv_correct.setVisibility(View.GONE);
                        }else if(hasRightRate && hasAuditState){
                            // Any audit status other than "01", including null, shows the
                            // corrected icon.
                            boolean isAudit = !"01".equals(homeworkPreview.getAuditstatus());
                            if(isAudit){
                                iv_correct.setImageResource(R.drawable.question_corrected);
                            }else {
                                iv_correct.setImageResource(R.drawable.question_not_correct);
                            }
                            hwk_count.setVisibility(View.VISIBLE);
                            line.setVisibility(View.VISIBLE);
                            iv_correct.setVisibility(View.VISIBLE);
                        }else if(!hasRightRate && hasAuditState){
                            boolean isAudit = !"01".equals(homeworkPreview.getAuditstatus());
                            if(isAudit){
                                iv_correct.setImageResource(R.drawable.question_corrected);
                            }else {
                                iv_correct.setImageResource(R.drawable.question_not_correct);
                            }
                            hwk_count.setVisibility(View.GONE);
                            line.setVisibility(View.GONE);
                            iv_correct.setVisibility(View.VISIBLE);
                        }else{
                            hwk_count.setVisibility(View.GONE);
                            line.setVisibility(View.GONE);
                            iv_correct.setVisibility(View.GONE);
                        }
                        break;
                    case "01":  //待布置
                        helper.getView(R.id.iv_correct).setVisibility(View.GONE);
                        helper.getView(R.id.line).setVisibility(View.GONE);
                        hwk_count.setVisibility(View.VISIBLE);
                        // An end time that does not parse gives null, and that is treated as not
                        // yet overdue.
                        Date endDateTime = TimeUtil.getDateByFormat(homeworkPreview.getEndtime(), TimeUtil.dateFormatYMDHMS);
                        if (endDateTime != null && new Date().after(endDateTime)) {
                            hwk_count.setText(getString(R.string.not_assign_in_time));
                            hwk_count.setTextColor(Color.WHITE);
                            hwk_count.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_orange));
                        } else {
                            hwk_count.setText(getString(R.string.no_complete));
                            hwk_count.setTextColor(Color.WHITE);
                            hwk_count.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_red));
                        }
                        break;
                    case "06": //重做
                        helper.getView(R.id.iv_correct).setVisibility(View.VISIBLE);
                        helper.getView(R.id.line).setVisibility(View.GONE);
                        hwk_count.setVisibility(View.GONE);
                        helper.setImageResource(R.id.iv_correct, R.drawable.icon_redo_big);
                        break;
                }

                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Homework waiting to be assigned opens the detail screen with the class
                        // name. Every other status opens the assigned-homework screen. Both pass
                        // the class id read from the parent at click time.
                        if ("01".equals(homeworkPreview.getStatus())) {//待布置
                            Intent i = new Intent(getActivity(), HomeWorkDetailActivity.class);
                            i.putExtra("from_where", "class_home_work");
                            i.putExtra("clsid", getTopIClassData().getClsid());
                            i.putExtra("class_name", homeworkPreview.getClassname());
                            i.putExtra("homeworkPreview", homeworkPreview);
                            startActivity(i);
                        } else {//已布置
                            Intent i = new Intent(getActivity(), AssignedHomeWorkDetailActivity.class);
                            i.putExtra("clsid", getTopIClassData().getClsid());
                            i.putExtra("homeworkPreview", homeworkPreview);
                            startActivity(i);
                        }
                    }
                });
            }

            @Override
            public void onBindViewHolder(ViewHolderHelper holder, int position) {
                int type = holder.getItemViewType();
                // For view type 0, view_top is hidden only at adapter position 0 so the list has
                // no top gap. super must still run to fill the row.
                if (type == 0) {
                    View view_top = holder.getConvertView().findViewById(R.id.view_top);
                    if (position == 0) {
                        view_top.setVisibility(View.GONE);
                    } else {
                        view_top.setVisibility(View.VISIBLE);
                    }
                }
                super.onBindViewHolder(holder, position);
            }
        };

        ir.setOnLoadMoreListener(this);
        ir.setOnRefreshListener(this);
        ir.setLoadMoreEnabled(true);
        ir.setRefreshEnabled(true);
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        ir.addItemDecoration(new ClassHomeworkLineItemDecoration(getActivity()));
        ir.addItemDecoration(new ClassHomeworkHeaderMarginItemDecoration(getActivity()));
        ir.setAdapter(adapter);
        // Called last so the first load starts only after the adapter and both listeners are
        // attached.
        ir.setRefreshing(true);
    }


    /**
     * status must not be null: any value other than "01" reaches status.equals. Statuses other
     * than "01" and "10" leave hwk_count as it was.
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
            // For example, rightRate 85 shows "正确率 85%" in the hint colour with no background.
            mCount.setText("正确率 " + rightRate + "%");
            mCount.setTextColor(getResources().getColor(R.color.text_color_hint));
            mCount.setBackgroundDrawable(null);
        }

    }


    private void initView() {
    }


    private void onMsg() {
        // Every "commit_homework_success" event on mRxManager restarts the refresh, so the list
        // shows the updated state.
        mRxManager.on("commit_homework_success", new Action1<String>() {
            @Override
            public void call(String s) {
                ir.setRefreshing(true);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Runs its body only once both the views are prepared and the fragment is visible.
        // isPrepared and isVisible are fields of LazyFragment.
        if (!isPrepared || !isVisible) {
            return;
        }

        initView();
        loadData();

        // Clearing isPrepared makes this load happen only once, and notifyDataChanged reads the
        // false value as "already loaded".
        isPrepared = false;
    }


    @Override
    protected void finishInflate() {
        // Marks the inflated views as ready, then tries the lazy load in case the fragment is
        // already visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_class_homework;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void onRefresh() {
        hideEmpty();
        page = 1;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    private void getData() {
        mPresenter.connectMV(getTopIClassData().getClsid(), page, keyword, subjectdesc);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // page already points at the next page, because showHomeWorks advanced it. The lowered
        // flag makes the answer append.
        if (ir.canLoadMore()) {
            adapter.getPageBean().setRefresh(false);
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
        // Only a failed refresh stops the spinner. A failed load-more leaves the footer as it was.
        if (adapter.getPageBean().isRefresh()) {
            ir.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);
        }
    }

    @Override
    public void showHomeWorks(BaseRespose<List<HomeworkPreview>> homeWorkresponse) {
        List<HomeworkPreview> homeWorkList = homeWorkresponse.getData();
        if (null != homeWorkList && homeWorkList.size() > 0) {
            hideEmpty();
            // page is advanced before the check below. With 3 pages in total, loading page 2 makes
            // page 3, and 3 > 3 is false, so the footer is hidden. Loading page 3 makes page 4 >
            // 3, so it shows THE_END.
            ++page;
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                adapter.replaceAll(homeWorkList);
            } else {
                adapter.addAll(homeWorkList);
            }

            if (page > homeWorkresponse.getPageCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
        } else {
            showEmpty(getString(R.string.class_not_have_home_work));
            // An empty answer clears the rows only on a refresh. On a load-more, existing rows
            // stay and the footer shows THE_END.
            if (adapter.getPageBean().isRefresh()) {
                adapter.clear();
            }
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    private void hideEmpty() {
    }

    private void showEmpty(String tips) {
    }


}
