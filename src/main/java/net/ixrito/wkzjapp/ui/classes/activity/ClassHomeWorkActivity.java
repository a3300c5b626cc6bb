/*
 * Shows a class's homework as a paged, pull-to-refresh list grouped under day headers, and opens a
 * detail screen when a row is tapped. initView reads the class name and clsid from the launching
 * intent, builds a SectionAdapter whose headers come from each item's start time, and hands it to
 * the IRecyclerView. The refresh and load-more callbacks ask the presenter for rows starting at
 * the offset in start. The presenter answers through showHomeWorks or showErrorTip, which use the
 * adapter's page-bean refresh flag to tell a first page from an appended one. A
 * commit_homework_success event from the RxManager triggers a new refresh.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonwidget.LoadingTip;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.HomeworkPreview;
import net.ixrito.wkzjapp.ui.classes.contract.ClassHomeWorkContact;
import net.ixrito.wkzjapp.ui.classes.model.ClassHomeWorkModel;
import net.ixrito.wkzjapp.ui.classes.presenter.ClassHomeWorkPresenter;
import net.ixrito.wkzjapp.utils.MyUtils;

import rx.functions.Action1;

/**
 * 班级 作业列表 也是默认的作业列表
 */
public class ClassHomeWorkActivity extends BaseActivity<ClassHomeWorkPresenter, ClassHomeWorkModel>
        implements ClassHomeWorkContact.View, OnLoadMoreListener, OnRefreshListener{

    /**
     * The companion ViewBinder fills these five fields from the IDs in their annotations, so each
     * ID must exist in the bound view hierarchy.
     */
    @Bind(R.id.class_ntb)
    NormalTitleBar ntb;
    @Bind(R.id.classdetail_loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.ir)
    IRecyclerView ir;

    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;
    @Bind(R.id.tv_empty_tips)
    AppCompatTextView tv_empty_tips;

    /**
     * The adapter also holds the page bean whose refresh flag decides whether the next response
     * replaces the list or extends it.
     */
    private SectionAdapter<HomeworkPreview> adapter;
    private List<HomeworkPreview> homeworkPreviewList = new ArrayList<>();

    /**
     * Offset of the next page to request. onRefresh resets it to 0, and showHomeWorks raises it by
     * the size of each non-null page.
     */
    private int start = 0;
    /**
     * Class ID from the "clsid" intent extra, or 0 when the extra is missing. It is sent with
     * every request and forwarded to both detail screens.
     */
    private int clsid;

    /**
     * Filters passed unchanged to the presenter. Nothing here assigns them, so every request sends
     * empty strings.
     */
    private String keyword = "";
    private String subjectdesc = "";

    @Override
    public int getLayoutId() {
        return R.layout.act_class_homework;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        onMsg();
        // Declared final because the row click listener below captures it for the detail intent.
        final String class_name = getIntent().getStringExtra("class_name");
        clsid = getIntent().getIntExtra("clsid", 0);

        ntb.setBackVisibility(true);
        ntb.setTitleText(class_name);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Supplies the header layout, the TextView that shows the header text, and the title for
        // each item. The title depends only on the calendar day of the item's start time.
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
                String today = TimeUtil.getStringByFormat(System.currentTimeMillis(), "yyyy-MM-dd");
                // One day is 60*60*24*1000 = 86,400,000 ms, which still fits in an int. Yesterday
                // and tomorrow are therefore now minus or plus that many milliseconds, formatted
                // the same way as today.
                String yesToday = TimeUtil.getStringByFormat(System.currentTimeMillis() - 60 * 60 * 24 * 1000, "yyyy-MM-dd");
                String tomorrow = TimeUtil.getStringByFormat(System.currentTimeMillis() + 60 * 60 * 24 * 1000, "yyyy-MM-dd");
                // The item's day is matched against the three strings by plain string equality. A
                // match therefore needs TimeUtil.dateFormatYMD to produce the same yyyy-MM-dd
                // layout.
                String formatStartData = TimeUtil.getStringByFormat(homeworkPreview.getStarttime(), TimeUtil.dateFormatYMD);


                String result;
                if (formatStartData.equals(today)) {
                    result = "今天";
                } else if (formatStartData.equals(yesToday)) {
                    result = "昨天";
                } else if (formatStartData.equals(tomorrow)) {
                    result = "明天";
                } else {
                    // Other days show the short weekday name in the default locale. It is followed
                    // by characters 5 to 9 of the raw start time with slashes turned into dashes,
                    // which is the month-day part when the string begins with a four-digit year
                    // and a separator.
                    Date startDate = TimeUtil.getDateByFormat(homeworkPreview.getStarttime(), TimeUtil.dateFormatYMDHMS);
                    SimpleDateFormat formatWeek = new SimpleDateFormat("E");
                    result = formatWeek.format(startDate) + " " + homeworkPreview.getStarttime().substring(5, 10).replace("/", "-");
                }

                return result;
            }
        };

        // Rows use view_hwkpreview and are backed by homeworkPreviewList. convert runs on every
        // bind of a possibly reused row, so the status cases below set the visibility of the
        // correction views explicitly.
        adapter = new SectionAdapter<HomeworkPreview>(mContext, R.layout.view_hwkpreview, homeworkPreviewList, sectionSupport) {
            @Override
            public void convert(ViewHolderHelper helper, final HomeworkPreview homeworkPreview) {

                helper.setText(R.id.hwk_title, homeworkPreview.getTitle());

                // Shows characters 5 to 15 of both the start and end times, with dashes turned
                // into slashes. Each time string needs at least 16 characters, or substring
                // throws.
                helper.setText(R.id.hwk_time, String.format("%s - %s", homeworkPreview.getStarttime().substring(5, 16).replace("-", "/"),
                        homeworkPreview.getEndtime().substring(5, 16).replace("-", "/")));

                // setmStatus fills hwk_count first. For status "01" the switch below then rewrites
                // the same label and its background.
                setmStatus(homeworkPreview.getStatus(), homeworkPreview.getEndtime(),homeworkPreview.getCorrectrate(),helper);
                CircleTextImageView cti_subject = (CircleTextImageView) helper.getView(R.id.cti_subject);
                // The subject badge shows the first character of subjectdesc, or nothing when it
                // is null or empty. Its fill color is looked up from MyUtils by the same subject
                // text.
                String subjectName = TextUtils.isEmpty(homeworkPreview.getSubjectdesc())?"":homeworkPreview.getSubjectdesc().substring(0,1);
                cti_subject.setText(subjectName);
                cti_subject.setFillColor(getResources().getColor(MyUtils.getSubjectBackgroundColor( homeworkPreview.getSubjectdesc())));

                // Characters 5 to 9 of the end time give the deadline day shown before the suffix.
                helper.setText(R.id.hwk_status, homeworkPreview.getEndtime().substring(5, 10).replace("-", "/") + "截止");
                helper.setText(R.id.hwk_num, "共" + homeworkPreview.getItemnum() + "题");

                // Only statuses "01" and "10" are handled. Any other status leaves iv_correct,
                // line and hwk_count as setmStatus and the earlier binding left them.
                switch (homeworkPreview.getStatus()){
                    case "01":
                        helper.getView(R.id.iv_correct).setVisibility(View.GONE);
                        helper.getView(R.id.line).setVisibility(View.GONE);

                        // A null end date counts as not overdue. Otherwise the label turns orange
                        // once the current time is past the deadline, and red before it.
                        Date endDateTime  = TimeUtil.getDateByFormat(homeworkPreview.getEndtime(), TimeUtil.dateFormatYMDHMS);
                        Date sateTody = new Date();
                        if(endDateTime != null &&  sateTody.after(endDateTime)) {
                            TextView hwk_count = (TextView) helper.getView(R.id.hwk_count);
                            hwk_count.setText("逾期未交");
                            hwk_count.setTextColor(Color.WHITE);
                            hwk_count.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_orange));
                        }else {
                            TextView hwk_count = (TextView) helper.getView(R.id.hwk_count);
                            hwk_count.setText("待完成");
                            hwk_count.setTextColor(Color.WHITE);
                            hwk_count.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_red));
                        }
                        break;
                    case "10":
                        //01未批改 02批改中 03已批改(完成)
                        helper.getView(R.id.iv_correct).setVisibility(View.VISIBLE);
                        helper.getView(R.id.line).setVisibility(View.VISIBLE);

                        ImageView iv_correct = (ImageView) helper.getView(R.id.iv_correct);
                        TextView hwk_count = (TextView) helper.getView(R.id.hwk_count);
                        TextView line = (TextView) helper.getView(R.id.line);

                        // Only the exact string "0" hides the rate or the audit state. Null or any
                        // other value counts as shown.
                        boolean hasRightRate = "0".equals(homeworkPreview.getCorrectdisplay()) ? false : true;//0不显示；1显示
                        boolean hasAuditState= "0".equals(homeworkPreview.getAuditdisplay()) ? false : true;//0不显示；1显示

                       // There are four display combinations. Rate only shows just hwk_count. Both
                       // flags show hwk_count, the separator and the audit icon. Audit only shows
                       // just the icon. Neither flag hides all three.
                       if(hasRightRate && !hasAuditState){
                           hwk_count.setVisibility(View.VISIBLE);
                           line.setVisibility(View.GONE);
                           iv_correct.setVisibility(View.GONE);
                       }else if(hasRightRate && hasAuditState){
                           // Only auditstatus "01" gets the not-corrected icon. "02", "03", null
                           // or any other value gets the corrected icon.
                           boolean isAudit = "01".equals(homeworkPreview.getAuditstatus()) ? false : true;//01未批改   02批改中  03已批改
                           if(isAudit){
                               iv_correct.setImageResource(R.drawable.question_corrected);
                           }else {
                               iv_correct.setImageResource(R.drawable.question_not_correct);
                           }
                           hwk_count.setVisibility(View.VISIBLE);
                           line.setVisibility(View.VISIBLE);
                           iv_correct.setVisibility(View.VISIBLE);
                       }else if(!hasRightRate && hasAuditState){
                           boolean isAudit = "01".equals(homeworkPreview.getAuditstatus()) ? false : true;//01未批改   02批改中  03已批改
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
                }



                // Tapping a row with status "01" opens HomeWorkDetailActivity with the class name
                // and a from_where marker. Every other status opens AssignedHomeWorkDetailActivity
                // with only the class ID and the item.
                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("01".equals(homeworkPreview.getStatus())) {
                            Intent i = new Intent(ClassHomeWorkActivity.this, HomeWorkDetailActivity.class);
                            i.putExtra("from_where", "class_home_work");
                            i.putExtra("clsid", clsid);
                            i.putExtra("class_name", class_name);
                            i.putExtra("homeworkPreview", homeworkPreview);
                            startActivity(i);
                        } else {
                            Intent i = new Intent(ClassHomeWorkActivity.this, AssignedHomeWorkDetailActivity.class);
                            i.putExtra("clsid", clsid);
                            i.putExtra("homeworkPreview", homeworkPreview);
                            startActivity(i);
                        }

                    }
                });
            }
        };

        // Both listeners call back into this activity. Setting refreshing last puts the list into
        // its refresh state with the adapter already attached. onRefresh is what resets start and
        // asks for the first page.
        ir.setOnLoadMoreListener(this);
        ir.setOnRefreshListener(this);
        ir.setLoadMoreEnabled(true);
        ir.setRefreshEnabled(true);
        ir.setLayoutManager(new LinearLayoutManager(mContext));
        ir.setAdapter(this.adapter);
        ir.setRefreshing(true);

    }

    /**
     * Refreshes the list whenever a commit_homework_success event arrives, so a newly submitted
     * homework shows without reopening the screen. The string payload is ignored.
     */
    private void onMsg() {
        mRxManager.on("commit_homework_success", new Action1<String>() {
            @Override
            public void call(String s) {
                ir.setRefreshing(true);
            }
        });

    }

    /**
     * Sets the hwk_count label for one row. For "01", the label is orange or red depending on
     * whether the current time is past endTime. For "10", it shows the correct rate in the hint
     * color with no background, so rightRate 85 gives "正确率 85%". Other statuses leave the label
     * untouched.
     */
    public void setmStatus(String status,String endTime,int rightRate,ViewHolderHelper helper) {
        TextView mCount = (TextView) helper.getView(R.id.hwk_count);
        if ("01".equals(status)) {
            Date endDateTime  = TimeUtil.getDateByFormat(endTime, TimeUtil.dateFormatYMDHMS);
            Date sateTody = new Date();
            if(endDateTime != null &&  sateTody.after(endDateTime)) {
                mCount.setText("逾期未交");
                mCount.setTextColor(Color.WHITE);
                mCount.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_orange));
            }else {
                mCount.setText("待发布");
                mCount.setTextColor(Color.WHITE);
                mCount.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_red));
            }
        } else if(status.equals("10")){
            mCount.setText("正确率 "+ rightRate+"%");
            mCount.setTextColor(getResources().getColor(R.color.text_color_hint));
            mCount.setBackgroundDrawable(null);
        }

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * The refresh flag tells which request failed. A failed refresh only stops the spinner, while
     * a failed load-more puts the footer into its error state. The rows stay as they were.
     */
    @Override
    public void showErrorTip(String msg) {
        if (adapter.getPageBean().isRefresh()) {
            ir.setRefreshing(false);
        } else {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    @Override
    public void showHomeWorks(BaseRespose<List<HomeworkPreview>> homeWorkresponse) {
        List<HomeworkPreview> homeWorkList = homeWorkresponse.getData();
        // A non-null page advances start by its size. On refresh it replaces the rows and hides
        // the empty view; on load-more it appends them. For example, with itemCount 25 and pages
        // of 10, start goes to 10 and then 20 with the footer hidden. It then reaches 25, which
        // meets itemCount and shows THE_END.
        if (homeWorkList != null) {
            start += homeWorkList.size();
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                adapter.replaceAll(homeWorkList);
                hideEmptyView();
            } else {
                adapter.addAll(homeWorkList);
            }
            if (start >= homeWorkresponse.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
        } else {
            // A null data list on refresh clears the rows and shows the empty view. On load-more
            // it only ends the refresh state and leaves the footer as it was. An empty but
            // non-null list takes the branch above, so it never shows the empty view.
            if (adapter.getPageBean().isRefresh()) {
                showEmptyView("暂无作业");
                adapter.clear();
            }
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }

    }

    /**
     * Entry point for other screens. It supplies the two extras that initView reads.
     */
    public static void startAction(Context context, String className, int clsid) {
        Intent intent = new Intent(context, ClassHomeWorkActivity.class);
        intent.putExtra("class_name", className);
        intent.putExtra("clsid", clsid);
        context.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Restarting from offset 0 with the refresh flag set makes showHomeWorks replace the rows
        // rather than append them.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    private void getData() {
        mPresenter.connectMV(clsid, start,keyword,subjectdesc);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Requests the next page from the current start only when the list allows more loading.
        // The flag is cleared so that the response is appended.
        if (ir.canLoadMore()) {
            adapter.getPageBean().setRefresh(false);
            getData();
        }
    }

    /**
     * Swaps the list for the empty-state panel. hideEmptyView swaps back once a refresh delivers a
     * non-null page.
     */
    public void showEmptyView(String tips) {
        ll_empty.setVisibility(View.VISIBLE);
        ir.setVisibility(View.GONE);
        tv_empty_tips.setText(tips);
    }

    public void hideEmptyView() {
        ll_empty.setVisibility(View.GONE);
        ir.setVisibility(View.VISIBLE);
    }
}
