/*
 * Shows a class's homework as a paged list grouped into day sections, with a search box and
 * pull-to-refresh. The view is built lazily: lazyLoad subscribes to bus events, then sets up the
 * footer, the list and the search box. Whenever something needs fresh data (a new class, a search,
 * a bus event) it goes through autoRefresh, which starts the refresh spinner. onRefresh and
 * onLoadMore call getData, which asks the presenter for rows at the offset held in start. The
 * presenter answers through showClassHomework or showErrorTip. The adapter's page-bean refresh
 * flag is shared state that decides whether a result replaces the list or is appended to it.
 */
package net.ixrito.wkzjapp.newui.classes.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.itemdecoration.FlexibleDividerDecoration;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.support.SectionAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.support.SectionSupport;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.text.SimpleDateFormat;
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
import net.ixrito.wkzjapp.widegt.itemdecoration.XDividerItemDecoration;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.ixrito.wkzjapp.widegt.pulltorefresh.LoadMutilStateFooter;

import rx.functions.Action1;

public class ClassHomeWorkFragment extends BaseLazyFragment<ClassHomeworkPresenter, ClassHomeworkModel> implements ClassHomeworkContract.View, OnRefreshListener, OnLoadMoreListener, IClassesFrgChild {

    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.search_view)
    SearchView searchView;

    /**
     * Built in initRecyclerView, so it stays null until lazyLoad runs; autoRefresh checks for that
     * null.
     */
    private SectionAdapter<HomeworkPreview> adapter;

    /**
     * The list's own load-more footer, cast to the app's footer type; its status gates onLoadMore.
     */
    private ClassicLoadMoreFooter classicLoadMoreFooter;

    /**
     * Offset of the next page: reset to 0 by onRefresh and advanced by the size of each non-empty
     * page received.
     */
    private int start = 0;
    /**
     * Search text sent with every request; the clear button and notify reset it to empty.
     */
    private String keyword = "";
    private List<HomeworkPreview> homeworkPreviewList = new ArrayList<>();

    /**
     * Supplies the class id for requests and for click intents. Until notify or update sets it,
     * getData sends nothing and initRecyclerView skips the first refresh.
     */
    private IClassesExtra iClassesExtra;

    public static IClassesFrgChild newInstance() {
        IClassesFrgChild iClassesFrgChild = new ClassHomeWorkFragment();
        return iClassesFrgChild;

    }

    /**
     * Order matters: xr must be bound before the footer is read from it, and the adapter must
     * exist before autoRefresh can start anything.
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
            public void onClick(View view) {
                // Clearing drops the filter and reloads from the first page.
                keyword = "";
                autoRefresh();
            }
        });
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request code here must match the one checked in onActivityResult, or the
                // chosen keyword is ignored.
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("type", 523);
                startActivityForResult(intent, 10005);
            }
        });

        searchView.setHint(getString(R.string.search_homework));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or empty result brings no data intent, so nothing is changed.
        if (data == null) {
            return;
        }
        if (requestCode == 10005 && resultCode == 20001) {
            // The keyword is shown in the box and then used by the refresh that follows, because
            // getData reads the field.
            keyword = data.getStringExtra("keyword");
            searchView.setKeyWord(keyword);
            autoRefresh();
        }
    }

    private void initLoadMoreFooter() {
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    private void onMsg() {
        // Each of these bus events reloads the list from the first page; the payload is ignored.
        // Only re_do_success carries an Integer; the others carry a String.
        mRxManager.on("edit_homework_desc_success", new Action1<String>() {
            @Override
            public void call(String from) {
                autoRefresh();
            }
        });

        mRxManager.on("release_homework_success", new Action1<String>() {
            @Override
            public void call(String from) {
                autoRefresh();
            }
        });

        mRxManager.on("release_homework_success_continue_assign", new Action1<String>() {
            @Override
            public void call(String from) {
                autoRefresh();
            }
        });

        mRxManager.on("re_do_success", new Action1<Integer>() {
            @Override
            public void call(Integer from) {
                autoRefresh();
            }
        });

        mRxManager.on("commit_homework_success", new Action1<String>() {
            @Override
            public void call(String from) {
                autoRefresh();
            }
        });

    }

    private void initRecyclerView() {
        SectionSupport<HomeworkPreview> sectionSupport = new SectionSupport<HomeworkPreview>() {

            @Override
            public int sectionHeaderLayoutId() {
                return R.layout.classes_item_class_homework_header;
            }

            @Override
            public int sectionTitleTextViewId() {
                return R.id.tv_header;
            }

            @Override
            public String getTitle(HomeworkPreview homeworkPreview) {
                // The local start here is the formatted day of this item and hides the paging
                // offset field of the same name.
                String header = "";
                String today = TimeUtil.getStringByFormat(System.currentTimeMillis(), "yyyy-MM-dd");
                // 86400000 ms is one day, so these are the yyyy-MM-dd strings for yesterday and
                // tomorrow relative to the device clock.
                String yesToday = TimeUtil.getStringByFormat(System.currentTimeMillis() - 86400000L, "yyyy-MM-dd");
                String tomorrow = TimeUtil.getStringByFormat(System.currentTimeMillis() + 86400000L, "yyyy-MM-dd");
                String start = TimeUtil.getStringByFormat(homeworkPreview.getStarttime(), TimeUtil.dateFormatYMD);
                if (start.equals(today)) {
                    header = "今天";
                } else if (start.equals(yesToday)) {
                    header = "昨天";
                } else if (start.equals(tomorrow)) {
                    header = "明天";
                } else {
                    Date date = TimeUtil.getDateByFormat(homeworkPreview.getStarttime(),TimeUtil.dateFormatYMDHMS);
                    SimpleDateFormat format = new SimpleDateFormat("E");
                    header = format.format(date)+" "+homeworkPreview.getStarttime().substring(5,10).replace("/","-");
                }
                return header;
            }
        };
        adapter = new SectionAdapter<HomeworkPreview>(getActivity(), R.layout.classes_item_class_homework, homeworkPreviewList, sectionSupport) {
            @Override
            public void convert(ViewHolderHelper help, final HomeworkPreview homeworkPreview) {
                // Each of the hwtype codes 10, 20 and 30 picks its own badge background and label;
                // any other type hides the badge.
                if("10".equals(homeworkPreview.getHwtype())){
                    help.setVisible(R.id.tv_home_type,true);
                    help.setBackgroundRes(R.id.tv_home_type,R.drawable.home_jtzy);
                    help.setText(R.id.tv_home_type,getString(R.string.jtzy_home));
                }else if("20".equals(homeworkPreview.getHwtype())){
                    help.setVisible(R.id.tv_home_type,true);
                    help.setBackgroundRes(R.id.tv_home_type,R.drawable.home_stzy);
                    help.setText(R.id.tv_home_type,getString(R.string.stzy_home));
                }else if("30".equals(homeworkPreview.getHwtype())){
                    help.setVisible(R.id.tv_home_type,true);
                    help.setBackgroundRes(R.id.tv_home_type,R.drawable.home_aizy);
                    help.setText(R.id.tv_home_type,getString(R.string.aizy_home));
                } else{
                    help.setVisible(R.id.tv_home_type,false);
                }
                help.setText(R.id.tv_ter_name, homeworkPreview.getTeachername());
                help.setText(R.id.hwk_title, homeworkPreview.getTitle());
                // Characters 5 to 16 of a yyyy-MM-dd HH:mm:ss string are MM-dd HH:mm, shown as
                // MM/dd HH:mm, so the row reads start - end in that form.
                help.setText(R.id.hwk_time, String.format("%s - %s", homeworkPreview.getStarttime().substring(5, 16).replace("-", "/"), homeworkPreview.getEndtime().substring(5, 16).replace("-", "/")));
                // setmStatus fills hwk_count first. The switch below then adjusts visibility for
                // the same row, and for status 01 it overwrites the text.
                setmStatus(homeworkPreview.getStatus(), homeworkPreview.getEndtime(), homeworkPreview.getCorrectrate(), help);
                CircleTextImageView cti_subject = help.getView(R.id.cti_subject);
                // The badge shows the first character of the subject name, or nothing when the
                // name is empty; the fill color is looked up from the same name.
                cti_subject.setText(TextUtils.isEmpty(homeworkPreview.getSubjectdesc()) ? "" : homeworkPreview.getSubjectdesc().substring(0, 1));
                cti_subject.setFillColor(getResources().getColor(MyUtils.getSubjectBackgroundColor(homeworkPreview.getSubjectdesc())));
                // Shows the end time's MM/dd followed by the deadline suffix.
                help.setText(R.id.hwk_status, homeworkPreview.getEndtime().substring(5, 10).replace("-", "/") + "截止");
                TextView hwk_count = help.getView(R.id.hwk_count);
                switch (homeworkPreview.getStatus()) {
                    // Status 01: if the end time has already passed, the row shows the
                    // not-assigned-in-time label on orange. Otherwise it shows no_complete on red,
                    // which replaces the ready_to_assign text that setmStatus wrote.
                    case "01":
                        help.getView(R.id.iv_correct).setVisibility(View.GONE);
                        help.getView(R.id.line).setVisibility(View.GONE);
                        hwk_count.setVisibility(View.VISIBLE);
                        Date date = TimeUtil.getDateByFormat(homeworkPreview.getEndtime(),TimeUtil.dateFormatYMDHMS);
                        if(date!=null && new Date().after(date)){
                            hwk_count.setText(getString(R.string.not_assign_in_time));
                            hwk_count.setTextColor(Color.WHITE);
                            hwk_count.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_orange));
                        }else{
                            hwk_count.setText(getString(R.string.no_complete));
                            hwk_count.setTextColor(Color.WHITE);
                            hwk_count.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_red));
                        }
                        break;
                    case "10":
                        help.getView(R.id.iv_correct).setVisibility(View.VISIBLE);
                        help.getView(R.id.line).setVisibility(View.VISIBLE);
                        ImageView iv_correct = help.getView(R.id.iv_correct);
                        final TextView line = help.getView(R.id.line);
                        // A display flag of "0" hides that part. The two flags give four layouts
                        // for the correct-rate text, the divider and the audit icon.
                        final boolean hasRightRate = !"0".equals(homeworkPreview.getCorrectdisplay());
                        final boolean hasAuditState = !"0".equals(homeworkPreview.getAuditdisplay());
                        if(hasRightRate && !hasAuditState){
                            hwk_count.setVisibility(View.VISIBLE);
                            line.setVisibility(View.GONE);
                            iv_correct.setVisibility(View.GONE);
                        }else if(hasRightRate && hasAuditState){
                            // Any audit status other than 01 counts as audited and shows the
                            // corrected icon.
                            boolean isAudit = !"01".equals(homeworkPreview.getAuditstatus());
                            if(isAudit){
                                iv_correct.setImageResource(R.drawable.question_corrected);
                            }else{
                                iv_correct.setImageResource(R.drawable.question_not_correct);
                            }
                            hwk_count.setVisibility(View.VISIBLE);
                            line.setVisibility(View.VISIBLE);
                            iv_correct.setVisibility(View.VISIBLE);
                        }else if(!hasRightRate && hasAuditState){
                            boolean isAudit = !"01".equals(homeworkPreview.getAuditstatus());
                            if(isAudit){
                                iv_correct.setImageResource(R.drawable.question_corrected);
                            }else{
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
                    // Status 06 shows only the redo icon; the count text and divider are hidden.
                    case "06":
                        help.getView(R.id.iv_correct).setVisibility(View.VISIBLE);
                        help.getView(R.id.line).setVisibility(View.GONE);
                        hwk_count.setVisibility(View.GONE);
                        help.setImageResource(R.id.iv_correct, R.drawable.icon_redo_big);
                        break;
                }
                // Routing is checked in order: hwtype 30 goes to the survey screen and hwtype 11
                // goes to a homework screen. Only other types fall through to the status check,
                // where 01 opens the detail screen and anything else opens the assigned-detail
                // screen. The class id is read at click time, so it follows the latest notify or
                // update.
                help.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setConcurrenceView(view);
                        if("30".equals(homeworkPreview.getHwtype())){
                            Intent i = new Intent(getActivity(),HomeWorkSurveyActivity.class);
                            i.putExtra("from_where", "class_home_work");
                            i.putExtra("clsid", iClassesExtra.getClsId());
                            i.putExtra("class_name", R.id.class_name);
                            i.putExtra("homeworkPreview", homeworkPreview);
                            ClassHomeWorkFragment.this.startActivity(i);
                            return;
                        }
                        if("11".equals(homeworkPreview.getHwtype())){
                            String reportstatus = homeworkPreview.getStatus();
                            String auditstatus = homeworkPreview.getAuditstatus();
                            // Opens the corrected view only when both the audit status and the
                            // report status are 10; any other pair opens the do-homework screen.
                            if("10".equals(auditstatus) && "10".equals(reportstatus)){
                                Intent i = new Intent(getActivity(), NewYetCorrectHomeWorkActivity.class);
                                i.putExtra("clsid", iClassesExtra.getClsId());
                                i.putExtra("from_where", "class_home_work");
                                i.putExtra("homeworkPreview", homeworkPreview);
                                i.putExtra("class_name", R.id.class_name);
                                startActivity(i);
                            }else{
                                Intent i = new Intent(getActivity(), NewDoHomeWorkActivity.class);
                                i.putExtra("clsid", iClassesExtra.getClsId());
                                i.putExtra("from_where", "class_home_work");
                                i.putExtra("homeworkPreview", homeworkPreview);
                                i.putExtra("class_name", R.id.class_name);
                                startActivity(i);
                            }
                            return;
                        }
                        if ("01".equals(homeworkPreview.getStatus())) {
                            Intent i = new Intent(getActivity(), HomeWorkDetailActivity.class);
                            i.putExtra("from_where", "class_home_work");
                            i.putExtra("clsid", iClassesExtra.getClsId());
                            i.putExtra("class_name", R.id.class_name);
                            i.putExtra("homeworkPreview", homeworkPreview);
                            startActivity(i);
                        } else {
                            Intent i = new Intent(getActivity(), AssignedHomeWorkDetailActivity.class);
                            i.putExtra("clsid", iClassesExtra.getClsId());
                            i.putExtra("homeworkPreview", homeworkPreview);
                            startActivity(i);
                        }
                    }
                });
            }
            @Override
            public void onBindViewHolder(ViewHolderHelper holder, int position) {
                super.onBindViewHolder(holder, position);
            }
        };
        xr.setIAdapter(adapter);
        xr.setOnLoadMoreListener(this);
        xr.setOnRefreshListener(this);
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Draws a one-px divider in the app line color between rows.
        xr.addItemDecoration(XDividerItemDecoration.create(getActivity(), getResources().getDimensionPixelSize(R.dimen.px1), getResources().getColor(R.color.app_line_color), new FlexibleDividerDecoration.VisibilityProvider() {
            @Override
            public boolean shouldHideDivider(int position, RecyclerView parent) {
                RecyclerView.Adapter adapter = parent.getAdapter();
                adapter.getItemCount();
                // Rows whose adapter view type is MIN_VALUE, MAX_VALUE - 1, MAX_VALUE or 0 get no
                // divider.
                return adapter.getItemViewType(position) == Integer.MIN_VALUE || adapter.getItemViewType(position) == Integer.MAX_VALUE - 1 || adapter.getItemViewType(position) == Integer.MAX_VALUE || adapter.getItemViewType(position) == 0;
            }
        }));
        // notify may arrive before the view exists; then autoRefresh did nothing, and this call
        // makes the first load.
        if (iClassesExtra != null) {
            autoRefresh();
        }

    }

    /**
     * Sets the hwk_count text for statuses 01 and 10. For 01 the result depends on whether endTime
     * has passed; for 10 it shows the correct rate, for example 85 gives the rate label followed
     * by 85%. Other statuses leave the view as it was bound.
     */
    public void setmStatus(String status, String endTime, int rihtRate, ViewHolderHelper help) {
        TextView mCount = help.getView(R.id.hwk_count);
        if ("01".equals(status)) {
            Date date = TimeUtil.getDateByFormat(endTime,TimeUtil.dateFormatYMDHMS);
            // An end time that TimeUtil cannot parse gives null and is treated as not yet past.
            if(date!=null && new Date().after(date)){
                mCount.setText(getString(R.string.not_assign_in_time));
                mCount.setTextColor(Color.WHITE);
                mCount.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_orange));
            }else{
                mCount.setText(getString(R.string.ready_to_assign));
                mCount.setTextColor(Color.WHITE);
                mCount.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_red));
            }

        } else if (status.equals("10")) {
            mCount.setText("正确率 " + rihtRate + "%");
            mCount.setTextColor(getResources().getColor(R.color.text_color_hint));
            mCount.setBackgroundDrawable(null);
        }
    }

    /**
     * The isRefresh guard keeps a second trigger from restarting a refresh that is already
     * pending. The flag is cleared again in stopRefreshing, which runs on both data and error.
     */
    private void autoRefresh() {
        if (xr != null && adapter != null && !adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(true);
            xr.setRefreshing(true);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.classes_frg_class_homework;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void showClassHomework(List<HomeworkPreview> homeWorkList) {
        // An empty or null page from load-more marks the end. On refresh it clears the whole list
        // and shows the empty footer.
        if (homeWorkList == null || homeWorkList.size() <= 0) {
            // Here an empty page after load-more ends paging. The rows already shown are kept and
            // the refresh flag is left alone.
            if (!adapter.getPageBean().isRefresh()) {
                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                return;
            }
            adapter.clear();
            stopRefreshing();
            addEmptyFooter();
            return;
        }
        removeEmptyFooter();
        // Example: a first page of 10 rows moves start from 0 to 10; the presenter then decides
        // from 10 whether another page exists.
        start += homeWorkList.size();
        // The refresh flag is read before stopRefreshing clears it, so this choice between replace
        // and append is made correctly.
        if (adapter.getPageBean().isRefresh()) {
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

    }

    /**
     * Acts only while a refresh is pending. It stops the spinner and clears the flag together, so
     * autoRefresh can fire again.
     */
    private void stopRefreshing() {
        if (xr != null && adapter != null && adapter.getPageBean().isRefresh()) {
            xr.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);
        }
    }

    /**
     * Empties the whole footer container, which removes any empty-state view added by
     * addEmptyFooter, and brings back the load-more footer.
     */
    private void removeEmptyFooter() {
        LinearLayout footerContainer = xr.getFooterContainer();
        footerContainer.removeAllViews();
        if (classicLoadMoreFooter.getVisibility() != View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Calling removeEmptyFooter first keeps repeated empty results from stacking several
     * empty-state footers.
     */
    private void addEmptyFooter() {
        removeEmptyFooter();
        LoadMutilStateFooter footerView = new LoadMutilStateFooter(getActivity());

        xr.addFooterView(footerView);
        footerView.setTips(getString(R.string.no_homework_to_publish));
        // The empty-state footer fills the screen height minus the px600 dimension, and the
        // load-more footer is hidden while it shows.
        footerView.setHeight(DisplayUtil.getScreenHeight(getActivity()) - getResources().getDimensionPixelSize(R.dimen.px600));
        if (classicLoadMoreFooter.getVisibility() == View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading(String content) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // An error stops the spinner and lets load-more be tried again, so rows already loaded
        // stay on screen.
        if (adapter != null && classicLoadMoreFooter != null && !adapter.getPageBean().isRefresh()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
        }
        // Clears the refresh flag even on failure, so a later autoRefresh is not blocked.
        stopRefresh();
    }

    @Override
    public void onLoadMore(View loadMoreView) {

        // The footer decides whether a fetch may start. Setting LOADING before getData lets that
        // check refuse a second request while one is in flight.
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting the offset and setting the refresh flag make the reply replace the list
        // instead of being appended.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    private void getData() {
        // Without a class there is nothing to request, so the call is skipped.
        if (iClassesExtra != null) {
            mPresenter.getClassHomework(iClassesExtra.getClsId(), start, keyword);
        }
    }

    @Override
    public void notify(IClassesExtra iClassesExtra) {
        this.iClassesExtra = iClassesExtra;
        keyword = "";
        if (searchView != null) {
            searchView.setKeyWord("");
        }
        autoRefresh();
    }

    @Override
    public void update(IClassesExtra iClassesExtra) {
        this.iClassesExtra = iClassesExtra;
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setRefresh(boolean refresh) {
        // Enables or disables pull-to-refresh only while the base class's isPrepared is false;
        // after that the call is ignored.
        if (xr != null && !isPrepared) {
            xr.setRefreshEnabled(refresh);
        }
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void stopRefresh() {
        stopRefreshing();
    }
}
