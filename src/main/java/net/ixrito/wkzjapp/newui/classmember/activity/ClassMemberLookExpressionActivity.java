/*
 * Shows one class member's score records for a chosen subject and date range as a paged,
 * pull-to-refresh list under a collapsing header holding the member's avatar, name and score
 * totals. initView wires everything in order and ends with autoRefresh; the actual request is made
 * in onRefresh and onLoadMore through getData. getData posts the offset, subject and range, then
 * fills the scores, the subject list and the adapter. The shared field start carries the paging
 * offset between calls, and the adapter's page-bean refresh flag decides whether a response
 * replaces or appends rows. Picking a subject from the popup or a new range from the date chooser
 * resets the list through autoRefresh.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.bilibili.annotation.annotation.Explain;
import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressFrameLayout;
import com.zyyoona7.lib.EasyPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.LookExpressionBean;
import net.ixrito.wkzjapp.bean.ShareBean;
import net.ixrito.wkzjapp.bean.anstoques.SubjectBean;
import net.ixrito.wkzjapp.bean.event.ChooseStartEndTimeEven;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.manager.ShareManager;
import net.ixrito.wkzjapp.utils.ResArrayUtils;
import net.ixrito.wkzjapp.widegt.AppBarStateChangeListener;
import net.ixrito.wkzjapp.widegt.CircleImageView;
import net.ixrito.wkzjapp.widegt.dialog.ShareBottomSheetDialog;
import net.ixrito.wkzjapp.widegt.itemdecoration.XDividerItemDecoration;
import net.ixrito.wkzjapp.widegt.popwindow.LookExpressionPopWindow;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.ixrito.wkzjapp.widegt.pulltorefresh.LoadMutilStateFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

@Explain(createtime = "18/8/22",creator = "ExampleAuthor", desc = "查看表现")
public class ClassMemberLookExpressionActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.pfl)
    ProgressFrameLayout pfl;
    @Bind(R.id.iv_logo)
    CircleImageView ivLogo;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.app_bar)
    AppBarLayout app_bar;
    @Bind(R.id.tv_all_score)
    TextView tvScore;
    @Bind(R.id.tv_record)
    TextView tvRecord;
    @Bind(R.id.tv_subject_name)
    TextView tv_subject_name;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.iv_calendar)
    ImageView ivCalendar;
    @Bind(R.id.tv_calendar_start_time)
    TextView tv_calendar_start_time;
    @Bind(R.id.tv_calendar_end_time)
    TextView tv_calendar_end_time;
    @Bind(R.id.tv_goal)
    TextView tvGoal;
    @Bind(R.id.tv_single_score)
    AppCompatTextView tv_single_score;

    private boolean popShow = false;
    private CommonRecycleViewAdapter adapter;
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    /**
     * Offset sent as "start"; it equals the number of log rows received since the last refresh.
     * For example, pages of 10 and then 10 give 20.
     */
    private int start = 0;

    /**
     * Subject names from the latest response; it feeds the subject label fallback and the subject
     * popup.
     */
    private List<String> sublist = new ArrayList<>();

    private int userid;
    private String username;
    private String useravatar;
    private String subjectdesc;
    int clsid;
    private String desc;
    private String startTime;
    private String endTime;

    /**
     * Packs the arguments under the same extra keys that getIntentData reads back, so a key
     * renamed in one place must change in the other.
     */
    public static Intent getLaunchIntent(Context context, int clsid, String username, String useravatar, String subjectdesc, int userid, String startTime, String endTime) {
        Intent intent = new Intent(context, ClassMemberLookExpressionActivity.class);
        intent.putExtra("clsid", clsid);
        intent.putExtra("tag_string", username);
        intent.putExtra("tag_url", useravatar);
        intent.putExtra("user_id", userid);
        intent.putExtra("tag_subject_basic", subjectdesc);
        intent.putExtra("tag_start_time", startTime);
        intent.putExtra("tag_end_time", endTime);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.classmember_act_look_expression;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The steps below depend on each other's order: getIntentData fills the fields initData
        // and getData read, and initLoadMoreFooter must run before any response touches
        // classicLoadMoreFooter. initRecyclerView comes last because it creates the adapter and
        // starts the first load.
        SetTranslanteBar();

        pfl.showLoading();

        onMsg();

        getIntentData();

        initLoadMoreFooter();

        initData();

        initAppbar();

        initRecyclerView();
    }

    private void initAppbar(){
        // The share icon is hidden, so its click branch is not reachable from this screen.
        ivShare.setVisibility(View.GONE);
        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Pull-to-refresh is allowed only while the app bar is fully expanded (offset 0).
                // Once the header starts collapsing, a downward drag scrolls the header instead of
                // triggering a refresh.
                if (i >= 0) {
                    xr.setRefreshEnabled(true);
                } else {
                    xr.setRefreshEnabled(false);
                }
            }
        });

        app_bar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {

            }
        });
    }

    private void onMsg(){
        // Reacts to a range picked in the date chooser opened from onViewClicked. The two dates
        // are parsed with the same pattern so they can be compared as milliseconds.
        mRxManager.on("choose_start_end_time_success", new Action1<ChooseStartEndTimeEven>() {
            @Override
            public void call(ChooseStartEndTimeEven chooseStartEndTimeEven) {

                String cstartTime = chooseStartEndTimeEven.getStartTime();
                String cendTime = chooseStartEndTimeEven.getEndTime();


                long startdatelongMills = TimeUtil.getDatelongMills(TimeUtil.dateFormatYMD1, cstartTime);
                long enddatelongMills = TimeUtil.getDatelongMills(TimeUtil.dateFormatYMD1, cendTime);


                // Reversed input is swapped, so startTime is never later than endTime. Both are
                // stored with "-" replaced by ".", for example "a-b-c" becomes "a.b.c". This
                // dotted form is what getData shows in the labels before reformatting it for the
                // request.
                if (startdatelongMills > enddatelongMills){//如果开始时间大于结束时间，交换位置
                    startTime = cendTime.replaceAll("-", "\\.");
                    endTime = cstartTime.replaceAll("-", "\\.");
                }else {
                    startTime = cstartTime.replaceAll("-", "\\.");
                    endTime = cendTime.replaceAll("-", "\\.");
                }

                // Starts a new query from offset 0 with the updated range.
                autoRefresh();
            }
        });

    }

    private void initData(){
        ImageLoaderUtils.display(this, ivLogo, useravatar);
    }

    private void initLoadMoreFooter() {
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    private void getIntentData(){
        Intent intent = getIntent();
        clsid = intent.getIntExtra("clsid", 0);
        username = intent.getStringExtra("tag_string");//用户名称
        useravatar = intent.getStringExtra("tag_url");//用户头像
        subjectdesc = intent.getStringExtra("tag_subject_basic");//当前科目
        userid = intent.getIntExtra("user_id", 0);//用户id
        startTime = intent.getStringExtra("tag_start_time");//开始时间
        endTime = intent.getStringExtra("tag_end_time");//结束时间
        setCurSubject();
        tvTitle.setText(username);
    }

    private void setCurSubject(){
        // An explicit subject wins. Otherwise the first subject from the last response is shown.
        // If both are empty the label keeps its current text.
        if (!TextUtils.isEmpty(subjectdesc)){
            tv_subject_name.setText(subjectdesc);
        }else {
            if (sublist != null && sublist.size() > 0){
                tv_subject_name.setText(sublist.get(0));
            }
        }
    }

    /**
     * Clearing the refresh flag makes later responses, such as load-more pages, append rows
     * instead of replacing them.
     */
    private void stopRefresh(){
        adapter.getPageBean().setRefresh(false);
        xr.setRefreshing(false);
    }

    private void getData(){

        // The labels show the dotted dates, and formatDate1 converts the same strings into the
        // form sent to the server.
        tv_calendar_start_time.setText(startTime);
        tv_calendar_end_time.setText(endTime);

        String fstartTime = TimeUtil.formatDate1(startTime);
        String fendTime = TimeUtil.formatDate1(endTime);

        // The body is a JSON object. Its subjectdesc is whatever subject is current, so a subject
        // switch changes the query without other setup.
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        map.put("userid", userid);
        map.put("clsid", clsid);
        map.put("subjectdesc", subjectdesc);
        map.put("starttime", fstartTime);
        map.put("endtime", fendTime);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).scoreLooklist(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose<LookExpressionBean>>(ClassMemberLookExpressionActivity.this, false) {
                    @Override
                    protected void _onNext(BaseRespose<LookExpressionBean> baseRespose) {
                        LookExpressionBean lookExpressionBean = baseRespose.getData();
                        if (lookExpressionBean != null){
                            List<LookExpressionBean.LogBean> logbean = lookExpressionBean.getLog();
                            // The offset grows by the number of rows actually received. A null log
                            // list counts as zero.
                            start += logbean == null ? 0 : logbean.size();

                            int score = lookExpressionBean.getScore();
                            int singleScore = lookExpressionBean.getSubjectscore();//当前科目下获取的总分数

                            List<String> subjectlist = lookExpressionBean.getSubjectlist();
                            // The subject list is replaced on every response, not merged, so it
                            // always mirrors the latest reply.
                            sublist.clear();
                            sublist.addAll(subjectlist);

                            setCurSubject();

                            updateScore("" + score, "" + singleScore);

                            // Rows present: a refresh replaces the whole list and ends the
                            // refreshing state, while a load-more appends. No rows: the list is
                            // cleared and a full-height empty-state footer is shown instead.
                            if (logbean != null && logbean.size() > 0){
                                removeEmptyFooter();
                                if (adapter.getPageBean().isRefresh()){
                                    stopRefresh();
                                    adapter.replaceAll(logbean);
                                }else {
                                    adapter.addAll(logbean);
                                }
                            }else {
                                addEmptyFooter();
                                adapter.clear();
                                stopRefresh();
                            }
                        }
                        pfl.showContent();

                        // End detection compares the offset with the server's total count. For
                        // example, with a total of 25 and pages of 10, 10 and 5, the offset
                        // reaches 10, 20 and 25. Only at 25 does the footer switch to THE_END;
                        // otherwise it is set to GONE.
                        if (start >= baseRespose.getItemCount()) {
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                        } else {
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                        }
                    }
                });
    }

    private void updateScore(String allScore, String singleScore){
        tv_single_score.setText(singleScore);
        tvScore.setText(allScore);
    }

    /**
     * Empties the whole footer container, which holds the empty-state footer, and makes the
     * load-more footer visible again.
     */
    protected void removeEmptyFooter() {
        LinearLayout linearLayout = xr.getFooterContainer();
        linearLayout.removeAllViews();
        if (classicLoadMoreFooter.getVisibility() != View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.VISIBLE);
        }
    }

    protected void addEmptyFooter() {
        // Removing first keeps repeated empty responses from stacking several empty-state footers.
        removeEmptyFooter();
        LoadMutilStateFooter emptyFooter = new LoadMutilStateFooter(this);
        xr.addFooterView(emptyFooter);
        emptyFooter.setTips(getString(R.string.no_content));
        // The footer fills the screen height minus the px600 dimension, so the no-content tip
        // occupies the space below the header.
        emptyFooter.setHeight(DisplayUtil.getScreenHeight(this) - getResources().getDimensionPixelSize(R.dimen.px600));
        // The load-more footer is hidden while the empty state shows.
        if (classicLoadMoreFooter.getVisibility() == View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.GONE);
        }
    }


    private void initRecyclerView(){
        adapter = new CommonRecycleViewAdapter<LookExpressionBean.LogBean>(this, R.layout.classmember_look_expression_item) {
            @Override
            public void convert(ViewHolderHelper helper, LookExpressionBean.LogBean logBean) {
                helper.setText(R.id.tv_express_name, logBean.getRulename());

                //格式化创建时间
                if (!TextUtils.isEmpty(logBean.getCreatetime())) {
                    String createTime = TimeUtil.formatDate2(logBean.getCreatetime());
                    helper.setText(R.id.tv_express_time, createTime);
                } else {
                    helper.setText(R.id.tv_express_time, "");
                }

                String type = logBean.getType();
                // Type "1" entries show a plus sign and one source label. Any other type,
                // including null, shows a minus sign and the other label. In both cases the
                // content line is hidden when there is no source title.
                if ("1".equals(type)){
                    helper.setText(R.id.tv_express_score, "+" + logBean.getScore());
                    if (TextUtils.isEmpty(logBean.getSourcetitle())){
                        helper.setVisible(R.id.tv_express_content, false);
                    }else {
                        helper.setVisible(R.id.tv_express_content, true);
                        helper.setText(R.id.tv_express_content, "微讲-" + logBean.getSourcetitle());
                    }
                }else {
                    helper.setText(R.id.tv_express_score, "-" + logBean.getScore());
                    if (TextUtils.isEmpty(logBean.getSourcetitle())){
                        helper.setVisible(R.id.tv_express_content, false);
                    }else {
                        helper.setVisible(R.id.tv_express_content, true);
                        helper.setText(R.id.tv_express_content, "问答-" + logBean.getSourcetitle());
                    }
                }
            }
        };

        xr.setIAdapter(adapter);
        // Both listeners are this activity: onRefresh reloads from offset 0 and onLoadMore
        // continues from the current offset.
        xr.setLoadMoreEnabled(true);
        xr.setRefreshEnabled(true);
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);
        xr.setLayoutManager(new LinearLayoutManager(this));
        xr.addItemDecoration(XDividerItemDecoration.create(this, getResources().getDimensionPixelSize(R.dimen.px40), getResources().getDimensionPixelSize(R.dimen.px0), getResources().getDimensionPixelSize(R.dimen.px1), getResources().getColor(R.color.app_line_color)));

        autoRefresh();
    }

    private void autoRefresh() {
        // Sets the refresh flag before showing the indicator, so the response that follows
        // replaces the rows rather than appending them.
        adapter.getPageBean().setRefresh(true);
        xr.setRefreshing(true);
    }

    @OnClick({R.id.iv_back, R.id.iv_share, R.id.iv_calendar, R.id.tv_calendar_end_time, R.id.tv_calendar_start_time, R.id.tv_subject_name})
    public void onViewClicked(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                share();
                break;
            // All three date views open the same chooser seeded with the current range. The picked
            // range arrives through the event handled in onMsg.
            case R.id.iv_calendar:
            case R.id.tv_calendar_end_time:
            case R.id.tv_calendar_start_time:
                JumpManager.getInstance().toChooseStartEndTime(ClassMemberLookExpressionActivity.this, startTime, endTime);
                break;
            case R.id.tv_subject_name:

                String classContent = (String) tv_subject_name.getText();
                // The subject popup opens only once at least one response has supplied subjects.
                if (sublist.size() > 0){
                    showClassNamePop(view, classContent);
                }

                break;
        }
    }

    private void share() {
        final ShareBottomSheetDialog bottomSheetDialog = new ShareBottomSheetDialog(this, ResArrayUtils.getMicroLessonDetailShareWay(this));
        bottomSheetDialog.setOnItemClickListener(new ShareBottomSheetDialog.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ShareBean ms) {
                // Only the copy_link item triggers an action, with an empty link. Every item
                // dismisses the dialog.
                if ("copy_link".equals(ms.getType())) {
                    ShareManager.getInstance().copyLink(ClassMemberLookExpressionActivity.this, "");
                }
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.show();
    }

    private void showClassNamePop(View relativeLayout, String subject) {
        List<SubjectBean> sublist1 = ResArrayUtils.getSubList(this, sublist);
        if (sublist1 != null && sublist1.size() > 0){
            // Marks as chosen the entry whose desc equals the label's current text, so the popup
            // highlights the active subject.
            for (int i = 0; i < sublist1.size(); i++) {
                SubjectBean subjectBean = sublist1.get(i);
                if (subjectBean.getDesc().equals(subject)){
                    subjectBean.setChoose(true);
                }else {
                    subjectBean.setChoose(false);
                }
            }
        }

        // popShow blocks a second popup while one is open. The dismiss listener clears it, which
        // allows the next tap to open the popup again.
        if (!popShow) {
            LookExpressionPopWindow chooseClassPopWindow = new LookExpressionPopWindow(this, sublist1, new LookExpressionPopWindow.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, SubjectBean classBean) {
                    // The chosen subject becomes the query subject, the label is updated, and
                    // autoRefresh reloads the list from offset 0 for that subject.
                    desc = classBean.getDesc();
                    subjectdesc = desc;
                    classBean.setChoose(true);
                    tv_subject_name.setText(desc);
                    autoRefresh();
                }
            });

            EasyPopup easyPopup = chooseClassPopWindow.createPopup();
            // The popup is anchored under the tapped view, shifted right by its width minus the
            // px50 dimension and 10 pixels down.
            easyPopup.showAsDropDown(relativeLayout, relativeLayout.getWidth() - getResources().getDimensionPixelSize(R.dimen.px50), 10);

            easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popShow = false;
                }
            });
            popShow = true;
        }
    }

    @Override
    public void onRefresh() {
        // Resets the offset and marks the page as a refresh, so the response replaces existing
        // rows and the end check counts from zero.
        adapter.getPageBean().setRefresh(true);
        start = 0;
        getData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The footer decides whether another page may be requested. Setting LOADING before the
        // request marks the footer as busy. Because the refresh flag is already cleared, the new
        // rows are appended.
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }
}
