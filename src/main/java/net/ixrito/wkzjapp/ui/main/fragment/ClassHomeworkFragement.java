/*
 * Shows one class's homework as a single-column list grouped under date headers, with
 * pull-to-refresh, paged load-more and an empty view. Setup is lazy: finishInflate marks the
 * fragment prepared, and lazyLoad, once the fragment is visible, reads the class from the
 * arguments, subscribes to a homework-submitted event and builds the list, ending in the
 * refreshing state. Refresh and load-more both ask the presenter for page number page of the
 * class, and showHomeWorks or showErrorTip receive the outcome. The adapter's page-bean refresh
 * flag is set by onRefresh and cleared by each outcome, and it tells those callbacks whether to
 * replace the rows or append to them.
 */
package net.ixrito.wkzjapp.ui.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.view.EmptyView;
import net.ixrito.wkzjapp.view.recyclerview.DividerGridItemDecoration;

import rx.functions.Action1;

public class ClassHomeworkFragement extends LazyFragment<ClassHomeWorkPresenter, ClassHomeWorkModel> implements ClassHomeWorkContact.View, OnLoadMoreListener, OnRefreshListener {
    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.empty_view)
    EmptyView emptyView;

    /**
     * Its page bean's refresh flag records whether the request in flight came from a refresh,
     * whose rows replace the list, or from a load-more, whose rows are appended.
     */
    private SectionAdapter<HomeworkPreview> adapter;
    /**
     * Counts the pages received since the last refresh, which makes it the zero-based index of the
     * next page to request; onRefresh resets it to 0 and each non-empty response adds 1.
     */
    private int page = 0;
    /**
     * Taken from the arguments on the first load unless notifyDataChanged has already set it;
     * every request and the detail intent read its class id.
     */
    private SimpleClassInfo simpleClassInfo;
    private List<HomeworkPreview> list = new ArrayList<>();

    public ClassHomeworkFragement() {
    }

    /**
     * Stores the class in the arguments bundle under the key "arguments", which is the key
     * loadData reads back.
     */
    public static ClassHomeworkFragement newInstance(SimpleClassInfo simpleClassInfo) {
        ClassHomeworkFragement fragment = new ClassHomeworkFragement();
        Bundle bundle = new Bundle();
        bundle.putParcelable("arguments", simpleClassInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * ir is null until the view has been bound, so calls made before then are ignored, not
     * remembered.
     */
    public void canRefresh(boolean isRefresh){
        if(ir != null){
            ir.setRefreshEnabled(isRefresh);
        }
    }

    private void loadData() {
        // A class already set through notifyDataChanged wins over the one passed to newInstance.
        if(simpleClassInfo == null){
            simpleClassInfo = (SimpleClassInfo) getArguments().getParcelable("arguments");
        }
        onMsg();
        // initRecyclerView runs last, once the class is known, because it ends by putting the list
        // into the refreshing state.
        initRecyclerView();
    }

    /**
     * Builds the section support and the adapter, wires this fragment as the refresh and load-more
     * listener, and ends in the refreshing state; the support supplies each row's header layout,
     * header title view and, through getTitle, the title text.
     */
    private void initRecyclerView() {
        //设置展示形式
        SectionSupport<HomeworkPreview> support = new SectionSupport<HomeworkPreview>() {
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
                String dateStr;
                // The three reference days are compared with the start time by string equality, so
                // a row matches only when both formats give the same text; 24*60*60*1000 is
                // 86,400,000 ms, one day back or forward from now.
                String nowDate = TimeUtil.getStringByFormat(System.currentTimeMillis(), "yyyy-MM-dd");
                String yestodayDate = TimeUtil.getStringByFormat(System.currentTimeMillis()-24*60*60*1000, "yyyy-MM-dd");
                String tomorrowDate = TimeUtil.getStringByFormat(System.currentTimeMillis()+24*60*60*1000, "yyyy-MM-dd");
                String starttime = TimeUtil.getStringByFormat(homeworkPreview.getStarttime(), TimeUtil.dateFormatYMD);
                if(starttime.equals(nowDate)){
                    dateStr = "今天";
                }else if(starttime.equals(yestodayDate)){
                    dateStr = "昨天";
                }else if(starttime.equals(tomorrowDate)){
                    dateStr = "明天";
                }else {
                    // Other days show the weekday name in the default locale, then characters 5 to
                    // 9 of the start time, which is the MM-dd part of a yyyy-MM-dd string, with
                    // any slash turned into a dash.
                    Date date=TimeUtil.getDateByFormat(homeworkPreview.getStarttime(), TimeUtil.dateFormatYMDHMS);
                    SimpleDateFormat format1 = new SimpleDateFormat("E");
                    String fomat2= format1.format(date)+" "+homeworkPreview.getStarttime().substring(5, 10).replace("/", "-");
                    dateStr = fomat2;
                }
                return dateStr;
            }
        };
        //设置适配器
        adapter = new SectionAdapter<HomeworkPreview>(getActivity(), R.layout.view_hwkpreview, list, support) {
            @Override
            public void convert(ViewHolderHelper helper, final HomeworkPreview homeworkPreview) {
                helper.setText(R.id.hwk_title, homeworkPreview.getTitle());
                // substring(5, 16) keeps month through minute of a yyyy-MM-dd HH:mm:ss time, so
                // MM-dd HH:mm is shown as MM/dd HH:mm; both times must be at least 16 characters
                // long.
                helper.setText(R.id.hwk_time, String.format("%s - %s", homeworkPreview.getStarttime().substring(5, 16).replace("-", "/"), homeworkPreview.getEndtime().substring(5, 16).replace("-", "/")));
                // setmStatus writes hwk_count first; for status 01 the switch below writes it
                // again, so the switch decides the text shown on 01 rows.
                setmStatus(homeworkPreview.getStatus(), homeworkPreview.getEndtime(), homeworkPreview.getCorrectrate(), helper);
                CircleTextImageView cti_subject = (CircleTextImageView) helper.getView(R.id.cti_subject);
                String subjectdesc = homeworkPreview.getSubjectdesc();
                // Only the first character of the subject goes in the circle, and an empty or null
                // subject shows nothing, but the fill colour is still looked up from the full
                // subject text.
                if(TextUtils.isEmpty(subjectdesc)){
                    subjectdesc = "";
                }else {
                    subjectdesc = subjectdesc.substring(0,1);
                }
                cti_subject.setText(subjectdesc);
                cti_subject.setFillColor(getResources().getColor(MyUtils.getSubjectBackgroundColor(homeworkPreview.getSubjectdesc())));
                // Shows the end time's MM-dd part, with dashes turned into slashes, followed by
                // the deadline suffix.
                helper.setText(R.id.hwk_status, homeworkPreview.getEndtime().substring(5, 10).replace("-", "/") + "截止");
                helper.setText(R.id.hwk_num, "共" + homeworkPreview.getItemnum() + "题");
                // Rows with status 01 hide the correction icon and the divider and label the count
                // as overdue or pending; rows with status 10 pick among count, divider and icon
                // from the display flags.
                switch (homeworkPreview.getStatus()) {
                    case "01":
                        helper.getView(R.id.iv_correct).setVisibility(View.GONE);
                        helper.getView(R.id.line).setVisibility(View.GONE);
                        boolean isExpired = false;
                        // If the end time cannot be parsed, date is null and the row counts as not
                        // expired.
                        Date date = TimeUtil.getDateByFormat(homeworkPreview.getEndtime(), TimeUtil.dateFormatYMDHMS);
                        if(date != null){
                            Date now = new Date();
                            if(now.after(date)){
                                isExpired = true;
                            }
                        }
                        if(isExpired){
                            TextView hwk_count = (TextView) helper.getView(R.id.hwk_count);
                            hwk_count.setText("逾期未交");
                            hwk_count.setTextColor(Color.WHITE);
                            hwk_count.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_orange));
                        }else{
                            TextView hwk_count = (TextView) helper.getView(R.id.hwk_count);
                            hwk_count.setText("待完成");
                            hwk_count.setTextColor(Color.WHITE);
                            hwk_count.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_red));
                        }
                        break;
                    case "10":
                        helper.getView(R.id.iv_correct).setVisibility(View.VISIBLE);
                        helper.getView(R.id.line).setVisibility(View.VISIBLE);
                        ImageView iv_correct = (ImageView) helper.getView(R.id.iv_correct);
                        TextView hwk_count = (TextView) helper.getView(R.id.hwk_count);
                        TextView line = (TextView) helper.getView(R.id.line);
                        // Any value other than "0", null included, counts as shown.
                        boolean isRight = "0".equals(homeworkPreview.getCorrectdisplay())?false:true;
                        boolean isAudit = "0".equals(homeworkPreview.getAuditdisplay())?false:true;
                        // With the rate shown and audit hidden, only the count appears; with both
                        // shown, the count, divider and icon appear; with only audit shown, only
                        // the icon appears; with neither, all three are hidden.
                        if(isRight && !isAudit){
                            hwk_count.setVisibility(View.VISIBLE);
                            line.setVisibility(View.GONE);
                            iv_correct.setVisibility(View.GONE);
                        }else if(isRight && isAudit){
                            // isAudit is reused here for the audit status: any value but 01 picks
                            // the corrected icon, and 01 picks the not-corrected one.
                            isAudit = "01".equals(homeworkPreview.getAuditstatus())?false:true;
                            if(isAudit){
                                iv_correct.setImageResource(R.drawable.question_corrected);
                            }else{
                                iv_correct.setImageResource(R.drawable.question_not_correct);
                            }
                            hwk_count.setVisibility(View.VISIBLE);
                            line.setVisibility(View.VISIBLE);
                            iv_correct.setVisibility(View.VISIBLE);
                        }else if(!isRight && isAudit){
                            isAudit = "01".equals(homeworkPreview.getAuditstatus())?false:true;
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
                }
                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Status 01 opens the detail screen with this fragment's class id, the
                        // row's class name and the row itself; any other status opens the
                        // assigned-homework detail screen with only the row.
                        if("01".equals(homeworkPreview.getStatus())){
                            Intent i = new Intent(getActivity(), HomeWorkDetailActivity.class);
                            i.putExtra("from_where", "class_home_work");
                            i.putExtra("clsid", simpleClassInfo.getClsid());
                            i.putExtra("class_name", homeworkPreview.getClassname());
                            i.putExtra("homeworkPreview", homeworkPreview);
                            startActivity(i);
                        }else{
                            Intent i = new Intent(getActivity(), AssignedHomeWorkDetailActivity.class);
                            i.putExtra("homeworkPreview", homeworkPreview);
                            startActivity(i);
                        }
                    }
                });
            }
        };
        ir.setOnLoadMoreListener(this);
        ir.setOnRefreshListener(this);
        ir.setLoadMoreEnabled(true);
        ir.setRefreshEnabled(true);
        // A GridLayoutManager with a span count of 1 lays the rows out as a single column.
        ir.setLayoutManager(  new GridLayoutManager(getActivity(),1));
        ir.addItemDecoration(new DividerGridItemDecoration(getActivity()));
        ir.setAdapter(adapter);
        // No method in this class calls onRefresh directly, so the first request is expected to
        // come from the list entering the refreshing state here.
        ir.setRefreshing(true);
    }
    /**
     * For status 01, shows the overdue label once the end time has passed and a different label
     * before then; for status 10, shows the correct rate in hint colour with no background; any
     * other status leaves the text as it was; status must not be null.
     */
    public void setmStatus(String status,String endTime,int correctrate,ViewHolderHelper helper){
        TextView mCount = (TextView)helper.getView(R.id.hwk_count);
        if ("01".equals(status)) {
            boolean isExpired = false;
            Date date = TimeUtil.getDateByFormat(endTime, TimeUtil.dateFormatYMDHMS);
            if(date != null){
                Date now = new Date();
                if(now.after(date)){
                    isExpired = true;
                }
            }
            if(isExpired) {
                mCount.setText("逾期未交");
                mCount.setTextColor(Color.WHITE);
                mCount.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_orange));
            } else {
                mCount.setText("待发布");
                mCount.setTextColor(Color.WHITE);
                mCount.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_red));
            }
        } else if (status.equals("10")){
            // For example, a correctrate of 85 shows the rate label followed by 85%.
            mCount.setText("正确率 " + correctrate + "%");
            mCount.setTextColor(getResources().getColor(R.color.text_color_hint));
            mCount.setBackgroundDrawable(null);
        }
    }
    @Override
    protected void finishInflate() {
        // Marking the fragment prepared and calling lazyLoad here covers the case where the
        // fragment is already visible when its view is inflated.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_class_homework;
    }

    @Override
    protected void lazyLoad() {
        // Loads only when the view is ready and the fragment is visible; isPrepared is cleared
        // afterwards so that later calls return here, and setup runs once per prepared view.
        if (!isPrepared || !isVisible) {
            return;
        }
        initView();
        loadData();
        isPrepared = false;
    }

    private void initView() {

    }

    /**
     * Acts only while isPrepared is false, which after the first load means the list already
     * exists; before that first load, loadData picks up the class stored here.
     */
    public void notifyDataChanged(SimpleClassInfo simpleClassInfo) {
        this.simpleClassInfo = simpleClassInfo;
        if(!isPrepared){
            if(ir != null){
                // A refresh already under way is stopped and its flag cleared first, so the
                // following setRefreshing(true) starts from a stopped state.
                if(adapter != null && adapter.getPageBean().isRefresh()){
                    adapter.getPageBean().setRefresh(false);
                    ir.setRefreshing(false);
                }
                ir.setRefreshing(true);
            }
        }
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this fragment as its view and mModel as its model, the pairing that
        // the connectMV calls rely on.
        mPresenter.setVM(this, mModel);
    }


    @Override
    public void onRefresh() {
        // Shows the list again in case an earlier empty result hid it, then restarts at page 0
        // with the refresh flag set, so the response replaces the rows.
        hideEmpty();
        page = 0;
        adapter.getPageBean().setRefresh(true);
        mPresenter.connectMV(simpleClassInfo.getClsid(), page, null, null);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Requests the page at index page, the one after the last page received, with the flag
        // cleared so the response is appended.
        if (ir.canLoadMore()) {
            adapter.getPageBean().setRefresh(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            mPresenter.connectMV(simpleClassInfo.getClsid(), page, null, null);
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
        // A failed refresh stops the spinner; a failed load-more resets the footer so the same
        // page can be requested again.
        if(adapter.getPageBean().isRefresh()){
            ir.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);
        }else {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    @Override
    public void showHomeWorks(BaseRespose<List<HomeworkPreview>> homeWorkresponse) {
        List<HomeworkPreview> homeWorkList = homeWorkresponse.getData();
        if(homeWorkList != null && homeWorkList.size() > 0){
            hideEmpty();
            // For example, after a refresh page goes from 0 to 1; with a page count of 3, 1 < 3
            // keeps the footer hidden so more can load, and after the third page 3 < 3 fails and
            // the end footer shows.
            page++;
            if(adapter.getPageBean().isRefresh()){
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                adapter.replaceAll(homeWorkList);
            }else {
                adapter.addAll(homeWorkList);
            }
            if(page < homeWorkresponse.getPageCount()){
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
        }else{
            // An empty page on a refresh clears the adapter and shows the empty view; on a
            // load-more the rows stay.
            if(adapter.getPageBean().isRefresh()){
                showEmpty("班级暂时没有作业");
            }
            // In both cases the flag and the spinner are reset, and the footer is set to its end
            // state.
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    /**
     * Clears the adapter and hides the list; the retry button puts the list back into the
     * refreshing state, and hideEmpty, at the start of onRefresh or on the next non-empty page,
     * shows the list again.
     */
    private void showEmpty(String tips) {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setTips(tips);
        emptyView.setOnRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ir.setRefreshing(true);
            }
        });
        adapter.clear();
        ir.setVisibility(View.GONE);
    }

    private void hideEmpty() {
        ir.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Subscribes through mRxManager to the homework-submitted event and puts the list back into
     * the refreshing state each time that event arrives; loadData calls this once per lazy load.
     */
    private void onMsg() {
        mRxManager.on("commit_homework_success", new Action1<String>() {
            @Override
            public void call(String s) {
                ir.setRefreshing(true);
            }
        });
    }
}
