/*
 * Shows one class's homework as a paged list, grouped under date headers, with a keyword search
 * and a subject filter, inside a parent ClassDetailFragment that supplies the class id and subject
 * list. Loading is lazy: finishInflate marks the fragment prepared, and lazyLoad builds the list
 * and search bar once the fragment is visible, then clears the flag so that happens only once.
 * Every change of keyword, subject or data calls ir.setRefreshing(true), which leads to onRefresh;
 * that resets page to 1 and asks the presenter for the first page. showHomeWorks then replaces or
 * extends the list, advances page and sets the footer state, while showErrorTip only stops the
 * refresh indicator.
 */
package net.ixrito.wkzjapp.ui.main.home.fragment;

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
import net.ixrito.wkzjapp.ui.main.home.interf.IBottom;
import net.ixrito.wkzjapp.ui.main.home.interf.IClassData;
import net.ixrito.wkzjapp.ui.main.home.interf.IMiddle;
import net.ixrito.wkzjapp.ui.upload.activity.SearchActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.view.recyclerview.ClassHomeworkHeaderMarginItemDecoration;
import net.ixrito.wkzjapp.view.recyclerview.ClassHomeworkLineItemDecoration;
import net.ixrito.wkzjapp.view.search.OnPopItemClickListener;
import net.ixrito.wkzjapp.view.search.WkzjSearchView;

import rx.functions.Action1;

/**
 * 班级作业界面
 */
public class ClassHomeworkFragement extends LazyFragment<ClassHomeWorkPresenter, ClassHomeWorkModel> implements ClassHomeWorkContact.View, OnLoadMoreListener, OnRefreshListener, IBottom {

    /**
     * Bundle key under which newInstance stores the SimpleClassInfo.
     */
    private static final String ARGUMENTS_NAME = "arguments";
    @Bind(R.id.ir)
    IRecyclerView ir;

    /**
     * Next page number to request. It is 1 on every refresh and goes up by one after each
     * non-empty response, so a load-more after the first page asks for page 2.
     */
    private int page = 1;

    private SectionAdapter<HomeworkPreview> adapter;

    /**
     * Search keyword sent with every request. It is set from the search screen's result and
     * emptied by the clear button or by notifyDataChanged.
     */
    private String keyword = "";
    /**
     * Subject filter sent with every request. It is set from the subject popup and emptied by
     * notifyDataChanged.
     */
    private String subjectdesc = "";
    /**
     * Backing list given to the adapter, which fills it through replaceAll, addAll and clear.
     */
    private List<HomeworkPreview> homeworkPreviewList = new ArrayList<>();

    @Bind(R.id.search_view)
    WkzjSearchView searchView;

    private static final String DEFAULT_SEARCH_HINT = "搜作业";

    /**
     * Builds the fragment and puts the class info into its arguments under ARGUMENTS_NAME.
     */
    public static ClassHomeworkFragement newInstance(SimpleClassInfo simpleClassInfo) {
        ClassHomeworkFragement classHomeworkFragement = new ClassHomeworkFragement();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARGUMENTS_NAME, simpleClassInfo);
        classHomeworkFragement.setArguments(bundle);
        return classHomeworkFragement;
    }

    /**
     * Class data comes from the parent, so the class id used in requests and in click intents
     * always matches the parent's current class.
     */
    @Override
    public IClassData getTopIClassData() {
        return getParent().getTopIClassData();
    }

    @Override
    public List<String> getTopSubjects() {
        return getParent().getTopSubjects();
    }

    /**
     * The cast means the fragment must be hosted by a ClassDetailFragment; any other parent throws
     * ClassCastException on the first call.
     */
    @Override
    public IMiddle getParent() {
        return (ClassDetailFragment) getParentFragment();
    }

    /**
     * Called when the parent's class data changes. It drops both filters, resets the search bar to
     * the default subject label and reloads the subject list, then starts a refresh if lazyLoad
     * has already built the list (isPrepared is false by then).
     */
    @Override
    public void notifyDataChanged() {
        keyword = "";
        subjectdesc = "";
        if (searchView != null) {
            searchView.setKeyWord("");
            searchView.setLeftText(getString(R.string.subject1));
            initSearchView();
        }
        if (!isPrepared) {
            if (ir != null) {
                // If a refresh is still marked as running, it is stopped and unmarked first, so
                // the setRefreshing(true) below begins from a stopped indicator.
                if (adapter != null && adapter.getPageBean().isRefresh()) {
                    adapter.getPageBean().setRefresh(false);
                    ir.setRefreshing(false);
                }
                ir.setRefreshing(true);
            }
        }
    }

    /**
     * Lets the parent turn pull-to-refresh on or off. Before the view is bound, ir is null and the
     * call has no effect.
     */
    @Override
    public void canRefresh(boolean canRefresh) {
        if (ir != null) {
            ir.setRefreshEnabled(canRefresh);
        }
    }

    /**
     * Only the search screen started from initSearchView (request 10005) is handled, and only when
     * it returns 20001 with data. Its "keyword" extra becomes the filter and a refresh reloads
     * from page 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            switch (requestCode) {
                case 10005:
                    switch (resultCode) {
                        case 20001:
                            keyword = data.getStringExtra("keyword");
                            searchView.setKeyWord(keyword);
                            ir.setRefreshing(true);
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Sets up the search bar. Choosing a subject filters by it, the clear button drops only the
     * keyword and keeps the subject, and tapping the bar opens SearchActivity with type 507 under
     * the request code that onActivityResult checks. Each filter change reloads through a refresh.
     */
    private void initSearchView() {
        searchView.setPopList(getTopSubjects());
        searchView.setOnPopItemClickListener(new OnPopItemClickListener() {
            @Override
            public void onClick(View view, int position, String subject) {
                page = 1;
                subjectdesc = subject;
                ir.setRefreshing(true);
            }
        });

        searchView.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword = "";
                ir.setRefreshing(true);
            }
        });
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("type", 507);
                startActivityForResult(intent, 10005);
            }
        });
        searchView.setHint(DEFAULT_SEARCH_HINT);
    }

    /**
     * 注册事件并初始化列表和搜索栏
     */
    private void loadData() {
        // onMsg registers for the submit event before the list exists. initRecyclerView ends by
        // starting the first refresh, and initSearchView needs ir only inside its click callbacks.
        onMsg();
        initRecyclerView();
        initSearchView();
    }

    /**
     * 设置recyclerview
     */
    private void initRecyclerView() {

        // The adapter groups items under headers that show the text from getTitle, and fills the
        // header layout's tv_header with it.
        SectionSupport<HomeworkPreview> sectionSupport = new SectionSupport<HomeworkPreview>() {

            @Override
            public int sectionHeaderLayoutId() {
                return R.layout.item_cls_homework_header;
            }

            @Override
            public int sectionTitleTextViewId() {
                return R.id.tv_header;
            }

            // Finds a header label for an item from its start time. The start date is compared as
            // a string with today, yesterday and tomorrow; if none match, the label is the short
            // weekday name from the device locale, a space, and characters 5 to 9 of the start
            // time with slashes turned into dashes, which is the month-day part of a "yyyy-MM-dd
            // ..." value.
            @Override
            public String getTitle(HomeworkPreview header) {
                String today = TimeUtil.getStringByFormat(System.currentTimeMillis(),"yyyy-MM-dd");
                // These three dates are 86,400,000 ms apart, and the comparison with the formatted
                // start time only works when TimeUtil.dateFormatYMD produces the same yyyy-MM-dd
                // layout.
                String yesToday = TimeUtil.getStringByFormat(System.currentTimeMillis()-1000*60*60*24,"yyyy-MM-dd");
                String tomorrow = TimeUtil.getStringByFormat(System.currentTimeMillis()+1000*60*60*24,"yyyy-MM-dd");

                String format = TimeUtil.getStringByFormat(header.getStarttime(),TimeUtil.dateFormatYMD);
                String sectionText;
                if (format.equals(today)) {
                    sectionText = getString(R.string.today);
                } else if (format.equals(yesToday)) {
                    sectionText = getString(R.string.yestoday);
                } else if (format.equals(tomorrow)){
                    sectionText = getString(R.string.tomorrow);
                } else {
                    // 星期X 月-日 格式
                    Date date = TimeUtil.getDateByFormat(header.getStarttime(),TimeUtil.dateFormatYMDHMS);
                    // "E" gives the short day-of-week name.
                    SimpleDateFormat sdf = new SimpleDateFormat("E");
                    sectionText = sdf.format(date) + " " + header.getStarttime().substring(5,10).replace("/","-");
                }

                return sectionText;
            }
        };

        // Each item uses view_hwkpreview, and convert fills it from one HomeworkPreview.
        adapter = new SectionAdapter<HomeworkPreview>(getActivity(), R.layout.view_hwkpreview, homeworkPreviewList, sectionSupport) {
            @Override
            public void convert(ViewHolderHelper holder, final HomeworkPreview homeworkPreview) {

                holder.setText(R.id.hwk_title, homeworkPreview.getTitle());
                // Characters 5 to 15 of a "yyyy-MM-dd HH:mm:ss" time are "MM-dd HH:mm", shown here
                // as "MM/dd HH:mm". Both times need at least 16 characters or substring throws.
                holder.setText(R.id.hwk_time, String.format("%s - %s", homeworkPreview.getStarttime().substring(5, 16).replace("-", "/"), homeworkPreview.getEndtime().substring(5, 16).replace("-", "/")));
                // setmStatus sets the count label's text and colours. The status switch below then
                // sets visibilities and, for "01", writes its own text.
                setmStatus(homeworkPreview.getStatus(), homeworkPreview.getEndtime(), homeworkPreview.getCorrectrate(), holder);

                // 科目
                CircleTextImageView cti_subject = (CircleTextImageView) holder.getView(R.id.cti_subject);
                // The badge shows the first character of the subject, or nothing when the subject
                // is null or empty.
                cti_subject.setText(TextUtils.isEmpty(homeworkPreview.getSubjectdesc())?"":homeworkPreview.getSubjectdesc().substring(0,1));

                cti_subject.setFillColor(getResources().getColor(MyUtils.getSubjectBackgroundColor(homeworkPreview.getSubjectdesc())));

                // 截止时件
                holder.setText(R.id.hwk_status, homeworkPreview.getEndtime().substring(5, 10).replace("-", "/") + "截止");

                holder.setText(R.id.hwk_num, "共" + homeworkPreview.getItemnum() + "题");

                TextView hwk_count = holder.getView(R.id.hwk_count);

                // Only statuses "01", "06" and "10" change visibility here. A null status throws,
                // because switch on a String dereferences it.
                switch (homeworkPreview.getStatus()) {
                    case "01":
                        holder.getView(R.id.iv_correct).setVisibility(View.GONE);
                        holder.getView(R.id.line).setVisibility(View.GONE);
                        hwk_count.setVisibility(View.VISIBLE);
                        Date endDateTime = TimeUtil.getDateByFormat(homeworkPreview.getEndtime(),TimeUtil.dateFormatYMDHMS);
                        // When the end time is past, the label shows the orange
                        // not-assigned-in-time state. If the end time is in the future or cannot
                        // be parsed (null), it shows the red not-completed state.
                        if(endDateTime!=null && new Date().after(endDateTime)){
                            hwk_count.setText(getString(R.string.not_assign_in_time));
                            hwk_count.setTextColor(Color.WHITE);
                            hwk_count.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_orange));
                        }else{
                            hwk_count.setText(getString(R.string.no_complete));
                            hwk_count.setTextColor(Color.WHITE);
                            hwk_count.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_red));
                        }
                        break;
                    // "06" shows only the redo icon, with no count label and no divider.
                    case "06":
                        holder.getView(R.id.iv_correct).setVisibility(View.VISIBLE);
                        holder.getView(R.id.line).setVisibility(View.GONE);
                        hwk_count.setVisibility(View.GONE);
                        holder.setImageResource(R.id.iv_correct, R.drawable.icon_redo_big);
                        break;
                    case "10":
                        holder.getView(R.id.iv_correct).setVisibility(View.VISIBLE);
                        holder.getView(R.id.line).setVisibility(View.VISIBLE);
                        ImageView iv_correct = (ImageView) holder.getView(R.id.iv_correct);
                        TextView line = (TextView) holder.getView(R.id.line);

                        // Any value other than "0", null included, counts as shown. The two flags
                        // give four layouts below.
                        boolean hasRightRate ="0".equals(homeworkPreview.getCorrectdisplay())?false:true;
                        boolean hasAuditState="0".equals(homeworkPreview.getAuditdisplay())?false:true;

                        // Rate shown, audit hidden: only the count label (the accuracy text from
                        // setmStatus) is visible.
                        if(hasRightRate && !hasAuditState){
                            hwk_count.setVisibility(View.VISIBLE);
                            line.setVisibility(View.GONE);
                            iv_correct.setVisibility(View.GONE);
                        } else if(hasRightRate && hasAuditState){
                            // Any audit status other than "01", null included, counts as audited
                            // and gets the corrected icon.
                            boolean isAudit = "01".equals(homeworkPreview.getAuditstatus())?false:true;
                            if(isAudit){
                                iv_correct.setImageResource(R.drawable.question_corrected);//已审核
                            }else{
                                iv_correct.setImageResource(R.drawable.question_not_correct);//未审核
                            }
                            hwk_count.setVisibility(View.VISIBLE);
                            line.setVisibility(View.VISIBLE);
                            iv_correct.setVisibility(View.VISIBLE);
                        }else if(!hasRightRate && hasAuditState){
                            boolean isAudit = "01".equals(homeworkPreview.getAuditstatus())?false:true;
                            if(isAudit){
                                iv_correct.setImageResource(R.drawable.question_corrected);//已审核
                            }else{
                                iv_correct.setImageResource(R.drawable.question_not_correct);//未审核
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
                }

                // A tap on an unassigned ("01") item opens the assignment screen with the source
                // tag, class id, class name and item. Any other status opens the assigned-homework
                // detail with the class id and item. putExtra accepts the item only because
                // HomeworkPreview is Parcelable or Serializable.
                holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("01".equals(homeworkPreview.getStatus())) {
                            //跳转到老师布置作业界面
                            Intent i = new Intent(getActivity(), HomeWorkDetailActivity.class);
                            i.putExtra("from_where", "class_home_work");
                            i.putExtra("clsid", getTopIClassData().getClsid());
                            i.putExtra("class_name", homeworkPreview.getClassname());
                            i.putExtra("homeworkPreview", homeworkPreview);
                            startActivity(i);
                        } else {
                            //跳转到已布置作业详情界面
                            Intent i = new Intent(getActivity(), AssignedHomeWorkDetailActivity.class);
                            i.putExtra("clsid", getTopIClassData().getClsid());
                            i.putExtra("homeworkPreview", homeworkPreview);
                            startActivity(i);
                        }

                    }
                });
            }

            // View type 0 is treated as a section header. Its top spacer is hidden only at
            // position 0, so the first header sits flush with the top and the later ones are set
            // apart. The base class then binds the header title.
            @Override
            public void onBindViewHolder(ViewHolderHelper holder, int position) {
                int itemViewType = holder.getItemViewType();
                // 如果是 header
                if (itemViewType == 0) {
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
        // The fragment handles both refresh and load-more, so the paging state in page and the
        // adapter's page bean stays in one place.
        ir.setOnLoadMoreListener(this);
        ir.setOnRefreshListener(this);
        ir.setLoadMoreEnabled(true);
        ir.setRefreshEnabled(true);
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        ir.addItemDecoration(new ClassHomeworkLineItemDecoration(getActivity()));
        ir.addItemDecoration(new ClassHomeworkHeaderMarginItemDecoration(getActivity()));
        ir.setAdapter(adapter);
        // Starting the refresh indicator causes the first page to load through onRefresh.
        ir.setRefreshing(true);
    }

    /**
     * Sets the count label for a status. For "01" it shows not-assigned-in-time on orange if the
     * end time has passed, otherwise ready-to-assign on red; for "10" it shows the accuracy, e.g.
     * rightRate 85 gives "正确率 85%" in hint colour with no background. Other statuses leave the
     * label as it is, and the status must be non-null unless it is "01".
     */
    public void setmStatus(String string, String endtime, int rightRate, final ViewHolderHelper holder) {
        TextView mCount = (TextView) holder.getView(R.id.hwk_count);
        //10已提交（已批改）；01未布置
        if ("01".equals(string)) {
            //未布置
            Date endDateTime = TimeUtil.getDateByFormat(endtime,TimeUtil.dateFormatYMDHMS);
            if(endDateTime!=null && new Date().after(endDateTime)){
                mCount.setText(getString(R.string.not_assign_in_time));
                mCount.setTextColor(Color.WHITE);
                mCount.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_orange));
            }else{
                mCount.setText(getString(R.string.ready_to_assign));
                mCount.setTextColor(Color.WHITE);
                mCount.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_red));
            }
        } else if (string.equals("10")) {
            //已提交（已批改）
            mCount.setText("正确率 " + rightRate + "%");
            mCount.setTextColor(getResources().getColor(R.color.text_color_hint));
            mCount.setBackgroundDrawable(null);
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
    }


    /**
     * 注册rxbus事件
     */
    private void onMsg() {
        // 在 RxBus 注册事件
        mRxManager.on("commit_homework_success", new Action1<String>() {
            @Override
            public void call(String s) {
                // After a homework is submitted elsewhere, the list reloads from page 1.
                ir.setRefreshing(true);
            }
        });
    }

    /**
     * Builds the screen only when the view is ready (isPrepared) and the fragment is visible.
     * Clearing isPrepared afterwards stops repeated visibility changes from rebuilding the list or
     * registering the event again.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }

        initView();
        loadData();
        isPrepared = false;
    }

    /**
     * Inflation marks the fragment ready and tries the lazy load at once, so a fragment that is
     * already visible loads immediately.
     */
    @Override
    protected void finishInflate() {
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_class_homework;
    }

    @Override
    public void initPresenter() {
        // Connects the presenter to this view and its model. Results come back through
        // showHomeWorks and showErrorTip.
        mPresenter.setVM(this, mModel);
    }

    /**
     * Marking the page bean as refreshing tells showHomeWorks to replace the list rather than
     * append to it.
     */
    @Override
    public void onRefresh() {
        hideEmpty();
        page = 1;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    /**
     * Requests one page for the current class with the current keyword and subject. A refresh
     * sends page 1; a load-more sends the page after the last one received.
     */
    private void getData() {
        mPresenter.connectMV(getTopIClassData().getClsid(), page, keyword, subjectdesc);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The page bean is marked as not refreshing, so the response is appended to the list.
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
        // Only a failed refresh stops the spinner and clears the flag.
        if (adapter.getPageBean().isRefresh()) {
            ir.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);
        }

    }

    /**
     * For a non-empty response, page goes up by one, and the list is replaced on a refresh or
     * extended on a load-more. If page then exceeds the server's page count, the footer shows the
     * end. Example: with pageCount 3, the first refresh moves page to 2 (footer hidden), and the
     * load-more that returns page 3 moves it to 4, which is more than 3, so the footer shows
     * THE_END.
     */
    @Override
    public void showHomeWorks(BaseRespose<List<HomeworkPreview>> homeWorkresponse) {

        List<HomeworkPreview> homeWorkList = homeWorkresponse.getData();
        if (homeWorkList != null && homeWorkList.size() > 0) {
            hideEmpty();
            page++;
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
            // An empty response clears the list only on a refresh, and marks the end.
            showEmpty(getString(R.string.class_not_have_home_work));
            if (adapter.getPageBean().isRefresh()) {
                adapter.clear();
            }
            // The refresh flag and spinner are reset on both paths, so a later load-more appends
            // rather than replaces.
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    /**
     * 如果没有作业
     *
     * @param tips 提示语
     */
    private void showEmpty(String tips) {
    }

    private void hideEmpty() {
    }
}
